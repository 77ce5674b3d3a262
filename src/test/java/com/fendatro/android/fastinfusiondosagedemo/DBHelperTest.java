/*
 * Checks DBHelper's reads and writes against the bundled English database, its handling of an
 * older stored Italian file, and the disclaimer text the info screen loads for each language.
 * Before each test the database path is pointed at the host app's folder, and the English helper
 * is created and opened. Results are read back from static fields on MedInfoActivity,
 * FavoritesActivity and MedListActivity, which the helper's check and fill methods are expected to
 * write.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import static com.fendatro.android.fastinfusiondosagedemo.Steps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private DBHelper db;

	@Before
	public void openEnglishDatabase() throws Exception {
		// DBHelper.DB_PATH is a static field, so it is set before the helper is constructed;
		// anOlderStoredDatabaseIsReplacedByTheAsset writes its file under the same path.
		Host.useAppDatabaseFolder();
		db = new DBHelper(RuntimeEnvironment.getApplication(), "db_eng.sqlite");
		db.createDataBase();
		db.openDataBase();
	}

	@Test
	public void flagReadsLeaveAFlagUnchangedForAMissingMedicine() {
		// Every flag starts true, so a check that leaves a flag alone shows up as a true that
		// survives the first assertion.
		MedInfoActivity.has_events = true;
		MedInfoActivity.has_weight_2 = true;
		MedInfoActivity.has_dosages = true;
		MedInfoActivity.has_field3 = true;
		MedInfoActivity.field2_res = true;
		db.checkEvent("Nothing");
		db.checkWeight("Nothing", 2);
		db.checkDosage("Nothing", 1);
		db.checkField("Nothing", 3);
		db.checkFieldRes("Nothing", 2);
		assertTrue(MedInfoActivity.has_events && MedInfoActivity.has_weight_2 && MedInfoActivity.has_dosages
				&& MedInfoActivity.has_field3 && MedInfoActivity.field2_res);
		// Adenosine is listed, and the test expects each of the five checks to clear its flag for
		// it.
		db.checkEvent("Adenosine");
		db.checkWeight("Adenosine", 2);
		db.checkDosage("Adenosine", 1);
		db.checkField("Adenosine", 3);
		db.checkFieldRes("Adenosine", 2);
		assertFalse(MedInfoActivity.has_events || MedInfoActivity.has_weight_2 || MedInfoActivity.has_dosages
				|| MedInfoActivity.has_field3 || MedInfoActivity.field2_res);
	}

	@Test
	public void favouriteWritesAndReadsAgree() {
		// setFavorite is expected to return the number of rows it changed: 1 for a listed medicine
		// and 0 for an unknown name.
		assertEquals(1, db.setFavorite("Reteplase", true));
		assertEquals(1, db.setFavorite("Adenosine", true));
		assertEquals(0, db.setFavorite("Nothing", true));
		assertTrue(db.checkFavorite("Reteplase"));
		db.fillFavorites();
		// Reteplase was marked first, yet Adenosine comes first in the list, so the list is not
		// kept in the order of marking.
		assertEquals(asList("Adenosine", "Reteplase"), FavoritesActivity.favorites);
		db.setFavorite("Reteplase", false);
		assertFalse(db.checkFavorite("Reteplase"));
		// An unknown name reads as not a favourite rather than failing.
		assertFalse(db.checkFavorite("Nothing"));
		db.fillFavorites();
		assertEquals(asList("Adenosine"), FavoritesActivity.favorites);
	}

	@Test
	public void anOlderStoredDatabaseIsReplacedByTheAsset() {
		// openOrCreateDatabase makes a file with no tables and only its user version set to 2. The
		// Italian medicine can appear in the list only if the helper swaps this file for the
		// bundled one.
		SQLiteDatabase older = SQLiteDatabase.openOrCreateDatabase(DBHelper.DB_PATH + "db_ita.sqlite", null);
		older.setVersion(2);
		older.close();
		DBHelper ita = new DBHelper(RuntimeEnvironment.getApplication(), "db_ita.sqlite");
		ita.getWritableDatabase();
		ita.openDataBase();
		ita.fillLists();
		ita.close();
		assertTrue(MedListActivity.medicines.contains("Aminofillina"));
	}

	private static InfoActivity info() {
		TabLayoutActivity tabs = Host.start();
		menu(tabs, R.menuitem.info);
		InfoActivity info = (InfoActivity) Host.follow();
		// idleFor moves the main looper's clock ahead 100 ms and runs what falls due in that time,
		// so the web views are read only afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return info;
	}

	private static String shownIn(WebView view) {
		// getLastLoadDataWithBaseURL records only a loadDataWithBaseURL call; its data field holds
		// the HTML that was passed in.
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void englishDisclaimerFillsItsThreeSections() {
		InfoActivity info = info();
		assertTrue(shownIn(info.disclaimerTerms).contains("accepting these terms"));
		assertTrue(shownIn(info.disclaimerAdvice).contains("judgement of a physician"));
		assertTrue(shownIn(info.disclaimerReferences).contains("product sheets"));
		// In English the intro view field stays null, while the Italian run in JobsTest expects it
		// to be loaded.
		assertNull(info.disclaimerIntro);
	}

	@Test
	@Config(qualifiers = "pt")
	public void portugueseDisclaimerUsesTheEnglishKeys() {
		InfoActivity info = info();
		// Under the pt qualifier the same three fields carry Portuguese text.
		assertTrue(shownIn(info.disclaimerTerms).contains("aceita estes termos"));
		assertTrue(shownIn(info.disclaimerAdvice).contains("julgamento do médico"));
		assertTrue(shownIn(info.disclaimerReferences).contains("fichas técnicas"));
	}
}
