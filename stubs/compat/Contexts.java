// Stand-in for CameraX's context utility: the application context behind an activity.
package compat;

import android.content.Context;

import de.cyvilor.pokedexscanner.MainActivity;

public final class Contexts {
    public static Context of(MainActivity activity) {
        return activity.getApplicationContext();
    }
}
