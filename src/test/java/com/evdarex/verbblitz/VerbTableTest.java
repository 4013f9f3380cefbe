/*
 * Tests the path from a VerbList row tap to VerbTable. The started intent must open the verb shown
 * at the tapped row, also after English sorting or filtering. A tapped form link in the table must
 * be spoken in Verb.locale with no page load. Destroying the activity must shut the speech engine
 * down.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class VerbTableTest
{
	/** Taps the row at position in VerbList and opens the VerbTable that the tap starts. */
	private ActivityController<VerbTable> tapRow(VerbList list, int position)
	{
		ListView listView = list.findViewById(R.id.listView);
		// The tap builds the intent, and VerbTable is started with exactly that intent, so the
		// position extra is whatever VerbList put into it.
		listView.performItemClick(null, position, 0);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(VerbTable.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(VerbTable.class, started).setup();
	}

	private static String html(VerbTable table)
	{
		return shadowOf((WebView) table.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void aTapOpensTheTableOfThatVerbAlsoWhenSortedEnglishOrFiltered()
	{
		VerbList list = Robolectric.buildActivity(VerbList.class).setup().get();
		assertTrue(html(tapRow(list, 0).get()).contains("<h1>å begynne</h1><h2>to begin</h2>"));

		list.findViewById(R.id.buttonSortEnglish).performClick();
		assertTrue(html(tapRow(list, 0).get()).contains("<h1>å være</h1>"));

		// After English sorting, filtering on wait leaves vente på at row 0. Its table must keep
		// the particle in both the present and the perfect forms.
		list.searchTerms.setText("wait");
		String table = html(tapRow(list, 0).get());
		assertTrue(table.contains("<h1>å vente på</h1>"));
		assertTrue(table.contains(">venter på</a>"));
		assertTrue(table.contains(">har ventet på</a>"));
	}

	@Test
	public void aTappedFormIsSpokenInNorwegianAndNoPageLoads()
	{
		VerbList list = Robolectric.buildActivity(VerbList.class).setup().get();
		list.searchTerms.setText("^lese$");
		ActivityController<VerbTable> controller = tapRow(list, 0);
		VerbTable table = controller.get();
		ShadowTextToSpeech speech = shadowOf(table.textToSpeech);
		// Fires onInit by hand so that setLanguage runs before the link is tapped.
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready

		// Takes the href of the link whose text is leste straight from the generated HTML.
		Matcher link = Pattern.compile("href=\"([^\"]*)\">leste<").matcher(html(table));
		assertTrue(link.find());
		WebView webView = table.findViewById(R.id.webView);
		ShadowWebView shadowWebView = shadowOf(webView);
		// true means the client consumed the URL, and no URL load must have reached the WebView.
		assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
		assertNull(shadowWebView.getLastLoadedUrl());

		// The spoken text is jeg leste, so the link carries more than its visible text.
		assertEquals("jeg leste", speech.getLastSpokenText());
		assertEquals(Verb.locale, speech.getCurrentLanguage());

		// Destroying the activity runs onDestroy, which must shut the engine down.
		controller.destroy();
		assertTrue(speech.isShutdown());
	}
}
