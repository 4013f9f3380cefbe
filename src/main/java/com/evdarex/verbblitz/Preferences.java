package com.evdarex.verbblitz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Class to handle preferences
 */
public class Preferences extends PreferenceActivity
{
	public SharedPreferences prefs; 
	public Context myContext; 
	public MyApplication myApplication; 
	// SharedPreferences holds its listeners weakly; this field keeps ours for the activity's life.
	private SharedPreferences.OnSharedPreferenceChangeListener listener;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The settings screen is a fragment that replaces the activity's root content.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();

		prefs = PreferenceManager.getDefaultSharedPreferences(this); 

		myContext = this; 
		myApplication = (MyApplication)this.getApplication(); 

		// Only a change to the suppress-alternative-forms key is pushed to the verbs; other keys
		// are just logged.
		prefs.registerOnSharedPreferenceChangeListener(listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
			{
				Log.d("Preferences", "updated preference " + key); 
				
				if (key.equalsIgnoreCase(PREF_SUPPRESS_ALTERNATIVE_FORMS))
				{
					Preferences.updateVerbs(myContext, myApplication); 
				}
			}
		});
	}

	/**
	 * Preference key for "suppress alternative forms"
	 */
	public static String PREF_SUPPRESS_ALTERNATIVE_FORMS = "pref_suppress_alternative_forms"; 

	/**
	 * to be called when the "suppress alternative forms" preference is changed; applies it to all verbs
	 */
	public static void updateVerbs (Context context, MyApplication myApplication)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false when the preference has never been stored.
		Boolean suppressAlternativeForms = prefs.getBoolean(PREF_SUPPRESS_ALTERNATIVE_FORMS, false); 
		
		Log.d("Preferences", "updating verbs"); 
		
		ArrayList<Verb> verbs = myApplication.getVerbs(); 
		
		// Sets the same flag on every verb in the application's list. The Verb objects are changed
		// in place.
		for (Verb verb : verbs)
		{
			verb.suppressAlternativeForms = suppressAlternativeForms; 
		}
	}

}
