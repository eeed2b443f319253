/*
 * Shows a promotion page in a WebView before handing over to MatchRaceAct. A premium user who has
 * already seen it for the current GlobalVar.TODAY skips it. Otherwise the TODAY value is saved,
 * and a promotion number is fetched. That number fills a URL template for the WebView. A failed
 * fetch or the exit button both start MatchRaceAct and finish this screen.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.example.kactus.raceapp.GlobalAPI;
import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalURL;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.DialogView;

import java.util.ArrayList;
import java.util.List;

public class PromoteAct extends Activity {

    Button button;
    WebView webView;

    List<String> strings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_promote);

        // Promotion already shown today for a premium user: go straight on
        if (GlobalAPI.loadPreference(GlobalConstant.PREF_PROMOTION).equals(GlobalVar.TODAY) && Mics.isPreminum()) {
            Intent intent = new Intent(this, MatchRaceAct.class);
            startActivity(intent);
            finish();
            // finish does not end onCreate, so the return stops the save and fetch below from
            // running on the skip path.
            return;
        }

        // Saving before the fetch means a later launch with the same TODAY value counts the
        // promotion as shown, even if this fetch fails.
        GlobalAPI.savePreference(GlobalConstant.PREF_PROMOTION, GlobalVar.TODAY);

        DialogView.showProgressDialog(this);
        NetworkAPI.getPromotionNum(new GlobalConstant.NetworkUtilListener() {
            @Override
            public void onResult(int result, Object object) {
                DialogView.hideProgressDialog();

                switch (result){
                    case 1:
                        // On result 1 the object is cast unchecked to a list of strings. Only the
                        // first entry is used, in assignData.
                        strings = (List<String>) object;
                        assignData();
                        break;
                    default:
                        // Any other result skips the promotion and goes on to the race screen.
                        Intent intent = new Intent(PromoteAct.this, MatchRaceAct.class);
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        });

    }

    private void assignData(){
        button = (Button) findViewById(R.id.PromotionExit);
        webView=(WebView) findViewById(R.id.PromotionHTML);

        // Overview mode with a wide viewport fits the page to the screen width, and zoom is
        // switched off so that fit stays fixed.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.WHITE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(String.format(GlobalURL.URL_PROMOTION_IMG, strings.get(0)) );

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The exit button is the only way forward once the page is shown. It opens
                // MatchRaceAct and finishes this activity, so back does not return here.
                Intent intent = new Intent(PromoteAct.this, MatchRaceAct.class);
                startActivity(intent);
                finish();
            }
        });
    }

}
