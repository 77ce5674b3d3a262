/*
 * Shows the app information and disclaimer screen in either an Italian or an English layout, with
 * the disclaimer text filled from a language-specific database. onCreate opens the database chosen
 * from the device display language and binds the title, subtitle and WebView widgets of the chosen
 * layout. It sets a tappable contact link and then passes the activity to DBHelper to fill the
 * disclaimers. The close button and the back key close the database and finish; onDestroy closes
 * it again.
 */
package com.fendatro.android.fastinfusiondosagedemo;

import android.app.Activity;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

public class InfoActivity extends Activity implements View.OnClickListener {
	
	private DBHelper appDB = null;
	private TextView contactText;
	private Button closeButton;
	Typeface font_normal = null;
	Typeface font_bold = null;
	String language = Locale.getDefault().getDisplayLanguage();
    /**
     * Public fields; onCreate assigns only those of the chosen layout before passing this activity
     * to DBHelper, so the others stay null.
     */
    public WebView disclaimerIntro, disclaimerCopyright, disclaimerSource, disclaimerResponsability,
                   disclaimerInteraction, disclaimerData, disclaimerTerms, disclaimerAdvice, disclaimerReferences;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The database choice ignores case and covers Portuguese, unlike the layout choice further
        // down.
        if (language.equalsIgnoreCase("italiano")){
        	appDB = new DBHelper(InfoActivity.this,"db_ita.sqlite");
        }else if (language.equalsIgnoreCase("portugu\u00eas")){
        	appDB = new DBHelper(InfoActivity.this,"db_por.sqlite");
        }else{
        	appDB = new DBHelper(InfoActivity.this,"db_eng.sqlite");
        }
        
        // createDataBase must precede openDataBase; an IOException is rethrown as an Error with
        // the db_create_error text.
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
		
		font_normal = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		font_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		
		// Exact, case-sensitive match: only "italiano" gets info_it. Portuguese and all other
		// languages get the English layout, even when appDB was opened on db_por.sqlite.
		if (language.equals("italiano")){
			setContentView(R.layout.info_it);
			TextView appTitle = (TextView)findViewById(R.textview.app_title);
			TextView version = (TextView)findViewById(R.textview.version);
			TextView disclaimerTitle = (TextView)findViewById(R.textview.disclaimer_title);
			TextView disclaimerSubTitle1 = (TextView)findViewById(R.textview.disclaimer_subtitle1);
			TextView disclaimerSubTitle2 = (TextView)findViewById(R.textview.disclaimer_subtitle2);
			TextView disclaimerSubTitle3 = (TextView)findViewById(R.textview.disclaimer_subtitle3);
			TextView disclaimerSubTitle4 = (TextView)findViewById(R.textview.disclaimer_subtitle4);
			TextView disclaimerSubTitle5 = (TextView)findViewById(R.textview.disclaimer_subtitle5);
			TextView disclaimerSubTitle6 = (TextView)findViewById(R.textview.disclaimer_subtitle6);
			disclaimerIntro = (WebView)findViewById(R.webview.disclaimer_intro);
			// Each WebView is given a white background in code.
			disclaimerIntro.setBackgroundColor(getResources().getColor(R.color.white));
			disclaimerCopyright = (WebView)findViewById(R.webview.disclaimer_copyright);
			disclaimerCopyright.setBackgroundColor(getResources().getColor(R.color.white));
			disclaimerSource = (WebView)findViewById(R.webview.disclaimer_source);
			disclaimerSource.setBackgroundColor(getResources().getColor(R.color.white));
			disclaimerResponsability = (WebView)findViewById(R.webview.disclaimer_responsability);
			disclaimerResponsability.setBackgroundColor(getResources().getColor(R.color.white));
			disclaimerInteraction = (WebView)findViewById(R.webview.disclaimer_interaction);
			disclaimerInteraction.setBackgroundColor(getResources().getColor(R.color.white));
			disclaimerData = (WebView)findViewById(R.webview.disclaimer_data);
			disclaimerData.setBackgroundColor(getResources().getColor(R.color.white));
			
			// Html.fromHtml turns the anchor into a link span, and LinkMovementMethod makes it
			// respond to taps by opening a mailto URI.
			String contact = getResources().getString(R.string.contact);
			contactText = (TextView)findViewById(R.textview.contact_text);
			contactText.setText(Html.fromHtml("<a href=\"mailto:info@company.example\">" + contact + "</a>"));
			contactText.setMovementMethod(LinkMovementMethod.getInstance()); 
			closeButton = (Button)findViewById(R.button.close_btn);
			closeButton.setOnClickListener(this);
			
			// Called after all six Italian WebView fields are assigned, so the DBHelper method
			// gets an activity whose disclaimer views are already bound.
			appDB.setITADisclaimerContent(this);
			
			appTitle.setTypeface(font_bold);
			version.setTypeface(font_normal);
			contactText.setTypeface(font_normal);
			disclaimerTitle.setTypeface(font_bold);
			disclaimerSubTitle1.setTypeface(font_bold);
			disclaimerSubTitle2.setTypeface(font_bold);
			disclaimerSubTitle3.setTypeface(font_bold);
			disclaimerSubTitle4.setTypeface(font_bold);
			disclaimerSubTitle5.setTypeface(font_bold);
			disclaimerSubTitle6.setTypeface(font_bold);
			closeButton.setTypeface(font_bold);	
			
		}else{
			setContentView(R.layout.info_en);
			
			TextView appTitle = (TextView)findViewById(R.textview.app_title_en);
			TextView version = (TextView)findViewById(R.textview.version_en);
			TextView disclaimerTitle = (TextView)findViewById(R.textview.disclaimer_title_en);
			TextView disclaimerSubTitle1 = (TextView)findViewById(R.textview.disclaimer_subtitle1_en);
			TextView disclaimerSubTitle2 = (TextView)findViewById(R.textview.disclaimer_subtitle2_en);
			TextView disclaimerSubTitle3 = (TextView)findViewById(R.textview.disclaimer_subtitle3_en);
			// The English layout has only three WebViews; the six Italian fields stay null on this
			// path.
			disclaimerTerms = (WebView)findViewById(R.webview.disclaimer_terms);
			disclaimerTerms.setBackgroundColor(getResources().getColor(R.color.white));
			disclaimerAdvice = (WebView)findViewById(R.webview.disclaimer_advice);
			disclaimerAdvice.setBackgroundColor(getResources().getColor(R.color.white));
			disclaimerReferences = (WebView)findViewById(R.webview.disclaimer_references);
			disclaimerReferences.setBackgroundColor(getResources().getColor(R.color.white));	
			
			String contact = getResources().getString(R.string.contact);
			contactText = (TextView)findViewById(R.textview.contact_text_en);
			contactText.setText(Html.fromHtml("<a href=\"mailto:info@company.example\">" + contact + "</a>"));
			contactText.setMovementMethod(LinkMovementMethod.getInstance()); 
			closeButton = (Button)findViewById(R.button.close_btn_en);
			closeButton.setOnClickListener(this);
			
			// Called after the three English WebView fields are assigned.
			appDB.setENGDisclaimerContent(this);
			
			appTitle.setTypeface(font_bold);
			version.setTypeface(font_normal);
			contactText.setTypeface(font_normal);
			disclaimerTitle.setTypeface(font_bold);
			disclaimerSubTitle1.setTypeface(font_bold);
			disclaimerSubTitle2.setTypeface(font_bold);
			disclaimerSubTitle3.setTypeface(font_bold);
			closeButton.setTypeface(font_bold);	
		}
	}
	@Override
	public void onClick(View v) {
		
		// Only the close button is handled; the database is closed before the screen finishes.
		if(v.equals(closeButton)){
			
			appDB.close();
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		appDB.close();
	}

	/**
	 * Does not call super.onBackPressed(); finish() ends the screen once the database is closed.
	 */
	@Override
	public void onBackPressed(){
    	appDB.close();
    	finish();
    }
}
