/*
 * Builds the row of up to thirteen race-number buttons, highlights the chosen race and lets the
 * user switch races. show hides every button, filters raceSelects down to the selectable races,
 * and corrects the shared GlobalVar.SELECT_RACEID so it names one of them, with extra rules for
 * some bet types. It then shows one button per race in raceSelects: a plain colour for races not
 * selectable, the highlighted icon for the selected one, and a finished or normal icon with a
 * click handler for the rest. A click stores the new race id and restarts the activity, so the
 * screen rebuilds around the new selection.
 */
package com.example.kactus.raceapp._view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.RData;
import com.example.kactus.raceapp._local.RaceSelect;
import com.example.kactus.raceapp._utils.ImageUtil;
import com.example.kactus.raceapp._utils.Mics;

import java.util.ArrayList;
import java.util.List;

public class RaceSelectBar {
    public static void show(final Activity act, List<RaceSelect> raceSelects, String type, boolean showFinish) {
        final List<Button> buttons = new ArrayList<Button>();

        // The button at index i is for race number i+1. Race ids must therefore be numeric strings
        // from 1 to 13, or the lookup below fails.
        int[] buttonId = new int[]{R.id.button_raceid1, R.id.button_raceid2, R.id.button_raceid3, R.id.button_raceid4, R.id.button_raceid5
                , R.id.button_raceid6, R.id.button_raceid7, R.id.button_raceid8, R.id.button_raceid9, R.id.button_raceid10
                , R.id.button_raceid11, R.id.button_raceid12, R.id.button_raceid13};

        for (int k : buttonId) {
            buttons.add((Button) act.findViewById(k));
        }


        // Hiding every button first keeps the buttons for races missing from raceSelects out of
        // view.
        for (Button button : buttons) {
            button.setVisibility(View.GONE);
        }

        List<String> races = new ArrayList<String>();
        for (RaceSelect k : raceSelects) {
            // A null type means no bet-type filter. Otherwise selection is a substring test on the
            // race's bet-type string.
            if (type == null) {
                races.add(k.getRaceid());
            } else {
                if (k.getBettype().contains(type)) {
                    races.add(k.getRaceid());
                }
            }
        }

        // When no race matches, SELECT_RACEID is left exactly as it was.
        if (!races.isEmpty()) {
            if (!races.contains(GlobalVar.SELECT_RACEID)) {
                // A selection outside the selectable list falls back to the first selectable race.
                GlobalVar.SELECT_RACEID = races.get(0);
            } else {
                if (type != null) {
                    switch (type) {
                        // D-T keeps the selection on positions 0, 2, 4… of the selectable list,
                        // otherwise stepping back to the first race of its pair. Example: races
                        // 1–8 give 1,3,5,7, so 4 becomes 3. With 5 races only 1 and 3 count, so 5
                        // becomes 3.
                        case "D-T":
                            List<String> races_odd = new ArrayList<String>();
                            for (int i = 0; i < races.size() / 2; i++) {
                                races_odd.add(races.get(i * 2));
                            }

                            if (!races_odd.isEmpty()) {
                                if (!races_odd.contains(GlobalVar.SELECT_RACEID)) {
                                    GlobalVar.SELECT_RACEID = races_odd.get(Math.min(races.indexOf(GlobalVar.SELECT_RACEID) / 2, races_odd.size() - 1));
                                }
                            }
                            break;
                        // For these types the selection is reset to the first selectable race,
                        // even when the current one is already selectable.
                        case "T-T":
                        case "TBL":
                        case "6UP":
                            GlobalVar.SELECT_RACEID = races.get(0);
                            break;
                    }
                }
            }

        }


        for (RaceSelect k : raceSelects) {
            // parseInt throws NumberFormatException on a non-numeric race id.
            int race = Integer.parseInt(k.getRaceid());

            Button button = buttons.get(race - 1);
            // Races outside the filter stay visible but get a plain colour background, and no
            // click listener is attached here.
            if (!races.contains(k.getRaceid())) {
                button.setVisibility(View.VISIBLE);
                button.setBackgroundResource(R.color.contents_text);
            } else if (GlobalVar.SELECT_RACEID.equalsIgnoreCase(k.getRaceid())) {
                button.setVisibility(View.VISIBLE);
                button.setBackgroundResource(ImageUtil.getRaceIcon(k.getRaceid(), Mics.isAWT(k.getType()) ? 10 : 11));
            } else {
                // selectable race other than the current one
                RData rdata = Mics.getRDATA(GlobalVar.RDATAS, k.getRaceid());
                // showFinish lets the caller decide whether finished races get their own icon or
                // look like any other selectable race.
                if (rdata.isFinished() && showFinish) {
                    button.setBackgroundResource(ImageUtil.getRaceIcon(k.getRaceid(), Mics.isAWT(k.getType()) ? 12 : 13));
                } else {
                    button.setBackgroundResource(ImageUtil.getRaceIcon(k.getRaceid(), Mics.isAWT(k.getType()) ? 14 : 15));
                }
                button.setTag(k.getRaceid());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag was set to this button's race id just above.
                        GlobalVar.SELECT_RACEID = (String) v.getTag();

                        // 重新由頭creat activity
                        act.finish();
                        // NO_ANIMATION is added to the activity's own intent so the restart does
                        // not play a transition.
                        act.startActivity(act.getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    }
                });
                button.setVisibility(View.VISIBLE);
            }
        }


    }
}
