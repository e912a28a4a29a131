// Stand-in for CameraX's ML Kit analyzer: runs the recognizer on each frame and hands the result to the consumer on the consumer's executor.
package androidx.camera.mlkit.vision;

import androidx.core.util.Consumer;

import com.google.mlkit.vision.text.TextRecognizer;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class MlKitAnalyzer implements Consumer, Runnable {
    public final TextRecognizer recognizer;
    public final Executor executor;
    public final Consumer consumer;
    public final Result result;

    public MlKitAnalyzer(TextRecognizer recognizer, Executor executor, Consumer consumer, Result result) {
        this.recognizer = recognizer;
        this.executor = executor;
        this.consumer = consumer;
        this.result = result;
    }

    // Analyses one frame.
    @Override
    public final void accept(Object frame) {
        Result frameResult = new Result();
        try {
            frameResult.values.put(recognizer, recognizer.process(frame));
        } catch (RuntimeException e) {
            frameResult.throwables.put(recognizer, e);
        }
        executor.execute(new MlKitAnalyzer(recognizer, executor, consumer, frameResult));
    }

    // Delivers one frame's result.
    @Override
    public final void run() {
        consumer.accept(result);
    }

    // Each detector's value or failure for one frame.
    public static final class Result {
        public final HashMap values = new HashMap();
        public final HashMap throwables = new HashMap();
    }
}
