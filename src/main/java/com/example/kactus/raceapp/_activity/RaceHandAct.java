/*
 * Shows a ranking table of jockeys or trainers, with one list row per person and one column per
 * race marking whether that person has a runner and where it placed. onCreate wires the two header
 * buttons and the back button, then calls refresh_layout(true) so the jockey table loads first.
 * refresh_layout fetches the chosen list through NetworkAPI behind a progress dialog. It stores
 * the list in the shared raceHands field and installs a fresh Adapter titled for that list, or on
 * failure offers Wi-Fi settings or exit. The inner Adapter reads raceHands for its rows and uses
 * the size of GlobalVar.RDATAS to decide how many race columns stay visible.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.kactus.raceapp._data.RaceHand;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名表
 */
public class RaceHandAct extends Activity {
    /**
     * Ranking list; it receives a brand-new Adapter each time a fetch succeeds rather than having
     * an existing one updated.
     */
    ListView RSC_TBL;
   /*顶部部分主要元素*/
    TextView RRC_Trainer_BT, RRC_Jockey_BT;
    /**
     * Replaced, not updated, on each successful fetch; it stays null until the first fetch
     * succeeds.
     */
    Adapter adapter;
    /**
     * Current rows shared with Adapter: getCount and getItem read this field directly, so it must
     * be assigned before the new Adapter is attached. It starts empty and is overwritten with the
     * list delivered to the network callback.
     */
    List<RaceHand> raceHands = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_racehand);
        TipsBar.show(this);
        BottomBar.show(this, BottomBar.BTN_2);

        RSC_TBL = (ListView) findViewById(R.id.RSC_TBL);
        RRC_Trainer_BT = (TextView) findViewById(R.id.RRC_Trainer_BT);
        RRC_Jockey_BT = (TextView) findViewById(R.id.RRC_Jockey_BT);

        // The trainer button loads the trainer ranking and the jockey button below loads the
        // jockey ranking; each tap fetches again from the network, even when that list is already
        // showing.
        RRC_Trainer_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh_layout(false);
            }
        });
        RRC_Jockey_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh_layout(true);
            }
        });
        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The first load defaults to the jockey ranking.
        refresh_layout(true);
    }


    /**
     * Fetches one ranking and rebuilds the table. true takes the jockey branch and returns early,
     * while false falls through to the trainer branch; the two branches differ only in the
     * NetworkAPI call and the title string handed to Adapter.
     */
    private void refresh_layout(boolean isJockey) {
        if (isJockey) {
            // The progress dialog is hidden first thing in the callback, for success and failure
            // alike, so a result never leaves it on screen.
            DialogView.showProgressDialog(this);
            NetworkAPI.getRaceHand_Jockey(new GlobalConstant.NetworkUtilListener() {
                @Override
                public void onResult(int result, Object object) {
                    DialogView.hideProgressDialog();
                    switch (result) {
                        // Result code 1 is the only success case; every other code goes to the
                        // no-network dialog.
                        case 1:
                            // The result object is cast unchecked to List<RaceHand>. raceHands is
                            // replaced before the adapter is built because Adapter reads this
                            // field, not a list of its own.
                            raceHands = (List<RaceHand>) object;
                            adapter = new Adapter(getString(R.string.WP_Jname));
                            RSC_TBL.setAdapter(adapter);
                            break;
                        default:
                            // The positive button opens the system Wi-Fi settings screen and the
                            // negative button closes this activity. Nothing here retries the
                            // fetch, and the ListView is not touched, so it keeps whatever adapter
                            // and rows it had.
                            DialogView.showDialogPosNeg(RaceHandAct.this,
                                    getString(R.string.msg_no_network),
                                    getString(R.string.Wifi_Setting),
                                    getString(R.string.exit),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                            break;
                    }

                }
            });

            // Keeps the trainer branch below from also running after a jockey request.
            return;
        }
        // Trainer branch: same flow as the jockey branch, with the trainer name string as the
        // column title.
        DialogView.showProgressDialog(this);
        NetworkAPI.getRaceHand_Trainer(new GlobalConstant.NetworkUtilListener() {
            @Override
            public void onResult(int result, Object object) {
                DialogView.hideProgressDialog();
                switch (result) {
                    case 1:
                        raceHands = (List<RaceHand>) object;
                        adapter = new Adapter(getString(R.string.WP_Tname));

                        RSC_TBL.setAdapter(adapter);
                        break;
                    default:
                        // Same failure handling as the jockey branch: Wi-Fi settings or exit, with
                        // no retry.
                        DialogView.showDialogPosNeg(RaceHandAct.this,
                                getString(R.string.msg_no_network),
                                getString(R.string.Wifi_Setting),
                                getString(R.string.exit),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                                    }
                                },
                                new DialogInterface.OnClickListener() {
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
     * Builds one row per RaceHand. The name goes in the first cell, followed by twelve race cells,
     * RRC_TV_02 to RRC_TV_13, where race n lands in RRC_TV_(n+1). Each race cell's background
     * shows blank, a runner, or a placing. The title passed in labels the header and footer
     * blocks.
     */
    private class Adapter extends BaseAdapter {
        private LayoutInflater li;
        /**
         * Label for the name column, written into both the top and bottom title cells of every
         * row.
         */
        private String TITLE;

        public Adapter(String Title) {
            TITLE = Title;
            li = LayoutInflater.from(RaceHandAct.this);
        }

        @Override
        public int getCount() {
            // Reads the outer raceHands field. An Adapter is only created right after that field
            // is assigned, so the count matches the list it was built for.
            return raceHands.size();
        }

        @Override
        public Object getItem(int position) {
            return raceHands.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because rows carry no stable key here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: the views are looked up once per inflated row and cached in the tag,
            // so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = li.inflate(R.layout.item_racehand, parent, false);
                holder.RRC_LO = (LinearLayout) convertView.findViewById(R.id.RRC_Top);
                holder.RRC_L1 = (LinearLayout) convertView.findViewById(R.id.RRC_Down);
                holder.RRC_TV_01 = (TextView) convertView.findViewById(R.id.RRC_TV_01);
                holder.RRC_TV_02 = (TextView) convertView.findViewById(R.id.RRC_TV_02);
                holder.RRC_TV_03 = (TextView) convertView.findViewById(R.id.RRC_TV_03);
                holder.RRC_TV_04 = (TextView) convertView.findViewById(R.id.RRC_TV_04);
                holder.RRC_TV_05 = (TextView) convertView.findViewById(R.id.RRC_TV_05);
                holder.RRC_TV_06 = (TextView) convertView.findViewById(R.id.RRC_TV_06);
                holder.RRC_TV_07 = (TextView) convertView.findViewById(R.id.RRC_TV_07);
                holder.RRC_TV_08 = (TextView) convertView.findViewById(R.id.RRC_TV_08);
                holder.RRC_TV_09 = (TextView) convertView.findViewById(R.id.RRC_TV_09);
                holder.RRC_TV_10 = (TextView) convertView.findViewById(R.id.RRC_TV_10);
                holder.RRC_TV_11 = (TextView) convertView.findViewById(R.id.RRC_TV_11);
                holder.RRC_TV_12 = (TextView) convertView.findViewById(R.id.RRC_TV_12);
                holder.RRC_TV_13 = (TextView) convertView.findViewById(R.id.RRC_TV_13);

                // The T and D views of columns 10 to 13 are looked up so they can be hidden
                // together with the matching race cell below.
                holder.RRC_TV_13T = (TextView) convertView.findViewById(R.id.RRC_TV_13T);
                holder.RRC_TV_12T = (TextView) convertView.findViewById(R.id.RRC_TV_12T);
                holder.RRC_TV_11T = (TextView) convertView.findViewById(R.id.RRC_TV_11T);
                holder.RRC_TV_10T = (TextView) convertView.findViewById(R.id.RRC_TV_10T);

                holder.RRC_TV_13D = (TextView) convertView.findViewById(R.id.RRC_TV_13D);
                holder.RRC_TV_12D = (TextView) convertView.findViewById(R.id.RRC_TV_12D);
                holder.RRC_TV_11D = (TextView) convertView.findViewById(R.id.RRC_TV_11D);
                holder.RRC_TV_10D = (TextView) convertView.findViewById(R.id.RRC_TV_10D);

                holder.RRC_Title = (TextView) convertView.findViewById(R.id.RRC_TIT);
                holder.RRC_TitleD = (TextView) convertView.findViewById(R.id.RRC_TIT_Down);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.RRC_Title.setText(TITLE);
            holder.RRC_TitleD.setText(TITLE);

            // Trims race columns by the size of GlobalVar.RDATAS, hiding each column beyond that
            // count along with its T and D views. For example, a size of 10 hides columns 13 and
            // 12 (races 12 and 11) and keeps 11 and 10, while a size of 8 or less hides all four.
            // Columns 02 to 09 are never hidden here.
            if (GlobalVar.RDATAS.size() < 12) {
                holder.RRC_TV_13.setVisibility(View.GONE);
                holder.RRC_TV_13T.setVisibility(View.GONE);
                holder.RRC_TV_13D.setVisibility(View.GONE);
            }
            if (GlobalVar.RDATAS.size() < 11) {
                holder.RRC_TV_12.setVisibility(View.GONE);
                holder.RRC_TV_12T.setVisibility(View.GONE);
                holder.RRC_TV_12D.setVisibility(View.GONE);
            }
            if (GlobalVar.RDATAS.size() < 10) {
                holder.RRC_TV_11.setVisibility(View.GONE);
                holder.RRC_TV_11T.setVisibility(View.GONE);
                holder.RRC_TV_11D.setVisibility(View.GONE);
            }
            if (GlobalVar.RDATAS.size() < 9) {
                holder.RRC_TV_10.setVisibility(View.GONE);
                holder.RRC_TV_10T.setVisibility(View.GONE);
                holder.RRC_TV_10D.setVisibility(View.GONE);
            }
            // The header block shows only on the first row and the footer block only on the last,
            // so a one-row list shows both.
            holder.RRC_LO.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.RRC_L1.setVisibility(position == raceHands.size() - 1 ? View.VISIBLE : View.GONE);
            RaceHand rowItem = (RaceHand) getItem(position);
            holder.RRC_TV_01.setText(rowItem.getName());
            // Race holds race numbers as strings and drives the runner icons below.
            List<String> Race = rowItem.getRace();

            //确定马匹是否参赛
            holder.RRC_TV_02.setBackgroundResource(R.drawable.icon_hr_blank);
            // All twelve cells are reset to the blank icon first, because a recycled row still
            // carries the previous person's icons.
            holder.RRC_TV_03.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_04.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_05.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_06.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_07.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_08.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_09.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_10.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_11.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_12.setBackgroundResource(R.drawable.icon_hr_blank);
            holder.RRC_TV_13.setBackgroundResource(R.drawable.icon_hr_blank);
            // Each entry in Race marks one race number with the runner icon, so "1" lands in
            // RRC_TV_02 and "12" in RRC_TV_13. Strings outside "1" to "12" match no case and are
            // ignored, and duplicates just set the same icon again.
            for (int i = 0; i < Race.size(); i++) {

                String RACE = Race.get(i);
                switch (RACE) {
                    case "1":
                        holder.RRC_TV_02.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "2":
                        holder.RRC_TV_03.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "3":
                        holder.RRC_TV_04.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "4":
                        holder.RRC_TV_05.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "5":
                        holder.RRC_TV_06.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "6":
                        holder.RRC_TV_07.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "7":
                        holder.RRC_TV_08.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "8":
                        holder.RRC_TV_09.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "9":
                        holder.RRC_TV_10.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "10":
                        holder.RRC_TV_11.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "11":
                        holder.RRC_TV_12.setBackgroundResource(R.drawable.icon_horse);
                        break;
                    case "12":
                        holder.RRC_TV_13.setBackgroundResource(R.drawable.icon_horse);
                        break;
                }
            }

            // RES is read as flat pairs, with the race number at the even index and the placing at
            // the odd index. This pass runs after the runner pass, so a placing icon replaces the
            // runner icon in that cell.
            List<String> RES = rowItem.getRes();
            //根据数据填充背景
            for (int i = 0; i < RES.size() / 2; i++) {
                // Integer division drops a trailing unpaired entry. For example,
                // ["3","1","9","2","5"] yields two pairs: race 3 placed 1 puts icon_win in
                // RRC_TV_04, race 9 placed 2 puts icon_pla_2 in RRC_TV_10, and the lone "5" is
                // skipped.
                String res = RES.get(i * 2);
                String num = RES.get(i * 2 + 1);
                // Placings "1", "2" and "3" map to icon_win, icon_pla_2 and icon_pla_3. Any other
                // placing, or a race number outside "1" to "12", leaves the cell as the runner
                // pass set it. The same three-way mapping repeats for every race column.
                switch (res) {
                    case "1":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_02.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_02.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_02.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "2":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_03.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_03.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_03.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "3":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_04.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_04.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_04.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "4":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_05.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_05.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_05.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "5":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_06.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_06.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_06.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "6":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_07.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_07.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_07.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "7":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_08.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_08.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_08.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "8":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_09.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_09.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_09.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "9":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_10.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_10.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_10.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "10":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_11.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_11.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_11.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "11":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_12.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_12.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_12.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                    case "12":
                        switch (num) {
                            case "1":
                                holder.RRC_TV_13.setBackgroundResource(R.drawable.icon_win);
                                break;
                            case "2":
                                holder.RRC_TV_13.setBackgroundResource(R.drawable.icon_pla_2);
                                break;
                            case "3":
                                holder.RRC_TV_13.setBackgroundResource(R.drawable.icon_pla_3);
                                break;
                        }
                        break;
                }
            }
            return convertView;
        }

        /**
         * Caches the views of one inflated item_racehand row: the header and footer layouts, their
         * title cells, the name cell, the twelve race cells, and the T and D views of the last
         * four columns.
         */
        private class ViewHolder {
            LinearLayout RRC_LO, RRC_L1;
            TextView RRC_Title, RRC_TitleD, RRC_TV_01, RRC_TV_02, RRC_TV_03, RRC_TV_04, RRC_TV_05, RRC_TV_06, RRC_TV_07, RRC_TV_08, RRC_TV_09, RRC_TV_10, RRC_TV_11, RRC_TV_12, RRC_TV_13;
            TextView RRC_TV_13T, RRC_TV_12T, RRC_TV_11T, RRC_TV_10T, RRC_TV_13D, RRC_TV_12D, RRC_TV_11D, RRC_TV_10D;
        }
    }
}
