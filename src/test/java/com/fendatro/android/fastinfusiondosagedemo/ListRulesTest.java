/*
 * Runs one set of queries against both the full list and the favourites tab to check the search
 * rule, and checks that a short horizontal move switches no tab.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import static com.fendatro.android.fastinfusiondosagedemo.Steps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The search rule of both lists, and the swipe on the tab screen. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

	/**
	 * Every expected name is among the four favourites that favouritesSearchRule sets, so the same
	 * results hold for both lists.
	 */
	private static void assertSearchRule(Activity list) {
		EditText search = (EditText) list.findViewById(R.edittext.search_key);
		search.setText("sine");
		assertEquals("contains the lower-cased text", asList("Adenosine"), names(rows(list)));
		// Case is ignored: "LINE" matches inside both names that end in -line.
		search.setText("LINE");
		assertEquals(asList("Adrenaline", "Aminofilline"), names(rows(list)));
		search.setText("ADR");
		assertEquals("starts with it, case ignored", asList("Adrenaline"), names(rows(list)));
		// A query that starts with a full name but runs past it matches nothing.
		search.setText("Reteplase and more");
		assertEquals("longer than every name", Collections.emptyList(), names(rows(list)));
		search.setText("xyz");
		assertEquals("no match", Collections.emptyList(), names(rows(list)));
	}

	@Test
	public void fullListSearchRule() {
		assertSearchRule(Host.start().getCurrentActivity());
	}

	@Test
	public void favouritesSearchRule() {
		TabLayoutActivity tabs = Host.start();
		for (String name : asList("Adenosine", "Adrenaline", "Aminofilline", "Reteplase")) {
			favourite("db_eng.sqlite", name);
		}
		tabs.getTabHost().setCurrentTab(1);
		Activity favourites = tabs.getCurrentActivity();
		assertSearchRule(favourites);
		assertFalse(keyboardShownAfterEnter(favourites.findViewById(R.edittext.search_key)));
	}

	@Test
	public void aShortMoveSwitchesNoTab() {
		TabLayoutActivity tabs = Host.start();
		// Going from 300 to 260 moves 40 px, under SimpleGestureFilter's SWIPE_MIN_DISTANCE of
		// 100. After a real swipe to tab 1, a 40 px move to the right leaves it there.
		swipe(tabs, 300, 260);
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		swipe(tabs, 600, 100);
		swipe(tabs, 300, 340);
		assertEquals(1, tabs.getTabHost().getCurrentTab());
	}
}
