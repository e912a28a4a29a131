/*
 * Drives MainActivity's card recognition with made-up ML Kit results and checks what the result
 * panel shows. line() and card() build Text frames in which only the line height and text vary.
 * scan() hands one frame straight to TaskCallback, while the first test sends frames through the
 * camera provider's camera instead. withCatalogue() fills the catalogue directly, startOver()
 * clears the per-card state between cases, and result() joins four result views into one string.
 * Together the tests fix the matching rules: whole words or near names, two agreeing frames to
 * show a card, and three misses to drop a candidate.
 */
package de.cyvilor.pokedexscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.mlkit.vision.MlKitAnalyzer;

import app.scan.TaskCallback;
import app.ui.ProfileInfo;

import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ScanTest extends AppTestSupport {
    /** A line of words, all with the line's box. */
    public static Text.Line line(String text, int height) {
        List<Text.Element> words = new ArrayList<>();
        // Splitting on single spaces means two spaces in a row produce an empty word with a
        // zero-width box.
        for (String word : text.split(" ")) {
            words.add(new Text.Element(word, new Rect(0, 100, 40 * word.length(), 100 + height)));
        }
        return new Text.Line(text, new Rect(0, 100, 40 * text.length(), 100 + height), words.toArray(new Text.Element[0]));
    }

    public static Text card(Text.Line... lines) {
        // All lines go into a single text block, however many are given.
        return new Text(new Text.TextBlock(lines));
    }

    /** Hands one recognised frame to the app's result callback, as the analyzer does. */
    public static void scan(MainActivity activity, Text text) {
        MlKitAnalyzer.Result result = new MlKitAnalyzer.Result();
        // The text is keyed by the activity's own recognizer, which is the key TaskCallback reads;
        // a result without that key is refused, as resultsWithoutTheRecognizerAreRefused shows.
        result.values.put(activity.textRecognizer, text);
        new TaskCallback(activity, 4).accept(result);
    }

    public static MainActivity withCatalogue(String... entries) throws Exception {
        MainActivity activity = start(true);
        // Entries come in fours: German name, English name, then two strings, of which the first
        // also decides ownership (non-null means owned). Ids are i + 1, so successive entries get
        // 1, 5, 9 and so on; a count not divisible by four runs off the array.
        for (int i = 0; i < entries.length; i += 4) {
            activity.catalogue.add(new ProfileInfo(i + 1, entries[i], entries[i + 1], entries[i + 2] != null,
                    entries[i + 2], entries[i + 3]));
        }
        return activity;
    }

    /** Forgets the card on display and the last match, as a newly loaded profile does. */
    public static void startOver(MainActivity activity) {
        activity.shownId = -1;
        activity.lastMatchId = -1;
        // Bereit is the status text these tests read as no card shown.
        activity.statusText.setText("Bereit");
    }

    public static String result(MainActivity activity) {
        // Yields "badge status / detection / variant", so one assertion covers the whole panel.
        return activity.resultBadge.getText() + " " + activity.statusText.getText() + " / " + activity.detectionText.getText()
                + " / " + activity.variantText.getText();
    }

    @Test
    public void cameraFramesShowWhetherTheCardIsOwned() throws Exception {
        // Slots 0 and 3 of the 1025 entries are replaced, so ids 1 and 4 carry the names used
        // below, with id 4 owned and marked holo.
        JSONArray entries = catalogue(1025);
        entries.put(0, new JSONObject().put("id", 1).put("name_de", "Bisasam").put("name_en", "Bulbasaur").put("owned", false));
        entries.put(3, new JSONObject().put("id", 4).put("name_de", "Glumanda").put("name_en", "Charmander").put("owned", true)
                .put("rarity", "holo"));
        // Serving this list for the stored profile Ash is what gives the activity its catalogue in
        // this test, instead of withCatalogue().
        serve("static/android/catalog-ash.json", entries.toString());
        storeProfile("Ash");
        MainActivity activity = start(true);
        Text glumanda = card(line("Glumanda", 60), line("KP 70", 30));
        ProcessCameraProvider.instance.lifecycleCameraProvider.camera.see(glumanda);
        settle(activity);
        // One frame is not enough: the badge still shows ? until a second frame agrees.
        assertEquals("?", activity.resultBadge.getText().toString());
        ProcessCameraProvider.instance.lifecycleCameraProvider.camera.see(glumanda);
        settle(activity);
        // After the second frame the owned card gets the × badge, its German name, the owned note
        // and the variant taken from holo, and the panel takes the colour asserted next.
        assertEquals("\u00d7 Glumanda / Schon vorhanden / Variante: Holo", result(activity));
        assertEquals(Color.rgb(139, 49, 49), ((ColorDrawable) activity.resultPanel.getBackground()).getColor());
        assertEquals("Erkannt \u00b7 n\u00e4chste Karte zeigen", activity.hintText.getText().toString());

        // The English name inside a longer line still matches as a whole word, and the panel shows
        // the German name; two frames sent before one settle are enough.
        ProcessCameraProvider.instance.lifecycleCameraProvider.camera.see(card(line("Basis Bulbasaur", 60)));
        ProcessCameraProvider.instance.lifecycleCameraProvider.camera.see(card(line("Basis Bulbasaur", 60)));
        settle(activity);
        assertEquals("\u2713 Bisasam / Noch nicht vorhanden / Variante: noch nicht erfasst", result(activity));
        assertEquals(Color.rgb(35, 116, 82), ((ColorDrawable) activity.resultPanel.getBackground()).getColor());
    }

    @Test
    public void namesMatchAsWholeWordsOrCloselyEnoughAndUnlikeAnyOther() throws Exception {
        // Abcdefgh and Abcdefgx differ in one letter, so a text one letter away from both cannot
        // pick either.
        MainActivity activity = withCatalogue("Glumanda", "Charmander", null, null, "Abcdefgh", "Abcdefgh", null, null,
                "Abcdefgx", "Abcdefgx", null, null);
        // Each row is scanned text and expected status. The English name maps to Glumanda, and a
        // name buried inside a longer word does not count. One wrong letter in eight (similarity
        // 0.875) matches, but two wrong (0.75) do not. Abcdefgz is 0.875 from both close names and
        // so matches neither.
        String[][] cases = {
                {"Charmander", "Glumanda"},
                {"Superglumanda", "Bereit"},
                {"Glumandu", "Glumanda"},
                {"Glumxndu", "Bereit"},
                {"Abcdefgz", "Bereit"},
        };
        for (String[] c : cases) {
            // Reset before each case, so frames from the previous case don't count toward this
            // one.
            startOver(activity);
            scan(activity, card(line(c[0], 60)));
            scan(activity, card(line(c[0], 60)));
            assertEquals(c[0], c[1], activity.statusText.getText().toString());
        }
        // After the last case, with text seen but no name matched, the hint says a name is being
        // sought.
        assertEquals("Text erkannt \u00b7 suche Pok\u00e9mon-Name \u2026", activity.hintText.getText().toString());
    }

    @Test
    public void evolutionLinesAndSmallTextAreNotCandidates() throws Exception {
        MainActivity activity = withCatalogue("Glumanda", "Charmander", null, null);
        // Lines saying what the card evolves from are skipped, even though the name stands in them
        // as a whole word.
        scan(activity, card(line("Entwickelt sich aus Glumanda", 60)));
        scan(activity, card(line("Evolves from Glumanda", 60)));
        assertEquals(-1, activity.lastMatchId);
        // Height is judged against the tallest line: at 67 against 100 the name line is ignored
        // and at 68 it counts, so the cutoff lies between 0.67 and 0.68. lastMatchId is set by a
        // single frame, before any card is shown.
        scan(activity, card(line("Basis Pokemon", 100), line("Glumanda", 67)));
        assertEquals(-1, activity.lastMatchId);
        scan(activity, card(line("Basis Pokemon", 100), line("Glumanda", 68)));
        assertEquals(1, activity.lastMatchId);
    }

    @Test
    public void twoAgreeingFramesShowACardAndThreeMissesStartOver() throws Exception {
        MainActivity activity = withCatalogue("Glumanda", "Charmander", null, null);
        Text glumanda = card(line("Glumanda", 60));
        Text nothing = card(line("KP 70", 60));
        scan(activity, glumanda);
        // A single frame only records a candidate, so the status stays Bereit.
        assertEquals("Bereit", activity.statusText.getText().toString());
        scan(activity, nothing);
        scan(activity, nothing);
        // Two misses between agreeing frames are tolerated: the second Glumanda frame shows the
        // card.
        scan(activity, glumanda);
        assertEquals("Glumanda", activity.statusText.getText().toString());

        startOver(activity);
        scan(activity, glumanda);
        // Three misses drop the candidate, so the next Glumanda frame starts over and one more is
        // needed.
        scan(activity, nothing);
        scan(activity, nothing);
        scan(activity, nothing);
        scan(activity, glumanda);
        assertEquals("Bereit", activity.statusText.getText().toString());
        scan(activity, glumanda);
        assertEquals("Glumanda", activity.statusText.getText().toString());
    }

    @Test
    public void ownedCardsNameTheirVariant() throws Exception {
        // The variant label comes from the third and fourth strings: with standard, the third
        // picks Normal or Reverse Holo, while vmax, radiant and other each map to their own label.
        MainActivity activity = withCatalogue("Aaaaaa", "Aaaaaa", "normal", "standard", "Bbbbbb", "Bbbbbb", "reverse_holo", "standard",
                "Cccccc", "Cccccc", "special", "vmax", "Dddddd", "Dddddd", "special", "radiant", "Eeeeee", "Eeeeee", "special", "other");
        String[] variants = {"Normal", "Reverse Holo", "VMAX", "Strahlend", "EX / GX / V / \u2026"};
        for (int i = 0; i < variants.length; i++) {
            // There is no startOver in this loop, because two frames of a different name replace
            // the card on display.
            String name = ((ProfileInfo) activity.catalogue.get(i)).name;
            scan(activity, card(line(name, 60)));
            scan(activity, card(line(name, 60)));
            assertEquals("Variante: " + variants[i], activity.variantText.getText().toString());
        }
    }

    @Test
    public void resultsWithoutTheRecognizerAreRefused() throws Exception {
        MainActivity activity = withCatalogue("Glumanda", "Charmander", null, null);
        assertThrows(IllegalArgumentException.class, () -> new TaskCallback(activity, 4).accept(new MlKitAnalyzer.Result()));
    }

    @Test
    public void cameraFailuresOtherThanCode3AreThrownUnchanged() {
        IllegalStateException failure = new IllegalStateException("Kamera belegt");
        // The very same exception object must come back out, not a wrapper; the null constructor
        // arguments are not touched on this path.
        assertSame(failure, assertThrows(IllegalStateException.class,
                () -> new androidx.camera.lifecycle.CameraTaskFunction((capture.CaptureController) null, null, null, null).invoke(failure)));
    }

    @Test
    public void similarityIsOneLessTheScaledEditDistance() {
        // kitten to sitting takes 3 edits and the longer word has 7 letters, so 1 - 3/7 ≈ 0.5714.
        // Against an empty string the distance equals the length, giving 0. Two empty strings give
        // 0/0, which is NaN, and JUnit counts NaN equal to NaN.
        assertEquals(0.5714, MainActivity.similarity("kitten", "sitting"), 1e-4);
        assertEquals(1.0, MainActivity.similarity("glumanda", "glumanda"), 0);
        assertEquals(0.0, MainActivity.similarity("abc", ""), 0);
        assertEquals(Double.NaN, MainActivity.similarity("", ""), 0);
    }
}
