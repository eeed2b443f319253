/*
 * Shows per-horse true-odds news messages for the selected race, for premium users only. onCreate
 * sets up the bars. If the user is premium, it also sets the title, shows a progress dialog and
 * makes a single fetch for GlobalVar.RACEDATE and GlobalVar.SELECT_RACEID. A successful result
 * replaces trueOddsNewses and attaches the adapter, which draws each horse as a label line plus a
 * table of colour-coded message rows. Any other result offers Wi-Fi settings or exit, and both
 * choices close the screen.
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
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.TrueOddsMsg;
import com.example.kactus.raceapp._data.TrueOddsNews;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.RaceSelectBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

public class TrueOddsNewsAct extends Activity {
    ListView TONs_LV;
    /**
     * Starts empty and is replaced, not appended to, by the one fetch, so the data is a snapshot
     * until the activity is created again.
     */
    List<TrueOddsNews> trueOddsNewses=new ArrayList<TrueOddsNews>();
    @Override
    protected void onCreate(Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        setContentView(R.layout.act_trueoddnews);
        BottomBar.show(this,BottomBar.BTN_3);
        TipsBar.show(this);
        RaceSelectBar.show(this, Mics.covRDATA(GlobalVar.RDATAS), null, true);
        ImageButton TONs_Back=(ImageButton)findViewById(R.id.TONs_Back);
        TextView TONs_MatchTitle=(TextView)findViewById(R.id.TONs_MatchTitle);
        TONs_LV=(ListView)findViewById(R.id.TONs_LV);
        // Only premium status is checked; GlobalVar.isLOGIN is not consulted. Without premium, no
        // title is set, no fetch is made and the list stays empty.
        if(Mics.isPreminum()){
            TONs_MatchTitle.setText(Mics.getRDATA(GlobalVar.RDATAS, GlobalVar.SELECT_RACEID).toString2());
            DialogView.showProgressDialog(this);
            NetworkAPI.getTrueOddsNews(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    // Hidden first for both outcomes, so the spinner never stays up behind the
                    // error dialog.
                    DialogView.hideProgressDialog();
                    switch (result){
                        case 1:
                            trueOddsNewses=(List<TrueOddsNews>)object;
                            TONsAdapter adapter=new TONsAdapter();
                            TONs_LV.setAdapter(adapter);
                            break;
                        default:
                            // Any result other than 1 is treated as a network failure.
                            DialogView.showDialogPosNeg(
                                    TrueOddsNewsAct.this,
                                    TrueOddsNewsAct.this.getString(R.string.msg_no_network),
                                    TrueOddsNewsAct.this.getString(R.string.Wifi_Setting),
                                    TrueOddsNewsAct.this.getString(R.string.exit),
                                    new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the system Wi-Fi settings and then finishes,
                                            // so returning from settings lands on the previous
                                            // screen rather than reloading this one.
                                            TrueOddsNewsAct.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                            TrueOddsNewsAct.this.finish();
                                        }
                                    },
                                    new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            TrueOddsNewsAct.this.finish();
                                        }
                                    });
                            break;
                    }
                }
            }, GlobalVar.RACEDATE, GlobalVar.SELECT_RACEID);
        }
        // This button finishes the activity; the system back key is not overridden in this class.
        TONs_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrueOddsNewsAct.this.finish();
            }
        });
    }


    private class TONsAdapter extends BaseAdapter{
        private LayoutInflater inflater=null;

        public TONsAdapter(){
            inflater=LayoutInflater.from(TrueOddsNewsAct.this);
        }

        @Override
        public int getCount(){
            return trueOddsNewses.size();
        }

        @Override
        public Object getItem(int position) {
            return trueOddsNewses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position,View convertView,ViewGroup parent){
            TONsAdapter.ViewHolder holder;
            if(convertView==null){
                holder=new ViewHolder();
                convertView=inflater.inflate(R.layout.item_trueoddnews,parent,false);
                holder.TON_HName_HID=(TextView)convertView.findViewById(R.id.TON_HName_HID);
                holder.TON_HName_ODD=(TextView)convertView.findViewById(R.id.TON_HName_ODD);
                holder.TON_MSG_LV = (TableLayout)convertView.findViewById(R.id.TON_MSG_LV);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            TrueOddsNews rowItem=(TrueOddsNews)getItem(position);
            // A recycled row may still hold table rows from another horse, so the table is cleared
            // first. Then one TableRow is added per message, in list order.
            holder.TON_MSG_LV.removeAllViews();
            for (TrueOddsMsg oddsMsg:rowItem.getMsgs()) {
                holder.TON_MSG_LV.addView(generateRow(oddsMsg.getType(),oddsMsg.getMsg()));
            }
            String HID=rowItem.getHorseid();
            List<TrueOddsMsg> msg=rowItem.getMsgs();
            // The label joins the horse id and the name looked up by race and id; for example, id
            // "5" gives "5. " followed by that horse's name.
            holder.TON_HName_HID.setText(HID+". "+Mics.getHorseName(GlobalVar.SELECT_RACEID,HID));
            // The odds come only from the first message; a horse with no messages shows an empty
            // string.
            holder.TON_HName_ODD.setText(msg.size() >0?msg.get(0).getTRUEODDS():"");
            return convertView;
        }
        private class ViewHolder{
            TextView TON_HName_HID;
            TextView TON_HName_ODD;
            TableLayout TON_MSG_LV;
        }
        /**
         * Builds a one-cell row with a fresh TextView each call, so no state from earlier rows
         * carries over.
         */
        private TableRow generateRow(String type, String msg){
            TableRow row = new TableRow(TrueOddsNewsAct.this);
            TextView TNEW= new TextView(TrueOddsNewsAct.this);
            // setTextSize(float) takes sp, while setWidth takes pixels, so the 800 width does not
            // scale with screen density.
            TNEW.setTextSize(12);
            TNEW.setText(msg);
            TNEW.setWidth(800);
            TNEW.setTextColor(getResources().getColor(R.color.menu_font_over));
            // "1" gives red, "2" gives result_points and "3" gives encode_view. Any other type
            // keeps the TextView's default background.
            switch (type) {
                case "1":
                    TNEW.setBackgroundResource(R.color.Red);
                    break;
                case "2":
                    TNEW.setBackgroundResource(R.color.result_points);
                    break;
                case "3":
                    TNEW.setBackgroundResource(R.color.encode_view);
                    break;
            }
            row.addView(TNEW);
            return row;
        }
    }

}
