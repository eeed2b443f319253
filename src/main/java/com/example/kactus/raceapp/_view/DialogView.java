/*
 * Builds and shows the app's dialogs as static helpers that any Activity can call. A single static
 * ProgressDialog is shared by every screen: showProgressDialog dismisses the one already up before
 * building a new one, and hideProgressDialog dismisses it and clears the field. The exit,
 * register, login and registration-done dialogs all go through showDialogPosNeg. Each passes its
 * own string resources and a positive listener that finishes or starts a screen. Each passes a
 * null negative listener, so cancel only closes the dialog.
 */
package com.example.kactus.raceapp._view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._activity.LoginAct;
import com.example.kactus.raceapp._activity.RegAct;

/**
 * The app's dialogs. One progress dialog at a time, shared by every screen.
 */
public class DialogView {
    /**
     * Null when no progress dialog is up; otherwise it keeps the dialog, and with it the Activity
     * it was built on, until hideProgressDialog clears it.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity act) {
        showProgressDialog(act, act.getString(R.string.loading));
    }

    public static void showProgressDialog(Activity act, String msg) {
        // Hiding first means a second call replaces the earlier dialog. Without it, two dialogs
        // would stack and the first could no longer be dismissed through this field.
        hideProgressDialog();
        progressDialog = new ProgressDialog(act);
        progressDialog.setMessage(msg);
        // Not cancelable, so the back key cannot close it; only hideProgressDialog takes it away.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        // Dismisses only a dialog that is still showing, and clears the field in every case, so
        // calling this with nothing shown does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * A null neg text shows no negative button. A null listener just closes the dialog.
     */
    public static void showDialogPosNeg(Activity act, String msg, String pos, String neg,
                                        DialogInterface.OnClickListener posListener,
                                        DialogInterface.OnClickListener negListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage(msg);
        // The back key and taps outside are ignored, so the user must press one of the buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(pos, posListener);
        // With neg null only the positive button appears; showRegOkDialog relies on this for its
        // single close button.
        if (neg != null) {
            builder.setNegativeButton(neg, negListener);
        }
        builder.show();
    }

    /**
     * Asks before leaving; yes closes the app's screens.
     */
    public static void showExitDialog(final Activity act) {
        showDialogPosNeg(act,
                act.getString(R.string.dlg_exit_msg),
                act.getString(R.string.exit),
                act.getString(R.string.dlg_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity finishes this Activity and every Activity below it in the
                        // task that shares its affinity.
                        act.finishAffinity();
                    }
                }, null);
    }

    /**
     * For a user with no stored email: offers registration (RegAct).
     */
    public static void showRegDialog(final Activity act) {
        showDialogPosNeg(act,
                act.getString(R.string.dlg_reg_msg),
                act.getString(R.string.dlg_register),
                act.getString(R.string.dlg_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // RegAct opens on top, so the calling screen stays in the back stack
                        // behind it.
                        act.startActivity(new Intent(act, RegAct.class));
                    }
                }, null);
    }

    /**
     * For a user with a stored email who is not logged in: offers login (LoginAct).
     */
    public static void showLoginDialog(final Activity act) {
        showDialogPosNeg(act,
                act.getString(R.string.dlg_login_msg),
                act.getString(R.string.dlg_login),
                act.getString(R.string.dlg_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        act.startActivity(new Intent(act, LoginAct.class));
                    }
                }, null);
    }

    /**
     * Registration done: shows the email kept; close finishes the register screen.
     */
    public static void showRegOkDialog(final Activity act, String email) {
        // The success text and the email sit on two lines joined by a newline; AccountTest
        // compares the dialog message with exactly this string.
        showDialogPosNeg(act,
                act.getString(R.string.register_success) + "\n" + email,
                act.getString(R.string.close),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the Activity passed in, which is the register screen that
                        // showed this dialog.
                        act.finish();
                    }
                }, null);
    }
}
