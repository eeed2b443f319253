/*
 * Shows the odds for two races on one screen: the selected race and the race whose ID is one
 * higher, each as a title above a list, with the third title and list hidden. A Handler runs
 * refresh_layout as soon as the activity resumes and then every 45 seconds, and the loop is
 * cancelled in onPause, onStop and onDestroy. refresh_layout takes one of two paths depending on
 * GlobalVar.isOddfromDB. One path requests odds over the network and fills the lists from the
 * callback. The other sends two update requests and builds both lists at once from locally sorted
 * horse data.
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

public class DTAct extends Activity
{
    TextView TBL_Title,TBL_Title2,TBL_Title3;
    ListView TB_DBL,TB_DBL2,TB_DBL3;
    OddHorseAdapter adapter, adapter2,adapter3;
    List<HorseData> horseDatas=new ArrayList<HorseData>(),horseDatas2=new ArrayList<HorseData>();

    /**
     * Created on the thread that builds the activity, so the refresh runnable and the list updates
     * it makes run on the UI thread.
     */
    Handler h = new Handler();
    /**
     * Null means no refresh loop is scheduled; startRefeshLayout checks it so a second onResume
     * never starts a second loop.
     */
    Runnable runnable = null;

    @Override
    protected void onDestroy()
    {
        // onPause, onStop and onDestroy all stop the loop, so refreshing ends whichever of them
        // runs first.
        stopRefeshLayout();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        stopRefeshLayout();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        stopRefeshLayout();
        super.onStop();
    }

    @Override
    protected void onResume() {
        // The first refresh is posted rather than run here, so it runs after onResume has
        // returned.
        startRefeshLayout();
        super.onResume();
    }

    private void startRefeshLayout()
    {
        if(runnable==null)
        {
            // Refresh the odds every 45 seconds
            runnable = new Runnable() {
                @Override
                public void run() {
                    refresh_layout();
                    // Re-posting itself at the end means each 45-second wait starts only after
                    // refresh_layout returns.
                    h.postDelayed(this, 45000L);
                }
            };
            // post runs the first refresh on the next pass of the message loop instead of after a
            // 45-second delay.
            h.post(runnable);
        }
    }

    private void stopRefeshLayout()
    {
        // The runnable only reschedules itself when it runs, so removing the pending post ends the
        // loop; clearing the field lets the next onResume start a new one.
        h.removeCallbacks(runnable);
        runnable=null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tbl);
        TipsBar.show(this);
        RaceSelectBar.show(this, Mics.covRDATA(GlobalVar.RDATAS), "D-T",true);
        BottomBar.show(this, BottomBar.BTN_2);

        TBL_Title = (TextView) findViewById(R.id.TBL_Title);
        TBL_Title2 = (TextView) findViewById(R.id.TBL_Title1);
        TBL_Title3 = (TextView) findViewById(R.id.TBL_Title2);
        TB_DBL = (ListView) findViewById(R.id.TBL_TB);
        TB_DBL2 = (ListView) findViewById(R.id.TBL_TB1);
        TB_DBL3 = (ListView) findViewById(R.id.TBL_TB2);
        // This screen uses only two race sections, so the third title and list are hidden.
        TBL_Title3.setVisibility(View.GONE);
        TB_DBL3.setVisibility(View.GONE);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void refresh_layout()
    {
        // Decides where the odds come from: the network callback path below, or the local horse
        // data in the else branch.
        if (GlobalVar.isOddfromDB)
        {
            NetworkAPI.getOdds_DT(new GlobalConstant.NetworkUtilListener()
            {
                @Override
                public void onResult(int result, Object object)
                {
                    switch (result)
                    {
                        case 1:
                            // LinkedHashMap keeps insertion order, so key 0 fills the upper
                            // section and key 1 the lower one.
                            LinkedHashMap<String, List<OddsHorse>> list = (LinkedHashMap<String, List<OddsHorse>>) object;
                            // Both titles are hidden first and shown again only for keys that
                            // exist. For example, a map with one entry leaves the second title
                            // hidden.
                            TBL_Title.setVisibility(View.GONE);
                            TBL_Title2.setVisibility(View.GONE);
                            int size = list.size();

                            List<String> keys = new ArrayList<>();
                            // Keys are copied into a list so the first and second races can be
                            // reached by index.
                            for (Map.Entry<String, List<OddsHorse>> k : list.entrySet()) keys.add(k.getKey());

                            if (size >= 1)
                            {
                                TBL_Title.setVisibility(View.VISIBLE);
                                TBL_Title.setText(Mics.getRDATA(GlobalVar.RDATAS, keys.get(0)).toString2());

                                // The adapter is created from the first result. Later results
                                // hand their list to the adapter that already exists.
                                if (TB_DBL.getAdapter() == null)
                                {
                                    adapter = new OddHorseAdapter(DTAct.this, list.get(keys.get(0)));
                                    TB_DBL.setAdapter(adapter);
                                } else
                                    ((OddHorseAdapter) TB_DBL.getAdapter()).setHorses(list.get(keys.get(0)));
                                Mics.setDynamicHeight(TB_DBL);
                            }
                            if (size >= 2)
                            {
                                TBL_Title2.setVisibility(View.VISIBLE);
                                TBL_Title2.setText(Mics.getRDATA(GlobalVar.RDATAS, keys.get(1)).toString2());

                                if (TB_DBL2.getAdapter() == null)
                                {
                                    adapter2 = new OddHorseAdapter(DTAct.this, list.get(keys.get(1)));
                                    TB_DBL2.setAdapter(adapter2);
                                } else
                                    ((OddHorseAdapter) TB_DBL2.getAdapter()).setHorses(list.get(keys.get(1)));
                                Mics.setDynamicHeight(TB_DBL2);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }, GlobalVar.SELECT_RACEID);
        }
        else
        {
            // The two update requests have empty callbacks, so nothing below uses their results.
            // Both send the race date and venue of the first entry in RDATAS.
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener()
            {
                @Override
                public void onResult(int result, Object object)
                {

                }
            }, GlobalVar.RDATAS.get(0).getRaceDate(), GlobalVar.RDATAS.get(0).getRaceVenue(), GlobalVar.SELECT_RACEID);

            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener()
            {
                @Override
                public void onResult(int result, Object object)
                {

                }
            }, GlobalVar.RDATAS.get(0).getRaceDate(), GlobalVar.RDATAS.get(0).getRaceVenue(), (Integer.parseInt(GlobalVar.SELECT_RACEID) + 1) + "");


            horseDatas = Mics.sortHORSEDATAS(GlobalVar.SELECT_RACEID);
            horseDatas2 = Mics.sortHORSEDATAS((Integer.parseInt(GlobalVar.SELECT_RACEID) + 1) + "");

            List<OddsHorse> horse1 = new ArrayList<OddsHorse>();
            // Copies each sorted HorseData into an OddsHorse with the fields the odds adapter
            // takes, keeping the sorted order.
            for (HorseData h : horseDatas) horse1.add(new OddsHorse(h.getRaceID(), h.getHorseID(), h.getWeight(), h.getDraw(), h.getWinOdds(), h.getWinHotFav(), h.getPlaOdds(), h.getPlaHotFav(), h.getHorseName()));

            List<OddsHorse> horse2 = new ArrayList<OddsHorse>();
            for (HorseData h : horseDatas2) horse2.add(new OddsHorse(h.getRaceID(), h.getHorseID(), h.getWeight(), h.getDraw(), h.getWinOdds(), h.getWinHotFav(), h.getPlaOdds(), h.getPlaHotFav(), h.getHorseName()));

            TBL_Title.setVisibility(View.VISIBLE);
            TBL_Title.setText(Mics.getRDATA(GlobalVar.RDATAS, GlobalVar.SELECT_RACEID).toString2());
            // Unlike the network path, this path makes a new adapter on every refresh instead of
            // handing the list to the existing one.
            adapter = new OddHorseAdapter(this, horse1);
            TB_DBL.setAdapter(adapter);
            Mics.setDynamicHeight(TB_DBL);

            TBL_Title2.setVisibility(View.VISIBLE);
            TBL_Title2.setText(Mics.getRDATA(GlobalVar.RDATAS, (Integer.parseInt(GlobalVar.SELECT_RACEID) + 1) + "").toString2());
            adapter2 = new OddHorseAdapter(this, horse2);
            TB_DBL2.setAdapter(adapter2);
            Mics.setDynamicHeight(TB_DBL2);
        }
    }

}
