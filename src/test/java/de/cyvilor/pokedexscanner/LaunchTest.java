package de.cyvilor.pokedexscanner;

import static de.cyvilor.pokedexscanner.AppTestSupport.start;
import static de.cyvilor.pokedexscanner.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public UpdateServer server;

    @Before
    public void serve() throws Exception {
        server = new UpdateServer(folder.getRoot());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsScannerScreenAndOpensProfileDialogWithoutStoredProfile() throws Exception {
        MainActivity activity = start(true);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Profil wird geladen \u2026", "Version 1.0.5", "UPDATE", "PROFIL",
                "Karte in den Rahmen halten", "?", "Bereit", "Pok\u00e9dex-Profil", "LADEN", "ABBRECHEN")));
    }

    @Test
    public void refusedCameraAsksForAccess() throws Exception {
        MainActivity activity = start(false);
        activity.onRequestPermissionsResult(41, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Kamerazugriff wird zum Scannen ben\u00f6tigt", activity.hintText.getText().toString());
    }
}
