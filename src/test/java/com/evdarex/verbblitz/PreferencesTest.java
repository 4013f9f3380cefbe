/*
 * Tests the alternative-forms preference end to end. The settings menu item of VerbList must start
 * Preferences. Clicking the first preference row switches kaste's rendered table between both past
 * forms and only the first. A value already stored must be applied when the application's onCreate
 * runs again.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest
{
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	private Verb kaste()
	{
		return VerbTest.fromData("kaste");
	}

	/**
	 * Builds a new VerbTable for kaste on every call, so the HTML reflects the preference as it is
	 * at that moment. It returns the data last passed to loadDataWithBaseURL.
	 */
	private String tableOfKaste()
	{
		Intent intent = new Intent(app, VerbTable.class).putExtra("position", kaste().position);
		VerbTable table = Robolectric.buildActivity(VerbTable.class, intent).setup().get();
		return shadowOf((WebView) table.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void theSettingsMenuItemOpensPreferences()
	{
		VerbList list = Robolectric.buildActivity(VerbList.class).setup().get();
		Menu menu = new RoboMenu(list);
		assertTrue(list.onCreateOptionsMenu(menu));
		MenuItem settings = menu.findItem(R.id.settings);
		assertEquals("Settings", settings.getTitle().toString());

		assertTrue(list.onOptionsItemSelected(settings));
		assertEquals(Preferences.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tickingTheBoxShowsOnlyTheFirstOfAlternativeFormsAndUntickingShowsBoth()
	{
		Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
		Fragment fragment = preferences.getFragmentManager().findFragmentById(android.R.id.content);
		ListView settings = fragment.getView().findViewById(android.R.id.list);
		String both = tableOfKaste();
		assertTrue(both.contains(">kastet / kasta</a>"));

		System.gc(); // SharedPreferences holds its listeners weakly
		// Each click on row 0 toggles the box. Afterwards only kastet remains, both alone and in
		// the perfect form har kastet.
		settings.performItemClick(null, 0, 0);
		String first = tableOfKaste();
		assertTrue(first.contains(">kastet</a>"));
		assertTrue(first.contains(">har kastet</a>"));
		assertFalse(first.contains("kasta"));

		settings.performItemClick(null, 0, 0);
		// The second click unticks the box, and the table must match the first rendering exactly,
		// not merely contain both forms again.
		assertEquals(both, tableOfKaste());
	}

	@Test
	public void theStoredChoiceIsAppliedWhenTheAppStarts()
	{
		// commit writes synchronously, so the value is stored before onCreate reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(Preferences.PREF_SUPPRESS_ALTERNATIVE_FORMS, true).commit();
		// Running onCreate again stands in for a new start. The past tense and the participle must
		// then hold only the first form.
		app.onCreate();
		assertEquals("kastet", kaste().getPastTense()[0]);
		assertEquals("kastet", kaste().getPastParticiple());
	}
}
