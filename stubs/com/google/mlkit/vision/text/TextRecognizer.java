// Stand-in for ML Kit's on-device text recognizer (no OCR here): the stand-in camera's frames already carry the card's text as a Text, which process reads off; a closed recognizer reads nothing.
package com.google.mlkit.vision.text;

public final class TextRecognizer {
    public boolean closed;

    /**
     * Returns the frame cast to Text at once, where ML Kit takes an InputImage and returns a Task
     * of Text.
     */
    public final Text process(Object frame) {
        if (closed) {
            throw new IllegalStateException("Recognizer is closed");
        }
        return (Text) frame;
    }

    public final void close() {
        closed = true;
    }
}
