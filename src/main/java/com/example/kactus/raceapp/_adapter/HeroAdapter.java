/*
 * Feeds a list view with one row per HeroNew entry, inflating the zz4 layout when no recycled row
 * is offered and reusing row views through a holder kept in each view's tag. getCount and getItem
 * read the caller's list directly, since the constructor stores that list reference rather than a
 * copy. getView writes four text values from the entry into one text block and picks the row icon
 * from the row's position, not from the entry itself.
 */
package com.example.kactus.raceapp._adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.HeroNew;

import java.util.List;

public class HeroAdapter extends BaseAdapter {
    private List<HeroNew> heroNewList;
    private Context context;
    private LayoutInflater li;

    public HeroAdapter(Context context, List<HeroNew> heroNewList) {
        this.context = context;
        // The inflater is built once from the context and reused for every row this adapter
        // creates.
        li = LayoutInflater.from(context);
        this.heroNewList = heroNewList;
    }

    @Override
    public int getCount() {
        return heroNewList.size();
    }

    @Override
    public Object getItem(int position) {
        return heroNewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order and are not tied to a
        // particular HeroNew entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        HeroNew rowItem;

        // A null convertView means the list has no spare row to recycle; inflating with
        // attachToRoot false applies the parent's layout params while leaving the list view to
        // attach the row itself.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.zz4, parent, false);

            holder.HNI_Image = (ImageView) convertView.findViewById(R.id.HNI_Image);
            holder.HNI_RID = (TextView) convertView.findViewById(R.id.HNI_RID);
            holder.HNI_INFO = (TextView) convertView.findViewById(R.id.HNI_INFO);
            // Storing the holder in the tag lets later calls with a recycled row skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        rowItem = (HeroNew) getItem(position);
        // The four values are joined with newlines into one TextView, so values a, b, c and d show
        // as four stacked lines; a null getter result prints as the text null through string
        // concatenation.
        holder.HNI_INFO.setText(
                rowItem.getT1() + "\n"
                        + rowItem.getT2() + "\n"
                        + rowItem.getT3() + "\n"
                        + rowItem.getT4());

        // Race icon is chosen by row position
        switch (position) {
            // Positions 0 to 11 map to icon_race_1 through icon_race_12 in order, so position 4
            // shows icon_race_5; a position of 12 or more matches no case and sets no image.
            case 0:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_1);
                break;
            case 1:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_2);
                break;
            case 2:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_3);
                break;
            case 3:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_4);
                break;
            case 4:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_5);
                break;
            case 5:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_6);
                break;
            case 6:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_7);
                break;
            case 7:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_8);
                break;
            case 8:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_9);
                break;
            case 9:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_10);
                break;
            case 10:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_11);
                break;
            case 11:
                holder.HNI_Image.setImageResource(R.drawable.icon_race_12);
                break;
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so getView can rebind them without searching the
     * view tree again.
     */
    private class ViewHolder {
        ImageView HNI_Image;
        TextView HNI_RID;
        TextView HNI_INFO;
    }
}
