/*
 * Turns each verb into a row view. The row shows the Norwegian and English infinitives, with
 * headerIsEnglish choosing which one goes on top, and shows the learnt mark only while the verb's
 * isLearnt flag is set.
 */
package com.evdarex.verbblitz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row a verb: its infinitive in the header language above the other language's, and a mark
 * when it is learnt.
 */
public class VerbAdapter extends ArrayAdapter<Verb>
{
	/**
	 * This flag is read on each getView call, so a change shows only when the rows are bound
	 * again.
	 */
	public Boolean headerIsEnglish = false;

	public VerbAdapter(Context context, ArrayList<Verb> verbs)
	{
		super(context, R.layout.verb_row, verbs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		// A recycled row is reused when one is handed in. Every field below is set again, so no
		// text or mark from the row's earlier verb stays behind.
		if (row == null)
		{
			row = LayoutInflater.from(getContext()).inflate(R.layout.verb_row, parent, false);
		}

		Verb verb = getItem(position);
		String norwegian = verb.getInfinitive();
		String english = verb.getEnglishInfinitive();

		((TextView) row.findViewById(R.id.header)).setText(headerIsEnglish ? english : norwegian);
		((TextView) row.findViewById(R.id.subheader)).setText(headerIsEnglish ? norwegian : english);
		row.findViewById(R.id.learnt).setVisibility(verb.isLearnt ? View.VISIBLE : View.GONE);

		return row;
	}
}
