/*
 * Shows the double-race odds screen: a horse list for the selected race, a horse list for the
 * following race, and between them a grid of combination odds, all reloaded every 45 seconds while
 * the activity is in the foreground. refresh_layout fills the three lists in one of two ways,
 * chosen by GlobalVar.isOddfromDB. Either one getOdds_DBL call returns all three data sets, or
 * separate network calls update both races and fetch the odds while the horse lists are built
 * locally from Mics.sortHORSEDATAS. The middle grid's Adapter reads the odds field directly, so
 * new odds reach the screen by replacing that field and notifying the adapter. Each list's height
 * is recomputed after its data changes.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._adapter.OddHorseAdapter;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._data.OddsHorse;
import com.example.kactus.raceapp._data.OddsQQPL;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.RaceSelectBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

/**
 * DOUBLE Activity.
 */
public class DBLAct extends Activity {
    //list
    ListView TB_DBL, TB_DBL2, TB_DBL_B;

    //adapter
    OddHorseAdapter Tadapter, Badapter;
    /**
     * Reads the odds field, which refresh_layout reassigns whenever a new grid loads.
     */
    Adapter adapter;

    //数据.
    Handler h = new Handler();
    /**
     * Non-null only while the 45-second refresh loop is scheduled.
     */
    Runnable runnable = null;
    List<HorseData> horseDatas = new ArrayList<>();     // 双T.
    List<HorseData> horseDatas2 = new ArrayList<>();    // 双B.
    /**
     * Each inner list is one grid row; Adapter shows at most eight of its entries.
     */
    List<List<OddsQQPL>> odds = new ArrayList<>();      //当前T的数据.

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
        // Calling this before super.onResume only schedules the first refresh, since the runnable
        // is posted to the Handler rather than run inline.
        startRefeshLayout();
        super.onResume();
    }

    private void stopRefeshLayout() {
        // Also reached from onPause, onStop and onDestroy in turn; clearing runnable lets the next
        // onResume start a new loop.
        h.removeCallbacks(runnable);
        runnable = null;
    }

    private void startRefeshLayout() {
        // Guards against a second loop when onResume runs while one is already scheduled.
        if (runnable != null)    return;
        runnable = new Runnable() {
            @Override
            public void run() {
                refresh_layout();
                // Reposting the same runnable means a single removeCallbacks cancels the whole
                // chain.
                h.postDelayed(this, 45000);
            }
        };
        h.post(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dbl);
        TipsBar.show(this);
        // The race selector gets a list converted from GlobalVar.RDATAS; refresh_layout later
        // reads GlobalVar.SELECT_RACEID to decide which races to show.
        RaceSelectBar.show(
                this,
                Mics.covRDATA(GlobalVar.RDATAS),
                "DBL",
                true);
        BottomBar.show(this, BottomBar.BTN_2);

        //view
        TB_DBL  = (ListView)findViewById(R.id.TB_DBL);
        TB_DBL2 = (ListView)findViewById(R.id.TB_DBL2);
        TB_DBL_B= (ListView)findViewById(R.id.TB_DBL_B);

        ImageButton btn_back = (ImageButton)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing runs onPause, onStop and onDestroy, each of which stops the refresh
                // loop.
                DBLAct.this.finish();
            }
        });
    }

    /* Refresh Data when resume and RACEID chosen. */
    private void refresh_layout() {
        // Database mode: one request returns both horse lists and the odds grid together.
        if (GlobalVar.isOddfromDB){ //从数据库中提取.
            horseDatas = Mics.sortHORSEDATAS(GlobalVar.SELECT_RACEID);
            NetworkAPI.getOdds_DBL(
                new GlobalConstant.NetworkUtilListener() {
                    @Override
                    public void onResult(int result, Object object) {
                        switch (result) {
                            case 1:
                                // 0 - 双T 1 - 双B 2 - 赔率
                                Object[] objects = (Object[])object;
                                // The casts rely on the order of objects: first race's horses,
                                // second race's horses, then the odds rows.
                                List<OddsHorse> horse1 = (List<OddsHorse>)objects[0];
                                List<OddsHorse> horse2 = (List<OddsHorse>)objects[1];
                                odds = (List<List<OddsQQPL>>)objects[2];

                                //1 - 双T
                                if (TB_DBL2.getAdapter() == null) {
                                    Tadapter = new OddHorseAdapter(DBLAct.this, horse1);
                                    TB_DBL2.setAdapter(Tadapter);
                                } else {
                                    ((OddHorseAdapter)TB_DBL2.getAdapter()).setHorses(horse1);
                                }
                                //2 - 双B
                                if (TB_DBL_B.getAdapter() == null) {
                                    Badapter = new OddHorseAdapter(DBLAct.this, horse2);
                                    TB_DBL_B.setAdapter(Badapter);
                                } else {
                                    ((OddHorseAdapter)TB_DBL_B.getAdapter()).setHorses(horse2);
                                }
                                //3 - 中间赔率.
                                if (TB_DBL.getAdapter() == null) {
                                    adapter = new Adapter();
                                    TB_DBL.setAdapter(adapter);
                                } else {
                                    ((Adapter)TB_DBL.getAdapter()).notifyDataSetChanged();
                                }

                                // Recomputed after every successful load, once all three adapters
                                // hold the new data.
                                Mics.setDynamicHeight(TB_DBL2);
                                Mics.setDynamicHeight(TB_DBL_B);
                                Mics.setDynamicHeight(TB_DBL);
                                break;
                            // A failed request leaves all three lists showing their previous data.
                            default:
                                break;
                        }
                    }
                },
                    GlobalVar.SELECT_RACEID);
        }else{
            //更新双T和双B.
            NetworkAPI.new_updateWPL(
                    new GlobalConstant.NetworkUtilListener() {
                        @Override
                        public void onResult(int result, Object object) {

                        }
                    },
                    GlobalVar.RDATAS.get(0).getRaceDate(),
                    GlobalVar.RDATAS.get(0).getRaceVenue(),
                    GlobalVar.SELECT_RACEID);
            // Same request for the following race. The id is parsed and incremented, so "3"
            // becomes "4"; a non-numeric SELECT_RACEID makes parseInt throw NumberFormatException.
            NetworkAPI.new_updateWPL(
                    new GlobalConstant.NetworkUtilListener() {
                        @Override
                        public void onResult(int result, Object object) {

                        }
                    },
                    GlobalVar.RDATAS.get(0).getRaceDate(),
                    GlobalVar.RDATAS.get(0).getRaceVenue(),
                    Integer.parseInt(GlobalVar.SELECT_RACEID) + 1 + "");

            // The horse lists are read through Mics.sortHORSEDATAS right after the two update
            // requests are issued, without waiting for their callbacks.
            horseDatas  = Mics.sortHORSEDATAS(GlobalVar.SELECT_RACEID);
            horseDatas2 = Mics.sortHORSEDATAS(Integer.parseInt(GlobalVar.SELECT_RACEID) + 1 + "");

            //更新赔率数据.
            NetworkAPI.new_getOdds_DBL(
                    new GlobalConstant.NetworkUtilListener() {
                        @Override
                        public void onResult(int result, Object object) {
                            switch (result) {
                                case 1:
                                    odds = (List<List<OddsQQPL>>)object;

                                    //1 - 中间赔率.
                                    if (TB_DBL.getAdapter() == null) {
                                        adapter = new Adapter();
                                        TB_DBL.setAdapter(adapter);
                                    } else {
                                        ((Adapter)TB_DBL.getAdapter()).notifyDataSetChanged();
                                    }
                                    Mics.setDynamicHeight(TB_DBL);
                                    break;
                                default:
                                    break;
                            }
                        }
                    },
                    GlobalVar.SELECT_RACEID);

            //刷新两列马数据.
            List<OddsHorse> horse1 = new ArrayList<>();
            // Each HorseData is copied field by field into an OddsHorse, the type OddHorseAdapter
            // displays.
            for(HorseData data : horseDatas){
                horse1.add(new OddsHorse(
                        data.getRaceID(),
                        data.getHorseID(),
                        data.getWeight(),
                        data.getDraw(),
                        data.getWinOdds(),
                        data.getWinHotFav(),
                        data.getPlaOdds(),
                        data.getPlaHotFav(),
                        data.getHorseName()));
            }
            List<OddsHorse> horse2 = new ArrayList<>();
            for(HorseData data : horseDatas2){
                horse2.add(new OddsHorse(
                        data.getRaceID(),
                        data.getHorseID(),
                        data.getWeight(),
                        data.getDraw(),
                        data.getWinOdds(),
                        data.getWinHotFav(),
                        data.getPlaOdds(),
                        data.getPlaHotFav(),
                        data.getHorseName()));
            }

            //1 - 双T
            Tadapter = new OddHorseAdapter(DBLAct.this, horse1);
            // Unlike the database path, this mode sets new adapters on every refresh instead of
            // reusing the existing ones.
            TB_DBL2.setAdapter(Tadapter);

            //2 - 双B
            Badapter = new OddHorseAdapter(DBLAct.this, horse2);
            TB_DBL_B.setAdapter(Badapter);

            // Only the two horse lists are resized here; the odds grid is resized in its own
            // callback when the odds arrive.
            Mics.setDynamicHeight(TB_DBL2);
            Mics.setDynamicHeight(TB_DBL_B);
        }
    }

    /**
     * 数据中间的数字.
     */
    private class Adapter extends BaseAdapter {
        private LayoutInflater li;

        public Adapter() {
            li = LayoutInflater.from(DBLAct.this);
        }

        @Override
        public int getCount() {
            // One grid row per inner list of odds; an empty odds list gives an empty grid.
            return odds.size();
        }

        @Override
        public Object getItem(int position) {
            return odds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Adapter.ViewHolder holder;

            // The eight cells are looked up once per inflated row and kept in order, so entry i of
            // a row fills the i-th cell.
            if (convertView == null) {
                holder = new Adapter.ViewHolder();
                convertView = li.inflate(R.layout.item_num, parent, false);
                holder.textViews.add((TextView) convertView.findViewById(R.id.winq_tbr_01));
                holder.textViews.add((TextView) convertView.findViewById(R.id.winq_tbr_02));
                holder.textViews.add((TextView) convertView.findViewById(R.id.winq_tbr_03));
                holder.textViews.add((TextView) convertView.findViewById(R.id.winq_tbr_04));
                holder.textViews.add((TextView) convertView.findViewById(R.id.winq_tbr_05));
                holder.textViews.add((TextView) convertView.findViewById(R.id.winq_tbr_06));
                holder.textViews.add((TextView) convertView.findViewById(R.id.winq_tbr_07));
                holder.textViews.add((TextView) convertView.findViewById(R.id.winq_tbr_08));

                convertView.setTag(holder);
            } else {
                holder = (Adapter.ViewHolder) convertView.getTag();
            }

            List<OddsQQPL> rowItem = (List<OddsQQPL>) getItem(position);
            // Loops over the holder's eight cells rather than over the row's entries, so every
            // cell is either filled or hidden.
            for (int i = 0; i < holder.textViews.size(); ++i) {
                TextView textView = holder.textViews.get(i);
                // Rows shorter than eight hide the remaining cells, and a recycled row shows them
                // again. Entries beyond the eighth are not shown.
                if (i >= rowItem.size()) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(rowItem.get(i).getQodds());

                    // Chooses colors from the QHot marker: "T" gives R.color.Bule with white text,
                    // "1" R.color.Red with white text, "T1" R.color.Green with black text,
                    // anything else R.color.encode_view with black text. Every branch sets both
                    // colors so a recycled cell never keeps an old highlight. A null marker throws
                    // NullPointerException, as any switch on a null String does.
                    switch (rowItem.get(i).getQHot()){
                        case "T":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.Bule);
                            break;
                        case "1":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.Red);
                            break;
                        case "T1":
                            textView.setTextColor(Color.BLACK);
                            textView.setBackgroundResource(R.color.Green);
                            break;
                        default:
                            textView.setTextColor(Color.BLACK);
                            textView.setBackgroundResource(R.color.encode_view);
                            break;
                    }
                }
            }

            return convertView;
        }

        private class ViewHolder {
            List<TextView> textViews = new ArrayList<>();
        }
    }
}
