/*
 * Runs one of two jobs chosen by the constructor. Kind 0 is posted to the UI thread by
 * UpdateCheckTask; it starts or resumes downloading an APK through DownloadManager and records the
 * download state on the activity and in preferences. Kind 1 resolves an int from a ValueRequest
 * and delivers it, with the stored version, to a callback. The shared owner, source and extra
 * fields hold different types for each kind, so the casts in run must match the constructor used.
 */
package app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import callbacks.IntResultCallback;

import de.cyvilor.pokedexscanner.MainActivity;

import java.io.File;

import requests.ValueRequest;

import resolve.ValueResolver;

public final class UpdateDownloadTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object source;
    public final Object extra;
    public final int version;

    public UpdateDownloadTask(MainActivity activity, int version, String apkUrl, String sha256) {
        this.kind = 0;
        this.owner = activity;
        this.version = version;
        this.source = apkUrl;
        this.extra = sha256;
    }

    public UpdateDownloadTask(IntResultCallback callback, ValueResolver resolver, ValueRequest request, int version) {
        this.kind = 1;
        this.owner = callback;
        this.source = resolver;
        this.extra = request;
        this.version = version;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String apkUrl = (String) this.source;
                String hash = (String) this.extra;
                MainActivity activity = (MainActivity) this.owner;
                int version = this.version;
                // A download for this version is already running
                if (activity.downloadId >= 0L && activity.updateVersion == version) {
                    activity.updateButton.setEnabled(true);
                    activity.checkDownloadProgress();
                } else {
                    try {
                        // getExternalFilesDir returns null when shared storage is unavailable.
                        // That case is turned into an exception so the catch below resets the
                        // update state.
                        File downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                        if (downloadDir == null) {
                            throw new IllegalStateException("Kein Download-Verzeichnis");
                        }
                        activity.updateFile = new File(downloadDir, "Pokedex-Scanner-v" + version + ".apk");
                        // An existing file with that name is deleted first; if the deletion fails,
                        // the download is not started.
                        if (activity.updateFile.exists() && !activity.updateFile.delete()) {
                            throw new IllegalStateException("Altes Update nicht l\u00f6schbar");
                        }
                        // The hash, the version and a cleared ready flag are set before
                        // enqueueing; if enqueue throws, the catch calls resetUpdateState(false).
                        activity.updateHash = hash;
                        activity.updateVersion = version;
                        activity.updateReady = false;
                        // The download is allowed over metered networks but not while roaming. Its
                        // notification stays after completion, and the file lands at updateFile
                        // with the APK MIME type.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl))
                                .setTitle("Pok\u00e9dex Scanner Update " + version)
                                .setDescription("Neue Version wird sicher geladen").setAllowedOverMetered(true)
                                .setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                .setDestinationUri(Uri.fromFile(activity.updateFile))
                                .setMimeType("application/vnd.android.package-archive");
                        activity.downloadId = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        // The download id, version, path and hash go together into the activity's
                        // private preferences under the update_ keys, mirroring the fields set
                        // above.
                        activity.getPreferences(Context.MODE_PRIVATE).edit().putLong("update_download_id", activity.downloadId)
                                .putInt("update_version", version)
                                .putString("update_path", activity.updateFile.getAbsolutePath())
                                .putString("update_hash", hash)
                                .apply();
                        activity.updateButton.setEnabled(true);
                        activity.updateButton.setText("L\u00c4DT \u2026");
                        Toast.makeText(activity, "Update " + version + " wird geladen", Toast.LENGTH_LONG).show();
                        // Start polling the download status
                        // Removing first keeps a single pending poll, so repeated starts do not
                        // stack pollers. The first check runs after 1.5 s.
                        activity.mainHandler.removeCallbacks(activity.progressPoller);
                        activity.mainHandler.postDelayed(activity.progressPoller, 1500L);
                    } catch (Exception e) {
                        // Any failure from the directory lookup through the enqueue lands here,
                        // and the button is restored so the user can try again.
                        activity.resetUpdateState(false);
                        activity.updateButton.setEnabled(true);
                        activity.updateButton.setText("UPDATE");
                        Toast.makeText(activity, "Update-Download konnte nicht gestartet werden", Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            default: {
                // The static resolver computes the value from the request held in extra; owner
                // then receives it together with the version passed to the constructor.
                int value = ValueResolver.resolveValue((ValueRequest) this.extra);
                ((IntResultCallback) this.owner).deliver(value, this.version);
                return;
            }
        }
    }
}
