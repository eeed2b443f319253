/*
 * Shows odds tables for six races in a row, starting at GlobalVar.SELECT_RACEID. onResume starts a
 * Handler loop that calls refresh_layout right away and then every 45 seconds, and onPause, onStop
 * and onDestroy cancel it. refresh_layout takes one of two paths depending on
 * GlobalVar.isOddfromDB. One path fetches a map of per-race horse lists through NetworkAPI. The
 * other fires update requests and then builds OddsHorse rows from locally sorted HorseData. Both
 * paths fill the same six title/list pairs and read race details from GlobalVar.RDATAS.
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

public class SIXAct extends Activity{

    /**
     * Six list views in display order; each is paired by position with the title of the same
     * suffix on the next field line (TB_DBL with TBL_Title, TB_DBL2 with TBL_Title2, and so on).
     */
    ListView TB_DBL,TB_DBL2,TB_DBL3,TB_DBL4,TB_DBL5,TB_DBL6;
    /**
     * On the network path these fields are assigned only when a list has no adapter yet; later
     * updates go through getAdapter(). On the local path they are replaced on every refresh.
     */
    OddHorseAdapter adapter,adapter2,adapter3,adapter4,adapter5,adapter6;
    /**
     * Title views shown above each list, holding the text that getRDATA(...).toString2() gives for
     * that list's race.
     */
    TextView TBL_Title,TBL_Title2,TBL_Title3,TBL_Title4,TBL_Title5,TBL_Title6;

    @Override
    protected void onDestroy() {
        // The same stop call appears in onPause, onStop and onDestroy, so the loop is cancelled at
        // the first of these the activity reaches.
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
        // Because onPause nulls the runnable, each resume builds a fresh loop and refreshes at
        // once instead of waiting out the rest of an old 45-second delay.
        startRefeshLayout();
        super.onResume();
    }


    /**
     * Built while the activity is being constructed, so it binds to the main thread's Looper.
     * Posted refreshes therefore run on the UI thread and may touch views directly.
     */
    Handler handler = new Handler();
    /**
     * A null value means no refresh loop is scheduled; startRefeshLayout checks it so that two
     * loops are never posted at once.
     */
    Runnable runnable = null;

    /**
     * Starts the periodic refresh if none is running. A second call while the loop is active does
     * nothing.
     */
    private void startRefeshLayout(){
        if(runnable ==null){
            runnable = new Runnable() {
                public void run() {
                    refresh_layout();
                    // Reschedules itself after each refresh, giving one refresh every 45000 ms (45
                    // s) for as long as the runnable stays posted.
                    handler.postDelayed(this, 45000);
                }
            };
            // post rather than postDelayed, so the first refresh runs as soon as the main thread
            // is free.
            handler.post(runnable);
        }
    }
    private void stopRefeshLayout(){
        // This must happen before the field is nulled, because removeCallbacks matches the very
        // runnable instance that was posted.
        handler.removeCallbacks(runnable);
        // Clearing the field lets the next startRefeshLayout create and post a new loop.
        runnable=null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the bars are shown and before the findViewById calls
        // below, which look up views inside it.
        setContentView(R.layout.act_six);

        TipsBar.show(this);
        // The race selector is built from GlobalVar.RDATAS after conversion by Mics.covRDATA and
        // is tagged "6UP".
        RaceSelectBar.show(this,Mics.covRDATA(GlobalVar.RDATAS),"6UP",true);
        BottomBar.show(this,BottomBar.BTN_2);

        TBL_Title = (TextView) findViewById(R.id.TBL_Title);
        // Each view id is one lower than the field's suffix: TBL_Title2 reads R.id.TBL_Title1, up
        // to TBL_Title6 reading R.id.TBL_Title5. The lists below follow the same offset.
        TBL_Title2 = (TextView) findViewById(R.id.TBL_Title1);
        TBL_Title3 = (TextView) findViewById(R.id.TBL_Title2);
        TBL_Title4 = (TextView) findViewById(R.id.TBL_Title3);
        TBL_Title5 = (TextView) findViewById(R.id.TBL_Title4);
        TBL_Title6 = (TextView) findViewById(R.id.TBL_Title5);
        // These fields are set here in onCreate, which runs before onResume, so every view exists
        // before the first refresh touches it.
        TB_DBL = (ListView) findViewById(R.id.TBL_TB);
        TB_DBL2 = (ListView) findViewById(R.id.TBL_TB1);
        TB_DBL3 = (ListView) findViewById(R.id.TBL_TB2);
        TB_DBL4 = (ListView) findViewById(R.id.TBL_TB3);
        TB_DBL5 = (ListView) findViewById(R.id.TBL_TB4);
        TB_DBL6 = (ListView) findViewById(R.id.TBL_TB5);

        //back button
        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Fills the six tables. It runs on the main thread through the refresh runnable, so view
     * updates here and in the network listener need no thread switch, as long as NetworkAPI
     * delivers onResult on the main thread.
     */
    private void refresh_layout(){

        // The flag is read on every refresh, so a change to it takes effect on the next 45-second
        // tick.
        if(GlobalVar.isOddfromDB){

            NetworkAPI.getOdds_SIX(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int requestCode, Object result) {
                    switch (requestCode) {
                        case 1: //success
                            // The result is cast without checks. LinkedHashMap keeps insertion
                            // order, and that order decides which race lands in which table.
                            LinkedHashMap<String, List<OddsHorse>> list = (LinkedHashMap<String, List<OddsHorse>>) result;
                            // All tables are hidden first, so that a result shorter than the
                            // previous one leaves no stale tables showing. For example, a refresh
                            // with 6 entries followed by one with 4 leaves tables 5 and 6 hidden.
                            TBL_Title.setVisibility(View.GONE);
                            TB_DBL.setVisibility(View.GONE);
                            TBL_Title2.setVisibility(View.GONE);
                            TB_DBL2.setVisibility(View.GONE);
                            TBL_Title3.setVisibility(View.GONE);
                            TB_DBL3.setVisibility(View.GONE);
                            TBL_Title4.setVisibility(View.GONE);
                            TB_DBL4.setVisibility(View.GONE);
                            TBL_Title5.setVisibility(View.GONE);
                            TB_DBL5.setVisibility(View.GONE);
                            TBL_Title6.setVisibility(View.GONE);
                            TB_DBL6.setVisibility(View.GONE);
                            // Only the first six keys are used; entries past the sixth are never
                            // displayed.
                            int size = list.size();
                            List<String> keys = new ArrayList<String>();
                            for (Map.Entry<String, List<OddsHorse>> entry : list.entrySet()){
                                keys.add(entry.getKey());
                            }
                            // The checks run as a cascade of size >= n. A map with 3 entries shows
                            // tables 1 to 3, and an empty map leaves all six hidden.
                            if (size >= 1) {
                                TBL_Title.setVisibility(View.VISIBLE);
                                TB_DBL.setVisibility(View.VISIBLE);
                                // Each map key is passed to getRDATA the same way the local branch
                                // passes race id strings, and the result supplies the title text.
                                TBL_Title.setText(Mics.getRDATA(GlobalVar.RDATAS, keys.get(0)).toString2());
                                // The adapter is built on the first successful result. Later
                                // results hand their list to the existing adapter.
                                if (TB_DBL.getAdapter() == null) {
                                    adapter = new OddHorseAdapter(SIXAct.this, list.get(keys.get(0)));
                                    TB_DBL.setAdapter(adapter);
                                } else {
                                    ((OddHorseAdapter) TB_DBL.getAdapter()).setHorses(list.get(keys.get(0)));
                                }
                                // Runs after the data changes so that the list's height matches
                                // the new number of rows.
                                Mics.setDynamicHeight(TB_DBL);
                            }
                            if (size >= 2) {
                                TBL_Title2.setVisibility(View.VISIBLE);
                                TB_DBL2.setVisibility(View.VISIBLE);
                                TBL_Title2.setText(Mics.getRDATA(GlobalVar.RDATAS, keys.get(1)).toString2());
                                if (TB_DBL2.getAdapter() == null) {
                                    adapter2 = new OddHorseAdapter(SIXAct.this, list.get(keys.get(1)));
                                    TB_DBL2.setAdapter(adapter2);
                                } else {
                                    ((OddHorseAdapter) TB_DBL2.getAdapter()).setHorses(list.get(keys.get(1)));
                                }
                                Mics.setDynamicHeight(TB_DBL2);
                            }
                            if (size >= 3) {
                                TBL_Title3.setVisibility(View.VISIBLE);
                                TB_DBL3.setVisibility(View.VISIBLE);
                                TBL_Title3.setText(Mics.getRDATA(GlobalVar.RDATAS, keys.get(2)).toString2());
                                if (TB_DBL3.getAdapter() == null) {
                                    adapter3 = new OddHorseAdapter(SIXAct.this, list.get(keys.get(2)));
                                    TB_DBL3.setAdapter(adapter3);
                                } else {
                                    ((OddHorseAdapter) TB_DBL3.getAdapter()).setHorses(list.get(keys.get(2)));
                                }
                                Mics.setDynamicHeight(TB_DBL3);
                            }
                            if (size >= 4) {
                                TBL_Title4.setVisibility(View.VISIBLE);
                                TB_DBL4.setVisibility(View.VISIBLE);
                                TBL_Title4.setText(Mics.getRDATA(GlobalVar.RDATAS, keys.get(3)).toString2());
                                if (TB_DBL4.getAdapter() == null) {
                                    adapter4 = new OddHorseAdapter(SIXAct.this, list.get(keys.get(3)));
                                    TB_DBL4.setAdapter(adapter4);
                                } else {
                                    ((OddHorseAdapter) TB_DBL4.getAdapter()).setHorses(list.get(keys.get(3)));
                                }
                                Mics.setDynamicHeight(TB_DBL4);
                            }
                            if (size >= 5) {
                                TBL_Title5.setVisibility(View.VISIBLE);
                                TB_DBL5.setVisibility(View.VISIBLE);
                                TBL_Title5.setText(Mics.getRDATA(GlobalVar.RDATAS, keys.get(4)).toString2());
                                if (TB_DBL5.getAdapter() == null) {
                                    adapter5 = new OddHorseAdapter(SIXAct.this, list.get(keys.get(4)));
                                    TB_DBL5.setAdapter(adapter5);
                                } else {
                                    ((OddHorseAdapter) TB_DBL5.getAdapter()).setHorses(list.get(keys.get(4)));
                                }
                                Mics.setDynamicHeight(TB_DBL5);
                            }
                            // The sixth table is filled only when the map has at least six keys;
                            // keys.get(5) is then the sixth inserted race.
                            if (size >= 6) {
                                TBL_Title6.setVisibility(View.VISIBLE);
                                TB_DBL6.setVisibility(View.VISIBLE);
                                TBL_Title6.setText(Mics.getRDATA(GlobalVar.RDATAS, keys.get(5)).toString2());
                                if (TB_DBL6.getAdapter() == null) {
                                    adapter6 = new OddHorseAdapter(SIXAct.this, list.get(keys.get(5)));
                                    TB_DBL6.setAdapter(adapter6);
                                } else {
                                    ((OddHorseAdapter) TB_DBL6.getAdapter()).setHorses(list.get(keys.get(5)));
                                }
                                Mics.setDynamicHeight(TB_DBL6);
                            }

                            // Any request code other than 1 leaves all tables exactly as they were
                            // after the previous refresh.
                            break;
                        default:
                            break;
                    }
                }
            },GlobalVar.SELECT_RACEID);



        }else{
            List<String> START_RACEIDS = new ArrayList<String>();
            List<String> END_RACEIDS = new ArrayList<String>();
            List<String> SYNC_RACEIDS = new ArrayList<String>();
            List<String> RESULT_RACEIDS = new ArrayList<String>();
            List<String> CONFIRM_START_RACEIDS = new ArrayList<String>();
            List<String> COLOSE_RACEIDS = new ArrayList<String>();

            // Sends an update request for each of the six races. Every listener ignores its
            // result, and the tables below are built directly after these calls, not from what
            // these calls return.
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int requestCode, Object result) {

                }
            },GlobalVar.RDATAS.get(0).getRaceDate(),GlobalVar.RDATAS.get(0).getRaceVenue(),
                    GlobalVar.SELECT_RACEID);
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int requestCode, Object result) {

                }
            },GlobalVar.RDATAS.get(0).getRaceDate(),GlobalVar.RDATAS.get(0).getRaceVenue(),
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+1));
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int requestCode, Object result) {

                }
            },GlobalVar.RDATAS.get(0).getRaceDate(),GlobalVar.RDATAS.get(0).getRaceVenue(),
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+2));
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int requestCode, Object result) {

                }
            },GlobalVar.RDATAS.get(0).getRaceDate(),GlobalVar.RDATAS.get(0).getRaceVenue(),
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+3));
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int requestCode, Object result) {

                }
            },GlobalVar.RDATAS.get(0).getRaceDate(),GlobalVar.RDATAS.get(0).getRaceVenue(),
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+4));
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int requestCode, Object result) {

                }
            },GlobalVar.RDATAS.get(0).getRaceDate(),GlobalVar.RDATAS.get(0).getRaceVenue(),
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+5));
            // Sorted horse data is taken for each of the six consecutive race ids, using the same
            // +0 to +5 offsets as the update requests.
            List<HorseData> horseDatas = Mics.sortHORSEDATAS(GlobalVar.SELECT_RACEID);
            List<HorseData> horseDatas2 = Mics.sortHORSEDATAS(""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+1));
            List<HorseData> horseDatas3 = Mics.sortHORSEDATAS(""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+2));
            List<HorseData> horseDatas4 = Mics.sortHORSEDATAS(""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+3));
            List<HorseData> horseDatas5 = Mics.sortHORSEDATAS(""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+4));
            List<HorseData> horseDatas6 = Mics.sortHORSEDATAS(""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+5));


            // Each HorseData is copied into an OddsHorse with nine fields in constructor order:
            // race id, horse id, weight, draw, win odds, win favourite flag, place odds, place
            // favourite flag and name.
            List<OddsHorse> horse1 = new ArrayList<OddsHorse>();
            for (HorseData d : horseDatas) {
                horse1.add(new OddsHorse(d.getRaceID(), d.getHorseID(), d.getWeight(),
                        d.getDraw(), d.getWinOdds(), d.getWinHotFav(), d.getPlaOdds(),
                        d.getPlaHotFav(), d.getHorseName()));
            }
            List<OddsHorse> horse2 = new ArrayList<OddsHorse>();
            for (HorseData d : horseDatas2) {
                horse2.add(new OddsHorse(d.getRaceID(), d.getHorseID(), d.getWeight(),
                        d.getDraw(), d.getWinOdds(), d.getWinHotFav(), d.getPlaOdds(),
                        d.getPlaHotFav(), d.getHorseName()));
            }
            List<OddsHorse> horse3 = new ArrayList<OddsHorse>();
            for (HorseData d : horseDatas3) {
                horse3.add(new OddsHorse(d.getRaceID(), d.getHorseID(), d.getWeight(),
                        d.getDraw(), d.getWinOdds(), d.getWinHotFav(), d.getPlaOdds(),
                        d.getPlaHotFav(), d.getHorseName()));
            }
            List<OddsHorse> horse4 = new ArrayList<OddsHorse>();
            for (HorseData d : horseDatas4) {
                horse4.add(new OddsHorse(d.getRaceID(), d.getHorseID(), d.getWeight(),
                        d.getDraw(), d.getWinOdds(), d.getWinHotFav(), d.getPlaOdds(),
                        d.getPlaHotFav(), d.getHorseName()));
            }
            List<OddsHorse> horse5 = new ArrayList<OddsHorse>();
            for (HorseData d : horseDatas5) {
                horse5.add(new OddsHorse(d.getRaceID(), d.getHorseID(), d.getWeight(),
                        d.getDraw(), d.getWinOdds(), d.getWinHotFav(), d.getPlaOdds(),
                        d.getPlaHotFav(), d.getHorseName()));
            }
            List<OddsHorse> horse6 = new ArrayList<OddsHorse>();
            for (HorseData d : horseDatas6) {
                horse6.add(new OddsHorse(d.getRaceID(), d.getHorseID(), d.getWeight(),
                        d.getDraw(), d.getWinOdds(), d.getWinHotFav(), d.getPlaOdds(),
                        d.getPlaHotFav(), d.getHorseName()));
            }


            // Unlike the network branch, this path sets all six titles and lists visible and
            // attaches a fresh adapter to each list on every refresh.
            TBL_Title.setVisibility(View.VISIBLE);
            TB_DBL.setVisibility(View.VISIBLE);
            // The title comes from getRDATA for SELECT_RACEID itself. The other five tables use
            // the same lookup with offsets +1 to +5.
            TBL_Title.setText(Mics.getRDATA(GlobalVar.RDATAS,GlobalVar.SELECT_RACEID).toString2());
            // A new adapter replaces the previous one on every refresh. If the flag later switches
            // to the network path, that path finds this adapter already set and updates it through
            // setHorses.
            adapter = new OddHorseAdapter(SIXAct.this, horse1);
            TB_DBL.setAdapter(adapter);
            // Height is recalculated after the new adapter is set, as on the network path.
            Mics.setDynamicHeight(TB_DBL);

            TBL_Title2.setVisibility(View.VISIBLE);
            TB_DBL2.setVisibility(View.VISIBLE);
            TBL_Title2.setText(Mics.getRDATA(GlobalVar.RDATAS,
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+1)).toString2());
            adapter2 = new OddHorseAdapter(SIXAct.this, horse2);
            TB_DBL2.setAdapter(adapter2);
            Mics.setDynamicHeight(TB_DBL2);

            TBL_Title3.setVisibility(View.VISIBLE);
            TB_DBL3.setVisibility(View.VISIBLE);
            TBL_Title3.setText(Mics.getRDATA(GlobalVar.RDATAS,
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+2)).toString2());
            adapter3 = new OddHorseAdapter(SIXAct.this, horse3);
            TB_DBL3.setAdapter(adapter3);
            Mics.setDynamicHeight(TB_DBL3);

            TBL_Title4.setVisibility(View.VISIBLE);
            TB_DBL4.setVisibility(View.VISIBLE);
            TBL_Title4.setText(Mics.getRDATA(GlobalVar.RDATAS,
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+3)).toString2());
            adapter4 = new OddHorseAdapter(SIXAct.this, horse4);
            TB_DBL4.setAdapter(adapter4);
            Mics.setDynamicHeight(TB_DBL4);

            TBL_Title5.setVisibility(View.VISIBLE);
            TB_DBL5.setVisibility(View.VISIBLE);
            TBL_Title5.setText(Mics.getRDATA(GlobalVar.RDATAS,
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+4)).toString2());
            adapter5 = new OddHorseAdapter(SIXAct.this, horse5);
            TB_DBL5.setAdapter(adapter5);
            Mics.setDynamicHeight(TB_DBL5);

            // The sixth table always shows race SELECT_RACEID+5. This branch never hides a table,
            // whatever the number of races in RDATAS.
            TBL_Title6.setVisibility(View.VISIBLE);
            TB_DBL6.setVisibility(View.VISIBLE);
            TBL_Title6.setText(Mics.getRDATA(GlobalVar.RDATAS,
                    ""+(Integer.parseInt(GlobalVar.SELECT_RACEID)+5)).toString2());
            adapter6 = new OddHorseAdapter(SIXAct.this, horse6);
            TB_DBL6.setAdapter(adapter6);
            Mics.setDynamicHeight(TB_DBL6);
        }
    }


}
