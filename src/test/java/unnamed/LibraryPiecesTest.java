/*
 * Tests of the plain-Java library pieces: the list join, the sorted-map entry and the text range.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

/**
 * These are plain JUnit tests with no Robolectric runner, since none of these pieces uses Android
 * classes.
 */
public class LibraryPiecesTest {
    @Test
    public void joinToStringAppliesDefaultsSeparatorAndTransform() {
        // The last argument picks defaults by bit. Worked: 7 = 1+2+4. The 1 bit swaps the given ";
        // " for ", ", and the 2 and 4 bits together drop the bracketed prefix and suffix that 0
        // keeps.
        assertEquals("a, b", StringJoinKt.joinToString(Arrays.asList("a", "b"), "; ", null, 7));
        // An empty list still gets the prefix "[\n\t" and the suffix "\n]", with nothing between
        // them.
        assertEquals("[\n\t\n]", StringJoinKt.joinToString(Collections.emptyList(), "; ", null, 0));
        // Characters append as characters, other objects through toString, null as "null".
        assertEquals("[\n\tx; 3; null\n]", StringJoinKt.joinToString(Arrays.asList('x', 3, null), "; ", null, 0));
        // The transform casts to String, so it only suits lists of strings.
        Function1<Object, Object> upper = obj -> ((String) obj).toUpperCase();
        // 6 keeps the given "-" separator, because bit 1 is clear, and drops the brackets. The
        // transform upper-cases each element.
        assertEquals("A-B", StringJoinKt.joinToString(Arrays.asList("a", "b"), "-", upper, 6));
        // Bit 32 drops the transform.
        assertEquals("a-b", StringJoinKt.joinToString(Arrays.asList("a", "b"), "-", upper, 38));
    }

    @Test
    public void modifiableEntryOrdersByKeyAndEqualsAnyMapEntry() {
        SortedEntryMap owner = new SortedEntryMap();
        ModifiableEntry a = new ModifiableEntry(owner, "a", 1);
        // compareTo looks at keys only. "a" comes before "b", and two entries keyed "a" compare
        // equal even with values 1 and 2.
        assertTrue(a.compareTo(new ModifiableEntry(owner, "b", 0)) < 0);
        assertEquals(0, a.compareTo(new ModifiableEntry(owner, "a", 2)));
        AbstractMap.SimpleEntry same = new AbstractMap.SimpleEntry("a", 1);
        // equals accepts any Map.Entry with an equal key and value. hashCode matches
        // SimpleEntry's, so the two can mix in hashed collections.
        assertEquals(a, same);
        assertEquals(same.hashCode(), a.hashCode());
        assertNotEquals(a, new AbstractMap.SimpleEntry("a", 2));
        // Null keys and values compare equal rather than throwing.
        assertEquals(new ModifiableEntry(owner, null, null), new AbstractMap.SimpleEntry(null, null));
    }

    @Test
    public void modifiableEntryWritesOnlyWhileOwnerIsMutable() {
        SortedEntryMap owner = new SortedEntryMap();
        ModifiableEntry entry = new ModifiableEntry(owner, "k", "old");
        // While the owner is mutable, setValue stores the new value and returns the previous one.
        assertEquals("old", entry.setValue("new"));
        owner.isImmutable = true;
        // Once the owner is flagged immutable, writes throw and the stored value stays at "new".
        assertThrows(UnsupportedOperationException.class, () -> entry.setValue("newer"));
        assertEquals("new", entry.getValue());
    }

    @Test
    public void textRangeRejectsEmptyOrNegativeRangesAndUnsetText() {
        // The finders are stubs that return null, because only rangeOf and text are exercised
        // here.
        TextRange range = new TextRange() {
            @Override
            public int[] findLineAt(int offset) {
                return null;
            }

            @Override
            public int[] findWordAt(int offset) {
                return null;
            }
        };
        assertArrayEquals(new int[] {2, 5}, range.rangeOf(2, 5));
        // rangeOf hands back the same array each time and refills it. So a caller must copy a
        // result before calling again.
        assertSame(range.rangeOf(2, 5), range.rangeOf(0, 1));
        // A negative start or end, or an empty range such as 4 to 4, gives null rather than an
        // array.
        assertNull(range.rangeOf(-1, 3));
        assertNull(range.rangeOf(3, -1));
        assertNull(range.rangeOf(4, 4));
        // text is a lateinit property, so reading it before it is set throws.
        assertThrows(UninitializedPropertyAccessException.class, range::getText);
        range.text = "line";
        assertEquals("line", range.getText());
    }
}
