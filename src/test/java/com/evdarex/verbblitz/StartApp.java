package com.evdarex.verbblitz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this machine: launches the manifest's launcher activity under Robolectric,
 * the app's Android host here, and prints the rows its list shows. The README's start command runs
 * it; the plain test command does not, as its name is no test's.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println(activity.getTitle() + ": " + ShadowToast.getTextOfLatestToast());
		ListView listView = activity.findViewById(R.id.listView);
		ListAdapter adapter = listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View row = adapter.getView(i, null, listView);
			String learnt = row.findViewById(R.id.learnt).getVisibility() == View.VISIBLE ? "  [learnt]" : "";
			System.out.println(((TextView) row.findViewById(R.id.header)).getText() + "  -  "
					+ ((TextView) row.findViewById(R.id.subheader)).getText() + learnt);
		}
	}
}
