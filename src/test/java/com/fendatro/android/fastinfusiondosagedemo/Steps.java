package com.fendatro.android.fastinfusiondosagedemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What a person does on the app's screens, for the tests. */
final class Steps {

	private Steps() {
	}

	static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.listview.med_list);
	}

	static List<String> names(ListView rows) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			names.add(rows.getAdapter().getItem(i).toString());
		}
		return names;
	}

	static View row(ListView rows, String name) {
		int position = names(rows).indexOf(name);
		return rows.getAdapter().getView(position, null, rows);
	}

	/** Taps the row whose text begins with the given text. */
	static void tap(ListView rows, String text) {
		ListAdapter adapter = rows.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).toString().startsWith(text)) {
				rows.performItemClick(adapter.getView(i, null, rows), i, i);
				Host.idle();
				return;
			}
		}
		throw new AssertionError(text + " is not listed");
	}

	/** Taps a demo medicine in the current tab and follows the app to its screen. */
	static MedInfoActivity open(TabLayoutActivity tabs, String name) {
		tap(rows(tabs.getCurrentActivity()), name);
		return (MedInfoActivity) Host.follow();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Host.idle();
	}

	static void enter(View view) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Host.idle();
	}

	/** Picks the row of the picker dialog that begins with the given text. */
	static void pick(Dialog picker, String text) {
		tap((ListView) picker.findViewById(R.listview.picker_list), text);
	}

	/** Chooses an item of the options menu. */
	static void menu(TabLayoutActivity tabs, int item) {
		RoboMenu menu = new RoboMenu(tabs);
		tabs.onCreateOptionsMenu(menu);
		MenuItem choice = menu.findItem(item);
		tabs.onOptionsItemSelected(choice);
		Host.idle();
	}

	/** Waits for the count-th toast, which a worker thread has the main thread show; gives its text. */
	static String toast(int count) throws InterruptedException {
		for (int i = 0; i < 100 && ShadowToast.shownToastCount() < count; i++) {
			Thread.sleep(20);
			Host.idle();
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.textview.notification))
				.getText().toString();
	}

	static int createdFrom(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** A quick horizontal move across the screen, handed to the activity as the system would. */
	static void swipe(Activity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
		Host.idle();
	}

	static void favourite(String database, String name) {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), database);
		db.openDataBase();
		db.setFavorite(name, true);
		db.close();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Shows the keyboard for the field, presses Enter there and tells whether it is still shown. */
	static boolean keyboardShownAfterEnter(View field) {
		InputMethodManager keyboard = (InputMethodManager) field.getContext()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(field, 0);
		enter(field);
		return shadowOf(keyboard).isSoftInputVisible();
	}
}
