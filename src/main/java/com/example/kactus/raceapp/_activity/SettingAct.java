/*
 * Builds the settings screen: a language spinner that, on a change, saves the choice, reloads it
 * and restarts MainAct, plus account rows whose visibility is set again in each onResume from the
 * paid and login flags in GlobalVar. Tapping the contest row more than eleven times since the last
 * resume shows a toast of device and version details.
 */
package com.example.kactus.raceapp._activity;

import static com.example.kactus.raceapp.GlobalVar.ANDROIDOS;
import static com.example.kactus.raceapp.GlobalVar.APPVERSION;
import static com.example.kactus.raceapp.GlobalVar.BRAND;
import static com.example.kactus.raceapp.GlobalVar.DID;
import static com.example.kactus.raceapp.GlobalVar.LANGUAGE;
import static com.example.kactus.raceapp.GlobalVar.LOGIN_EMAIL;
import static com.example.kactus.raceapp.GlobalVar.USER_ACC;
import static com.example.kactus.raceapp.GlobalVar.USER_EXP_DATE;
import static com.example.kactus.raceapp.GlobalVar.WEB_APPVERSION;
import static com.example.kactus.raceapp.GlobalVar.isLOGIN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kactus.raceapp.GlobalAPI;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;

public class SettingAct extends Activity {
	/**
	 * Order matters: position p in this array stands for LANGUAGE value p+1, so "1" is the first
	 * entry.
	 */
	static final String str_lang[] = new String[] { "繁體中文", "ENGLISH","简体中文"};
	
	/**
	 * Taps on the contest row since the last onResume; only that row's listener reads it.
	 */
	int count =0;
	
	public void onBackPressed() {
		DialogView.showExitDialog(this);
	}
	
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		BottomBar.show(this, BottomBar.BTN_5);

 
		Spinner SET_Lang = (Spinner) findViewById(R.id.SET_Lang);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, str_lang);
		SET_Lang.setAdapter(adapter);
		
		
		// LANGUAGE must hold an integer string or parseInt throws here. Example: "2" selects index
		// 1, while "0" or a negative value falls back to index 0.
		int lang = Integer.parseInt(LANGUAGE);
		SET_Lang.setSelection(lang>0 ? lang-1 : 0);
		SET_Lang.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
				String select = String.valueOf(position + 1);
				// The comparison stops a restart when the selected value equals the stored one,
				// such as a callback for the selection set just above.
				if (!LANGUAGE.equalsIgnoreCase(select)) {
					GlobalAPI.saveLanguage(select);
					GlobalAPI.loadLanguage(SettingAct.this);
					
					// CLEAR_TOP with NEW_TASK brings MainAct forward and clears activities above
					// it, so the app reloads in the new language; this screen is finished too.
					Intent intent = new Intent(SettingAct.this, MainAct.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					SettingAct.this.finish();
				}
			}

			@Override
			public void onNothingSelected(AdapterView parent) {

			}
		});



		TextView txt_about = (TextView) findViewById(R.id.SET_Contest);
		txt_about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Post-increment compares the old value: taps one to eleven only count up, and the
				// twelfth tap (count 11) and every later one show the toast.
				if (count++ > 10) {
					Toast.makeText(SettingAct.this, "BRAND: " + BRAND + "\nOS: " + ANDROIDOS + "\nDID: " + DID + "\nVER: " + APPVERSION+"\nWEBVER: " + WEB_APPVERSION, Toast.LENGTH_SHORT).show();	
				}
				
			}
		});
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Reset so the toast needs a fresh run of taps after each return to the screen.
		count = 0;
		TextView SET_User_Info = (TextView) findViewById(R.id.SET_User_Info);
		TextView SET_Purchase = (TextView) findViewById(R.id.SET_Purchase);
		TextView SET_Email = (TextView) findViewById(R.id.SET_Email);
		TextView UserID = (TextView) findViewById(R.id.UserID);
		TextView UserEXP = (TextView) findViewById(R.id.UserEXP);
		TextView Login = (TextView) findViewById(R.id.login);
		
		TextView UserEmail = (TextView) findViewById(R.id.UserEmail);
		
		// Paid users see account and expiry instead of the user-info and email-recovery rows;
		// others get those rows, with the two account lines INVISIBLE so they still take space.
		if (GlobalVar.isPAID_KACTUS) {
			UserID.setVisibility(View.VISIBLE);
			UserEXP.setVisibility(View.VISIBLE);
			SET_User_Info.setVisibility(View.GONE);
			SET_Email.setVisibility(View.GONE);
		
			UserID.setText(getString(R.string.account) + " : " + USER_ACC);
			UserEXP.setText(getString(R.string.exp_date) + " : " + USER_EXP_DATE);
		} else {
			UserID.setVisibility(View.INVISIBLE);
			UserEXP.setVisibility(View.INVISIBLE);
			SET_User_Info.setVisibility(View.VISIBLE);
			SET_Email.setVisibility(View.VISIBLE);
		
			SET_Email.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SettingAct.this, RecoverAct.class);
					startActivity(intent);
				}

			});
		}
		

		
		SET_Purchase.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingAct.this, GooglePayAct.class);
				startActivity(intent);
			}

		});
		// The purchase listener is set on every resume, but the row is hidden whenever
		// isPAID_GOOGLE is true.
		SET_Purchase.setVisibility(GlobalVar.isPAID_GOOGLE ? View.GONE : View.VISIBLE);
		
		// Runs after the paid branch, so a logged-in user has SET_User_Info hidden whatever the
		// paid state; the login row only gets a listener while logged out.
		if (isLOGIN) {
			Login.setVisibility(View.GONE);
			SET_User_Info.setVisibility(View.GONE);
			UserEmail.setText(getString(R.string.yourEmail) + ":\n" + LOGIN_EMAIL );
		} else {

			Login.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(SettingAct.this, LoginAct.class);
					startActivity(intent);

				}
			});
		}
	}
	
}
