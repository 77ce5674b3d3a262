/*
 * Hosts two tabs, each running its own activity from an Intent (the medicine list and the
 * favorites), and lets swipes switch tabs while the options menu opens settings or info or exits.
 * onCreate starts a license check, loads two asset fonts and reads the unit flag, tab index and
 * list position from the launch Intent. The static isKG flag is shared state: the settings
 * dialog's radio buttons write it, and confirming relaunches this activity with the flag, list
 * position and current tab, so both tab activities are rebuilt with the new values.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.util.Locale;

public class TabLayoutActivity extends TabActivity implements
		SimpleGestureFilter.SimpleGestureListener {
	
	private TabHost host;
	
	private SimpleGestureFilter detector;
	
	private TextView header;

	/**
	 * Static, so its value is kept across the relaunch from the settings dialog and is visible
	 * outside this class.
	 */
	public static boolean isKG;
	private static boolean default_isKG;
	
	String language = Locale.getDefault().getDisplayLanguage();

	/**
	 * Read from the "tab" extra with a default of 0 and written back as the current tab on
	 * relaunch.
	 */
	int active_tab;
	
	/**
	 * Read from the "list_pos" extra with a default of 0 and handed unchanged to both tab
	 * activities and to the relaunch Intent.
	 */
	int listPos;

	private LicenseChecker licenceChecker;

	private String BASE64_PUBLIC_KEY;

	private LicenseCheckerCallback licenseCheckerCallback;

	/**
	 * Filled in onCreate with 20 values from 0 to 9, because Math.random()*10 lies in [0,10) and
	 * the byte cast truncates; for example, 0.73 gives 7.3, which becomes 7.
	 */
	private byte[] SALT = new byte[20];
	
	private String deviceId;

	Typeface font_normal = null;
	Typeface font_bold = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.lists);

		BASE64_PUBLIC_KEY = getResources().getString(R.string.public_key);

		for (int i = 0; i < 20; i++)
			SALT[i] = (byte) (Math.random() * 10);

		deviceId = Secure.ANDROID_ID;
		licenseCheckerCallback = new MyLicenseCheckerCallback();
		licenceChecker = new LicenseChecker(this, new ServerManagedPolicy(
				this, new AESObfuscator(SALT, getPackageName(), deviceId)),
				BASE64_PUBLIC_KEY);
		licenceChecker.checkAccess(licenseCheckerCallback);
		
		// The activity is both the host and the listener, so it receives onSwipe and onDoubleTap.
		detector = new SimpleGestureFilter(this,this);
		
		//Custom fonts
		font_normal = Typeface.createFromAsset(getAssets(),
				"Roboto-Regular.ttf");
		font_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		
		// Any display language other than "english" makes the default true. An "isKG" extra, sent
		// on relaunch, overrides this default.
		if(language.equalsIgnoreCase("english"))
			default_isKG = false;
		else
			default_isKG = true;
		isKG = getIntent().getBooleanExtra("isKG", default_isKG);
		
		active_tab = getIntent().getIntExtra("tab", 0);
		
		listPos = getIntent().getIntExtra("list_pos", 0);
		
		header = (TextView) findViewById(R.textview.header);
		header.setTypeface(font_normal);
		
		host = (TabHost) findViewById(android.R.id.tabhost);
        
		host.getTabWidget().setDividerDrawable(R.drawable.divider);

		// Tabs are added in this order, so indices 0 and 1 match the ones used by onSwipe and by
		// setCurrentTab.
		setupTab(new TextView(this), getResources().getString(R.string.tab_1), 0);
		setupTab(new TextView(this), getResources().getString(R.string.tab_2), 1);
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me){
		// Each touch goes to the gesture filter first, then through normal dispatch, so swipes are
		// detected and child views still get the event.
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}
	
	@Override
	public void onSwipe(int direction) {
		switch (direction) 
        {
        	
	        // A left swipe shows tab 1 and a right swipe shows tab 0. Any other direction is
	        // ignored.
	        case SimpleGestureFilter.SWIPE_LEFT : 
	        	host.setCurrentTab(1);
	        	break;
	        case SimpleGestureFilter.SWIPE_RIGHT :  
	        	host.setCurrentTab(0);
	        	break;
	        	
        }
	}

	@Override
	public void onDoubleTap() {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean answer = true;
		Intent intent;
		switch (item.getItemId()) {
	    	case R.menuitem.settings:
	    		showSettings();
	    		break;
	    	case R.menuitem.info:
	    		intent = new Intent(this, InfoActivity.class);
	    		startActivity(intent);
	    		break;
	        case R.menuitem.exit:
	            finish();
	            break;
	        default:
	            // Items not handled here fall through to the superclass, which decides the return
	            // value.
	            answer = super.onOptionsItemSelected(item);
	    	
		}
		return answer;
	}
	
	private void showSettings(){
		
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.settings, null, false);
		TextView settingsHeader = (TextView) li.inflate(R.layout.picker_list_head, null, false);
		settingsHeader.setText(R.string.settings_header);
		settingsHeader.setTypeface(font_bold);
		TextView label = (TextView) view.findViewById(R.textview.unit_label);
		label.setTypeface(font_bold);
		RadioButton unit_1 = (RadioButton) view.findViewById(R.radiobutton.unit_1);
		unit_1.setTypeface(font_bold);
		unit_1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				isKG = true;
			}});
		RadioButton unit_2 = (RadioButton) view.findViewById(R.radiobutton.unit_2);
		unit_2.setTypeface(font_bold);
		unit_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isKG = false;
			}
		});
		// Checks the radio button that matches the current flag when the dialog opens.
		if(isKG)
			unit_1.setChecked(true);
		else
			unit_2.setChecked(true);

		
		
		AlertDialog.Builder settings = new AlertDialog.Builder(this);
		settings.setCustomTitle(settingsHeader);
		settings.setView(view);
		settings.setCancelable(true);
	
		settings.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int which) {
		    	   dialog.dismiss();
		    	   // The tab activities got isKG as an extra when they were created, so a fresh
		    	   // instance rebuilds them. It keeps the current tab and list position, and
		    	   // finish() removes the old instance.
		    	   Intent intent = new Intent(getApplicationContext(), TabLayoutActivity.class);
		    	   intent.putExtra("isKG", isKG);
		    	   intent.putExtra("list_pos", listPos);
		    	   intent.putExtra("tab", host.getCurrentTab());
		    	   startActivity(intent);
		    	   finish();
		    	   }
		});	
		settings.show();
		
	}

	private void setupTab(final View view, final String tag, int pos) {
		View tabview = createTabView(host.getContext(), tag, pos);
		TabSpec setContent = host.newTabSpec(tag).setIndicator(tabview);
		Intent i = null;
		switch(pos) {
		// Position 0 hosts MedListActivity and position 1 hosts FavoritesActivity. Both receive
		// the unit flag and the list position.
		case 0: i = new Intent(this, MedListActivity.class);
				break;
		case 1: i = new Intent(this,FavoritesActivity.class);
				break;
		}
		i.putExtra("isKG", isKG);
		i.putExtra("list_pos", listPos);
		setContent.setContent(i);
		host.addTab(setContent);
		host.setCurrentTab(active_tab);
	}
	
	private View createTabView(final Context context, final String text,
			final int pos) {
		View view = LayoutInflater.from(context).inflate(R.layout.tab, null);
        switch(pos)
        {
	        // The left and right background drawables give the first and second tabs different
	        // shapes.
	        case 0 : view.setBackgroundResource(R.drawable.tab_left_bg);
	        		 break;
	        case 1 : view.setBackgroundResource(R.drawable.tab_right_bg);
	   			     break;
        }
		
		TextView tv = (TextView) view.findViewById(R.textview.tab);
		tv.setText(text);
		//Custom font
		tv.setTypeface(font_bold);
		return view;
	}
	

	/**
	 * Receives the license result. allow and dontAllow only return early while finishing, and
	 * applicationError is empty, so the result never changes the UI.
	 */
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		public void allow(int reason) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}

		}

		public void dontAllow(int reason) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}

		}

		public void applicationError(int errorCode) {
		}

	}

}
