/*
 * Shows a jockey list that reloads every 30 seconds while the screen is in the foreground.
 * onResume starts a self-reposting runnable, and onPause, onStop and onDestroy remove it. Each
 * reload calls one of two NetworkAPI requests, picked by GlobalVar.isOddfromDB. Both callbacks
 * handle a result the same way. On result code 1 they replace rowItems, then create the adapter on
 * first success or notify the existing one. Other result codes are ignored, so the last list stays
 * on screen.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import com.example.kactus.raceapp._data.Jockey;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

public class JockeyAct extends Activity {

    ListView Jockey_LV;

    /**
     * Replaced as a whole by each successful result, never appended to; the adapter reads this
     * field on every call.
     */
    List<Jockey> rowItems = new ArrayList<Jockey>();
    Handler refreshHandler = new Handler();
    /**
     * Null means no refresh is scheduled; startRefeshLayout checks this before creating a loop.
     */
    Runnable runnable = null;
    Adapter adapter ;

    @Override
    protected void onDestroy() {
        // Called from onPause, onStop and onDestroy; after the first call runnable is null, so
        // later calls have nothing scheduled to remove.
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
        refreshHandler.removeCallbacks(runnable);
        // Clearing the reference lets the next onResume build and post a fresh loop.
        runnable=null;
    }

    // Reloads the jockey list now and then every 30 seconds
    private void startRefeshLayout(){
        // Prevents a second loop if start is called while one is already scheduled.
        if(runnable == null){
            runnable = new Runnable() {
                @Override
                public void run() {
                    refresh_layout();
                    // The runnable reposts itself on every run, so the loop only ends when
                    // stopRefeshLayout removes it.
                    refreshHandler.postDelayed(this, 30000);
                }
            };
            // The first load is posted to the handler's queue, not run inside onResume itself.
            refreshHandler.post(runnable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jockey);
        TipsBar.show(this);
        BottomBar.show(this, BottomBar.BTN_2);

        Jockey_LV = (ListView) findViewById(R.id.lv_JKC);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The two branches differ only in the request made; their result handling is identical.
     */
    private void refresh_layout(){

        if(GlobalVar.isOddfromDB) {
            NetworkAPI.getJockey(new GlobalConstant.NetworkUtilListener() {

                @Override
                public void onResult(int result, Object object) {
                    switch (result) {
                        case 1:
                            rowItems = (List<Jockey>) object;
                            // On later reloads the existing adapter is notified, and it shows the
                            // new list because it reads the reassigned rowItems field.
                            if (Jockey_LV.getAdapter() == null) {
                                adapter = new Adapter();
                                Jockey_LV.setAdapter(adapter);
                            } else {
                                ((Adapter) Jockey_LV.getAdapter()).notifyDataSetChanged();
                            }
                            break;
                    }

                }
            });
        }else{
            //แบบใหม่
            NetworkAPI.new_getJockey(new GlobalConstant.NetworkUtilListener() {

                @Override
                public void onResult(int result, Object object) {
                    switch (result) {
                        case 1:
                            rowItems = (List<Jockey>) object;
                            if (Jockey_LV.getAdapter() == null) {
                                adapter = new Adapter();
                                Jockey_LV.setAdapter(adapter);
                            } else {
                                ((Adapter) Jockey_LV.getAdapter()).notifyDataSetChanged();
                            }
                            break;
                    }

                }
            });
        }

    }

    /**
     * Items come straight from rowItems, and each item id is its position.
     */
    public class Adapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(JockeyAct.this);

        @Override
        public int getCount() {
            return rowItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rowItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled views reuse the cached ViewHolder from the tag. Only the first row shows the
         * header. Rest and odds share one cell on two lines, and so do point and open.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final JockeyAct.Adapter.ViewHolder holder;

            if (convertView == null) {
                holder = new JockeyAct.Adapter.ViewHolder();
                convertView = inflater.inflate(R.layout.item_jockey, parent, false);
                holder.header = (LinearLayout) convertView.findViewById(R.id.JK_Title);
                holder.JKI_SEL = (TextView) convertView.findViewById(R.id.JKI_SEL);
                holder.JKI_NAME = (TextView) convertView.findViewById(R.id.JKI_NAME);
                holder.JKI_RESTodds = (TextView) convertView.findViewById(R.id.JKI_RESTodds);
                holder.JKI_POINTopen = (TextView) convertView.findViewById(R.id.JKI_POINTopen);
                convertView.setTag(holder);
            } else {
                holder = (JockeyAct.Adapter.ViewHolder) convertView.getTag();
            }

            Jockey rowItem = (Jockey) getItem(position);
            holder.header.setVisibility(position==0?View.VISIBLE:View.GONE);
            holder.JKI_SEL.setText(rowItem.getSel());
            holder.JKI_NAME.setText(rowItem.getName());
            holder.JKI_RESTodds.setText(rowItem.getRest()+"\n"+rowItem.getOdds());
            holder.JKI_POINTopen.setText(rowItem.getPoint()+"\n"+rowItem.getOpen());

            return convertView;
        }

        /**
         * Private class to hold views of our adapter!
         */
        private class ViewHolder {
            LinearLayout header;
            TextView JKI_SEL;
            TextView JKI_NAME;
            TextView JKI_RESTodds;
            TextView JKI_POINTopen;
        }
    }

}
