/*
 * Links the system's download-complete broadcast to MainActivity, keeping the activity so the
 * broadcast's id can be compared with the tracked one.
 */
package ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.cyvilor.pokedexscanner.MainActivity;

/**
 * Polls the tracked download at once when the system reports it complete. Other downloads are
 * ignored.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public DownloadCompleteReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // -1 is the default when the extra is missing, so such a broadcast matches only if
        // downloadId is also -1.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == activity.downloadId) {
            activity.checkDownloadProgress();
        }
    }
}
