/*
 * Lists race news tickers from GlobalVar.RACETICKERS, filtered by a spinner that offers all races
 * or a single race number. onCreate fills the spinner with an all entry plus one entry per element
 * of GlobalVar.RDATAS, so spinner position n stands for race n. Each selection stores the position
 * in spinner_pos and installs a new Adapter. That Adapter's constructor copies the matching
 * tickers at that moment.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.RaceTicker;
import com.example.kactus.raceapp._view.BottomBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯
 */
public class RaceNewAct extends Activity {

    ListView listView;
    Spinner spinner;
    TextView textView;
    /**
     * Spinner labels: index 0 is the all-races entry and index i is race i.
     */
    ArrayList<String> Value = new ArrayList<String>();
    /**
     * Read by the Adapter constructor, so it must be set before each new Adapter is made; 0 means
     * no filter.
     */
    int spinner_pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_racenew);
        BottomBar.show(this, BottomBar.BTN_2);
        listView = (ListView) findViewById(R.id.RaceNew_LV);
        spinner = (Spinner) findViewById(R.id.RID_Spinner);
        textView = (TextView) findViewById(R.id.CURRENT_NEWS);
        Value.add(getResources().getString(R.string.ALLRaceID));
        // Each label wraps the number in the num and Race strings, so i = 3 gives num + "3" +
        // Race.
        for (int i = 1; i <= GlobalVar.RDATAS.size(); i++) {
            String value = String.format(getResources().getString(R.string.num) + i + getResources().getString(R.string.Race));
            Value.add(value);
        }

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ArrayAdapter<String> SP_Adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Value);
        spinner.setAdapter(SP_Adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Records the selection first, then rebuilds the adapter so the filter uses the
                // new position.
                spinner_pos = spinner.getSelectedItemPosition();
                Adapter adapter = new Adapter();
                listView.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }
        });
        // Initial list built while spinner_pos is still 0, so it shows every ticker.
        Adapter adapter = new Adapter();
        listView.setAdapter(adapter);
    }

    public class Adapter extends BaseAdapter {
        private LayoutInflater li;
        /**
         * Snapshot filled in the constructor; later changes to GlobalVar.RACETICKERS appear only
         * after a new Adapter is made.
         */
        List<RaceTicker> raceTickers = new ArrayList<>();

        public Adapter() {
            if (spinner_pos == 0) {
                raceTickers.addAll(GlobalVar.RACETICKERS);
            } else {
                for (RaceTicker k : GlobalVar.RACETICKERS) {
                    // Matches on the race id text, so spinner_pos 3 keeps the tickers whose raceid
                    // equals "3".
                    if (k.getRaceid().equalsIgnoreCase(spinner_pos + "")) {
                        raceTickers.add(k);

                    }
                }
            }
            li = LayoutInflater.from(RaceNewAct.this);
        }

        @Override
        public int getCount() {
            return raceTickers.size();
        }

        @Override
        public Object getItem(int position) {
            return raceTickers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflates one ticker row and caches its three text views in the tag for reuse.
                convertView = li.inflate(R.layout.zz8, parent, false);
                holder.NEW_Title = (TextView) convertView.findViewById(R.id.NEW_Title);
                holder.NEW_TS = (TextView) convertView.findViewById(R.id.NEW_TS);
                holder.NEW_Contect = (TextView) convertView.findViewById(R.id.NEW_Contect);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the ticker's title, display timestamp and content.
            RaceTicker rowItem = (RaceTicker) getItem(position);
            holder.NEW_Title.setText(rowItem.getTitle());
            holder.NEW_TS.setText(rowItem.getDisplay_ts());
            holder.NEW_Contect.setText(rowItem.getContent());
            return convertView;
        }

        private class ViewHolder {
            TextView NEW_Title, NEW_Contect, NEW_TS;
        }

    }
}
