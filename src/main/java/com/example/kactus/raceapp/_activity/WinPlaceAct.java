/*
 * Shows the win and place odds table for the race chosen in GlobalVar.SELECT_RACEID, with one list
 * row per horse and three group odds labels, A1 to A3, above the list. onCreate binds the views
 * once. Each onResume reloads the sorted horse list, rebuilds the adapter and starts a loop on the
 * main-thread Handler that calls refresh_layout every ten seconds. refresh_layout fetches odds and
 * CWIN group data over the network and asks the adapter to rebind, so getView repaints each row
 * from horseData and cwins. onPause, onStop and onDestroy all stop the loop.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.CWIN;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.ImageUtil;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.RaceSelectBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WinPlaceAct extends Activity {
    /**
     * textView shows the selected race's description and odd_a1 to odd_a3 show the group odds;
     * both are filled in onResume and refresh_layout.
     */
    TextView textView,odd_a1,odd_a2,odd_a3,cwa_a1,cwa_a2,cwa_a3;
    LinearLayout cwa_lay;
    ListView listView;
    WinPlaAdapter adapter;
    /**
     * Backing list for WinPlaAdapter, which reads this field on every call, so assigning a new
     * list here changes what the adapter shows.
     */
    List<HorseData> horseData = new ArrayList<>();
    /**
     * CWIN entries from the last successful getOdds_CWIN response; getView looks up each horse's
     * A1/A2/A3 group in this list through getCWA.
     */
    List<CWIN> cwins = new ArrayList<>();
    List<String> cwa_odds = new ArrayList<>();

    /**
     * A Handler created in a field initializer belongs to the main looper, so refresh_layout and
     * its view updates run on the UI thread; runnable is null whenever no refresh loop is
     * scheduled.
     */
    Handler handler = new Handler();
    Runnable runnable = null;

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
        // Rebuilt on each resume so that the race bar, the header and the list follow
        // GlobalVar.SELECT_RACEID if another screen changed it meanwhile.
        RaceSelectBar.show(this, Mics.covRDATA(GlobalVar.RDATAS),"WIN",true);
        textView.setText(Mics.getRDATA(GlobalVar.RDATAS,GlobalVar.SELECT_RACEID).toString());
        // Replaces the list before the new adapter below is attached, so the adapter never reads
        // the previous race's horses.
        horseData = Mics.sortHORSEDATAS(GlobalVar.SELECT_RACEID);
        adapter = new WinPlaAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only logged-in or paying users open the horse detail; position i indexes
                // horseData the same way the adapter's getItem does.
                if(GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS){
                    GlobalVar.SELECT_HORSE = horseData.get(i);
                    Intent intent = new Intent(WinPlaceAct.this, HorseDetailAct.class);
                    startActivity(intent);
                }else{
                    // With no saved login email the user is sent to registration, otherwise to the
                    // login dialog.
                    if(GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(WinPlaceAct.this);
                    }else{
                        DialogView.showLoginDialog(WinPlaceAct.this);
                    }
                }
            }
        });
        // onPause has already cleared runnable, so each resume starts exactly one fresh loop, and
        // its first refresh runs at once.
        startRefeshLayout();
        super.onResume();
    }

    private void stopRefeshLayout(){
        // Drops the pending repost; clearing runnable afterwards lets startRefeshLayout build a
        // new loop on the next resume.
        handler.removeCallbacks(runnable);
        runnable = null;
    }
    private void startRefeshLayout(){

        // This guard stops a second call from starting a parallel loop while one is running.
        if (runnable == null) {
            // reload the odds every 10 seconds
            runnable = new Runnable() {
                @Override
                public void run() {
                    refresh_layout();
                    // The Runnable reposts itself, so refresh_layout runs immediately and then
                    // 10000 ms after each run ends; the network calls return asynchronously, so
                    // the timer does not wait for their results.
                    handler.postDelayed(this, 10000);
                }
            };
            handler.post(runnable);
        }

    }
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // The views found here must be set before onResume, which runs after onCreate and uses
        // textView and listView straight away.
        super.onCreate(saveInstanceState);
        setContentView(R.layout.act_winplace);
        TipsBar.show(this);
        BottomBar.show(this, BottomBar.BTN_2);
        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView = (TextView) findViewById(R.id.WinPla_Match);
        listView = (ListView) findViewById(R.id.lv_WinPla);
        odd_a1= (TextView) findViewById(R.id.odd_a1);
        odd_a2= (TextView) findViewById(R.id.odd_a2);
        odd_a3= (TextView) findViewById(R.id.odd_a3);
        cwa_a1= (TextView) findViewById(R.id.cwa_a1);
        cwa_a2= (TextView) findViewById(R.id.cwa_a2);
        cwa_a3= (TextView) findViewById(R.id.cwa_a3);

        cwa_lay =(LinearLayout) findViewById(R.id.cwa_lay);

    }
    private void refresh_layout() {

        // isOddfromDB picks between one CWIN request that also fills the A1 to A3 labels and three
        // separate requests that update rows, labels and groups independently.
        if(GlobalVar.isOddfromDB){
            NetworkAPI.getOdds_CWIN(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    switch (result) {
                        case 1:
                            // Result code 1 is the only handled case; any other code leaves cwins,
                            // the labels and the list as they were.
                            cwins = (List<CWIN>)object;
                            for (CWIN k:cwins){
                                // The group name is compared upper-cased, so "a2" and "A2" both
                                // update odd_a2; other names are skipped.
                                switch (k.getSelStr().toUpperCase()){
                                    case "A1":
                                        odd_a1.setText(k.getOdds());
                                        break;
                                    case "A2":
                                        odd_a2.setText(k.getOdds());
                                        break;
                                    case "A3":
                                        odd_a3.setText(k.getOdds());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // notifyDataSetChanged rebinds the visible rows, which repaints the
                            // group markers from the cwins just stored.
                            if (listView.getAdapter() == null) {
                                adapter = new WinPlaAdapter();
                                listView.setAdapter(adapter);
                            } else {
                                ((WinPlaAdapter) listView.getAdapter()).notifyDataSetChanged();
                            }
                            break;
                        default:
                            break;

                    }
                }
            }, GlobalVar.SELECT_RACEID);
        }else{
            // The three requests below finish in no fixed order, so a row rebind from this one may
            // still use the previous cwins until a later refresh.
            NetworkAPI.new_updateWPL(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    switch (result) {
                        case 1:
                            if (listView.getAdapter() == null) {
                                adapter = new WinPlaAdapter();
                                listView.setAdapter(adapter);
                            } else {
                                ((WinPlaAdapter) listView.getAdapter()).notifyDataSetChanged();
                            }
                            break;
                        default:
                            break;

                    }
                }
            }, GlobalVar.RDATAS.get(0).getRaceDate(),GlobalVar.RDATAS.get(0).getRaceVenue(),GlobalVar.SELECT_RACEID);
            NetworkAPI.new_getOdds_CWIN(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    switch (result) {
                        case 1:
                            cwa_odds = (List<String>)object;
                            // Positions 0, 1 and 2 of the returned list map to A1, A2 and A3, so
                            // the response must hold at least three strings.
                            odd_a1.setText(cwa_odds.get(0));
                            odd_a2.setText(cwa_odds.get(1));
                            odd_a3.setText(cwa_odds.get(2));
                            break;
                        default:
                            break;

                    }
                }
            }, GlobalVar.SELECT_RACEID);
            NetworkAPI.getOdds_CWIN(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    switch (result) {
                        case 1:
                            // Only stores the groups; the markers change on the next rebind, from
                            // the row update request or from a later refresh.
                            cwins = (List<CWIN>)object;
                            break;
                        default:
                            break;

                    }
                }
            }, GlobalVar.SELECT_RACEID);

        }
    }
    // Returns the CWIN entry whose comma-separated horse ids contain horseid, or an empty CWIN
    private CWIN getCWA(List<CWIN> cwins,String horseid){
        for(CWIN cwin:cwins){
            // Each CWIN lists its horses as comma-separated ids, and the first entry in list order
            // whose ids contain horseid wins; for example "3,7,12" matches horseid "7", and "07"
            // matches only if the id is written "07".
            List<String> ids =  Arrays.asList(cwin.getHorseID().split(","));
            for(String k:ids){
                if(k.equalsIgnoreCase(horseid)){
                    return cwin;
                }
            }
        }
        return new CWIN();
    }
    /**
     * Caches one row's view lookups; getView stores it as the row's tag so a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        RelativeLayout header,body;
        ImageView RaceColor;
        TextView WinPla_RaceID, WinPla_HorseName, WinPla_Trainer, WinPla_Jockey, WinPla_Gear, WinPla_WinOdds;
        TextView WinPla_PlaOdds, WinPla_Draw, WinPla_Weight, WinPla_RT_TC, WinPla_CWA, WinPla_fir, WinPla_sec;
        TextView WinPla_thr, WinPla_for, WinPla_fif;
    }
    /**
     * Reads the outer horseData field directly, so it reflects the list assigned most recently in
     * onResume.
     */
    private class WinPlaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return horseData.size();
        }

        @Override
        public Object getItem(int position) {
            return horseData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids are stable only while horseData keeps its
            // order.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            //--------------------init component----------------------
            final ViewHolder holder;
            // A new row is inflated and its views looked up once; a recycled row gets its holder
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater li = LayoutInflater.from(WinPlaceAct.this);
                convertView = li.inflate(R.layout.item_winplace, parent, false);

                holder.header = (RelativeLayout) convertView.findViewById(R.id.winpla_card_exp_MainCont);
                holder.body = (RelativeLayout) convertView.findViewById(R.id.body);
                holder.RaceColor = (ImageView) convertView.findViewById(R.id.RaceColor);
                holder.WinPla_CWA = (TextView) convertView.findViewById(R.id.cwa);
                holder.WinPla_RaceID = (TextView) convertView.findViewById(R.id.WinPla_RaceID);
                holder.WinPla_HorseName = (TextView) convertView.findViewById(R.id.WinPla_HorseName);
                holder.WinPla_Trainer = (TextView) convertView.findViewById(R.id.WinPla_Trainer);
                holder.WinPla_Jockey = (TextView) convertView.findViewById(R.id.WinPla_Jockey);
                holder.WinPla_Gear = (TextView) convertView.findViewById(R.id.WinPla_Gear);
                holder.WinPla_WinOdds = (TextView) convertView.findViewById(R.id.WinPla_WinOdds);
                holder.WinPla_PlaOdds = (TextView) convertView.findViewById(R.id.WinPla_PlaOdds);
                holder.WinPla_Draw = (TextView) convertView.findViewById(R.id.WinPla_Draw);
                holder.WinPla_Weight = (TextView) convertView.findViewById(R.id.WinPla_Weight);
                holder.WinPla_RT_TC = (TextView) convertView.findViewById(R.id.WinPla_RT_TC);
                holder.WinPla_fir = (TextView) convertView.findViewById(R.id.WinPla_fir);
                holder.WinPla_sec = (TextView) convertView.findViewById(R.id.WinPla_sec);
                holder.WinPla_thr = (TextView) convertView.findViewById(R.id.WinPla_thr);
                holder.WinPla_for = (TextView) convertView.findViewById(R.id.WinPla_for);
                holder.WinPla_fif = (TextView) convertView.findViewById(R.id.WinPla_fif);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //----------------Get data from parameter---------------------------
            HorseData horseDatas = (HorseData) getItem(position);
            //---------------------Manual Design (Color,Format)----------------------
            holder.header.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            //----------------Setting data to control---------------------------
            if (ImageUtil.checkExistImg(horseDatas.getHorseNum())) {
                // The colours image is loaded from PATH_IMG plus the horse number plus ".png", so
                // horse number 5 reads "5.png" in that folder, and the app icon is shown when
                // ImageUtil finds no file.
                Bitmap myBitmap = BitmapFactory.decodeFile(GlobalVar.PATH_IMG + horseDatas.getHorseNum() + ".png");
                holder.RaceColor.setImageBitmap(myBitmap);
            } else {
                holder.RaceColor.setImageResource(R.drawable.icon);
            }
            holder.WinPla_RaceID.setText(horseDatas.getHorseID());
            holder.WinPla_HorseName.setText(horseDatas.getHorseName());
            holder.WinPla_Trainer.setText(horseDatas.getTrainerName());
            // The handicap is appended in brackets only when present, so jockey "X" with handicap
            // "2" shows "X(2)".
            holder.WinPla_Jockey.setText(horseDatas.getJockeyName() +
                    (horseDatas.isHandicapEmpty()?"":"(" + horseDatas.getHandicap() + ")"));
            holder.WinPla_Gear.setText(horseDatas.getGear());
            holder.WinPla_Draw.setText(horseDatas.getDraw());
            holder.WinPla_Weight.setText(horseDatas.getWeight());
            holder.WinPla_RT_TC.setText(horseDatas.getRT());
            //Manual use Setting color
            holder.body.setBackgroundResource(R.color.transparent);
            holder.WinPla_CWA.setBackgroundResource(R.color.transparent);
            holder.WinPla_WinOdds.setBackgroundResource(R.color.transparent);
            holder.WinPla_PlaOdds.setBackgroundResource(R.color.transparent);
            //================ CWA ,WIN ,PLACE COLOR ================
            if (horseDatas.isScratched()) {
                // A scratched horse shows no group marker, the quite string in both odds cells and
                // a coloured row background, and skips the group and favourite colouring.
                holder.WinPla_CWA.setText("");
                holder.WinPla_WinOdds.setText(R.string.quite);
                holder.WinPla_PlaOdds.setText(R.string.quite);
                holder.WinPla_WinOdds.setTextColor(getResources().getColor(R.color.menu_font_over));
                holder.WinPla_PlaOdds.setTextColor(getResources().getColor(R.color.menu_font_over));
                holder.body.setBackgroundResource(R.color.result_minor_text);

            } else {

                // The group name is upper-cased, so A1, A2 and A3 become the marker "1", "2" or
                // "3" with its own colour; any other value shows a single space on a transparent
                // background.
                String selStr = getCWA(cwins,horseDatas.getHorseID()).getSelStr();
                switch (selStr.toUpperCase()){
                    case "A1":
                        holder.WinPla_CWA.setText("1");
                        holder.WinPla_CWA.setBackgroundResource(R.color.a1);
                        break;
                    case "A2":
                        holder.WinPla_CWA.setText("2");
                        holder.WinPla_CWA.setBackgroundResource(R.color.a2);
                        break;
                    case "A3":
                        holder.WinPla_CWA.setText("3");
                        holder.WinPla_CWA.setBackgroundResource(R.color.a3);
                        break;
                    default:
                        holder.WinPla_CWA.setText(" ");
                        holder.WinPla_CWA.setBackgroundResource(R.color.transparent);
                        break;
                }
                //------------------------Win-----------------------
                holder.WinPla_WinOdds.setText(horseDatas.getWinOdds());

                // Ranks "1", "2" and "3" of the win favourites get red, green and brown
                // backgrounds with status_text; any other value resets both colours, which a
                // recycled row needs.
                String WinHot = horseDatas.getWinHotFav();
                switch (WinHot) {
                    case "1":
                        holder.WinPla_WinOdds.setBackgroundResource(R.color.Red);
                        holder.WinPla_WinOdds
                                .setTextColor(getResources().getColor(R.color.status_text));
                        break;
                    case "2":
                        holder.WinPla_WinOdds.setBackgroundResource(R.color.Green);
                        holder.WinPla_WinOdds
                                .setTextColor(getResources().getColor(R.color.status_text));
                        break;
                    case "3":
                        holder.WinPla_WinOdds.setBackgroundResource(R.color.brown);
                        holder.WinPla_WinOdds
                                .setTextColor(getResources().getColor(R.color.status_text));
                        break;
                    default:
                        holder.WinPla_WinOdds.setBackgroundResource(R.color.transparent);
                        holder.WinPla_WinOdds
                                .setTextColor(getResources().getColor(R.color.menu_font_over));
                        break;
                }
                //------------------------Win-----------------------
                //------------------------Place---------------------
                holder.WinPla_PlaOdds.setText(horseDatas.getPlaOdds());

                // Same ranking and colours as the win cell, applied to the place odds.
                String PlaHot = horseDatas.getPlaHotFav();
                switch (PlaHot) {
                    case "1":
                        holder.WinPla_PlaOdds.setBackgroundResource(R.color.Red);
                        holder.WinPla_PlaOdds
                                .setTextColor(getResources().getColor(R.color.status_text));
                        break;
                    case "2":
                        holder.WinPla_PlaOdds.setBackgroundResource(R.color.Green);
                        holder.WinPla_PlaOdds
                                .setTextColor(getResources().getColor(R.color.status_text));
                        break;
                    case "3":
                        holder.WinPla_PlaOdds.setBackgroundResource(R.color.brown);
                        holder.WinPla_PlaOdds
                                .setTextColor(getResources().getColor(R.color.status_text));
                        break;
                    default:
                        holder.WinPla_PlaOdds.setBackgroundResource(R.color.transparent);
                        holder.WinPla_PlaOdds
                                .setTextColor(getResources().getColor(R.color.menu_font_over));
                        break;
                }

                //------------------------Place---------------------
            }

            // The five fields of VTD fill the five trailing cells in order, from WinPla_fir to
            // WinPla_fif.
            ArrayList<String> VTDList = new ArrayList<String>();
            // The VTD string must split into at least five fields, because the five reads below
            // use indexes 0 to 4. The limit -1 keeps trailing empty fields, so "a;b;c;;" gives
            // five fields.
            for (String retval : horseDatas.getVTD().split(";", -1)) {
                VTDList.add(retval);
            }
            holder.WinPla_fir.setText(VTDList.get(0));
            holder.WinPla_sec.setText(VTDList.get(1));
            holder.WinPla_thr.setText(VTDList.get(2));
            holder.WinPla_for.setText(VTDList.get(3));
            holder.WinPla_fif.setText(VTDList.get(4));

            // The same view returned here comes back later as convertView, which is why every
            // field above is set on every call.
            return convertView;
        }
    }

}
