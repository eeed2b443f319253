/*
 * Binds HorseData entries to rows of item_winplaceq, filling number, name, jockey, trainer, win
 * and place odds, draw and weight, with the header strip shown only on the first row. Unlike
 * OddHorseAdapter it leaves the jockey and trainer columns at whatever visibility the layout gives
 * them, and it picks odds colours with String switches on the win and place hot-favourite values.
 * Row views are reused through a holder kept in each view's tag. After setHorseDatas swaps the
 * list and notifies, the list view re-queries the count and the visible rows.
 */
package com.example.kactus.raceapp._adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.HorseData;

import java.util.ArrayList;
import java.util.List;

public class WPAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list reference.
     */
    private List<HorseData> horseDatas = new ArrayList<>();
    private LayoutInflater li;
    public WPAdapter(Context context, List<HorseData> horseDatas) {
        li = LayoutInflater.from(context);
        this.horseDatas = horseDatas;
    }

    /**
     * Takes the horses of a later refresh and redraws the rows.
     */
    public void setHorseDatas(List<HorseData> horseDatas) {
        this.horseDatas = horseDatas;
        // Without this notify the list view keeps the old count and could index past the end of a
        // shorter list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return horseDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return horseDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow list order rather than a particular horse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        HorseData rowItem;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without attaching so the parent's layout params apply while the list view
            // adds the row itself.
            convertView = li.inflate(R.layout.item_winplaceq, parent, false);

            holder.header = (RelativeLayout)convertView.findViewById(R.id.header);
            holder.QuiB_HorseID = (TextView)convertView.findViewById(R.id.QuiB_HorseID);
            holder.QuiB_HorseName = (TextView)convertView.findViewById(R.id.QuiB_HorseName);
            holder.QuiB_JockeyName = (TextView)convertView.findViewById(R.id.QuiB_JockeyName);
            holder.QuiB_TrainerName = (TextView)convertView.findViewById(R.id.QuiB_TrainerName);
            holder.QuiB_WinOdds = (TextView)convertView.findViewById(R.id.QuiB_WinOdds);
            holder.QuiB_PlaOdds = (TextView)convertView.findViewById(R.id.QuiB_PlaOdds);
            holder.QuiB_Draw = (TextView)convertView.findViewById(R.id.QuiB_Draw);
            holder.QuiB_Weight = (TextView)convertView.findViewById(R.id.QuiB_Weight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        rowItem = (HorseData) getItem(position);
        // Set on every bind so a recycled view that once held row 0 hides its header strip at any
        // other position.
        holder.header.setVisibility((position==0)?View.VISIBLE:View.GONE);
        holder.QuiB_HorseID.setText(rowItem.getHorseID());
        holder.QuiB_HorseName.setText(rowItem.getHorseName());
        holder.QuiB_JockeyName.setText(rowItem.getJockeyName());
        holder.QuiB_TrainerName.setText(rowItem.getTrainerName());
        holder.QuiB_WinOdds.setText(rowItem.getWinOdds());
        // getWinHotFav must not return null, since a String switch throws NullPointerException on
        // null. "1" gives white on Red, "2" white on Green, "3" white on brown, and anything else
        // black on encode_view; both text colour and background are set in every case so a
        // recycled cell drops its old highlight.
        switch (rowItem.getWinHotFav()){
            case "1" :
                holder.QuiB_WinOdds.setTextColor(Color.WHITE);
                holder.QuiB_WinOdds.setBackgroundResource(R.color.Red);
                break;
            case "2" :
                holder.QuiB_WinOdds.setTextColor(Color.WHITE);
                holder.QuiB_WinOdds.setBackgroundResource(R.color.Green);
                break;
            case "3" :
                holder.QuiB_WinOdds.setTextColor(Color.WHITE);
                holder.QuiB_WinOdds.setBackgroundResource(R.color.brown);
                break;
            default:
                holder.QuiB_WinOdds.setTextColor(Color.BLACK);
                holder.QuiB_WinOdds.setBackgroundResource(R.color.encode_view);
                break;
        }

        holder.QuiB_PlaOdds.setText(rowItem.getPlaOdds());
        // The place odds cell uses the same colour mapping as the win cell, keyed on getPlaHotFav.
        switch (rowItem.getPlaHotFav()){
            case "1" :
                holder.QuiB_PlaOdds.setTextColor(Color.WHITE);
                holder.QuiB_PlaOdds.setBackgroundResource(R.color.Red);
                break;
            case "2" :
                holder.QuiB_PlaOdds.setTextColor(Color.WHITE);
                holder.QuiB_PlaOdds.setBackgroundResource(R.color.Green);
                break;
            case "3" :
                holder.QuiB_PlaOdds.setTextColor(Color.WHITE);
                holder.QuiB_PlaOdds.setBackgroundResource(R.color.brown);
                break;
            default:
                holder.QuiB_PlaOdds.setTextColor(Color.BLACK);
                holder.QuiB_PlaOdds.setBackgroundResource(R.color.encode_view);
                break;
        }

        holder.QuiB_Draw.setText(rowItem.getDraw());
        holder.QuiB_Weight.setText(rowItem.getWeight());
        return convertView;
    }

    /**
     * Holds the row's header strip and its eight text cells, found once at inflate time and reused
     * on every later bind of that view.
     */
    private class ViewHolder {
        RelativeLayout header;
        TextView QuiB_HorseID, QuiB_HorseName, QuiB_JockeyName, QuiB_TrainerName,
                QuiB_WinOdds, QuiB_PlaOdds, QuiB_Draw, QuiB_Weight;

    }
}
