package com.example.kactus.raceapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.GlobalConstant.NetworkUtilListener;
import com.example.kactus.raceapp._activity.MainAct;
import com.example.kactus.raceapp._network.NetworkAPI;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test needs: the stand-in server, a clean state, the meeting loaded as the start
 * chain loads it, and waiting for the app's background calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void cleanStart() throws Exception {
        StubServer.start();
        GlobalVar.isLOGIN = false;
        GlobalVar.isPAID_GOOGLE = false;
        GlobalVar.isPAID_KACTUS = false;
        GlobalVar.isNO_ADS = false;
        GlobalVar.USER_EXP_DATE = "";
        GlobalVar.SELECT_RACEID = "";
        GlobalVar.SELECT_DATE = "";
    }

    /** Each test class runs in its own class loader: its server goes with it. */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Runs the start chain's data calls (version, race card, news) as MainAct does. */
    protected static void loadMeeting() throws Exception {
        final int[] left = {3};
        NetworkUtilListener done = new NetworkUtilListener() {
            @Override
            public void onResult(int result, Object object) {
                left[0]--;
            }
        };
        NetworkAPI.getVersion(done);
        NetworkAPI.getRaceData(done);
        NetworkAPI.getNews(done);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return left[0] == 0;
            }
        });
    }

    /** Launches MainAct and runs its chain to the first dialog, granting storage when asked. */
    protected static MainAct start() throws Exception {
        final MainAct main = launch(MainAct.class);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return shadowOf(main).getLastRequestedPermission() != null
                        || d != null && d.isShowing() && !(d instanceof ProgressDialog);
            }
        });
        if (shadowOf(main).getLastRequestedPermission() != null) {
            shadowOf(main.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            main.onRequestPermissionsResult(3, shadowOf(main).getLastRequestedPermission().requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        return main;
    }

    /** Lets background calls and main-thread messages run until the check holds (15 s at most). */
    protected static void waitUntil(Callable<Boolean> check) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("not reached in time");
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The activity that from started last, launched as the system would. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The class of the activity that from started last, or null. */
    protected static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Waits until the list has at least n rows. */
    protected static ListView rows(final Activity a, int listId, final int n) throws Exception {
        final ListView lv = (ListView) a.findViewById(listId);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() >= n;
            }
        });
        return lv;
    }

    /** The row view of a list at position, as the list's adapter draws it. */
    protected static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** A row view that showed any other row, as a list recycles it, looks like a new one. */
    protected static void assertRecycledRowsLookNew(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        for (int p = 0; p < adapter.getCount(); p++) {
            for (int q = 0; q < adapter.getCount(); q++) {
                View used = adapter.getView(q, null, lv);
                assertEquals("row " + p + " after row " + q, looks(adapter.getView(p, null, lv)), looks(adapter.getView(p, used, lv)));
            }
        }
    }

    /** What shows of a view and of all inside it: background colour, text and its colour. */
    private static String looks(View v) {
        String s = v.getVisibility() + " ";
        if (v.getVisibility() != View.VISIBLE) return s;
        if (v.getBackground() instanceof ColorDrawable) s += ((ColorDrawable) v.getBackground()).getColor() + " ";
        if (v instanceof TextView && ((TextView) v).length() > 0) s += ((TextView) v).getText() + " " + ((TextView) v).getCurrentTextColor() + " ";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += looks(((ViewGroup) v).getChildAt(i));
        return s + "; ";
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static AlertDialog dialog() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && !(d instanceof ProgressDialog);
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    protected static void press(AlertDialog d, int which) {
        assertTrue(d.getButton(which).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void positive(AlertDialog d) {
        press(d, DialogInterface.BUTTON_POSITIVE);
    }
}
