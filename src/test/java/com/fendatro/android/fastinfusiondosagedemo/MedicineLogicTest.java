/*
 * Checks MedicineLogic's dose tables directly, with no screens. assertTable sets the event and
 * dosage as static fields on MedInfoActivity, then builds a MedicineLogic for each weight and
 * compares what switchLogic returns. Each table is probed at its lowest band, on both sides of an
 * inner boundary and at its top.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weight-band tables: each at its lowest band, an inner boundary and its top band. */
@RunWith(RobolectricTestRunner.class)
public class MedicineLogicTest {

	private static final int BOLUS = MedicineLogic.BOLUS, INFUSION = MedicineLogic.INFUSION;

	@Before
	public void useDatabase() {
		// DB_PATH is static and is set before each test to the host app's database folder.
		Host.useAppDatabaseFolder();
	}

	/** weightsAndDoses holds pairs: a weight in kg, then the dose the table gives for it. */
	private static void assertTable(String med, String event, String dosage, int logic, double... weightsAndDoses) {
		// These static fields must be set before each MedicineLogic is built, and they stay set
		// for later calls.
		MedInfoActivity.event_string = event;
		MedInfoActivity.dosage_string = dosage;
		for (int i = 0; i < weightsAndDoses.length; i += 2) {
			// Weights are whole kilograms, because the double is truncated to an int.
			int weight = (int) weightsAndDoses[i];
			float dose = new MedicineLogic(med, weight, logic, RuntimeEnvironment.getApplication()).switchLogic();
			// With a zero delta the float must match exactly, so 6.8 is compared as the float
			// nearest to 6.8.
			assertEquals(med + " " + dosage + " at " + weight + " kg", (float) weightsAndDoses[i + 1], dose, 0f);
		}
	}

	@Test
	public void aminofillineBolusAndItsThreeInfusions() {
		// 59 kg gives 104 and 60 kg gives 125, so the bolus band changes between them.
		assertTable("Aminofilline", "", "", BOLUS, 40, 104, 59, 104, 60, 125, 100, 208, 150, 208);
		assertTable("Aminofilline", "", "Standard", INFUSION, 40, 21, 79, 29, 80, 33, 150, 42);
		assertTable("Aminofilline", "", "Reduced", INFUSION, 40, 10, 69, 13, 70, 15, 150, 21);
		assertTable("Aminofilline", "", "Increased", INFUSION, 40, 36, 89, 58, 90, 66, 150, 73);
		// With no dosage chosen the infusion is 0.
		assertTable("Aminofilline", "", "", INFUSION, 70, 0);
	}

	@Test
	public void bivalirudineByEventAndDosage() {
		String first = "Procedure", second = "After the procedure";
		assertTable("Bivalirudine", first, "", BOLUS, 40, 6, 42, 6, 43, 6.8, 147, 21.8, 148, 22.5);
		assertTable("Bivalirudine", first, "0.25 mg/kg/h", INFUSION, 40, 2, 58, 3, 150, 7.5);
		assertTable("Bivalirudine", first, "1 mg/kg/h", INFUSION, 40, 8, 62, 12, 63, 13, 150, 30);
		assertTable("Bivalirudine", first, "1.4 mg/kg/h", INFUSION, 40, 11.2, 97, 26.6, 98, 28, 150, 42);
		assertTable("Bivalirudine", first, "1.75 mg/kg/h", INFUSION, 40, 14, 118, 42, 148, 52.5);
		assertTable("Bivalirudine", second, "", BOLUS, 40, 0.8, 47, 0.9, 48, 1.0, 150, 3);
		// The second event's infusion ignores the dosage.
		assertTable("Bivalirudine", second, "1.75 mg/kg/h", INFUSION, 40, 2, 73, 3.8, 150, 7.5);
		// An unknown event gives 0, not an error.
		assertTable("Bivalirudine", "no such event", "1 mg/kg/h", INFUSION, 70, 0);
	}

	@Test
	public void ibutilideBandsIncludeTheirUpperEnd() {
		// 41 and 50 both give 5, so a band runs from one past the previous top up to and including
		// its own top.
		assertTable("Ibutilide", "", "", BOLUS, 40, 4, 41, 5, 50, 5, 51, 6, 60, 6, 61, 10, 150, 10);
	}

	@Test(expected = IllegalArgumentException.class)
	public void aMedicineWithoutATableIsRefused() {
		// Adenosine has no table, so switchLogic is expected to throw IllegalArgumentException.
		new MedicineLogic("Adenosine", 70, BOLUS, RuntimeEnvironment.getApplication()).switchLogic();
	}
}
