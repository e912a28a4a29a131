// Stand-in for CameraX's ML Kit analyzer: runs the recognizer on each frame and hands the result to the consumer on the consumer's executor.
package Y;

import com.google.mlkit.vision.text.TextRecognizer;

import java.util.concurrent.Executor;

public final class b_2 implements q0.a_2, Runnable {
    public final TextRecognizer recognizer;
    public final Executor executor;
    public final q0.a_2 consumer;
    public final c_2 result;

    public b_2(TextRecognizer recognizer, Executor executor, q0.a_2 consumer, c_2 result) {
        this.recognizer = recognizer;
        this.executor = executor;
        this.consumer = consumer;
        this.result = result;
    }

    // Analyses one frame.
    @Override
    public final void a(Object frame) {
        c_2 frameResult = new c_2();
        try {
            frameResult.a.put(recognizer, recognizer.process(frame));
        } catch (RuntimeException e) {
            frameResult.b.put(recognizer, e);
        }
        executor.execute(new b_2(recognizer, executor, consumer, frameResult));
    }

    // Delivers one frame's result.
    @Override
    public final void run() {
        consumer.a(result);
    }
}
