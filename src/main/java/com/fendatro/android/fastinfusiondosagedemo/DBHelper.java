/*
 * Keeps a read-write copy of a prebuilt SQLite file in the app's database folder and answers the
 * screens' medicine queries against it. createDataBase copies the asset with the same name into
 * DB_PATH when no database opens there. openDataBase then opens the appDB handle that every query
 * method reads, so it must run before any of them. Some query methods return lists or strings.
 * Others write their result straight into static lists and flags on MedListActivity,
 * FavoritesActivity and MedInfoActivity, and the two disclaimer methods post HTML into an
 * InfoActivity's web views.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Serves a prebuilt SQLite file shipped in the assets under the same name as the database. Every
 * query method reuses the shared fields below (table, columns, selection, selectionArgs,
 * cursor), so calls on one instance must not overlap.
 */
public class DBHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	public static String DB_PATH = "/data/data/com.fendatro.android.fastinfusiondosagedemo/databases/";
	
	/**
	 * Used to reach the assets when copying, the string resources for the copy error message, and
	 * deleteDatabase in onUpgrade.
	 */
	private final Context context;
	/**
	 * Serves as both the asset file name and the database file name under DB_PATH, so the two must
	 * match.
	 */
	private String dbName="";
	/**
	 * A handle opened by openDataBase, separate from the one SQLiteOpenHelper keeps. It stays null
	 * until openDataBase runs, and every query method dereferences it.
	 */
	private SQLiteDatabase appDB;
	/**
	 * Holds the cursor of the query that is running. Each query method closes it before returning,
	 * and close() closes it again.
	 */
	Cursor cursor;
	/**
	 * Holds the raw SQL built by the four join methods; the other methods use the query() builder
	 * and leave it alone.
	 */
	String query;
	
	// Database info data
	String table;
	/**
	 * table_1 and table_2 name the two sides of the joins built in getEventsItems, getEventsNotes,
	 * getDosageItems and getDosageNotes.
	 */
	String table_1;
	String table_2;
	/**
	 * Each column-based method overwrites this array before querying. A method whose switch
	 * matches no case reuses whatever the previous call left here.
	 */
	String[] columns;
	String selection;
	/**
	 * Holds the values bound in order to each "?" in selection or in query. This keeps medicine
	 * names out of the SQL text.
	 */
	String[] selectionArgs;
	/**
	 * Only fillLists and fillFavorites set this; the other query calls pass null for ordering
	 * directly.
	 */
	String orderBy;
	
	/**
	 * Holds the column names of the disclaimer table, whose rows are found by the subtitle string.
	 */
	public static final class DisclaimerDef implements BaseColumns {
		// This class cannot be instantiated
		private DisclaimerDef() {}
		
		public static final String TABLE="disclaimer";
	
		/**
		 * Qualifying _id with the table name keeps it apart from the other table's id column
		 * inside a join.
		 */
		public static final String FULL_ID=TABLE + "." + _ID;
		public static final String SUBTITLE="sottotitolo";
		public static final String CONTENT="contenuto";
	}
	
	/**
	 * Holds the column names of the evento table; its id_farmaco column joins to farmaci._id in
	 * getEventsItems and getEventsNotes.
	 */
	public static final class EventDef implements BaseColumns {
		// This class cannot be instantiated
		private EventDef() {}
		
		public static final String TABLE="evento";
	
		public static final String FULL_ID=TABLE + "." + _ID;
		public static final String MED_ID="id_farmaco";
		public static final String VALUE="valore";
		public static final String NOTE="nota";
	}
	
	/**
	 * Holds the column names of the dosaggio table, which the dosage methods join to farmaci
	 * through id_farmaco.
	 */
	public static final class DosageDef implements BaseColumns {
		// This class cannot be instantiated
		private DosageDef() {}
		
		public static final String TABLE="dosaggio";
	
		public static final String FULL_ID=TABLE + "." + _ID;
		public static final String MED_ID="id_farmaco";
		public static final String VALUE="valore";
		public static final String NOTE="nota";
	}
	
	/**
	 * Holds the column names of the farmaci table. The has_* and *_res columns are read as
	 * integers, and the code acts only on 0 or 1. The title, text, form and weight columns are
	 * read as strings.
	 */
	public static final class MedicineDef implements BaseColumns {
		// This class cannot be instantiated
		private MedicineDef() {}
		
		public static final String TABLE="farmaci";
	
		public static final String FULL_ID=TABLE + "." + _ID;
		public static final String NAME="nome";
		public static final String IS_FAVORITE="preferito";
		public static final String HAS_EVENTS="has_eventi";
		public static final String HAS_WEIGHT="has_peso";
		public static final String HAS_WEIGHT_2="has_peso_2";
		public static final String HAS_VIALS="has_fiale";
		public static final String HAS_DOSAGES="has_dosaggi";
		public static final String HAS_DOSAGES_2="has_dosaggi_2";
		public static final String HAS_FIELD1="has_campo_1";
		public static final String HAS_FIELD2="has_campo_2";
		public static final String HAS_FIELD3="has_campo_3";
		public static final String FORM="forma_farmaceutica";
		public static final String MIN_WEIGHT="peso_min";
		public static final String MAX_WEIGHT="peso_max";
		public static final String FIELD1_TITLE="campo_1_titolo";
		public static final String FIELD1_TEXT="campo_1_testo";
		public static final String FIELD1_RES="campo_1_res";
		public static final String FIELD2_TITLE="campo_2_titolo";
		public static final String FIELD2_TEXT="campo_2_testo";
		public static final String FIELD2_RES="campo_2_res";
		public static final String FIELD3_TITLE="campo_3_titolo";
		public static final String FIELD3_TEXT="campo_3_testo";
		public static final String FIELD3_RES="campo_3_res";
	}

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DBHelper(Context context, String name) {

		// The version 3 passed here is what SQLiteOpenHelper compares with the version stored in
		// the file. When the stored version is lower, it calls onUpgrade with both numbers.
		super(context, name,null,3);
		
		// The name is stored so the copy and open steps can build DB_PATH + name themselves,
		// outside the helper's own open logic.
		this.dbName=name;
        this.context = context;
    }	
	
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException{

    	// A file that opens read-write at DB_PATH + dbName counts as present, and then nothing is
    	// copied; a file copied once is kept across launches.
    	boolean dbExist = checkDataBase();

    	if(!dbExist){

    		// Opening through the helper first creates an empty database through the empty
    		// onCreate, so the folder and file exist before copyDataBase overwrites them byte by
    		// byte.
    		getWritableDatabase();

    		try {

    			copyDataBase();

    		} catch (IOException e) {

        		// The IOException is turned into an Error carrying a localized message, so a
        		// caller that catches only the declared IOException will not catch it.
        		throw new Error(context.getResources().getString(R.string.db_copy_error));

        	}
    	}
    }
    
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){

    	SQLiteDatabase checkDB = null;

    	try{
    		String myPath = DB_PATH + this.dbName;
    		// Opening with OPEN_READWRITE alone does not create the file, so a missing database
    		// throws SQLiteException, which is caught and leaves checkDB null.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    	}catch(SQLiteException e){

    		//database does't exist yet.

    	}

    	if(checkDB != null){

    		checkDB.close();

    	}

    	// The probe handle is closed above in every case, so only whether it opened is reported.
    	return checkDB != null ? true : false;
    }    
    
    /**
     * Copies the database from the local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException{

    	//Open your local db as the input stream
    	InputStream myInput = context.getAssets().open(this.dbName);

    	// Path to the just created empty db
    	String outFileName = DB_PATH + this.dbName;

    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);

    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	// read returns -1 at the end of the asset, so the loop stops then. For example, a
    	// 2500-byte asset is written as chunks of 1024, 1024 and 452 bytes.
    	int length;
    	while ((length = myInput.read(buffer))>0){

    		myOutput.write(buffer, 0, length);

    	}

    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
    }    
	
    /**
     * This must be called after createDataBase and before any query method, because those use
     * appDB without checking for null. A missing or unreadable file throws SQLException to the
     * caller.
     */
    public void openDataBase() throws SQLException{ 

    	//Open the database     	        
        String myPath = DB_PATH + this.dbName;
    	appDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }
    
	@Override
	public synchronized void close() {

    	    // The shared cursor and the separate appDB handle are closed first, because
    	    // super.close() only closes the database the helper opened itself.
    	    if(cursor != null)
    		    cursor.close();
    	    if(appDB != null)
    		    appDB.close();

    	super.close();
	}
	
	/**
	 * Left empty because the schema and data arrive with the copied asset file rather than being
	 * built with SQL here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Deletes the existing file and copies the asset over it again, so any favorite flags
		// written by setFavorite are replaced with the values stored in the asset.
		if (oldVersion != newVersion) {
			
			// if there is a previous version remove it
			context.deleteDatabase(DB_PATH + this.dbName);
			
	        // create new version of the database

	            try {
					// Copies directly: createDataBase would open the helper again while it is
					// opening. A failed copy here is only printed, so no error reaches the code
					// that opened the database.
					copyDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Loads every medicine name, sorted by name, into the static MedListActivity.medicines list.
	 * It clears the list first, so repeated calls do not duplicate entries, and an empty table
	 * leaves the list empty.
	 */
	public void fillLists() {
		this.table = MedicineDef.TABLE;
		this.columns = new String[] { MedicineDef.NAME };
		this.selection = null;
		this.selectionArgs = null;
		this.orderBy = MedicineDef.NAME;
		
		// executes query	
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null,this.orderBy);
		
		MedListActivity.medicines.clear();
		
		if (this.cursor.moveToFirst()) {
			int i = 0;
			do {
				// Since i always equals the list size here, add(i, ...) appends in the cursor's
				// sorted order.
				MedListActivity.medicines.add(i, this.cursor.getString(0));
				i++;
			} while (this.cursor.moveToNext());
		}
		this.cursor.close();
	}
	
	/**
	 * Returns false when no medicine has that name, and also when the flag holds a value other
	 * than 0 or 1. With duplicate names only the first row counts.
	 */
	public boolean checkFavorite(String med_name) {
		this.table = MedicineDef.TABLE;
		this.columns = new String[] { MedicineDef.IS_FAVORITE };
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		
		boolean is_favorite = false;
		// moves the cursor
		if (this.cursor.moveToFirst()) {
			// For example, a preferito value of 1 takes case 1 and returns true; a value of 2
			// matches no case and keeps the default false.
			switch (this.cursor.getInt(0)) {
				// not favorite
				case 0:
					is_favorite = false;
					break;
				// favorite
				case 1:
					is_favorite = true;
					break;
			}
		}
		this.cursor.close();
		
		return is_favorite;
	}
	
	/**
	 * Returns the number of rows updated, which is 0 when no medicine has that name. columns is
	 * not set because update takes its columns from the ContentValues.
	 */
	public int setFavorite(String med_name, boolean is_favorite) {
		this.table = MedicineDef.TABLE;
		this.selection=MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		
		ContentValues values = new ContentValues();

		// settings values for the preferito column
		// checked
		int result;
		// Writes the strings "1" and "0", the same values fillFavorites filters on and
		// checkFavorite reads back as 1 or 0.
		if (is_favorite) {
			values.put(MedicineDef.IS_FAVORITE, "1");
		// unchecked
		} else {
			values.put(MedicineDef.IS_FAVORITE, "0");
		}
		
		// execuites the update of the db
		result = this.appDB.update(this.table, values, this.selection, this.selectionArgs);
		
		return result;
	}
	
	/**
	 * Fills the static FavoritesActivity.favorites list with the names whose favorite flag equals
	 * "1", sorted by name. The list is cleared first even when nothing matches.
	 */
	public void fillFavorites() {
		this.table = MedicineDef.TABLE;
		this.columns = new String[] { MedicineDef.NAME };
		this.selection = MedicineDef.IS_FAVORITE+" = ?";
		this.selectionArgs = new String[] { "1" };
		this.orderBy = MedicineDef.NAME;
		
		// executes query
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null,this.orderBy);
		
		FavoritesActivity.favorites.clear();
		
		if (this.cursor.moveToFirst()) {
			int i = 0;
			do {
				FavoritesActivity.favorites.add(i, this.cursor.getString(0));
				i++;
			} while (this.cursor.moveToNext());
		}
		this.cursor.close();
	}
	
	/**
	 * Writes the result into the static MedInfoActivity.has_events instead of returning it. When
	 * no row matches, or the flag is neither 0 nor 1, the field keeps its previous value.
	 */
	public void checkEvent(String med_name) {
		this.table = MedicineDef.TABLE;
		this.columns = new String[] { MedicineDef.HAS_EVENTS };
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		
		// moves the cursor
		if (this.cursor.moveToFirst()) {
			switch (this.cursor.getInt(0)) {
				// has no events
				case 0:
					MedInfoActivity.has_events = false;
					break;
				// has events
				case 1:
					MedInfoActivity.has_events = true;
					break;
			}
		}
		this.cursor.close();
	}
	
	/**
	 * pos picks both the column to read and the static flag to set: 1 uses has_peso and
	 * has_weight, and 2 uses has_peso_2 and has_weight_2.
	 */
	public void checkWeight(String med_name, int pos) {
		this.table = MedicineDef.TABLE;
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		if (pos == 1) {
			this.columns = new String[] {MedicineDef.HAS_WEIGHT };
		}
		else if (pos == 2) {
			this.columns = new String[] {MedicineDef.HAS_WEIGHT_2 };
		}
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		
		// moves the cursor
		if (this.cursor.moveToFirst()) {
			// For example, pos 2 with has_peso_2 = 1 takes case 1 and then the pos == 2 branch,
			// setting has_weight_2 to true. Any other stored value changes nothing.
			switch (this.cursor.getInt(0)) {
				// has no weight
				case 0:
					if (pos == 1) {
						MedInfoActivity.has_weight = false;
					}
					else if (pos ==2) {
						MedInfoActivity.has_weight_2 = false;
					}
					break;
				// has weight
				case 1:
					if (pos == 1) {
						MedInfoActivity.has_weight = true;
					}
					else if (pos == 2) {
						MedInfoActivity.has_weight_2 = true;
					}
					break;
			}
		}
		this.cursor.close();
	}
	
	/**
	 * Works like checkWeight: pos 1 reads has_dosaggi into has_dosages, and pos 2 reads
	 * has_dosaggi_2 into has_dosages_2. No matching row or an unknown value leaves the flag
	 * unchanged.
	 */
	public void checkDosage(String med_name, int pos) {
		this.table = MedicineDef.TABLE;
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		if (pos == 1) {
			this.columns = new String[] { MedicineDef.HAS_DOSAGES };
		}
		else if (pos == 2) {
			this.columns = new String[] { MedicineDef.HAS_DOSAGES_2 };
		}
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		
		// moves the cursor
		if (this.cursor.moveToFirst()) {
			switch (this.cursor.getInt(0)) {
				// has no dosages
				case 0:
					if (pos == 1) {
						MedInfoActivity.has_dosages = false;
					}
					else if (pos == 2) {
						MedInfoActivity.has_dosages_2 = false;
					}
					break;
				// has dosages
				case 1:
					if (pos==1) {
						MedInfoActivity.has_dosages = true;
					}
					else if (pos == 2) {
						MedInfoActivity.has_dosages_2 = true;
					}
					break;
			}
		}
		this.cursor.close();
	}
	
	/**
	 * field 1, 2 or 3 selects has_campo_N and the matching static has_fieldN flag in
	 * MedInfoActivity.
	 */
	public void checkField(String med_name, int field) {
		this.table = MedicineDef.TABLE;
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		switch(field) {
			case 1:
				this.columns = new String[] { MedicineDef.HAS_FIELD1 };
				break;
			case 2:
				this.columns = new String[] { MedicineDef.HAS_FIELD2 };
				break;
			case 3:
				this.columns = new String[] { MedicineDef.HAS_FIELD3 };
				break;
		}
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		
		// moves the cursor
		if (this.cursor.moveToFirst()) {
			// The outer switch decides the value (0 gives false, 1 gives true), and the inner
			// switch decides which flag gets it. For example, field 3 with a stored 1 sets
			// has_field3 to true.
			switch (this.cursor.getInt(0)) {
				// has not the field
				case 0:
					switch (field){
						case 1:
							MedInfoActivity.has_field1 = false;
							break;
						case 2:
							MedInfoActivity.has_field2 = false;
							break;
						case 3:
							MedInfoActivity.has_field3 = false;
							break;
					}
					break;
				// has the field
				case 1:
					switch (field){
					case 1:
						MedInfoActivity.has_field1 = true;
						break;
					case 2:
						MedInfoActivity.has_field2 = true;
						break;
					case 3:
						MedInfoActivity.has_field3 = true;
						break;
					}
					break;
			}
		}
		this.cursor.close();
	}
	
	/**
	 * Same pattern as checkField, but reads campo_N_res into the static fieldN_res flags of
	 * MedInfoActivity.
	 */
	public void checkFieldRes(String med_name, int field) {
		this.table = MedicineDef.TABLE;
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		switch(field) {
			case 1:
				this.columns = new String[] { MedicineDef.FIELD1_RES };
				break;
			case 2:
				this.columns = new String[] { MedicineDef.FIELD2_RES };
				break;
			case 3:
				this.columns = new String[] { MedicineDef.FIELD3_RES };
				break;
		}
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		
		// moves the cursor
		if (this.cursor.moveToFirst()) {
			switch (this.cursor.getInt(0)) {
				case 0:
					switch (field) {
						case 1:
							MedInfoActivity.field1_res = false;
							break;
						case 2:
							MedInfoActivity.field2_res = false;
							break;
						case 3:
							MedInfoActivity.field3_res = false;
							break;
					}
					break;
				case 1:
					switch (field) {
						case 1:
							MedInfoActivity.field1_res = true;
							break;
						case 2:
							MedInfoActivity.field2_res = true;
							break;
						case 3:
							MedInfoActivity.field3_res = true;
							break;
					}
					break;
			}
		}
		this.cursor.close();
	}
	
	/**
	 * Returns the valore of every evento row linked to the named medicine. The list is empty when
	 * the medicine has none or does not exist.
	 */
	public ArrayList<String> getEventsItems(String med_name) {
		this.table_1 = MedicineDef.TABLE;
		this.table_2 = EventDef.TABLE;
		this.selectionArgs = new String[] { med_name };
		// name is left unqualified in the WHERE clause, and the ON clause uses farmaci._id so that
		// id is not ambiguous with evento's own id.
		this.query = "SELECT " + EventDef.VALUE + " FROM " + this.table_1 + " INNER JOIN " + this.table_2 + " ON " + MedicineDef.FULL_ID + " = " + EventDef.MED_ID + " WHERE " + MedicineDef.NAME + " = ?";
		
		this.cursor = this.appDB.rawQuery(this.query, this.selectionArgs);
		
		ArrayList<String> eventi_items = new ArrayList<String>();
		// No ORDER BY is given, so the rows come back in whatever order SQLite returns them for
		// this join.
		if (this.cursor.moveToFirst()) {
			eventi_items.clear();
			int i = 0;
			do {
				eventi_items.add(i, this.cursor.getString(0));
				i++;
			} while (this.cursor.moveToNext());
		}
		
		this.cursor.close();
		
		return eventi_items;
	}
	
	/**
	 * Runs the same join as getEventsItems but selects nota, giving the notes for the same event
	 * rows.
	 */
	public ArrayList<String> getEventsNotes(String med_name) {
		this.table_1 = MedicineDef.TABLE;
		this.table_2 = EventDef.TABLE;
		this.selectionArgs = new String[] { med_name };
		this.query = "SELECT " + EventDef.NOTE + " FROM " + this.table_1 + " INNER JOIN " + this.table_2 + " ON " + MedicineDef.FULL_ID + " = " + EventDef.MED_ID + " WHERE " + MedicineDef.NAME + " = ?";
		
		this.cursor = this.appDB.rawQuery(this.query, this.selectionArgs);
		
		ArrayList<String> eventi_note = new ArrayList<String>();
		if (this.cursor.moveToFirst()) {
			eventi_note.clear();
			int i = 0;
			do {
				eventi_note.add(i, this.cursor.getString(0));
				i++;
			} while (this.cursor.moveToNext());
		}
		
		this.cursor.close();
		
		return eventi_note;
	}
	
	/**
	 * Returns the valore of every dosaggio row whose id_farmaco equals the named medicine's
	 * farmaci._id. It returns an empty list when there are none.
	 */
	public ArrayList<String> getDosageItems(String med_name) {
		this.table_1 = MedicineDef.TABLE;
		this.table_2 = DosageDef.TABLE;
		this.selectionArgs = new String[] { med_name };
		// Same join shape as the event queries, with the dosaggio table and its id_farmaco column.
		this.query = "SELECT " + DosageDef.VALUE + " FROM " + this.table_1 + " INNER JOIN " + this.table_2 + " ON " + MedicineDef.FULL_ID + " = " + DosageDef.MED_ID + " WHERE " + MedicineDef.NAME + " = ?";
		
		this.cursor = this.appDB.rawQuery(this.query, this.selectionArgs);
		
		ArrayList<String> dosaggi = new ArrayList<String>();
		if (this.cursor.moveToFirst()) {
			dosaggi.clear();
			int i = 0;
			do {
				dosaggi.add(i, this.cursor.getString(0));
				i++;
			} while (this.cursor.moveToNext());
		}
		
		this.cursor.close();
		
		return dosaggi;
	}
	
	/**
	 * Runs the same join as getDosageItems but selects nota, giving the notes for the dosage rows.
	 */
	public ArrayList<String> getDosageNotes(String med_name) {
		this.table_1 = MedicineDef.TABLE;
		this.table_2 = DosageDef.TABLE;
		this.selectionArgs = new String[] { med_name };
		this.query = "SELECT " + DosageDef.NOTE + " FROM " + this.table_1 + " INNER JOIN " + this.table_2 + " ON " + MedicineDef.FULL_ID + " = " + DosageDef.MED_ID + " WHERE " + MedicineDef.NAME + " = ?";
		
		this.cursor = this.appDB.rawQuery(this.query, this.selectionArgs);
		
		ArrayList<String> note = new ArrayList<String>();
		if (this.cursor.moveToFirst()) {
			note.clear();
			int i = 0;
			do {
				note.add(i, this.cursor.getString(0));
				i++;
			} while (this.cursor.moveToNext());
		}
		
		this.cursor.close();
		
		return note;
	}
	
	/**
	 * Returns "" when no medicine has that name. Cursor.getString returns null when the stored
	 * form is NULL.
	 */
	public String getMedForm(String med_name) {
		this.table = MedicineDef.TABLE;
		this.columns = new String[] {MedicineDef.FORM };
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		
		String form = "";
		// moves the cursor
		if (this.cursor.moveToFirst()) {
			// Only the first matching row is read; duplicates by name are ignored.
			form = this.cursor.getString(0);
		}
		this.cursor.close();
		
		return form;
	}
	
	/**
	 * The weight comes back as text exactly as stored; turning it into a number is up to the
	 * caller. It is "" when the name does not match.
	 */
	public String getMinWeight(String med_name) {
		this.table = MedicineDef.TABLE;
		this.columns = new String[] {MedicineDef.MIN_WEIGHT };
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		
		String weight = "";

		// moves the cursor
		if (this.cursor.moveToFirst()) {
			weight = this.cursor.getString(0);
		}
		this.cursor.close();
		
		return weight;
	}
	
	/**
	 * Same as getMinWeight but reads peso_max.
	 */
	public String getMaxWeight(String med_name) {
		this.table = MedicineDef.TABLE;
		this.columns = new String[] { MedicineDef.MAX_WEIGHT };
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		
		String weight = "";

		// moves the cursor
		if (this.cursor.moveToFirst()) {
			weight = this.cursor.getString(0);
		}
		this.cursor.close();
		
		return weight;
	}
	
	/**
	 * field 1 to 3 selects campo_N_titolo. It returns "" when no row matches.
	 */
	public String getFieldTitle(String med_name, int field) {
		this.table = MedicineDef.TABLE;
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		switch(field) {
			case 1:
				this.columns = new String[] { MedicineDef.FIELD1_TITLE };
				break;
			case 2:
				this.columns = new String[] { MedicineDef.FIELD2_TITLE };
				break;
			case 3:
				this.columns = new String[] { MedicineDef.FIELD3_TITLE };
				break;
		}
		String title = "";
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		// moves the cursor
		if (this.cursor.moveToFirst()) {
			title = this.cursor.getString(0);
		}
		this.cursor.close();
		
		return title;
	}
	
	/**
	 * field 1 to 3 selects campo_N_testo. It returns "" when no row matches.
	 */
	public String getFieldText(String med_name, int field) {
		this.table = MedicineDef.TABLE;
		this.selection = MedicineDef.NAME + " = ?";
		this.selectionArgs = new String[] { med_name };
		switch(field) {
			case 1:
				this.columns = new String[] { MedicineDef.FIELD1_TEXT };
				break;
			case 2:
				this.columns = new String[] { MedicineDef.FIELD2_TEXT };
				break;
			case 3:
				this.columns = new String[] { MedicineDef.FIELD3_TEXT };
				break;
		}
		String text = "";
		
		// executes query		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);
		// moves the cursor
		if (this.cursor.moveToFirst()) {
			text = this.cursor.getString(0);
		}
		this.cursor.close();
		
		return text;
	}
	
	/**
	 * Runs six disclaimer lookups in turn, each keyed by an exact subtitle string that must match
	 * the sottotitolo values in the table. Each found content is wrapped in HTML and loaded into
	 * its own web view on infoObj. A subtitle with no row leaves its view untouched.
	 */
	public void setITADisclaimerContent(final InfoActivity infoObj) {
		String text="";
        // The prefix declares UTF-8 and opens a justified paragraph. The suffix closes it, so the
        // stored content is treated as the inside of a single paragraph.
        String before_text = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body><p align=\"justify\">";
        final String after_text="</p></body></html>";
        
        this.table = DisclaimerDef.TABLE;
		this.columns = new String[] { DisclaimerDef.CONTENT };
		this.selection = DisclaimerDef.SUBTITLE + " = ?";
		// table, columns and selection stay fixed for the whole method. Only selectionArgs changes
		// between the six queries, and the cursor is closed before each one is reassigned.
		this.selectionArgs = new String[] { "Introduzione" };

		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);

		if (this.cursor.moveToFirst()) {
			text = before_text+this.cursor.getString(0)+after_text;
			// Each block takes its own final copy of the text, so the Runnable loads its own
			// section even though text is reassigned by the next block.
			final String str_to_load=text;
			// The query runs right away, but loading is posted on the view with a 100 ms delay.
			// loadDataWithBaseURL gets a null base URL and UTF-8 encoding.
			infoObj.disclaimerIntro.postDelayed(new Runnable() {
				public void run() {
					infoObj.disclaimerIntro.loadDataWithBaseURL(null,str_to_load, "text/html", "UTF-8", "UTF-8");
				}
			}, 100);
		}
		
		this.cursor.close();
		// The next lookup reuses the shared cursor field, which is why the previous cursor is
		// closed just above.
		this.selectionArgs = new String[] { "Copyright" };
		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);

		if (this.cursor.moveToFirst()) {
			text = before_text+this.cursor.getString(0)+after_text;
			final String str_to_load=text;
			infoObj.disclaimerCopyright.postDelayed(new Runnable() {
				public void run() {
					infoObj.disclaimerCopyright.loadDataWithBaseURL(null,str_to_load, "text/html", "UTF-8", "UTF-8");
				}
			}, 100);
		}
		
		this.cursor.close();
		this.selectionArgs = new String[] { "Responsabilità" };
		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);

		if (this.cursor.moveToFirst()) {
			text = before_text+this.cursor.getString(0)+after_text;
			final String str_to_load=text;
			infoObj.disclaimerResponsability.postDelayed(new Runnable() {
				public void run() {
					infoObj.disclaimerResponsability.loadDataWithBaseURL(null,str_to_load, "text/html", "UTF-8", "UTF-8");
				}
			}, 100);
		}
		
		this.cursor.close();
		this.selectionArgs = new String[] { "Interazione" };
		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);

		if (this.cursor.moveToFirst()) {
			text = before_text+this.cursor.getString(0)+after_text;
			final String str_to_load=text;
			infoObj.disclaimerInteraction.postDelayed(new Runnable() {
				public void run() {
					infoObj.disclaimerInteraction.loadDataWithBaseURL(null,str_to_load, "text/html", "UTF-8", "UTF-8");
				}
			}, 100);
		}
		
		this.cursor.close();
		this.selectionArgs = new String[] { "Trattamento dei dati personali" };
		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);

		if (this.cursor.moveToFirst()) {
			text = before_text+this.cursor.getString(0)+after_text;
			final String str_to_load=text;
			infoObj.disclaimerData.postDelayed(new Runnable() {
				public void run() {
					infoObj.disclaimerData.loadDataWithBaseURL(null,str_to_load, "text/html", "UTF-8", "UTF-8");
				}
			}, 100);
		}
		
		this.cursor.close();
		this.selectionArgs = new String[] { "Fonti e revisione contenuti" };
		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);

		if (this.cursor.moveToFirst()) {
			text = before_text+this.cursor.getString(0)+after_text;
			final String str_to_load=text;
			infoObj.disclaimerSource.postDelayed(new Runnable() {
				public void run() {
					infoObj.disclaimerSource.loadDataWithBaseURL(null,str_to_load, "text/html", "UTF-8", "UTF-8");
				}
			}, 100);
		}
		
		this.cursor.close();
	}
	
	/**
	 * The English version of setITADisclaimerContent: three subtitle lookups fill the terms,
	 * advice and references web views, with the same HTML wrapping and 100 ms posted load.
	 */
	public void setENGDisclaimerContent(final InfoActivity infoObj) {
		String text="";
        String before_text = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body><p align=\"justify\">";
        final String after_text="</p></body></html>";
        
        this.table = DisclaimerDef.TABLE;
		this.columns = new String[] { DisclaimerDef.CONTENT };
		this.selection = DisclaimerDef.SUBTITLE + " = ?";
		// These English subtitle strings must match the sottotitolo column exactly; a missing row
		// leaves the matching view empty.
		this.selectionArgs = new String[] { "Terms of use agreement" };

		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);

		if (this.cursor.moveToFirst()) {
			text = before_text+this.cursor.getString(0)+after_text;
			final String str_to_load=text;
			infoObj.disclaimerTerms.postDelayed(new Runnable() {
				public void run() {
					infoObj.disclaimerTerms.loadDataWithBaseURL(null,str_to_load, "text/html", "UTF-8", "UTF-8");
				}
			}, 100);
		}
		
		this.cursor.close();
		this.selectionArgs = new String[] { "Medical advice disclaimer" };
		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);

		if (this.cursor.moveToFirst()) {
			text = before_text+this.cursor.getString(0)+after_text;
			final String str_to_load=text;
			infoObj.disclaimerAdvice.postDelayed(new Runnable() {
				public void run() {
					infoObj.disclaimerAdvice.loadDataWithBaseURL(null,str_to_load, "text/html", "UTF-8", "UTF-8");
				}
			}, 100);
		}

		this.cursor.close();
		this.selectionArgs = new String[] { "References" };
		
		this.cursor = this.appDB.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, null);

		if (this.cursor.moveToFirst()) {
			text = before_text+this.cursor.getString(0)+after_text;
			final String str_to_load=text;
			infoObj.disclaimerReferences.postDelayed(new Runnable() {
				public void run() {
					infoObj.disclaimerReferences.loadDataWithBaseURL(null,str_to_load, "text/html", "UTF-8", "UTF-8");
				}
			}, 100);
		}
		
		this.cursor.close();
		
	}

}
