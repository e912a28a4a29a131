/*
 * Runs one update step against a MainActivity held as an untyped target, with the kind number
 * fixed at construction choosing the branch. Kind 2 is the only branch meant for a background
 * thread; it never touches views and instead posts a fresh instance of this class with kind 4 or 5
 * back to the UI thread, so the check and its visible outcome share one type. Kind 5 and the
 * default branch change widgets.
 */
package androidx.activity;

import android.widget.Toast;

import de.cyvilor.pokedexscanner.MainActivity;

/**
 * Update steps of MainActivity, by kind. Kind 3 polls the download, kind 7 shows that a check
 * runs, kind 2 verifies the downloaded file on the background executor and hands the outcome to
 * kind 4 (match) or kind 5 (mismatch) on the UI thread.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Casting a null target succeeds, so a null activity fails only when a branch first
        // dereferences it.
        MainActivity activity = (MainActivity) this.target;
        switch (this.kind) {
            case 2:
                boolean matches;
                try {
                    // String.equals is case sensitive, so updateHash must use the same letter case
                    // as sha256Hex's output or a correct file counts as a mismatch.
                    matches = MainActivity.sha256Hex(activity.updateFile).equals(activity.updateHash);
                } catch (Exception e) {
                    // A file that cannot be read counts as a mismatch.
                    matches = false;
                }
                // The verdict is not acted on here because kinds 4 and 5 touch views, which this
                // background thread must not do.
                activity.runOnUiThread(new ActivityRunnable(activity, matches ? 4 : 5));
                return;
            case 3:
                activity.checkDownloadProgress();
                return;
            case 4:
                activity.updateReady = true;
                activity.openInstaller();
                return;
            case 5:
                activity.resetUpdateState(true);
                Toast.makeText(activity, "Update-Prüfsumme falsch · Datei gelöscht", Toast.LENGTH_LONG).show();
                return;
            // Any kind not handled above ends here, not only 7.
            default:
                // The button stays disabled until UpdateCheckTask modes 0 or 1, or a download, enable it.
                activity.updateButton.setEnabled(false);
                activity.updateButton.setText("PRÜFE …");
        }
    }
}
