/*
 * Shows race results for a chosen date. onCreate loads the date list into a spinner, and each
 * selection stores the date in GlobalVar.SELECT_DATE and calls assignDate. assignDate fetches a
 * RaceResult for GlobalVar.SELECT_DATE and GlobalVar.SELECT_RACEID. On success, showDetail fills
 * the header text, RaceSelectBar and the dividend list. Building RSAdapter reorders the dividends
 * through sortRaceResult, so rows appear grouped in a fixed pool order. These two GlobalVar fields
 * are shared state read by the requests and changed by both the spinner and the retry in
 * assignDate.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.Dividend;
import com.example.kactus.raceapp._data.RaceResult;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.RaceSelectBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

public class ResultAct extends Activity {
    /**
     * Replaced by the list the date request returns. The spinner listener indexes into it by
     * position, so it must stay the same list the adapter was built from.
     */
    List<String> racedate = new ArrayList<>();
    Spinner DateSpinner;
    TextView ResultTitle;
    /**
     * Replaced on each successful fetch; RSAdapter and sortRaceResult always work on the current
     * instance.
     */
    RaceResult raceResult = new RaceResult();
    ListView Result_LV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_result);
        BottomBar.show(this, BottomBar.BTN_2);
        TipsBar.show(this);

        DateSpinner = (Spinner) findViewById(R.id.datePicker);
        ResultTitle = (TextView) findViewById(R.id.Result_Title);
        Result_LV = (ListView) findViewById(R.id.Result_LV);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Hidden at the start of the callback on every result.
        DialogView.showProgressDialog(this);
        NetworkAPI.getRaceDate(new GlobalConstant.NetworkUtilListener() {
            @Override
            public void onResult(int result, Object object) {
                DialogView.hideProgressDialog();
                switch (result) {
                    case 1:
                        racedate = (List<String>) object;
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(ResultAct.this, android.R.layout.simple_spinner_dropdown_item, racedate);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        DateSpinner.setAdapter(adapter);
                        // Preselects GlobalVar.SELECT_DATE when it is in the returned list. The
                        // listener is attached afterwards, and the spinner reports its selection
                        // once laid out, which triggers the first assignDate.
                        DateSpinner.setSelection(adapter.getPosition(GlobalVar.SELECT_DATE));
                        DateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                                GlobalVar.SELECT_DATE = racedate.get(position);
                                assignDate();
                            }

                            @Override
                            public void onNothingSelected(AdapterView parent) {
                            }
                        });
                        break;
                    default:
                        // Any non-1 result is treated as no network. The positive button opens
                        // Wi-Fi settings and finishes; the negative one just finishes.
                        DialogView.showDialogPosNeg(ResultAct.this, getString(R.string.msg_no_network), getString(R.string.Wifi_Setting), getString(R.string.exit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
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
     * Fetches the result for the current date and race id. On failure with a race id other than
     * "1", it switches GlobalVar.SELECT_RACEID to "1" and retries once; a failure with "1" shows
     * the no-data dialog. Example: id "5" fails, id becomes "1", the request repeats, and only if
     * that also fails does the dialog appear. The recursion stops because the second call already
     * has "1".
     */
    private void assignDate() {
        DialogView.showProgressDialog(this);
        NetworkAPI.getRaceResult(new GlobalConstant.NetworkUtilListener() {
            @Override
            public void onResult(int result, Object object) {
                DialogView.hideProgressDialog();
                switch (result) {
                    case 1:
                        raceResult = (RaceResult) object;
                        showDetail();
                        break;
                    default:
                        if (!GlobalVar.SELECT_RACEID.equalsIgnoreCase("1")) {
                            GlobalVar.SELECT_RACEID = "1";
                            assignDate();
                        } else
                            DialogView.showDialogPosNeg(ResultAct.this, getString(R.string.no_data), getString(R.string.close), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, null);
                        break;
                }
            }
        }, GlobalVar.SELECT_DATE, GlobalVar.SELECT_RACEID);
    }

    private void showDetail() {
        // Passes the race's track array, converted by Mics, to RaceSelectBar.
        RaceSelectBar.show(this, Mics.covRaceTrackArr(raceResult.getRaceTrackArrs()), null, false);

        // Each ";"-separated time is wrapped in parentheses. Example: "1:10.2;1:35.4" becomes
        // "(1:10.2) (1:35.4) ". An empty string splits into one empty item, giving "() ".
        String FTC[] = raceResult.getFinishTime().split(";");
        String STC[] = raceResult.getSectionTS().split(";");
        String FFTC = "", FSTC = "";
        for (int Fi = 0; FTC.length > Fi; Fi++) FFTC += "(" + FTC[Fi] + ") ";
        for (int Si = 0; STC.length > Si; Si++) FSTC += "(" + STC[Si] + ") ";

        ResultTitle.setText(
                raceResult.getRaceDate() + ", " + raceResult.getRaceVenue() + ", " + getString(R.string.raceid_1) + raceResult.getRaceID() + getString(R.string.raceid_2) + ", " +
                        raceResult.getRaceClass() + ", " + raceResult.getDistance() + ", " + raceResult.getRaceTrack() + ", " + raceResult.getRaceCourse() + ", " + raceResult.getRaceGoing() + "\n"
                        + getString(R.string.Time) + ":" + FFTC + "\n"
                        + getString(R.string.seperate_time) + ":" + FSTC);
        // A new adapter is made for each fetched result; its constructor sorts the dividends
        // before the list first asks for rows.
        RSAdapter RSadapter = new RSAdapter();
        Result_LV.setAdapter(RSadapter);
        Mics.setDynamicHeight(Result_LV);
    }

    /**
     * Reads raceResult's dividend list directly on every call, so its rows follow whatever list
     * sortRaceResult last set.
     */
    private class RSAdapter extends BaseAdapter {
        private LayoutInflater li = LayoutInflater.from(ResultAct.this);

        public RSAdapter() {
            sortRaceResult();
        }

        @Override
        public int getCount() {
            return raceResult.getDividends().size();
        }

        @Override
        public Object getItem(int position) {
            return raceResult.getDividends().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag instead of looking the child
            // views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = li.inflate(R.layout.item_result, parent, false);
                holder.result_LVTitle = (LinearLayout) convertView.findViewById(R.id.result_LVTitle);
                holder.Result_Pool = (TextView) convertView.findViewById(R.id.Result_Pool);
                holder.Result_Name = (TextView) convertView.findViewById(R.id.Result_Name);
                holder.Result_Dividend = (TextView) convertView.findViewById(R.id.Result_Dividend);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Dividend rowItem = (Dividend) getItem(position);

            //if the list head
            if (position == 0) holder.result_LVTitle.setVisibility(View.VISIBLE);
            else holder.result_LVTitle.setVisibility(View.GONE);

            String pool = "";
            // D-T and DBL rows get a prefix from raceResult placed before the pool's display name;
            // other pools show the name alone.
            if (rowItem.getPool().equalsIgnoreCase("D-T"))
                pool += raceResult.getDTNo(ResultAct.this);
            else if (rowItem.getPool().equalsIgnoreCase("DBL"))
                pool += raceResult.getDBLNo(ResultAct.this);
            pool += rowItem.getPool(ResultAct.this);
            // The pool is named on the first row of its group, found from the row above, so the
            // order in which rows are drawn does not matter.
            if (position == 0 || !rowItem.getPool().equalsIgnoreCase(((Dividend) getItem(position - 1)).getPool())) {
                holder.Result_Pool.setText(pool);
            } else holder.Result_Pool.setText("");
            holder.Result_Name.setText(rowItem.getWinComb());
            holder.Result_Dividend.setText(rowItem.getDividend());

            return convertView;
        }

        private class ViewHolder {
            LinearLayout result_LVTitle;
            TextView Result_Pool, Result_Name, Result_Dividend;
        }
    }

    /**
     * Rebuilds the dividend list in poolOrder, keeping the original order within each pool.
     * Dividends whose pool is not listed are dropped, and since the names are distinct each
     * dividend is added at most once. Example: [QIN a, WIN b, XYZ c, WIN d] becomes [WIN b, WIN d,
     * QIN a]. Runs in pools × dividends comparisons.
     */
    private void sortRaceResult() {
        String poolOrder[] = new String[]{"WIN", "PLA", "QIN", "QPL", "TCE", "TRI", "QTT", "F-F", "T-T", "D-T", "DBL", "TBL", "6UP", "JKC"};
        List<Dividend> sorted = new ArrayList<>();

        for (String pool : poolOrder)
            for (Dividend dividend : raceResult.getDividends())
                if (dividend.getPool().equalsIgnoreCase(pool))
                    sorted.add(dividend);
        raceResult.setDividends(sorted);
    }
}
