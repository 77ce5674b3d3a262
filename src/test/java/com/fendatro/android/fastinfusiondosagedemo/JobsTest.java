/*
 * Drives the whole app through Host and Steps, with one test per job. Each test starts
 * TabLayoutActivity as the launcher would, then acts on rows, menus, pickers and buttons. It
 * follows every activity the app starts before it checks what the screens, dialogs and toasts
 * show. Steps calls Host.idle after each action, so posted main-thread work has run before the
 * asserts. Some checks read static state that the activities share, such as TabLayoutActivity.isKG
 * and MedInfoActivity.dosagePicker. The @Config qualifiers set the device language, which changes
 * the database and the strings shown.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import static com.fendatro.android.fastinfusiondosagedemo.Steps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** One test a job of shared/JOBS.md, each from the start of the app. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Test
	public void startShowsTheListTab() {
		TabLayoutActivity tabs = Host.start();
		assertEquals(string(R.string.app_name), text(tabs, R.textview.header));
		// There are two tabs, and the first, the full list, is selected with its activity running
		// inside the tab host.
		assertEquals(2, tabs.getTabHost().getTabWidget().getTabCount());
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		assertTrue(tabs.getCurrentActivity() instanceof MedListActivity);
		// The licence stand-in refuses; the app's callback leaves the screen as it is.
		assertFalse(tabs.isFinishing());
		// With the default qualifiers the unit flag is false; settingsSwitchTheUnit finds it true
		// under the it qualifier.
		assertFalse(TabLayoutActivity.isKG);
	}

	@Test
	public void fullListShowsEveryMedicineSortedWithLockedOnesGreyed() {
		TabLayoutActivity tabs = Host.start();
		ListView rows = rows(tabs.getCurrentActivity());
		// All six names appear in alphabetical order, locked or not.
		assertEquals(asList("Adenosine", "Adrenaline", "Aminofilline", "Bivalirudine", "Ibutilide", "Reteplase"),
				names(rows));
		// createdFrom gives the resource id that a view's background was made from. A demo row
		// keeps list_item_bg, while a locked row is told apart by its locked_gray text.
		assertEquals(R.drawable.list_item_bg, createdFrom(row(rows, "Ibutilide")));
		assertEquals(tabs.getResources().getColor(R.color.locked_gray),
				((TextView) row(rows, "Adrenaline")).getCurrentTextColor());
	}

	@Test
	public void searchFiltersTheListAndEnterHidesTheKeyboard() {
		Activity list = Host.start().getCurrentActivity();
		EditText search = (EditText) list.findViewById(R.edittext.search_key);
		search.setText("ade");
		// "ade" occurs only in Adenosine; Adrenaline holds "adr", not "ade".
		assertEquals(asList("Adenosine"), names(rows(list)));
		search.setText("");
		// Clearing the text brings back all six rows.
		assertEquals(6, names(rows(list)).size());
		assertFalse(keyboardShownAfterEnter(search));
	}

	@Test
	public void lockedMedicineShowsTheDemoAlert() {
		TabLayoutActivity tabs = Host.start();
		tap(rows(tabs.getCurrentActivity()), "Adrenaline");
		// The locked row opens a dialog rather than a medicine screen.
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		alert.findViewById(R.button.download).performClick();
		// getNextStartedActivity takes the download intent off the queue. That intent names no
		// component, and Host.follow stops at such an intent.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(string(R.string.download_link), download.getDataString());
		// The download button dismisses the alert as well as starting the view.
		assertFalse(alert.isShowing());
		// A second tap shows a fresh dialog, which is checked through its close button.
		tap(rows(tabs.getCurrentActivity()), "Adrenaline");
		Dialog again = ShadowDialog.getLatestDialog();
		again.findViewById(R.button.close).performClick();
		assertFalse(again.isShowing());
	}

	@Test
	public void demoMedicineOpensItsScreenAfterThePrePass() {
		TabLayoutActivity tabs = Host.start();
		tap(rows(tabs.getCurrentActivity()), "Ibutilide");
		// peekNextStartedActivity leaves the intent queued. It carries Adrenaline although
		// Ibutilide was tapped. Host.follow then launches it and every intent after it, and
		// returns the last one, the Ibutilide screen.
		Intent prePass = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals("Adrenaline", prePass.getStringExtra("med_name"));
		MedInfoActivity med = (MedInfoActivity) Host.follow();
		assertEquals("INFO", med.getIntent().getStringExtra("launcher"));
		assertEquals("IBUTILIDE", text(med, R.textview.med_name));
		assertEquals("Vial 1 mg / 10 ml", text(med, R.textview.form_value));
		// A silver star means Ibutilide is not a favourite in the fresh database.
		assertEquals(R.drawable.star_silver, createdFrom(med.findViewById(R.imageview.favorite)));
		// Ibutilide uses the second weight layout and the first result field only.
		assertTrue(shown(med, R.layout.weight_2));
		assertTrue(shown(med, R.layout.field_1));
		assertFalse(shown(med, R.layout.weight));
		assertFalse(shown(med, R.layout.event_picker));
		assertFalse(shown(med, R.layout.field_2));
	}

	@Test
	public void starTogglesTheFavouriteAndTheFavouritesTabListsIt() throws Exception {
		MedInfoActivity med = open(Host.start(), "Reteplase");
		click(med, R.imageview.favorite);
		assertEquals(R.drawable.star_gold, createdFrom(med.findViewById(R.imageview.favorite)));
		// toast counts every toast in the test, so the second toggle waits for count 2.
		assertEquals(string(R.string.favorite_alert1), toast(1));
		click(med, R.imageview.favorite);
		assertEquals(R.drawable.star_silver, createdFrom(med.findViewById(R.imageview.favorite)));
		assertEquals(string(R.string.favorite_alert2), toast(2));
		// A third click leaves Reteplase a favourite, which the favourites tab must then list.
		click(med, R.imageview.favorite);
		med.onBackPressed();
		// Back starts TabLayoutActivity again, and Host.follow launches it.
		TabLayoutActivity tabs = (TabLayoutActivity) Host.follow();
		tabs.getTabHost().setCurrentTab(1);
		assertEquals(asList("Reteplase"), names(rows(tabs.getCurrentActivity())));
	}

	@Test
	public void favouritesTabListsSearchesAndOpensFavourites() {
		TabLayoutActivity tabs = Host.start();
		// favourite writes straight to the English file through its own helper, before tab 1 is
		// selected.
		favourite("db_eng.sqlite", "Adenosine");
		favourite("db_eng.sqlite", "Adrenaline");
		tabs.getTabHost().setCurrentTab(1);
		Activity favourites = tabs.getCurrentActivity();
		assertTrue(favourites instanceof FavoritesActivity);
		assertEquals(asList("Adenosine", "Adrenaline"), names(rows(favourites)));
		((EditText) favourites.findViewById(R.edittext.search_key)).setText("adr");
		assertEquals(asList("Adrenaline"), names(rows(favourites)));
		tap(rows(favourites), "Adrenaline");
		// Adrenaline is locked, so it shows the demo dialog even from the favourites.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		((EditText) favourites.findViewById(R.edittext.search_key)).setText("");
		tap(rows(favourites), "Adenosine");
		MedInfoActivity med = (MedInfoActivity) Host.follow();
		assertEquals("ADENOSINE", text(med, R.textview.med_name));
		// The intent records tab 1 as the tab the screen was opened from.
		assertEquals(1, med.getIntent().getIntExtra("tab", 0));
	}

	@Test
	@Config(qualifiers = "it")
	public void aminofillineComputesFromTheWeight() {
		// Under the it qualifier the Italian database is used, so the medicine goes by its Italian
		// name.
		MedInfoActivity med = open(Host.start(), "Aminofillina");
		EditText weight = (EditText) med.findViewById(R.edittext.weight_picker_value);
		// The weight starts at 70 and the first result is filled at once; the second waits on
		// standby until a dosage is picked.
		assertEquals("70", weight.getText().toString());
		assertEquals("146.0 ml/h", text(med, R.edittext.field1_infusion_value));
		assertEquals(string(R.string.standby_value), text(med, R.edittext.field2_infusion_value));
		click(med, R.layout.dosage_picker_2);
		pick(ShadowAlertDialog.getLatestAlertDialog(), "Standard");
		assertEquals("29.0 ml/h", text(med, R.edittext.field2_infusion_value));
		// Setting the text recomputes without Enter: 85 kg gives 167.0 ml/h.
		weight.setText("85");
		assertEquals("167.0 ml/h", text(med, R.edittext.field1_infusion_value));
		// Plus and minus step by one: 85 goes to 86, then down twice to 84.
		click(med, R.button.weight_picker_plus);
		assertEquals("86", weight.getText().toString());
		click(med, R.button.weight_picker_minus);
		click(med, R.button.weight_picker_minus);
		assertEquals("84", weight.getText().toString());
		weight.setText("200");
		// Enter triggers the range check; 200 is over the 150 kg limit that the message names.
		enter(weight);
		AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.overflow_warning) + " 150 kg.", shadowOf(range).getMessage().toString());
		// Accepting the warning clears the weight, and both fields fall back to standby.
		range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("", weight.getText().toString());
		assertEquals(string(R.string.standby_value), text(med, R.edittext.field1_infusion_value));
		assertEquals(string(R.string.standby_value), text(med, R.edittext.field2_infusion_value));
		// With no weight, the dosage picker refuses with the weight warning.
		click(med, R.layout.dosage_picker_2);
		assertEquals(string(R.string.weight_warning),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void bivalirudineFollowsTheEventAndTheDosage() {
		MedInfoActivity med = open(Host.start(), "Bivalirudine");
		assertTrue(shown(med, R.layout.event_picker));
		assertFalse(shown(med, R.layout.weight));
		click(med, R.layout.event_picker);
		Dialog events = ShadowAlertDialog.getLatestAlertDialog();
		// Each event row holds the name and, on a second line, a description. pick matches the
		// start of a row, so "Procedure" does not hit "After the procedure".
		assertEquals("Procedure\nBolus and infusion by dosage",
				((ListView) events.findViewById(R.listview.picker_list)).getAdapter().getItem(0));
		pick(events, "Procedure");
		assertEquals("Procedure", text(med, R.textview.event_value));
		assertTrue(shown(med, R.layout.dosage_picker));
		// Tapping the weight before a dosage is chosen gives the dosage warning.
		click(med, R.edittext.weight_picker_value);
		assertEquals(string(R.string.dosage_warning),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(med, R.layout.dosage_picker);
		// Rows are matched by their start, so "1 mg/kg/h" does not also match "1.4 mg/kg/h".
		pick(ShadowAlertDialog.getLatestAlertDialog(), "1 mg/kg/h");
		assertEquals("10.5 ml", text(med, R.edittext.field1_infusion_value));
		assertEquals("14.0 ml/h", text(med, R.edittext.field2_infusion_value));
		click(med, R.layout.event_picker);
		pick(ShadowAlertDialog.getLatestAlertDialog(), "After the procedure");
		// Switching to the second event recomputes both fields and hides the dosage picker.
		assertEquals("1.4 ml", text(med, R.edittext.field1_infusion_value));
		assertEquals("3.5 ml/h", text(med, R.edittext.field2_infusion_value));
		assertFalse(shown(med, R.layout.dosage_picker));
		assertEquals("Reduced bolus for the second event.", text(med, R.textview.field1_text));
	}

	@Test
	@Config(qualifiers = "it")
	public void ibutilideGivesTheBolusByWeightBand() {
		MedInfoActivity med = open(Host.start(), "Ibutilide");
		EditText weight = (EditText) med.findViewById(R.edittext.weight_picker_value_2);
		// 10.0 ml is the dose MedicineLogicTest gives from 61 kg up. 45 kg falls in the 41 to 50
		// band, which it pins at 5.
		assertEquals("10.0 ml", text(med, R.edittext.field1_infusion_value));
		weight.setText("45");
		assertEquals("5.0 ml", text(med, R.edittext.field1_infusion_value));
	}

	@Test
	public void adenosineAndReteplaseShowTheirInformation() {
		MedInfoActivity med = open(Host.start(), "Adenosine");
		assertEquals("Vial 6 mg / 2 ml", text(med, R.textview.form_value));
		assertEquals("First dose", text(med, R.textview.field1_label));
		assertEquals("Only when the first dose had no effect.", text(med, R.textview.field2_text));
		assertFalse(shown(med, R.layout.field1_result));
		assertFalse(shown(med, R.layout.weight));
		// After the process is gone, the system recreates this screen first, with no picker kept.
		MedInfoActivity.dosagePicker = null;
		// Host.launch builds the screen straight from the kept intent, outside the tab host.
		MedInfoActivity again = (MedInfoActivity) Host.launch(med.getIntent());
		assertEquals("ADENOSINE", text(again, R.textview.med_name));
		assertFalse(shown(again, R.layout.dosage_picker));
		// Back is pressed on the first instance, and the tab screen it starts is then used to open
		// Reteplase.
		med.onBackPressed();
		med = open((TabLayoutActivity) Host.follow(), "Reteplase");
		assertEquals("Two boluses 30 minutes apart.", text(med, R.textview.field1_text));
		assertFalse(shown(med, R.layout.field_2));
	}

	@Test
	public void backReturnsToTheSameTabPositionAndUnit() {
		TabLayoutActivity tabs = Host.start();
		favourite("db_eng.sqlite", "Adenosine");
		favourite("db_eng.sqlite", "Reteplase");
		tabs.getTabHost().setCurrentTab(1);
		// Reteplase is the second favourite, at position 1 of the favourites tab.
		MedInfoActivity med = open(tabs, "Reteplase");
		med.onBackPressed();
		TabLayoutActivity back = (TabLayoutActivity) Host.follow();
		assertEquals(1, back.getTabHost().getCurrentTab());
		assertEquals(1, back.getCurrentActivity().getIntent().getIntExtra("list_pos", 0));
		// With a default of true, this passes only if the extra is present and false.
		assertFalse(back.getCurrentActivity().getIntent().getBooleanExtra("isKG", true));
	}

	@Test
	@Config(qualifiers = "it")
	public void settingsSwitchTheUnit() {
		TabLayoutActivity tabs = Host.start();
		assertTrue(TabLayoutActivity.isKG);
		menu(tabs, R.menuitem.settings);
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		settings.findViewById(R.radiobutton.unit_2).performClick();
		// Choosing the second unit and accepting restarts the tab screen, which Host.follow
		// launches.
		settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		TabLayoutActivity again = (TabLayoutActivity) Host.follow();
		assertFalse(TabLayoutActivity.isKG);
		MedInfoActivity med = open(again, "Aminofillina");
		// 154 is the 70 kg default shown in pounds. The result stays 146.0 ml/h as in kilograms,
		// so only the display changes.
		assertEquals("154", text(med, R.edittext.weight_picker_value));
		assertEquals("lb", text(med, R.textview.weight_unit));
		assertEquals("146.0 ml/h", text(med, R.edittext.field1_infusion_value));
	}

	@Test
	@Config(qualifiers = "it")
	public void infoShowsTheDisclaimerSections() {
		TabLayoutActivity tabs = Host.start();
		menu(tabs, R.menuitem.info);
		InfoActivity info = (InfoActivity) Host.follow();
		assertEquals("Introduzione", text(info, R.textview.disclaimer_subtitle1));
		Spanned contact = (Spanned) ((TextView) info.findViewById(R.textview.contact_text)).getText();
		// The contact text carries a link whose URL starts with mailto:.
		assertTrue(contact.getSpans(0, contact.length(), URLSpan.class)[0].getURL().startsWith("mailto:"));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (WebView view : new WebView[] { info.disclaimerIntro, info.disclaimerCopyright, info.disclaimerSource,
				info.disclaimerResponsability, info.disclaimerInteraction, info.disclaimerData }) {
			// Every section is loaded as HTML with a justified paragraph.
			assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<p align=\"justify\">"));
		}
		assertTrue(shadowOf(info.disclaimerData).getLastLoadDataWithBaseURL().data.contains("dispositivo"));
		click(info, R.button.close_btn);
		assertTrue(info.isFinishing());
	}

	@Test
	public void exitFinishesTheApp() {
		TabLayoutActivity tabs = Host.start();
		menu(tabs, R.menuitem.exit);
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void swipesSwitchTheTab() {
		TabLayoutActivity tabs = Host.start();
		// Going from 600 to 100 is a move of -500 px, which SimpleGestureFilter reports as
		// SWIPE_LEFT, and the test expects the second tab. The reverse move of +500 px is a right
		// swipe back to tab 0.
		swipe(tabs, 600, 100);
		assertEquals(1, tabs.getTabHost().getCurrentTab());
		swipe(tabs, 100, 600);
		assertEquals(0, tabs.getTabHost().getCurrentTab());
	}

	@Test
	@Config(qualifiers = "pt")
	public void languageChoosesTheDatabaseWhichIsKept() {
		TabLayoutActivity tabs = Host.start();
		assertEquals(asList("Adenosina", "Adrenalina", "Aminofilina", "Bivalirudina", "Ibutilida", "Reteplase"),
				names(rows(tabs.getCurrentActivity())));
		// The Portuguese database is stored as its own file under DB_PATH.
		assertTrue(new File(DBHelper.DB_PATH + "db_por.sqlite").exists());
		favourite("db_por.sqlite", "Ibutilida");
		// A second start reads the same stored file, so the favourite written between the starts
		// is kept.
		tabs = Host.start();
		tabs.getTabHost().setCurrentTab(1);
		assertEquals(asList("Ibutilida"), names(rows(tabs.getCurrentActivity())));
	}
}
