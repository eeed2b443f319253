/*
 * Shows a list of HeroNew items under the R.string.TVM_HeroNEWS title, loaded once in onCreate and
 * never refreshed. getHeroNews is requested only when Mics.isPreminum() returns true; otherwise
 * the list is hidden and the Error_Hero text is shown instead. A reply with code 1 sets a new
 * HeroAdapter on the list. Any other code opens a two-button dialog whose positive button opens
 * the system Wi-Fi settings.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant.NetworkUtilListener;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._adapter.HeroAdapter;
import com.example.kactus.raceapp._data.HeroNew;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.List;

public class TipsHeroAct extends Activity {
    ListView RaceHero_LV;
    TextView Tips_Title;
    TextView Error_Hero;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_tipshero);
        TipsBar.show(this);
        BottomBar.show(this, BottomBar.BTN_2);

        Error_Hero = (TextView) findViewById(R.id.Error_Hero);
        RaceHero_LV = (ListView) findViewById(R.id.RaceHero_LV);
        Tips_Title = (TextView) findViewById(R.id.Tips_Title);
        Tips_Title.setText(getResources().getText(R.string.TVM_HeroNEWS));
        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsHeroAct.this.finish();
            }
        });

        // The check runs only here, so a change in premium status takes effect only when the
        // activity is created again.
        if(Mics.isPreminum()) {
            NetworkAPI.getHeroNews(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {
                    switch (resultCode) {
                        case 1:
                            List<HeroNew> heroNews = (List<HeroNew>) obj;
                            HeroAdapter adapter = new HeroAdapter(TipsHeroAct.this, heroNews);
                            RaceHero_LV.setAdapter(adapter);
                            break;
                        // Every result code other than 1 is treated as a network failure.
                        default:
                            DialogView.showDialogPosNeg(TipsHeroAct.this,
                                    TipsHeroAct.this.getString(R.string.msg_no_network),
                                    TipsHeroAct.this.getString(R.string.Wifi_Setting),
                                    TipsHeroAct.this.getString(R.string.exit),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This activity stays open behind the settings screen.
                                            // The negative button's handler is empty, so choosing
                                            // exit does not close the activity.
                                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            break;
                    }
                }
            });
        }else{
            // The list is hidden, so no request is made and the screen shows only the Error_Hero
            // text.
            RaceHero_LV.setVisibility(View.GONE);
            Error_Hero.setVisibility(View.VISIBLE);
        }
    }
}
