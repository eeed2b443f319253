/*
 * Shows a list of HeroNew items from NetworkAPI.getTips under the R.string.TVM_HGNEWS title, using
 * the same layout as the hero news screen. The list loads once in onCreate and only when
 * Mics.isPreminum() returns true; otherwise the list is hidden and the Error_Hero text is shown. A
 * reply with code 1 sets a new HeroAdapter on the list. Any other code opens a no-network dialog,
 * and unlike the hero screen, both of its buttons finish this activity.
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

public class TipsHorseAct extends Activity{
    /**
     * Bound to R.id.RaceHero_LV from the shared act_tipshero layout, even though the field is
     * named listView here.
     */
    ListView listView;
    TextView Error_Hero;
    TextView Tips_Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_tipshero);
        TipsBar.show(this);
        BottomBar.show(this, BottomBar.BTN_2);

        Error_Hero = (TextView) findViewById(R.id.Error_Hero);
        Tips_Title = (TextView) findViewById(R.id.Tips_Title);
        Tips_Title.setText(getResources().getText(R.string.TVM_HGNEWS));
        listView = (ListView) findViewById(R.id.RaceHero_LV);
        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsHorseAct.this.finish();
            }
        });

        // Premium status is checked once, at creation; a change to it shows only the next time
        // this activity is created.
        if(Mics.isPreminum()) {
            NetworkAPI.getTips(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {
                    switch (resultCode) {
                        case 1:
                            List<HeroNew> news = (List<HeroNew>) obj;
                            HeroAdapter adapter = new HeroAdapter(TipsHorseAct.this, news);
                            listView.setAdapter(adapter);
                            break;
                        // Every code other than 1 is handled as a network failure.
                        default:
                            DialogView.showDialogPosNeg(TipsHorseAct.this,
                                    TipsHorseAct.this.getString(R.string.msg_no_network),
                                    TipsHorseAct.this.getString(R.string.Wifi_Setting),
                                    TipsHorseAct.this.getString(R.string.exit),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                            // The activity finishes right after starting the
                                            // settings screen, so returning from settings lands on
                                            // the screen before this one.
                                            TipsHorseAct.this.finish();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Exit also closes this activity, so after a failed
                                            // load the user is never left on an empty list.
                                            TipsHorseAct.this.finish();
                                        }
                                    });
                            break;
                    }
                }
            });
        }else{
            // The list is hidden and no request is sent, so non-premium users see only the
            // Error_Hero text.
            listView.setVisibility(View.GONE);
            Error_Hero.setVisibility(View.VISIBLE);
        }
    }
}
