/*
 * Checks the StringsKt helpers by example, with attention to case folding, out-of-range starts,
 * missing delimiters, nulls and negative lengths. A null argument fails with a
 * NullPointerException whose message names the parameter.
 */
package util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringsKtTest {
    @Test
    public void indexOfFindsIgnoringCaseFromAClampedStart() {
        assertEquals(6, StringsKt.indexOf("Hello World", "WORLD", 0, true));
        assertEquals(-1, StringsKt.indexOf("Hello World", "WORLD", 0, false));
        // A negative start is treated as 0. A start equal to the length finds nothing, except the
        // empty string, which is found at that position.
        assertEquals(0, StringsKt.indexOf("abc", "A", -5, true));
        assertEquals(3, StringsKt.indexOf("abcb", "B", 2, true));
        assertEquals(-1, StringsKt.indexOf("abc", "C", 3, true));
        assertEquals(3, StringsKt.indexOf("abc", "", 3, true));
        // The message names the null parameter: string here, and <this> for startsWith's receiver.
        NullPointerException failure = assertThrows(NullPointerException.class, () -> StringsKt.indexOf("abc", null, 0, true));
        assertTrue(failure.getMessage().contains("string"));
    }

    @Test
    public void substringsAfterTheFirstOrLastDelimiter() {
        assertEquals("b:c", StringsKt.substringAfter("a:b:c", ":"));
        assertEquals("abc", StringsKt.substringAfter("abc", ":"));
        // With one argument, substringAfterLast splits at the last dot. A trailing dot gives an
        // empty string, and no dot gives the whole input, as substringAfter does for a missing
        // delimiter.
        assertEquals("Foo", StringsKt.substringAfterLast("a.b.Foo"));
        assertEquals("", StringsKt.substringAfterLast("abc."));
        assertEquals("abc", StringsKt.substringAfterLast("abc"));
    }

    @Test
    public void startsWithAndEqualsIgnoringCase() {
        assertTrue(StringsKt.startsWith("Karte", "KAR", true));
        assertFalse(StringsKt.startsWith("Karte", "KAR", false));
        assertFalse(StringsKt.startsWith("Ka", "KAR", true));
        NullPointerException failure = assertThrows(NullPointerException.class, () -> StringsKt.startsWith(null, "a", true));
        assertTrue(failure.getMessage().contains("<this>"));
        assertTrue(StringsKt.equalsIgnoreCaseSafe("ABC", "abc"));
        assertFalse(StringsKt.equalsIgnoreCaseSafe("abc", null));
        // Two nulls do not count as equal, nor does a null against a string.
        assertFalse(StringsKt.equalsIgnoreCaseSafe(null, null));
    }

    @Test
    public void padEndFillsWithSpacesAndRefusesNegativeLengths() {
        // The target length comes first. Shorter strings are filled with spaces up to it, longer
        // ones come back unchanged, and a negative length is refused with the message asserted
        // below.
        assertEquals("ab   ", StringsKt.padEnd(5, "ab"));
        assertEquals("abc", StringsKt.padEnd(1, "abc"));
        IllegalArgumentException failure = assertThrows(IllegalArgumentException.class, () -> StringsKt.padEnd(-1, "ab"));
        assertEquals("Desired length -1 is less than zero.", failure.getMessage());
    }
}
