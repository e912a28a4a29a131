/*
 * Applies a loaded profile to the activity: it swaps the catalogue contents, saves the profile
 * name, updates the title and status lines, and clears the scan counters.
 */
package app.ui;

import android.content.Context;

import de.cyvilor.pokedexscanner.MainActivity;

import java.util.ArrayList;

public final class ProfileLoadedUpdater implements Runnable {
    public final MainActivity activity;
    public final ArrayList profiles;
    public final String profileName;
    public final boolean offline;

    public ProfileLoadedUpdater(MainActivity activity, ArrayList profiles, String profileName, boolean offline) {
        this.activity = activity;
        this.profiles = profiles;
        this.profileName = profileName;
        this.offline = offline;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Clear and addAll run under the catalogue's lock, so code that synchronizes on the same
        // object never sees the list half replaced.
        synchronized (activity.catalogue) {
            activity.catalogue.clear();
            activity.catalogue.addAll(this.profiles);
        }
        // The name is saved under the key "profile" in the activity's private preferences; apply
        // writes it asynchronously.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("profile", this.profileName).apply();
        activity.titleText.setText("Pok\u00e9dex: " + this.profileName);
        activity.statusText.setText(this.offline ? "Offline-Stand geladen \u00b7 Karte ruhig halten" : "Karte in den Rahmen halten");
        // Reset the scan state for the newly loaded profile
        activity.shownId = -1;
        activity.lastMatchId = -1;
        activity.agreeingFrames = 0;
        activity.framesWithoutMatch = 0;
    }
}
