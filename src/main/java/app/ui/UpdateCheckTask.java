/*
 * Checks a release description for a newer build and reports back on the UI thread. Modes 0 and 1
 * are the UI-side endings for "up to date" and "failed", and each re-enables the update button.
 * Any other mode does the network fetch, then posts one of those two modes, or an
 * UpdateDownloadTask, through runOnUiThread.
 */
package app.ui;

import android.net.Uri;
import android.widget.Toast;

import de.cyvilor.pokedexscanner.MainActivity;

import java.util.Locale;

import org.json.JSONObject;

public final class UpdateCheckTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final boolean showToast;

    public UpdateCheckTask(MainActivity activity, boolean showToast, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        boolean showToast = this.showToast;
        switch (this.mode) {
            case 0:
                activity.updateButton.setEnabled(true);
                activity.updateButton.setText("UPDATE");
                if (showToast) {
                    Toast.makeText(activity, "Version 1.0.5 ist aktuell", Toast.LENGTH_LONG).show();
                }
                return;
            case 1:
                activity.updateButton.setEnabled(true);
                activity.updateButton.setText("UPDATE");
                if (showToast) {
                    Toast.makeText(activity, "Updatepr\u00fcfung fehlgeschlagen", Toast.LENGTH_LONG).show();
                }
                return;
            default:
                try {
                    // The current time is added as a query value so that each request URL is
                    // distinct.
                    JSONObject release = new JSONObject(MainActivity.fetchJson("https://updates.example/static/android/release.json?t="
                            + System.currentTimeMillis()));
                    int latestVersion = release.getInt("latestApkVersion");
                    String apkUrl = release.getString("apkUrl");
                    // Lowercased first so that uppercase hex still passes the 64-character pattern
                    // below.
                    String sha256 = release.getString("sha256").toLowerCase(Locale.ROOT);
                    Uri uri = Uri.parse(apkUrl);
                    // Only accept HTTPS downloads from the update host with a well-formed SHA-256 hash
                    if (!"https".equals(uri.getScheme()) || !"updates.example".equals(uri.getHost())
                            || !sha256.matches("[0-9a-f]{64}")) {
                        throw new SecurityException("Ung\u00fcltige Release-Metadaten");
                    }
                    // A latest version of 5 or less counts as current; anything higher hands the
                    // URL, hash and version to the download step.
                    if (latestVersion <= 5) {
                        activity.runOnUiThread(new UpdateCheckTask(activity, showToast, 0));
                    } else {
                        activity.runOnUiThread(new UpdateDownloadTask(activity, latestVersion, apkUrl, sha256));
                    }
                } catch (Exception e) {
                    // Any failure ends in mode 1 with the same toast flag, whether from the
                    // network, JSON parsing, a missing key or the metadata check above.
                    activity.runOnUiThread(new UpdateCheckTask(activity, showToast, 1));
                }
        }
    }
}
