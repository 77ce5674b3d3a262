/*
 * Checks MedInfoActivity's weight entry under Robolectric by opening a drug through Steps, then
 * typing into the weight field or pressing its plus and minus buttons, and reading the alert or
 * the computed infusion rate. The Italian qualifier gives kilogram limits and messages, while the
 * default locale gives pounds. Each test must call open first, because it sets the med and weight
 * fields the helpers use.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import static com.fendatro.android.fastinfusiondosagedemo.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** MedInfoActivity's weight rules, on Aminofilline (weight limits 40 to 150 kg). */
@RunWith(RobolectricTestRunner.class)
public class WeightRulesTest {

	private MedInfoActivity med;
	private EditText weight;

	private void open(String name) {
		med = Steps.open(Host.start(), name);
		weight = (EditText) med.findViewById(R.edittext.weight_picker_value);
	}

	/** Types the weight, presses Enter and gives the alert's message, or null for none. */
	private String enterWeight(String value) {
		// Clears any earlier dialog so that a stale alert is not read as this entry's answer.
		ShadowAlertDialog.reset();
		weight.setText(value);
		enter(weight);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	private void press(int button, int times) {
		for (int i = 0; i < times; i++) {
			click(med, button);
		}
	}

	@Test
	@Config(qualifiers = "it")
	public void kilogramLimitsAndSteps() {
		open("Aminofillina");
		assertEquals(string(R.string.underflow_warning) + " 40 kg.", enterWeight("39"));
		assertNull(enterWeight("40"));
		assertNull(enterWeight("150"));
		// At the 150 kg upper limit, plus leaves the value unchanged.
		press(R.button.weight_picker_plus, 1);
		assertEquals("150", weight.getText().toString());
		weight.setText("2");
		// Three presses from 2 end at 1, so the buttons stop at 1, below the 40 kg entry limit.
		press(R.button.weight_picker_minus, 3);
		assertEquals("1", weight.getText().toString());
		// Enter on an empty weight puts back the default.
		assertNull(enterWeight(""));
		assertEquals("70", weight.getText().toString());
	}

	@Test
	public void poundLimitsStepsAndConversion() {
		open("Aminofilline");
		assertEquals(string(R.string.underflow_warning) + " 88 lb.", enterWeight("87"));
		// 332 lb overflows and 331 lb passes, so the pound limits are 88 to 331.
		assertEquals(string(R.string.overflow_warning) + " 331 lb.", enterWeight("332"));
		assertNull(enterWeight("331"));
		press(R.button.weight_picker_plus, 1);
		assertEquals("331", weight.getText().toString());
		weight.setText("3");
		// Two presses from 3 end at 2, so the pound buttons stop at 2.
		press(R.button.weight_picker_minus, 2);
		assertEquals("2", weight.getText().toString());
		// 132 lb is 59.87 kg, rounded to 60; 131 lb is 59.42 kg, rounded to 59.
		weight.setText("132");
		// The rate updates on each text change, without pressing Enter.
		assertEquals("125.0 ml/h", text(med, R.edittext.field1_infusion_value));
		weight.setText("131");
		assertEquals("104.0 ml/h", text(med, R.edittext.field1_infusion_value));
	}

	@Test
	@Config(qualifiers = "it")
	public void holdingPlusRepeatsAndTappingTheWeightClearsIt() throws InterruptedException {
		open("Aminofillina");
		View plus = med.findViewById(R.button.weight_picker_plus);
		long t = SystemClock.uptimeMillis();
		// Holds plus for 650 ms, then Host.idle runs the queued repeats, so the default 70 should
		// rise by at least two steps.
		plus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Thread.sleep(650);
		plus.dispatchTouchEvent(MotionEvent.obtain(t, t + 650, MotionEvent.ACTION_UP, 5, 5, 0));
		Host.idle();
		assertTrue(weight.getText().toString(), Integer.parseInt(weight.getText().toString()) >= 72);
		// Tapping the field empties it, and the rate falls back to the standby text.
		click(med, R.edittext.weight_picker_value);
		assertEquals("", weight.getText().toString());
		assertEquals(string(R.string.standby_value), text(med, R.edittext.field1_infusion_value));
	}

	@Test
	public void lockedWeightAsksForADosageFirst() {
		open("Bivalirudine");
		// Choosing the Procedure event locks the weight, so plus brings up the dosage warning
		// instead.
		click(med, R.layout.event_picker);
		pick(ShadowAlertDialog.getLatestAlertDialog(), "Procedure");
		// Drops the event picker dialog so that only the warning is read next.
		ShadowAlertDialog.reset();
		click(med, R.button.weight_picker_plus);
		assertEquals(string(R.string.dosage_warning),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", weight.getText().toString());
		assertEquals(string(R.string.standby_value), text(med, R.edittext.field2_infusion_value));
	}
}
