/*
 * Shows the app's verbs in a list that can be ordered by Norwegian or English infinitive and
 * filtered by a regular expression typed in the search box. Each sort or search builds a fresh
 * displayVerbs from MyApplication.getVerbs() and attaches a new VerbAdapter over it. A tap opens
 * VerbTable for the verb, and a long press toggles its learnt flag through the application.
 * sortEnglish is shared state: the comparator reads it during each sort and it sets the adapter's
 * header, so it must be set before sorting.
 */
package com.evdarex.verbblitz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class VerbList extends Activity
{
	ListView listView;

	ArrayList <Verb> displayVerbs;
	VerbAdapter verbAdapter;

	/**
	 * False means Norwegian order. It is kept across searches, so clearing the search box restores
	 * the last chosen order.
	 */
	Boolean sortEnglish = false;

	Button buttonSortGroup1;
	Button buttonSortGroup2;
	Button buttonSortGroup3;
	Button buttonSortGroup4;
	Button buttonSortGroup5;
	Button buttonSortNorwegian;
	Button buttonSortEnglish;

	EditText searchTerms;


	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_verb_list); 

		CharSequence text = "Long press an item to mark it as learnt.";
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(getApplicationContext(), text, duration);
		toast.show();

		// click to open verb table
		listView = findViewById(R.id.listView); 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override public void onItemClick(AdapterView<?> parent, 
					View view, int position, long id) { 

				Verb verb = displayVerbs.get(position);

				Log.d("MainActivity", "key: " + verb.key);

				Intent i = new Intent(getApplicationContext(), VerbTable.class);
				// Passes the verb's parse-order position rather than the row index, because
				// sorting and filtering make the two differ; after a search, row 0 might hold the
				// verb at position 37.
				i.putExtra("position", verb.position); 
				startActivity(i); 

			} });
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				Verb verb = displayVerbs.get(position); 
				verb.isLearnt = !verb.isLearnt; 
				
				// The toggled flag is handed to MyApplication, and notifyDataSetChanged below
				// redraws the row with its new state.
				setVerbIsLearnt(verb, verb.isLearnt); 

				verbAdapter.notifyDataSetChanged(); 
				
				return true;
			}
		});

		buttonSortEnglish = findViewById(R.id.buttonSortEnglish);
		buttonSortEnglish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchGroup(-1, true);
			}
		});

		buttonSortNorwegian = findViewById(R.id.buttonSortNorwegian);
		buttonSortNorwegian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchGroup(-1, false);
			}
		});

		searchTerms = findViewById(R.id.searchTerms);
		searchTerms.setText("");  
		searchTerms.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void afterTextChanged(Editable s)
			{

				Log.d("MainActivity", "Editable s is " + s);

				// An empty box rebuilds the full list in the current order instead of running a
				// search.
				if (s.length()>0)
				{
					search(s.toString()); 
				}
				else
				{
					// show all verbs again, keeping the current sort order
					searchGroup(-1, sortEnglish); 
				}

			}
		});
		
		// Creates displayVerbs before the adapter is built; searchGroup below then replaces both
		// and applies the header setting.
		resetVerbList(); // start with all verbs
		
		Collections.sort(displayVerbs, new VerbComparator()); 
		
		verbAdapter = new VerbAdapter(this, displayVerbs); 
		listView.setAdapter(verbAdapter); 

		searchGroup(-1, sortEnglish); 
	} 
	
	private void setVerbIsLearnt (Verb verb, Boolean isLearnt)
	{
		MyApplication app = (MyApplication)getApplication(); 
		
		app.verbIsLearnt(verb, verb.isLearnt);
	}
	
	/**
	 * updates list to show ALL verbs
	 */
	private void resetVerbList ()
	{
		displayVerbs = new ArrayList<Verb>(); // simply reset this list

		MyApplication app = (MyApplication)getApplication();
		ArrayList <Verb> verbs = app.getVerbs(); 

		for (Verb verb : verbs)
		{
			displayVerbs.add(verb); 
		}
		
		Log.d("VerbList", "displayVerbs is " + displayVerbs.size() + " long");
	}

	private void searchGroup (int group, Boolean english)
	{
		displayVerbs = new ArrayList<Verb>(); // simply reset this list

		MyApplication app = (MyApplication)getApplication();
		ArrayList <Verb> verbs = app.getVerbs(); 

		for (Verb verb : verbs)
		{
			displayVerbs.add(verb); 
		}

		verbAdapter = new VerbAdapter(this, displayVerbs); 

		// Must be set before the sort below, because VerbComparator reads this field on every
		// comparison.
		sortEnglish = english;
		verbAdapter.headerIsEnglish = english;

		Collections.sort(displayVerbs, new VerbComparator()); 
		listView.setAdapter(verbAdapter); 

		// A term still in the search box filters the list again in the new order.
		if (searchTerms.length() > 0)
			search(searchTerms.getText().toString());
	}

	private void search (String terms)
	{
		Log.d("MainActivity", "Searching for " + terms);

		Pattern p;
		try
		{
			// The text is used as a case-sensitive regular expression, so "^be" keeps only fields
			// starting with "be", while "be" matches it anywhere.
			p = Pattern.compile(terms);
		}
		catch (PatternSyntaxException e)
		{
			// incomplete pattern while typing; keep the current list
			return;
		}

		// Built from the full verb set each time rather than from displayVerbs, so widening the
		// pattern brings back verbs that an earlier search hid.
		ArrayList <Verb> filteredVerbs = new ArrayList<Verb>(); 

		MyApplication app = (MyApplication)getApplication();
		ArrayList <Verb> verbs = app.getVerbs(); 

		for (Verb verb : verbs)
		{
			Matcher m1 = p.matcher(verb.englishInfinitive);
			Matcher m1b = p.matcher(verb.englishInfinitiveExtra);
			Matcher m2 = p.matcher(verb.infinitive);
			Matcher m3 = p.matcher(verb.key);

			// A verb is kept if the pattern occurs anywhere in its English infinitive, its extra
			// English text, its infinitive or its key; ParseVerbs sets the key to the infinitive
			// text.
			if (m1.find() || m2.find() || m3.find() || m1b.find())
			{
				filteredVerbs.add(verb); 
			}
		}

		// assign new list
		displayVerbs = filteredVerbs;

		Collections.sort(displayVerbs, new VerbComparator()); 

		// update arrayadapter
		verbAdapter = new VerbAdapter(this, displayVerbs); 
		// The new adapter needs the header flag set again because it is a fresh object.
		verbAdapter.headerIsEnglish =  sortEnglish;
		listView.setAdapter(verbAdapter); 

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.verb_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.settings)
		{
			startActivity(new Intent(this, Preferences.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();  
	}

	/**
	 * sort verbs a to z
	 */
	public class VerbComparator implements Comparator<Verb> 
	{
		/**
		 * Uses String.compareTo on UTF-16 code units, so the order is case-sensitive and æ, ø and
		 * å sort after z; for example, "åpne" comes after "være".
		 */
		public int compare(Verb left, Verb right) 
		{
			if (sortEnglish)
			{
				return left.englishInfinitive.compareTo(right.englishInfinitive);   
			}
			else
			{
				return left.infinitive.compareTo(right.infinitive); 
			}
		}
	}
}
