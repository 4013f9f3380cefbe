/*
 * Loads the HTML table of the verb at the intent's "position" into a WebView and speaks tapped
 * forms through text-to-speech. The WebView client catches links that start with PLAY_URL, decodes
 * the rest of the URL, speaks it and loads no page. Any other link is left for the WebView to load
 * as usual. The engine set up in onCreate is shut down in onDestroy.
 */
package com.evdarex.verbblitz;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one verb's table. A tapped form loads no page; its text is spoken instead.
 */
public class VerbTable extends Activity
{
	/**
	 * Links under this prefix carry the form to speak as the URL-encoded remainder after it.
	 */
	private static final String PLAY_URL = "http://www.play.com/";

	TextToSpeech textToSpeech;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_verb_table);

		// the application's list is in parse order, so the position is the index
		MyApplication app = (MyApplication)getApplication();
		Verb verb = app.getVerbs().get(getIntent().getIntExtra("position", 0));

		textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status)
			{
				if (status == TextToSpeech.SUCCESS)
				{
					textToSpeech.setLanguage(Verb.locale);
				}
			}
		});

		WebView webView = findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if (!url.startsWith(PLAY_URL))
				{
					return false;
				}

				// QUEUE_FLUSH cuts off anything still being spoken, so each tap replaces the last
				// one. Returning true keeps the WebView from loading the URL.
				textToSpeech.speak(Uri.decode(url.substring(PLAY_URL.length())), TextToSpeech.QUEUE_FLUSH, null, null);
				return true;
			}
		});
		webView.loadDataWithBaseURL(null, verb.getHTMLTable(), "text/html", "utf-8", null);
	}

	@Override
	public void onDestroy()
	{
		// Shut down before the superclass so the speech engine is released together with the
		// activity.
		textToSpeech.shutdown();
		super.onDestroy();
	}
}
