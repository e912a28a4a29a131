/*
 * Covers loading a profile's catalogue: from the server at start with the result cached, from the
 * dialog with blank names ignored, from the cache when the server refuses the file or is gone, and
 * a failed load when neither is there. It also covers parseCatalog's checks and defaults and the
 * name normalisation used for file names and matching. Tests set up preferences, the private cache
 * file and the served folder before start, then settle so the background loads and their UI posts
 * have finished before any assertion.
 */
package de.cyvilor.pokedexscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import app.ui.ProfileInfo;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends AppTestSupport {
    public static void cache(String profile, String json) throws Exception {
        // Uses the same catalogFileName and private storage that readCatalog reads, so start finds
        // this copy.
        try (FileOutputStream stream = RuntimeEnvironment.getApplication().openFileOutput(MainActivity.catalogFileName(profile), 0)) {
            stream.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String stored() {
        return preferences().getString("profile", null);
    }

    @Test
    public void storedProfileLoadsFromServerAtStartAndIsCached() throws Exception {
        String json = catalogue(1025).toString();
        // The path matches what DispatchTask kind 23 fetches for Kai.S: static/android/ followed
        // by catalog-kai_s.json.
        serve("static/android/catalog-kai_s.json", json);
        storeProfile("Kai.S");
        MainActivity activity = start(true);
        // With a profile stored, start loads it directly and opens no dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("Pok\u00e9dex: Kai.S", activity.titleText.getText().toString());
        assertEquals("Karte in den Rahmen halten", activity.statusText.getText().toString());
        assertEquals("Karte in den Rahmen halten", activity.hintText.getText().toString());
        assertEquals(1025, activity.catalogue.size());
        // The cache must hold the server's text exactly as sent.
        assertEquals(json, activity.readCatalog("Kai.S"));
    }

    @Test
    public void profileDialogLoadsTypedNameAndIgnoresBlankOne() throws Exception {
        serve("static/android/catalog-ash.json", catalogue(1025).toString());
        MainActivity activity = start(true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class, null);
        // A name of only spaces counts as blank, so the status stays Bereit and nothing is loaded.
        name.setText("   ");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        settle(activity);
        assertEquals("Bereit", activity.statusText.getText().toString());
        assertTrue(activity.catalogue.isEmpty());

        activity.showProfileDialog();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The name is trimmed to Ash, which selects catalog-ash.json and is stored as the profile.
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText("  Ash ");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Checked before settle: the status shows loading while the background load has not run
        // yet.
        assertEquals("Profil wird geladen \u2026", activity.statusText.getText().toString());
        settle(activity);
        assertEquals("Pok\u00e9dex: Ash", activity.titleText.getText().toString());
        assertEquals("Ash", stored());
    }

    @Test
    public void profilButtonOpensDialogPrefilledAndCancelCloses() throws Exception {
        storeProfile("Misty");
        MainActivity activity = start(true);
        click(find(activity.getWindow().getDecorView(), Button.class, "PROFIL"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Misty", find(dialog.getWindow().getDecorView(), EditText.class, null).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedOrMissingServerCatalogueFallsBackToCache() throws Exception {
        String cached = catalogue(1025).toString();
        cache("Brock", cached);
        // The server offers 1024 entries, which parseCatalog refuses, so the cached 1025 are used
        // and the cache is left as it was.
        serve("static/android/catalog-brock.json", catalogue(1024).toString());
        storeProfile("Brock");
        MainActivity activity = start(true);
        assertEquals("Offline-Stand geladen \u00b7 Karte ruhig halten", activity.statusText.getText().toString());
        assertEquals(1025, activity.catalogue.size());
        assertEquals(cached, activity.readCatalog("Brock"));

        // With the server stopped the fetch fails outright instead of being refused, which is the
        // other way to reach the cache.
        server.stop();
        activity.backgroundExecutor.execute(new tasks.DispatchTask(23, activity, "Brock"));
        // Cleared first, so the assertion proves the second load set the offline status again.
        activity.statusText.setText("");
        settle(activity);
        assertEquals("Offline-Stand geladen \u00b7 Karte ruhig halten", activity.statusText.getText().toString());
    }

    @Test
    public void withoutServerAndCacheTheProfileIsNotLoaded() throws Exception {
        storeProfile("Gary");
        MainActivity activity = start(true);
        assertEquals("Profil konnte nicht geladen werden", activity.statusText.getText().toString());
        assertTrue(activity.catalogue.isEmpty());
        // The title keeps its loading text because no catalogue was parsed.
        assertEquals("Profil wird geladen \u2026", activity.titleText.getText().toString());
    }

    @Test
    public void catalogueMustHoldExactly1025CompleteEntriesAndDefaultsRarityAndCardType() throws Exception {
        MainActivity activity = start(true);
        // The count must be exactly 1025: one entry fewer and one more both throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> activity.parseCatalog("x", catalogue(1024).toString(), false));
        assertThrows(IllegalStateException.class, () -> activity.parseCatalog("x", catalogue(1026).toString(), false));
        JSONArray missing = catalogue(1025);
        // A missing owned field gives JSONException, so a missing field surfaces as the JSON
        // library's own error.
        missing.getJSONObject(7).remove("owned");
        assertThrows(JSONException.class, () -> activity.parseCatalog("x", missing.toString(), false));
        settle(activity);
        // None of the refused catalogues replaced the empty list.
        assertTrue(activity.catalogue.isEmpty());

        JSONArray entries = catalogue(1025);
        // Replaces entry 1, which has id 2, with a complete entry that also sets rarity and
        // card_type.
        entries.put(1, new JSONObject().put("id", 2).put("name_de", "Glumanda").put("name_en", "Charmander")
                .put("owned", true).put("rarity", "holo").put("card_type", "ex"));
        activity.parseCatalog("x", entries.toString(), false);
        settle(activity);
        ArrayList list = activity.catalogue;
        ProfileInfo plain = (ProfileInfo) list.get(0);
        ProfileInfo holo = (ProfileInfo) list.get(1);
        // Without rarity and card_type, an entry gets normal and standard.
        assertEquals("normal/standard", plain.rarity + "/" + plain.cardType);
        // The normalised names are lower case, the same form normalizeName produces.
        assertEquals("holo/ex/glumanda/charmander", holo.rarity + "/" + holo.cardType + "/" + holo.normalizedName + "/" + holo.normalizedEnglishName);
    }

    @Test
    public void namesAreNormalizedForFilesAndMatching() {
        assertEquals("catalog-kai_s.json", MainActivity.catalogFileName("Kai.S"));
        // Each character outside the kept set, here Ä, the space and the slash, becomes an
        // underscore; letters are lower-cased while hyphens and digits are kept.
        assertEquals("catalog-__b_r-1.json", MainActivity.catalogFileName("\u00c4 B/r-1"));
        // Umlauts lose their dots, ß becomes ss, the hyphen becomes a space and the exclamation
        // mark is dropped.
        assertEquals("uber grosse", MainActivity.normalizeName("\u00dcber-Gr\u00f6\u00dfe!"));
        // Leading and trailing spaces are trimmed and the double space before 12 is collapsed to
        // one.
        assertEquals("pokemon ex 12", MainActivity.normalizeName("  Pok\u00e9mon-EX  12 "));
    }
}
