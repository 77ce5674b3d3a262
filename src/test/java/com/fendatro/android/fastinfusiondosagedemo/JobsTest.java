package com.fendatro.android.fastinfusiondosagedemo;

import static com.fendatro.android.fastinfusiondosagedemo.Steps.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** One test a job of shared/JOBS.md, each from the start of the app. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Test
	public void startShowsTheListTab() {
		TabLayoutActivity tabs = Host.start();
		assertEquals(string(R.string.app_name), text(tabs, R.textview.header));
		assertEquals(2, tabs.getTabHost().getTabWidget().getTabCount());
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		assertTrue(tabs.getCurrentActivity() instanceof MedListActivity);
		assertFalse(tabs.isFinishing());
		assertFalse(TabLayoutActivity.isKG);
	}

	@Test
	public void aminofillineComputesFromTheWeight() {
		MedInfoActivity med = open(Host.start(), "Aminofilline");
		assertEquals("AMINOFILLINE", text(med, R.textview.med_name));
		EditText weight = (EditText) med.findViewById(R.edittext.weight_picker_value);
		assertEquals("154", weight.getText().toString());
		assertEquals("146.0 ml/h", text(med, R.edittext.field1_infusion_value));
		assertEquals(string(R.string.standby_value), text(med, R.edittext.field2_infusion_value));
		click(med, R.layout.dosage_picker_2);
		pick(ShadowAlertDialog.getLatestAlertDialog(), "Standard");
		assertEquals("29.0 ml/h", text(med, R.edittext.field2_infusion_value));
	}
}
