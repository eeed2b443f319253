/*
 * Shows the runners of past races on the same track, measured against a track standard. onCreate
 * requests NetworkAPI.getSameTrack for GlobalVar.SELECT_DATE and SELECT_RACEID2 under a progress
 * dialog. On success the result carries a TrackDetail and a List of HistoryTrack; the detail fills
 * the title and the list fills the rows. In each row, times are coloured by comparing them with
 * the detail's times, and the background marks either the RM flag or the selected horse. On
 * failure a no-data dialog closes the screen.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.HistoryTrack;
import com.example.kactus.raceapp._data.TrackDetail;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;

import java.util.ArrayList;
import java.util.List;

public class SameTrackAct extends Activity{
	/**
	 * Both fields are read by Adapter at draw time. They start as empty values and are replaced by
	 * the network result.
	 */
	List<HistoryTrack> historyTracks=new ArrayList<HistoryTrack>();
	TrackDetail trackDetails=new TrackDetail();
	TextView textView;
	ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sametrack);
		BottomBar.show(this, BottomBar.BTN_2);

		textView = (TextView)findViewById(R.id.txt_title);
		listView=(ListView)findViewById(R.id.listview);
		DialogView.showProgressDialog(this);
		NetworkAPI.getSameTrack(new GlobalConstant.NetworkUtilListener(){
			public void onResult(int result, Object object) {
				DialogView.hideProgressDialog();
					switch (result) {
					case 1:{
						// The result array must hold the TrackDetail at index 0 and the
						// HistoryTrack list at index 1.
						Object[] obj = (Object[])object;
						trackDetails=(TrackDetail)obj[0];
						historyTracks=(List<HistoryTrack>)obj[1];
						// Both fields are assigned just above, so the new adapter's rows see the
						// loaded list and the standard times they are compared against.
						listView.setAdapter(new Adapter());
						textView.setText(trackDetails.toString(SameTrackAct.this));
					}
						break;
					default:
						// Shows only a close button, which finishes the activity; the negative
						// button text and listener are null.
						DialogView.showDialogPosNeg(SameTrackAct.this, 
								getString(R.string.no_data), 
								getString(R.string.close), 
								null, new DialogInterface.OnClickListener() {
						            public void onClick(DialogInterface dialog,int which){
						            	finish();
						            }
						        }, null);
						break;
					}
            }
			
			
		},GlobalVar.SELECT_DATE,GlobalVar.SELECT_RACEID2);
		ImageButton btn_back=(ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
		
	}
	private class Adapter extends BaseAdapter{

		public Adapter() {
		}

		@Override
		public int getCount() {
			return historyTracks.size();
		}

		@Override
		public Object getItem(int position) {
			return historyTracks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(SameTrackAct.this).inflate(R.layout.item_sametrack, parent,false);
				holder.header=(RelativeLayout)convertView.findViewById(R.id.head);
				holder.body=(RelativeLayout)convertView.findViewById(R.id.body);
				holder.txt1=(TextView)convertView.findViewById(R.id.st_txt1);
				holder.txt2=(TextView)convertView.findViewById(R.id.st_txt2);
				holder.txt2a=(TextView)convertView.findViewById(R.id.st_txt2a);
				holder.txt3=(TextView)convertView.findViewById(R.id.st_txt3);
				holder.txt4=(TextView)convertView.findViewById(R.id.st_txt4);
				holder.txt5=(TextView)convertView.findViewById(R.id.st_txt5);
				holder.txt6=(TextView)convertView.findViewById(R.id.st_txt6);
				holder.txt7=(TextView)convertView.findViewById(R.id.st_txt7);
				holder.txt8=(TextView)convertView.findViewById(R.id.st_txt8);
				holder.txt9=(TextView)convertView.findViewById(R.id.st_txt9);
				holder.txt10=(TextView)convertView.findViewById(R.id.st_txt10);
				holder.txt11=(TextView)convertView.findViewById(R.id.st_txt11);
				holder.txt12=(TextView)convertView.findViewById(R.id.st_txt12);
				holder.txt13=(TextView)convertView.findViewById(R.id.st_txt13);
				holder.txt14=(TextView)convertView.findViewById(R.id.st_txt14);
				holder.txt15=(TextView)convertView.findViewById(R.id.st_txt15);
				holder.txt16=(TextView)convertView.findViewById(R.id.st_txt16);
				holder.txt17=(TextView)convertView.findViewById(R.id.st_txt17);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			HistoryTrack rowItem=(HistoryTrack)getItem(position);
			// Only row 0 shows the column header.
			holder.header.setVisibility(position==0?View.VISIBLE:View.GONE);
			holder.txt1.setText(rowItem.getRank());
			holder.txt2.setText(rowItem.getCRating());
			holder.txt2a.setText(rowItem.getRating());
			holder.txt3.setText(rowItem.getHorseName());
			holder.txt4.setText(rowItem.getJockeyName()+"("+rowItem.getTrainerName()+")");
			holder.txt5.setText(rowItem.getHorseNo()+"("+rowItem.getBarDraw()+")");
			holder.txt6.setText(rowItem.getWin());
			holder.txt7.setText(rowItem.getWinDist());
			holder.txt8.setText(rowItem.getGear());
			holder.txt9.setText(rowItem.getRunPos());
			holder.txt10.setText(rowItem.getHorseWeight()+"("+rowItem.getExWeight()+")");
			holder.txt11.setText(rowItem.getFTime());
			// A sectional of "0" shows as blank; any other value shows with a leading space in
			// parentheses. Example: T1 "23.5" gives " (23.5)".
			holder.txt12.setText(rowItem.getT1().equalsIgnoreCase("0")?"":" ("+rowItem.getT1()+")");
			holder.txt13.setText(rowItem.getT2().equalsIgnoreCase("0")?"":" ("+rowItem.getT2()+")");
			holder.txt14.setText(rowItem.getT3().equalsIgnoreCase("0")?"":" ("+rowItem.getT3()+")");
			holder.txt15.setText(rowItem.getT4().equalsIgnoreCase("0")?"":" ("+rowItem.getT4()+")");
			holder.txt16.setText(rowItem.getT5().equalsIgnoreCase("0")?"":" ("+rowItem.getT5()+")");
			holder.txt17.setText(rowItem.getT6().equalsIgnoreCase("0")?"":" ("+rowItem.getT6()+")");
			// The colour sense differs here. The rating turns red when compareCRating returns
			// true, but the final and sectional times turn red when their compare returns false
			// against the track's standard time.
			holder.txt2.setTextColor(rowItem.compareCRating(rowItem.getRating())?Color.RED:Color.BLACK);
			holder.txt11.setTextColor(rowItem.compareFTime(trackDetails.getFTime())?Color.BLACK:Color.RED);
			holder.txt12.setTextColor(rowItem.compareT1(trackDetails.getT1())?Color.BLACK:Color.RED);
			holder.txt13.setTextColor(rowItem.compareT2(trackDetails.getT2())?Color.BLACK:Color.RED);
			holder.txt14.setTextColor(rowItem.compareT3(trackDetails.getT3())?Color.BLACK:Color.RED);
			holder.txt15.setTextColor(rowItem.compareT4(trackDetails.getT4())?Color.BLACK:Color.RED);
			holder.txt16.setTextColor(rowItem.compareT5(trackDetails.getT5())?Color.BLACK:Color.RED);
			holder.txt17.setTextColor(rowItem.compareT6(trackDetails.getT6())?Color.BLACK:Color.RED);
			// The RM flag wins over a match with the selected horse number, which is compared
			// case-insensitively. Every branch sets a background, so a recycled row never keeps
			// its previous row's colour.
			if(rowItem.isRM())
				holder.body.setBackgroundResource(R.color.result_minor_text);
			else if(GlobalVar.SELECT_HORSE.getHorseNum().equalsIgnoreCase(rowItem.getHorseNum()))
				holder.body.setBackgroundResource(R.color.light_Bule);
			else
				holder.body.setBackgroundResource(R.color.encode_view);
			return convertView;
		}
		

		/**
		 * Caches the header and body layouts and the 18 text views of one inflated row.
		 */
		private class ViewHolder {
			RelativeLayout header;
			RelativeLayout body;
			TextView txt1;
			TextView txt2;
			TextView txt2a;
			TextView txt3;
			TextView txt4;
			TextView txt5;
			TextView txt6;
			TextView txt7;
			TextView txt8;
			TextView txt9;
			TextView txt10;
			TextView txt11;
			TextView txt12;
			TextView txt13;
			TextView txt14;
			TextView txt15;
			TextView txt16;
			TextView txt17;
		}
		
	}

}
