package com.fendatro.android.fastinfusiondosagedemo;

import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, with Robolectric as the host, and prints what the screen
 * shows: the header, the tabs (the current one in brackets) and the rows of the current tab.
 * -Dlanguage=it (or pt, en, ...) sets the device language.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		// The device language, e.g. -Dlanguage=it; English when not given.
		if (System.getProperty("language") != null) {
			RuntimeEnvironment.setQualifiers(System.getProperty("language"));
		}
		TabLayoutActivity screen = Host.start();
		TabHost host = screen.getTabHost();
		System.out.println(((TextView) screen.findViewById(R.textview.header)).getText());
		for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
			CharSequence label = ((TextView) host.getTabWidget().getChildTabViewAt(i)
					.findViewById(R.textview.tab)).getText();
			System.out.println(i == host.getCurrentTab() ? "[" + label + "]" : " " + label + " ");
		}
		ListView rows = (ListView) screen.getCurrentActivity().findViewById(R.listview.med_list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			System.out.println("  " + rows.getAdapter().getItem(i));
		}
	}
}
