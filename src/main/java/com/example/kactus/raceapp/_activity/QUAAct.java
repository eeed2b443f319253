/*
 * Shows three lists for the selected race: two odds lists built from OddsTTT data and one horse
 * list, refreshed every 45 seconds while the screen is in the foreground. onResume starts a
 * self-reposting Runnable on the Handler, and onPause, onStop and onDestroy remove it. Each tick
 * calls refresh_layout, which reads the selected race id and race records from GlobalVar.
 * Depending on GlobalVar.isOddfromDB, it either makes one network call that fills all three lists
 * or three separate calls that each fill one list, then resizes each filled list with
 * Mics.setDynamicHeight.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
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

public class QUAAct extends Activity {

    TextView Title1;

    TextView smallTitle1;
    TextView smallTitle2;

    ListView TTT_3QT;

    ListView TTT_ST;

    ListView TTT_HD;

    Handler handler = new Handler();
    /**
     * A null runnable means no refresh is scheduled; startRefeshLayout checks this so a repeated
     * onResume does not start a second loop.
     */
    Runnable runnable = null;

    List<HorseData> horseDatas = new ArrayList<>();
    /**
     * Overwritten by whichever odds callback finishes last, so it holds only the most recent
     * response.
     */
    List<OddsTTT> odds = new ArrayList<>();

    TTTAdapter adapter;
    TTTAdapter Tadapter;
    WPAdapter Badapter;

    @Override
    protected void onDestroy() {
        // onPause runs before onStop and onDestroy, so these later calls normally find the loop
        // already stopped.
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

    /*
    Refeshing Layout
     */
    private void stopRefeshLayout(){
        // Drops the pending delayed post so no refresh runs while the screen is not visible.
        handler.removeCallbacks(runnable);
        runnable = null;
    }

    private void startRefeshLayout(){
        if (runnable == null){
            runnable = new Runnable() {
                @Override
                public void run() {
                    refresh_layout();
                    // Reposting itself with a 45000 ms delay, that is 45 seconds, keeps the loop
                    // going until stopRefeshLayout removes it.
                    handler.postDelayed(this, 45000);
                }
            };
            // Posting without delay makes the first refresh happen right after resume instead of
            // 45 seconds later.
            handler.post(runnable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ttt);

        TipsBar.show(this);
        RaceSelectBar.show(this, Mics.covRDATA(GlobalVar.RDATAS), "QTT", true);
        BottomBar.show(this, BottomBar.BTN_2);

        Title1 = findViewById(R.id.TTT_card_top1);

        smallTitle1 = findViewById(R.id.ttt_title1);
        smallTitle2 = findViewById(R.id.ttt_title2);

        TTT_3QT = findViewById(R.id.lv_TTT_3QT);

        TTT_ST = findViewById(R.id.lv_TTT_ST);

        TTT_HD = findViewById(R.id.lv_TTT_HD);

        // Labels for the two odds lists, TTT_3QT and TTT_ST.
        smallTitle1.setText(getResources().getText(R.string.TVM_QUT));
        smallTitle2.setText(getResources().getText(R.string.TVM_FFF));

        /*
        Title back button from layout
         */
        ImageButton btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void refresh_layout(){
        // The horse list is read before any request starts, and the callbacks read this field when
        // they run.
        horseDatas = Mics.sortHORSEDATAS(GlobalVar.SELECT_RACEID);
        // Header text comes from the race record that matches the selected race id.
        Title1.setText(Mics.getRDATA(GlobalVar.RDATAS, GlobalVar.SELECT_RACEID).toString2());
        if (GlobalVar.isOddfromDB){
            NetworkAPI.getOdds_FFF(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    switch (result){
                        case 1:
                            // Only result code 1 updates the lists; any other code leaves them as
                            // they were.
                            odds = (List<OddsTTT>) object;
                            // The first successful result creates each adapter; later refreshes
                            // keep it and hand it the new lists.
                            if (TTT_3QT.getAdapter() == null){
                                // The same odds list feeds both odds views: conv with false for
                                // TTT_3QT and conv with true for TTT_ST.
                                adapter = new TTTAdapter(QUAAct.this, Mics.conv(odds, false));
                                TTT_3QT.setAdapter(adapter);
                            }else{
                                ((TTTAdapter) TTT_3QT.getAdapter()).setOddsTTTs(Mics.conv(odds, false));
                            }
                            if (TTT_ST.getAdapter() == null){
                                Tadapter = new TTTAdapter(QUAAct.this, Mics.conv(odds, true));
                                TTT_ST.setAdapter(Tadapter);
                            }else{
                                ((TTTAdapter) TTT_ST.getAdapter()).setOddsTTTs(Mics.conv(odds, true));
                            }
                            if (TTT_HD.getAdapter() == null){
                                Badapter = new WPAdapter(QUAAct.this, horseDatas);
                                TTT_HD.setAdapter(Badapter);
                            }else{
                                ((WPAdapter) TTT_HD.getAdapter()).setHorseDatas(horseDatas);
                            }
                            // Heights are recalculated after every update, because the number of
                            // rows can change between refreshes.
                            Mics.setDynamicHeight(TTT_3QT);
                            Mics.setDynamicHeight(TTT_ST);
                            Mics.setDynamicHeight(TTT_HD);
                            break;
                    }
                }
            }, GlobalVar.SELECT_RACEID);
        }else{
            // Three independent requests that may finish in any order; unlike the other branch,
            // each success replaces its list's adapter on every refresh.
            NetworkAPI.new_getOdds_QTT(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    switch (result) {
                        case 1:
                            odds = (List<OddsTTT>) object;
                            adapter = new TTTAdapter(QUAAct.this, Mics.conv(odds, false));
                            TTT_3QT.setAdapter(adapter);
                            Mics.setDynamicHeight(TTT_3QT);
                            break;
                    }
                }
            }, GlobalVar.SELECT_RACEID);

            NetworkAPI.new_getOdds_FF(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    switch (result) {
                        case 1:
                            odds = (List<OddsTTT>) object;
                            Tadapter = new TTTAdapter(QUAAct.this, Mics.conv(odds, true));
                            TTT_ST.setAdapter(Tadapter);
                            Mics.setDynamicHeight(TTT_ST);
                            break;
                    }
                }
            }, GlobalVar.SELECT_RACEID);

            // This callback ignores result and object and always rebuilds the horse list from
            // horseDatas. Its date and venue arguments come from the first race record, so
            // GlobalVar.RDATAS must not be empty.
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    Badapter = new WPAdapter(QUAAct.this, horseDatas);
                    TTT_HD.setAdapter(Badapter);
                    Mics.setDynamicHeight(TTT_HD);
                }
            }, GlobalVar.RDATAS.get(0).getRaceDate(), GlobalVar.RDATAS.get(0).getRaceVenue(), GlobalVar.SELECT_RACEID);
        }

    }
}
