/*
 * Shows the server's history page in a full-screen WebView under the shared bottom bar, with a
 * back button that closes the screen.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.example.kactus.raceapp.GlobalURL;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._view.BottomBar;

/**
 * History: the options menu's highlighted entry. Shows the history page served at URL_HISTORY.
 */
public class LeungAct extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_leung);
        BottomBar.show(this, BottomBar.BTN_2);

        webView = (WebView) findViewById(R.id.LeungHTML);
        // Wide viewport plus overview mode lay the page out at its own width and zoom it out to
        // fit the screen; zoom is then switched off.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        // JavaScript is on so scripts in the history page run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.WHITE);
        // Links stay inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GlobalURL.URL_HISTORY);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                LeungAct.this.finish();
            }
        });
    }
}
