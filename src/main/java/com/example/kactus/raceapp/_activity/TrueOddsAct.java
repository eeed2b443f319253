/*
 * Shows a self-refreshing list of true-odds rows for the selected race, but only to users who are
 * premium or logged in. onResume decides the mode. It either hides the upsell views and starts a
 * polling loop on the main-thread Handler, or it shows the hidden-odds message and the register
 * button. onPause, onStop and onDestroy each stop that loop. Each poll re-checks access, fetches
 * odds for GlobalVar.RACEDATE and GlobalVar.SELECT_RACEID, and swaps the result into trueOddses,
 * which the inner adapter reads on every bind. A row's news view opens TrueOddsNewsAct, and the
 * register button opens RegAct.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.TrueOdds;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.RaceSelectBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

public class TrueOddsAct extends Activity {
    TextView tv_OddsPage;
    Button reg_btn;
    ListView lv_Odds;
    /**
     * Replaced as a whole by each successful fetch rather than edited in place. It starts empty,
     * so getCount is 0 until the first result arrives.
     */
    List<TrueOdds> trueOddses = new ArrayList<TrueOdds>();
    TextView hidden_odds, free_msg;
    /**
     * Created during field initialisation on the UI thread, so posted runnables run on the main
     * thread and may touch views directly.
     */
    Handler handler = new Handler();
    /**
     * Non-null while a poll loop is installed; startRefeshLayout uses it as a guard, and
     * stopRefeshLayout clears it.
     */
    Runnable runnable = null;

    @Override
    protected void onDestroy() {
        // Stopping is repeated in onPause, onStop and onDestroy, so polling ends as soon as the
        // screen leaves the foreground and is never left queued on the Handler.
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
        // Rebuilt on every resume, so the race bar reflects GlobalVar.RDATAS as it stands when the
        // user comes back.
        RaceSelectBar.show(this, Mics.covRDATA(GlobalVar.RDATAS), null, true);
        // The title tracks the selected race, which may have changed while this screen was in the
        // background.
        tv_OddsPage.setText(Mics.getRDATA(GlobalVar.RDATAS, GlobalVar.SELECT_RACEID).toString2());
        // This check decides whether polling starts at all; free users trigger no fetch from this
        // screen.
        if (Mics.isPreminum() || GlobalVar.isLOGIN) {
            hidden_odds.setVisibility(View.GONE);
            free_msg.setVisibility(View.GONE);
            reg_btn.setVisibility(View.GONE);
            // The first fetch happens at once, not after the interval, because the runnable is
            // posted with no delay.
            startRefeshLayout();
        } else {
            hidden_odds.setVisibility(View.VISIBLE);
            free_msg.setVisibility(View.VISIBLE);
            reg_btn.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private void startRefeshLayout() {
        // Only one loop may exist at a time; if one is already installed, this call does nothing.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The runnable reschedules itself after each refresh, so refreshes repeat
                    // every 10000 ms until stopRefeshLayout removes it. It reschedules even when
                    // refresh_layout returned early for lack of access, so the loop keeps
                    // re-checking access on every tick.
                    refresh_layout();
                    final long refreshInterval = 10000;
                    handler.postDelayed(this, refreshInterval);
                }
            };
            handler.post(runnable);
        }
    }

    private void stopRefeshLayout() {
        handler.removeCallbacks(runnable);
        // Clearing the reference lets the next startRefeshLayout build and post a fresh loop.
        runnable = null;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.act_trueodds);
        BottomBar.show(this, BottomBar.BTN_3);
        TipsBar.show(this);
        // These view lookups happen only here; onResume and refresh_layout rely on them, which
        // holds because onCreate always runs before onResume.
        tv_OddsPage = (TextView) findViewById(R.id.tv_OddsPage);
        hidden_odds = (TextView) findViewById(R.id.hidden_odds);
        free_msg = (TextView) findViewById(R.id.hidden_odds_free);
        lv_Odds = (ListView) findViewById(R.id.lv_Odds);
        reg_btn = (Button) findViewById(R.id.reg_btn);
        reg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrueOddsAct.this, RegAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of finishing this activity.
        DialogView.showExitDialog(TrueOddsAct.this);
    }

    private void refresh_layout() {
        // Access is re-checked on each tick. If premium or login lapses between polls, the upsell
        // views reappear and the fetch is skipped, while the last fetched list stays on screen.
        if (Mics.isPreminum() || GlobalVar.isLOGIN) {
            hidden_odds.setVisibility(View.GONE);
            free_msg.setVisibility(View.GONE);
            reg_btn.setVisibility(View.GONE);
        } else {
            hidden_odds.setVisibility(View.VISIBLE);
            free_msg.setVisibility(View.VISIBLE);
            reg_btn.setVisibility(View.VISIBLE);
            return;
        }
        // The callback updates views directly, so it relies on NetworkAPI delivering results on
        // the main thread.
        NetworkAPI.getTrueOdds(new GlobalConstant.NetworkUtilListener() {
            @Override
            public void onResult(int result, Object object) {
                switch (result) {
                    case 1:
                        // Only result 1 replaces the data. Any other result is ignored, and the
                        // list keeps showing the last good fetch. The adapter is set once, so a
                        // refresh keeps the user's place in the list.
                        trueOddses = (List<TrueOdds>) object;
                        if (lv_Odds.getAdapter() == null) {
                            ToddsAdapter adapter = new ToddsAdapter();
                            lv_Odds.setAdapter(adapter);
                        } else {
                            ((ToddsAdapter) lv_Odds.getAdapter()).notifyDataSetChanged();
                        }
                        break;
                }
            }
        }, GlobalVar.RACEDATE, GlobalVar.SELECT_RACEID);
    }

    /**
     * Reads trueOddses at bind time, so after each fetch a notify makes it match the current
     * list.
     */
    private class ToddsAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ToddsAdapter() {
            inflater = LayoutInflater.from(TrueOddsAct.this);
        }

        @Override
        public int getCount() {
            return trueOddses.size();
        }

        @Override
        public Object getItem(int position) {
            return trueOddses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they do not stay with a horse across fetches that reorder
            // the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: child views are looked up once per inflated row and cached in its
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_trueodd, parent, false);
                holder.TrueOddsNews = (TextView) convertView.findViewById(R.id.TrueOddsNews);
                holder.TOODS_Title = (RelativeLayout) convertView.findViewById(R.id.TOODS_Title);
                holder.TODDS_HID = ((TextView) convertView.findViewById(R.id.TODDS_HID));
                holder.TOODS_HNAME = (TextView) convertView.findViewById(R.id.TOODS_HNAME);
                holder.TOODS_image = (TextView) convertView.findViewById(R.id.TOODS_image);
                holder.TOODS_Live_Odds = (TextView) convertView.findViewById(R.id.TOODS_Live_Odds);
                holder.TOODS_Live_T_Odds = (TextView) convertView.findViewById(R.id.TOODS_Live_T_Odds);
                holder.TOODS_Live_Div = (TextView) convertView.findViewById(R.id.TOODS_Live_Div);
                holder.TODDS_LL = (RelativeLayout) convertView.findViewById(R.id.TODDS_LL);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TrueOdds rowItem = (TrueOdds) getItem(position);
            // Only the first row shows the column header block, so the header scrolls with the
            // list.
            holder.TOODS_Title.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.TODDS_HID.setText(rowItem.getHorseID());
            holder.TOODS_HNAME.setText(rowItem.getHNAME());
            holder.TOODS_Live_Odds.setText(rowItem.getTODDS());
            holder.TOODS_Live_T_Odds.setText(rowItem.getOdds());
            holder.TOODS_Live_Div.setText(rowItem.getTRUEODDS());
            // A new listener is set on every bind, replacing the one on a recycled view. It opens
            // the news screen with no extras, so that screen reads the race from GlobalVar.
            holder.TrueOddsNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TrueOddsAct.this,TrueOddsNewsAct.class));
                }
            });

            // TYPE is the trend level: "3".."1" up, "0" none, "-1".."-3" down
            int ico = -1;
            // Two-step mapping: the TYPE string picks an icon index from 0 to 6, and the index
            // picks a drawable. For example, "-2" gives ico 5, which selects twodown. Any other
            // string leaves ico at -1, and the second switch sets no background.
            switch (rowItem.getTYPE()) {
                case "0":
                    ico = 3;
                    break;
                case "1":
                    ico = 2;
                    break;
                case "2":
                    ico = 1;
                    break;
                case "3":
                    ico = 0;
                    break;
                case "-1":
                    ico = 4;
                    break;
                case "-2":
                    ico = 5;
                    break;
                case "-3":
                    ico = 6;
                    break;
                default:
                    break;
            }
            switch (ico) {
                case 0:
                    holder.TOODS_image.setBackgroundResource(R.drawable.threeup);
                    break;
                case 1:
                    holder.TOODS_image.setBackgroundResource(R.drawable.twoup);
                    break;
                case 2:
                    holder.TOODS_image.setBackgroundResource(R.drawable.oneup);
                    break;
                case 3:
                    holder.TOODS_image.setBackgroundResource(R.drawable.none);
                    break;
                case 4:
                    holder.TOODS_image.setBackgroundResource(R.drawable.onedown);
                    break;
                case 5:
                    holder.TOODS_image.setBackgroundResource(R.drawable.twodown);
                    break;
                case 6:
                    holder.TOODS_image.setBackgroundResource(R.drawable.threedown);
                    break;
                default:
                    break;
            }
            // The T-odds background is reset before the branch because a recycled view may still
            // carry the hot-favourite red from an earlier row. The scratched branch relies on this
            // reset.
            holder.TOODS_Live_T_Odds.setBackgroundResource(R.color.transparent);
            // Scratched rows get the mask background and the quite string in all three odds
            // columns, overwriting the texts set above.
            if (rowItem.getScratched().equals("1")) { //Scratched
                holder.TODDS_LL.setBackgroundResource(R.color.viewfinder_mask);
                holder.TOODS_Live_T_Odds.setText(R.string.quite);
                holder.TOODS_Live_Div.setText(R.string.quite);
                holder.TOODS_Live_Odds.setText(R.string.quite);
                holder.TOODS_Live_T_Odds.setTextColor(getResources().getColor(R.color.menu_font_over));
                holder.TOODS_Live_Div.setTextColor(getResources().getColor(R.color.menu_font_over));
                holder.TOODS_Live_Odds.setTextColor(getResources().getColor(R.color.menu_font_over));
            } else {
                // For rows that are not scratched, HotFav "1" marks the T-odds column with a red
                // background and status_text colour. Any other value gives a transparent
                // background with menu_font_over.
                holder.TODDS_LL.setBackgroundResource(R.color.encode_view);
                holder.TOODS_Live_T_Odds.setBackgroundResource(rowItem.getHotFav().equals("1") ? R.color.Red : R.color.transparent);
                holder.TOODS_Live_T_Odds.setTextColor(rowItem.getHotFav().equals("1") ? getResources().getColor(R.color.status_text) : getResources().getColor(R.color.menu_font_over));

            }
            return convertView;
        }


        private class ViewHolder {
            RelativeLayout TOODS_Title;
            TextView TrueOddsNews;
            TextView TODDS_HID;
            TextView TOODS_HNAME;
            TextView TOODS_image;
            TextView TOODS_Live_Odds;
            TextView TOODS_Live_T_Odds;
            TextView TOODS_Live_Div;
            RelativeLayout TODDS_LL;
        }
    }
}
