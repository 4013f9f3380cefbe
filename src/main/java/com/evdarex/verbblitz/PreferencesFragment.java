/*
 * Puts the preference screen defined in res/xml/preferences.xml into this fragment when the
 * fragment is created.
 */
package com.evdarex.verbblitz;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The settings screen that Preferences shows: res/xml/preferences.xml.
 */
public class PreferencesFragment extends PreferenceFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
