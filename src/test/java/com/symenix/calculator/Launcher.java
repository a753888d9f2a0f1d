/*
 * Prints the app's state after a scripted run of clicks, for use from the command line, for
 * example -Dpress="calculator_one calculator_add calculator_one calculator_equal".
 */
package com.symenix.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.symenix.calculator.api.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainAcivity2, clicks the views named in -Dpress (R.id names, in order) and prints the
 * display, the recent results, the history kept and the history menu's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		MainAcivity2 activity = Robolectric.buildActivity(MainAcivity2.class).setup().get();
		// With no property set the default "" splits to a single empty token, which the isEmpty
		// check skips.
		for (String name : System.getProperty("press", "").trim().split("\\s+")) {
			if (!name.isEmpty()) {
				// Looks up the R.id field by name through reflection; an unknown name throws
				// NoSuchFieldException and fails the run.
				activity.findViewById(R.id.class.getField(name).getInt(null)).performClick();
				// Idling after each click lets posted work finish before the next press.
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		System.out.println("display: " + ((TextView) activity.findViewById(R.id.content_show)).getText());
		for (int id : new int[] {R.id.main_result_one, R.id.main_result_two}) {
			TextView recent = activity.findViewById(id);
			if (recent.getVisibility() == TextView.VISIBLE) {
				// Newlines are flattened so an entry such as "3+4\n=7" prints on one line.
				System.out.println("recent: " + recent.getText().toString().replace("\n", " "));
			}
		}
		// Reads the cache key directly, so it prints null when nothing has been stored.
		System.out.println("history: " + ACache.get(activity).getAsObject("data"));
		ListView list = activity.findViewById(R.id.calculator_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println("menu row: " + list.getAdapter().getItem(i));
		}
	}
}
