/*
 * Shows the past races of the horse held in GlobalVar.SELECT_HORSE. onCreate shows the tip and
 * bottom bars and a progress dialog, then asks NetworkAPI.getSame for that horse's races by horse
 * number. The listener hides the dialog. On result 1 it stores the returned list in sames and
 * calls assignData; on any other result it offers Wi-Fi settings or exit, and both choices finish
 * the activity. assignData fills the header and binds SCAdapter, which reads sames on every call,
 * so the list must be stored before the adapter is set.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.Same;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

public class SameAct extends Activity{
	/**
	 * The network result replaces this list wholesale. It starts empty, so a count taken before
	 * the request succeeds is 0.
	 */
	List<Same> sames=new ArrayList<Same>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_same);
		TipsBar.show(this);
		BottomBar.show(this, BottomBar.BTN_2);
		
		 DialogView.showProgressDialog(this);  
		// The request is keyed by the selected horse's number. Result code 1 means success with a
		// List of Same in object. Every other code is treated as having no network.
		NetworkAPI.getSame(new GlobalConstant.NetworkUtilListener(){
			public void onResult(int result, Object object){				
				DialogView.hideProgressDialog();
				switch(result){
					case 1:
						// The cast is unchecked, so only the List type is checked here. A wrong
						// element type would fail later, at the Same cast in getView.
						sames= (List<Same>) object;						
						assignData();
						break;
					default:
						DialogView.showDialogPosNeg(
								SameAct.this,
								SameAct.this.getString(R.string.msg_no_network),
								SameAct.this.getString(R.string.Wifi_Setting),
								SameAct.this.getString(R.string.exit),
								new DialogInterface.OnClickListener() {// 開啟 Wi-Fi 設定
									public void onClick(
											DialogInterface dialog,int which) {
										// Opens the system Wi-Fi settings and then finishes this
										// screen. Returning from settings therefore goes to the
										// previous activity, and nothing retries the request.
										SameAct.this
												.startActivity(new Intent(
														Settings.ACTION_WIFI_SETTINGS));
										finish();
									}
								},
								new DialogInterface.OnClickListener() {// 結束
									public void onClick(
											DialogInterface dialog,int which) {
										finish();
									}
								}
							);
						break;
				}
			}
		},GlobalVar.SELECT_HORSE.getHorseNum());
		
		ImageButton btn_back=(ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
		

		
	}
	/**
	 * Runs only from the success branch, after sames is assigned, so the adapter created here sees
	 * the loaded rows at once.
	 */
	private void assignData() {		
		TextView same_first =(TextView)findViewById(R.id.same_first);
		TextView same_sec =(TextView)findViewById(R.id.same_sec);
		TextView same_third =(TextView)findViewById(R.id.same_third);
		TextView same_Ltwo =(TextView)findViewById(R.id.same_Ltwo); 
		TextView same_Last =(TextView)findViewById(R.id.same_Last);
		TextView SC_BACK=(TextView)findViewById(R.id.SC_BACK);
		ListView SC_LV=(ListView)findViewById(R.id.SC_LV);
		// The horse name and gear are joined with no separator between them.
		SC_BACK.setText(GlobalVar.SELECT_HORSE.getHorseName()+GlobalVar.SELECT_HORSE.getGear());
		SCAdapter adapter = new SCAdapter();
		SC_LV.setAdapter(adapter);
		
		// getVTD() must yield at least five ';'-separated fields or an index below throws. The
		// limit -1 keeps trailing empty fields, so "a;b;c;d;" gives five entries.
		String[] TEMP_Plases=GlobalVar.SELECT_HORSE.getVTD().split(";", -1);
		same_first.setText(TEMP_Plases[0]);
		same_sec.setText(TEMP_Plases[1]);
		same_third.setText(TEMP_Plases[2]);
		same_Ltwo.setText(TEMP_Plases[3]);           
		same_Last.setText(TEMP_Plases[4]);
	}
	/**
	 * Supplies one list row per Same in sames. Each row reuses views through a ViewHolder kept in
	 * the row's tag.
	 */
	public class SCAdapter extends BaseAdapter{
		private LayoutInflater li;
		public SCAdapter(){
			li=LayoutInflater.from(SameAct.this);
		}

		@Override
		public int getCount() {
			return sames.size();
		}

		@Override
		public Object getItem(int position) {
			return sames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			// Inflates the row and looks up its views only for a new row; a recycled row gets its
			// cached holder back through getTag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView =li.inflate(R.layout.item_horsedetail, parent, false);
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
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			Same rowItem = (Same) getItem(position);
			// The back image is hidden on every row, and the title strip is shown only on row 0,
			// so the list carries a single heading.
			holder.BACK.setVisibility(View.GONE);
			holder.HDL_Tital.setVisibility(position==0?View.VISIBLE:View.GONE);
			holder.HDT_DT.setText(rowItem.getRacedate()+" "+rowItem.getVenue());
			holder.HDT_LI.setText(rowItem.getRaceTrack()+" "+rowItem.getCourse());
			holder.HDT_LV.setText(rowItem.getRaceGoing());
			holder.HDT_CLASS.setText(rowItem.getRaceClass());
			holder.HDT_DRAW.setText(rowItem.getPlace() + " (" + rowItem.getDraw() + ")");
			holder.HDT_WIN.setText(rowItem.getOdds());
			holder.HDT_Jname.setText(rowItem.getJockey());
			holder.HDT_Tname.setText(rowItem.getTrainer());
			holder.HDT_GEAR.setText(rowItem.getGear() + " (" + rowItem.getWeight() + ")");
			holder.HDT_FTST.setText(rowItem.getFts() + " (" + rowItem.getLast() + ")");
			holder.HDT_FPLA.setText(rowItem.getPos() + " (" + rowItem.getHrwgt()+ ")");
			holder.HDT_DH.setText(rowItem.getLbw() + " (" + rowItem.getRate() + ")");
			
			// The fields of getStdtime() drive colours: index 0 colours the total time and indices
			// 1 to 6 colour sectional slots FTS2 to FTS7, with "3" giving red. There must be one
			// more field than the sectionals shown, or an index throws. Trailing empty fields are
			// dropped by this split.
			String[] stdTime = rowItem.getStdtime().split(";");//FTS顏色顯示判斷
			
			holder.HDT_FTS1.setText(rowItem.getFts());
			holder.HDT_FTS1.setTextColor(stdTime[0].equals("3")?Color.RED:Color.BLACK);
			// Clear the other slots first, because a recycled row would otherwise keep times from
			// the race it showed before.
			holder.HDT_FTS2.setText("");
			holder.HDT_FTS3.setText("");
			holder.HDT_FTS4.setText("");
			holder.HDT_FTS5.setText("");
			holder.HDT_FTS6.setText("");
			holder.HDT_FTS7.setText("");
			holder.HDT_NTS2.setText("");
			holder.HDT_NTS3.setText("");
			holder.HDT_NTS4.setText("");
			holder.HDT_NTS5.setText("");
			holder.HDT_NTS6.setText("");
			holder.HDT_NTS7.setText("");
			// Up to six sectionals go into FTS2 to FTS7 in parentheses, and sectional i takes its
			// colour from stdTime[i+1]. Example: "12.1;23.4" gives count 2, FTS2 "(12.1)" coloured
			// by stdTime[1], and FTS3 "(23.4)" coloured by stdTime[2]. An empty string still
			// splits into one empty field, so FTS2 then shows "()".
			String[] RCDSTR = rowItem.getSectionts().split(";");
			int count = RCDSTR.length;
			if(count>0){
				holder.HDT_FTS2.setText("("+RCDSTR[0]+")");
				if(stdTime[1].equals("3"))
				{holder.HDT_FTS2.setTextColor(Color.RED);}
				else {holder.HDT_FTS2.setTextColor(Color.BLACK);}				
			}
			if(count>1){
				holder.HDT_FTS3.setText("("+RCDSTR[1]+")");
				if(stdTime[2].equals("3"))
				{holder.HDT_FTS3.setTextColor(Color.RED);}
				else {holder.HDT_FTS3.setTextColor(Color.BLACK);}
			}
			if(count>2){
				holder.HDT_FTS4.setText("("+RCDSTR[2]+")");
				if(stdTime[3].equals("3"))
				{holder.HDT_FTS4.setTextColor(Color.RED);}
				else {holder.HDT_FTS4.setTextColor(Color.BLACK);}
				}
			if(count>3){
				holder.HDT_FTS5.setText("("+RCDSTR[3]+")");
				if(stdTime[4].equals("3"))
				{holder.HDT_FTS5.setTextColor(Color.RED);}
				else {holder.HDT_FTS5.setTextColor(Color.BLACK);}
			}
			if(count>4){
			holder.HDT_FTS6.setText("("+RCDSTR[4]+")");
			if(stdTime[5].equals("3"))
			{holder.HDT_FTS6.setTextColor(Color.RED);}
			else {holder.HDT_FTS6.setTextColor(Color.BLACK);}
			}
			if(count>5){
			holder.HDT_FTS7.setText("("+RCDSTR[5]+")");
			if(stdTime[6].equals("3"))
			{holder.HDT_FTS7.setTextColor(Color.RED);}
			else {holder.HDT_FTS7.setTextColor(Color.BLACK);}
			}			
			// The first field goes unbracketed into NTS1 and later fields go bracketed into NTS2
			// to NTS7. Fields past the seventh are ignored. NTS1 is always overwritten, so it
			// needs no clearing above.
			String[] JCTIME = rowItem.getJctime().split(";");
			holder.HDT_NTS1.setText(JCTIME[0]);
			int count2 = JCTIME.length;
			if(count2 > 1){
			holder.HDT_NTS2.setText("("+JCTIME[1]+")");}
			if(count2 > 2){
			holder.HDT_NTS3.setText("("+JCTIME[2]+")");}
			if(count2 > 3){
			holder.HDT_NTS4.setText("("+JCTIME[3]+")");}
			if(count2 > 4){
			holder.HDT_NTS5.setText("("+JCTIME[4]+")");}
			if(count2 > 5){
			holder.HDT_NTS6.setText("("+JCTIME[5]+")");}
			if(count2 > 6){
			holder.HDT_NTS7.setText("("+JCTIME[6]+")");}	
	            
			return convertView;}
		/**
		 * Holds the looked-up views of one inflated row so that getView does not call findViewById
		 * on recycled rows.
		 */
		private class ViewHolder {
			LinearLayout HDL_Tital;
			TextView HDT_DT, HDT_LI, HDT_LV, HDT_CLASS;
			TextView HDT_DRAW, HDT_WIN, HDT_Jname, HDT_Tname;
			TextView HDT_GEAR, HDT_FTST, HDT_FPLA, HDT_DH;
			TextView HDT_FTS1, HDT_FTS2, HDT_FTS3, HDT_FTS4, HDT_FTS5, HDT_FTS6, HDT_FTS7;
			TextView HDT_NTS1, HDT_NTS2, HDT_NTS3, HDT_NTS4, HDT_NTS5, HDT_NTS6, HDT_NTS7;
			ImageView BACK;
			TextView HDT_TCREPORT;
		}
		
	}

}
