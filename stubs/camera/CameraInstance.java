// Stand-in for the camera device behind CameraX: a run or a test shows it what the lens sees (a card's text as ML Kit's Text) with see(), and each such frame goes to the bound analyzer on the analysis executor.
package camera;

import androidx.core.util.Consumer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import listenable.ProviderFuture;

import preview.PreviewView;

public abstract class CameraInstance implements Runnable {
    public ProviderFuture result;
    public PreviewView preview;
    public Executor executor;
    public Consumer analyzer;
    public final ConcurrentLinkedQueue frames = new ConcurrentLinkedQueue();

    public final void see(Object frame) {
        frames.add(frame);
        executor.execute(this);
    }

    // Analyses the oldest frame not yet analysed.
    @Override
    public final void run() {
        analyzer.accept(frames.poll());
    }
}
