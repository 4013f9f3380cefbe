/*
 * Drives VerbList under Robolectric through its startup order and hint toast, the two sort
 * buttons, regex search filtering, and the long-press learnt mark that survives a restart.
 * startApp builds a fresh activity before every test. shown and header read the adapter's current
 * contents, so they see each sort or filter change at once.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerbListTest
{
	/**
	 * startApp resets these before every test. The last test rebuilds activity and listView itself
	 * to stand for reopening the list.
	 */
	private MyApplication app;
	private VerbList activity;
	private ListView listView;

	@Before
	public void startApp()
	{
		app = (MyApplication) RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(VerbList.class).setup().get();
		listView = activity.findViewById(R.id.listView);
	}

	/**
	 * Returns the key the list is sorted by, in adapter order: the English infinitive when english
	 * is true, otherwise the Norwegian one.
	 */
	private List<String> shown(boolean english)
	{
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < listView.getAdapter().getCount(); i++)
		{
			Verb verb = (Verb) listView.getAdapter().getItem(i);
			keys.add(english ? verb.englishInfinitive : verb.infinitive);
		}
		return keys;
	}

	private String header(int position, int id)
	{
		// Inflates a new row rather than reusing a view, so the text follows the adapter's current
		// order.
		View row = listView.getAdapter().getView(position, null, listView);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void startListsEveryVerbOfTheDataInNorwegianOrder() throws Exception
	{
		List<String> inData = new ArrayList<>();
		XmlResourceParser xml = activity.getResources().getXml(R.xml.verbs);
		// Collects the text of every infinitive element from the raw XML resource. This builds the
		// expected list without going through the app's own loading.
		for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next())
		{
			if (event == XmlPullParser.START_TAG && xml.getName().equals("infinitive"))
			{
				inData.add(xml.nextText());
			}
		}
		// Natural String order. The list must equal it, so for this data the app's Norwegian order
		// agrees with String.compareTo.
		inData.sort(null);

		assertEquals("Long press an item to mark it as learnt.", ShadowToast.getTextOfLatestToast());
		assertEquals(inData, shown(false));
		// With Norwegian sorting the header shows the Norwegian infinitive and the subheader the
		// English one. English sorting swaps them, as the next test checks.
		assertEquals("begynne", header(0, R.id.header));
		assertEquals("begin", header(0, R.id.subheader));
	}

	@Test
	public void sortButtonsResortAndSwitchTheHeader()
	{
		activity.findViewById(R.id.buttonSortEnglish).performClick();
		List<String> english = shown(true);
		List<String> sorted = new ArrayList<>(english);
		sorted.sort(null);
		assertEquals(sorted, english);
		assertEquals("be", header(0, R.id.header));
		assertEquals("være", header(0, R.id.subheader));

		activity.findViewById(R.id.buttonSortNorwegian).performClick();
		assertEquals("begynne", shown(false).get(0));
		assertEquals("begynne", header(0, R.id.header));
	}

	@Test
	public void searchFiltersKeepsTheListOnAnIncompletePatternAndClearingShowsAll()
	{
		activity.findViewById(R.id.buttonSortEnglish).performClick();
		// The search text is a regular expression checked against several fields per verb. The ^
		// anchors each alternative to the start of a field.
		activity.searchTerms.setText("^(kast|reside)");
		// kaste by its infinitive, bo by its English extra; English order stays
		assertEquals(List.of("live", "throw"), shown(true));

		// An unclosed group is not a valid pattern. The list keeps the last valid filter instead
		// of emptying or throwing.
		activity.searchTerms.setText("^(kast");
		assertEquals(List.of("live", "throw"), shown(true));

		// An empty search shows every verb again and keeps the English order chosen earlier.
		activity.searchTerms.setText("");
		assertEquals(app.getVerbs().size(), listView.getAdapter().getCount());
		assertEquals("be", header(0, R.id.header));
	}

	@Test
	public void longPressTogglesTheLearntMarkWhichTheNextStartRestores()
	{
		Verb first = (Verb) listView.getAdapter().getItem(0);
		// Calls the long-press listener directly at position 0, which marks the first row's verb
		// as learnt.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
		assertTrue(first.isLearnt);
		assertEquals(View.VISIBLE, listView.getAdapter().getView(0, null, listView).findViewById(R.id.learnt).getVisibility());

		// onCreate reloads the verbs, so the mark must come from stored state. The neighbour
		// staying unmarked shows that only the pressed verb was stored.
		app.onCreate();
		assertTrue(app.getVerbs().get(first.position).isLearnt);
		assertFalse(app.getVerbs().get(first.position + 1).isLearnt);

		// A second long press in a new activity clears the mark, and the following onCreate must
		// not bring it back.
		activity = Robolectric.buildActivity(VerbList.class).setup().get();
		listView = activity.findViewById(R.id.listView);
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
		assertEquals(View.GONE, listView.getAdapter().getView(0, null, listView).findViewById(R.id.learnt).getVisibility());
		app.onCreate();
		assertFalse(app.getVerbs().get(first.position).isLearnt);
	}
}
