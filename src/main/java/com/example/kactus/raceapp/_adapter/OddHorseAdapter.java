/*
 * Binds a list of OddsHorse entries to rows of the item_winplaceq layout, the same layout
 * WPAdapter uses, showing horse number, name, win and place odds, draw and weight. The trainer and
 * jockey columns of that layout, along with their column titles, are hidden on every bind, and the
 * header strip appears only on the first row. Win and place odds cells are coloured from the
 * entry's getHot1 and getHot2 values. After setHorses swaps in a new list and notifies, the list
 * view asks again for the count and for each visible row.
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
import com.example.kactus.raceapp._data.OddsHorse;

import java.util.ArrayList;
import java.util.List;

public class OddHorseAdapter extends BaseAdapter {

    private List<OddsHorse> horses;
    private Context context;
    private LayoutInflater li;
    public OddHorseAdapter(Context context, List<OddsHorse> horses){
        this.context = context;
        this.horses = new ArrayList<>();
        this.horses = horses;
        // The inflater is built once from the context and reused for every row this adapter
        // inflates.
        li = LayoutInflater.from(context);
    }

    /**
     * Takes the horses of a later refresh and redraws the rows.
     */
    public void setHorses(List<OddsHorse> horses) {
        this.horses = horses;
        // Without this call the list view would keep the old row count and could ask getItem for a
        // position past the end of a shorter new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return horses.size();
    }

    @Override
    public Object getItem(int position) {
        return horses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id can belong to a different horse after setHorses
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        OddsHorse rowItem;
        // Rows are inflated only when the list view offers no recycled view; the holder saved in
        // the tag then serves every later bind of that view.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.item_winplaceq, parent,false);
            holder.header = (RelativeLayout)convertView.findViewById(R.id.header);
            holder.title_HorseName = (TextView)convertView.findViewById(R.id.title_1);
            holder.title_TrainerName = (TextView)convertView.findViewById(R.id.title_2);
            holder.title_JockeyName = (TextView)convertView.findViewById(R.id.title_3);

            holder.QuiB_HorseID = (TextView)convertView.findViewById(R.id.QuiB_HorseID);
            holder.QuiB_HorseName = (TextView)convertView.findViewById(R.id.QuiB_HorseName);
            holder.QuiB_TrainerName = (TextView)convertView.findViewById(R.id.QuiB_TrainerName);
            holder.QuiB_JockeyName = (TextView)convertView.findViewById(R.id.QuiB_JockeyName);
            holder.QuiB_WinOdds = (TextView)convertView.findViewById(R.id.QuiB_WinOdds);
            holder.QuiB_PlaOdds = (TextView)convertView.findViewById(R.id.QuiB_PlaOdds);
            holder.QuiB_Draw = (TextView)convertView.findViewById(R.id.QuiB_Draw);
            holder.QuiB_Weight = (TextView)convertView.findViewById(R.id.QuiB_Weight);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        rowItem = (OddsHorse) getItem(position);
        // Visibility is set on every bind, not only at inflate, because a recycled row keeps
        // whatever state its previous binding left on it.
        holder.title_TrainerName.setVisibility(View.GONE);
        holder.title_JockeyName.setVisibility(View.GONE);
        holder.QuiB_TrainerName.setVisibility(View.GONE);
        holder.QuiB_JockeyName.setVisibility(View.GONE);
        // The header strip inside each row is shown only at position 0, so it reads as a single
        // heading above the list; a view that held row 0 is hidden again when it is reused lower
        // down.
        holder.header.setVisibility((position==0)?View.VISIBLE:View.GONE);
        holder.QuiB_HorseID.setText(rowItem.getHorseID());
        holder.QuiB_HorseName.setText(rowItem.getHNAME());
        holder.QuiB_WinOdds.setText(rowItem.getWin());

        // A getHot1 of "1" gives white text on Red, "2" white on Green, "3" white on brown, and
        // any other value, an empty string included, gives black text on encode_view. Each branch
        // sets both text colour and background so a recycled cell never keeps the previous row's
        // highlight.
        if(rowItem.getHot1().equals("1")){
            holder.QuiB_WinOdds.setTextColor(Color.WHITE);
            holder.QuiB_WinOdds.setBackgroundResource(R.color.Red);
        }else if(rowItem.getHot1().equals("2")){
            holder.QuiB_WinOdds.setTextColor(Color.WHITE);
            holder.QuiB_WinOdds.setBackgroundResource(R.color.Green);
        }else if(rowItem.getHot1().equals("3")){
            holder.QuiB_WinOdds.setTextColor(Color.WHITE);
            holder.QuiB_WinOdds.setBackgroundResource(R.color.brown);
        }else{
            holder.QuiB_WinOdds.setTextColor(Color.BLACK);
            holder.QuiB_WinOdds.setBackgroundResource(R.color.encode_view);
        }

        holder.QuiB_PlaOdds.setText(rowItem.getPla());

        // The place odds cell follows the same colour rules as the win cell, driven by getHot2
        // instead of getHot1.
        if(rowItem.getHot2().equals("1")){
            holder.QuiB_PlaOdds.setTextColor(Color.WHITE);
            holder.QuiB_PlaOdds.setBackgroundResource(R.color.Red);
        }else if(rowItem.getHot2().equals("2")){
            holder.QuiB_PlaOdds.setTextColor(Color.WHITE);
            holder.QuiB_PlaOdds.setBackgroundResource(R.color.Green);
        }else if(rowItem.getHot2().equals("3")){
            holder.QuiB_PlaOdds.setTextColor(Color.WHITE);
            holder.QuiB_PlaOdds.setBackgroundResource(R.color.brown);
        }else{
            holder.QuiB_PlaOdds.setTextColor(Color.BLACK);
            holder.QuiB_PlaOdds.setBackgroundResource(R.color.encode_view);
        }

        holder.QuiB_Draw.setText(rowItem.getBarDraw());
        holder.QuiB_Weight.setText(rowItem.getHandicapWeight());
        return convertView;
    }

    /**
     * Declared static, so a holder keeps no hidden reference to the adapter instance.
     */
    private static class ViewHolder{
        RelativeLayout header;
        TextView title_HorseName;
        TextView title_TrainerName;
        TextView title_JockeyName;
        TextView QuiB_HorseID;
        TextView QuiB_HorseName;
        TextView QuiB_TrainerName;
        TextView QuiB_JockeyName;
        TextView QuiB_WinOdds;
        TextView QuiB_PlaOdds;
        TextView QuiB_Draw;
        TextView QuiB_Weight;
    }
}
