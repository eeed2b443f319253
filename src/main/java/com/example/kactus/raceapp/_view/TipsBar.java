/*
 * Sets up the shared top strip of a screen: a banner ad, a ticker text and a betting button. show
 * loads an ad only when none of the paid or no-ads flags is set, and copies
 * GlobalVar.STR_RACETICKER into the ticker when it has text. It makes the betting button visible
 * with a handler that reports the press through NetworkAPI and then opens the betting app, or the
 * website in the user's language when the app is not installed.
 */
package com.example.kactus.raceapp._view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalURL;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TipsBar {
    public static void show(final Activity act) {

        // set admobs
        AdView mAdView = (AdView) act.findViewById(R.id.adView);

        // Any one of the three flags suppresses the ad, and the view is then left as the layout
        // defines it.
        if (!GlobalVar.isPAID_GOOGLE && !GlobalVar.isPAID_KACTUS && !GlobalVar.isNO_ADS) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // set tipsBar

        if (GlobalVar.STR_RACETICKER != null) {
            // A null or empty ticker keeps whatever text the layout already shows.
            if (!GlobalVar.STR_RACETICKER.isEmpty()) {
                TextView textView = (TextView) act.findViewById(R.id.TOP_TEXT);
                textView.setText(GlobalVar.STR_RACETICKER);
            }
        }

        Button button = (Button) act.findViewById(R.id.TOP_Betting_BT);
        button.setVisibility(View.VISIBLE);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The press is reported before launching, whether or not the app is installed.
                NetworkAPI.putBettingHKJC();

                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity.
                Intent launchIntent = act.getPackageManager().getLaunchIntentForPackage("com.hkjc.bet");
                if (launchIntent != null) {
                    act.startActivity(launchIntent);//null pointer check in case package name was not found
                } else {

                    // Without the betting app, the same press opens the website.
                            Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                            // Language code "2" selects the English site. Every other value gets
                            // the Chinese one, but a null LANGUAGE makes the string switch throw.
                            switch (GlobalVar.LANGUAGE) {
                                case "2":
                                    myWebLink.setData(Uri.parse(GlobalURL.URL_HKJC_EN));
                                    break;
                                default:
                                    myWebLink.setData(Uri.parse(GlobalURL.URL_HKJC_CH));
                                    break;
                            }
                            // startActivity throws ActivityNotFoundException if no installed app
                            // can handle the view intent.
                            act.startActivity(myWebLink);
                }
            }
        });
    }
}
