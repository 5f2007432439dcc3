/*
 * Checks that a SegmentedByteString behaves exactly like a ByteString over the same flat bytes:
 * size, equality both ways, hash, flattening, indexed reads and ranged comparisons.
 */
package app.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SegmentedByteStringTest {
    private static final byte[] FLAT = {1, 2, 3, 4, 5, 6, 7, 8, -9};

    // "123" | "45678" | "-9" spread over arrays that hold other bytes around them.
    private static SegmentedByteString segmented() {
        byte[][] segments = {{0, 1, 2, 3}, {4, 5, 6, 7, 8, 0}, {0, 0, -9}};
        // The directory holds the running end offsets 3, 8, 9 and then each segment's start index
        // 1, 0, 2. So segment 0 gives 1..3, segment 1 gives 4..8, and segment 2 gives -9.
        return new SegmentedByteString(segments, new int[]{3, 8, 9, 1, 0, 2});
    }

    @Test
    public void behavesLikeTheFlatArrayItSpans() {
        SegmentedByteString segmented = segmented();
        ByteString flat = new ByteString(FLAT);

        assertEquals(9, segmented.size());
        assertEquals(flat, segmented);
        assertEquals(segmented, flat);
        assertEquals(flat.hashCode(), segmented.hashCode());
        assertArrayEquals(FLAT, segmented.internalArray());
        for (int i = 0; i < FLAT.length; i++) {
            assertEquals(FLAT[i], segmented.internalGet(i));
        }
        // From offset 2 the compared range crosses both segment boundaries.
        assertTrue(segmented.rangeEquals(2, new byte[]{0, 3, 4, 5, 6, 7, 8, -9}, 1, 7));
        assertTrue(segmented.rangeEquals(2, new ByteString(new byte[]{3, 4, 5, 6}), 0, 4));
        assertFalse(segmented.rangeEquals(2, new byte[]{3, 4, 5, 0}, 0, 4));
        // Only two bytes remain from offset 7, so a count of 3 cannot match.
        assertFalse(segmented.rangeEquals(7, FLAT, 0, 3));
        // Differs only in the sign of the last byte.
        assertFalse(segmented.equals(new ByteString(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9})));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void readingPastTheEndThrows() {
        segmented().internalGet(9);
    }
}
