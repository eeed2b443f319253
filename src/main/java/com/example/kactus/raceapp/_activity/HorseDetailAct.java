/*
 * Shows the details and race history of the horse held in GlobalVar.SELECT_HORSE. onCreate binds
 * the header views and asks NetworkAPI.getHorseDetail for that horse's number. On result code 1
 * the callback stores the detail object and its history list, then calls assignData. assignData
 * fills the header from both the list-level HorseData and the fetched detail, and attaches the
 * history adapter. Any other result code shows a dialog whose two buttons both close the screen.
 * Tapping a history row either opens SameTrackAct with the race passed through globals, or shows a
 * notice when Mics.isPreminum() is false.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.History;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._data.HorseDataDetail;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

public class HorseDetailAct extends Activity {

    /**
     * Stays null until the network callback succeeds; the adapter reads this field directly for
     * its count and items.
     */
    List<History> histories;
    /**
     * Copied from GlobalVar.SELECT_HORSE, so the launching screen has to set that first; its horse
     * number is sent to the network call in onCreate.
     */
    HorseData horseData;
    TextView HDL_Back,
    HD_Jname,
    HD_Tname,
    HD_Last6,
    HD_Morning,
    HD_BestTime,
    HD_Draw,
    HD_Weight,
    HD_DrawWeight,
    HD_CGold,
    HD_BestFinish,
    HD_AgeSex;

    TextView HDT_TCREPORT,HD_SAME;
    /**
     * Set only by a successful network result, before assignData reads it.
     */
    HorseDataDetail horseDataDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_horsedetail);
        TipsBar.show(this);
        BottomBar.show(this, BottomBar.BTN_2);

        // The next use is horseData.getHorseNum(), so a null selection here stops onCreate with an
        // exception.
        horseData = GlobalVar.SELECT_HORSE;
        HD_SAME = (TextView) findViewById(R.id.HD_SAME);
        HDL_Back = (TextView) findViewById(R.id.HDL_Back);
        HD_Jname = (TextView) findViewById(R.id.HD_Jname);
        HD_Tname = (TextView) findViewById(R.id.HD_Tname);
        HD_Last6 = (TextView) findViewById(R.id.HD_Last6);
        HD_Morning = (TextView) findViewById(R.id.HD_Morning);
        HD_BestTime = (TextView) findViewById(R.id.HD_BestTime);
        HD_Draw = (TextView) findViewById(R.id.HD_Draw);
        HD_Weight = (TextView) findViewById(R.id.HD_Weight);
        HD_DrawWeight = (TextView) findViewById(R.id.HD_DrawWeight);
        HD_CGold = (TextView) findViewById(R.id.HD_CGold);
        HD_BestFinish = (TextView) findViewById(R.id.HD_BestFinish);
        HD_AgeSex = (TextView) findViewById(R.id.HD_AgeSex);
        HDT_TCREPORT = (TextView)findViewById(R.id.HDT_TCREPORT);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Result code 1 carries a HorseDataDetail as the object; every other code is handled as a
        // network failure.
        NetworkAPI.getHorseDetail(horseData.getHorseNum(), new GlobalConstant.NetworkUtilListener() {

            @Override
            public void onResult(int result, Object object) {
                switch (result) {
                    case 1:
                        horseDataDetail = (HorseDataDetail) object;
                        histories = horseDataDetail.getHistory();
                        assignData();
                        break;
                    default:
                        // The positive button opens the system Wi-Fi settings by action string and
                        // finishes this activity; the negative button only finishes it. Either way
                        // the screen never stays open without data.
                        DialogView.showDialogPosNeg(HorseDetailAct.this,
                                getString(R.string.msg_no_network),
                                getString(R.string.Wifi_Setting),
                                getString(R.string.exit),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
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
        });
    }

    /**
     * Needs horseDataDetail and histories already set, so it is called only from the success
     * branch.
     */
    private void assignData() {
        // Name and gear are joined with no separator between them.
        HDL_Back.setText(horseData.getHorseName()+horseData.getGear());
        HD_Jname.setText(horseData.getJockeyName());
        HD_Tname.setText(horseData.getTrainerName());
        HD_Last6.setText(horseData.getLastSixRun());
        HD_Morning.setText(horseDataDetail.getTrackWork());
        HD_BestTime.setText(horseDataDetail.getMINFINISH());
        HD_Draw.setText(horseData.getDraw());
        HD_Weight.setText(horseData.getWeight());

        // Weight change since the last run, for example 1050 now and 1042 last time gives 8. When
        // either weight is an empty string, as before a horse's first run, the change stays 0.
        // Otherwise both weights must parse as integers.
        int dfw  = 0;
        if(!horseDataDetail.getHorseWeight().equals("") && !horseDataDetail.getLastHorseWeight().equals("")){
            int HW = Integer.parseInt(horseDataDetail.getHorseWeight());
            int LW = Integer.parseInt(horseDataDetail.getLastHorseWeight());
            dfw =  HW - LW;
        }
        // A positive change gets an explicit "+", while a negative number already carries its "-"
        // and zero shows as "0".
        String answer ;

        if(dfw>0){
             answer = "+"+dfw;
        }else {
             answer = ""+dfw;
        }


        // Example: weight "1050" with a change of 8 shows "1050(+8)"; with a change of -5 it shows
        // "1050(-5)".
        HD_DrawWeight.setText(horseDataDetail.getHorseWeight()+"("+answer+")"  );

        // The rating is followed by its range, for example rating 52 with min 40 and max 60 shows
        // "52(40 - 60)".
        HD_CGold.setText(horseDataDetail.getRating()+"("+
                horseDataDetail.getMINRATING()+" - "+
                horseDataDetail.getMAXRATING()+")");

        HD_BestFinish.setText(horseDataDetail.getFASTLAST());
        HD_AgeSex.setText(horseDataDetail.getAGE()+"/"+
                horseDataDetail.getSex());

        // MorningAct and SameAct are started with no extras, so they get no data from this intent.
        HD_Morning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(HorseDetailAct.this,MorningAct.class);
                startActivity(intent);

            }
        });

        HD_SAME.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(HorseDetailAct.this,SameAct.class);
                startActivity(intent);

            }
        });

        // The adapter is attached only here, after histories is set, because its getCount calls
        // histories.size().
        ListView HDLV = (ListView) findViewById(R.id.HDL_LV);
        HDLV.setAdapter(new Adapter());
        HDLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen race goes to SameTrackAct through GlobalVar.SELECT_DATE and
                // SELECT_RACEID2 instead of intent extras.
                if(Mics.isPreminum()){
                    GlobalVar.SELECT_DATE = histories.get(position).getRaceDate();
                    GlobalVar.SELECT_RACEID2 = histories.get(position).getRaceID();
                    Intent intent = new Intent(HorseDetailAct.this, SameTrackAct.class);
                    startActivity(intent);

                }else{
                    // The dialog has only a close button, which dismisses it; no negative button
                    // or listener is given.
                    DialogView.showDialogPosNeg(HorseDetailAct.this,
                            getString(R.string.IN_APP_CONT),
                            getString(R.string.close), null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, null);
                }

            }
        });

    }


    /**
     * Lists the histories field in order; each item id is its position.
     */
    private class Adapter extends BaseAdapter {

        public Adapter() {

        }

        @Override
        public int getCount() {
            return histories.size();
        }

        @Override
        public Object getItem(int position) {
            return histories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Row views are inflated once and their lookups cached in a ViewHolder kept as the view's
         * tag. Because recycled views keep old content, each displayed field is set again on every
         * call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HorseDetailAct.this).inflate(R.layout.item_horsedetail, parent, false);

                holder.HDL_Tital = (LinearLayout) convertView.findViewById(R.id.HDL_Tital);
                holder.HDT_DT = (TextView) convertView.findViewById(R.id.HDT_DT);
                holder.HDT_LI = (TextView) convertView.findViewById(R.id.HDT_LI);
                holder.HDT_LV = (TextView) convertView.findViewById(R.id.HDT_LV);
                holder.HDT_CLASS = (TextView) convertView.findViewById(R.id.HDT_CLASS);
                holder.HDT_DRAW = (TextView) convertView.findViewById(R.id.HDT_DRAW);
                holder.HDT_WIN = (TextView) convertView.findViewById(R.id.HDT_WIN);
                holder.HDT_Jname = (TextView) convertView.findViewById(R.id.HDT_Jname);
                holder.HDT_Tname = (TextView) convertView.findViewById(R.id.HDT_Tname);
                holder.HDT_GEAR = (TextView) convertView.findViewById(R.id.HDT_GEAR);
                holder.HDT_FTST = (TextView) convertView.findViewById(R.id.HDT_FTST);
                holder.HDT_FPLA = (TextView) convertView.findViewById(R.id.HDT_FPLA);
                holder.HDT_DH = (TextView) convertView.findViewById(R.id.HDT_DH);
                holder.HDT_FTS1 = (TextView) convertView.findViewById(R.id.HDT_FTS1);
                holder.HDT_FTS2 = (TextView) convertView.findViewById(R.id.HDT_FTS2);
                holder.HDT_FTS3 = (TextView) convertView.findViewById(R.id.HDT_FTS3);
                holder.HDT_FTS4 = (TextView) convertView.findViewById(R.id.HDT_FTS4);
                holder.HDT_FTS5 = (TextView) convertView.findViewById(R.id.HDT_FTS5);
                holder.HDT_FTS6 = (TextView) convertView.findViewById(R.id.HDT_FTS6);
                holder.HDT_FTS7 = (TextView) convertView.findViewById(R.id.HDT_FTS7);
                holder.HDT_NTS1 = (TextView) convertView.findViewById(R.id.HDT_NTS1);
                holder.HDT_NTS2 = (TextView) convertView.findViewById(R.id.HDT_NTS2);
                holder.HDT_NTS3 = (TextView) convertView.findViewById(R.id.HDT_NTS3);
                holder.HDT_NTS4 = (TextView) convertView.findViewById(R.id.HDT_NTS4);
                holder.HDT_NTS5 = (TextView) convertView.findViewById(R.id.HDT_NTS5);
                holder.HDT_NTS6 = (TextView) convertView.findViewById(R.id.HDT_NTS6);
                holder.HDT_NTS7 = (TextView) convertView.findViewById(R.id.HDT_NTS7);
                holder.BACK = (ImageView) convertView.findViewById(R.id.img_back);
                holder.HDT_TCREPORT = (TextView) convertView.findViewById(R.id.HDT_TCREPORT);
                holder.Error_HorseDetail = (TextView) convertView.findViewById(R.id.Error_HorseDetail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            History rowItem = (History) getItem(position);

            // Only the first row shows the title strip, so it works as a column header above the
            // list.
            if (position == 0)
                holder.HDL_Tital.setVisibility(View.VISIBLE);
            else
                holder.HDL_Tital.setVisibility(View.GONE);
            holder.BACK.setVisibility(View.VISIBLE);
            holder.HDT_DT.setText(rowItem.getRaceDate() + " " + rowItem.getRaceVenue(HorseDetailAct.this));
            holder.HDT_LI.setText(rowItem.getRaceTrackStr() + " " + rowItem.getDist());
            holder.HDT_LV.setText(rowItem.getRaceGoingStr());
            holder.HDT_CLASS.setText(rowItem.getRaceClassStr());
            holder.HDT_DRAW.setText(rowItem.getPlace() + " (" + rowItem.getDraw() + ")");
            holder.HDT_WIN.setText(rowItem.getWinOdds());
            holder.HDT_Jname.setText(rowItem.getJockeyName());
            holder.HDT_Tname.setText(rowItem.getTrainerName());
            holder.HDT_GEAR.setText(rowItem.getGear() + " (" + rowItem.getActualWeight() + ")");
            holder.HDT_FTST.setText(rowItem.getFinishTime() + " (" + rowItem.getLASTFAST() + ")");
            holder.HDT_FPLA.setText(rowItem.getRunningPos() + " (" + rowItem.getHorseWeight() + ")");
            holder.HDT_DH.setText(rowItem.getLBW()+ " (" + rowItem.getRating() + ")");


            // Sectional values come as semicolon-separated strings: RCDSTR holds the times, STDSTR
            // holds a code for each time at the same index, and Std_time holds standard times. For
            // example "24.1;23.5;22.9" gives three entries. Java's split drops trailing empty
            // parts, so "24.1;23.5;" gives two. An empty string still gives one empty entry, so
            // each count is at least 1.
            ArrayList<String> RCDSTR = new ArrayList<String>();
            ArrayList<String> STD_Time = new ArrayList<String>();

            String RED[] = new String[0];

            // RED is indexed by the same positions as RCDSTR below, so STDSTR needs at least as
            // many parts as RCDSTR.
            RED = rowItem.getSTDSTR().split(";");

            for (String retval: rowItem.getRCDSTR().split(";")){
                RCDSTR.add(retval);
            }
            for (String retval: rowItem.getStd_time().split(";")){
                STD_Time.add(retval);
            }

            // All fourteen cells are cleared first so a recycled row does not show times left over
            // from a longer previous row.
            holder.HDT_FTS1.setText("");
            holder.HDT_FTS2.setText("");
            holder.HDT_FTS3.setText("");
            holder.HDT_FTS4.setText("");
            holder.HDT_FTS5.setText("");
            holder.HDT_FTS6.setText("");
            holder.HDT_FTS7.setText("");

            holder.HDT_NTS1.setText("");
            holder.HDT_NTS2.setText("");
            holder.HDT_NTS3.setText("");
            holder.HDT_NTS4.setText("");
            holder.HDT_NTS5.setText("");
            holder.HDT_NTS6.setText("");
            holder.HDT_NTS7.setText("");

                // A standard code of "3" marks the sectional time in red
                int Count = RCDSTR.size();
                // The first value is shown bare and later ones in parentheses; at most seven are
                // shown and any extra entries are ignored. For example "24.1;23.5" fills cell 1
                // with "24.1" and cell 2 with "(23.5)". A cell only gets a color when it gets a
                // value.
                if(Count > 0){
                    holder.HDT_FTS1.setText(RCDSTR.get(0));
                    if(RED[0].equals("3")){
                        holder.HDT_FTS1.setTextColor(Color.RED);
                    }else{
                        holder.HDT_FTS1.setTextColor(Color.BLACK);
                    }
                }
                if(Count > 1){
                    holder.HDT_FTS2.setText("("+RCDSTR.get(1)+")");
                    if(RED[1].equals("3")){
                        holder.HDT_FTS2.setTextColor(Color.RED);
                    }else{
                        holder.HDT_FTS2.setTextColor(Color.BLACK);
                    }
                }

                if(Count > 2){
                    holder.HDT_FTS3.setText("("+RCDSTR.get(2)+")");
                    if(RED[2].equals("3")){
                        holder.HDT_FTS3.setTextColor(Color.RED);
                    }else{
                        holder.HDT_FTS3.setTextColor(Color.BLACK);
                    }
                }

                if(Count > 3){
                    holder.HDT_FTS4.setText("("+RCDSTR.get(3)+")");
                    if(RED[3].equals("3")){
                        holder.HDT_FTS4.setTextColor(Color.RED);
                    }else{
                        holder.HDT_FTS4.setTextColor(Color.BLACK);
                    }
                }

                if(Count > 4){
                    holder.HDT_FTS5.setText("("+RCDSTR.get(4)+")");
                    if(RED[4].equals("3")){
                        holder.HDT_FTS5.setTextColor(Color.RED);
                    }else{
                        holder.HDT_FTS5.setTextColor(Color.BLACK);
                    }
                }

                if(Count > 5){
                    holder.HDT_FTS6.setText("("+RCDSTR.get(5)+")");
                    if(RED[5].equals("3")){
                        holder.HDT_FTS6.setTextColor(Color.RED);
                    }else{
                        holder.HDT_FTS6.setTextColor(Color.BLACK);
                    }
                }

                if(Count > 6){
                    holder.HDT_FTS7.setText("("+RCDSTR.get(6)+")");
                    if(RED[6].equals("3")){
                        holder.HDT_FTS7.setTextColor(Color.RED);
                    }else{
                        holder.HDT_FTS7.setTextColor(Color.BLACK);
                    }
                }

                // Standard times use the same layout, without colouring.
                int Count2 = STD_Time.size();
                if(Count2 > 0)
                    holder.HDT_NTS1.setText(STD_Time.get(0));
                if(Count2 > 1)
                    holder.HDT_NTS2.setText("("+STD_Time.get(1)+")");
                if(Count2 > 2)
                    holder.HDT_NTS3.setText("("+STD_Time.get(2)+")");
                if(Count2 > 3)
                    holder.HDT_NTS4.setText("("+STD_Time.get(3)+")");
                if(Count2 > 4)
                    holder.HDT_NTS5.setText("("+STD_Time.get(4)+")");
                if(Count2 > 5)
                    holder.HDT_NTS6.setText("("+STD_Time.get(5)+")");
                if(Count2 > 6)
                    holder.HDT_NTS7.setText("("+STD_Time.get(6)+")");

            // The report text is filled only when Mics.isPreminum() is true; otherwise the report
            // view is hidden and the error view is shown in its place.
            if(Mics.isPreminum()){
                holder.HDT_TCREPORT.setText(rowItem.getREPORT());
            }else{
                holder.HDT_TCREPORT.setVisibility(View.GONE);
                holder.Error_HorseDetail.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Private class to hold views of our adapter!
         */
        private class ViewHolder {

            LinearLayout HDL_Tital;
            TextView HDT_DT;
            TextView HDT_LI;
            TextView HDT_LV;
            TextView HDT_CLASS;
            TextView HDT_Tname;
            TextView HDT_DRAW;
            TextView HDT_WIN;
            TextView HDT_Jname;
            TextView HDT_GEAR;
            TextView HDT_FTST;
            TextView HDT_FPLA;
            TextView HDT_DH;
            TextView HDT_FTS1;
            TextView HDT_FTS2;
            TextView HDT_FTS3;
            TextView HDT_FTS4;
            TextView HDT_FTS5;
            TextView HDT_FTS6;
            TextView HDT_FTS7;
            TextView HDT_NTS1;
            TextView HDT_NTS2;
            TextView HDT_NTS3;
            TextView HDT_NTS4;
            TextView HDT_NTS5;
            TextView HDT_NTS6;
            TextView HDT_NTS7;
            ImageView BACK;
            TextView HDT_TCREPORT,Error_HorseDetail;
        }
    }

}
