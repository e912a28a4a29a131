/*
 * One Consumer type serves five unrelated callbacks, and the kind fixed at construction picks
 * which body runs and how target is cast: a main-thread check for a surface event, fan-out of a
 * rotation to each registered listener, a surface-release notice, forwarding of a surface result,
 * and, for any other kind, handling of a text-recognition result for the scanning activity. The
 * last path turns recognized lines and words into records and drops them by height and by
 * evolution phrases. It matches what is left against a snapshot of the activity's catalogue, first
 * by whole words and then by similarity scoring. It then updates the activity's frame counters,
 * and it updates the result views only once two consecutive frames agree on one profile.
 */
package app.scan;

import app.ui.ProfileInfo;
import app.ui.ProfileRecord;
import app.ui.ScoredProfile;
import app.ui.ProfileScoreSelector;
import app.ui.ProfileFlagInverter;
import app.ui.ScoreExtractor;
import app.ui.DifferentProfileIdPredicate;
import app.ui.UnflaggedPredicate;

import android.graphics.Color;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.camera.mlkit.vision.MlKitAnalyzer;
import androidx.core.util.Consumer;

import camera.CameraSupport;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;

import de.cyvilor.pokedexscanner.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import rotation.RotationDispatch;
import rotation.RotationInfo;
import rotation.RotationKey;
import rotation.RotationListener;
import rotation.Rotations;

import surface.SurfaceEvent;
import surface.SurfaceReleaseListener;
import surface.SurfaceRequest;
import surface.SurfaceResult;
import surface.SurfaceResultConsumer;

public final class TaskCallback implements Consumer {

  public final int kind;
  public final Object target;

  /**
   * The type of target must suit the kind, because each branch casts it; a mismatched pair throws
   * ClassCastException only when accept runs.
   */
  public TaskCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  // Each kind selects a separate callback body sharing this class.
  @Override
  public final void accept(Object value) {
    switch (this.kind) {
      case 0:
        {
          SurfaceEvent event = (SurfaceEvent)value;
          ((SurfaceRequest)this.target).getClass();
          CameraSupport.checkMainThread();
          return;
        }
      case 1:
        {
          // The rotation is offset by each key's offsetDegrees and mirrored when it is mirrored, so
          // every handler gets its own value.
          RotationInfo info = (RotationInfo)value;
          for (Map.Entry entry : (Set<Map.Entry>) ((Map)this.target).entrySet()) {
            int rotation = info.degrees - ((RotationKey)entry.getKey()).offsetDegrees;
            if (((RotationKey)entry.getKey()).mirrored) {
              rotation = -rotation;
            }

            // Example: degrees 90 with offset 180 gives -90, and a mirrored key turns it into 90
            // before Rotations.normalize brings it into range.
            int normalized = Rotations.normalize(rotation);
            RotationListener handler = (RotationListener)entry.getValue();
            handler.getClass();
            // Each listener gets its own dispatch through CameraSupport.run, so one handler's work
            // is queued apart from the others.
            CameraSupport.run(new RotationDispatch(handler, normalized, -1));
          }

          return;
        }
      case 2:
        {
          SurfaceResult surfaceResult = (SurfaceResult)value;
          // value is cast only to check its type, and a value of another type throws
          // ClassCastException here; a null listener makes this branch only log.
          CameraSupport.log("SurfaceViewImpl", "Safe to release surface.");
          SurfaceReleaseListener listener = (SurfaceReleaseListener)this.target;
          if (listener != null) {
            listener.onSurfaceReleased();
          }

          return;
        }
      case 3:
        {
          ((SurfaceResultConsumer)this.target).accept((SurfaceResult)value);
          return;
        }
      default:
        {
          MainActivity activity = (MainActivity)this.target;
          MlKitAnalyzer.Result result = (MlKitAnalyzer.Result)value;
          TextRecognizer recognizer = activity.textRecognizer;
          HashMap values = result.values;
          // checkArgument throws IllegalArgumentException when the recognizer has neither a result
          // nor an error entry; an error entry alone passes and leaves text null, which ends the
          // frame below.
          Preconditions.checkArgument(values.containsKey(recognizer) || result.throwables.containsKey(recognizer),
                  "The detector does not exist");
          Text text = (Text)values.get(recognizer);
          // The catalogue is read under its own monitor, here and again for the snapshot; no text
          // or an empty catalogue ends the frame without touching any counter or view.
          synchronized (activity.catalogue) {
            if (text == null || activity.catalogue.isEmpty()) {
              return;
            }
          }

          // Each line adds one record with element false, followed by one record per word with
          // element true, and each word record takes its line's evolution flag.
          ArrayList records = new ArrayList<>();
          for (Text.TextBlock block : text.getTextBlocks()) {
            for (Text.Line line : block.getLines()) {
              String normalized = MainActivity.normalizeName(line.getText());
              boolean evolutionLine = normalized.contains("entwickelt sich aus") || normalized.contains("entwicklung aus")
                      || normalized.contains("evolves from") || normalized.contains("evolution from");
              String lineText = line.getText();
              Rect lineBox = line.getBoundingBox();
              // A missing bounding box gives height 0, which the height test below always lets
              // through.
              int lineHeight = lineBox == null ? 0 : lineBox.height();
              int lineTop = lineBox == null ? Integer.MAX_VALUE : lineBox.top;
              records.add(new ProfileRecord(lineText, lineHeight, lineTop, evolutionLine, false));
              for (Text.Element element : line.getElements()) {
                String elementText = element.getText();
                Rect elementBox = element.getBoundingBox();
                int elementHeight = elementBox == null ? 0 : elementBox.height();
                int elementTop = elementBox == null ? Integer.MAX_VALUE : elementBox.top;
                records.add(new ProfileRecord(elementText, elementHeight, elementTop, evolutionLine, true));
              }
            }
          }

          ProfileInfo match;
          // Prefer a whole-word name match, then fall back to fuzzy scoring.
          found: {
            if (!records.isEmpty()) {
              // maxHeight is the largest value ProfileScoreSelector(0) returns over the records
              // UnflaggedPredicate accepts; when none are accepted it is 0, and that turns the
              // height test off.
              int maxHeight = records.stream().filter(new UnflaggedPredicate()).mapToInt(new ProfileScoreSelector(0)).max().orElse(0);
              ArrayList candidates = new ArrayList<>();
              for (Object item : records) {
                ProfileRecord record = (ProfileRecord)item;
                String normalized = MainActivity.normalizeName(record.text);
                // Example: with maxHeight 50 the threshold is 34.0, so a height of 34 passes and
                // 33 fails.
                boolean tallEnough = maxHeight == 0 || record.height == 0 || record.height >= maxHeight * 0.68;
                // Records flagged as evolution lines, and texts shorter than three normalized
                // characters, are dropped; the candidates keep the normalized text.
                if (!record.evolutionLine && tallEnough && normalized.length() >= 3) {
                  candidates.add(new ProfileRecord(normalized, record.height, record.top, false, record.element));
                }
              }

              // Candidates are ordered by ProfileScoreSelector(1) descending, then by
              // ProfileFlagInverter, then by ProfileScoreSelector(2) ascending; earlier candidates
              // get first chance at the whole-word match.
              candidates.sort(Comparator.comparingInt(new ProfileScoreSelector(1)).reversed().thenComparing(new ProfileFlagInverter())
                      .thenComparingInt(new ProfileScoreSelector(2)));
              List catalogue;
              synchronized (activity.catalogue) {
                // The copy is made under the lock so that the matching below walks a fixed
                // snapshot; requireNonNull throws on a null catalogue entry.
                ArrayList entries = activity.catalogue;
                ArrayList copy = new ArrayList<>(entries.size());
                for (Object entry : entries) {
                  Objects.requireNonNull(entry);
                  copy.add(entry);
                }
                catalogue = Collections.unmodifiableList(copy);
              }

              for (Object item : candidates) {
                ProfileRecord candidate = (ProfileRecord)item;
                // Spaces on both sides make a name match only as whole words: candidate "abc def"
                // contains " def ", but "abcdef" does not.
                String padded = " " + candidate.text + " ";
                Iterator iterator = catalogue.iterator();
                while (iterator.hasNext()) {
                  match = (ProfileInfo)iterator.next();
                  if (padded.contains(" " + match.normalizedName + " ") || padded.contains(" " + match.normalizedEnglishName + " ")) {
                    // Leaving the labeled block keeps match on the entry that hit, so the first
                    // candidate in sort order, and within it the first catalogue entry, wins.
                    break found;
                  }
                }
              }

              ArrayList scored = new ArrayList<>();
              for (Object item : candidates) {
                ProfileRecord candidate = (ProfileRecord)item;
                for (ProfileInfo entry : (List<ProfileInfo>) catalogue) {
                  // Each candidate is scored against both names of every entry, and each pair
                  // below 0.72 is dropped, so one profile can appear several times in scored.
                  double score = Math.max(MainActivity.similarity(candidate.text, entry.normalizedName),
                          MainActivity.similarity(candidate.text, entry.normalizedEnglishName));
                  if (score >= 0.72) {
                    scored.add(new ScoredProfile(entry, score));
                  }
                }
              }

              scored.sort(Comparator.comparingDouble(new ScoreExtractor()).reversed());
              // A match needs a top score of at least 0.84, and the runner-up (the first entry, in
              // descending score order, that DifferentProfileIdPredicate accepts for best) must
              // trail by at least 0.09. With best 0.90, a runner-up of 0.80 keeps the match and
              // 0.85 clears it.
              if (!scored.isEmpty() && !(((ScoredProfile)scored.get(0)).score < 0.84)) {
                ScoredProfile best = (ScoredProfile)scored.get(0);
                ScoredProfile runnerUp = (ScoredProfile)scored.stream().filter(new DifferentProfileIdPredicate(best)).findFirst().orElse(null);
                if (runnerUp == null || runnerUp.score <= best.score - 0.09) {
                  match = best.profile;
                } else {
                  match = null;
                }
              } else {
                match = null;
              }
            } else {
              match = null;
            }
          }

          if (match == null) {
            // framesWithoutMatch counts consecutive frames without a match; after 3, the streak
            // below is reset so the next match starts over.
            if (++activity.framesWithoutMatch >= 3) {
              activity.lastMatchId = -1;
              activity.agreeingFrames = 0;
            }

            // The searching hint appears only when some text was read and no profile is shown yet.
            if (!records.isEmpty() && activity.shownId == -1) {
              activity.hintText.setText("Text erkannt · suche Pokémon-Name …");
            }
          } else {
            // Any match resets the miss streak.
            activity.framesWithoutMatch = 0;
            int id = match.id;
            // agreeingFrames counts consecutive frames agreeing on the same id.
            if (id == activity.lastMatchId) {
              ++activity.agreeingFrames;
            } else {
              activity.lastMatchId = id;
              activity.agreeingFrames = 1;
            }

            // Example: two frames in a row with id 5 bring agreeingFrames to 2 and show the
            // profile; a third frame with id 5 changes nothing, because shownId is already 5.
            if (activity.agreeingFrames >= 2 && activity.shownId != id) {
              activity.shownId = id;
              boolean owned = match.owned;
              TextView badge = activity.resultBadge;
              badge.setText(owned ? "×" : "✓");
              activity.statusText.setText(match.name);
              activity.detectionText.setText(owned ? "Schon vorhanden" : "Noch nicht vorhanden");
              TextView variantView = activity.variantText;
              String variantLine;
              if (owned) {
                // For an owned profile, any rarity other than holo, reverse_holo or special,
                // including null, is labeled Normal; special is labeled from cardType.
                String variant = match.rarity;
                String variantName;
                if ("holo".equals(variant)) {
                  variantName = "Holo";
                } else if ("reverse_holo".equals(variant)) {
                  variantName = "Reverse Holo";
                } else if (!"special".equals(variant)) {
                  variantName = "Normal";
                } else {
                  // A null cardType would throw NullPointerException in this switch.
                  switch (match.cardType) {
                    case "v":
                      variantName = "V";
                      break;
                    case "vmax":
                      variantName = "VMAX";
                      break;
                    case "vstar":
                      variantName = "VSTAR";
                      break;
                    case "ex":
                      variantName = "Pokémon ex";
                      break;
                    case "gx":
                      variantName = "GX";
                      break;
                    case "ex_legacy":
                      variantName = "EX";
                      break;
                    case "break":
                      variantName = "BREAK";
                      break;
                    case "mega_ex":
                      variantName = "Mega-EX";
                      break;
                    case "radiant":
                      variantName = "Strahlend";
                      break;
                    case "tag_team_gx":
                      variantName = "TAG TEAM GX";
                      break;
                    case "prism_star":
                      variantName = "Prisma-Stern";
                      break;
                    default:
                      variantName = "EX / GX / V / …";
                      break;
                  }
                }

                variantLine = "Variante: ".concat(variantName);
              } else {
                variantLine = "Variante: noch nicht erfasst";
              }

              variantView.setText(variantLine);
              // The background follows owned, like the badge and texts above, and the hint then
              // asks for the next card.
              activity.resultPanel.setBackgroundColor(owned ? Color.rgb(139, 49, 49) : Color.rgb(35, 116, 82));
              activity.hintText.setText("Erkannt · nächste Karte zeigen");
            }
          }

          return;
        }
    }
  }
}
