/*
 * Shows the races held in the shared GlobalVar.RDATAS list. Tapping a row stores its race id in
 * GlobalVar.SELECT_RACEID and opens WinPlaceAct. onCreate builds the list from whatever data is
 * already loaded. onResume requests fresh race data each time the screen comes to the front and
 * rebuilds the adapter on success. The adapter reads RDATAS directly for the count, the items and
 * the rows, so the list always reflects the global list's contents when it draws.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.RData;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.ImageUtil;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.TipsBar;

public class MatchRaceAct extends Activity {
    ListView listView;
    MatchAdapter Matchadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_match);

        // Passes BTN_1 to BottomBar.show.
        BottomBar.show(this,BottomBar.BTN_1);
        TipsBar.show(this);

        listView = (ListView)findViewById(R.id.lv_Match);

        refresh_layout();
    }

    @Override
    protected void onResume() {
        // Also runs on the first resume right after onCreate, so the list is built once from
        // existing data and again after the fetch. Any result other than 1 leaves the current list
        // in place.
        NetworkAPI.getRaceData(new GlobalConstant.NetworkUtilListener() {
            @Override
            public void onResult(int result,Object object) {
                switch (result)
                {
                    case 1: {
                        refresh_layout();
                        break;
                    }
                }
            }
        });

        super.onResume();
    }

    private void refresh_layout()
    {
        // A new adapter is attached instead of notifying the old one. Either way, rows come from
        // the current contents of GlobalVar.RDATAS.
        Matchadapter = new MatchAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                // pos indexes RDATAS directly, which matches the rows because getView uses the
                // same list in the same order.
                GlobalVar.SELECT_RACEID = GlobalVar.RDATAS.get(pos).getRaceID();
                Intent i = new Intent(MatchRaceAct.this, WinPlaceAct.class);
                startActivity(i);
            }
        });
        listView.setAdapter(Matchadapter);
    }

    @Override
    public void onBackPressed() {
        DialogView.showExitDialog(this);
    }

    private class MatchAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public MatchAdapter(){
            layoutInflater = LayoutInflater.from(MatchRaceAct.this);
        }

        @Override
        public int getCount() {
            return GlobalVar.RDATAS.size();
        }

        @Override
        public Object getItem(int pos) {
            return GlobalVar.RDATAS.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // The row position serves as the id, since RDATAS has no separate key.
            return pos;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent){
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (v == null){
                holder = new ViewHolder();
                v = layoutInflater.inflate(R.layout.item_match, parent, false);
                holder.MatchImage = (ImageView)v.findViewById(R.id.imageView);
                holder.MatchItemTV = (TextView)v.findViewById(R.id.MatchItemTV);
                holder.MatchItemTV_Result = (TextView)v.findViewById(R.id.MatchItemTV_Result);
                v.setTag(holder);
            }else{
                holder = (ViewHolder) v.getTag();
            }

            RData rData = GlobalVar.RDATAS.get(pos);
            // The row text comes entirely from RData.toString.
            holder.MatchItemTV.setText(rData.toString());

            // The second argument to getRaceIcon depends on the race's state and on Mics.isAWT for
            // its English track name. A finished race passes 10 or 11, and an unfinished one
            // passes 14 or 15, the lower value being used when isAWT is true.
            if(rData.isFinished()) {
                holder.MatchImage.setImageResource(ImageUtil.getRaceIcon(rData.getRaceID(), (Mics.isAWT(rData.getRaceTrack_EN()) ? 10 : 11)));
            }
            else{
                holder.MatchImage.setImageResource(ImageUtil.getRaceIcon(rData.getRaceID(), (Mics.isAWT(rData.getRaceTrack_EN()) ? 14 : 15)));
            }

            return v;
        }

        private class ViewHolder {
            ImageView MatchImage;
            TextView MatchItemTV;
            TextView MatchItemTV_Result;
        }
    }
}
