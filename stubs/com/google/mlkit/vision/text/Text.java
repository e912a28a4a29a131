// Stand-in for ML Kit's recognised Text: blocks of lines, each line with its words and their boxes.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike ML Kit, Text here has no getText() and TextBlock has no getText() or getBoundingBox();
 * text and boxes come only from lines and elements.
 */
public final class Text {
    public final List<TextBlock> blocks;

    public Text(TextBlock... blocks) {
        this.blocks = Arrays.asList(blocks);
    }

    public final List<TextBlock> getTextBlocks() {
        return blocks;
    }

    public static final class TextBlock {
        public final List<Line> lines;

        public TextBlock(Line... lines) {
            this.lines = Arrays.asList(lines);
        }

        public final List<Line> getLines() {
            return lines;
        }
    }

    public static final class Line {
        public final String text;
        public final Rect box;
        public final List<Element> elements;

        public Line(String text, Rect box, Element... elements) {
            this.text = text;
            this.box = box;
            this.elements = Arrays.asList(elements);
        }

        public final String getText() {
            return text;
        }

        public final Rect getBoundingBox() {
            return box;
        }

        public final List<Element> getElements() {
            return elements;
        }
    }

    public static final class Element {
        public final String text;
        public final Rect box;

        public Element(String text, Rect box) {
            this.text = text;
            this.box = box;
        }

        public final String getText() {
            return text;
        }

        public final Rect getBoundingBox() {
            return box;
        }
    }
}
