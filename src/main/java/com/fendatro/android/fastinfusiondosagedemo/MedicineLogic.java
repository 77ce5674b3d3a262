/*
 * Turns a medicine name, a patient weight and a mode (bolus, infusion, or none) into a dose figure
 * read from fixed weight-band tables. The constructor records these inputs, then opens a
 * language-specific SQLite helper and loads the medicine's event and dosage label lists. Call
 * switchLogic next. It maps the name to an enum constant, picks the matching table method, and
 * closes the helper before returning. Some branches also read event_string and dosage_string from
 * MedInfoActivity. They compare those strings against the loaded labels by position, and for one
 * medicine they toggle that activity's views instead of computing a number.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import android.content.Context;
import android.database.SQLException;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The float results come from hard-coded if/else chains over weight bands, so each table edit has
 * to keep its band bounds contiguous.
 */
public class MedicineLogic {
		
	/**
	 * This is boxed, so comparisons like weight <= 40 auto-unbox it, and a null weight would throw
	 * a NullPointerException at the first comparison.
	 */
	private Integer weight;
	/**
	 * This holds the last bolus computed by a table method, and the same value is also returned.
	 */
	private float bolus;
	/**
	 * This holds the last infusion computed by a table method, and the same value is also
	 * returned.
	 */
	private float infusion;
	static final int BOLUS = 1;
	static final int INFUSION = 2;
	/**
	 * The value must match an Emergency constant name exactly, including case, or switchLogic
	 * fails in valueOf.
	 */
	private String med_name;	
	/**
	 * Either BOLUS, INFUSION or 0, where 0 means neither mode was requested.
	 */
	private int logic;
	private Context context;
	/**
	 * These are the event labels for med_name, loaded in openDatabase and compared by index 0 and
	 * 1 against MedInfoActivity.event_string.
	 */
	private ArrayList<String> eventi = new ArrayList<String>();
	/**
	 * These are the dosage labels for med_name, compared by index 0 to 3 against
	 * MedInfoActivity.dosage_string to choose an infusion table.
	 */
	private ArrayList<String> dosaggi = new ArrayList<String>();
	private DBHelper appDB = null;
	/**
	 * getDisplayLanguage names the default locale's language in that locale, so an Italian device
	 * yields "italiano", and openDatabase uses this to choose the database file.
	 */
	String language = Locale.getDefault().getDisplayLanguage();
	
	/**
	 * The constants are spelling variants of the same three medicines, so several constants share
	 * one case in switchLogic.
	 */
	private enum Emergency
	{
		Aminofillina,
		Aminofilline,
		Aminofilina,
		Bivalirudina,
		Bivalirudine,
		Ibutilide,
		Ibutilida;
		
		/**
		 * valueOf is case-sensitive and throws IllegalArgumentException for any name that is not a
		 * constant, and NullPointerException for null.
		 */
		public static Emergency toEmergency(String str)
		{
			return valueOf(str);
		}
	}	
	
	/**
	 * This constructor is used when a weight is known, and it opens the database, so construction
	 * can throw if the database cannot be created or opened.
	 */
	public MedicineLogic( String medicine, Integer weight_value, int medicine_logic, Context ctx) {
		this.med_name = medicine;
		this.weight = weight_value;
		this.context = ctx;
		
		switch ( medicine_logic ) {
			case BOLUS:
				logic = BOLUS;
				break;
			
			case INFUSION:
				logic = INFUSION;
				break;
				
			// An unknown mode leaves logic at its field default of 0, which gives the same
			// behaviour as the weightless constructor's event-only mode.
			default:
				;
				break;				
		}
		// This must come after med_name is set, because openDatabase loads the event and dosage
		// lists for that name.
		openDatabase();
	}
	
	/**
	 * This constructor takes no weight, for callers that only need the event-driven view update
	 * rather than a dose.
	 */
	public MedicineLogic( String medicine, int medicine_logic, Context ctx) {
		this.med_name = medicine;
		this.weight = 0; // (for Bivalirudina events it could be 0)
		this.context = ctx;
		
		switch ( medicine_logic ) {
			case BOLUS:
				logic = BOLUS;
				break;
			
			case INFUSION:
				logic = INFUSION;
				break;
				
			default:
				logic = 0;
				break;				
		}
		// This loads the label lists now, so the later index lookups in the table methods depend
		// on how many rows the database returns.
		openDatabase();
	}

	// We load the DB for the current language and get the events and dosage items for this medicine
	private void openDatabase() {
		
		// Different language
		if ( language.equalsIgnoreCase("italiano"))
			appDB = new DBHelper(context, "db_ita.sqlite" );
		else if ( language.equalsIgnoreCase("português"))
			appDB = new DBHelper(context, "db_por.sqlite");
		else // default DB - english
			appDB = new DBHelper(context, "db_eng.sqlite");
		
		// createDataBase runs before openDataBase so the chosen file exists when it is opened.
		try {
			appDB.createDataBase();		
		} 
		catch (IOException ioe) {
			// A failed creation is turned into an unchecked Error carrying a localized message, so
			// callers of the constructor see no checked exception.
			throw new Error(context.getResources().getString(R.string.db_create_error));
		}
		try {
			appDB.openDataBase();
		}
		catch(SQLException sqle){
			// An SQLException is rethrown unchanged and propagates out of the constructor.
			throw sqle;
		}
		// These lists are loaded while the helper is open, so the table methods can use them after
		// switchLogic closes the helper.
		eventi = appDB.getEventsItems(med_name);
		dosaggi = appDB.getDosageItems(med_name);		
	}

	/**
	 * Returns the computed dose, or 0 when no table applies. It always closes the helper, so field
	 * text cannot be read from this instance afterwards.
	 */
	public float switchLogic() {
		float result = 0;
		
		// An unmatched name throws here, before the helper is closed.
		switch ( Emergency.toEmergency(med_name))
		{
			case Aminofillina:
			case Aminofilline:
			case Aminofilina:
				result = aminofillina();
				break;
			case Bivalirudina:
			case Bivalirudine:	// Special case: without a logic only the fields for the selected event are shown
				// With logic 0, views are updated and result stays 0. With a mode set, a dose is
				// computed instead.
				if ( logic == 0 ) {
					bivalirudina_eventi();
					break;
				}
				else {
					result = bivalirudina();
					break;
				}
			case Ibutilide:
			case Ibutilida:
				result = ibutilide();
				break;
			// This branch cannot be reached for a valid constant because every enum constant has a
			// case, but it keeps result at 0.
			default: result = 0;
		}
		// The null check guards the close, and bivalirudina_eventi has already read its field text
		// by this point.
		if ( appDB != null )
			appDB.close();
		return result;
	}
	
	
	
	/**
	 * The logic mode is ignored here, so a bolus figure is returned even when INFUSION was
	 * requested.
	 */
	private float ibutilide() {
		
		bolus = 0;
		
		// With the bands at 40 and 60 kg, a 55 kg weight falls in (50, 60] and gives 6. The
		// weightless constructor's weight of 0 gives 4.
		if ( weight <= 40 )
			bolus = 4;
		else if ( weight > 40 && weight <= 50 )
			bolus = 5;
		else if ( weight > 50 && weight <= 60 )
			bolus = 6;
		else if ( weight > 60 )
			bolus = 10;
		
		return bolus;
	}	
	
	/**
	 * Picks a table by the selected event (eventi index 0 or 1), then by mode, and for event 0
	 * infusion also by the selected dosage label. Any mismatch yields 0.
	 */
	private float bivalirudina() {	
		
		// eventi.get(0) throws IndexOutOfBoundsException if the database returned no events for
		// this medicine.
		if ( MedInfoActivity.event_string.equals(eventi.get(0)) ) {
		     
			switch( logic ) {
				case BOLUS:
					bolus = 0;
					// The bands are 5 kg wide and half-open, starting at 43. For example, 70 kg
					// satisfies 68 <= w < 73 and gives 10.5, anything under 43 gives 6, and 148 or
					// more gives 22.5.
					if ( weight < 43 )
						bolus = 6;
					else if ( weight >= 43 && weight < 48 )
						bolus = (float) 6.8;
					else if ( weight >= 48 && weight < 53 )
						bolus = (float) 7.5;
					else if ( weight >= 53 && weight < 58 )
						bolus = (float) 8.3;
					else if ( weight >= 58 && weight < 63 )
						bolus = 9;
					else if ( weight >= 63 && weight < 68 )					
						bolus = (float) 9.8;
					else if ( weight >= 68 && weight < 73 ) 
						bolus = (float) 10.5;
					else if ( weight >= 73 && weight < 78 ) 
						bolus = (float) 11.3;
					else if ( weight >= 78 && weight < 83 ) 
						bolus = 12;
					else if ( weight >= 83 && weight < 88 ) 
						bolus = (float) 12.8;
					else if ( weight >= 88 && weight < 93 ) 
						bolus = (float) 13.5;
					else if ( weight >= 93 && weight < 98 ) 
						bolus = (float) 14.3;
					else if ( weight >= 98 && weight < 103 ) 
						bolus = 15;
					else if ( weight >= 103 && weight < 108 ) 
						bolus = (float) 15.8;
					else if ( weight >= 108 && weight < 113 ) 
						bolus = (float) 16.5;
					else if ( weight >= 113 && weight < 118 ) 
						bolus = (float) 17.3;
					else if ( weight >= 118 && weight < 123 ) 
						bolus = 18;
					else if ( weight >= 123 && weight < 128 ) 
						bolus = (float) 18.8;
					else if ( weight >= 128 && weight < 133 ) 
						bolus = (float) 19.5;
					else if ( weight >= 133 && weight < 138 ) 
						bolus = (float) 20.3;
					else if ( weight >= 138 && weight < 143 ) 
						bolus = 21;
					else if ( weight >= 143 && weight < 148 ) 
						bolus = (float) 21.8;
					else if ( weight >= 148 ) 
						bolus = (float) 22.5;
					// The return exits the switch, so no break is needed before case INFUSION.
					return bolus;
					
				// infusion is reset to 0 first, so a dosage_string matching none of the four
				// labels returns 0.
				case INFUSION:
					infusion = 0;
					// Each dosage label selects one of four tables that share the same 5 kg bands.
					// This first one gives 3.5 at 70 kg.
					if ( MedInfoActivity.dosage_string.equals(dosaggi.get(0)) ) {
						if ( weight < 43 )
							infusion = 2;
						else if ( weight >= 43 && weight < 48 )
							infusion = (float) 2.3;
						else if ( weight >= 48 && weight < 53 )
							infusion = (float) 2.5;
						else if ( weight >= 53 && weight < 58 )
							infusion = (float) 2.8;
						else if ( weight >= 58 && weight < 63 )
							infusion = 3;
						else if ( weight >= 63 && weight < 68 )					
							infusion = (float) 3.3;
						else if ( weight >= 68 && weight < 73 ) 
							infusion = (float) 3.5;
						else if ( weight >= 73 && weight < 78 ) 
							infusion = (float) 3.8;
						else if ( weight >= 78 && weight < 83 ) 
							infusion = 4;
						else if ( weight >= 83 && weight < 88 ) 
							infusion = (float) 4.3;
						else if ( weight >= 88 && weight < 93 ) 
							infusion = (float) 4.5;
						else if ( weight >= 93 && weight < 98 ) 
							infusion = (float) 4.8;
						else if ( weight >= 98 && weight < 103 ) 
							infusion = 5;
						else if ( weight >= 103 && weight < 108 ) 
							infusion = (float) 5.3;
						else if ( weight >= 108 && weight < 113 ) 
							infusion = (float) 5.5;
						else if ( weight >= 113 && weight < 118 ) 
							infusion = (float) 5.8;
						else if ( weight >= 118 && weight < 123 ) 
							infusion = 6;
						else if ( weight >= 123 && weight < 128 ) 
							infusion = (float) 6.3;
						else if ( weight >= 128 && weight < 133 ) 
							infusion = (float) 6.5;
						else if ( weight >= 133 && weight < 138 ) 
							infusion = (float) 6.8;
						else if ( weight >= 138 && weight < 143 ) 
							infusion = 7;
						else if ( weight >= 143 && weight < 148 ) 
							infusion = (float) 7.3;
						else if ( weight >= 148 ) 
							infusion = (float) 7.5;
					}		         
					else if ( MedInfoActivity.dosage_string.equals(dosaggi.get(1)) ) {
						// For the second dosage label, values rise by 1 per band from 8 to 30. For
						// example, 70 kg falls in [68, 73) and gives 14.
						if ( weight < 43 )
							infusion = 8;
						else if ( weight >= 43 && weight < 48 )
							infusion = 9;
						else if ( weight >= 48 && weight < 53 )
							infusion = 10;
						else if ( weight >= 53 && weight < 58 )
							infusion = 11;
						else if ( weight >= 58 && weight < 63 )
							infusion = 12;
						else if ( weight >= 63 && weight < 68 )					
							infusion = 13;
						else if ( weight >= 68 && weight < 73 ) 
							infusion = 14;
						else if ( weight >= 73 && weight < 78 ) 
							infusion = 15;
						else if ( weight >= 78 && weight < 83 ) 
							infusion = 16;
						else if ( weight >= 83 && weight < 88 ) 
							infusion = 17;
						else if ( weight >= 88 && weight < 93 ) 
							infusion = 18;
						else if ( weight >= 93 && weight < 98 ) 
							infusion = 19;
						else if ( weight >= 98 && weight < 103 ) 
							infusion = 20;
						else if ( weight >= 103 && weight < 108 ) 
							infusion = 21;
						else if ( weight >= 108 && weight < 113 ) 
							infusion = 22;
						else if ( weight >= 113 && weight < 118 ) 
							infusion = 23;
						else if ( weight >= 118 && weight < 123 ) 
							infusion = 24;
						else if ( weight >= 123 && weight < 128 ) 
							infusion = 25;
						else if ( weight >= 128 && weight < 133 ) 
							infusion = 26;
						else if ( weight >= 133 && weight < 138 ) 
							infusion = 27;
						else if ( weight >= 138 && weight < 143 ) 
							infusion = 28;
						else if ( weight >= 143 && weight < 148 ) 
							infusion = 29;
						else if ( weight >= 148 ) 
							infusion = 30;
					}
					else if ( MedInfoActivity.dosage_string.equals(dosaggi.get(2)) ) { 
						// For the third dosage label, 70 kg gives 19.6, and each band adds 1.4.
						if ( weight < 43 )
							infusion = (float) 11.2;
						else if ( weight >= 43 && weight < 48 )
							infusion = (float) 12.6;
						else if ( weight >= 48 && weight < 53 )
							infusion = 14;
						else if ( weight >= 53 && weight < 58 )
							infusion = (float) 15.4;
						else if ( weight >= 58 && weight < 63 )
							infusion = (float) 16.8;
						else if ( weight >= 63 && weight < 68 )
							infusion = (float) 18.2;
						else if ( weight >= 68 && weight < 73 )
							infusion = (float) 19.6;
						else if ( weight >= 73 && weight < 78 )
							infusion = 21;
						else if ( weight >= 78 && weight < 83 )
							infusion = (float) 22.4;
						else if ( weight >= 83 && weight < 88 )
							infusion = (float) 23.8;
						else if ( weight >= 88 && weight < 93 )
							infusion = (float) 25.2;
						else if ( weight >= 93 && weight < 98 )
							infusion = (float) 26.6;
						else if ( weight >= 98 && weight < 103 )
							infusion = 28;
						else if ( weight >= 103 && weight < 108 )
							infusion = (float) 29.4;
						else if ( weight >= 108 && weight < 113 )
							infusion = (float) 30.8;
						else if ( weight >= 113 && weight < 118 )
							infusion = (float) 32.2;
						else if ( weight >= 118 && weight < 123 )
							infusion = (float) 33.6;
						else if ( weight >= 123 && weight < 128 )
							infusion = 35;
						else if ( weight >= 128 && weight < 133 )
							infusion = (float) 36.4;
						else if ( weight >= 133 && weight < 138 )
							infusion = (float) 37.8;
						else if ( weight >= 138 && weight < 143 )
							infusion = (float) 39.2;
						else if ( weight >= 143 && weight < 148 )
							infusion = (float) 40.6;
						else if ( weight >= 148 )
							infusion = 42;
					}
					else if ( MedInfoActivity.dosage_string.equals(dosaggi.get(3)) ) { 
						// For the fourth dosage label, 70 kg gives 24.5. This branch needs dosaggi
						// to hold at least four entries, and it is only reached when the first
						// three labels did not match.
						if ( weight < 43 )
							infusion = 14;
						else if ( weight >= 43 && weight < 48 )
							infusion = (float) 15.8;
						else if ( weight >= 48 && weight < 53 )
							infusion = (float) 17.5;
						else if ( weight >= 53 && weight < 58 )
							infusion = (float) 19.3;
						else if ( weight >= 58 && weight < 63 )
							infusion = 21;
						else if ( weight >= 63 && weight < 68 )
							infusion = (float) 22.8;
						else if ( weight >= 68 && weight < 73 )
							infusion = (float) 24.5;
						else if ( weight >= 73 && weight < 78 )
							infusion = (float) 26.3;
						else if ( weight >= 78 && weight < 83 )
							infusion = 28;
						else if ( weight >= 83 && weight < 88 )
							infusion = (float) 29.8;
						else if ( weight >= 88 && weight < 93 )
							infusion = (float) 31.5;
						else if ( weight >= 93 && weight < 98 )
							infusion = (float) 33.3;
						else if ( weight >= 98 && weight < 103 )
							infusion = 35;
						else if ( weight >= 103 && weight < 108 )
							infusion = (float) 36.8;
						else if ( weight >= 108 && weight < 113 )
							infusion = (float) 38.5;
						else if ( weight >= 113 && weight < 118 )
							infusion = (float) 40.3;
						else if ( weight >= 118 && weight < 123 )
							infusion = 42;
						else if ( weight >= 123 && weight < 128 )
							infusion = (float) 43.8;
						else if ( weight >= 128 && weight < 133 )
							infusion = (float) 45.5;
						else if ( weight >= 133 && weight < 138 )
							infusion = (float) 47.3;
						else if ( weight >= 138 && weight < 143 )
							infusion = 49;
						else if ( weight >= 143 && weight < 148 )
							infusion = (float) 50.8;
						else if ( weight >= 148 )
							infusion = (float) 52.5;
					}
					return infusion;
				// Mode 0 never reaches here from switchLogic, because that case goes to
				// bivalirudina_eventi instead.
				default:
					return 0;
			}
		}
		else if ( MedInfoActivity.event_string.equals(eventi.get(1)) ) {
			// eventi.get(1) requires at least two events. It is evaluated only when the first
			// event did not match.
			switch( logic ) {
				case BOLUS:
					bolus = 0;
					// This second event's bolus table rises by 0.1 per 5 kg band, so 70 kg in [68,
					// 73) gives 1.4.
					if ( weight < 43 )
						bolus = (float) 0.8;
					else if ( weight >= 43 && weight < 48 )
						bolus = (float) 0.9;
					else if ( weight >= 48 && weight < 53 )
						bolus = (float) 1.0;
					else if ( weight >= 53 && weight < 58 )
						bolus = (float) 1.1;
					else if ( weight >= 58 && weight < 63 )
						bolus = (float) 1.2;
					else if ( weight >= 63 && weight < 68 )					
						bolus = (float) 1.3;
					else if ( weight >= 68 && weight < 73 ) 
						bolus = (float) 1.4;
					else if ( weight >= 73 && weight < 78 ) 
						bolus = (float) 1.5;
					else if ( weight >= 78 && weight < 83 ) 
						bolus = (float) 1.6;
					else if ( weight >= 83 && weight < 88 ) 
						bolus = (float) 1.7;
					else if ( weight >= 88 && weight < 93 ) 
						bolus = (float) 1.8;
					else if ( weight >= 93 && weight < 98 ) 
						bolus = (float) 1.9;
					else if ( weight >= 98 && weight < 103 ) 
						bolus = 2;
					else if ( weight >= 103 && weight < 108 ) 
						bolus = (float) 2.1;
					else if ( weight >= 108 && weight < 113 ) 
						bolus = (float) 2.2;
					else if ( weight >= 113 && weight < 118 ) 
						bolus = (float) 2.3;
					else if ( weight >= 118 && weight < 123 ) 
						bolus = (float) 2.4;
					else if ( weight >= 123 && weight < 128 ) 
						bolus = (float) 2.5;
					else if ( weight >= 128 && weight < 133 ) 
						bolus = (float) 2.6;
					else if ( weight >= 133 && weight < 138 ) 
						bolus = (float) 2.7;
					else if ( weight >= 138 && weight < 143 ) 
						bolus = (float) 2.8;
					else if ( weight >= 143 && weight < 148 ) 
						bolus = (float) 2.9;
					else if ( weight >= 148 ) 
						bolus = 3;
					return bolus;
					
				// For this event the infusion ignores dosage_string and reuses the same values as
				// the first event's first dosage table.
				case INFUSION:
					infusion = 0;
					// For example, 100 kg falls in [98, 103) and gives 5.
					if ( weight < 43 )
						infusion = 2;
					else if ( weight >= 43 && weight < 48 )
						infusion = (float) 2.3;
					else if ( weight >= 48 && weight < 53 )
						infusion = (float) 2.5;
					else if ( weight >= 53 && weight < 58 )
						infusion = (float) 2.8;
					else if ( weight >= 58 && weight < 63 )
						infusion = 3;
					else if ( weight >= 63 && weight < 68 )					
						infusion = (float) 3.3;
					else if ( weight >= 68 && weight < 73 ) 
						infusion = (float) 3.5;
					else if ( weight >= 73 && weight < 78 ) 
						infusion = (float) 3.8;
					else if ( weight >= 78 && weight < 83 ) 
						infusion = 4;
					else if ( weight >= 83 && weight < 88 ) 
						infusion = (float) 4.3;
					else if ( weight >= 88 && weight < 93 ) 
						infusion = (float) 4.5;
					else if ( weight >= 93 && weight < 98 ) 
						infusion = (float) 4.8;
					else if ( weight >= 98 && weight < 103 ) 
						infusion = 5;
					else if ( weight >= 103 && weight < 108 ) 
						infusion = (float) 5.3;
					else if ( weight >= 108 && weight < 113 ) 
						infusion = (float) 5.5;
					else if ( weight >= 113 && weight < 118 ) 
						infusion = (float) 5.8;
					else if ( weight >= 118 && weight < 123 ) 
						infusion = 6;
					else if ( weight >= 123 && weight < 128 ) 
						infusion = (float) 6.3;
					else if ( weight >= 128 && weight < 133 ) 
						infusion = (float) 6.5;
					else if ( weight >= 133 && weight < 138 ) 
						infusion = (float) 6.8;
					else if ( weight >= 138 && weight < 143 ) 
						infusion = 7;
					else if ( weight >= 143 && weight < 148 ) 
						infusion = (float) 7.3;
					else if ( weight >= 148 ) 
						infusion = (float) 7.5;
					// If event_string matches neither label, bivalirudina falls through to return
					// 0.
					return infusion;
					
				default:
					return 0;
			}
		}		
		else return 0;
	}
	
	/**
	 * Reconfigures MedInfoActivity's static views for the selected event without computing a dose.
	 * If event_string matches neither label, the views are left as they are.
	 */
	private void bivalirudina_eventi() {

		// Field text is read from appDB here, which only works because switchLogic calls this
		// before closing the helper.
		if ( MedInfoActivity.event_string.equals(eventi.get(0)) ) {
			// Show elements
			MedInfoActivity.weightLayout.setVisibility(LinearLayout.VISIBLE);
			// The dosage picker is shown only for the first event, the one whose infusion result
			// depends on dosage_string.
			MedInfoActivity.dosagePicker.setVisibility(View.VISIBLE);
			MedInfoActivity.field1Layout.setVisibility(LinearLayout.VISIBLE);
			MedInfoActivity.field2Layout.setVisibility(LinearLayout.VISIBLE);
			// field3Layout is hidden in both event branches, so only two text fields are shown.
			MedInfoActivity.field3Layout.setVisibility(LinearLayout.GONE);
			
			// Set text fields
			MedInfoActivity.field1Text.setText(Html.fromHtml(appDB.getFieldText(med_name,1)));			
			// Field text is parsed as HTML, so database entries can carry markup that is rendered
			// as styled text.
			MedInfoActivity.field2Text.setText(Html.fromHtml(appDB.getFieldText(med_name,2)));	    	
		}
		else if ( MedInfoActivity.event_string.equals(eventi.get(1)) ) {
			// Show elements
			MedInfoActivity.weightLayout.setVisibility(LinearLayout.VISIBLE);
			// The second event hides the dosage picker because its infusion uses a single table.
			MedInfoActivity.dosagePicker.setVisibility(View.GONE);
			MedInfoActivity.field1Layout.setVisibility(LinearLayout.VISIBLE);
			MedInfoActivity.field2Layout.setVisibility(LinearLayout.VISIBLE);
			MedInfoActivity.field3Layout.setVisibility(LinearLayout.GONE);
			
			// Set text fields
			MedInfoActivity.field1Text.setText(Html.fromHtml(appDB.getFieldText(med_name,3)));			
			// For this event, field 2 shows the title of database field 3 rather than another
			// field's text.
			MedInfoActivity.field2Text.setText(Html.fromHtml(appDB.getFieldTitle(med_name,3)));	
		}
	}
	
	/**
	 * Uses 10 kg bands from 60 to 100. Bolus depends only on weight, and infusion also depends on
	 * which of three dosage labels is selected.
	 */
	private float aminofillina() {

		// A logic of 0 goes to default and returns 0.
		switch( logic )
		{
			case BOLUS:
				bolus = 0;
				// For example, 75 kg satisfies 70 <= w < 80 and gives 146, anything under 60 gives
				// 104, and 100 or more gives 208.
				if ( weight < 60 )
					bolus = 104;
				else if ( weight >= 60 && weight < 70 )
					bolus = 125;
				else if ( weight >= 70 && weight < 80 )
					bolus = 146;
				else if ( weight >= 80 && weight < 90 )					
					bolus = 167;
				else if ( weight >= 90 && weight < 100 ) 
					bolus = 187;
				else if ( weight >= 100) 
					bolus = 208;
				return bolus;
				
			case INFUSION:
				infusion = 0;
				// For the first dosage label, 75 kg gives 29. dosaggi must contain at least one
				// entry, or get(0) throws.
				if ( MedInfoActivity.dosage_string.equals(dosaggi.get(0)) ) {
					if ( weight < 60 )
						infusion = 21;
					else if ( weight >= 60 && weight < 70 )
						infusion = 25;
					else if ( weight >= 70 && weight < 80 )
						infusion = 29;
					else if ( weight >= 80 && weight < 90 )
						infusion = 33;
					else if ( weight >= 90 && weight < 100 )
						infusion = 37;
					else if ( weight >= 100 )
						infusion = 42;
				}
	    	else if ( MedInfoActivity.dosage_string.equals(dosaggi.get(1)) ) { 
				// For the second dosage label, 75 kg gives 15.
				if ( weight < 60 )
					infusion = 10;
				else if ( weight >= 60 && weight < 70 )
					infusion = 13;
				else if ( weight >= 70 && weight < 80 )
					infusion = 15;
				else if ( weight >= 80 && weight < 90 )
					infusion = 17;
				else if ( weight >= 90 && weight < 100 )
					infusion = 19;
				else if ( weight >= 100 )
					infusion = 21;
			}
	    	else if ( MedInfoActivity.dosage_string.equals(dosaggi.get(2)) ) { 
				// For the third dosage label, 75 kg gives 51. A dosage_string matching none of the
				// three labels leaves infusion at 0.
				if ( weight < 60 )
					infusion = 36;
				else if ( weight >= 60 && weight < 70 )
					infusion = 44;
				else if ( weight >= 70 && weight < 80 )
					infusion = 51;
				else if ( weight >= 80 && weight < 90 )
					infusion = 58;
				else if ( weight >= 90 && weight < 100 )
					infusion = 66;
				else if ( weight >= 100 )
					infusion = 73;
			}
				// Returns whichever table value was set, or the 0 reset if no dosage label
				// matched.
				return infusion;
				
			default:
				return 0;
		}
	}
}
