/*
 * Shows the user's favourite medicines in a searchable list backed by a language-specific SQLite
 * database, and lets only a fixed set of demo medicines open their detail screen. onCreate picks
 * the database from the device display language, fills the shared static favorites list, closes
 * the database and binds a ListCustomAdapter over that list. Each keystroke in the search box
 * rebuilds sortedFavorites from favorites and swaps in a new adapter, while the lifecycle
 * callbacks clear the query so the full list comes back. Tapping a demo medicine starts
 * MedInfoActivity and finishes this screen; tapping any other name opens the download dialog.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class FavoritesActivity extends Activity {
	
	private DBHelper appDB = null;
	/**
	 * Static, so it is shared across instances; onCreate builds the first adapter from it right
	 * after appDB.fillFavorites(), and the search filter reads it on every keystroke.
	 */
	public static ArrayList<String> favorites = new ArrayList<String>();
	/**
	 * Filtered subset, cleared and rebuilt on every text change, so it never keeps names from an
	 * earlier query.
	 */
	private ArrayList<String> sortedFavorites = new ArrayList<String>();
	private ListCustomAdapter customList;
	private ListView medList;
	private EditText searchKey;
	/**
	 * Row to scroll to: read from the list_pos extra, overwritten on each tap, and sent onward as
	 * list_pos to MedInfoActivity.
	 */
	private int listPos;
	/**
	 * Unit flag read from the isKG extra (default true) and forwarded unchanged to
	 * MedInfoActivity.
	 */
	public static boolean isKG;
	/**
	 * Length of the current query, also used as the prefix length cut from each name.
	 */
	int textLen = 0;
	Typeface font_normal = null;
	Typeface font_bold = null;
	String displayName = Locale.getDefault().getDisplayName();
	Locale locale = new Locale (displayName);
	String language = Locale.getDefault().getDisplayLanguage();
	
	private TextWatcher searchListener = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			textLen = searchKey.getText().length();
			sortedFavorites.clear();

			for (int i=0; i<favorites.size(); i++){
				// Names shorter than the query are skipped, which also keeps subSequence(0,
				// textLen) below in range.
				if (textLen <= favorites.get(i).length()) {
					String search_text = searchKey.getText().toString();
					// A name matches if it contains the lower-cased query (the name itself is not
					// lower-cased) or starts with the query ignoring case. Example: query "Ade"
					// against "Adenosine": contains("ade") fails because of the capital A, but the
					// 3-character prefix "Ade" matches ignoring case, so it is kept; "nos" matches
					// through contains. An empty query matches every name.
					if (favorites.get(i).contains(search_text.toLowerCase(locale)) || search_text.equalsIgnoreCase((String)favorites.get(i).subSequence(0, textLen))) {
						sortedFavorites.add(favorites.get(i));
					}
				}
			}
			
			// A new adapter is needed because ListCustomAdapter copies the list into an array when
			// it is constructed and never sees later changes.
			medList.setAdapter(new ListCustomAdapter(sortedFavorites));
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.med_list);
		
		font_normal = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		font_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		
		// getDisplayLanguage() gives the language name in the device locale, e.g. "italiano" on an
		// Italian device; every other language except Portuguese falls back to the English
		// database.
		if (language.equalsIgnoreCase("italiano")){
        	appDB = new DBHelper(FavoritesActivity.this,"db_ita.sqlite");
        }else if (language.equalsIgnoreCase("portugu\u00eas")){
        	appDB = new DBHelper(FavoritesActivity.this,"db_por.sqlite");
        }else{
        	appDB = new DBHelper(FavoritesActivity.this,"db_eng.sqlite");
        }
        // createDataBase must run before openDataBase; an IOException is rethrown as an Error
        // carrying the db_create_error text, so the screen cannot start without a database.
        try {
		    appDB.createDataBase();
		} catch (IOException ioe) {
		    throw new Error(getResources().getString(R.string.db_create_error));
		}
		 
		try {
		    appDB.openDataBase();
		}catch(SQLException sqle){
		    throw sqle;
		}
		
		isKG = getIntent().getBooleanExtra("isKG", true);
		listPos = getIntent().getIntExtra("list_pos", 0);
		// The database is only needed to load favorites, so it is closed before the list is built.
		appDB.fillFavorites();
		appDB.close();
		customList = new ListCustomAdapter(favorites);
		medList = (ListView)findViewById(R.listview.med_list);
		medList.setAdapter(customList);
		medList.setSelection(listPos);
		medList.setOnItemClickListener(listItemListener);
		searchKey = (EditText)findViewById(R.edittext.search_key);

		// This runs before searchListener is attached at the end of onCreate, so clearing the text
		// here triggers no filtering.
		searchKey.setText(null);
		searchKey.setTypeface(font_normal);
		searchKey.setOnKeyListener(searchKeyListener);
		searchKey.addTextChangedListener(searchListener);

	}
	
	/**
	 * onStart, onRestart and onResume all clear the query; searchListener is attached by then, so
	 * an empty query rebuilds the list with every favorite before the list scrolls back to
	 * listPos.
	 */
	@Override
	public void onStart(){
		super.onStart();
		searchKey.setText(null);
		medList.setSelection(listPos);
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		searchKey.setText(null);
		medList.setSelection(listPos);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		searchKey.setText(null);
		medList.setSelection(listPos);
	}
	
	/**
	 * The database was already closed in onCreate; the closes here, in onDestroy and in
	 * onBackPressed repeat it on the way out.
	 */
	@Override
	public void onStop(){
		super.onStop();
		appDB.close();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		appDB.close();
	}
	
	/**
	 * Does not call super.onBackPressed(); finish() alone ends the screen after the database is
	 * closed.
	 */
	@Override
	public void onBackPressed(){
		appDB.close();
		finish();
	}
	
	/**
	 * Handles only Enter on key-down: it hides the soft keyboard and consumes the event. Every
	 * other key returns false, so the EditText still receives the typing.
	 */
	private View.OnKeyListener searchKeyListener = new View.OnKeyListener() {		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean handled = false;
		 	if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
		 		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		 		handled = true;
		 	}
		 	return handled;
		}
	};
	
	/**
	 * The name comes from the tapped row's own TextView, so the check works the same for the full
	 * and the filtered adapter. Each language branch accepts only its own spellings of the five
	 * demo medicines. It starts MedInfoActivity with launcher FAVORITES, a fixed med_name, the
	 * tapped name as med_name_2, listPos and isKG, then finishes this activity; any other name
	 * opens the demo dialog.
	 */
	private AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long row) {
			listPos = position; 
			final TextView medName = (TextView)v.findViewById(R.textview.list_med_name);
	        final String med_name = medName.getText().toString();
	        
	        if (language.equalsIgnoreCase("italiano")){
	        	if("Aminofillina".equals(med_name)||"Adenosina".equals(med_name)||
	    				"Bivalirudina".equals(med_name)||"Ibutilide".equals(med_name)||
	    				"Reteplase".equals(med_name)){
	                Intent intent = new Intent(getApplicationContext(), MedInfoActivity.class);
	    			intent.putExtra("launcher", "FAVORITES");
	    			intent.putExtra("med_name", "Adrenalina");
	    			intent.putExtra("med_name_2", med_name);
	    			intent.putExtra("list_pos", listPos);
	    			intent.putExtra("isKG", isKG);
	    			startActivity(intent);
	    			finish();
	        	}else{
	        		showDemoAlert();
	        	}	
	        }else if(language.equalsIgnoreCase("portugu\u00eas")){
	        	if("Aminofilina".equals(med_name)||"Adenosina".equals(med_name)||
	    				"Bivalirudina".equals(med_name)||"Ibutilida".equals(med_name)||
	    				"Reteplase".equals(med_name)){
	                Intent intent = new Intent(getApplicationContext(), MedInfoActivity.class);
	    			intent.putExtra("launcher", "FAVORITES");
	    			intent.putExtra("med_name", "Adrenalina");
	    			intent.putExtra("med_name_2", med_name);
	    			intent.putExtra("list_pos", listPos);
	    			intent.putExtra("isKG", isKG);
	    			startActivity(intent);
	    			finish();
	        	}else{
	        		showDemoAlert();
	        	}
	        }else{
	        	// Fallback for every language except Italian and Portuguese, so it checks the
	        	// English spellings.
	        	if("Aminofilline".equals(med_name)||"Adenosine".equals(med_name)||
	    				"Bivalirudine".equals(med_name)||"Ibutilide".equals(med_name)||
	    				"Reteplase".equals(med_name)){
	                Intent intent = new Intent(getApplicationContext(), MedInfoActivity.class);
	    			intent.putExtra("launcher", "FAVORITES");
	    			intent.putExtra("med_name", "Adrenaline");
	    			intent.putExtra("med_name_2", med_name);
	    			intent.putExtra("list_pos", listPos);
	    			intent.putExtra("isKG", isKG);
	    			startActivity(intent);
	    			finish();
	        	}else{
	        		showDemoAlert();
	        	}
	        }
		}
	};
    
	/**
	 * Copies the names into an array once, at construction; later changes to the source list do
	 * not reach it.
	 */
	class ListCustomAdapter extends BaseAdapter {

			String[] medicines;
			
			private TextView medName;
			
			ListCustomAdapter(){
				
			}
			
			ListCustomAdapter(ArrayList<String> cursorList){
				this.medicines=new String[cursorList.size()];
				this.medicines=cursorList.toArray(new String[cursorList.size()]);

			}
			
			@Override
			public int getCount() {
				return medicines.length;
			}

			@Override
			public String getItem(int position) {
				return medicines[position];
			}

			@Override
			public long getItemId(int position) {
				// The position doubles as the row id.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row is inflated on every call and convertView is never reused, so the
				// colours set below always start from the layout defaults.
				View row = getLayoutInflater().inflate(R.layout.list_item, parent, false);
				
				int lockedItemBg = FavoritesActivity.this.getApplicationContext().getResources().getColor(android.R.color.transparent);
				int lockedItemTxt = FavoritesActivity.this.getApplicationContext().getResources().getColor(R.color.locked_gray);

		        medName = (TextView)row.findViewById(R.textview.list_med_name);
		        medName.setText(medicines[position]);
		        medName.setTypeface(font_bold);
		        // The unlock test compares the text read back from the view, which is the same
		        // string just set from medicines.
		        String name = medName.getText().toString();
		        
		        // Only the demo medicines are unlocked; the rest are shown greyed out
		        if(
		        	"Aminofillina".equals(name)||
					"Aminofilina".equals(name)||
					"Aminofilline".equals(name)||
					"Adenosina".equals(name)||
					"Adenosine".equals(name)||
					"Bivalirudina".equals(name)||
					"Bivalirudine".equals(name)||
					"Ibutilide".equals(name)||
					"Ibutilida".equals(name)||
					"Reteplase".equals(name)){
						row.setBackgroundResource(R.drawable.list_item_bg);
				}else{
					row.setBackgroundColor(lockedItemBg);
					medName.setTextColor(lockedItemTxt);
				}
		        return row;
			}
	}
	
	/**
	 * Builds a new title-less dialog from demo_alert on each call, with the regular font on every
	 * text. Download opens the download_link string resource through a browsable ACTION_VIEW
	 * intent and then dismisses; Close only dismisses.
	 */
	private void showDemoAlert(){

		final String play_store = getResources().getString(R.string.download_link);
	    LayoutInflater inflater = LayoutInflater.from(this);
	    View content = inflater.inflate(R.layout.demo_alert, null);
	    final TextView title = (TextView)content.findViewById(R.textview.demo_title);
	    title.setTypeface(font_normal);
	    final TextView message = (TextView)content.findViewById(R.textview.alert_message);
	    message.setTypeface(font_normal);
	    final Button downloadBtn = (Button)content.findViewById(R.button.download);
	    downloadBtn.setTypeface(font_normal);
	    final Button closeBtn = (Button)content.findViewById(R.button.close);
	    closeBtn.setTypeface(font_normal);
	    
	    final Dialog demoAlert = new Dialog(this);
	    // requestWindowFeature must come before setContentView, so the content is set only at the
	    // end.
	    demoAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

	    downloadBtn.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	        	 Intent intent = new Intent();
	        	 intent.setAction(Intent.ACTION_VIEW);
	        	 intent.addCategory(Intent.CATEGORY_BROWSABLE);
	        	 intent.setData(Uri.parse(play_store));
	        	 startActivity(intent); 
	        	 demoAlert.dismiss();
	         } 
	     });
	    
	    closeBtn.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	        	 demoAlert.dismiss();
	         } 
	     });

	    demoAlert.setContentView(content);
	    demoAlert.show();
	}
}
