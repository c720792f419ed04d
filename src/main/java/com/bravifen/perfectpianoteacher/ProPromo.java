/*
 * Shows a pro-upgrade prompt at 90 percent of the screen width and full height, keeping the screen
 * on. The later button closes it; the get button opens the store listing, then closes it.
 */
package com.bravifen.perfectpianoteacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("NewApi")
public class ProPromo extends Activity {


	Resources resources;
	
	
	 @SuppressLint("NewApi")
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 super.onCreate(savedInstanceState);
		
		 setContentView(R.layout.pro_promo);   
		 
		 //define width
		 int dialogWidth=(int) (getResources().getDisplayMetrics().widthPixels * 0.9);
		 getWindow().setLayout(dialogWidth, LayoutParams.MATCH_PARENT);
		 
		 
		 //keep the screen on
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
		 //later button
		 findViewById(R.id.later).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
		 });
		 
		 
		//get pro button
		 findViewById(R.id.get).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.pianopro")));
					finish();
				}
		 });
		 
		//get strings
		resources=getResources();
		 
		 
		
		}
		

	 
}
