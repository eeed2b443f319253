/*
 * Shows a comment feed that reloads from the network every 30 seconds while the activity is in the
 * foreground, and lets the user post a new comment. onResume sends users without a nickname to
 * RegisterAct and otherwise starts a Handler loop that calls refresh_layout, while onPause, onStop
 * and onDestroy stop that loop. refresh_layout replaces the msgs list that CommentAdapter reads on
 * every call, so the list view renders the latest download. A successful post triggers an extra
 * refresh at once.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._data.Msg;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.TipsBar;

import java.util.ArrayList;
import java.util.List;

/**
 * COMMENT Activity.
 */
public class CommentAct extends Activity{
    //parameter
    List<Msg> msgs = new ArrayList<>();

    //view
    ListView LV_COMMECT;
    EditText MSG;
    Button MSG_SEND;

    //thread
    Handler h = new Handler();
    /**
     * Non-null only while a refresh loop is scheduled; startRefeshLayout uses it as the guard
     * against scheduling a second loop.
     */
    Runnable runnable = null;

    //adapter
    CommentAdapter adapter;

    @Override
    protected void onDestroy() {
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

    /**
     * START PERIODIC REFRESH ON THE HANDLER.
     */
    private void startRefeshLayout() {
        // Returning early keeps repeated onResume calls from stacking several 30-second loops on
        // the same Handler.
        if (runnable != null)    return;
        runnable = new Runnable() {
            @Override
            public void run() {
                refresh_layout();
                // Reposts the same runnable object, so one removeCallbacks in stopRefeshLayout
                // cancels the whole chain.
                h.postDelayed(this, 30000);
            }
        };
        // post makes the first refresh happen on the next message-loop turn rather than after 30
        // seconds.
        h.post(runnable);
    }
    private void stopRefeshLayout() {
        // Clearing runnable after removing it lets the next startRefeshLayout build and schedule a
        // new loop.
        h.removeCallbacks(runnable);
        runnable = null;
    }

    /**
     * CAN NOT PRES BACK TO EXIT APP.
     */
    @Override
    public void onBackPressed() {
        // The system back key never closes this screen directly; it always opens the exit dialog
        // instead.
        DialogView.showExitDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedIndstanceState) {
        super.onCreate(savedIndstanceState);
        setContentView(R.layout.act_comment);
        BottomBar.show(this, BottomBar.BTN_4);
        TipsBar.show(this);

        //view
        MSG  = (EditText)findViewById(R.id.MSG);
        MSG_SEND = (Button)findViewById(R.id.MSG_SEND);
        LV_COMMECT = (ListView)findViewById(R.id.lv_Commect);

        MSG_SEND.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the input and passes it through Html.fromHtml, so markup is reduced to its
                // text before sending; for example "<b>hi</b>" is sent as "hi".
                final String msg = String.valueOf(Html.fromHtml(
                        MSG.getText().toString().trim()));
                // Blank input, and input that is nothing but markup, is rejected with a toast and
                // no request is made.
                if(msg == null || msg.isEmpty()){
                    Toast.makeText(
                            CommentAct.this,
                            getString(R.string.input_empty),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The progress dialog stays up until postComment calls back, where it is hidden
                // whatever the result.
                DialogView.showProgressDialog(
                        CommentAct.this,
                        getString(R.string.sending));
                NetworkAPI.postComment(msg, new GlobalConstant.NetworkUtilListener() {
                    @Override
                    public void onResult(int result, Object object) {
                        DialogView.hideProgressDialog();
                        switch (result){
                            // 1 is the only code treated as success; any other code shows the
                            // failure toast and keeps the typed text in the field.
                            case 1:

                                Toast.makeText(
                                        CommentAct.this,
                                        getString(R.string.send_success),
                                        Toast.LENGTH_SHORT).show();
                                MSG.setText("");
                                // Reloads right away so the new comment appears without waiting
                                // for the next 30-second tick.
                                refresh_layout();
                                break;
                            default:
                                Toast.makeText(
                                        CommentAct.this,
                                        getString(R.string.send_fail),
                                        Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * START REFRESHING THE VIEW DATA.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With no nickname the refresh loop is not started; RegisterAct opens without animation,
        // and the loop starts on a later resume once a nickname is set.
        if(GlobalVar.USER_NICKNAME.isEmpty()){
            Intent intent = new Intent(this, RegisterAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }else{
            startRefeshLayout();
        }
    }

    /* Refresh the comment list. */
    private void refresh_layout() {
        NetworkAPI.getComment(new GlobalConstant.NetworkUtilListener() {
            @Override
            public void onResult(int result, Object object) {
                switch (result){
                    case 1:
                        // Replacing the field is enough for an existing adapter, because
                        // CommentAdapter reads msgs afresh in getCount and getItem;
                        // notifyDataSetChanged then redraws it.
                        msgs = (List<Msg>)object;

                        // The adapter is created on the first successful load only; a failed load
                        // leaves the list as it was.
                        if (LV_COMMECT.getAdapter() == null) {
                            adapter = new CommentAdapter();
                            LV_COMMECT.setAdapter(adapter);
                        } else {
                            ((CommentAdapter) LV_COMMECT.getAdapter()).notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Renders msgs, the field that refresh_layout replaces; it keeps no copy of the data.
     */
    private class CommentAdapter extends BaseAdapter {
        private LayoutInflater li;

        public CommentAdapter(){
            li = LayoutInflater.from(CommentAct.this);
        }

        @Override
        public int getCount() {
            return msgs.size();
        }

        @Override
        public Object getItem(int position) {
            return msgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentAdapter.ViewHolder holder;

            // Each row is inflated once with its views cached in a ViewHolder tag, then reused for
            // later positions.
            if (convertView == null) {
                holder = new CommentAdapter.ViewHolder();
                convertView = li.inflate(R.layout.item_comment, parent, false);
                holder.Commect_Bob   = (LinearLayout)convertView.findViewById(R.id.Commect_Bob);
                holder.Commect_User  = (TextView)convertView.findViewById(R.id.Commect_User);
                holder.Commect_Text  = (TextView)convertView.findViewById(R.id.Commect_Text);
                convertView.setTag(holder);
            } else {
                holder = (CommentAdapter.ViewHolder) convertView.getTag();
            }

            Msg rowItem = (Msg) getItem(position);
            // The timestamp is split on spaces and only the second piece is shown, so it needs at
            // least one space; "d 12:30" shows as "12:30" after the getPr value and "@ ".
            final String[] time = rowItem.getTs().split(" ");

            holder.Commect_User.setText(rowItem.getPr() + "@ " + time[1]);
            holder.Commect_Text.setText(rowItem.getMsg());

            // Messages whose getDid value equals GlobalVar.DID get the left highlighted bubble and
            // all others the right one; both branches set a background so a recycled row never
            // keeps the previous message's style.
            if(rowItem.getDid().equals(GlobalVar.DID)){
                holder.Commect_Bob.setBackgroundResource(R.drawable.bg_talkbox_left_on);
            }else{
                holder.Commect_Bob.setBackgroundResource(R.drawable.bg_talkbox_right);
            }

            return convertView;
        }

        private class ViewHolder {
            LinearLayout Commect_Bob;
            TextView    Commect_User;
            TextView    Commect_Text;
        }
    }
}
