/*
 * Tests MainAcivity2 by clicking its views by R.id under Robolectric and reading the display, the
 * two recent-result slots, the history menu's list and the history cached under "data". The
 * covered behaviour is key entry and evaluation, editing keys, recent results, the history menu
 * with swipe-to-delete and delete-all, history surviving a relaunch, and the double-back exit.
 * setUp builds a fresh activity. historyKeptAcrossRestart calls it a second time to relaunch while
 * the cache dir persists.
 */
package com.symenix.calculator;

import static com.dalvolio.swipemenulistview.SwipeMenuListViewTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.symenix.calculator.api.ACache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainAcivity2Test {

	private ActivityController<MainAcivity2> controller;
	private MainAcivity2 activity;

	@Before
	public void setUp() {
		// setup() runs the activity to resumed, so its views exist and are laid out before any
		// press.
		controller = Robolectric.buildActivity(MainAcivity2.class).setup();
		activity = controller.get();
	}

	private void press(int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
		// One idle after the whole batch runs posted work before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** the history menu's rows, top first */
	private List<Object> rows() {
		// getItem here goes through the wrapper that SwipeMenuListView.setAdapter installs, which
		// forwards to the inner adapter, so rows come out in that adapter's newest-first order.
		ListView list = activity.findViewById(R.id.calculator_list);
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i));
		}
		return rows;
	}

	private boolean menuShown() {
		// isShown is false whenever the list or any ancestor is not visible, so it tracks the
		// history panel being toggled.
		return activity.findViewById(R.id.calculator_list).isShown();
	}

	@Test
	public void keysBuildAndEvaluate() {
		// The test expects 6÷4 to be evaluated as soon as the next operator is pressed, giving
		// "1.5x". It then expects 1.5x2 = 3 to show without a trailing ".0".
		press(R.id.calculator_six, R.id.calculator_divide, R.id.calculator_four, R.id.calculator_multiply);
		assertEquals("1.5x", text(R.id.content_show));
		press(R.id.calculator_two, R.id.calculator_equal);
		assertEquals("3", text(R.id.content_show));
		// After a result, the digit 1 starts a fresh number: 1.5-789 is reduced to -787.5 when "+"
		// is pressed.
		press(R.id.calculator_one, R.id.calculator_dot, R.id.calculator_five, R.id.calculator_minus,
				R.id.calculator_seven, R.id.calculator_eight, R.id.calculator_nine, R.id.calculator_add);
		assertEquals("-787.5+", text(R.id.content_show));
		// The test expects 1÷3 to show as "0.33333".
		press(R.id.calculator_restart, R.id.calculator_one, R.id.calculator_divide, R.id.calculator_three, R.id.calculator_equal);
		assertEquals("0.33333", text(R.id.content_show));
		// The test expects division by zero to leave the expression "5÷0" on display instead of a
		// result.
		press(R.id.calculator_five, R.id.calculator_divide, R.id.calculator_zero, R.id.calculator_equal);
		assertEquals("5÷0", text(R.id.content_show));
		Locale locale = Locale.getDefault();
		// The German locale formats decimals with a comma; the test checks that the display still
		// shows "0.25" with a point.
		Locale.setDefault(Locale.GERMANY);
		try {
			press(R.id.calculator_one, R.id.calculator_divide, R.id.calculator_four, R.id.calculator_equal);
			assertEquals("0.25", text(R.id.content_show));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void editingKeys() {
		// "pre" drops the last digit, turning "12" into "1". The minus pressed right after "+"
		// leaves "1+" unchanged.
		press(R.id.calculator_one, R.id.calculator_two, R.id.calculator_pre, R.id.calculator_add, R.id.calculator_minus);
		assertEquals("1+", text(R.id.content_show));
		// Deleting from a cleared display leaves "0".
		press(R.id.calculator_restart, R.id.calculator_pre);
		assertEquals("0", text(R.id.content_show));
	}

	@Test
	public void recentResultsShowAndInsert() {
		// A slot shows an entry as expression, newline, "=" and result. Only one result exists
		// here, so slot two stays hidden.
		press(R.id.calculator_three, R.id.calculator_add, R.id.calculator_four, R.id.calculator_equal);
		assertEquals("3+4\n=7", text(R.id.main_result_one));
		assertFalse(activity.findViewById(R.id.main_result_two).isShown());
		press(R.id.calculator_five, R.id.calculator_minus, R.id.calculator_one, R.id.calculator_equal,
				R.id.calculator_two, R.id.calculator_add, R.id.main_result_one);
		assertEquals("5-1\n=4", text(R.id.main_result_two));
		assertEquals("2+7", text(R.id.content_show));
		press(R.id.main_result_two);
		assertEquals("4", text(R.id.content_show));
	}

	@Test
	public void historyMenu() {
		// Three evaluations fill the history, and "handle" opens the menu.
		press(R.id.calculator_one, R.id.calculator_add, R.id.calculator_one, R.id.calculator_equal,
				R.id.calculator_two, R.id.calculator_add, R.id.calculator_two, R.id.calculator_equal,
				R.id.calculator_one, R.id.calculator_add, R.id.calculator_one, R.id.calculator_equal, R.id.handle);
		assertTrue(menuShown());
		assertEquals(Arrays.asList("1+1=2", "2+2=4", "1+1=2"), rows());

		// swipe the newest "1+1=2" open and tap its delete item
		ListView list = activity.findViewById(R.id.calculator_list);
		// Swiping from near the right edge to x = 10 opens row 0. The second touch, with no
		// movement at the same x, lands on the revealed delete item.
		touch(list, 0, list.getWidth() - 10, 10);
		touch(list, 0, list.getWidth() - 10, list.getWidth() - 10);
		assertEquals(Arrays.asList("1+1=2", "2+2=4"), ACache.get(activity).getAsObject("data"));
		assertEquals(Arrays.asList("2+2=4", "1+1=2"), rows());

		// Tapping a row puts that entry's result, 4, into the display and closes the menu.
		touch(list, 0, 100, 100);
		assertEquals("4", text(R.id.content_show));
		assertFalse(menuShown());

		// The calculation continues from 4, and 4+2=6 becomes the newest row.
		press(R.id.calculator_add, R.id.calculator_two, R.id.calculator_equal, R.id.handle);
		assertEquals(Arrays.asList("4+2=6", "2+2=4", "1+1=2"), rows());

		press(R.id.delet_all);
		assertEquals(Arrays.asList(), rows());
		assertEquals(Arrays.asList(), ACache.get(activity).getAsObject("data"));
	}

	@Test
	public void historyKeptAcrossRestart() {
		press(R.id.calculator_one, R.id.calculator_add, R.id.calculator_one, R.id.calculator_equal,
				R.id.calculator_two, R.id.calculator_add, R.id.calculator_two, R.id.calculator_equal);
		assertTrue(((ViewGroup) activity.findViewById(R.id.ad_view)).getChildAt(0) instanceof AdView);
		// After destroy, setUp relaunches the activity. The test expects the two latest entries,
		// restored from the cache, to fill the slots oldest first.
		controller.pause().stop().destroy();

		setUp();
		assertEquals("1+1\n=2", text(R.id.main_result_one));
		assertEquals("2+2\n=4", text(R.id.main_result_two));
		press(R.id.handle);
		assertEquals(Arrays.asList("2+2=4", "1+1=2"), rows());
	}

	@Test
	public void backTwiceFinishes() {
		// The first back press shows the exit toast without finishing; the second, sent right
		// after it, finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
