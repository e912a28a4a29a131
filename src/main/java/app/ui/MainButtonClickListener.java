/*
 * Sends a button click to MainActivity, based on the action number the listener was built with.
 */
package app.ui;

import android.view.View;

import de.cyvilor.pokedexscanner.MainActivity;

/**
 * Action 0 is the update button. Every other action opens the profile dialog.
 */
public final class MainButtonClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainButtonClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // The update branch is checked in order: a ready update is installed. A download id of 0
        // or more means a download is queued, so only its progress is checked. Otherwise a new
        // check starts.
        switch (this.action) {
            case 0:
                if (activity.updateReady) {
                    activity.openInstaller();
                } else if (activity.downloadId >= 0L) {
                    activity.checkDownloadProgress();
                } else {
                    activity.runOnUiThread(new androidx.activity.ActivityRunnable(activity, 7));
                    // Mode 2 reaches UpdateCheckTask's network branch, which runs on the
                    // background executor; true makes its result show a toast.
                    UpdateCheckTask task = new UpdateCheckTask(activity, true, 2);
                    activity.backgroundExecutor.execute(task);
                }
                return;
            default:
                activity.showProfileDialog();
        }
    }
}
