/*
 * Static string helpers for searching with or without case, prefix tests, taking the text after a
 * delimiter or after the last dot, padding on the right with spaces, and getting the last index.
 * substringAfter finds its delimiter through indexOf, and substringAfterLast starts its search at
 * getLastIndex.
 */
package util.text;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;

/**
 * Each method checks its non-null arguments through Intrinsics before use, except
 * equalsIgnoreCaseSafe and substringAfterLast.
 */
public abstract class StringsKt {
    /**
     * A null str gives false; a null other also gives false, because String.equalsIgnoreCase
     * returns false for null.
     */
    public static boolean equalsIgnoreCaseSafe(String str, String other) {
        if (str == null) {
            return false;
        }
        return str.equalsIgnoreCase(other);
    }

    /**
     * Without ignoreCase this hands off to String.indexOf. Otherwise it tries every start from
     * max(startIndex, 0) up to text.length() with regionMatches, which fails whenever the pattern
     * would run past the end. Example: "AbC" with "bc" fails at index 0 and returns 1.
     */
    public static final int indexOf(String text, String string, int startIndex, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(string, "string");
        if (!ignoreCase) {
            return text.indexOf(string, startIndex);
        }
        int length = text.length();
        int index = startIndex < 0 ? 0 : startIndex;
        // last is text.length(); when the start lies past it, index exceeds last and the method
        // returns -1.
        int last = IntProgression.Companion.fromClosedRange(index, Math.min(length, text.length()), 1).getLast();
        if (index <= last) {
            while (true) {
                int otherLength = string.length();
                boolean matches;
                if (!ignoreCase) {
                    matches = string.regionMatches(0, text, index, otherLength);
                } else {
                    matches = string.regionMatches(ignoreCase, 0, text, index, otherLength);
                }
                if (matches) {
                    return index;
                }
                if (index == last) {
                    return -1;
                }
                index++;
            }
        }
        return -1;
    }

    public static String substringAfter(String missingDelimiterValue, String delimiter) {
        Intrinsics.checkNotNullParameter(delimiter, "delimiter");
        // The search is case-sensitive from index 0. Example: "a=b=c" with "=" gives "b=c", and a
        // text with no "=" comes back unchanged.
        int index = indexOf(missingDelimiterValue, delimiter, 0, false);
        if (index == -1) {
            return missingDelimiterValue;
        }
        String string = missingDelimiterValue.substring(index + delimiter.length(), missingDelimiterValue.length());
        Intrinsics.checkNotNullExpressionValue(string, "substring(...)");
        return string;
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        if (!ignoreCase) {
            return text.startsWith(prefix);
        }
        // Ignoring case, only the first prefixLength characters are compared, and a text shorter
        // than the prefix fails.
        int prefixLength = prefix.length();
        if (!ignoreCase) {
            return text.regionMatches(0, prefix, 0, prefixLength);
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefixLength);
    }

    public static String substringAfterLast(String missingDelimiterValue) {
        // The search for '.' goes backward from the last character. Example: "a.b.c" gives "c",
        // and a text with no dot comes back unchanged.
        int index = missingDelimiterValue.lastIndexOf('.', getLastIndex(missingDelimiterValue));
        if (index == -1) {
            return missingDelimiterValue;
        }
        String string = missingDelimiterValue.substring(index + 1, missingDelimiterValue.length());
        Intrinsics.checkNotNullExpressionValue(string, "substring(...)");
        return string;
    }

    /**
     * Example: padEnd(5, "ab") gives "ab" followed by three spaces. A length no greater than the
     * text returns the whole text without cutting it, and a negative length throws
     * IllegalArgumentException.
     */
    public static String padEnd(int length, String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        if (length < 0) {
            throw new IllegalArgumentException("Desired length " + length + " is less than zero.");
        }
        CharSequence sequence;
        if (length <= text.length()) {
            sequence = text.subSequence(0, text.length());
        } else {
            StringBuilder stringBuilder = new StringBuilder(length);
            stringBuilder.append(text);
            int count = length - text.length();
            int index = 1;
            if (1 <= count) {
                while (true) {
                    stringBuilder.append(' ');
                    if (index == count) break;
                    index++;
                }
            }
            sequence = stringBuilder;
        }
        return sequence.toString();
    }

    public static final int getLastIndex(CharSequence text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        return text.length() - 1;
    }
}
