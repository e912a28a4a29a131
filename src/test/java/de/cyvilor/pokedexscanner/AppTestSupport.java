/*
 * Base for Robolectric tests of MainActivity. Each test gets a new temporary folder that an
 * UpdateServer serves, and helpers start the activity with camera permission granted or denied,
 * drain its executors and main looper, seed preferences, build catalogue JSON, write files for the
 * server and search the view tree. Subclasses call start, then call settle after any action that
 * posts work and before they assert.
 */
package de.cyvilor.pokedexscanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.UpdateServer;

/** Starts the app as Android would, against the stand-in server over a test's own folder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * Static, so it always holds the most recently started activity, even after the test that
     * started it.
     */
    public static ActivityController<MainActivity> controller;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public UpdateServer server;

    @Before
    public void serve() throws Exception {
        // Created again before each test, so a test sees only the files it writes with serve(path,
        // text).
        server = new UpdateServer(folder.getRoot());
    }

    @After
    public void stopServing() {
        server.stop();
    }

    public static MainActivity start(boolean cameraAllowed) throws Exception {
        if (cameraAllowed) {
            // Permission is set before the activity is built, so the activity sees it from its
            // first lifecycle step.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        }
        // setup() drives the activity through its start-up lifecycle until it is resumed and
        // visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle(activity);
        return activity;
    }

    /** Lets the app's executors and the main looper run until nothing is left. */
    public static void settle(MainActivity activity) throws Exception {
        // Three rounds because work moves between executors and the looper: a background load
        // posts to the UI thread, which may queue more background work. Waiting on an empty task
        // waits for earlier work only if the executor runs its tasks one at a time.
        for (int i = 0; i < 3; i++) {
            activity.ioExecutor.submit(() -> { }).get();
            activity.backgroundExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks view, then runs what the click posted to the UI thread. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity's own preferences (getPreferences). */
    public static SharedPreferences preferences() {
        // getPreferences stores under the activity's class name in mode 0, so this reads the same
        // file MainActivity uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);
    }

    public static void storeProfile(String profile) {
        // commit writes at once, so the profile is there before start reads it.
        preferences().edit().putString("profile", profile).commit();
    }

    /** count entries "Karte n" / "Card n", none owned. */
    public static JSONArray catalogue(int count) throws Exception {
        JSONArray entries = new JSONArray();
        for (int i = 1; i <= count; i++) {
            // Each entry has id, both names and owned, which parseCatalog requires; rarity and
            // card_type are left out so their defaults apply.
            entries.put(new JSONObject().put("id", i).put("name_de", "Karte " + i).put("name_en", "Card " + i).put("owned", false));
        }
        return entries;
    }

    public final void serve(String path, String text) throws Exception {
        File file = new File(folder.getRoot(), path);
        // Creates folders such as static/android before writing the file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The texts on the screen, then those of the open dialog. */
    public static List<String> texts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // getLatestDialog can return a dialog that is already closed, so only a showing dialog
        // adds its texts.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The first view of type below view, with that text unless text is null. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        // A non-null text is compared through a cast to TextView, so asking for a non-text view
        // type with a text throws ClassCastException.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // Searches depth-first and returns the first match in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void collect(View view, List<String> texts) {
        // Only visible TextViews, buttons and edit fields included, are collected, yet a hidden
        // ViewGroup is still searched, so its visible children are listed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
