/*
 * Drives the comment board from SettingAct's comment tab, checking each state the screens react
 * to. A message from another device is posted first: the test swaps GlobalVar.DID, registers and
 * comments through NetworkAPI, then restores the DID. The tab is then clicked three times, with
 * nothing set, with LOGIN_EMAIL set and with isLOGIN true, and each time the test checks which
 * dialog or activity follows. Once on the board, CommentAct starts RegisterAct because no nickname
 * is set; setting one fills GlobalVar.USER_NICKNAME. Sending a message then shows it on the list
 * beside the other device's message, each in its own bubble.
 */
package com.example.kactus.raceapp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.kactus.raceapp.GlobalConstant.NetworkUtilListener;
import com.example.kactus.raceapp._activity.CommentAct;
import com.example.kactus.raceapp._activity.LoginAct;
import com.example.kactus.raceapp._activity.RegAct;
import com.example.kactus.raceapp._activity.RegisterAct;
import com.example.kactus.raceapp._activity.SettingAct;
import com.example.kactus.raceapp._network.NetworkAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment board behind tab 4. */
public class CommentTest extends AppTest {

    @Test
    public void commentsGatedNicknameBoardAndSend() throws Exception {
        // The nanosecond stamp makes this run's device id, nickname and messages unique, so text
        // lookups in the list match only rows this run posted.
        final String stamp = String.valueOf(System.nanoTime());
        // another device's message is on the board
        String ownDid = GlobalVar.DID;
        // Registering and commenting under a different DID makes the server treat the first
        // message as another device's.
        GlobalVar.DID = "other" + stamp;
        // Both calls share one counter; each callback asserts result 1 and decrements it, so
        // waiting for 1 and then 0 makes registration finish before the comment is posted.
        final int[] left = {2};
        NetworkUtilListener done = new NetworkUtilListener() {
            public void onResult(int result, Object object) {
                assertEquals(1, result);
                left[0]--;
            }
        };
        NetworkAPI.postRegister("other" + stamp, done);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return left[0] == 1;
            }
        });
        NetworkAPI.postComment("theirs " + stamp, done);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return left[0] == 0;
            }
        });
        // The own DID is put back before any activity launches, because cleanStart does not reset
        // it.
        GlobalVar.DID = ownDid;

        // gated: no stored email -> register dialog, stored email -> login dialog, logged in -> board
        SettingAct setting = launch(SettingAct.class);
        // No login and no email set here, so the tab shows the register dialog, and confirming it
        // starts RegAct.
        setting.findViewById(R.id.tabmmCommect).performClick();
        AlertDialog d = dialog();
        assertEquals(setting.getString(R.string.dlg_reg_msg), message(d));
        positive(d);
        // started() takes the pending intent off the activity, so each later check sees only
        // starts made after it.
        assertEquals(RegAct.class.getName(), started(setting));
        // An email alone switches the gate to the login dialog; isLOGIN is still false at this
        // point.
        GlobalVar.LOGIN_EMAIL = "user@example.com";
        setting.findViewById(R.id.tabmmCommect).performClick();
        d = dialog();
        assertEquals(setting.getString(R.string.dlg_login_msg), message(d));
        positive(d);
        assertEquals(LoginAct.class.getName(), started(setting));
        GlobalVar.isLOGIN = true;
        setting.findViewById(R.id.tabmmCommect).performClick();
        // With isLOGIN true the tab starts CommentAct directly, and next() launches it the way the
        // system would.
        CommentAct comment = (CommentAct) next(setting);

        // no nickname: RegisterAct sets one
        final RegisterAct register = (RegisterAct) next(comment);
        // Send with an empty name field only shows the input_empty toast and leaves RegisterAct
        // open.
        register.findViewById(R.id.btn_Send).performClick();
        assertEquals(register.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.InputUserName)).setText("nick" + stamp);
        register.findViewById(R.id.btn_Send).performClick();
        // Registration finishes in the background; the activity finishing is the signal that it is
        // done, and only then are the toast and USER_NICKNAME checked.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertEquals(register.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertEquals("nick" + stamp, GlobalVar.USER_NICKNAME);

        // back on the board: empty input refused, a message sent shows on the own side
        comment = launch(CommentAct.class);
        EditText msg = (EditText) comment.findViewById(R.id.MSG);
        // Input of only spaces is refused with the same toast as empty input.
        msg.setText("  ");
        comment.findViewById(R.id.MSG_SEND).performClick();
        assertEquals(comment.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
        msg.setText("mine " + stamp);
        comment.findViewById(R.id.MSG_SEND).performClick();
        final ListView lv = (ListView) comment.findViewById(R.id.lv_Commect);
        // The sent message reaches the list only after the background send, so the test polls
        // until its text appears in some row.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return find(lv, "mine " + stamp) >= 0;
            }
        });
        assertEquals(comment.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        // A successful send clears the input field.
        assertEquals("", msg.getText().toString());
        View mine = row(lv, find(lv, "mine " + stamp));
        // Only the start of the user label is checked: the nickname followed by "@ ".
        assertTrue(text(mine, R.id.Commect_User).startsWith("nick" + stamp + "@ "));
        // The own message is drawn with the left bubble and the other device's message with the
        // right one.
        assertEquals(R.drawable.bg_talkbox_left_on, bubble(mine));
        View theirs = row(lv, find(lv, "theirs " + stamp));
        assertTrue(text(theirs, R.id.Commect_User).startsWith("other" + stamp + "@ "));
        assertEquals(R.drawable.bg_talkbox_right, bubble(theirs));
    }

    /**
     * Scans the adapter's rows, drawing each one fresh, and returns the first index whose
     * Commect_Text equals msg; it returns -1 while the list has no adapter, so waitUntil can poll
     * before the list is filled.
     */
    private static int find(ListView lv, String msg) {
        if (lv.getAdapter() == null) return -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text(row(lv, i), R.id.Commect_Text).equals(msg)) return i;
        }
        return -1;
    }

    /**
     * Returns the drawable resource id that the bubble's background was created from, as
     * Robolectric's drawable shadow records it, so tests compare resource ids instead of pixels.
     */
    private static int bubble(View row) {
        return shadowOf(row.findViewById(R.id.Commect_Bob).getBackground()).getCreatedFromResId();
    }
}
