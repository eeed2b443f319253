/*
 * Main menu screen that turns taps on a fixed set of text items into screen launches, with most
 * launches behind an access check. onCreate shows an ad only for users with no paid or no-ads
 * flag, collects the menu TextViews and registers this activity as the click listener for all of
 * them. onClick switches on the tapped view's id. Two items launch at once. The rest open their
 * screen only when the user is logged in or has one of the two paid flags; otherwise they ask the
 * user to register or log in. Back shows an exit dialog.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalURL;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class OptionAct extends Activity implements View.OnClickListener {

    /**
     * Holds every clickable menu item so a single loop can attach the listener. An item not added
     * here never reaches onClick.
     */
    List<TextView> textViews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_option);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The ad is made visible and loaded only when all three flags are false. Any one of
        // isPAID_GOOGLE, isPAID_KACTUS or isNO_ADS skips both steps.
        if(!GlobalVar.isPAID_GOOGLE && !GlobalVar.isPAID_KACTUS && !GlobalVar.isNO_ADS) {
            mAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mAdView.loadAd(adRequest);

        }


        // BottomBar.show is called with the same BTN_2 argument as the morning screen.
        BottomBar.show(this, BottomBar.BTN_2);

        textViews.add((TextView) findViewById(R.id.TV_FaceBook));
        textViews.add((TextView) findViewById(R.id.TV_WinPla));
        textViews.add((TextView) findViewById(R.id.TV_QUIP));
        textViews.add((TextView) findViewById(R.id.TV_TIE));
        textViews.add((TextView) findViewById(R.id.TV_QUA));
        textViews.add((TextView) findViewById(R.id.TV_DOU));
        textViews.add((TextView) findViewById(R.id.TV_TRE));
        textViews.add((TextView) findViewById(R.id.TV_DT));
        textViews.add((TextView) findViewById(R.id.TV_TT));
        textViews.add((TextView) findViewById(R.id.TV_SIXUP));
        textViews.add((TextView) findViewById(R.id.TV_JOCKEY));
        textViews.add((TextView) findViewById(R.id.TV_RESULT));
        textViews.add((TextView) findViewById(R.id.TV_NEWS));
        textViews.add((TextView) findViewById(R.id.TV_HJFF));
        textViews.add((TextView) findViewById(R.id.TV_HGNEWS));
        textViews.add((TextView) findViewById(R.id.TV_HeroNEWS));

        // The history item alone is given the HighLine_Yellow background before it joins the list,
        // so it stands out among the menu items.
        TextView txt = (TextView) findViewById(R.id.TV_HISTORY);
        txt.setBackgroundResource(R.color.HighLine_Yellow);
        textViews.add(txt);

        // One listener serves all items, so onClick must tell them apart by view id.
        for (TextView textView : textViews) {
            textView.setOnClickListener(this);
        }
    }

    /**
     * Replaces the default back action, which would finish the activity, with an exit dialog.
     */
    @Override
    public void onBackPressed() {
        DialogView.showExitDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Each launching branch replaces this Intent before use, so the initial empty Intent is
        // never started.
        Intent intent = new Intent();
        switch (v.getId()) {

            // The Facebook item opens GlobalURL.URL_FACEBOOK with ACTION_VIEW and has no access
            // check.
            case R.id.TV_FaceBook:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalURL.URL_FACEBOOK));
                startActivity(intent);
                break;

            // Win/place opens straight away with no login or payment check, unlike the items
            // below.
            case R.id.TV_WinPla:
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation, so moving
                // between menu screens looks instant. Every launch below sets it too.
                intent = new Intent(this, WinPlaceAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;

            case R.id.TV_QUIP:
                // Access rule used by every item from here on: isLOGIN, isPAID_GOOGLE or
                // isPAID_KACTUS opens the screen. With none set, an empty LOGIN_EMAIL shows the
                // registration dialog and a non-empty one shows the login dialog. For example,
                // isLOGIN false, no paid flag and a stored email gives the login dialog.
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, WinPlaceQAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    // An empty email means no account is stored, so the user is sent to register
                    // rather than to log in.
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }
                break;

            // Same access rule as TV_QUIP, launching TTTAct.
            case R.id.TV_TIE:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, TTTAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }
                break;

            // Same access rule, launching RaceNewAct.
            case R.id.TV_NEWS:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, RaceNewAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }
                break;

            // Same access rule, launching RaceHandAct.
            case R.id.TV_HJFF:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, RaceHandAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }
                break;

            // Same access rule, launching TipsHorseAct.
            case R.id.TV_HGNEWS:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, TipsHorseAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;

            // Same access rule, launching TipsHeroAct.
            case R.id.TV_HeroNEWS:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, TipsHeroAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;

            // The highlighted history item uses the same access rule and launches LeungAct.
            case R.id.TV_HISTORY:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, LeungAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;

            // Same access rule, launching QUAAct.
            case R.id.TV_QUA:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, QUAAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }
                break;

            // Same access rule, launching DBLAct.
            case R.id.TV_DOU:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, DBLAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;

            // Same access rule, launching TBLAct.
            case R.id.TV_TRE:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, TBLAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;

            // Same access rule, launching DTAct.
            case R.id.TV_DT:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, DTAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;

            // Same access rule, launching TTAct.
            case R.id.TV_TT:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, TTAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;

            // Same access rule, launching SIXAct.
            case R.id.TV_SIXUP:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, SIXAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;

            // Same access rule, launching JockeyAct.
            case R.id.TV_JOCKEY:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, JockeyAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;

            // Same access rule, launching ResultAct. A new gated item needs its own copy of this
            // block and an entry in textViews.
            case R.id.TV_RESULT:
                if (GlobalVar.isLOGIN || GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS) {
                    intent = new Intent(this, ResultAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    if (GlobalVar.LOGIN_EMAIL.isEmpty()) {
                        DialogView.showRegDialog(OptionAct.this);
                    } else {
                        DialogView.showLoginDialog(OptionAct.this);
                    }
                }

                break;
        }
    }
}
