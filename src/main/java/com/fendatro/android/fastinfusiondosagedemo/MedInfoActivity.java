/*
 * Shows one medicine's dosing screen. It opens a localized SQLite database chosen by device
 * language, runs the medicine checks, and then shows or hides the weight, dosage, event and three
 * text/result sections according to the static has_* and field*_res flags. When opened from the
 * full list or favourites, it builds the screen, starts a new copy of itself in INFO mode under
 * the name passed as med_name_2, and finishes. The weight field drives the results: typing,
 * plus/minus taps and held-button repeats change it, and a text watcher recomputes bolus and
 * infusion through MedicineLogic, converting pounds to kilograms first. The event and dosage
 * pickers open list dialogs whose selections update shared static state and unlock the weight
 * input.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MedInfoActivity extends Activity implements OnKeyListener, OnTouchListener, OnClickListener {

	/**
	 * Dialog from the latest showList call. The event and dosage item listeners dismiss it after a
	 * selection.
	 */
	private AlertDialog pickerDialog = null;
	private Handler notification;
	/**
	 * Created on the main thread in onCreate. The repeat task posts MSG_INC and MSG_DEC from its
	 * executor thread, and the weight changes then run here on the UI thread.
	 */
	private Handler handler;
	/**
	 * Non-null only while a plus/minus button is held. The onClick guard reads it to tell a plain
	 * tap from the end of a hold.
	 */
	private ScheduledExecutorService updater;
	/**
	 * Set when a repeat message changes the weight. It is cleared only when a new hold starts, so
	 * the click that ends a hold does not step again.
	 */
	private boolean weight_repeated;

	/**
	 * Filled by showList from the database on each picker open. eventClickListener compares the
	 * chosen event with entries 0 and 1 of this list.
	 */
	public ArrayList<String> events = new ArrayList<String>();
	public ArrayList<String> events_notes = new ArrayList<String>();
	public ArrayList<String> dosages = new ArrayList<String>();
	public ArrayList<String> notes = new ArrayList<String>();

	/**
	 * These flags are static, so their values are shared by every instance, including the one that
	 * relaunches itself. Most of them are not assigned in this class, yet onCreate reads them
	 * right after the appDB check calls.
	 */
	public static boolean has_events = false, has_weight = false,
			has_dosages = false, has_field1 = false, has_field2 = false,
			has_field3 = false, field1_res = false, field2_res = false,
			field3_res = false, has_vials = false, picker_locked = false,
			has_weight_2 = false, has_dosages_2 = false,
			dosage_locked = false;

	private boolean is_favorite;

	private boolean isKG;

	private EventCustomAdapter eventAdapter;
	private DosageCustomAdapter dosageAdapter;

	private ListView eventList, dosageList;

	public String med_name, real_med_name; // real_med_name is a possible alias
	/**
	 * Static and shared. dosage_string is emptied when the weight is locked, and the weight
	 * watcher reads it to decide whether the dosage picker shows as chosen (green) or pending
	 * (red).
	 */
	public static String start_weight, event_string = "", event_note_string = "",
			dosage_string = "";

	/**
	 * Pounds per kilogram. Pound values are multiplied by its reciprocal and rounded to whole
	 * kilograms before any calculation.
	 */
	static final float WEIGHT_COEFF = 2.2046225f;

	private DBHelper appDB = null;

	/**
	 * Limits for the weight field. The pound limits are derived from the kilogram ones in
	 * onCreate.
	 */
	Integer minWeightKG, maxWeightKG, minWeightLB, maxWeightLB;

	/**
	 * Public static views that hold the latest bound widgets. Each onCreate overwrites them with
	 * its own layout's views.
	 */
	public static TextView dosageLabel, dosageValue, field2Text, field3Text, field2DosageLabel, vialsValue;
	private TextView weightLabel, weightHint, weightUnit, eventLabel, eventValue, vialsLabel,
			field1InfusionLabel, field2InfusionLabel, field3InfusionLabel, field1Label, field2Label, field3Label;
	public static EditText weightValue, field1InfusionSpeed,
			field2InfusionSpeed, field3InfusionSpeed, field2DosageValue;
	private ImageView eventIcon, dosageIcon;
	public static LinearLayout dosagePicker, weightLayout,
			field1Layout, field2Layout, field3Layout, field2Res;
	private LinearLayout eventPicker, vials, field1Res, field3Res;
	private ImageButton weightPlus, weightMinus;
	
	public static View jokeView;

	public static TextView field1Text;

	private TextView formLabel, formValue, medName;
	
	private ImageView favoriteStar;

	/**
	 * 0 when launched from the full list, 1 from favourites, or the value passed in the INFO
	 * intent. It is sent back with list_pos on Back so the list screen can restore itself.
	 */
	private int tab = 0;
	private int listPos = 0;

	private static final int PICK_EVENT = 1;
	private static final int PICK_DOSAGE = 2;

	Typeface font_normal = null;
	Typeface font_bold = null;

	/**
	 * MSG_INC and MSG_DEC are handler message codes. MSG_DOSAGE through MSG_OVERFLOW_LB select
	 * showAlert texts, and MSG_FAVORITE_1/2 select the notification text; MSG_DOSAGE is also the
	 * message code showNotification sends.
	 */
	private static final int MSG_INC = 0;
	private static final int MSG_DEC = 1;
	private static final int MSG_DOSAGE = 2;
	private static final int MSG_WEIGHT = 3;
	private static final int MSG_UNDERFLOW_KG = 4;
	private static final int MSG_UNDERFLOW_LB = 5;
	private static final int MSG_OVERFLOW_KG = 6;
	private static final int MSG_OVERFLOW_LB = 7;
	private static final int MSG_FAVORITE_1 = 8;
	private static final int MSG_FAVORITE_2 = 9;

	String displayName = Locale.getDefault().getDisplayName();

	/**
	 * Used only to upper-case the medicine name in the title.
	 */
	Locale locale = new Locale(displayName);

	String infusion_unit_1, infusion_unit_2, infusion_unit_3, infusion_unit_4,
			infusion_unit_5, underflow_warning, overflow_warning;
	/**
	 * Display name of the device language, shown in that language itself, so an Italian device
	 * gives "italiano". It picks the database file in onCreate.
	 */
	String language = Locale.getDefault().getDisplayLanguage();

	@SuppressLint({ "HandlerLeak", "DefaultLocale" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Runs on the UI thread. The repeat task sends MSG_INC or MSG_DEC every 200 ms while a
		// button is held, and each message marks the hold as repeated before stepping the weight.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_INC:
					weight_repeated = true;
					incWeight();
					break;
				case MSG_DEC:
					weight_repeated = true;
					decWeight();
					break;
				default:
					super.handleMessage(msg);
				}
			}
			
		};

		font_normal = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		font_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		
		// Italian and Portuguese devices get their own database files. Any other language falls
		// back to the English file.
		if (language.equalsIgnoreCase("italiano")) {
			appDB = new DBHelper(this, "db_ita.sqlite");
		} else if (language.equalsIgnoreCase("português")) {
			appDB = new DBHelper(this, "db_por.sqlite");
		} else {
			appDB = new DBHelper(this, "db_eng.sqlite");
		}
		
		// A failed database copy or create is turned into an Error carrying a localized message,
		// which ends the activity. An open failure is rethrown unchanged.
		try {
			appDB.createDataBase();
		} catch (IOException ioe) {
			throw new Error(getResources().getString(R.string.db_create_error));
		}
		try {
			appDB.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		String launcher = getIntent().getStringExtra("launcher");
		// From the lists, med_name is the entry shown and real_med_name is the second name, used
		// later for the relaunch. In INFO mode only med_name_2 is read, and it becomes the name
		// this screen shows.
		if (launcher.equals("FULLLIST") || launcher.equals("FAVORITES")) {
			med_name = getIntent().getStringExtra("med_name");
			real_med_name = getIntent().getStringExtra("med_name_2");
		} else if (launcher.equals("INFO")) {
			med_name = getIntent().getStringExtra("med_name_2"); // nome
																	// dell'alias
		}
		isKG = getIntent().getBooleanExtra("isKG", true);

		if (launcher.equals("FULLLIST")) {
			tab = 0; // FULLLIST
		} else if (launcher.equals("FAVORITES")) {
			tab = 1; // FAVORITES
		} else if (launcher.equals("INFO")) {
			tab = getIntent().getIntExtra("tab", 0);
		}
		listPos = getIntent().getIntExtra("list_pos", 0);
		
		// These checks run before any has_* or field*_res flag is read below, and the layout
		// branches depend on the flags' current values.
		appDB.checkEvent(med_name);
		appDB.checkWeight(med_name, 1);
		appDB.checkWeight(med_name, 2);
		appDB.checkDosage(med_name, 1);
		appDB.checkDosage(med_name, 2);
		appDB.checkField(med_name, 1);
		appDB.checkField(med_name, 2);
		appDB.checkField(med_name, 3);
		appDB.checkFieldRes(med_name, 1);
		appDB.checkFieldRes(med_name, 2);
		appDB.checkFieldRes(med_name, 3);
		
		// For these four names the first result is shown in ml; every other medicine uses ml/h.
		if ("Ibutilida".equals(med_name) || "Ibutilide".equals(med_name) || "Bivalirudina".equals(med_name) || "Bivalirudine".equals(med_name) ) {
			this.infusion_unit_1 = getResources().getString(R.string.ml);
		} else {
			this.infusion_unit_1 = getResources().getString(R.string.ml_h);
		}

		this.infusion_unit_2 = getResources().getString(R.string.ml_h);
		this.infusion_unit_3 = getResources().getString(R.string.mg_h);
		this.infusion_unit_4 = getResources().getString(R.string.mg);
		this.infusion_unit_5 = getResources().getString(R.string.ui);

		if (isKG) {
			start_weight = getResources().getString(R.string.weight_default_kg);
		} else {
			start_weight = getResources().getString(R.string.weight_default_lb);
		}

		underflow_warning = getResources().getString(R.string.underflow_warning);
		overflow_warning = getResources().getString(R.string.overflow_warning);
		// Database limits arrive as strings of whole kilograms. Pound limits are the kilogram
		// values times the coefficient, rounded: 40 kg gives 88.18, so 88 lb, and 150 kg gives
		// 330.69, so 331 lb.
		this.minWeightKG = Integer.parseInt(appDB.getMinWeight(med_name));
		this.maxWeightKG = Integer.parseInt(appDB.getMaxWeight(med_name));
		this.minWeightLB = roundValue(Integer.parseInt(appDB.getMinWeight(med_name)) * WEIGHT_COEFF, 0);
		this.maxWeightLB = roundValue(Integer.parseInt(appDB.getMaxWeight(med_name)) * WEIGHT_COEFF, 0);

		medName = (TextView) findViewById(R.textview.med_name);
		medName.setText(med_name.toUpperCase(locale));
		
		favoriteStar = (ImageView) findViewById(R.imageview.favorite);
		
		// The stored favourite state picks the gold or silver star, and the star listener toggles
		// it from there.
		is_favorite = appDB.checkFavorite(med_name); // controlla se il farmaco è tra i preferiti
		if ( is_favorite ) {
			favoriteStar.setBackgroundResource(R.drawable.star_gold);
		} else {
			favoriteStar.setBackgroundResource(R.drawable.star_silver);
		}
		favoriteStar.setOnClickListener(starClickListener);
		
		formLabel = (TextView) findViewById(R.textview.form_label);
		formValue = (TextView) findViewById(R.textview.form_value);
		formValue.setText(appDB.getMedForm(med_name));

		// has_weight takes precedence over has_weight_2. Both bind different layout views into the
		// same fields, so the rest of the class works with whichever set is active.
		if (has_weight) {
			weightLayout = (LinearLayout) findViewById(R.layout.weight);
			weightLayout.setVisibility(View.VISIBLE);

			weightLabel = (TextView) findViewById(R.textview.weight_label);
			weightHint = (TextView) findViewById(R.textview.weight_hint);
			weightUnit = (TextView) findViewById(R.textview.weight_unit);

			weightValue = (EditText) findViewById(R.edittext.weight_picker_value);
			weightPlus = (ImageButton) findViewById(R.button.weight_picker_plus);
			weightMinus = (ImageButton) findViewById(R.button.weight_picker_minus);
			
			weightValue.setOnKeyListener(weightKeyListener);
			weightValue.setOnClickListener(weightClickListener);

		} else if ( has_weight_2 ) {
				weightLayout = (LinearLayout) findViewById(R.layout.weight_2);
				weightLayout.setVisibility(View.VISIBLE);

				weightLabel = (TextView) findViewById(R.textview.weight_label_2);
				weightHint = (TextView) findViewById(R.textview.weight_hint_2);
				weightUnit = (TextView) findViewById(R.textview.weight_unit_2);

				weightValue = (EditText) findViewById(R.edittext.weight_picker_value_2);
				weightPlus = (ImageButton) findViewById(R.button.weight_picker_plus_2);
				weightMinus = (ImageButton) findViewById(R.button.weight_picker_minus_2);

				weightValue.setOnKeyListener(weightKeyListener);
				weightValue.setOnClickListener(weightClickListener);

		} else {
			weightLayout = (LinearLayout) findViewById(R.layout.weight);
			weightLayout.setVisibility(View.GONE);
		}

		field1Layout = (LinearLayout) findViewById(R.layout.field_1);

		if (has_field1) {
			field1Layout.setVisibility(View.VISIBLE);

			field1Label = (TextView) findViewById(R.textview.field1_label);
			field1Label.setText(appDB.getFieldTitle(med_name, 1));

			field1Text = (TextView) findViewById(R.textview.field1_text);
			String field1_text = appDB.getFieldText(med_name, 1);
			field1Text.setTypeface(font_normal);
			field1Text.setText(Html.fromHtml(field1_text));

			// Text whose HTML renders to nothing is hidden rather than left as an empty gap.
			if (field1Text.getText().toString().length() == 0) {
				field1Text.setVisibility(View.GONE);
			}

			// The vials section is hidden and has_vials is cleared on this path. The Enter handler
			// therefore skips the vials label when choosing the next focus.
			vials = (LinearLayout) findViewById(R.layout.vials);
			vials.setVisibility(View.GONE);
			has_vials = false;

			field1Res = (LinearLayout) findViewById(R.layout.field1_result);
			if (field1_res) {
				field1Res.setVisibility(View.VISIBLE);
				field1InfusionLabel = (TextView) findViewById(R.textview.field1_infusion_speed_label);
				// These medicine names replace the first result's label with a note string.
				if ("Bivalirudina".equals(med_name) || "Bivalirudine".equals(med_name) ) {
					field1InfusionLabel.setText(R.string.eptifibatide_note);
				} else if ("Ibutilida".equals(med_name) || "Ibutilide".equals(med_name) ) {
					field1InfusionLabel.setText(R.string.ibutilide_note);
				}
				field1InfusionSpeed = (EditText) findViewById(R.edittext.field1_infusion_value);
			} else {
				field1Res.setVisibility(View.GONE);
			}

		} else {
			field1Layout.setVisibility(View.GONE);
		}

		field2Layout = (LinearLayout) findViewById(R.layout.field_2);

		if (has_field2) {
			field2Layout.setVisibility(View.VISIBLE);
			
			field2Label = (TextView) findViewById(R.textview.field2_label);
			field2Label.setText(appDB.getFieldTitle(med_name, 2));
			
			jokeView = findViewById(R.view.joke_view);
			
			field2Text = (TextView) findViewById(R.textview.field2_text);
			field2Text.setVisibility(View.VISIBLE);
			field2Text.setText(Html.fromHtml(appDB.getFieldText(med_name, 2)));
			field2Text.setTypeface(font_normal);

			if (field2Text.getText().toString().length() == 0) {
				field2Text.setVisibility(View.GONE);
			}

			field2Res = (LinearLayout) findViewById(R.layout.field2_result);
			if (field2_res) {
				field2Res.setVisibility(View.VISIBLE);

				field2InfusionLabel = (TextView) findViewById(R.textview.field2_infusion_speed_label);
				field2InfusionSpeed = (EditText) findViewById(R.edittext.field2_infusion_value);

				field2DosageLabel = (TextView) findViewById(R.textview.field2_dosage_label);
				field2DosageValue = (EditText) findViewById(R.edittext.field2_dosage_value);

				// The dosage row inside the second result stays hidden; only the infusion speed is
				// shown.
				field2DosageLabel.setVisibility(View.GONE);
				field2DosageValue.setVisibility(View.GONE);
			} else {
				field2Res.setVisibility(View.GONE);
			}

		} else {
			field2Layout.setVisibility(View.GONE);
		}

		field3Layout = (LinearLayout) findViewById(R.layout.field_3);

		if (has_field3) {
			field3Label = (TextView) findViewById(R.textview.field3_label);
			field3Label.setText(appDB.getFieldTitle(med_name, 3));
			
			field3Text = (TextView) findViewById(R.textview.field3_text);
			field3Text.setText(Html.fromHtml(appDB.getFieldText(med_name, 3)));
			field3Text.setTypeface(font_normal);
			
			if (field3Text.getText().toString().length() == 0) {
				field3Text.setVisibility(View.GONE);
			}

			field3Res = (LinearLayout) findViewById(R.layout.field3_result);
			if (field3_res) {
				field3Res.setVisibility(View.VISIBLE);

				field3InfusionLabel = (TextView) findViewById(R.textview.field3_infusion_speed_label);
				field3InfusionSpeed = (EditText) findViewById(R.edittext.field3_infusion_value);
			} else {
				field3Res.setVisibility(View.GONE);
			}

			field3Layout.setVisibility(View.VISIBLE);

		} else {

			field3Layout.setVisibility(View.GONE);
		}

		// With has_dosages, the weight input starts locked, and choosing a dosage unlocks it in
		// dosageClickListener. With has_dosages_2, the weight input is unlocked at once and the
		// dosage picker depends on the weight state instead.
		if (has_dosages) {
			dosagePicker = (LinearLayout) findViewById(R.layout.dosage_picker);
			dosagePicker.setVisibility(View.VISIBLE);

			dosageLabel = (TextView) findViewById(R.textview.dosage_label);
			dosageValue = (TextView) findViewById(R.textview.dosage_value);
			dosageIcon = (ImageView) findViewById(R.imageview.pick_dosage);

			lockPickerLayout(true);
			dosagePicker.setOnClickListener(new PickerSelectionListener(med_name));
			dosage_locked = false;

		} else if ( has_dosages_2 ) {
			dosagePicker = (LinearLayout) findViewById(R.layout.dosage_picker_2);

			dosageLabel = (TextView) findViewById(R.textview.dosage_label_2);
			dosageValue = (TextView) findViewById(R.textview.dosage_value_2);
			dosageIcon = (ImageView) findViewById(R.imageview.pick_dosage_2);
			dosagePicker.setVisibility(View.VISIBLE);

			lockPickerLayout(false);

			// This needs field2InfusionSpeed to be bound already, which happens only when
			// has_field2 and field2_res are set.
			field2InfusionSpeed.setText(R.string.standby_value);

			// If the weight field is empty, tapping the picker only warns that a weight is needed.
			// The weight watcher swaps the real picker listener back in once a weight is entered.
			if (has_weight) {
				if (weightValue.getText().toString().length() == 0) {
					dosagePicker.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showAlert(MSG_WEIGHT);
						}
					});

					dosage_locked = true;
				} else {
					dosagePicker.setOnClickListener(new PickerSelectionListener(med_name));
					dosage_locked = false;
				}
			} else if ( has_weight_2 ) {

				lockPickerLayout(true);

				dosagePicker.setOnClickListener(new PickerSelectionListener(med_name));
				dosage_locked = false;
			}
		} else {
			dosagePicker = (LinearLayout) findViewById(R.layout.dosage_picker);
			dosagePicker.setVisibility(View.GONE);
			lockPickerLayout(false);
		}

		eventPicker = (LinearLayout) findViewById(R.layout.event_picker);

		// When the medicine has events, every other section is hidden and only the event picker is
		// shown.
		if (has_events) {
			eventPicker.setVisibility(View.VISIBLE);

			if (has_weight || has_weight_2) {
				weightLayout.setVisibility(View.GONE);
			}
			if (has_dosages || has_dosages_2) {
				dosagePicker.setVisibility(View.GONE);
			}
			if (has_field1) {
				field1Layout.setVisibility(View.GONE);
			}
			if (has_field2) {
				field2Layout.setVisibility(View.GONE);
			}
			if (has_field3) {
				field3Layout.setVisibility(View.GONE);
			}

			eventLabel = (TextView) findViewById(R.textview.event_label);
			eventValue = (TextView) findViewById(R.textview.event_value);
			eventIcon = (ImageView) findViewById(R.imageview.pick_event);

			eventPicker.setOnClickListener(new PickerSelectionListener(med_name));

		} else {

			eventPicker.setVisibility(View.GONE);
		}

		// The list-launched instance hands over to a fresh INFO instance for the second name,
		// carrying the tab, list position and unit, and then finishes itself.
		if (launcher.equals("FULLLIST") || launcher.equals("FAVORITES")) {
			Intent i = new Intent(MedInfoActivity.this, MedInfoActivity.class);
			i.putExtra("med_name_2", real_med_name);
			i.putExtra("launcher", "INFO");
			i.putExtra("tab", tab);
			i.putExtra("list_pos", listPos);
			i.putExtra("isKG", isKG);

			startActivity(i);

			finish();
		}
		
		// This also runs on the instance that has just called finish, so every bound view gets its
		// font before the activity goes away.
		setFieldsTypeface();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		appDB.close();
	}

	@Override
	public void onBackPressed() {
		appDB.close();

		Intent i = new Intent(this, TabLayoutActivity.class);

		i.putExtra("isKG", isKG);
		i.putExtra("list_pos", listPos);
		i.putExtra("tab", tab);
		startActivity(i);
		finish();
	}
	
	private void setFieldsTypeface() {
		// Each font change is guarded by the same flags that decided whether onCreate bound the
		// view, so unbound fields are never touched.
		medName.setTypeface(font_bold);
		formLabel.setTypeface(font_bold);
		formValue.setTypeface(font_normal);
			
		if (has_weight || has_weight_2) {
			weightLabel.setTypeface(font_bold);
			weightHint.setTypeface(font_bold);
			weightUnit.setTypeface(font_bold);
			weightValue.setTypeface(font_bold);
		}
		if (has_dosages || has_dosages_2) {
			dosageLabel.setTypeface(font_bold);
			dosageValue.setTypeface(font_normal);
		}
		if (has_field1) {
			field1Label.setTypeface(font_bold);
			if (field1_res) {
				field1InfusionLabel.setTypeface(font_bold);
				field1InfusionSpeed.setTypeface(font_bold);
			}
		}
		if (has_field2) {
			field2Label.setTypeface(font_bold);
			if (field2_res) {
				field2InfusionLabel.setTypeface(font_bold);
				field2InfusionSpeed.setTypeface(font_bold);
			}	
		}
		if (has_field3) {
			field3Label.setTypeface(font_bold);
			if (field3_res) {
				field3InfusionLabel.setTypeface(font_bold);
				field3InfusionSpeed.setTypeface(font_bold);
			}
		}
		if (has_events) {
			eventLabel.setTypeface(font_bold);
			eventValue.setTypeface(font_normal);
		}
	}

	/**
	 * With lock true, the weight is cleared and made unfocusable, plus/minus taps go to
	 * weightClickListener (which warns to pick a dosage), the results show standby, and the chosen
	 * dosage is forgotten. With lock false, the field is enabled and filled with the start weight
	 * if empty, the results are computed directly, and the watcher and press-and-hold handlers are
	 * attached. Nothing changes when the medicine has no weight section.
	 */
	private void lockPickerLayout(boolean lock) {
		if (has_weight || has_weight_2) {
			if (lock) {
				weightValue.setText(null);
				weightValue.setClickable(true);
				weightValue.setFocusable(false);
				weightValue.setFocusableInTouchMode(false);

				weightPlus.setOnClickListener(weightClickListener);
				weightMinus.setOnClickListener(weightClickListener);
				
				if (field1_res) {
					field1InfusionSpeed.setText(R.string.standby_value);
				}
				if (field2_res) {
					field2InfusionSpeed.setText(R.string.standby_value);
				}

				picker_locked = true;
				dosage_string = "";

			} else {
				weightValue.setEnabled(true);
				weightValue.setClickable(true);
				weightValue.setFocusable(true);
				weightValue.setFocusableInTouchMode(true);
				
				weightPlus.setEnabled(true);
				weightPlus.setClickable(true);
				weightMinus.setEnabled(true);
				weightMinus.setClickable(true);

				// Filling an empty field with the start weight ensures the parseInt below has a
				// number. This step runs before the watcher is attached, which is why the results
				// are computed here and not by the watcher.
				if (weightValue.getText().toString().length() == 0) {
					weightValue.setText(start_weight);
				} else {
					weightValue.setText(weightValue.getText().toString());
				}

				if (isKG) {
					weightUnit.setText(getResources().getString(R.string.unit_1));
				} else {
					weightUnit.setText(getResources().getString(R.string.unit_2));
				}

				int weight_value = Integer.parseInt(weightValue.getText().toString());

				if (isKG) {
					if (has_field1 && field1_res) {
						field1InfusionSpeed.setText(Float.toString(calculateBolus(weight_value)) + " " + infusion_unit_1);
					}
					if (has_field2 && field2_res) {
						if (!dosage_locked) {
							field2InfusionSpeed.setText(Float.toString(calculateInfusion(weight_value)) + " " + infusion_unit_2);
						} else {
							field2InfusionSpeed.setText(R.string.standby_value);
						}
					}
				} else {
					// The pound value is converted to whole kilograms before the calculation. For
					// example, 154 lb divided by the coefficient is 69.85, which rounds to 70 kg.
					if (has_field1 && field1_res) {
						field1InfusionSpeed.setText(Float.toString(
								calculateBolus(roundValue(weight_value / WEIGHT_COEFF, 0))) + " " + infusion_unit_1);
					}
					if (has_field2 && field2_res) {
						if (!dosage_locked) {
							field2InfusionSpeed.setText(Float.toString(
									calculateInfusion(roundValue(weight_value / WEIGHT_COEFF, 0))) + " " + infusion_unit_2);
						} else {
							field2InfusionSpeed.setText(R.string.standby_value);
						}
					}
				}

				picker_locked = false;

				// Attached on each unlock. From here on, every text change recomputes the results.
				weightValue.addTextChangedListener(weightChangeListener);

				// The activity itself handles plus/minus taps, touches and keys. This replaces the
				// warning listener set while the field was locked.
				weightPlus.setOnClickListener(this);
				weightPlus.setOnTouchListener(this);
				weightPlus.setOnKeyListener(this);
				
				weightMinus.setOnClickListener(this);
				weightMinus.setOnTouchListener(this);
				weightMinus.setOnKeyListener(this);
			}
		}
	}

	/**
	 * Opens the list dialog for the picker it is attached to. The event picker always opens its
	 * list; the dosage picker opens its list only when has_weight or has_dosages_2 is set.
	 */
	public class PickerSelectionListener implements OnClickListener {

		private String med_name;

		public PickerSelectionListener(String med_name) {
			this.med_name = med_name;
		}

		@Override
		public void onClick(View v) {

			if (v.equals(eventPicker)) {

				showList(this.med_name, PICK_EVENT);

			} else if (v.equals(dosagePicker)) {

				if ( has_weight || has_dosages_2 ) {
					showList(this.med_name, PICK_DOSAGE);
				}
			}
		}
	}
	
	private OnClickListener starClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The flag is flipped first, then the star, the toast and the stored favourite follow
			// the new value.
			is_favorite = !is_favorite;
			if ( is_favorite ) {
				favoriteStar.setBackgroundResource(R.drawable.star_gold);
				showNotification(MSG_FAVORITE_1);
			} else {
				favoriteStar.setBackgroundResource(R.drawable.star_silver);
				showNotification(MSG_FAVORITE_2);
			}
			
			appDB.setFavorite(med_name, is_favorite);
		}
	};

	/**
	 * Stores the chosen event and its note in the static strings, marks the event picker green,
	 * and for the two bivalirudin names locks or unlocks the dosage. It then runs the medicine
	 * logic, moves focus and closes the dialog.
	 */
	private OnItemClickListener eventClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long row) {

			TextView event = (TextView) v.findViewById(R.textview.event_item);
			TextView note = (TextView) v.findViewById(R.textview.event_note);

			String event_value = event.getText().toString();
			String note_value = note.getText().toString();

			event_string = event_value;
			event_note_string = note_value;

			// Setting the field to its own text fires the weight watcher so the results are
			// recomputed. An empty field gets the start weight instead.
			if ((has_weight || has_weight_2) && !picker_locked) {
				if (weightValue.getText().toString().length() != 0) {
					weightValue.setText(weightValue.getText().toString());
				} else {
					weightValue.setText(start_weight);
				}
			}

			eventPicker.setBackgroundResource(R.drawable.picker_bg_2);
			eventIcon.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.green));

			eventLabel.setTextColor(getApplicationContext().getResources().getColor(R.color.green));

			if ("Bivalirudina".equals(med_name) || "Bivalirudine".equals(med_name) ) { // first event: infusion on standby, second event: infusion calculated
				// The event is matched by position in the list that showList loaded, so the
				// database order of the first two events decides which one locks the dosage.
				if ( event_string.equals(events.get(0)) ){
					dosagePicker.setBackgroundResource(R.drawable.picker_bg_1);
					dosageIcon.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.red));
					dosageLabel.setTextColor(getApplicationContext().getResources().getColor(R.color.red));
					
					dosageValue.setText(R.string.select_hint);
					dosage_locked = true;
					
					field2InfusionSpeed.setText(R.string.standby_value);
					
				} else if ( event_string.equals(events.get(1)) ){
					lockPickerLayout(false);
					dosage_locked = false;
					
					if (weightValue.getText().toString().length() != 0) {
						int weight_value = Integer.valueOf(weightValue.getText().toString());
						if (isKG) {
							field2InfusionSpeed.setText(Float.toString(calculateInfusion(weight_value)) + " " + infusion_unit_2);
						} else {
							field2InfusionSpeed.setText(Float.toString(calculateInfusion(roundValue(weight_value / WEIGHT_COEFF, 0))) + " " + infusion_unit_2);
						}
					} else {
						field2InfusionSpeed.setText(R.string.standby_value);
					}
				}
			}

			eventValue.setText(event_value);

			// The event strings are set before this call. The call is made with weight 0 and its
			// return value is not used here.
			MedicineLogic logic = new MedicineLogic(med_name, 0, getApplicationContext());
			logic.switchLogic();

			if (has_weight) {
				weightValue.requestFocus();
			} else if (field1_res) {
				field1InfusionLabel.requestFocus();
			} else if (has_field1) {
				field1Text.requestFocus();
			}

			pickerDialog.dismiss();
		}
	};

	/**
	 * Stores the chosen dosage in dosage_string, which the weight watcher later uses to restore
	 * the picker's green state. It then unlocks the weight input and dismisses the dialog.
	 */
	private OnItemClickListener dosageClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long row) {
			TextView dosage = (TextView) v.findViewById(R.textview.dosage_item);
			String dosage_value = dosage.getText().toString();

			dosageValue.setText(dosage_value);
			dosage_string = dosage_value;
			dosage_locked = false;

			dosagePicker.setBackgroundResource(R.drawable.picker_bg_2);
			dosageIcon.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.green));

			dosageLabel.setTextColor(getApplicationContext().getResources().getColor(R.color.green));

			lockPickerLayout(false);
			
			// The picker becomes focusable just long enough to take focus, which pulls it away
			// from the weight field, and is then made unfocusable again.
			if (has_dosages_2) {
				dosagePicker.setFocusable(true);
				dosagePicker.setFocusableInTouchMode(true);
				dosagePicker.requestFocus();
				dosagePicker.setFocusable(false);
				dosagePicker.setFocusableInTouchMode(false);
			}

			pickerDialog.dismiss();
		}
	};

	private OnClickListener weightClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// While the weight is locked, any tap on the field or on plus/minus only warns to
			// choose a dosage first. Otherwise, tapping the field clears it, and the watcher then
			// shows standby results.
			if (picker_locked) {
				showAlert(MSG_DOSAGE);
			} else if (v.equals(weightValue)) {
				weightValue.setText(null);
			}

		}
	};

	private OnKeyListener weightKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Handles Enter only on key down and consumes it. It hides the keyboard, restores the
			// start weight if the field is empty, and otherwise checks the value against the
			// limits in the selected unit. For example, with a 40 kg minimum, entering 35 warns
			// that the weight is below 40 kg, and OK clears the field.
			if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				if (v.equals(weightValue)) {

					if (weightValue.getText().toString().length() == 0) {
						weightValue.setText(start_weight);
					} else {
						int weight_value = Integer.parseInt(weightValue.getText().toString());

						if (isKG) {
							if (weight_value < minWeightKG) {
								showAlert(MSG_UNDERFLOW_KG);
							} else if (weight_value > maxWeightKG) {
								showAlert(MSG_OVERFLOW_KG);
							}
						} else if (!isKG) {
							if (weight_value < minWeightLB) {
								showAlert(MSG_UNDERFLOW_LB);
							} else if (weight_value > maxWeightLB) {
								showAlert(MSG_OVERFLOW_LB);
							}
						}
					}

					// Prossimo campo da focalizzare
					if (has_vials) {
						vialsLabel.requestFocus();
					} else if (has_field1) {
						field1Text.requestFocus();
					} else if (field1_res) {
						field1InfusionLabel.setFocusable(true);
						field1InfusionLabel.setFocusableInTouchMode(true);
						field1InfusionLabel.requestFocus();
						field1InfusionLabel.setFocusable(false);
						field1InfusionLabel.setFocusableInTouchMode(false);
					}
				}
				return true;
			}
			return false;
		}
	};

	private TextWatcher weightChangeListener = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// Reads the whole field each time and ignores the change arguments.
			Integer weight_value = 0;

			if (weightValue.getText().toString().length() != 0) {

				// For weight-plus-dosage medicines, a non-empty weight unlocks the dosage picker.
				// It turns green if a dosage was already chosen and red with the select hint if
				// not, and the real picker listener replaces the warning one either way.
				if ((has_weight && has_dosages_2)) {

					if (!dosage_string.equals("")) {
						dosagePicker.setBackgroundResource(R.drawable.picker_bg_2);
						dosageIcon.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.green));

						dosageLabel.setTextColor(getApplicationContext().getResources().getColor(R.color.green));

						dosageValue.setText(dosage_string);
						dosage_locked = false;
					} else {
						dosagePicker.setBackgroundResource(R.drawable.picker_bg_1);
						dosageIcon.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.red));

						dosageLabel.setTextColor(getApplicationContext().getResources().getColor(R.color.red));

						dosageValue.setText(R.string.select_hint);
						dosage_locked = true;
					}

					dosagePicker.setOnClickListener(new PickerSelectionListener(med_name));
				}

				// The results use the dosage_locked value just decided above, so the infusion
				// stays unchanged while no dosage is chosen.
				weight_value = Integer.valueOf(weightValue.getText().toString());

				if (isKG) {
					if (has_field1 && field1_res) {
						field1InfusionSpeed.setText(Float.toString(calculateBolus(weight_value)) + " " + infusion_unit_1);
					}
					if (has_field2 && field2_res && !dosage_locked) {
						field2InfusionSpeed.setText(Float.toString(calculateInfusion(weight_value)) + " " + infusion_unit_2);
					}
				} else {
					if (has_field1 && field1_res) {
						field1InfusionSpeed.setText(Float.toString(calculateBolus(roundValue(weight_value / WEIGHT_COEFF, 0))) + " " + infusion_unit_1);
					}
					if (has_field2 && field2_res && !dosage_locked) {
						field2InfusionSpeed.setText(Float.toString(calculateInfusion(roundValue(weight_value / WEIGHT_COEFF, 0))) + " " + infusion_unit_2);
					}
				}

			} else {
				
				// An empty weight re-locks the dosage picker and puts every shown result back to
				// standby.
				if ((has_weight && has_dosages_2)) {
					dosagePicker.setBackgroundResource(R.drawable.picker_bg_1);
					dosageIcon.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.red));

					dosageLabel.setTextColor(getApplicationContext().getResources().getColor(R.color.red));

					dosageValue.setText(R.string.select_hint);
					field2InfusionSpeed.setText(R.string.standby_value);

					dosagePicker.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showAlert(MSG_WEIGHT);
						}
					});

					dosage_locked = true;
				}

				if (has_field1 && field1_res) {
					field1InfusionSpeed.setText(R.string.standby_value);
				}
				if (has_field2 && field2_res) {
					field2InfusionSpeed.setText(R.string.standby_value);
				}
				if (has_field3 && field3_res) {
					field3InfusionSpeed.setText(R.string.standby_value);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};

	/**
	 * Copies the event and note lists into arrays when it is built. notes must be at least as long
	 * as events, because each row reads both at the same index.
	 */
	class EventCustomAdapter extends BaseAdapter {

		private TextView event;
		private TextView note;

		String[] events;
		String[] notes;
		
		EventCustomAdapter() {
			
		}

		EventCustomAdapter(ArrayList<String> events, ArrayList<String> notes) {
			this.events = events.toArray(new String[events.size()]);
			this.notes = notes.toArray(new String[notes.size()]);
		}

		@Override
		public int getCount() {
			return events.length;
		}

		@Override
		public String getItem(int position) {
			return events[position] + "\n" + notes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position and convertView is not reused. A missing or
			// empty note hides the note line.
			View row = getLayoutInflater().inflate(R.layout.event_item, parent, false);
			
			event = (TextView) row.findViewById(R.textview.event_item);
			event.setTypeface(font_normal);
			event.setText(events[position].toString());
				
			note = (TextView) row.findViewById(R.textview.event_note);
			note.setTypeface(font_normal);
			if (notes[position] != null) {
				note.setText(notes[position].toString());
			} else {
				note.setText(null);
			}

			if (note.getText().toString().length() == 0) {
				note.setVisibility(View.GONE);
			}

			return row;
		}
	}

	/**
	 * Same structure as the event adapter, for dosage names and their notes.
	 */
	class DosageCustomAdapter extends BaseAdapter {

		private TextView dosage;
		private TextView note;

		String[] dosages;
		String[] notes;
		
		DosageCustomAdapter() {
			
		}
		
		DosageCustomAdapter(ArrayList<String> dosages, ArrayList<String> notes) {
			this.dosages = dosages.toArray(new String[dosages.size()]);
			this.notes = notes.toArray(new String[notes.size()]);
		}

		@Override
		public int getCount() {
			return dosages.length;
		}

		@Override
		public String getItem(int position) {
			return dosages[position] + "\n" + notes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.dosage_item, parent, false);
			
			dosage = (TextView) row.findViewById(R.textview.dosage_item);
			dosage.setTypeface(font_normal);
			dosage.setText(dosages[position].toString());

			note = (TextView) row.findViewById(R.textview.dosage_note);
			note.setTypeface(font_normal);
			if (notes[position] != null) {
				note.setText(notes[position].toString());
			} else {
				note.setText(null);
			}

			if (note.getText().toString().length() == 0) {
				note.setVisibility(View.GONE);
			}

			return row;
		}
	}

	// Utilities methods
	private Integer roundValue(double value, int nDecs) {
		// Scales by 10 to the nDecs, rounds to the nearest whole number, scales back and truncates
		// to int. With nDecs 0 this is plain rounding: 69.85 becomes 70 and 69.4 becomes 69.
		return (int) (Math.round(Math.pow(10, nDecs) * value) / Math.pow(10, nDecs));
	}

	/**
	 * Builds a cancelable dialog with a bold header and a list. Items and notes are reloaded from
	 * the database on each call, and the activity's lists are replaced. The dialog is kept in
	 * pickerDialog so the item listener can dismiss it.
	 */
	private void showList(String med_name, int type) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View listLayout = inflater.inflate(R.layout.picker_list, null, false);
		TextView listHeader = (TextView) inflater.inflate(R.layout.picker_list_head, null, false);

		switch (type) {
		case PICK_EVENT:
			listHeader.setText(R.string.select_event);
			break;
		case PICK_DOSAGE:
			listHeader.setText(R.string.select_dosage);
			break;
		}

		listHeader.setTypeface(font_bold);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCustomTitle(listHeader);
		builder.setView(listLayout);
		builder.setCancelable(true);

		switch (type) {
		case PICK_EVENT:
			events = appDB.getEventsItems(med_name);
			events_notes = appDB.getEventsNotes(med_name);

			eventAdapter = new EventCustomAdapter(events, events_notes);

			eventList = (ListView) listLayout.findViewById(R.listview.picker_list);
			eventList.setAdapter(eventAdapter);

			eventList.setOnItemClickListener(eventClickListener);
			break;
		case PICK_DOSAGE:
			dosages = appDB.getDosageItems(med_name);
			notes = appDB.getDosageNotes(med_name);

			dosageAdapter = new DosageCustomAdapter(dosages, notes);

			dosageList = (ListView) listLayout.findViewById(R.listview.picker_list);
			dosageList.setAdapter(dosageAdapter);

			dosageList.setOnItemClickListener(dosageClickListener);
			break;
		}

		this.pickerDialog = builder.create();
		pickerDialog.show();
	}

	// Calculation methods
	private float calculateBolus(int weight_value) {
		// Runs the medicine logic in bolus mode for a weight in whole kilograms. The callers
		// convert pounds before calling.
		MedicineLogic logic = new MedicineLogic(med_name, weight_value, MedicineLogic.BOLUS, this);
		return logic.switchLogic();
	}

	private float calculateInfusion(int weight_value) {
		// Same as calculateBolus but in infusion mode. The result is shown in the second result
		// field.
		MedicineLogic logic = new MedicineLogic(med_name, weight_value, MedicineLogic.INFUSION, this);
		return logic.switchLogic();
	}

	private void showNotification(final int type) {
		
		// The handler is created here on the calling UI thread, so the toast is built on that
		// thread. It must be assigned before the thread starts, because the thread posts through
		// this field.
		this.notification = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == MSG_DOSAGE) {
					View view = LayoutInflater.from(MedInfoActivity.this).inflate(R.layout.notification, null);

					TextView text = (TextView) view.findViewById(R.textview.notification);
					text.setText(msg.obj.toString());
					text.setTypeface(font_bold);

					Toast toast = new Toast(MedInfoActivity.this);
					toast.setView(view);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.show();

					super.handleMessage(msg);
				}
			}
		};
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread only picks the added or removed text and posts it. Both
				// favourite cases use MSG_DOSAGE as the message code, which is the only code the
				// handler acts on.
				Message msg = new Message();
				msg.what = MSG_DOSAGE;

				switch (type) {
				case MSG_FAVORITE_1:
					msg.obj = getResources().getString(R.string.favorite_alert1);
					break;
				case MSG_FAVORITE_2:
					msg.obj = getResources().getString(R.string.favorite_alert2);
					break;
				}
				notification.sendMessage(msg);
			}
		}).start();
	}

	private void showAlert(final int type) {
		// Builds a warning dialog whose message depends on the type; range warnings append the
		// limit and unit. Pressing OK on a range warning clears the weight and focuses it, and
		// through the watcher this also resets the results to standby.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.warning_title);

		switch (type) {
		case MSG_DOSAGE:
			alert.setMessage(R.string.dosage_warning);
			break;
		case MSG_WEIGHT:
			alert.setMessage(R.string.weight_warning);
			break;
		case MSG_UNDERFLOW_KG:
			alert.setMessage(underflow_warning + " " + minWeightKG + " kg.");
			break;
		case MSG_UNDERFLOW_LB:
			alert.setMessage(underflow_warning + " " + minWeightLB + " lb.");
			break;
		case MSG_OVERFLOW_KG:
			alert.setMessage(overflow_warning + " " + maxWeightKG + " kg.");
			break;
		case MSG_OVERFLOW_LB:
			alert.setMessage(overflow_warning + " " + maxWeightLB + " lb.");
			break;
		}

		alert.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (type) {
				case MSG_UNDERFLOW_KG:
				case MSG_UNDERFLOW_LB:
				case MSG_OVERFLOW_KG:
				case MSG_OVERFLOW_LB:
					weightValue.setText(null);
					weightValue.requestFocus();
					break;
				}
				dialog.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * Adds one only while the value is below the maximum for the selected unit. For example, with
	 * a 150 kg maximum, 149 becomes 150 and 150 stays 150. An empty field is left unchanged.
	 */
	private void incWeight() {
		if (weightValue.getText().toString().length() != 0) {
			Integer weight_value = Integer.valueOf(weightValue.getText().toString());
			if ((isKG && weight_value < this.maxWeightKG) || (!isKG && weight_value < this.maxWeightLB)) {
				weight_value++;
				weightValue.setText(roundValue(weight_value, 0).toString());
			}
		}
	}

	/**
	 * Subtracts one only above the floor of 1 kg or 2 lb, so 1 kg or 2 lb is the smallest value
	 * these buttons reach. An empty field is left unchanged.
	 */
	private void decWeight() {
		if (weightValue.getText().toString().length() != 0) {
			Integer weight_value = Integer.valueOf(weightValue.getText().toString());
			if ((isKG && weight_value > 1) || (!isKG && weight_value > 2)) {
				weight_value--;
				weightValue.setText(roundValue(weight_value, 0).toString());
			}
		}
	}

	/**
	 * Starts at most one repeat executor per hold. The first step comes 200 ms after the press and
	 * then every 200 ms, which leaves a quick tap to the click handler. Clearing weight_repeated
	 * here lets the click after a short press still step once.
	 */
	private void startUpdating(boolean inc) {
		if (updater == null) {
			weight_repeated = false;
			updater = Executors.newSingleThreadScheduledExecutor();
			updater.scheduleAtFixedRate(new UpdateWeightTask(inc), 200, 200, TimeUnit.MILLISECONDS);
		}
	}

	private void stopUpdating() {
		// Interrupts the repeat task and clears the reference, so the next press can start a new
		// executor.
		updater.shutdownNow();
		updater = null;
	}

	/**
	 * Tap handler for the plus and minus buttons, active once the weight is unlocked.
	 */
	public void onClick(View v) {
		// Releasing a touch or key clears updater before the click arrives, so a single tap still
		// steps once. The click that ends a hold whose repeat has stepped is skipped, so a hold is
		// not counted twice.
		if (updater == null && !weight_repeated) {
			if (v.equals(weightPlus)) {
				this.incWeight();
			} else if (v.equals(weightMinus)) {
				this.decWeight();
			}
		}
	}

	/**
	 * Starts repeating on press and stops on release or cancel. It returns false so the button
	 * still produces its normal click after the touch.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean is_released = (event.getAction() == MotionEvent.ACTION_UP
			|| event.getAction() == MotionEvent.ACTION_CANCEL);
		boolean is_pressed = (event.getAction() == MotionEvent.ACTION_DOWN);

		if (is_released) {
			stopUpdating();
		} else if (is_pressed) {
			startUpdating(v.equals(weightPlus));
		}

			return false;
		}
	
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The keyboard version of the touch handler: holding the D-pad centre or Enter repeats the
		// step, and releasing it stops the repeat. It returns false so the key can still turn into
		// a click.
		final boolean isKeyOfInterest = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
		final boolean is_released = event.getAction() == KeyEvent.ACTION_UP;
		boolean is_pressed = event.getAction() == KeyEvent.ACTION_DOWN && event.getAction() != KeyEvent.ACTION_MULTIPLE;

		if (isKeyOfInterest && is_released) {
			stopUpdating();
		} else if (isKeyOfInterest && is_pressed) {
			startUpdating(v.equals(weightPlus));
		}
		return false;
	}

	/**
	 * Runs on the executor thread and only posts a message, leaving the weight change to the
	 * UI-thread handler.
	 */
	private class UpdateWeightTask implements Runnable {
		private boolean inc;

		public UpdateWeightTask(boolean inc) {
			this.inc = inc;
		}
		
		@Override
		public void run() {
			if (inc) {
				handler.sendEmptyMessage(MSG_INC);
			} else {
				handler.sendEmptyMessage(MSG_DEC);
			}
		}
	}
}
