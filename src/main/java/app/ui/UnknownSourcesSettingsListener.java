/*
 * Opens the system screen where the user can let this app install packages from unknown sources;
 * the package: URI points that screen at this app.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import de.cyvilor.pokedexscanner.MainActivity;

public final class UnknownSourcesSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public UnknownSourcesSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                Uri.parse("package:" + this.activity.getPackageName())));
    }
}
