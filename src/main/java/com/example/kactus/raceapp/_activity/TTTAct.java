/*
 * Shows odds for the selected race in two lists, TTT_3QT and TTT_ST, and that race's sorted horse
 * data in a third list, TTT_HD, reloading them every 45 seconds while in the foreground. The
 * refresh loop works as in the T-T screen: onResume posts a Runnable that repeats itself, and
 * onPause, onStop and onDestroy remove it. Each pass of refresh_layout first reads the horse list
 * and sets the title. It then either makes one getOdds_TTT request that feeds all three lists, or
 * makes three separate requests, each feeding one list. Each list's adapter is created the first
 * time data arrives and updated in place after that.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant.NetworkUtilListener;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._adapter.TTTAdapter;
import com.example.kactus.raceapp._adapter.WPAdapter;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._data.OddsTTT;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.RaceSelectBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

import static com.example.kactus.raceapp.GlobalVar.RDATAS;
import static com.example.kactus.raceapp.GlobalVar.SELECT_RACEID;
import static com.example.kactus.raceapp.GlobalVar.isOddfromDB;
import static com.example.kactus.raceapp._utils.Mics.conv;
import static com.example.kactus.raceapp._utils.Mics.covRDATA;
import static com.example.kactus.raceapp._utils.Mics.getRDATA;

public class TTTAct extends Activity {
    TextView Title1;
    ListView TTT_3QT;
    ListView TTT_ST;
    ListView TTT_HD;
    /**
     * adapter fills TTT_3QT, Tadapter fills TTT_ST and Badapter fills TTT_HD. Each is assigned
     * only while its list has no adapter yet.
     */
    TTTAdapter adapter;
    TTTAdapter Tadapter;
    WPAdapter Badapter;

    /**
     * Replaced at the start of every pass, before any request is sent, so callbacks use whatever
     * list the field holds when they run.
     */
    List<HorseData> horseDatas = new ArrayList<>();
    /**
     * Shared by the callbacks. In the non-DB route, both the TCE and the TRI replies write it, so
     * it holds whichever of them arrived last.
     */
    List<OddsTTT> odds = new ArrayList<>();
    Handler handler = new Handler();
    Runnable runnable = null;


    @Override
    protected void onDestroy() {
        stopRefeshLayout();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopRefeshLayout();
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopRefeshLayout();
        super.onStop();
    }

    @Override
    protected void onResume() {
        startRefeshLayout();
        super.onResume();
    }

    private void stopRefeshLayout(){
        handler.removeCallbacks(runnable);
        runnable = null;
    }

    private void startRefeshLayout(){
        if(runnable == null) {
            // One refresh, then a re-post after 45 * 1000 = 45000 ms, until stopRefeshLayout
            // removes the pending run.
            runnable = new Runnable() {
                @Override
                public void run() {
                    refresh_layout();
                    handler.postDelayed(this, 45 * 1000);
                }
            };
            handler.post(runnable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No data is loaded here; the first load happens in the refresh posted by onResume.
        this.setContentView(R.layout.act_ttt);
        TipsBar.show(this);
        RaceSelectBar.show(this,  covRDATA(RDATAS), "TCE", true);
        BottomBar.show(this, BottomBar.BTN_2);

        Title1 =(TextView) findViewById(R.id.TTT_card_top1);
        TTT_3QT = (ListView) findViewById(R.id.lv_TTT_3QT);
        TTT_ST = (ListView) findViewById(R.id.lv_TTT_ST);
        TTT_HD = (ListView) findViewById(R.id.lv_TTT_HD);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTTAct.this.finish();
            }
        });

    }

    private void refresh_layout() {
        // The horse list and title come from local data read at the start of the pass, so TTT_HD
        // always shows this read, whatever the odds reply holds.
        horseDatas = Mics.sortHORSEDATAS(SELECT_RACEID);
        Title1.setText(getRDATA(RDATAS, SELECT_RACEID).toString2());
        if(isOddfromDB){
            // A single reply updates all three lists, and nothing changes unless resultCode is 1.
            NetworkAPI.getOdds_TTT(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {
                    switch(resultCode){
                        case 1:
                            odds = (List<OddsTTT>) obj;
                            // One odds result feeds both TTT_3QT and TTT_ST, through conv with
                            // false and with true. Adapters are made from the first successful
                            // result; later passes keep them and hand them the new lists.
                            if(TTT_3QT.getAdapter() == null) {
                                adapter = new TTTAdapter(TTTAct.this, conv(odds,false));
                                TTT_3QT.setAdapter(adapter);
                            }else{
                                ((TTTAdapter)TTT_3QT.getAdapter()).setOddsTTTs(conv(odds,false));
                            }

                            if(TTT_ST.getAdapter() == null) {
                                Tadapter = new TTTAdapter(TTTAct.this, conv(odds,true));
                                TTT_ST.setAdapter(Tadapter);
                            }else{
                                ((TTTAdapter)TTT_ST.getAdapter()).setOddsTTTs(conv(odds,true));
                            }

                            if(TTT_HD.getAdapter() == null) {
                                Badapter = new WPAdapter(TTTAct.this,horseDatas);
                                TTT_HD.setAdapter(Badapter);
                            }else{
                                ((WPAdapter)TTT_HD.getAdapter()).setHorseDatas(horseDatas);
                            }

                            // The heights are recalculated only after all three adapters hold the
                            // new data.
                            Mics.setDynamicHeight(TTT_3QT);
                            Mics.setDynamicHeight(TTT_ST);
                            Mics.setDynamicHeight(TTT_HD);
                            break;
                    }
                }
            }, SELECT_RACEID);
        }else {
            // These three requests are independent, and each callback updates only its own list
            // and height. The lists can therefore change at different moments, and a failed
            // request leaves only its own list as it was.
            NetworkAPI.new_getOdds_TCE(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {
                    switch(resultCode){
                        case 1:
                            odds = (List<OddsTTT>) obj;
                            if(TTT_3QT.getAdapter() == null) {
                                adapter = new TTTAdapter(TTTAct.this, conv(odds,false));
                                TTT_3QT.setAdapter(adapter);
                            }else{
                                ((TTTAdapter)TTT_3QT.getAdapter()).setOddsTTTs(conv(odds,false));
                            }
                            Mics.setDynamicHeight(TTT_3QT);
                            break;
                    }
                }
            },SELECT_RACEID);

            // The TRI reply goes through conv with true into TTT_ST, just as the DB route fills
            // that list.
            NetworkAPI.new_getOdds_TRI(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {
                    switch(resultCode){
                        case 1:
                            odds = (List<OddsTTT>) obj;
                            if(TTT_ST.getAdapter() == null) {
                                Tadapter = new TTTAdapter(TTTAct.this, conv(odds,true));
                                TTT_ST.setAdapter(Tadapter);
                            }else{
                                ((TTTAdapter)TTT_ST.getAdapter()).setOddsTTTs(conv(odds,true));
                            }
                            Mics.setDynamicHeight(TTT_ST);
                            break;
                    }
                }
            },SELECT_RACEID);

            NetworkAPI.new_updateWPL(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {
                    // This callback does not check resultCode. TTT_HD is rebound to the horseDatas
                    // read at the top of the pass whatever the request returns.
                    if(TTT_HD.getAdapter() == null) {
                        Badapter = new WPAdapter(TTTAct.this,horseDatas);
                        TTT_HD.setAdapter(Badapter);
                    }else{
                        ((WPAdapter)TTT_HD.getAdapter()).setHorseDatas(horseDatas);
                    }

                    Mics.setDynamicHeight(TTT_HD);
                }
            }, RDATAS.get(0).getRaceDate(), RDATAS.get(0).getRaceVenue(), SELECT_RACEID);
        }
    }
}
