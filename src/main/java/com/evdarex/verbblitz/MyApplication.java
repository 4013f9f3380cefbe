package com.evdarex.verbblitz;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Parses the verbs once at start from res/xml/verbs.xml, then sets on them the learnt marks and
 * the suppress-alternative-forms choice that were stored before.
 */
public class MyApplication extends Application
{
	private ArrayList<Verb> verbs;
	private SharedPreferences learntVerbs;

	@Override
	public void onCreate()
	{
		super.onCreate();

		ParseVerbs parseVerbs = new ParseVerbs(getResources().getXml(R.xml.verbs));
		parseVerbs.parse();
		verbs = parseVerbs.verbs; // parse order, so a verb's position is its index here

		// learnt marks are stored under the verb's key
		learntVerbs = getSharedPreferences("learnt_verbs", MODE_PRIVATE);
		for (Verb verb : verbs)
		{
			verb.isLearnt = learntVerbs.getBoolean(verb.key, false);
		}

		Preferences.updateVerbs(this, this);
	}

	public ArrayList<Verb> getVerbs()
	{
		return verbs;
	}

	public void verbIsLearnt(Verb verb, Boolean isLearnt)
	{
		learntVerbs.edit().putBoolean(verb.key, isLearnt).apply();
	}
}
