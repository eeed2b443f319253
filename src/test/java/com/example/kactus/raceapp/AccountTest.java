/*
 * Robolectric tests that drive the account screens by filling their fields, pressing their buttons
 * and reading the toast or dialog each action ends with. Accounts are created straight through
 * NetworkAPI.postRegister, and the test waits for its callback. Each uses a fresh email built from
 * System.nanoTime(), so repeated runs do not collide on an existing account. State outlives a
 * single step through the static GlobalVar fields and the stored preferences. nextStart clears the
 * login fields and runs the Application's onCreate again to act as a new start. submit and fill
 * choose the screen's field list by how many values are passed.
 */
package com.example.kactus.raceapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant.NetworkUtilListener;
import com.example.kactus.raceapp._activity.CommentAct;
import com.example.kactus.raceapp._activity.ForgotPasswordAct;
import com.example.kactus.raceapp._activity.GooglePayAct;
import com.example.kactus.raceapp._activity.LoginAct;
import com.example.kactus.raceapp._activity.MainAct;
import com.example.kactus.raceapp._activity.RecoverAct;
import com.example.kactus.raceapp._activity.RegAct;
import com.example.kactus.raceapp._activity.SettingAct;
import com.example.kactus.raceapp._network.NetworkAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, forgot password, account recovery, purchase and the auto-login. */
public class AccountTest extends AppTest {

    /** Login with LoginAct's refusal branches and the server's error codes 1 and 2. */
    @Test
    public void loginRefusesThenLogsInAndOpensComments() throws Exception {
        // Creates a real account first, so the login cases below have a known email and password
        // to test against.
        String email = register("pass1234");
        SettingAct setting = launch(SettingAct.class);
        setting.findViewById(R.id.login).performClick();
        LoginAct login = (LoginAct) next(setting);
        // Server refusals read as the login_fail text, a colon and space, then the coded error
        // text: code 1 for an unknown email, code 2 for a wrong password, as the cases below show.
        String fail = login.getString(R.string.login_fail) + ": ";
        // Empty input and a malformed email are refused with their own messages, without the
        // login_fail prefix.
        assertEquals(login.getString(R.string.input_empty), submit(login, R.id.li_btn, "", "pass1234"));
        assertEquals(login.getString(R.string.email_fail), submit(login, R.id.li_btn, "user@bad", "pass1234"));
        // Prefixing "no" gives an address that was never registered.
        assertEquals(fail + login.getString(R.string.error_Login_1), submit(login, R.id.li_btn, "no" + email, "pass1234"));
        assertEquals(fail + login.getString(R.string.error_Login_2), submit(login, R.id.li_btn, email, "wrong1234"));
        assertFalse(GlobalVar.isLOGIN);
        assertEquals(login.getString(R.string.login_success), submit(login, R.id.li_btn, email, "pass1234"));
        // A successful login finishes the login screen and sets isLOGIN, which the comments tab
        // then allows.
        assertTrue(login.isFinishing());
        assertTrue(GlobalVar.isLOGIN);
        setting.findViewById(R.id.tabmmCommect).performClick();
        assertEquals(CommentAct.class.getName(), started(setting));

        // A fresh LoginAct, used only to check where its register and forgot-password buttons
        // lead.
        login = launch(LoginAct.class);
        login.findViewById(R.id.reg_btn).performClick();
        assertEquals(RegAct.class.getName(), started(login));
        login.findViewById(R.id.fp_btn).performClick();
        assertEquals(ForgotPasswordAct.class.getName(), started(login));
    }

    /** Registration with RegAct's refusal branches and the server's "taken" error. */
    @Test
    public void registerRefusesThenSucceedsKeepingEmail() throws Exception {
        LoginAct login = launch(LoginAct.class);
        login.findViewById(R.id.reg_btn).performClick();
        RegAct reg = (RegAct) next(login);
        String email = "reg" + System.nanoTime() + "@example.com";
        // The seven values follow the register row of FIELDS: email, phone, password,
        // confirmation, then the three security answers.
        assertEquals(reg.getString(R.string.input_empty), submit(reg, R.id.reg_btn, "", "12345678", "pass1234", "pass1234", "a", "b", "c"));
        assertEquals(reg.getString(R.string.email_fail), submit(reg, R.id.reg_btn, "user@bad", "12345678", "pass1234", "pass1234", "a", "b", "c"));
        // "pass123" (7 characters) is refused as too short, while "pass1234" (8) passes this
        // check.
        assertEquals(reg.getString(R.string.password_tooShort), submit(reg, R.id.reg_btn, email, "12345678", "pass123", "pass123", "a", "b", "c"));
        assertEquals(reg.getString(R.string.password_not_match), submit(reg, R.id.reg_btn, email, "12345678", "pass1234", "pass1235", "a", "b", "c"));

        // On success the screen ends in a dialog, not a toast, so the fields are filled and
        // clicked directly rather than through submit.
        fill(reg, email, "12345678", "pass1234", "pass1234", "a", "b", "c");
        reg.findViewById(R.id.reg_btn).performClick();
        AlertDialog d = dialog();
        assertEquals(reg.getString(R.string.register_success) + "\n" + email, message(d));
        // The registered email is kept both in GlobalVar and in the stored preferences.
        assertEquals(email, GlobalVar.LOGIN_EMAIL);
        assertEquals(email, GlobalAPI.loadPreference(GlobalConstant.PREF_EMAIL));
        positive(d);
        assertTrue(reg.isFinishing());

        // Registering the same email again draws the server's taken error, code 1 for
        // registration.
        reg = launch(RegAct.class);
        assertEquals(reg.getString(R.string.register_fail) + ": " + reg.getString(R.string.error_Reg_1),
                submit(reg, R.id.reg_btn, email, "12345678", "pass1234", "pass1234", "a", "b", "c"));
    }

    /** Password reset with ForgotPasswordAct's checks and the server's errors. */
    @Test
    public void forgotPasswordResetsAndNewPasswordLogsIn() throws Exception {
        String email = register("pass1234");
        LoginAct login = launch(LoginAct.class);
        login.findViewById(R.id.fp_btn).performClick();
        ForgotPasswordAct forgot = (ForgotPasswordAct) next(login);
        ((Spinner) forgot.findViewById(R.id.sq)).setSelection(1);
        // Runs the queued main-looper work so the spinner's new selection is in place before any
        // form is submitted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Server refusals here show only the resetPassword_fail text, with no error code appended
        // as in login.
        String fail = forgot.getString(R.string.resetPassword_fail);
        // The four values follow the forgot-password row of FIELDS: email, security answer, new
        // password, confirmation; "new12" is five characters and too short.
        assertEquals(forgot.getString(R.string.input_empty), submit(forgot, R.id.resetPass_btn, email, "", "newpass12", "newpass12"));
        assertEquals(forgot.getString(R.string.email_fail), submit(forgot, R.id.resetPass_btn, "user@bad", "b", "newpass12", "newpass12"));
        assertEquals(forgot.getString(R.string.password_tooShort), submit(forgot, R.id.resetPass_btn, email, "b", "new12", "new12"));
        assertEquals(forgot.getString(R.string.password_not_match), submit(forgot, R.id.resetPass_btn, email, "b", "newpass12", "newpass13"));
        assertEquals(fail, submit(forgot, R.id.resetPass_btn, "no" + email, "b", "newpass12", "newpass12"));
        // "a" answers question 1, not the chosen question 2
        assertEquals(fail, submit(forgot, R.id.resetPass_btn, email, "a", "newpass12", "newpass12"));
        // A refused reset leaves the screen open.
        assertFalse(forgot.isFinishing());
        assertEquals(forgot.getString(R.string.resetPassword_success), submit(forgot, R.id.resetPass_btn, email, "b", "newpass12", "newpass12"));
        assertTrue(forgot.isFinishing());

        login = launch(LoginAct.class);
        // After the reset, the old password gets error 2, and the new one logs in.
        assertEquals(login.getString(R.string.login_fail) + ": " + login.getString(R.string.error_Login_2),
                submit(login, R.id.li_btn, email, "pass1234"));
        assertEquals(login.getString(R.string.login_success), submit(login, R.id.li_btn, email, "newpass12"));
    }

    /** Account recovery: the licence server refuses the account. */
    @Test
    public void accountRecoveryFails() throws Exception {
        SettingAct setting = launch(SettingAct.class);
        setting.findViewById(R.id.SET_Email).performClick();
        RecoverAct recover = (RecoverAct) next(setting);
        ((TextView) recover.findViewById(R.id.PremUserNo)).setText("A123");
        ((TextView) recover.findViewById(R.id.PremUserPass)).setText("secret");
        recover.findViewById(R.id.PremSubmit).performClick();
        AlertDialog d = dialog();
        assertEquals(recover.getString(R.string.recover_fail), message(d));
        // A refused recovery leaves the account unpaid, yet the entered account number is still
        // stored in preferences.
        assertFalse(GlobalVar.isPAID_KACTUS);
        assertEquals("A123", GlobalAPI.loadPreference(GlobalConstant.PREF_ACCOUNT));
        positive(d);
        // Closing the failure dialog finishes the recovery screen.
        assertTrue(recover.isFinishing());
    }

    /** Purchase: the plan image of the season SKU; every buy button ends unpaid. */
    @Test
    public void purchaseShowsPlanAndEndsUnpaid() throws Exception {
        SettingAct setting = launch(SettingAct.class);
        setting.findViewById(R.id.SET_Purchase).performClick();
        GooglePayAct pay = (GooglePayAct) next(setting);
        ImageView plan = (ImageView) pay.findViewById(R.id.imgPlanMonth);
        // Here the season SKU equals the QA SKU, so the plan image is the QA version icon.
        assertEquals(GlobalVar.SKU_Premium_QA, GlobalVar.SKU_Premium_SEASON);
        assertEquals(R.drawable.icon_version_qa, shadowOf(plan.getDrawable()).getCreatedFromResId());
        // Every Button beside the plan image in its parent is pressed; each must end with the
        // bill_fail toast, and there must be exactly three.
        int buttons = 0;
        ViewGroup box = (ViewGroup) plan.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (!(box.getChildAt(i) instanceof Button)) continue;
            ShadowToast.reset();
            box.getChildAt(i).performClick();
            assertEquals(pay.getString(R.string.bill_fail), ShadowToast.getTextOfLatestToast());
            buttons++;
        }
        assertEquals(3, buttons);
        assertFalse(GlobalVar.isPAID_GOOGLE);
        assertFalse(GlobalVar.isNO_ADS);

        // Sets an unknown SKU to check that the plan image is hidden. The finally block restores
        // it, because GlobalVar is static and later tests would otherwise see "unknown".
        String season = GlobalVar.SKU_Premium_SEASON;
        try {
            GlobalVar.SKU_Premium_SEASON = "unknown";
            pay = launch(GooglePayAct.class);
            assertEquals(View.GONE, pay.findViewById(R.id.imgPlanMonth).getVisibility());
        } finally {
            GlobalVar.SKU_Premium_SEASON = season;
        }
    }

    /** MainAct logs in with the credentials stored by the last login; a wrong one does not stop the start. */
    @Test
    public void autoLoginOnNextStart() throws Exception {
        // Storage permissions are granted up front for the MainAct launches below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String email = register("pass1234");
        LoginAct login = launch(LoginAct.class);
        assertEquals(login.getString(R.string.login_success), submit(login, R.id.li_btn, email, "pass1234"));

        // next start: the stored values are loaded again
        nextStart();
        assertEquals(email, GlobalVar.LOGIN_EMAIL);
        // MainAct's start reaches the declaration dialog, and isLOGIN being true shows that it
        // logged in with the stored email and password.
        MainAct main = launch(MainAct.class);
        assertEquals(main.getString(R.string.declare_content), message(dialog()));
        assertTrue(GlobalVar.isLOGIN);

        // Overwriting the stored password makes the next auto-login fail. The start still reaches
        // the declaration dialog, but isLOGIN stays false.
        GlobalAPI.savePreference(GlobalConstant.PREF_LOGIN_PASS, "changed12");
        nextStart();
        main = launch(MainAct.class);
        assertEquals(main.getString(R.string.declare_content), message(dialog()));
        assertFalse(GlobalVar.isLOGIN);
    }

    private static void nextStart() {
        // Clears the login fields so only what onCreate reloads from preferences is left; the
        // email check after nextStart depends on that reload.
        GlobalVar.isLOGIN = false;
        GlobalVar.LOGIN_EMAIL = "";
        GlobalVar.LOGIN_PASS = "";
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** A new account with security answers "a", "b", "c"; returns its email. */
    private static String register(String pass) throws Exception {
        String email = "acc" + System.nanoTime() + "@example.com";
        // A one-element array lets the anonymous listener hand its result out. 0 means no answer
        // yet and waitUntil polls until it changes; 1 is the success code asserted below.
        final int[] result = {0};
        NetworkAPI.postRegister(email, "12345678", pass, "a", "b", "c", new NetworkUtilListener() {
            public void onResult(int r, Object object) {
                result[0] = r;
            }
        });
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != 0;
            }
        });
        assertEquals(1, result[0]);
        return email;
    }

    /**
     * Field ids for the login (2), register (7) and forgot-password (4) screens. The row lengths
     * differ, so the number of values passed picks at most one row; for example, four values fill
     * the forgot-password fields.
     */
    private static final int[][] FIELDS = {
            {R.id.li_user, R.id.li_pass},
            {R.id.li_user, R.id.phone_user, R.id.li_pass, R.id.li_pass2, R.id.q1, R.id.q2, R.id.q3},
            {R.id.li_user, R.id.sqAns, R.id.li_pass, R.id.li_pass2}};

    /** Fills the screen's fields in FIELDS order. */
    private static void fill(Activity a, String... values) {
        for (int[] ids : FIELDS) {
            // Rows of another length are skipped; a value count that matches no row fills nothing.
            if (ids.length != values.length) continue;
            for (int i = 0; i < ids.length; i++) ((TextView) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Fills the fields, presses the button and returns the toast it ends with. */
    private static String submit(Activity a, int button, String... values) throws Exception {
        fill(a, values);
        // Clearing toasts first makes the wait below see only a toast raised by this click, not
        // one left from an earlier step.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }
}
