// Stand-in for okio 2.x's internal SegmentedByteString.segment extension.
package okio.internal

import app.bytes.SegmentedByteString

/** The index of the segment that holds byte pos: the first whose end offset in directory is above pos. */
internal fun SegmentedByteString.segment(pos: Int): Int {
    var low = 0
    var high = segments.size - 1
    while (low < high) {
        val mid = (low + high) ushr 1
        if (directory[mid] > pos) high = mid else low = mid + 1
    }
    // For a pos at or past the last end this gives segments.size - 1, where okio's own binary
    // search gives segments.size.
    return low
}
