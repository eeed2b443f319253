/*
 * Displays two grids of odds and a table of horses for the selected race, refreshing them every 45
 * seconds while the screen is in the foreground. onResume starts a Handler loop that calls
 * refresh_layout, and onPause, onStop and onDestroy end it. refresh_layout fetches odds through
 * NetworkAPI, either with one request or with separate requests, depending on
 * GlobalVar.isOddfromDB. Each result is stored in the odds or odds2 field, and then all three list
 * adapters are created or refreshed. QuiAdapter and QuiPAdapter read those fields directly on
 * every getCount and getView, so replacing a field and notifying is enough to redraw a grid.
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
import com.example.kactus.raceapp._adapter.WPAdapter;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._data.OddsQQPL;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.RaceSelectBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

public class WinPlaceQAct extends Activity {

    /**
     * WinPla_HD shows the horse rows through WPAdapter, WinPlaQLV shows the Q odds and WinPlaPLV
     * shows the P odds.
     */
    ListView WinPla_HD, WinPlaQLV, WinPlaPLV;

    QuiAdapter adapter;
    QuiPAdapter Padapter;
    WPAdapter Badapter;
    TextView Title1;

    /**
     * Rows of odds, each row a list of up to eight cells. QuiAdapter always reads this field, and
     * QuiPAdapter reads it only when GlobalVar.isOddfromDB is true.
     */
    List<List<OddsQQPL>> odds=new ArrayList<>();
    /**
     * Filled only by the new_getOdds_QPL request, and read by QuiPAdapter only when
     * GlobalVar.isOddfromDB is false.
     */
    List<List<OddsQQPL>> odds2=new ArrayList<>();
    List<HorseData> horseDatas = new ArrayList<>();
    /**
     * This Handler is created with the activity, so the refresh runnable is posted back to the
     * thread that built it.
     */
    Handler h=new Handler();
    /**
     * Non-null only while a refresh loop is scheduled. startRefeshLayout uses it to avoid starting
     * a second loop.
     */
    Runnable runnable=null;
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
        // This also performs the first data load, because onCreate only builds the views.
        startRefeshLayout();
        super.onResume();
    }
    /**
     * Posts the runnable at once, and each run schedules the next one 45000 ms later. For example,
     * a resume at time 0 refreshes at 0 s, 45 s, 90 s and so on until the loop is stopped.
     */
    private void startRefeshLayout(){
        if (runnable==null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    refresh_layout();
                    // Rescheduling happens after refresh_layout returns, so the network requests
                    // are only started here and their results arrive later through callbacks.
                    h.postDelayed(this, 45000);
                }
            };
            h.post(runnable);
        }
    }
    /**
     * Removing the callbacks cancels the next pending run, and nulling the field lets the next
     * onResume build a new loop.
     */
    private void stopRefeshLayout(){
        h.removeCallbacks(runnable);
        runnable=null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and listeners are set up here, but no data is requested until onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_winplaceq);

        TipsBar.show(this);
        // The bar is given the race data converted by Mics.covRDATA, the "QIN" value and true.
        RaceSelectBar.show(this, Mics.covRDATA(GlobalVar.RDATAS), "QIN", true);
        BottomBar.show(this,BottomBar.BTN_2);


        Title1 = (TextView) findViewById(R.id.winplaq_card_top1);

        WinPla_HD = (ListView) findViewById(R.id.lv_WinPla_HD);
        WinPlaQLV = (ListView) findViewById(R.id.lv_WinPlaQ);
        WinPlaPLV = (ListView) findViewById(R.id.lv_WinPlaP);
        ImageButton btn_back=(ImageButton)findViewById(R.id.btn_back);
        // The back button only finishes this activity.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Runs on every tick of the refresh loop. The horse list and the title are rebuilt
     * synchronously before any odds request is made.
     */
    private void refresh_layout() {

        // The list is replaced by a new one on each tick. Only WPAdapter needs it handed over,
        // because the two odds adapters read odds and odds2 from this activity.
        horseDatas=Mics.sortHORSEDATAS(GlobalVar.SELECT_RACEID);
        // getRDATA must find the selected race here, because toString2 is called on its result
        // without a null check.
        Title1.setText(Mics.getRDATA(GlobalVar.RDATAS, GlobalVar.SELECT_RACEID).toString2());
        // The two modes differ in the requests they make: one request whose result feeds both
        // grids, or separate requests for each grid.
        if(GlobalVar.isOddfromDB){
            NetworkAPI.getOdds_QQPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int type, Object object) {
                    switch (type) {
                        case 1:
                            odds= (List<List<OddsQQPL>>) object;
                            // Adapters are created on the first successful result and only
                            // notified (the horse list handed over) after that, so the list views
                            // keep one adapter each.
                            if(WinPlaQLV.getAdapter()==null){
                                adapter=new QuiAdapter();
                                WinPlaQLV.setAdapter(adapter);
                            }else {
                                ((QuiAdapter) WinPlaQLV.getAdapter()).notifyDataSetChanged();
                            }
                            if(WinPlaPLV.getAdapter()==null){
                                Padapter=new QuiPAdapter();
                                WinPlaPLV.setAdapter(Padapter);
                            }else {
                                ((QuiPAdapter) WinPlaPLV.getAdapter()).notifyDataSetChanged();
                            }
                            if (WinPla_HD.getAdapter() == null) {
                                // WPAdapter is given the list at construction. Later ticks
                                // therefore pass the new list through setHorseDatas, rather than
                                // only notifying.
                                Badapter=new WPAdapter(WinPlaceQAct.this,horseDatas);
                                WinPla_HD.setAdapter(Badapter);

                            } else {
                                ((WPAdapter) WinPla_HD.getAdapter()).setHorseDatas(horseDatas);
                            }
                            // This is re-run on all three lists after every result, since each
                            // update can change the number of rows.
                            Mics.setDynamicHeight(WinPlaQLV);
                            Mics.setDynamicHeight(WinPlaPLV);
                            Mics.setDynamicHeight(WinPla_HD);
                            break;
                    }
                }
            }, GlobalVar.SELECT_RACEID);
        }else{
            // Its result is ignored. The call reads element 0 of GlobalVar.RDATAS for the race
            // date and venue, so that list must not be empty.
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int type, Object object) {
                    switch (type) {
                        case 1:
                            break;
                    }
                }
            }, GlobalVar.RDATAS.get(0).getRaceDate(),GlobalVar.RDATAS.get(0).getRaceVenue(), GlobalVar.SELECT_RACEID);

            // This callback and the QPL one below can finish in either order. Whichever arrives
            // first creates all three adapters, and the other grid shows whatever its field holds
            // at that moment until its own result arrives.
            NetworkAPI.new_getOdds_QIN(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int type, Object object) {
                    switch (type) {
                        case 1:
                            // Only the Q grid's source changes here. The P grid and the horse
                            // table are still notified so that every view is set up and resized.
                            odds= (List<List<OddsQQPL>> ) object;
                            if(WinPlaQLV.getAdapter()==null){
                                adapter=new QuiAdapter();
                                WinPlaQLV.setAdapter(adapter);
                            }else {
                                ((QuiAdapter) WinPlaQLV.getAdapter()).notifyDataSetChanged();
                            }
                            if(WinPlaPLV.getAdapter()==null){
                                Padapter=new QuiPAdapter();
                                WinPlaPLV.setAdapter(Padapter);
                            }else {
                                ((QuiPAdapter) WinPlaPLV.getAdapter()).notifyDataSetChanged();
                            }
                            if (WinPla_HD.getAdapter() == null) {
                                Badapter=new WPAdapter(WinPlaceQAct.this,horseDatas);
                                WinPla_HD.setAdapter(Badapter);

                            } else {
                                ((WPAdapter) WinPla_HD.getAdapter()).setHorseDatas(horseDatas);
                            }
                            Mics.setDynamicHeight(WinPlaQLV);
                            Mics.setDynamicHeight(WinPlaPLV);
                            Mics.setDynamicHeight(WinPla_HD);
                            break;

                    }
                }
            }, GlobalVar.SELECT_RACEID);
            NetworkAPI.new_getOdds_QPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int type, Object object) {
                    switch (type) {
                        case 1:
                            // odds2 is written only on this path, so after a switch into database
                            // mode the P grid reads odds instead.
                            odds2= (List<List<OddsQQPL>>) object;
                            if(WinPlaQLV.getAdapter()==null){
                                adapter=new QuiAdapter();
                                WinPlaQLV.setAdapter(adapter);
                            }else {
                                ((QuiAdapter) WinPlaQLV.getAdapter()).notifyDataSetChanged();
                            }
                            if(WinPlaPLV.getAdapter()==null){
                                Padapter=new QuiPAdapter();
                                WinPlaPLV.setAdapter(Padapter);
                            }else {
                                ((QuiPAdapter) WinPlaPLV.getAdapter()).notifyDataSetChanged();
                            }
                            if (WinPla_HD.getAdapter() == null) {
                                Badapter=new WPAdapter(WinPlaceQAct.this,horseDatas);
                                WinPla_HD.setAdapter(Badapter);

                            } else {
                                ((WPAdapter) WinPla_HD.getAdapter()).setHorseDatas(horseDatas);
                            }
                            Mics.setDynamicHeight(WinPlaQLV);
                            Mics.setDynamicHeight(WinPlaPLV);
                            Mics.setDynamicHeight(WinPla_HD);
                            break;
                    }
                }
            }, GlobalVar.SELECT_RACEID);

        }

    }

    /**
     * Binds each row of odds to one item_num row, showing each cell's Q value coloured by its Q
     * hot code.
     */
    public class QuiAdapter extends BaseAdapter {

        private LayoutInflater li;

        public QuiAdapter() {
            li = LayoutInflater.from(WinPlaceQAct.this);
        }

        @Override
        public int getCount() {
            // The count is read from the field on every call, so assigning a new list and calling
            // notifyDataSetChanged is enough to redraw.
            return odds.size();
        }

        @Override
        public Object getItem(int i) {
            return odds.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since rows have no key of their own.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row collects its eight TextViews in column order 01 to 08 and keeps them as
            // the view's tag. Recycled rows then read the tag back without looking up the views
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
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
                holder = (ViewHolder) convertView.getTag();
            }
            // Each item is the inner list for one row, so the cast matches what odds holds.
            List<OddsQQPL> rowItem = (List<OddsQQPL>) getItem(position);
            for (int i = 0; i < holder.textViews.size(); i++) {
                TextView textView = holder.textViews.get(i);

                // Cells past the end of the row are hidden. For example, a row of 5 entries shows
                // cells 1 to 5 and hides cells 6 to 8, and entries beyond the eighth are never
                // shown.
                if (i >= rowItem.size()) {
                    textView.setVisibility(View.GONE);
                } else {
                    // Visibility is set again because a recycled row may have had this cell hidden
                    // for a shorter row.
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(rowItem.get(i).getQodds());
                    // Switching on a String throws on null, so every entry needs a non-null hot
                    // code. Codes T, 1, 2 and 3 set white text on a coloured background; any other
                    // code sets the plain colours.
                    switch (rowItem.get(i).getQHot()) {
                        case "T":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.Bule);
                            break;
                        case "1":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.Red);
                            break;
                        case "2":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.Green);
                            break;
                        case "3":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.brown);
                            break;
                        // The default case also resets the colours that a recycled cell may still
                        // carry from an earlier code.
                        default:
                            textView.setTextColor(Color.BLACK);
                            textView.setBackgroundResource(R.color.encode_view);
                            break;
                    }
                }

            }

            return convertView;
        }

        /**
         * This holds the row's TextViews in the same order as the cells of its row list.
         */
        private class ViewHolder {
            List<TextView> textViews = new ArrayList<>();
        }


    }

    /**
     * Works like QuiAdapter but shows the P value and P hot code. Its data source is chosen by
     * GlobalVar.isOddfromDB on every call.
     */
    public class QuiPAdapter extends BaseAdapter {

        private LayoutInflater li;

        public QuiPAdapter() {
            li = LayoutInflater.from(WinPlaceQAct.this);
        }

        @Override
        public int getCount() {
            // The flag is read again on each call rather than fixed at construction, so it should
            // not change between a count and the getItem calls that follow it.
            return (GlobalVar.isOddfromDB)?odds.size():odds2.size();
        }

        @Override
        public Object getItem(int i) {
            return (GlobalVar.isOddfromDB)?odds.get(i):odds2.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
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
                holder = (ViewHolder) convertView.getTag();
            }
            List<OddsQQPL> rowItem = (List<OddsQQPL>) getItem(position);
            for (int i = 0; i < holder.textViews.size(); i++) {
                TextView textView = holder.textViews.get(i);

                // The same hiding rule as the Q grid applies, so rows may hold from zero to eight
                // visible cells.
                if (i >= rowItem.size()) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(rowItem.get(i).getPodds());
                    // Same colour rules as the Q list: T, 1, 2 and 3 recolour the cell and other
                    // codes set the plain colours.
                    switch (rowItem.get(i).getPHot()) {
                        case "T":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.Bule);
                            break;
                        case "1":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.Red);
                            break;
                        case "2":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.Green);
                            break;
                        case "3":
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.color.brown);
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
