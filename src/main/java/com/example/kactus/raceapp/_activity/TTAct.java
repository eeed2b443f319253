/*
 * Shows odds for up to three consecutive races, starting at the selected race id, each as a title
 * above its own list, and reloads them every 45 seconds while the screen is in the foreground.
 * onResume posts a Runnable on the main-thread Handler that re-posts itself, and onPause, onStop
 * and onDestroy remove it. Each pass of refresh_layout picks a route from the global isOddfromDB
 * flag. One route makes a single getOdds_TT request whose map keys name the races. The other makes
 * three new_updateWPL calls, then reads sorted horse data for race ids N, N+1 and N+2 through
 * Mics. Both routes fill OddHorseAdapter lists and resize each list with Mics.setDynamicHeight.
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
import com.example.kactus.raceapp._adapter.OddHorseAdapter;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._data.OddsHorse;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.RaceSelectBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.example.kactus.raceapp.GlobalVar.RDATAS;
import static com.example.kactus.raceapp.GlobalVar.SELECT_RACEID;
import static com.example.kactus.raceapp.GlobalVar.isOddfromDB;
import static com.example.kactus.raceapp._utils.Mics.getRDATA;

public class TTAct extends Activity{
    /**
     * The pairs go by index: TBL_Title sits over TB_DBL, TBL_Title2 over TB_DBL2 and TBL_Title3
     * over TB_DBL3.
     */
    TextView TBL_Title;
    TextView TBL_Title2;
    TextView TBL_Title3;
    ListView TB_DBL;
    ListView TB_DBL2;
    ListView TB_DBL3;
    /**
     * The adapters most recently set on the three lists. The DB route creates them only when a
     * list has none yet; the other route replaces all three on every pass.
     */
    OddHorseAdapter adapter;
    OddHorseAdapter adapter2;
    OddHorseAdapter adapter3;
    /**
     * Created while the activity is constructed on the main thread, so the posted refreshes and
     * their view updates run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Non-null while a refresh loop is scheduled. startRefeshLayout checks it so that a second
     * loop is not posted on top of the first.
     */
    Runnable runnable = null;


    @Override
    protected void onDestroy() {
        // onPause, onStop and onDestroy each call stopRefeshLayout, so the loop stops at the first
        // of them to run.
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
        // onPause has already cleared runnable, so each return to the foreground builds a new
        // Runnable. Its first refresh runs as soon as the main thread handles the post.
        startRefeshLayout();
        super.onResume();
    }

    private void startRefeshLayout(){
        if(runnable == null) {
            // Each run does one refresh and then re-posts itself 45 * 1000 = 45000 ms later. After
            // a resume this gives refreshes at 0 s, 45 s, 90 s and so on, until the pending post
            // is removed.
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

    private void stopRefeshLayout(){
        // Removing the callback drops the next scheduled run. Clearing the field lets the next
        // onResume start a fresh loop.
        handler.removeCallbacks(runnable);
        runnable = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets up the bars and binds the views; no odds are loaded here, because the first
        // load comes from the refresh posted in onResume.
        this.setContentView(R.layout.act_tbl);
        TipsBar.show(this);
        RaceSelectBar.show(this, Mics.covRDATA(RDATAS),"T-T",  true);
        BottomBar.show(this, BottomBar.BTN_2);

        TBL_Title = (TextView) findViewById(R.id.TBL_Title);
        // The ids are offset by one from the field names: TBL_Title2 binds R.id.TBL_Title1 and
        // TBL_Title3 binds R.id.TBL_Title2, and the lists follow the same pattern.
        TBL_Title2 = (TextView) findViewById(R.id.TBL_Title1);
        TBL_Title3 = (TextView) findViewById(R.id.TBL_Title2);
        TB_DBL = (ListView) findViewById(R.id.TBL_TB);
        TB_DBL2 = (ListView) findViewById(R.id.TBL_TB1);
        TB_DBL3 = (ListView) findViewById(R.id.TBL_TB2);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTAct.this.finish();
            }
        });
    }

    private void refresh_layout(){
        // The flag is read on every pass, so a change to it takes effect from the next 45-second
        // refresh.
        if(isOddfromDB){
            // The reply is a LinkedHashMap whose keys are passed to getRDATA as race ids. Its
            // iteration order decides which race fills which title and list pair.
            NetworkAPI.getOdds_TT(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {
                    // Only resultCode 1 is handled; any other code leaves the titles and lists as
                    // they were.
                    switch(resultCode){
                        case 1:
                            LinkedHashMap<String,List<OddsHorse>> horseDatas = (LinkedHashMap<String, List<OddsHorse>>) obj;
                            // All three titles are hidden first and shown again only for races
                            // present in the reply. If a reply holds fewer races than the last
                            // one, the extra titles stay hidden while their lists keep their
                            // previous adapters.
                            TBL_Title.setVisibility(View.GONE);
                            TBL_Title2.setVisibility(View.GONE);
                            TBL_Title3.setVisibility(View.GONE);

                            int size = horseDatas.size();
                            // The keys are copied into a list so they can be taken by position.
                            // For example, keys "3" and "4" give size 2, which fills the first two
                            // pairs and leaves the third title hidden.
                            List<String> keys = new ArrayList<>();
                            for (Map.Entry<String, List<OddsHorse>> entry : horseDatas.entrySet()) {
                                keys.add(entry.getKey());
                            }
                            if(size >= 1){
                                TBL_Title.setVisibility(View.VISIBLE);
                                TBL_Title.setText(getRDATA(RDATAS, keys.get(0)).toString2());
                                // The adapter is built from the first successful result; later
                                // passes keep it and hand it their list.
                                if(TB_DBL.getAdapter() == null) {
                                    adapter = new OddHorseAdapter(TTAct.this, horseDatas.get(keys.get(0)));
                                    TB_DBL.setAdapter(adapter);
                                }else{
                                    ((OddHorseAdapter) TB_DBL.getAdapter()).setHorses(horseDatas.get(keys.get(0)));
                                }
                                // This is called again after every data change, whether the
                                // adapter is new or reused.
                                Mics.setDynamicHeight(TB_DBL);
                            }

                            if(size >= 2){
                                TBL_Title2.setVisibility(View.VISIBLE);
                                TBL_Title2.setText(getRDATA(RDATAS, keys.get(1)).toString2());
                                if(TB_DBL2.getAdapter() == null) {
                                    adapter2 = new OddHorseAdapter(TTAct.this, horseDatas.get(keys.get(1)));
                                    TB_DBL2.setAdapter(adapter2);
                                }else{
                                    ((OddHorseAdapter)TB_DBL2.getAdapter()).setHorses(horseDatas.get(keys.get(1)));
                                }
                                Mics.setDynamicHeight(TB_DBL2);
                            }

                            if(size >= 3){
                                TBL_Title3.setVisibility(View.VISIBLE);
                                TBL_Title3.setText(getRDATA(RDATAS, keys.get(2)).toString2());
                                if(TB_DBL3.getAdapter() == null) {
                                    adapter3 = new OddHorseAdapter(TTAct.this, horseDatas.get(keys.get(2)));
                                    TB_DBL3.setAdapter(adapter3);
                                }else{
                                    ((OddHorseAdapter)TB_DBL3.getAdapter()).setHorses(horseDatas.get(keys.get(2)));
                                }
                                Mics.setDynamicHeight(TB_DBL3);
                            }
                            break;
                    }
                }
            }, SELECT_RACEID);
        }else{
            // Local route: these lists are built fresh on each pass, so nothing carries over from
            // one refresh to the next.
            List<OddsHorse> horse1 = new ArrayList<>();
            List<OddsHorse> horse2 = new ArrayList<>();
            List<OddsHorse> horse3 = new ArrayList<>();

            // The three requests use the race date and venue of the first RDATAS entry. Their
            // callbacks are empty, and the reads below follow straight after the calls.
            NetworkAPI.new_updateWPL(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {

                }
            }, RDATAS.get(0).getRaceDate(), RDATAS.get(0).getRaceVenue(), SELECT_RACEID);
            NetworkAPI.new_updateWPL(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {

                }
            }, RDATAS.get(0).getRaceDate(), RDATAS.get(0).getRaceVenue(), String.valueOf(Integer.parseInt(SELECT_RACEID)+1));
            NetworkAPI.new_updateWPL(new NetworkUtilListener() {
                @Override
                public void onResult(int resultCode, Object obj) {

                }
            }, RDATAS.get(0).getRaceDate(), RDATAS.get(0).getRaceVenue(), String.valueOf(Integer.parseInt(SELECT_RACEID)+2));

            // The sorted horse lists for races N, N+1 and N+2, read through Mics.sortHORSEDATAS.
            List<HorseData> horseDatas = Mics.sortHORSEDATAS(SELECT_RACEID);
            List<HorseData> horseDatas2 = Mics.sortHORSEDATAS(String.valueOf(Integer.parseInt(SELECT_RACEID)+1));
            List<HorseData> horseDatas3 = Mics.sortHORSEDATAS(String.valueOf(Integer.parseInt(SELECT_RACEID)+2));

            // Each HorseData is copied field by field into an OddsHorse, the type that
            // OddHorseAdapter takes. The three loops differ only in their source and target lists.
            for(HorseData data : horseDatas) {
                horse1.add(new OddsHorse(
                        data.getRaceID(),
                        data.getHorseID(),
                        data.getWeight(),
                        data.getDraw(),
                        data.getWinOdds(),
                        data.getWinHotFav(),
                        data.getPlaOdds(),
                        data.getPlaHotFav(),
                        data.getHorseName())
                );
            }

            for(HorseData data : horseDatas2) {
                horse2.add(new OddsHorse(
                        data.getRaceID(),
                        data.getHorseID(),
                        data.getWeight(),
                        data.getDraw(),
                        data.getWinOdds(),
                        data.getWinHotFav(),
                        data.getPlaOdds(),
                        data.getPlaHotFav(),
                        data.getHorseName())
                );
            }

            for(HorseData data : horseDatas3) {
                horse3.add(new OddsHorse(
                        data.getRaceID(),
                        data.getHorseID(),
                        data.getWeight(),
                        data.getDraw(),
                        data.getWinOdds(),
                        data.getWinHotFav(),
                        data.getPlaOdds(),
                        data.getPlaHotFav(),
                        data.getHorseName())
                );
            }

            // Unlike the DB route, this route shows all three titles and replaces all three
            // adapters on every pass, even when a list is empty.
            TBL_Title.setVisibility(View.VISIBLE);
            TBL_Title.setText(getRDATA(RDATAS, SELECT_RACEID).toString2());
            adapter = new OddHorseAdapter(TTAct.this, horse1);
            TB_DBL.setAdapter(adapter);
            Mics.setDynamicHeight(TB_DBL);

            TBL_Title2.setVisibility(View.VISIBLE);
            TBL_Title2.setText(getRDATA(RDATAS, String.valueOf(Integer.parseInt(SELECT_RACEID)+1)).toString2());
            adapter2 = new OddHorseAdapter(TTAct.this, horse2);
            TB_DBL2.setAdapter(adapter2);
            Mics.setDynamicHeight(TB_DBL2);

            TBL_Title3.setVisibility(View.VISIBLE);
            TBL_Title3.setText(getRDATA(RDATAS, String.valueOf(Integer.parseInt(SELECT_RACEID)+2)).toString2());
            adapter3 = new OddHorseAdapter(TTAct.this, horse3);
            TB_DBL3.setAdapter(adapter3);
            Mics.setDynamicHeight(TB_DBL3);
        }
    }
}
