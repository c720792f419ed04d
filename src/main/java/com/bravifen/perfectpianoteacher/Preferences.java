/*
 * Builds the settings screen: the preference list comes from a resource, and footer views are
 * appended for the recording directory, a pro upgrade, feedback, the privacy policy and a banner
 * ad, while an interstitial ad loads. Recordings live in recordDir. savedDir holds the visible
 * directory to return to, and hiddenDir is a dot-prefixed folder on the first detected storage
 * mount. Toggling hide-from-managers, or choosing or resetting a directory, writes prefChosenDir
 * and prefSavedDir to the default shared preferences and moves recordings between the visible and
 * hidden folders on a background task. Pressing back applies the stored language and returns to
 * AndroidBandGame.
 */
package com.bravifen.perfectpianoteacher;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

public class Preferences extends PreferenceActivity {

	
	
	/**
	 * Visible recording directory, stored as prefSavedDir, that unhiding moves recordings back
	 * into.
	 */
	String savedDir;
	TextView pathLabel, storageLabel;
	Button browseButton, resetButton, proButton;
	Resources resources;

private InterstitialAd interstitialAd;
	
	/**
	 * Starts as a bare suffix. onCreate prefixes it once with the first storage mount or the
	 * external storage root, so it is absolute before any click listener can read it.
	 */
	String hiddenDir = "/.rpt/";
	
	private String recordDir="";//full path on the external storage to the Perfect Piano Teacher directory 
	private boolean useExternal=true;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content exists, so this comes before
		// super.onCreate and the preference resource.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		
		//get strings
		resources=getResources();

		
		//which dir shall we use?
		resolveRecordDir();
		

		addPreferencesFromResource(R.xml.settings);
		
		
	
		
		
		

		//Define views
		storageLabel=new TextView(this);
		storageLabel.setText(resources.getString(R.string.storage));
		storageLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		storageLabel.setPadding(10, 10, 10, 20);
		
		pathLabel=new TextView(this);
		pathLabel.setPadding(10, 10, 10, 20);
		
		browseButton=new Button(this);
		browseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.browse, 0, 0, 0);
		browseButton.setPadding(4,4,4,20);
		browseButton.setTextSize(18);
		
		resetButton=new Button(this); 
		resetButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reset, 0, 0, 0);
		resetButton.setPadding(0,10,10,20);
		resetButton.setTextSize(18);
		
		
		// Order matters here. resolveRecordDir gave recordDir a default, and loadSavedDirs
		// replaces it with the stored prefChosenDir when one exists, also deriving savedDir.
		loadSavedDirs();
		
		
		// Any path inside the hidden folder is shown as the localized hidden label rather than the
		// path itself.
		if(recordDir.contains("/.rpt/"))
		pathLabel.setText(resources.getString(R.string.hidden));
		else
		pathLabel.setText(recordDir);

		pathLabel.setPadding(10, 10, 10, 10);

		//Define actions
		browseButton.setText(resources.getString(R.string.change_local_dir));
		browseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The callback makes the picked folder both the chosen and the saved directory and
				// turns hiding off. If hiding was on, recordings in the hidden folder are moved
				// into the picked folder.
				DirectoryChooser chooser=new DirectoryChooser(Preferences.this, new DirectoryChooser.DirectoryChosenListener() {
					@Override
					public void onDirectoryChosen(String chosenDir) {

						recordDir=chosenDir;
						
						if(recordDir.contains("/.rpt/"))
							pathLabel.setText(resources.getString(R.string.hidden));
						else
						pathLabel.setText(recordDir);
						
						saveChosenDir();
						

						//save the dir
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = preferences.edit(); 

						//deactivate hiding
						editor.putBoolean("prefHideFromManagers", false);

						editor.putString("prefSavedDir", recordDir);
						editor.commit();

						savedDir=recordDir;

						//deactiave checkbox
						CheckBoxPreference prefHideFromManagers=(CheckBoxPreference)findPreference("prefHideFromManagers");
						// Unchecking the preference in code does not fire its click listener, so
						// the move back to the visible folder is done here instead.
						if(prefHideFromManagers.isChecked()){
							prefHideFromManagers.setChecked(false);

							File savedDirFile=new File(savedDir);
							if(!savedDirFile.exists())
								savedDirFile.mkdir();

							File hiddenDirFile=new File(hiddenDir);
							if(!hiddenDirFile.exists())
								hiddenDirFile.mkdir();

							// listFileNames creates the folder when it is missing, and only a
							// non-empty hidden folder starts the transfer.
							int numberOfFiles = listFileNames(hiddenDir).size();

							if (numberOfFiles > 0) {
								//move records to visible dir
								moveRecordsToVisible();

							}
						}

						
					}
				});
				// Toggle the useExternal flag to pick which file sytem will be browsed
				chooser.open(useExternal);
				// To browse a different directory than the commonly mounted locations
				  chooser.open(chooser.rootDir);
				
				
			}
		});
		resetButton.setText(resources.getString(R.string.reset_local_dir));
		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset recomputes the default directory from the storage mounts and discards any
				// chosen one. It then follows the same save and unhide steps as browsing.
				resolveRecordDir();

				saveChosenDir();
				pathLabel.setText(recordDir);

				//save the dir
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = preferences.edit(); 

				//deactivate hiding
				editor.putBoolean("prefHideFromManagers", false);

				editor.putString("prefSavedDir", recordDir);
				editor.commit();

				savedDir=recordDir;

				//deactiave checkbox
				CheckBoxPreference prefHideFromManagers=(CheckBoxPreference)findPreference("prefHideFromManagers");
				if(prefHideFromManagers.isChecked()){
					prefHideFromManagers.setChecked(false);


					File savedDirFile=new File(savedDir);
					if(!savedDirFile.exists())
						savedDirFile.mkdir();

					File hiddenDirFile=new File(hiddenDir);
					if(!hiddenDirFile.exists())
						hiddenDirFile.mkdir();

					int numberOfFiles = listFileNames(hiddenDir).size();

					if (numberOfFiles > 0) {
						//move records to visible dir
						moveRecordsToVisible();

					}

				}


			}
		});
		

		//Get the new pro promo
	    proButton=new Button(this);
	    proButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pro, 0, 0, 0);
	    proButton.setText(resources.getString(R.string.go_pro));
	    proButton.setTextSize(18);
	    proButton.setPadding(10, 10, 10, 20);
	    proButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.pianopro")));
			}
		});
		
		
		//make the correct banner size
		AdSize adSize = AdSize.SMART_BANNER;
		  // Determine the screen size in inches to pick the ad size.
	    DisplayMetrics display = getResources().getDisplayMetrics();
	    double density= display.density;
	    // Pixels divided by 160 times the density factor gives an estimate in inches. For example,
	    // 1080x1920 at density 3 gives 2.25 by 4.0 and a diagonal near 4.6, so BANNER is used.
	    // 1600x2560 at density 2 gives 5 by 8, about 9.4, so LEADERBOARD is used.
	    double heightInches = (display.heightPixels/ (DisplayMetrics.DENSITY_DEFAULT * density));
	    double widthInches = (display.widthPixels / (DisplayMetrics.DENSITY_DEFAULT * density));
	    
	    // Calculate Screen Diagonal using Pythagorean theorem.
	    double diagonalInches = Math.sqrt((heightInches * heightInches)+ (widthInches * widthInches));

	    // Every branch overwrites the initial SMART_BANNER: above 8 inches LEADERBOARD, above 6 up
	    // to 8 MEDIUM_RECTANGLE, otherwise BANNER.
	    if(diagonalInches > 8)  // tablets larger than 8" / <8" is probably a phone
	        adSize = AdSize.LEADERBOARD;
	    else if ( diagonalInches > 6) 
	        adSize = AdSize.MEDIUM_RECTANGLE;
	    else adSize = AdSize.BANNER;        
	    
	  AdView adview=new AdView(this);
	    adview.setAdUnitId("*****");
	    adview.setAdSize(adSize);
	    AdRequest request = new AdRequest.Builder().build();
	    adview.loadAd(request);
	    adview.setPadding(10,20,10,20);
		
		ListView lv=getListView();


	    //Add feedback button
	    Button buttonFeedback=new Button(this);
	    buttonFeedback.setText(resources.getString(R.string.request_feedback));
	    buttonFeedback.setTextSize(20);
		buttonFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Preferences.this, Feedback.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		
		//Add privacy policy
	    Button buttonPrivacy=new Button(this);
	    buttonPrivacy.setText(resources.getString(R.string.privacy_policy));
	    buttonPrivacy.setTextSize(18);
	    buttonPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://piano-app.example/real_piano_teacher_privacy_policy.html")));
			}
		});


		// Footers appear below the preferences in the order they are added.
		lv.addFooterView(storageLabel);
		lv.addFooterView(pathLabel);
		//the directory buttons are only offered before KitKat
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			lv.addFooterView(browseButton);
			lv.addFooterView(resetButton);
		}
		lv.addFooterView(proButton);

		lv.addFooterView(buttonFeedback);
		lv.addFooterView(buttonPrivacy);
		lv.addFooterView(adview);






		
		
		
		

		


		CheckBoxPreference prefHideFromPlayers=(CheckBoxPreference)findPreference("prefHideFromPlayers");
		prefHideFromPlayers.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {

				// The checkbox already holds its new state when this runs. Checking writes an
				// empty .nomedia file into recordDir, creating the folder first, so media scanners
				// skip the folder; unchecking deletes that file.
				if(prefHideFromPlayers.isChecked()){
					File rdir=new File(recordDir);
					if(rdir.exists()==false)
						rdir.mkdir();
					
					File noMediaFile=new File(rdir, ".nomedia");
					try {
						// createNewFile returns false without error when the file already exists.
						noMediaFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}else{
					
					File rdir=new File(recordDir);
					if(rdir.exists()==false)
						rdir.mkdir();
					
					File noMediaFile=new File(rdir, ".nomedia");
					noMediaFile.delete();
				}
				// Returning true marks the click as handled.
				return true;
			}
		});


		CheckBoxPreference prefHideFromManagers=(CheckBoxPreference)findPreference("prefHideFromManagers");

		try {
			StringBuilder builder = new StringBuilder();
			// Only the first element the set yields is used. HashSet order is unspecified, so with
			// several mounts any one of them may be picked.
			for (String mount : getStorageMounts()) {
				builder.append(mount);
				break;
			}
			String firstMount = builder.toString();

			// Only the first mount is taken. An empty result, one without "/", or one containing "]"
			// falls back to the external storage root.
			if(firstMount.equals("")||firstMount.contains("/")==false||firstMount.contains("]")){
				hiddenDir=android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+hiddenDir;
			}else{
				hiddenDir=firstMount+hiddenDir;
			}

		}
		catch(Exception e){
			// Any exception while probing mounts also falls back to the external storage root.
			hiddenDir=android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+hiddenDir;
		}

		prefHideFromManagers.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				SharedPreferences preferences;
				SharedPreferences.Editor editor;

				// Checking stores hiddenDir as prefChosenDir and moves recordings there when
				// recordDir holds any entries.
				if(prefHideFromManagers.isChecked()){

					pathLabel.setText(resources.getString(R.string.hidden));

					//save the hidden dir as chosen dir
					preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					editor = preferences.edit(); 

					editor.putString("prefChosenDir", hiddenDir);
					editor.commit();


					File hiddenDirFile=new File(hiddenDir);
					if(hiddenDirFile.exists()==false)
						hiddenDirFile.mkdir();


					// Every entry is counted, not just recordings, so any file in the folder
					// triggers the move.
					int numberOfFiles = listFileNames(recordDir).size();

					if (numberOfFiles > 0) {
						//move records to hidden dir
						moveRecordsToHidden();

					}

				}else{
					//save the saved dir as chosen dir
					preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					editor = preferences.edit(); 

					// savedDir is set by loadSavedDirs or by a directory choice, and unchecking
					// returns to it, so a later check hides the recordings from there.
					recordDir=savedDir;
					editor.putString("prefChosenDir", savedDir);
					editor.commit();


					if(savedDir.contains("/.rpt/"))
						pathLabel.setText(resources.getString(R.string.hidden));
					else
					pathLabel.setText(savedDir);

					// Both folders are created before counting, so the copy has a source and a
					// target.
					File savedDirFile=new File(savedDir);
					if(!savedDirFile.exists())
						savedDirFile.mkdir();

					File hiddenDirFile=new File(hiddenDir);
					if(!hiddenDirFile.exists())
						hiddenDirFile.mkdir();

					int numberOfFiles = listFileNames(hiddenDir).size();

					if (numberOfFiles > 0) {
						//move records to visible dir
						moveRecordsToVisible();

					}



				}


				return true;
			}
		});
		
		
		
		//is keep On in the recorder active?
		if(PreferenceManager.getDefaultSharedPreferences(Preferences.this).getBoolean("prefKeepScreenOn", true))
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The interstitial starts loading as the screen opens, and its listener shows it as soon
		// as it has loaded.
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		setInterstitialListener();
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);

	}

	/**
	 * On a load failure a new ad object is built, loaded and given this listener again, so loading
	 * is retried. After the ad closes, a new one is built and loaded.
	 */
	private void setInterstitialListener() {
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				showInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitialAd = new InterstitialAd(Preferences.this);
				interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
				setInterstitialListener();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				interstitialAd = new InterstitialAd(Preferences.this);
				interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}
		});
	}

	/**
	 * Returns the names of the direct entries of dir, creating dir when it is missing. The list is
	 * empty when listFiles gives null, as for an unreadable path or a non-directory.
	 */
	public ArrayList<String> listFileNames(String dir) {

		ArrayList<String> fileNames = new ArrayList<String>();

		File file = new File(dir);
		if (file.exists() == false)
			file.mkdir();

		File list[] = file.listFiles();

		if (list != null && list.length != 0) {
			for (int i = 0; i < list.length; i++) {
				fileNames.add(list[i].getName());
			}
		}

		return fileNames;

	}
	
	/**
	 * Default recording directory: the first detected storage mount plus local_rec_path. The
	 * external storage root plus local_rec_path is used instead when the mount is empty, has no
	 * slash, contains ], or probing throws.
	 */
	private void resolveRecordDir() {

		//which dir shall we use?
		try {
			StringBuilder builder = new StringBuilder();
			for (String mount : getStorageMounts()) {
				builder.append(mount);
				break;
			}
			String firstMount = builder.toString();

			if(firstMount.equals("")||firstMount.contains("/")==false||firstMount.contains("]")){
				recordDir=android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+resources.getString(R.string.local_rec_path);
			}else{
				recordDir=firstMount+resources.getString(R.string.local_rec_path);
			}

		}
		catch(Exception e){
			recordDir=android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+resources.getString(R.string.local_rec_path);
		}
		
	}
	
	/**
	 * Runs the mount command with stderr merged into stdout, waits for it to finish, then reads
	 * the whole output as text.
	 */
	public static HashSet<String> getStorageMounts(){
		String mounts="";
		try  
		{  
			ProcessBuilder processBuilder = new ProcessBuilder("mount");  
			Process process = processBuilder.redirectErrorStream(true).start();  
			process.waitFor();  
			InputStream is = process.getInputStream();  
			byte[] buffer = new byte[1024];  
			int read;
			while ((read = is.read(buffer)) != -1)  
			{  
				mounts = mounts + new String(buffer, 0, read);  
			}  
			is.close();  
		}  
		catch(Exception e)  
		{  
			e.printStackTrace();  
		} 

		HashSet<String> extFolders = new HashSet<String>();
		String[] lines = mounts.split("\n");
		for (String line : lines)
		{
			// Lines mentioning asec are skipped. A kept line must mention vold, one of the listed
			// file systems and rw, ignoring case. From it, each space-separated token that starts
			// with / and lacks vold is added. For example, "/dev/block/vold/x /mnt/sd vfat rw"
			// yields /mnt/sd.
			if (!line.toLowerCase(Locale.US).contains("asec"))
			{
				if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*"))
				{
					String[] tokens = line.split(" ");
					for (String token : tokens)
					{
						if (token.startsWith("/") && !token.toLowerCase(Locale.US).contains("vold"))
						{
							extFolders.add(token);
						}
					}
				}
			}
		}
		// The set is empty when the command fails, since mounts then stays empty.
		return extFolders;  
	}
	
	@SuppressLint("NewApi")
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

		  
		  // Back applies the stored language, defaulting to en, to the base context's resources
		  // before starting AndroidBandGame, so that screen uses the language. super still runs
		  // afterwards.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			  
			//default preferences
		        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				Configuration config = new Configuration();

				//set new language
				String lang = settings.getString("prefLanguage", "en");
				Locale locale = new Locale(lang);
				Locale.setDefault(locale);
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());

	            startActivity(new Intent(this, AndroidBandGame.class));
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	            finish();
		    
		  }
		  
		 return super.onKeyDown(keyCode, event);
    }
	
	
	/**
	 * Stores recordDir as prefChosenDir. commit writes synchronously.
	 */
	private void saveChosenDir(){
	      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	      SharedPreferences.Editor editor = settings.edit(); 
	      editor.putString("prefChosenDir", recordDir);
	      editor.commit();
	}
	
	private void loadSavedDirs(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		 
		// When nothing is stored, the default from resolveRecordDir is kept.
		recordDir=settings.getString("prefChosenDir", recordDir);
		
		// When the chosen directory is the hidden folder, the stored saved directory is ignored
		// and savedDir is recomputed as the default visible directory, using the same mount rule
		// as resolveRecordDir.
		if(recordDir.contains("/.rpt/")==false)
		savedDir=settings.getString("prefSavedDir", recordDir);
		else{

			try {
				StringBuilder builder = new StringBuilder();
				for (String mount : getStorageMounts()) {
					builder.append(mount);
					break;
				}
				String firstMount = builder.toString();

				if(firstMount.equals("")||firstMount.contains("/")==false||firstMount.contains("]")){
					savedDir=android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+resources.getString(R.string.local_rec_path);
				}else{
					savedDir=firstMount+resources.getString(R.string.local_rec_path);
				}

			}
			catch(Exception e){
				savedDir=android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+resources.getString(R.string.local_rec_path);
			}

		}

		
	}
	
	private void moveRecordsToHidden() {

		// The copy and delete run off the UI thread while a blocking dialog stays up. The result
		// is "" on success; on an error it describes the error, nothing more is deleted and
		// onPostExecute reports the failure.
		AsyncTask<String, String, String> transferRecords = new AsyncTask<String, String, String>() {

			ProgressDialog progressDialog;

			@Override
			protected String doInBackground(String... params) {
				
				//load saved dir
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				//recover saved dir properly
				if(recordDir.contains("/.rpt/")==false){
				// Before leaving a visible directory, it is remembered as prefSavedDir so unhiding
				// can return to it. A hidden path is never stored there.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("prefSavedDir", recordDir);
				editor.commit();
				}
				
				try {
				
				File source = new File(recordDir); 
			    File dest = new File(hiddenDir);
					try {
						// copyDirectory copies the whole tree, every file, but only recording
						// files are deleted afterwards.
						FileUtils.copyDirectory(source, dest);
					} catch (IOException e) {
						e.printStackTrace();
						return e.toString();
					}
				
				//delete now
		    	if(source.exists()){
		    		
		    		String[] children = source.list();
		    		// Only names containing .3gp, .mp4 or .amr are deleted from the source; other
		    		// files stay.
		    		for (int i = 0; i < children.length; i++) {
		    			//just to make sure...
		    			if(children[i].contains(".3gp")||children[i].contains(".mp4")||children[i].contains(".amr"))
		    				new File(recordDir+"/"+children[i]).delete();
		    		}
		    	}
				
		    	// File.delete removes a directory only when it is empty, so a source still holding
		    	// other files remains.
		    	source.delete();
				
				} catch (Exception e) {
					return e.toString();
				}
				
				return "";
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				progressDialog = ProgressDialog.show(Preferences.this,
						resources.getString(R.string.trans_rec_toHidden),
						resources.getString(R.string.please_wait), true);

			}

			@Override
			protected void onPostExecute(String result) {
				showResult(result);
			}

			protected void showResult(String result) {
				progressDialog.dismiss();
				
				// An empty result selects the success message; any other text selects the failure
				// message.
				Toast.makeText(getApplicationContext(), resources.getString(result.equals("") ? R.string.success_recs_transferred : R.string.failed_recs_transferred), Toast.LENGTH_SHORT).show();
			}
			

		};

		transferRecords.execute("");
		
	}
	
	
	/**
	 * Reverse transfer: copies hiddenDir into savedDir, deletes recording files from the hidden
	 * folder and then tries to remove it. Unlike the move to hidden, it writes no preference.
	 */
	private void moveRecordsToVisible() {

		AsyncTask<String, String, String> transferRecords = new AsyncTask<String, String, String>() {

			ProgressDialog progressDialog;

			@Override
			protected String doInBackground(String... params) {
				
				try {
					
				
				File source = new File(hiddenDir); 
			    File dest = new File(savedDir);
					try {
						FileUtils.copyDirectory(source, dest);
					} catch (IOException e) {
						e.printStackTrace();
						return e.toString();
					}
				
				//delete now
		    	if(source.exists()){
		    		
		    		String[] children = source.list();
		    		for (int i = 0; i < children.length; i++) {
		    			//just to make sure...
		    			if(children[i].contains(".3gp")||children[i].contains(".mp4")||children[i].contains(".amr"))
		    				new File(hiddenDir+"/"+children[i]).delete();
		    		}
		    	}
				
		    	source.delete();

				} catch (Exception e) {
					return e.toString();
				}
				
				return "";
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				progressDialog = ProgressDialog.show(Preferences.this,
						resources.getString(R.string.trans_rec_toVisible),
						resources.getString(R.string.please_wait), true);

			}

			@Override
			protected void onPostExecute(String result) {
				showResult(result);
			}

			protected void showResult(String result) {
				progressDialog.dismiss();
				
				Toast.makeText(getApplicationContext(), resources.getString(result.equals("") ? R.string.success_recs_transferred : R.string.failed_recs_transferred), Toast.LENGTH_SHORT).show();
			}

		};

		transferRecords.execute("");
	}

	/**
	 * Shows the interstitial only once it has loaded, and ignores any exception from showing it.
	 */
	public void showInterstitial(){
		try {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
		catch(Exception ignored){

		}
	}

}
