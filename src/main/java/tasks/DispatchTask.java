/*
 * Runs one of three MainActivity steps chosen by kind, and the type of value depends on the kind:
 * a profile name, a wrapped camera-provider future or a status string. The catalogue step tries
 * the server first and falls back to the cached file, writing the server's copy to the cache only
 * after parseCatalog accepts it. Failures of that step are reported by posting a kind 25 instance
 * to the UI thread.
 */
package tasks;

import androidx.camera.lifecycle.LifecycleCameraProvider;
import androidx.camera.mlkit.vision.MlKitAnalyzer;

import app.scan.TaskCallback;

import compat.ContextHelper;

import de.cyvilor.pokedexscanner.MainActivity;

import futures.FutureWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Kind 23 loads a profile's catalogue on the background executor, kind 24 binds the camera once its
 * provider future is done, and kind 25 shows value in statusText on the UI thread.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Object value;

    public DispatchTask(int kind, MainActivity activity, Object value) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 23: {
                String profile = (String) this.value;
                // The same name serves as the last part of the URL and as the private cache file,
                // so profile Kai.S fetches and stores catalog-kai_s.json.
                String fileName = MainActivity.catalogFileName(profile);
                String json;
                try {
                    json = MainActivity.fetchJson("https://updates.example/static/android/" + fileName);
                    // If parseCatalog throws, for example on a wrong entry count, the server's
                    // text is dropped and the cache is tried, just as when the fetch fails.
                    activity.parseCatalog(profile, json, false);
                } catch (Exception e) {
                    // Offline, a server error or a refused catalogue: the cached copy is used instead.
                    try {
                        activity.parseCatalog(profile, activity.readCatalog(profile), true);
                    } catch (Exception cacheFailure) {
                        activity.runOnUiThread(new DispatchTask(25, activity, "Profil konnte nicht geladen werden"));
                    }
                    // Returning here means a catalogue read from the cache is never written back
                    // over itself.
                    return;
                }
                // Only a catalogue that parsed replaces the cache.
                try (FileOutputStream stream = activity.openFileOutput(fileName, 0)) {
                    stream.write(json.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // The loaded catalogue stays in use; only the offline copy is not renewed.
                }
                return;
            }
            case 24:
                try {
                    // get() waits for the provider; a failed or interrupted future lands in the
                    // catch and shows the camera message.
                    LifecycleCameraProvider provider = (LifecycleCameraProvider) ((FutureWrapper) this.value).future.get();
                    // Frames are analysed on ioExecutor; each result reaches TaskCallback on the UI thread.
                    provider.bindToLifecycle(activity.previewView, activity.ioExecutor,
                            new MlKitAnalyzer(activity.textRecognizer, ContextHelper.getMainExecutor(activity),
                                    new TaskCallback(activity, 4), null));
                } catch (Exception e) {
                    activity.hintText.setText("Kamera konnte nicht gestartet werden");
                }
                return;
            default:
                // Any kind other than 23 and 24 ends here and expects value to be a String.
                activity.statusText.setText((String) this.value);
        }
    }
}
