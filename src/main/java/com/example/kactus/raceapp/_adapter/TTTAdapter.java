/*
 * Shows OddsTTT entries as rows of the item_ttt layout, each row holding two combination and odds
 * pairs side by side. A row view is inflated when no recycled view is offered, then rebound
 * through a holder kept in its tag. setOddsTTTs replaces the backing list and notifies the list
 * view so it asks for rows again.
 */
package com.example.kactus.raceapp._adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.OddsTTT;

import java.util.ArrayList;
import java.util.List;

public class TTTAdapter extends BaseAdapter {

    private List<OddsTTT> oddsTTTs;
    private LayoutInflater li;
    private Context context;

    public TTTAdapter(Context context, List<OddsTTT> oddsTTTs) {
        li = LayoutInflater.from(context);
        this.context = context;
        this.oddsTTTs = new ArrayList<>();
        this.oddsTTTs = oddsTTTs;

    }

    /**
     * Takes the odds of a later refresh and redraws the rows.
     */
    public void setOddsTTTs(List<OddsTTT> oddsTTTs) {
        this.oddsTTTs = oddsTTTs;
        // Without the notify the list view keeps its old count and could request positions past
        // the end of a shorter list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return oddsTTTs.size();
    }

    @Override
    public Object getItem(int position) {
        return oddsTTTs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they carry no identity across a list swap.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        OddsTTT rowItem;

        // Inflating only on a null convertView lets the list view reuse row views as the user
        // scrolls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.item_ttt, parent, false);

            holder.TTT_tbr_01 = (TextView) convertView.findViewById(R.id.TTT_tbr_01);
            holder.TTT_tbr_02 = (TextView) convertView.findViewById(R.id.TTT_tbr_02);
            holder.TTT_tbr_03 = (TextView) convertView.findViewById(R.id.TTT_tbr_03);
            holder.TTT_tbr_04 = (TextView) convertView.findViewById(R.id.TTT_tbr_04);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        rowItem = (OddsTTT) getItem(position);

        // The four cells run combination, odds, second combination, second odds, filled from
        // getComb, getOdds1, getComb2 and getOdds2 in that order.
        holder.TTT_tbr_01.setText(rowItem.getComb());
        holder.TTT_tbr_02.setText(rowItem.getOdds1());
        holder.TTT_tbr_03.setText(rowItem.getComb2());
        holder.TTT_tbr_04.setText(rowItem.getOdds2());
        return convertView;
    }

    private class ViewHolder {
        TextView TTT_tbr_01;
        TextView TTT_tbr_02;
        TextView TTT_tbr_03;
        TextView TTT_tbr_04;
    }
}
