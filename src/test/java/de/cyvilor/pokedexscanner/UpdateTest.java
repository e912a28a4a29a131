/*
 * Tests MainActivity's self-update against a served release.json and Robolectric's
 * DownloadManager, PackageManager and toast shadows. release() publishes a version, APK URL and
 * SHA-256. start() checks it, and a newer version is enqueued as a download whose id, path,
 * version and hash are kept in preferences. download() and finish() then play the system's part,
 * after which the activity compares the hash and opens either the installer or the unknown-sources
 * setting. Every failure path must reset the button, the download id and the stored keys.
 */
package de.cyvilor.pokedexscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTestSupport {
    /**
     * Only this exact content matches the hash that releaseSix() publishes; any other file content
     * fails the check.
     */
    public static final String APK = "APK version 6";
    public static final String PACKAGE = "de.cyvilor.pokedexscanner";

    public void release(int version, String apkUrl, String sha256) throws Exception {
        serve("static/android/release.json", new JSONObject().put("latestApkVersion", version).put("apkUrl", apkUrl)
                .put("sha256", sha256).toString());
    }

    public void releaseSix() throws Exception {
        // Version 6 counts as newer than the installed app, whereas 5 is reported as current.
        release(6, "https://updates.example/static/android/Pokedex-Scanner-v6.apk", sha(APK));
    }

    public static String sha(String text) throws Exception {
        // Hashing through a temp file with the app's own sha256Hex computes the expected value the
        // same way the app checks it; the finally deletes the file even if hashing throws.
        File file = File.createTempFile("apk", ".bin");
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return MainActivity.sha256Hex(file);
        } finally {
            file.delete();
        }
    }

    public static ShadowDownloadManager.ShadowRequest download(MainActivity activity) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is looked up by the activity's current downloadId, so this works only while
        // a download is enqueued; the shadow lets tests set status and sizes.
        return shadowOf(shadowOf(manager).getRequest(activity.downloadId));
    }

    /** Plays the system's part: the file arrives, the download succeeds and its broadcast is sent. */
    public static void finish(MainActivity activity, String content) throws Exception {
        // The content is written before the status and broadcast, because completion triggers the
        // hash check on whatever file is there.
        Files.write(activity.updateFile.toPath(), content.getBytes(StandardCharsets.UTF_8));
        download(activity).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadId));
        settle(activity);
    }

    public static void allowInstalls(boolean allowed) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(allowed);
    }

    public static void assertInstallerOpened(MainActivity activity) {
        // The installer must get a content URI under the authority of the package plus .updates,
        // not a file path, with the read grant set so it can open the APK.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://" + PACKAGE + ".updates/external_files/Download/Pokedex-Scanner-v6.apk", intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void currentVersionIsReportedOnlyWhenAsked() throws Exception {
        release(5, "https://updates.example/static/android/Pokedex-Scanner-v5.apk", sha(APK));
        MainActivity activity = start(true);
        // The check run on start stays silent when nothing is newer; a message appears only after
        // the button is pressed.
        assertNull(ShadowToast.getTextOfLatestToast());
        find(activity.getWindow().getDecorView(), Button.class, "UPDATE").performClick();
        // The button stays disabled while the manual check runs and is enabled again when it ends.
        assertFalse(activity.updateButton.isEnabled());
        settle(activity);
        assertEquals("Version 1.0.5 ist aktuell", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.updateButton.isEnabled());
    }

    @Test
    public void untrustedMetadataOrServerErrorFailsTheCheck() throws Exception {
        MainActivity activity = start(true);
        // Each row must fail the check: plain http, another host, a hash that is not the APK's,
        // and, for null, no release.json at all.
        String[][] releases = {
                {"http://updates.example/static/android/Pokedex-Scanner-v6.apk", sha(APK)},
                {"https://mirror.example/static/android/Pokedex-Scanner-v6.apk", sha(APK)},
                {"https://updates.example/static/android/Pokedex-Scanner-v6.apk", "1234"},
                null,
        };
        for (String[] release : releases) {
            // The file is deleted first, so a null row leaves nothing to serve.
            new File(folder.getRoot(), "static/android/release.json").delete();
            if (release != null) {
                release(6, release[0], release[1]);
            }
            ShadowToast.reset();
            click(activity.updateButton);
            settle(activity);
            assertEquals("Updatepr\u00fcfung fehlgeschlagen", ShadowToast.getTextOfLatestToast());
            // No download is enqueued for any rejected release.
            assertEquals(-1L, activity.downloadId);
        }
    }

    @Test
    public void newerVersionDownloadsWithProgressThenVerifiesAndInstalls() throws Exception {
        releaseSix();
        allowInstalls(true);
        MainActivity activity = start(true);
        // With a newer release, start() enqueues the download by itself, and the button shows an
        // ellipsis until sizes are known.
        assertEquals("L\u00c4DT \u2026", activity.updateButton.getText().toString());
        File apk = new File(activity.getExternalFilesDir("Download"), "Pokedex-Scanner-v6.apk");
        // The APK goes to the app's external Download folder. The defaults in the preference reads
        // make a missing key fail the assertion.
        assertEquals(Uri.fromFile(apk), download(activity).getDestination());
        assertEquals(apk.getAbsolutePath(), preferences().getString("update_path", null));
        assertEquals(activity.downloadId, preferences().getLong("update_download_id", -2));

        download(activity).setStatus(DownloadManager.STATUS_RUNNING);
        download(activity).setTotalSize(20_000_000);
        download(activity).setBytesSoFar(5_000_000);
        // 5,000,000 of 20,000,000 bytes is 25%; the main looper is advanced 1.5 seconds so that
        // the progress poll runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("L\u00c4DT 25%", activity.updateButton.getText().toString());

        finish(activity, APK);
        assertInstallerOpened(activity);
    }

    @Test
    public void withoutInstallPermissionTheSettingOpensAndTheInstallerFollowsOnReturn() throws Exception {
        releaseSix();
        allowInstalls(false);
        MainActivity activity = start(true);
        finish(activity, APK);
        // Without install permission the button offers INSTALL, and a dialog asks for the
        // permission instead of opening the installer.
        assertEquals("INSTALL", activity.updateButton.getText().toString());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        AlertDialog dialog = (AlertDialog) dialogs.get(dialogs.size() - 1);
        assertEquals("Update bereit", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:" + PACKAGE, settings.getData().toString());

        allowInstalls(true);
        // Pausing and resuming stands for coming back from settings; with the permission now
        // granted, resume opens the installer.
        controller.pause().resume();
        assertInstallerOpened(activity);
    }

    @Test
    public void aMismatchedOrFailedDownloadResetsTheUpdate() throws Exception {
        releaseSix();
        allowInstalls(true);
        MainActivity activity = start(true);
        File apk = activity.updateFile;
        // Wrong content: the file is deleted, no installer starts, the button resets and
        // update_version is removed.
        finish(activity, "tampered");
        assertEquals("Update-Pr\u00fcfsumme falsch \u00b7 Datei gel\u00f6scht", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("UPDATE", activity.updateButton.getText().toString());
        assertFalse(preferences().contains("update_version"));

        click(activity.updateButton);
        settle(activity);
        // A failed download found by the progress poll clears the download id and update_hash as
        // well.
        download(activity).setStatus(DownloadManager.STATUS_FAILED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Update-Download fehlgeschlagen \u00b7 bitte erneut versuchen", ShadowToast.getTextOfLatestToast());
        assertEquals(-1L, activity.downloadId);
        assertFalse(preferences().contains("update_hash"));
    }

    @Test
    public void aStoredUpdateResumesAndMalformedStateIsCleared() throws Exception {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse("https://updates.example/static/android/Pokedex-Scanner-v6.apk")));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(1000);
        request.setBytesSoFar(500);
        // A download enqueued before start, with all four keys stored, is adopted. The activity
        // takes its id and version and shows 50% from 500 of 1000 bytes, with the button enabled.
        preferences().edit().putLong("update_download_id", id).putInt("update_version", 6).putString("update_path", "/tmp/v6.apk")
                .putString("update_hash", sha(APK)).commit();
        releaseSix();
        MainActivity activity = start(true);
        assertEquals(6, activity.updateVersion);
        assertEquals(id, activity.downloadId);
        assertEquals("L\u00c4DT 50%", activity.updateButton.getText().toString());
        assertTrue(activity.updateButton.isEnabled());
        controller.destroy();

        new File(folder.getRoot(), "static/android/release.json").delete();
        // A hash that is not hex makes the stored state malformed, so start() clears it. Removing
        // release.json first keeps a fresh check from enqueuing a new download.
        preferences().edit().putString("update_hash", "XYZ").commit();
        activity = start(true);
        assertEquals(-1, activity.updateVersion);
        assertFalse(preferences().contains("update_path"));
    }

    @Test
    public void progressIsCappedAt99AndAVanishedRecordResetsKeepingTheFile() throws Exception {
        releaseSix();
        MainActivity activity = start(true);
        download(activity).setStatus(DownloadManager.STATUS_RUNNING);
        download(activity).setTotalSize(100);
        download(activity).setBytesSoFar(100);
        activity.checkDownloadProgress();
        // Even 100 of 100 bytes shows 99% while the status is still running.
        assertEquals("L\u00c4DT 99%", activity.updateButton.getText().toString());
        download(activity).setTotalSize(0);
        activity.checkDownloadProgress();
        // A total of 0 shows the ellipsis rather than a percentage.
        assertEquals("L\u00c4DT \u2026", activity.updateButton.getText().toString());

        File apk = activity.updateFile;
        Files.write(apk.toPath(), APK.getBytes(StandardCharsets.UTF_8));
        // An id that DownloadManager has no record of resets the update, but unlike a hash
        // mismatch it keeps the file.
        activity.downloadId = 999;
        activity.checkDownloadProgress();
        assertEquals("UPDATE", activity.updateButton.getText().toString());
        assertFalse(preferences().contains("update_version"));
        assertTrue(apk.exists());
    }

    @Test
    public void sha256HexIsLowercaseHexOfTheWholeFile() throws Exception {
        // The digest is lowercase hex of 64 characters, and an empty file still hashes to a fixed
        // value.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", sha("abc"));
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", sha(""));
    }
}
