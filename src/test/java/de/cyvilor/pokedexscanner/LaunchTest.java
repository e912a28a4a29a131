/*
 * Checks the first launch: the screen and profile dialog texts when no profile is stored, the hint
 * shown after camera access is refused, and dispatch of a back press to an enabled callback rather
 * than the fallback.
 */
package de.cyvilor.pokedexscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.ActivityRunnable;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import java.util.List;

import org.junit.Test;

public class LaunchTest extends AppTestSupport {
    @Test
    public void showsScannerScreenAndOpensProfileDialogWithoutStoredProfile() throws Exception {
        MainActivity activity = start(true);
        List<String> texts = texts(activity);
        // containsAll ignores order and any extra texts; the dialog's texts are included because
        // texts() adds the open dialog.
        assertTrue(texts.toString(), texts.containsAll(List.of("Profil wird geladen \u2026", "Version 1.0.5", "UPDATE", "PROFIL",
                "Karte in den Rahmen halten", "?", "Bereit", "Pok\u00e9dex-Profil", "LADEN", "ABBRECHEN")));
    }

    @Test
    public void refusedCameraAsksForAccess() throws Exception {
        MainActivity activity = start(false);
        // The refusal is delivered by calling the result method directly, without going through a
        // permission prompt.
        activity.onRequestPermissionsResult(41, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Kamerazugriff wird zum Scannen ben\u00f6tigt", activity.hintText.getText().toString());
    }

    @Test
    public void backGoesToTheTopmostEnabledCallbackInsteadOfTheFallback() {
        // A one-element array lets the anonymous callback record the call.
        boolean[] handled = {false};
        OnBackPressedCallback callback = new OnBackPressedCallback() {
            @Override
            public void handleOnBackPressed() {
                handled[0] = true;
            }
        };
        callback.isEnabled = true;
        // onBackPressed calls callback.handler, so the handler must point at the callback for its
        // method to run.
        callback.handler = callback;
        // The fallback needs an activity, so running it would throw.
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(new ActivityRunnable(null, 3));
        dispatcher.onBackPressedCallbacks.addLast(callback);
        dispatcher.onBackPressed();
        assertTrue(handled[0]);
    }
}
