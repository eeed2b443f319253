/*
 * Wires up a five-tab navigation bar in the calling activity's layout and marks one tab as the
 * current one. show looks up each tab's image and label by resource id and attaches one shared
 * click listener to all five images. It then swaps in the "on" drawable and highlight colour for
 * the tab that matches btn. Clicking a tab replaces the current activity with that tab's screen,
 * except the tabmmCommect tab, which is gated on login or paid status and otherwise opens a
 * register or login dialog. show must run after the activity's content view holding these ids is
 * set, because the lookups are by id.
 */
package com.example.kactus.raceapp._view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._activity.CommentAct;
import com.example.kactus.raceapp._activity.MatchRaceAct;
import com.example.kactus.raceapp._activity.OptionAct;
import com.example.kactus.raceapp._activity.SettingAct;
import com.example.kactus.raceapp._activity.TrueOddsAct;

public class BottomBar {
    /**
     * BTN_1 to BTN_5 name the tab to highlight, in the order the switch in show handles them:
     * BTN_1 is the tabmmMatch tab and BTN_5 is the tabmmSetting tab.
     */
    static final public int BTN_1 = 1;
    static final public int BTN_2 = 2;
    static final public int BTN_3 = 3;
    static final public int BTN_4 = 4;
    static final public int BTN_5 = 5;

    /**
     * btn should be one of the BTN_ constants. Any other value leaves every tab in its default
     * look, since the switch at the end has no default branch.
     */
    public static void show(final Activity act, int btn) {
        TextView lblmmMatch = (TextView) act.findViewById(R.id.lblmmMatch);
        TextView lblmmOpction = (TextView) act.findViewById(R.id.lblmmOpction);
        TextView lblmmOdds = (TextView) act.findViewById(R.id.lblmmOdds);
        TextView lblmmCommect = (TextView) act.findViewById(R.id.lblmmCommect);
        TextView lblmmSetting = (TextView) act.findViewById(R.id.lblmmSetting);
        ImageView tabmmMatch = (ImageView) act.findViewById(R.id.tabmmMatch);
        ImageView tabmmOption = (ImageView) act.findViewById(R.id.tabmmOption);
        ImageView tabmmOdds = (ImageView) act.findViewById(R.id.tabmmOdds);
        ImageView tabmmCommect = (ImageView) act.findViewById(R.id.tabmmCommect);
        ImageView tabmmSetting = (ImageView) act.findViewById(R.id.tabmmSetting);

        // One listener serves all five tabs and picks the target by the id of the clicked view.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch that starts an activity replaces this empty Intent. The comment
                // branch without access never uses it.
                Intent intent = new Intent();
                switch (v.getId()) {
                    case R.id.tabmmMatch:
                        intent = new Intent(act, MatchRaceAct.class);
                        // These flags start the target as the root of a fresh task with the old
                        // stack cleared, and finish() closes this screen too, so tabs never pile
                        // up on the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        act.startActivity(intent);
                        act.finish();
                        break;
                    case R.id.tabmmOption:
                        intent = new Intent(act, OptionAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        act.startActivity(intent);
                        act.finish();
                        break;
                    case R.id.tabmmOdds:
                        intent = new Intent(act, TrueOddsAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        act.startActivity(intent);
                        act.finish();
                        break;
                    case R.id.tabmmCommect:
                        // Any one of the three flags is enough to open the comment screen.
                        if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                            intent = new Intent(act, CommentAct.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            act.startActivity(intent);
                            act.finish();
                        } else {
                            // With no stored email the user is offered registration, otherwise a
                            // login. This assumes LOGIN_EMAIL is never null.
                            if (GlobalVar.LOGIN_EMAIL.isEmpty())
                                DialogView.showRegDialog(act);
                            else
                                DialogView.showLoginDialog(act);
                        }
                        break;
                    case R.id.tabmmSetting:
                        intent = new Intent(act, SettingAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        act.startActivity(intent);
                        act.finish();
                        break;
                }
            }
        };

        tabmmMatch.setOnClickListener(listener);
        tabmmOption.setOnClickListener(listener);
        tabmmOdds.setOnClickListener(listener);
        tabmmCommect.setOnClickListener(listener);
        tabmmSetting.setOnClickListener(listener);

        // Only the selected tab changes here. The other four keep the images and text colours the
        // layout gives them.
        switch (btn) {
            case BTN_1:
                tabmmMatch.setImageResource(R.drawable.bicon1on);
                lblmmMatch.setTextColor(act.getResources().getColor(R.color.btn_b));
                break;
            case BTN_2:
                tabmmOption.setImageResource(R.drawable.bicon2on);
                lblmmOpction.setTextColor(act.getResources().getColor(R.color.btn_b));
                break;
            case BTN_3:
                tabmmOdds.setImageResource(R.drawable.bicon3on);
                lblmmOdds.setTextColor(act.getResources().getColor(R.color.btn_b));
                break;
            case BTN_4:
                tabmmCommect.setImageResource(R.drawable.bicon4on);
                lblmmCommect.setTextColor(act.getResources().getColor(R.color.btn_b));
                break;
            case BTN_5:
                tabmmSetting.setImageResource(R.drawable.bicon5on);
                lblmmSetting.setTextColor(act.getResources().getColor(R.color.btn_b));
                break;
        }
    }
}
