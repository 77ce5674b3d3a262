/*
 * Shows a searchable list of medicine names, opens a detail screen for the few names unlocked in
 * the demo and offers a download prompt for the rest. onCreate picks an SQLite file by the
 * device's display language, creates and opens it, calls fillLists, closes the helper, and then
 * builds the list from the static medicines list. Each edit of the search box rebuilds
 * sortedMedicines from medicines and swaps in a new adapter. The click listener and the adapter
 * both test the displayed name against hard-coded spellings, so which rows are unlocked depends on
 * names matching the database text exactly.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import android.app.Activity;
import android.app.Dialog;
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

public class MedListActivity extends Activity
{
    private DBHelper appDB = null;
    private ListView medList;
    private ListCustomAdapter customList;
    private EditText searchKey;
    
    /**
     * Static and public, so it is shared by every instance of this activity and outlives it. It is
     * the unfiltered source for both the first adapter and every search.
     */
    public static ArrayList<String> medicines = new ArrayList<String>();
    /**
     * Filter results. They are cleared and refilled on each text change, so they only hold matches
     * for the current query.
     */
    private ArrayList<String> sortedMedicines = new ArrayList<String>();
    int textLen = 0;
    /**
     * Set in onCreate from the "isKG" extra, which defaults to true, and forwarded unchanged to
     * MedInfoActivity.
     */
    public static boolean isKG;
    /**
     * Scroll position restored by setSelection in onCreate, onStart, onRestart and onResume. It is
     * read from "list_pos" and overwritten by a click, which gives a position within the filtered
     * list when a search is active.
     */
    private int listPos;
    Typeface font_normal = null;
    Typeface font_bold = null;
    
    // Language settings of the device.
    String displayName = Locale.getDefault().getDisplayName();
    /**
     * Built from the default locale's display name. Only the lowercasing of the search text uses
     * it.
     */
    Locale locale = new Locale(displayName);
    /**
     * Language name as written in the device's own language, e.g. "italiano" or "português". Any
     * other value falls through to the English database and English names.
     */
    String language = Locale.getDefault().getDisplayLanguage();
    
    private TextWatcher searchListener = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {
            // An empty query gives textLen 0; contains("") is then true for every name, so the
            // whole list is shown.
            textLen = searchKey.getText().length();
            sortedMedicines.clear();
            
            for (int i = 0; i < medicines.size(); i++)
            {
                // Skips names shorter than the query, which also keeps subSequence(0, textLen)
                // within the string.
                if (textLen <= medicines.get(i).length())
                { 
                    String search_text = searchKey.getText().toString();
                    // Matches if the name contains the lowercased query or starts with the query
                    // ignoring case. For "Adenosina", "Ade" fails contains("ade") because of the
                    // capital A but passes the prefix test, while "NOSI" passes as
                    // contains("nosi").
                    if (medicines.get(i).contains(
                            search_text.toLowerCase(locale)) ||
                        search_text.equalsIgnoreCase(
                            (String) medicines.get(i).subSequence(0, textLen)))
                    {
                        sortedMedicines.add(medicines.get(i));
                    }
                }
            }
            
            // Each adapter copies the list into its own array, so a fresh one is needed to show
            // the new matches.
            medList.setAdapter(new ListCustomAdapter(sortedMedicines));
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
        }
    };
    
    private View.OnKeyListener searchKeyListener = new View.OnKeyListener()
    {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            boolean handledHere = false;
            
            // Only Enter on key-down is consumed, after hiding the soft keyboard. Every other key
            // returns false, so the EditText still handles it.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_ENTER)
            {
                InputMethodManager imm = (InputMethodManager)
                                         getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                
                handledHere = true;
            }
            
            return handledHere;
        }
    };
    
    private AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long row)
        {
            listPos = position;
            // The name is read from the clicked row's view instead of indexing medicines, so it
            // stays correct when a filtered adapter is showing.
            TextView medName = (TextView) v.findViewById(R.textview.list_med_name);
            String med_name = medName.getText().toString();
            
            // Only a few drugs are unlocked in the demo; the others show the demo alert.
            // Unlocked drugs are opened together with Adrenalina/Adrenaline.
            if (language.equalsIgnoreCase("italiano")) // Italian language.
            {
                // Italian unlocked names. equals is case-sensitive, so these must match the
                // database text exactly and agree with the list in getView.
                if ("Aminofillina".equals(med_name) ||
                    "Adenosina".equals(med_name) ||
                    "Bivalirudina".equals(med_name) ||
                    "Ibutilide".equals(med_name) ||
                    "Reteplase".equals(med_name))
                {
                    // Sends "Adrenalina" as med_name and the clicked drug as med_name_2, together
                    // with the list_pos and isKG values that onCreate reads. finish() then closes
                    // this list.
                    Intent intent = new Intent(getApplicationContext(),
                                               MedInfoActivity.class);
                    intent.putExtra("launcher", "FULLLIST");
                    intent.putExtra("med_name", "Adrenalina");
                    intent.putExtra("med_name_2", med_name);
                    intent.putExtra("list_pos", listPos);
                    intent.putExtra("isKG", isKG);
                    
                    startActivity(intent);
                    finish();
                }
                else
                {
                    showDemoAlert();
                }
            }
            else if (language.equalsIgnoreCase("português")) // Portuguese language.
            {
                // Portuguese spellings differ from the Italian ones only in "Aminofilina" and
                // "Ibutilida".
                if ("Aminofilina".equals(med_name) ||
                    "Adenosina".equals(med_name) ||
                    "Bivalirudina".equals(med_name) ||
                    "Ibutilida".equals(med_name) ||
                    "Reteplase".equals(med_name))
                {
                    Intent intent = new Intent(getApplicationContext(),
                                               MedInfoActivity.class);
                    intent.putExtra("launcher", "FULLLIST");
                    intent.putExtra("med_name", "Adrenalina");
                    intent.putExtra("med_name_2", med_name);
                    intent.putExtra("list_pos", listPos);
                    intent.putExtra("isKG", isKG);
                    
                    startActivity(intent);
                    finish();
                }
                else
                {
                    showDemoAlert();
                }
            }
            else // English language.
            {
                // English branch, also used for any language other than Italian or Portuguese.
                if ("Aminofilline".equals(med_name) ||
                    "Adenosine".equals(med_name) ||
                    "Bivalirudine".equals(med_name) ||
                    "Ibutilide".equals(med_name) ||
                    "Reteplase".equals(med_name))
                {
                    Intent intent = new Intent(getApplicationContext(),
                                               MedInfoActivity.class);
                    intent.putExtra("launcher", "FULLLIST");
                    intent.putExtra("med_name", "Adrenaline");
                    intent.putExtra("med_name_2", med_name);
                    intent.putExtra("list_pos", listPos);
                    intent.putExtra("isKG", isKG);
                    
                    startActivity(intent);
                    finish();
                }
                else
                {
                    showDemoAlert();
                }
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.med_list);
        
        // Set default font.
        font_normal = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        font_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        
        // Check language for database.
        if (language.equalsIgnoreCase("italiano")) // Italian language.
        {
            // Database file chosen by language. The same test decides which name set the click
            // listener uses.
            appDB = new DBHelper(this, "db_ita.sqlite");
        }
        else if (language.equalsIgnoreCase("português")) // Portuguese language.
        {
            appDB = new DBHelper(this, "db_por.sqlite");
        }
        else // English language and default language.
        {
            appDB = new DBHelper(this, "db_eng.sqlite");
        }
        
        // Create the database if needed.
        try
        {
            appDB.createDataBase();
        }
        catch (IOException ioe)
        {
            // A failed copy becomes an Error carrying a localized message, so startup stops
            // instead of showing an empty list.
            throw new Error(getResources().getString(R.string.db_create_error));
        }
        // Open database.
        try
        {
            appDB.openDataBase();
        }
        catch (SQLException sqle)
        {
            throw sqle;
        }
        
        // Defaults apply when the activity is started without these extras: per-kg mode on and the
        // top of the list.
        isKG = getIntent().getBooleanExtra("isKG", true);
        listPos = getIntent().getIntExtra("list_pos", 0);
        
        // fillLists runs while the database is open; the helper is closed straight after, so the
        // list is built from data already in memory.
        appDB.fillLists();
        appDB.close();
        
        customList = new ListCustomAdapter(medicines);
        medList = (ListView) findViewById(R.listview.med_list);
        medList.setAdapter(customList);
        medList.setSelection(listPos);
        medList.setOnItemClickListener(listItemListener);
        
        searchKey = (EditText) findViewById(R.edittext.search_key);
        // This clear runs before the watcher is added, so it does not filter. Later clears in
        // onStart, onRestart and onResume do fire the watcher, which rebuilds the full list before
        // setSelection restores the position.
        searchKey.setText(null);
        searchKey.setTypeface(font_normal);
        searchKey.setOnKeyListener(searchKeyListener);
        // Added after setText(null) on purpose, so the initial clear does not trigger a search.
        searchKey.addTextChangedListener(searchListener);
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        
        searchKey.setText(null);
        medList.setSelection(listPos);
    }
    
    @Override
    public void onRestart()
    {
        super.onRestart();
        
        searchKey.setText(null);
        medList.setSelection(listPos);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        searchKey.setText(null);
        medList.setSelection(listPos);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        
        appDB.close();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        appDB.close();
    }
    
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called. The activity simply finishes after closing the
        // helper.
        appDB.close();
        finish();
    }
    
    /**
     * Builds a custom Dialog from the demo_alert layout, with fonts applied to each text view and
     * button.
     */
    private void showDemoAlert()
    {
        // Download link for the full version.
        final String play_store =
                getResources().getString(R.string.download_link);
        
        // Inflate demo alert layout.
        View content =
                (LayoutInflater.from(this)).inflate(R.layout.demo_alert, null);
        
        // Set title typeface.
        TextView title = ((TextView) content.findViewById(R.textview.demo_title));
        title.setTypeface(font_normal);
        
        // Set message and buttons.
        TextView message =
                ((TextView) content.findViewById(R.textview.alert_message));
        message.setTypeface(font_normal);
        Button downloadBtn = (Button)
                             content.findViewById(R.button.download);
        downloadBtn.setTypeface(font_normal);
        Button closeBtn = (Button) content.findViewById(R.button.close);
        closeBtn.setTypeface(font_normal);
        
        // Show alert dialog.
        final Dialog demoAlert = new Dialog(this);
        demoAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Button click listeners
        downloadBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the download_link URI with a browsable view intent, then dismisses the
                // dialog.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(play_store));
                startActivity(intent);
                
                demoAlert.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                demoAlert.dismiss();
            }
        });
        
        demoAlert.setContentView(content);
        demoAlert.show();
    }
    
    /**
     * Holds its own array snapshot of the names, so later changes to the source list only appear
     * once a new adapter is set.
     */
    class ListCustomAdapter extends BaseAdapter
    {
        String[] medicines;
        private TextView medName;
        
        ListCustomAdapter()
        {
            
        }
        
        ListCustomAdapter(ArrayList<String> medicines)
        {
            this.medicines = new String[medicines.size()];
            // toArray copies the elements into a new array. This is what decouples the adapter
            // from the list passed in.
            this.medicines = medicines.toArray(new String[medicines.size()]);
        }
        
        @Override
        public int getCount()
        {
            return medicines.length;
        }
        
        @Override
        public String getItem(int position)
        {
            return medicines[position];
        }
        
        @Override
        public long getItemId(int position)
        {
            // The id is simply the position, so it has no link to database rows.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated on every call and convertView is ignored. Each row therefore
            // starts with default styling, which is why the unlocked branch does not need to reset
            // colors.
            View row = (MedListActivity.this).getLayoutInflater()
                        .inflate(R.layout.list_item, parent, false);
            
            // Locked rows get a transparent background and gray text; unlocked rows get the
            // list_item_bg drawable instead.
            final int lockedItemBg = MedListActivity.this
                                    .getApplicationContext().getResources()
                                    .getColor(android.R.color.transparent);
            final int lockedItemTxt = MedListActivity.this
                                    .getApplicationContext().getResources()
                                    .getColor(R.color.locked_gray);
            
            medName = (TextView) row.findViewById(R.textview.list_med_name);
            medName.setText(medicines[position]);
            medName.setTypeface(font_bold);
            
            // Drugs unlocked in the demo keep the normal background;
            // all others are shown grayed out.
            final String name = medName.getText().toString();
            // Covers the unlocked spellings of all three languages. Some spellings are shared,
            // such as "Ibutilide" in Italian and English, and "Adenosina" and "Bivalirudina" in
            // Italian and Portuguese. This list must stay in step with the click listener's lists,
            // or a row may look unlocked but open the demo alert.
            if ("Aminofillina".equals(name) ||
                "Aminofilina".equals(name) ||
                "Aminofilline".equals(name) ||
                "Adenosina".equals(name) ||
                "Adenosine".equals(name) ||
                "Bivalirudina".equals(name) ||
                "Bivalirudine".equals(name) ||
                "Ibutilide".equals(name) ||
                "Ibutilida".equals(name) ||
                "Reteplase".equals(name))
            {
                row.setBackgroundResource(R.drawable.list_item_bg);
            }
            else
            {
                row.setBackgroundColor(lockedItemBg);
                medName.setTextColor(lockedItemTxt);
            }
            
            return row;
        }
    }
}
