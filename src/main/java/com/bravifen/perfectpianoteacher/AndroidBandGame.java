package com.bravifen.perfectpianoteacher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

/**
 * Main screen: the go-pro and settings buttons above the song list, one SongView per title of
 * R.array.songs, each with the score stored under its title in the default preferences.
 */
public class AndroidBandGame extends Activity {

	ListView songList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		final String[] titles = getResources().getStringArray(R.array.songs);

		Button proButton = screenButton(R.string.go_pro, ProPromo.class);
		proButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pro, 0, 0, 0);

		songList = new ListView(this);
		// Header views sit before the adapter's rows, so positions 0 and 1 are the pro and
		// settings buttons, and song i is at position i + 2.
		songList.addHeaderView(proButton);
		songList.addHeaderView(screenButton(R.string.settings, Preferences.class));
		songList.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public Object getItem(int position) {
				return titles[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// a never scored song has no stored score, which reads null
				return new SongView(AndroidBandGame.this, new Song(titles[position], preferences.getString(titles[position], null)));
			}
		});
		setContentView(songList);
	}

	/** A button, in the style of the settings' footer buttons, that opens the given screen. */
	private Button screenButton(int text, final Class<?> screen) {
		Button button = new Button(this);
		button.setText(getResources().getString(text));
		button.setTextSize(18);
		button.setPadding(10, 10, 10, 20);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AndroidBandGame.this, screen));
			}
		});
		return button;
	}
}
