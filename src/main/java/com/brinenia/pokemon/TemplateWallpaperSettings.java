/*
 * A settings screen built from R.xml.settings whose values are kept in the wallpaper's shared
 * preferences file.
 */
package com.brinenia.pokemon;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class TemplateWallpaperSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before addPreferencesFromResource, so the inflated preferences read and
		// write that file and not the default one.
		getPreferenceManager().setSharedPreferencesName(
				TemplateWallpaper.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
