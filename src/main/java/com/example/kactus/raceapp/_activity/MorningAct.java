/*
 * Fetches morning track-work data for the horse in GlobalVar.SELECT_HORSE and shows it as a
 * header, up to five summary slots and a scrolling list of track-work rows. onCreate starts the
 * request behind a progress dialog. Only a result of 1 stores the returned Morning and calls
 * assignData; any other result offers Wi-Fi settings or exit. assignData fills the fixed views and
 * attaches MCAdapter. The adapter reads the shared morning field on every call, so it always
 * reflects whatever Morning was last assigned.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.Morning;
import com.example.kactus.raceapp._data.Summary;
import com.example.kactus.raceapp._data.TrackWork;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.List;

public class MorningAct extends Activity {

    /**
     * Starts as an empty Morning and is replaced by the fetched one before assignData runs; the
     * adapter is only created after that swap.
     */
    Morning morning = new Morning();

    /**
     * Five value/name pairs: MCn holds the sum and MCnN the name of summary n-1. MC_BACK holds the
     * horse header.
     */
    TextView MC_BACK, MC1, MC2, MC3, MC4, MC5, MC1N, MC2N, MC3N, MC4N, MC5N;

    ListView MCLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_morning);

        TipsBar.show(this);
        BottomBar.show(this, BottomBar.BTN_2);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorningAct.this.finish();
            }
        });

        // The progress dialog stays up until the callback runs, and the callback hides it before
        // branching, so it is dismissed on success and on failure alike.
        DialogView.showProgressDialog(this);
        // Result 1 is the only case that treats object as a Morning; every other code falls to the
        // default branch.
        NetworkAPI.getMorning(new GlobalConstant.NetworkUtilListener() {
            @Override
            public void onResult(int result, Object object) {
                DialogView.hideProgressDialog();
                switch (result){
                    case 1:
                        morning = (Morning) object;
                        assignData();
                        break;
                    default:
                        // The first listener pairs with the Wifi_Setting label, opens the system
                        // Wi-Fi settings and then closes this screen. The second pairs with the
                        // exit label and only closes it, so the user never stays on an empty
                        // screen.
                        DialogView.showDialogPosNeg(MorningAct.this,
                                getString(R.string.msg_no_network),
                                getString(R.string.Wifi_Setting),
                                getString(R.string.exit),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                        break;
                }
            }
        }, GlobalVar.SELECT_HORSE.getHorseNum());


    }

    /**
     * Runs only from the success branch, after morning is replaced, so view lookups and the
     * adapter all see fetched data.
     */
    private void assignData() {
        MC_BACK = (TextView) findViewById(R.id.MC_BACK);
        MC1 = (TextView) findViewById(R.id.MC1);
        MC1N = (TextView) findViewById(R.id.MC1N);
        MC2 = (TextView) findViewById(R.id.MC2);
        MC2N = (TextView) findViewById(R.id.MC2N);
        MC3 = (TextView) findViewById(R.id.MC3);
        MC3N = (TextView) findViewById(R.id.MC3N);
        MC4 = (TextView) findViewById(R.id.MC4);
        MC4N = (TextView) findViewById(R.id.MC4N);
        MC5 = (TextView) findViewById(R.id.MC5);
        MC5N = (TextView) findViewById(R.id.MC5N);

        // Name and gear are joined with no separator between them.
        MC_BACK.setText(GlobalVar.SELECT_HORSE.getHorseName() + GlobalVar.SELECT_HORSE.getGear());

        // Each slot is filled only if the list has that index, and left blank otherwise. With
        // three summaries, MC1–MC3 and MC1N–MC3N get text and slots 4 and 5 are blank. Any
        // summaries past the fifth are not shown.
        List<Summary> summaryList = morning.getSummaries();
        MC1.setText(summaryList.size()>0 ?summaryList.get(0).getSum() : "");
        MC2.setText(summaryList.size()>1 ?summaryList.get(1).getSum() : "");
        MC3.setText(summaryList.size()>2 ?summaryList.get(2).getSum() : "");
        MC4.setText(summaryList.size()>3 ?summaryList.get(3).getSum() : "");
        MC5.setText(summaryList.size()>4 ?summaryList.get(4).getSum() : "");

        MC1N.setText(summaryList.size()>0 ?summaryList.get(0).getName() : "");
        MC2N.setText(summaryList.size()>1 ?summaryList.get(1).getName() : "");
        MC3N.setText(summaryList.size()>2 ?summaryList.get(2).getName() : "");
        MC4N.setText(summaryList.size()>3 ?summaryList.get(3).getName() : "");
        MC5N.setText(summaryList.size()>4 ?summaryList.get(4).getName() : "");

        MCAdapter adapter;
        MCLV = (ListView) findViewById(R.id.MC_LV);
        // The adapter holds no copy of the list and goes through the morning field each time, so
        // replacing morning changes what it reports.
        adapter = new MCAdapter();
        MCLV.setAdapter(adapter);
    }

    private class MCAdapter extends BaseAdapter {
        private LayoutInflater li;

        public MCAdapter() {
            super();
            li = LayoutInflater.from(MorningAct.this);
        }

        @Override
        public int getCount() {
            // The row count is the number of track works, re-read from morning on each call.
            return morning.getTrackWorks().size();
        }

        @Override
        public Object getItem(int position) {
            return morning.getTrackWorks().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not follow an item if the list order changes.
            return position;
        }

        /**
         * Caches the row's child views in the row's tag so a recycled row skips the findViewById
         * calls.
         */
        private class ViewHolder {
            TextView MCL_Date;
            TextView MCL_Type;
            TextView MCL_HRL;
            TextView MCL_McD;
            TextView MCL_Gear;
            LinearLayout MC_LV_Tital;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // A null view means there is no row to recycle: inflate one and build its holder.
            // Otherwise reuse the holder stored in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = li.inflate(R.layout.item_morning, parent, false);
                holder.MCL_Date = (TextView) view.findViewById(R.id.MCL_Date);
                holder.MCL_Type = (TextView) view.findViewById(R.id.MCL_Type);
                holder.MCL_HRL = (TextView) view.findViewById(R.id.MCL_HRL);
                holder.MCL_McD = (TextView) view.findViewById(R.id.MCL_McD);
                holder.MCL_Gear = (TextView) view.findViewById(R.id.MCL_Gear);
                holder.MC_LV_Tital = (LinearLayout) view.findViewById(R.id.MC_LV_Tital);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            TrackWork rowItem = (TrackWork) getItem(position);
            // Only the first row shows the column titles
            if (position == 0) {
                // Both branches set visibility because a recycled row that once was row 0 would
                // otherwise keep its titles visible at another position.
                holder.MC_LV_Tital.setVisibility(View.VISIBLE);
            } else {
                holder.MC_LV_Tital.setVisibility(View.GONE);
            }
            holder.MCL_Date.setText(rowItem.getTrackDate());
            holder.MCL_Type.setText(rowItem.getTrackType());
            holder.MCL_HRL.setText(rowItem.getVenue());
            holder.MCL_McD.setText(rowItem.getWorkouts());
            holder.MCL_Gear.setText(rowItem.getGear());
            return view;
        }
    }
}
