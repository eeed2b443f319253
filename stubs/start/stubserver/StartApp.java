package stubserver;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._activity.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: stands in for the phone. Starts the stand-in server, launches the app from MainAct
 * under Robolectric as a user would (grants the storage permission when asked, agrees to the
 * disclaimer, leaves the promotion page), prints the texts of each screen it reaches and writes a
 * PNG of the race list. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        final MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();

        // The start chain runs until it asks for storage or shows the disclaimer.
        waitUntil(new Check() {
            public boolean done() {
                return shadowOf(main).getLastRequestedPermission() != null || dialogShowing();
            }
        });
        if (shadowOf(main).getLastRequestedPermission() != null) {
            System.out.println("[MainAct] storage permission asked: granted");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Unlike Android, which returns the request code the app passed to requestPermissions
            // and shows the user a prompt, this always answers with request code 3 and grants both
            // storage permissions without any prompt.
            main.onRequestPermissionsResult(3, shadowOf(main).getLastRequestedPermission().requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            waitUntil(new Check() {
                public boolean done() {
                    return dialogShowing();
                }
            });
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[MainAct] dialog: " + shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        final Activity promote = next(main);
        final WebView page = (WebView) promote.findViewById(R.id.PromotionHTML);
        waitUntil(new Check() {
            public boolean done() {
                return shadowOf(page).getLastLoadedUrl() != null || shadowOf(promote).peekNextStartedActivity() != null;
            }
        });
        if (shadowOf(page).getLastLoadedUrl() != null) {
            System.out.println("[PromoteAct] page: " + shadowOf(page).getLastLoadedUrl());
            promote.findViewById(R.id.PromotionExit).performClick();
        }
        final Activity match = next(promote);
        final ListView races = (ListView) match.findViewById(R.id.lv_Match);
        waitUntil(new Check() {
            public boolean done() {
                return races.getCount() > 0;
            }
        });
        print(match);

        View decor = match.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File png = new File("target/race_list.png");
        png.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(png);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("race list picture: " + png.getAbsolutePath());
    }

    private interface Check {
        boolean done();
    }

    /** Lets the app's background tasks and main-thread messages run until check holds (20 s at most). */
    private static void waitUntil(Check check) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.done()) return;
            Thread.sleep(20);
        }
        throw new IllegalStateException("the app did not get there in time");
    }

    private static boolean dialogShowing() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && !(d instanceof ProgressDialog);
    }

    /** Starts the activity that from asked for, as the system would. */
    private static Activity next(final Activity from) throws InterruptedException {
        waitUntil(new Check() {
            public boolean done() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Builds and resumes the started activity but leaves from resumed, whereas Android pauses
        // the calling activity when another activity starts.
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void print(Activity a) {
        System.out.println("[" + a.getClass().getSimpleName() + "]");
        System.out.println(texts(a.getWindow().getDecorView()));
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
