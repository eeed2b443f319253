/*
 * Shows odds for up to three consecutive races in three title-and-list pairs, refreshed on the
 * main thread every 45 seconds while the screen is resumed. refresh_layout takes one of two paths
 * chosen by isOddfromDB: a network call returning odds grouped by race, or local HorseData lists
 * for the selected race and the next two, copied into OddsHorse rows. Views are looked up in
 * onCreate, which must run before the first refresh since both paths write to them. The fields h
 * and runnable are the shared state that the start and stop methods use to run and halt the loop.
 */
package com.example.kactus.raceapp._activity;

import static com.example.kactus.raceapp.GlobalVar.RDATAS;
import static com.example.kactus.raceapp.GlobalVar.SELECT_RACEID;
import static com.example.kactus.raceapp.GlobalVar.isOddfromDB;
import static com.example.kactus.raceapp._network.NetworkAPI.new_updateWPL;
import static com.example.kactus.raceapp._utils.Mics.getRDATA;
import static com.example.kactus.raceapp._utils.Mics.setDynamicHeight;
import static com.example.kactus.raceapp._utils.Mics.sortHORSEDATAS;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant.NetworkUtilListener;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._adapter.OddHorseAdapter;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._data.OddsHorse;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.RaceSelectBar;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TBLAct extends Activity {
	TextView TBL_Title,TBL_Title2,TBL_Title3;
	ListView TB_DBL,TB_DBL2,TB_DBL3;
	OddHorseAdapter adapter,adapter2,adapter3;
	/**
	 * Replaced on each local refresh with the sorted horses of the selected race and the next two.
	 */
	List<HorseData> horseDatas = new ArrayList<HorseData>();
	List<HorseData> horseDatas2 = new ArrayList<HorseData>();
	List<HorseData> horseDatas3 = new ArrayList<HorseData>();
	

	@Override
	protected void onDestroy() {
		// onPause, onStop and onDestroy all stop the loop, so it halts at whichever of them comes
		// first.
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
		// Starts the loop before super.onResume; the first refresh is posted, not run inline, so
		// it happens after this callback returns.
		startRefeshLayout();
		super.onResume();
	}

	/**
	 * Created during field initialisation, so it binds to the looper of the thread building the
	 * activity, and the refresh runs there.
	 */
	Handler h = new Handler();
	Runnable runnable = null;

	/**
	 * Drops any pending run and clears the field, which is what lets startRefeshLayout build and
	 * post a new loop later.
	 */
	private void stopRefeshLayout() {
		h.removeCallbacks(runnable);
		runnable = null;
	}

	private void startRefeshLayout() {
		// The null check keeps a second start without a stop in between from posting a second,
		// parallel loop.
		if (runnable == null) {
			runnable = new Runnable() {
				@Override
				public void run() {
					refresh_layout();
					// Posting itself again after each refresh keeps the cycle going: one refresh
					// at once, then one every 45000 ms until stopped.
					h.postDelayed(this, 45000);
				}
			};
			h.post(runnable);
		}
	}

	protected void onCreate(Bundle saveInstanceState) {
		
		super.onCreate(saveInstanceState);
		setContentView(R.layout.act_tbl);
		
		TipsBar.show(this);
		RaceSelectBar.show(this, Mics.covRDATA(RDATAS), "TBL", true);
 
		BottomBar.show(this, BottomBar.BTN_2);
		
		TBL_Title = (TextView) findViewById(R.id.TBL_Title);
		TBL_Title2 = (TextView) findViewById(R.id.TBL_Title1);
		TBL_Title3 = (TextView) findViewById(R.id.TBL_Title2);
		
		TB_DBL = (ListView) findViewById(R.id.TBL_TB);
		TB_DBL2 = (ListView) findViewById(R.id.TBL_TB1);
		TB_DBL3 = (ListView) findViewById(R.id.TBL_TB2);
		
		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				TBLAct.this.finish();
			}

		});

	}
	
	
	private void refresh_layout() {
		
		// The flag is read on each cycle, so a change to it takes effect on the next refresh.
		if (isOddfromDB) {
			NetworkAPI.getOdds_TBL(new NetworkUtilListener() {
				@Override
				public void onResult(int status, Object object) {
				// Only status 1 updates the screen; any other status leaves the previous lists and
				// titles as they were.
				switch (status) {
					case 1:
						@SuppressWarnings("unchecked")
						LinkedHashMap<String, List<OddsHorse>> list = (LinkedHashMap<String, List<OddsHorse>>) object;
						
						// All titles are hidden first and only those with a matching race in the
						// result are shown again, so titles of sections the result no longer
						// covers stay hidden.
						TBL_Title3.setVisibility(View.GONE);
						TBL_Title2.setVisibility(View.GONE);
						TBL_Title.setVisibility(View.GONE);
						
						int size = list.size();
						// Keys are copied in the map's insertion order; key i feeds section i, and
						// keys past the third are ignored. Example: keys "5" and "6" fill the
						// first two sections and leave the third title hidden.
						List<String> keys = new ArrayList<String>();
						for (Map.Entry<String, List<OddsHorse>> k : list.entrySet()) {
							keys.add(k.getKey());
						}
						if (size >=1) {
							TBL_Title.setVisibility(View.VISIBLE);
							TBL_Title.setText(getRDATA(RDATAS,keys.get(0)).toString2());
							// The adapter is created on the first refresh. Later refreshes hand
							// it their list.
							if (TB_DBL.getAdapter() == null) {
								adapter = new OddHorseAdapter(TBLAct.this, list.get(keys.get(0)));
								TB_DBL.setAdapter(adapter);
							} else {
								((OddHorseAdapter) TB_DBL.getAdapter()).setHorses(list.get(keys.get(0)));
							}
							
							setDynamicHeight(TB_DBL);
						}
						
						if (size >=2) {
							TBL_Title2.setVisibility(View.VISIBLE);
							TBL_Title2.setText(getRDATA(RDATAS,keys.get(1)).toString2());
							if (TB_DBL2.getAdapter() == null) {
								adapter2 = new OddHorseAdapter(TBLAct.this, list.get(keys.get(1)));
								TB_DBL2.setAdapter(adapter2);
							} else {
								((OddHorseAdapter) TB_DBL2.getAdapter()).setHorses(list.get(keys.get(1)));
							}
							
							setDynamicHeight(TB_DBL2);
						}
						
						if (size >=3) {
							TBL_Title3.setVisibility(View.VISIBLE);
							TBL_Title3.setText(getRDATA(RDATAS,keys.get(2)).toString2());
							if (TB_DBL3.getAdapter() == null) {
								adapter3 = new OddHorseAdapter(TBLAct.this, list.get(keys.get(2)));
								TB_DBL3.setAdapter(adapter3);
							} else {
								adapter3.setHorses(list.get(keys.get(2)));
							}
							
							setDynamicHeight(TB_DBL3);
						}
						break;
					}
				}
			}, SELECT_RACEID);
		} else {
			// These three requests ask for updates to the selected race and the next two, using
			// the date and venue of the first entry in RDATAS, which must not be empty. Their
			// callbacks do nothing, and the lists below are read right after, without waiting for
			// them.
			new_updateWPL(new NetworkUtilListener() {
				@Override
				public void onResult(int status, Object object) {
				}
			}, RDATAS.get(0).getRaceDate(), RDATAS.get(0).getRaceVenue(), SELECT_RACEID);
			
			new_updateWPL(new NetworkUtilListener() {
				@Override
				public void onResult(int status, Object object) {
				}
			}, RDATAS.get(0).getRaceDate(), RDATAS.get(0).getRaceVenue(), (Integer.parseInt(SELECT_RACEID)+1)+"");

			new_updateWPL(new NetworkUtilListener() {
				@Override
				public void onResult(int status, Object object) {
				}
			}, RDATAS.get(0).getRaceDate(), RDATAS.get(0).getRaceVenue(), (Integer.parseInt(SELECT_RACEID)+2)+"");
			
			
			// Race ids come from an integer offset: SELECT_RACEID "5" gives "6" and "7"; a
			// non-numeric id makes parseInt throw.
			horseDatas = sortHORSEDATAS(SELECT_RACEID);
			horseDatas2 = sortHORSEDATAS((Integer.parseInt(SELECT_RACEID)+1)+"");
			horseDatas3 = sortHORSEDATAS((Integer.parseInt(SELECT_RACEID)+2)+"");
		
			  
			// Each HorseData is copied field by field into an OddsHorse, the row type the adapter
			// takes, keeping the sorted order.
			List<OddsHorse> horse1 = new ArrayList<OddsHorse>();
			for (HorseData hd : horseDatas) {
				horse1.add(new OddsHorse(hd.getRaceID(), hd.getHorseID(), hd.getWeight(), hd.getDraw(), hd.getWinOdds(), hd.getWinHotFav(), hd.getPlaOdds(), hd.getPlaHotFav(), hd.getHorseName()));
			}
			

			List<OddsHorse> horse2 = new ArrayList<OddsHorse>();
			for (HorseData hd : horseDatas2) {
				horse2.add(new OddsHorse(hd.getRaceID(), hd.getHorseID(), hd.getWeight(), hd.getDraw(), hd.getWinOdds(), hd.getWinHotFav(), hd.getPlaOdds(), hd.getPlaHotFav(), hd.getHorseName()));
			}
			
			List<OddsHorse> horse3 = new ArrayList<OddsHorse>();
			for (HorseData hd : horseDatas3) {
				horse3.add(new OddsHorse(hd.getRaceID(), hd.getHorseID(), hd.getWeight(), hd.getDraw(), hd.getWinOdds(), hd.getWinHotFav(), hd.getPlaOdds(), hd.getPlaHotFav(), hd.getHorseName()));
			}
			
			// Unlike the network path, this one builds fresh adapters on every refresh, and all
			// three sections are shown even when a list is empty.
			TBL_Title.setVisibility(View.VISIBLE);
			TBL_Title.setText(getRDATA(RDATAS, SELECT_RACEID).toString2());
			adapter = new OddHorseAdapter(TBLAct.this, horse1);
			TB_DBL.setAdapter(adapter);
			setDynamicHeight(TB_DBL);
			
			TBL_Title2.setVisibility(View.VISIBLE);
			TBL_Title2.setText(getRDATA(RDATAS,(Integer.parseInt(SELECT_RACEID)+1)+"").toString2());
			adapter2 = new OddHorseAdapter(TBLAct.this, horse2);
			TB_DBL2.setAdapter(adapter2);
			setDynamicHeight(TB_DBL2);
			
			TBL_Title3.setVisibility(View.VISIBLE);
			TBL_Title3.setText(getRDATA(RDATAS,(Integer.parseInt(SELECT_RACEID)+2)+"").toString2());
			adapter3 = new OddHorseAdapter(TBLAct.this, horse3);
			TB_DBL3.setAdapter(adapter3);
			setDynamicHeight(TB_DBL3);
		}
		
	}
	
}
