/*
 * Builds a full-screen camera scanner screen in code, loads a per-profile card catalogue and
 * manages an in-app update downloaded through DownloadManager. onCreate lays out the views and
 * restores a pending update from preferences. It then starts loading the stored profile or asks
 * for one, and starts the camera once permission is granted. Update state lives in downloadId,
 * updateVersion, updateFile, updateHash, updateReady and installRequested, mirrored in
 * preferences. checkDownloadProgress reads the download status, resetUpdateState clears it, and
 * openInstaller hands the finished file to the package installer. Static helpers fetch JSON,
 * normalise names, compare strings and hash files.
 */
package de.cyvilor.pokedexscanner;

import adapters.ResultAdapter;

import functions.MappingFunction;

import tasks.DispatchTask;
import tasks.FunctionAdapter;
import tasks.ProviderSetup;

import holders.ResultHolder;

import platform.Defaults;
import platform.DisplayHelper;

import executors.TaskExecutor;

import futures.FutureListener;
import futures.FutureStage;
import futures.FutureUtils;
import futures.FutureWrapper;

import preview.PreviewView;
import preview.ScaleType;

import listenable.ProviderFuture;

import threads.ExecutorHolder;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ActivityRunnable;
import androidx.activity.ComponentActivity;
import androidx.camera.lifecycle.DeviceCameraConfig;
import androidx.camera.lifecycle.LifecycleCameraProvider;
import androidx.core.content.FileProvider;

import ui.DownloadCompleteReceiver;
import app.ui.MainButtonClickListener;
import app.ui.ProfileInfo;
import app.ui.ProfileLoadedUpdater;
import app.ui.ProfileSubmitListener;
import app.ui.ScanOverlayView;
import app.ui.UnknownSourcesSettingsListener;
import app.ui.UpdateCheckTask;

import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import compat.ContextHelper;
import compat.RootStrategy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends ComponentActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Two single-thread executors, so tasks submitted to the same one run one after another in
     * submission order.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Handler on the main looper; it schedules progressPoller, and onDestroy removes its pending
     * callbacks before the activity goes away.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a 1.5 s delay each time checkDownloadProgress sees a download still running.
     * resetUpdateState, checkDownloadProgress and onDestroy remove it first, so at most one copy
     * is queued.
     */
    public final ActivityRunnable progressPoller;
    public final DownloadCompleteReceiver downloadReceiver;
    public TextRecognizer textRecognizer;
    public PreviewView previewView;
    public TextView titleText;
    public TextView versionText;
    public TextView hintText;
    public TextView resultBadge;
    public TextView statusText;
    public TextView detectionText;
    public TextView variantText;
    public LinearLayout resultPanel;
    public Button updateButton;
    public final ArrayList catalogue;
    public int lastMatchId;
    public int agreeingFrames;
    public int framesWithoutMatch;
    public int shownId;
    /**
     * A value of -1 means no download is tracked; checkDownloadProgress then returns at once and
     * onResume skips polling.
     */
    public long downloadId;
    public int updateVersion;
    public File updateFile;
    public String updateHash;
    /**
     * updateReady lets onResume and checkDownloadProgress open the installer. installRequested
     * keeps the post-download background step from being queued twice.
     */
    public boolean updateReady;
    public boolean installRequested;

    public MainActivity() {
        catalogue = new ArrayList();
        lastMatchId = -1;
        agreeingFrames = 0;
        framesWithoutMatch = 0;
        shownId = -1;
        downloadId = -1L;
        updateVersion = -1;
        updateReady = false;
        installRequested = false;
        progressPoller = new ActivityRunnable(this, 3);
        downloadReceiver = new DownloadCompleteReceiver(this);
    }

    /**
     * Maps a profile to a private file name. The name is lower-cased, then each character outside
     * a-z, 0-9, _ and - becomes _, so "Karten Fan!" gives catalog-karten_fan_.json.
     */
    public static String catalogFileName(String profile) {
        return "catalog-" + profile.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "_") + ".json";
    }

    public static String fetchJson(String url) throws IOException {
        // Connect and read timeouts of 5 s and 7 s bound each blocking step. This must not run on
        // the main thread, where Android refuses network I/O.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(7000);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept", "application/json");
        try {
            // Any status other than 200 ends in an IllegalStateException rather than an
            // IOException, so callers must handle both.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                    StandardCharsets.UTF_8))) {
                StringBuilder builder = new StringBuilder();
                String line;
                // Lines are joined without separators. Valid JSON never needs a line break between
                // tokens, so dropping them keeps it parseable.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                return builder.toString();
            }
        } finally {
            // Runs after the body is read or after any exception, releasing the connection in both
            // cases.
            connection.disconnect();
        }
    }

    // Lower-case ASCII form without accents, with runs of other characters collapsed to one space
    public static String normalizeName(String s) {
        // NFD splits accented letters into a base letter plus a combining mark, which the \p{M}
        // pattern then removes. ß does not decompose, so it is replaced explicitly. For example,
        // "Éclair Straße!" becomes "eclair strasse".
        return Normalizer.normalize(s, Normalizer.Form.NFD).replace("\u00df", "ss").replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    public static String sha256Hex(File file) throws IOException, NoSuchAlgorithmException {
        // Streams the file in 64 KiB blocks, so large files are never fully loaded. It returns 64
        // lowercase hex digits, the form onCreate checks for a stored hash.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (FileInputStream stream = new FileInputStream(file)) {
            byte[] buffer = new byte[65536];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            builder.append(String.format(Locale.ROOT, "%02x", b));
        }
        return builder.toString();
    }

    // Levenshtein distance scaled to a similarity between 0 and 1
    public static double similarity(String s, String s1) {
        // Keeps only the previous and current rows of the edit-distance table. "kitten" against
        // "sitting" needs 3 edits, giving 1 - 3/7 ≈ 0.571. Identical strings give 1, and two empty
        // strings give NaN because of 0/0.
        int[] previous = new int[s1.length() + 1];
        for (int j = 0; j <= s1.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= s.length(); i++) {
            int[] current = new int[s1.length() + 1];
            current[0] = i;
            for (int j = 1; j <= s1.length(); j++) {
                int cost = s.charAt(i - 1) == s1.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            previous = current;
        }
        return 1.0 - (double) previous[s1.length()] / Math.max(s.length(), s1.length());
    }

    public final void parseCatalog(String profile, String json, boolean fromCache) throws JSONException {
        // Each element must have id, name_de, name_en and owned, or getInt, getString or
        // getBoolean throws JSONException. rarity and card_type fall back to normal and standard.
        JSONArray array = new JSONArray(json);
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            list.add(new ProfileInfo(jsonObject.getInt("id"), jsonObject.getString("name_de"), jsonObject.getString("name_en"),
                    jsonObject.getBoolean("owned"), jsonObject.optString("rarity", "normal"),
                    jsonObject.optString("card_type", "standard")));
        }
        // A catalogue with any count other than 1025 is rejected before the UI sees it.
        if (list.size() != 1025) {
            throw new IllegalStateException("Unvollst\u00e4ndiger Katalog");
        }
        // The list is handed to the UI thread, so this method may run on a background executor;
        // fromCache travels along unchanged.
        runOnUiThread(new ProfileLoadedUpdater(this, list, profile, fromCache));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FrameLayout stacks children in add order. The camera preview therefore sits at the
        // bottom, the overlay above it, and the top and bottom bars, added last, on top.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.rgb(12, 18, 15));
        previewView = new PreviewView(this);
        previewView.setScaleType(ScaleType.FILL_CENTER);
        frameLayout.addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(new ScanOverlayView(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dp(14), dp(10), dp(10), dp(10));
        topBar.setBackgroundColor(Color.argb(220, 17, 24, 20));
        LinearLayout titleColumn = new LinearLayout(this);
        titleColumn.setOrientation(LinearLayout.VERTICAL);
        titleText = createLabel(16, Color.WHITE, "Profil wird geladen \u2026");
        versionText = createLabel(11, Color.rgb(174, 196, 184), "Version 1.0.5");
        titleColumn.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(27)));
        titleColumn.addView(versionText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(20)));
        topBar.addView(titleColumn, new LinearLayout.LayoutParams(0, dp(48), 1.0f));
        updateButton = new Button(this);
        updateButton.setText("UPDATE");
        // One listener class serves both buttons; the integer argument distinguishes them.
        updateButton.setOnClickListener(new MainButtonClickListener(this, 0));
        topBar.addView(updateButton, new LinearLayout.LayoutParams(dp(92), dp(48)));
        Button profileButton = new Button(this);
        profileButton.setText("PROFIL");
        profileButton.setOnClickListener(new MainButtonClickListener(this, 1));
        topBar.addView(profileButton, new LinearLayout.LayoutParams(dp(92), dp(48)));
        frameLayout.addView(topBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(68), Gravity.TOP));
        LinearLayout bottomPanel = new LinearLayout(this);
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        bottomPanel.setPadding(dp(14), dp(10), dp(14), dp(18));
        bottomPanel.setBackgroundColor(Color.argb(225, 17, 24, 20));
        hintText = createLabel(14, Color.rgb(192, 207, 198), "Karte in den Rahmen halten");
        hintText.setGravity(Gravity.CENTER);
        bottomPanel.addView(hintText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(38)));
        resultPanel = new LinearLayout(this);
        resultPanel.setGravity(Gravity.CENTER_VERTICAL);
        resultPanel.setPadding(dp(14), dp(10), dp(14), dp(10));
        resultBadge = createLabel(38, Color.WHITE, "?");
        resultBadge.setGravity(Gravity.CENTER);
        resultPanel.addView(resultBadge, new LinearLayout.LayoutParams(dp(62), dp(62)));
        LinearLayout resultColumn = new LinearLayout(this);
        resultColumn.setOrientation(LinearLayout.VERTICAL);
        resultColumn.setPadding(dp(14), 0, 0, 0);
        statusText = createLabel(25, Color.WHITE, "Bereit");
        detectionText = createLabel(14, Color.LTGRAY, "Lokale Namenserkennung");
        variantText = createLabel(15, Color.rgb(255, 220, 135), "Variante: \u2013");
        resultColumn.addView(statusText);
        resultColumn.addView(detectionText);
        resultColumn.addView(variantText);
        resultPanel.addView(resultColumn, new LinearLayout.LayoutParams(0, dp(92), 1.0f));
        resultPanel.setBackgroundColor(Color.rgb(40, 52, 45));
        bottomPanel.addView(resultPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(104)));
        frameLayout.addView(bottomPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(170), Gravity.BOTTOM));
        // All views exist before this point. This matters because checkDownloadProgress and
        // resetUpdateState below write to updateButton.
        setContentView(frameLayout);
        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered as exported so the DownloadManager completion broadcast, which comes from
        // outside the app, can be delivered.
        ContextHelper.registerReceiver(this, downloadReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        int i = sharedPreferences.getInt("update_version", -1);
        String storedPath = sharedPreferences.getString("update_path", "");
        String storedHash = sharedPreferences.getString("update_hash", "");
        int codePointAt;
        // Resume a stored update download only when its path is set and its hash is well-formed
        boolean resumed = false;
        // Restoring requires a stored version above 5, a path with at least one non-whitespace
        // character, and a hash of exactly 64 lowercase hex digits. The inner loop breaks at the
        // first non-whitespace character whatever the hash check says.
        if (i > 5) {
            int offset = 0;
            while (offset < storedPath.length()) {
                codePointAt = storedPath.codePointAt(offset);
                if (!Character.isWhitespace(codePointAt)) {
                    if (storedHash.matches("[0-9a-f]{64}")) {
                        downloadId = sharedPreferences.getLong("update_download_id", -1L);
                        updateVersion = i;
                        updateFile = new File(storedPath);
                        updateHash = storedHash;
                        updateButton.setText("UPDATE " + i);
                        // Resumes status polling for the restored download id, which may already
                        // be finished.
                        checkDownloadProgress();
                        resumed = true;
                    }
                    break;
                }
                offset += Character.charCount(codePointAt);
            }
        }
        if (!resumed) {
            // updateFile is still null on this path, so the reset deletes nothing; it only clears
            // the stored update keys and the button text.
            resetUpdateState(true);
        }
        String storedProfile = getPreferences(MODE_PRIVATE).getString("profile", "");
        i = 0;
        // i stops below the length only when a non-whitespace character is found, which keeps the
        // profile dialog below from opening. An empty or blank stored profile leaves i at the
        // length.
        while (i < storedProfile.length()) {
            codePointAt = storedProfile.codePointAt(i);
            if (!Character.isWhitespace(codePointAt)) {
                String profile = storedProfile.trim();
                statusText.setText("Profil wird geladen \u2026");
                // The trimmed profile is loaded on backgroundExecutor while the status line shows
                // the loading text.
                backgroundExecutor.execute(new DispatchTask(23, this, profile));
                break;
            } else {
                i += Character.charCount(codePointAt);
            }
        }
        if (i >= storedProfile.length()) {
            showProfileDialog();
        }
        // Request code 41 is matched again in onRequestPermissionsResult, which starts the camera
        // if the user grants access.
        if (ContextHelper.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 41);
        }
        runOnUiThread(new ActivityRunnable(this, 7));
        backgroundExecutor.execute(new UpdateCheckTask(this, false, 2));
    }

    @Override
    public final void onDestroy() {
        // Unregisters the receiver and drops a pending poll so no poll runs after destruction.
        // shutdown lets already queued tasks finish but accepts no new ones.
        unregisterReceiver(downloadReceiver);
        mainHandler.removeCallbacks(progressPoller);
        ioExecutor.shutdown();
        backgroundExecutor.shutdown();
        if (textRecognizer != null) {
            textRecognizer.close();
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, counts as a denial and
        // shows the hint.
        if (requestCode == 41 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else if (requestCode == 41) {
            hintText.setText("Kamerazugriff wird zum Scannen benötigt");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When updateReady is set and the file exists, the installer opens only with install
        // permission. Without that permission nothing happens, and polling is not resumed.
        if (updateReady && updateFile != null && updateFile.isFile()) {
            if (getPackageManager().canRequestPackageInstalls()) {
                openInstaller();
                return;
            }
            return;
        }
        // Otherwise a tracked download resumes polling, which picks up a completion that happened
        // while the activity was paused.
        if (downloadId >= 0) {
            checkDownloadProgress();
        }
    }

    public final void showProfileDialog() {
        EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setHint("z. B. kartenfan oder sammlerin");
        // The field is prefilled with the stored profile. The submit listener receives the
        // EditText, and cancel just dismisses the dialog.
        editText.setText(getPreferences(MODE_PRIVATE).getString("profile", ""));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        int padding = dp(20);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setPadding(padding, 0, padding, 0);
        frameLayout.addView(editText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(60)));
        alertDialogBuilder.setTitle("Pokédex-Profil").setMessage("Welcher öffentliche Besitzstand soll geprüft werden?").setView(frameLayout).setPositiveButton("LADEN", new ProfileSubmitListener(this, editText)).setNegativeButton("ABBRECHEN", null).show();
    }

    /**
     * Returns the activity to the no-update state in memory, in preferences and on the button. z
     * controls whether an existing downloaded file is deleted, and apply writes the preferences
     * asynchronously.
     */
    public final void resetUpdateState(boolean z) {
        mainHandler.removeCallbacks(progressPoller);
        if (z && updateFile != null && updateFile.isFile()) {
            updateFile.delete();
        }
        downloadId = -1L;
        updateVersion = -1;
        updateFile = null;
        updateHash = null;
        updateReady = false;
        installRequested = false;
        getPreferences(MODE_PRIVATE).edit().remove("update_download_id").remove("update_version").remove("update_path").remove("update_hash").apply();
        if (updateButton != null) {
            updateButton.setEnabled(true);
            updateButton.setText("UPDATE");
        }
    }

    public final void checkDownloadProgress() {
        mainHandler.removeCallbacks(progressPoller);
        if (downloadId < 0) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            Cursor query = downloadManager.query(new DownloadManager.Query().setFilterById(this.downloadId));
            try {
                // The query filters by downloadId, so the cursor has at most one row. No row means
                // the download is gone, and the state is reset.
                if (query != null && query.moveToFirst()) {
                    int status = query.getInt(query.getColumnIndexOrThrow("status"));
                    // On success the first call sets installRequested and queues a background
                    // step. Later calls open the installer once updateReady is set, and do nothing
                    // while it is still false.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        updateButton.setText("INSTALL");
                        if (installRequested || updateReady) {
                            if (updateReady) {
                                openInstaller();
                            }
                        } else {
                            installRequested = true;
                            backgroundExecutor.execute(new ActivityRunnable(this, 2));
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        // A failed download clears the state but keeps any file, since false skips
                        // deletion.
                        resetUpdateState(false);
                        Toast.makeText(this, "Update-Download fehlgeschlagen \u00b7 bitte erneut versuchen", Toast.LENGTH_LONG).show();
                    } else {
                        long bytesSoFar = query.getLong(query.getColumnIndexOrThrow("bytes_so_far"));
                        long totalSize = query.getLong(query.getColumnIndexOrThrow("total_size"));
                        // Percent is capped at 99 so 100% never shows before completion; for
                        // example, 3000000 of 4000000 bytes shows 75%. A non-positive total, as
                        // when the size is unknown, shows the ellipsis instead.
                        updateButton.setText(totalSize > 0 ? "LÄDT " + Math.min(99L, bytesSoFar * 100L / totalSize) + "%" : "LÄDT \u2026");
                        mainHandler.removeCallbacks(progressPoller);
                        // Polls again in 1.5 s; the removal just before keeps only one poll
                        // queued.
                        mainHandler.postDelayed(progressPoller, 1500L);
                    }
                } else {
                    resetUpdateState(false);
                }
            } catch (Throwable e) {
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                }
                throw e;
            }

            if (query != null) {
                query.close();
            }
        } catch (Exception exception) {
            // Any failed query or missing column resets the update state without deleting the
            // file.
            resetUpdateState(false);
        }
    }

    public final String readCatalog(String profile) throws IOException {
        // Reads the cached catalogue stored under catalogFileName. When none exists, openFileInput
        // throws FileNotFoundException, which is an IOException.
        try (FileInputStream stream = openFileInput(catalogFileName(profile));
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        }
    }

    public final void openInstaller() {
        // The URI is built the way FileProvider derives one. It takes the canonical path, picks
        // the longest configured root containing it and strips that root and the following
        // separator, then encodes the root name and the rest with slashes kept.
        if (getPackageManager().canRequestPackageInstalls()) {
            String authority = getPackageName() + ".updates";
            File file = this.updateFile;
            Map.Entry entry = null;
            RootStrategy pathStrategy = FileProvider.getPathStrategy(this, authority);
            try {
                String canonicalInput = file.getCanonicalPath();
                // Pick the most specific configured root that contains the file
                for (Map.Entry entry2 : (Set<Map.Entry>) pathStrategy.roots.entrySet()) {
                    String filePath = ((File) entry2.getValue()).getPath();
                    if (RootStrategy.isWithin(canonicalInput, filePath) && (entry == null || filePath.length() > ((File) entry.getValue()).getPath().length())) {
                        entry = entry2;
                    }
                }
                if (entry != null) {
                    String filePath = ((File) entry.getValue()).getPath();
                    String encodedPath;
                    if (filePath.endsWith("/")) {
                        encodedPath = canonicalInput.substring(filePath.length());
                    } else {
                        encodedPath = canonicalInput.substring(filePath.length() + 1);
                    }
                    // For a root named updates at /x/files/updates and a file
                    // /x/files/updates/app-5.apk, the encoded path is updates/app-5.apk.
                    canonicalInput = Uri.encode((String) entry.getKey()) + '/' + Uri.encode(encodedPath, "/");
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("content").authority(pathStrategy.authority).encodedPath(canonicalInput);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI
                    // without access to the app's private files.
                    startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(builder.build(), "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    // Clearing updateReady stops onResume from reopening the installer each time
                    // the activity returns.
                    updateReady = false;
                    updateButton.setText("INSTALL");
                    return;
                }
                // Thrown when no configured root contains the file, as is the one for an
                // unresolvable canonical path below; nothing in this method catches either.
                throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalInput);
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
        }
        // Without install permission, a dialog explains the one-time setting, and its positive
        // button hands off to UnknownSourcesSettingsListener.
        new AlertDialog.Builder(this).setTitle("Update bereit").setMessage("Android benötigt einmalig die Freigabe „Apps aus dieser Quelle installieren“. Danach wird das geprüfte Update geöffnet.").setPositiveButton("FREIGABE ÖFFNEN", new UnknownSourcesSettingsListener(this)).setNegativeButton("SPÄTER", null).show();
    }

    public final TextView createLabel(int textSize, int textColor, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // setTextSize with a plain number uses scaled pixels, so labels follow the user's font
        // size setting.
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    public final int dp(int n) {
        // Converts density-independent pixels to pixels, rounding to nearest: at density 2.75,
        // dp(14) = 38.5 rounds to 39.
        return Math.round(n * getResources().getDisplayMetrics().density);
    }

    public final void startCamera() {
        // Works under the provider's lock so the per-device config and the cached initialize
        // future are read and set as one step.
        LifecycleCameraProvider lifecycleProvider = androidx.camera.lifecycle.ProcessCameraProvider.instance.lifecycleCameraProvider;
        ProviderFuture providerFuture;
        synchronized (lifecycleProvider.lock) {
            Object defaults = Defaults.instance;
            // Device id 0 is used below API 34. Configs are created once per id and then reused
            // from the registry.
            int deviceId = Build.VERSION.SDK_INT >= 34 ? DisplayHelper.getDeviceId(this) : 0;
            LinkedHashMap registry = androidx.camera.lifecycle.DeviceCameraConfigs.byDeviceId;
            DeviceCameraConfig config;
            synchronized (registry) {
                Integer key = deviceId;
                Object existing = registry.get(key);
                if (existing == null) {
                    existing = new DeviceCameraConfig();
                    registry.put(key, existing);
                }
                config = (DeviceCameraConfig) existing;
            }
            lifecycleProvider.config = config;
            providerFuture = (FutureWrapper) lifecycleProvider.initializeFuture;
            // First use: initialize the provider and cache the resulting future
            if (providerFuture == null) {
                ProviderSetup setup = new ProviderSetup(this, null);
                ProviderFuture initFuture = (ProviderFuture) lifecycleProvider.shutdownFuture;
                // The chain starts from the provider's shutdownFuture, wrapped in FutureWrapper
                // when it is not one already. The setup and configure steps are chained with
                // ExecutorHolder's executor.
                FutureWrapper initChain = initFuture instanceof FutureWrapper ? (FutureWrapper) initFuture : new FutureWrapper(initFuture);
                androidx.camera.lifecycle.CameraFunction initStep = new androidx.camera.lifecycle.CameraFunction(setup, 0);
                FutureStage initialized = FutureUtils.chain(initChain, new FunctionAdapter(initStep, 10), ExecutorHolder.getExecutor());
                androidx.camera.lifecycle.CameraTaskFunction configureStep = new androidx.camera.lifecycle.CameraTaskFunction(lifecycleProvider, setup, this, 0);
                FunctionAdapter configureFunction = new FunctionAdapter(configureStep, 11);
                TaskExecutor taskExecutor = ExecutorHolder.getExecutor();
                FutureWrapper configured = FutureUtils.chain(initialized, new MappingFunction(configureFunction, 13), taskExecutor);
                // Stored so later calls reuse this chain instead of initializing again.
                lifecycleProvider.initializeFuture = configured;
                MappingFunction completion = new MappingFunction(lifecycleProvider, 21);
                configured.addListener(ExecutorHolder.getExecutor(), new FutureListener(0, configured, completion));
                // Callers receive the result of nonCancellationPropagating rather than the stored
                // future; on later calls the stored future is used directly.
                providerFuture = FutureUtils.nonCancellationPropagating(configured);
            }
        }
        ResultHolder resultHolder = new ResultHolder(3);
        ResultAdapter resultAdapter = new ResultAdapter(resultHolder);
        TaskExecutor taskExecutor = ExecutorHolder.getExecutor();
        // Outside the lock, the provider future is mapped through ResultAdapter, and DispatchTask
        // handles the result on the main executor, where views may be touched.
        FutureWrapper cameraFuture = FutureUtils.chain(providerFuture, new MappingFunction(resultAdapter, 13), taskExecutor);
        DispatchTask onReady = new DispatchTask(24, this, cameraFuture);
        cameraFuture.addListener(ContextHelper.getMainExecutor(this), onReady);
    }
}
