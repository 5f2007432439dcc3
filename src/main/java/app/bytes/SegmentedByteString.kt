/*
 * Presents several byte-array slices as one byte string without joining them. A logical position
 * is mapped to a segment index with segment(pos), then shifted by that segment's start position
 * from directory; write, both rangeEquals methods, digest and hashCode walk the slices in place,
 * while the text and lowercase conversions flatten first. The superclass gets only EMPTY's array,
 * so the content lives in segments and directory alone.
 */
package app.bytes

import okio.internal.segment
import java.security.MessageDigest

/**
 * A byte string backed by several byte arrays. The first half of [directory] holds the cumulative
 * end offset of each segment, the second half holds each segment's start position in its array.
 */
internal class SegmentedByteString(@Transient val segments: Array<ByteArray>, @Transient val directory: IntArray) : ByteString(EMPTY.data) {

    /**
     * Copies every segment into one contiguous array, so each conversion that goes through here
     * costs a full copy.
     */
    private fun toByteString(): ByteString {
        return ByteString(this.toByteArray())
    }

    override fun toAsciiLowercase(): ByteString {
        return toByteString().toAsciiLowercase()
    }

    /**
     * Appends the range as new buffer segments that point into this object's arrays instead of
     * copying bytes. With segments A (5 bytes from position 3) and B (4 bytes from 0), directory
     * is [5, 9, 3, 0]; for offset 3 and byteCount 4 the first pass takes 2 bytes of A from 3 − 0 +
     * 3 = 6, the second 2 bytes of B from 0.
     */
    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        val endOffset = offset + byteCount
        var s = segment(offset)
        var pos = offset
        while (pos < endOffset) {
            val segmentStart = if (s != 0) this.directory[s - 1] else 0
            val currentSegmentSize = this.directory[s] - segmentStart
            val bytesInSegment = Math.min(endOffset, currentSegmentSize + segmentStart) - pos
            val currentSegmentOffset = (pos - segmentStart) + this.directory[this.segments.size + s]
            val newSegment = Segment(this.segments[s], currentSegmentOffset, currentSegmentOffset + bytesInSegment, true, false)
            val head = buffer.head
            // An empty buffer gets the segment as a one-element circular list linked to itself;
            // otherwise it is pushed after head.prev, the current tail.
            if (head == null) {
                newSegment.prev = newSegment
                newSegment.next = newSegment.prev
                buffer.head = newSegment
            } else {
                head.prev!!.push(newSegment)
            }
            pos += bytesInSegment
            s++
        }
        // The buffer's size is raised once for the whole range after all segments are linked.
        buffer.size = buffer.size + byteCount.toLong()
    }

    /**
     * Each pass copies directory[pos] minus the previous end offset bytes from that segment's
     * start position, so the result holds the bytes in logical order.
     */
    fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        val limit = segments.size
        var pos = 0
        var offset = 0
        var resultPos = 0
        while (pos < limit) {
            val segmentOffset = directory[limit + pos]
            val nextOffset = directory[pos]
            val byteCount = nextOffset - offset
            segments[pos].copyInto(result, resultPos, segmentOffset, segmentOffset + byteCount)
            resultPos += byteCount
            pos++
            offset = nextOffset
        }
        return result
    }

    override fun utf8(): String {
        return toByteString().utf8()
    }

    /**
     * Any ByteString with the same size and bytes is equal, so a segmented and a flat string with
     * the same content compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is ByteString) {
            if (other.size == size && rangeEquals(0, other, 0, size)) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * Feeds each segment slice to the digest in order without a flattened copy; an unknown
     * algorithm name makes getInstance throw.
     */
    override fun digest(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        val limit = segments.size
        var s = 0
        var offset = 0
        while (s < limit) {
            val segmentOffset = directory[limit + s]
            val nextOffset = directory[s]
            messageDigest.update(segments[s], segmentOffset, nextOffset - offset)
            s++
            offset = nextOffset
        }
        return ByteString(messageDigest.digest())
    }

    /**
     * The last cumulative end offset is the total length; with directory [5, 9, 3, 0] that is 9.
     */
    override fun getSize(): Int {
        return directory[segments.size - 1]
    }

    override fun hex(): String {
        return toByteString().hex()
    }

    override fun internalArray(): ByteArray {
        return toByteArray()
    }

    /**
     * With directory [5, 9, 3, 0], pos 6 falls in segment 1, whose start is 5, so the byte read is
     * segments[1][6 − 5 + 0].
     */
    override fun internalGet(pos: Int): Byte {
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val segment = segment(pos)
        return segments[segment][(pos - (if (segment == 0) 0 else directory[segment - 1])) + directory[segments.size + segment]]
    }

    override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
        // Only this string's bounds are checked here; the range in other is left to the
        // other.rangeEquals call made for each slice.
        if (offset < 0 || offset > size - byteCount) {
            return false
        }
        val endOffset = offset + byteCount
        var s = segment(offset)
        var pos = offset
        var otherPos = otherOffset
        while (pos < endOffset) {
            val segmentStart = if (s != 0) directory[s - 1] else 0
            val currentSegmentSize = directory[s] - segmentStart
            val bytesInSegment = Math.min(endOffset, currentSegmentSize + segmentStart) - pos
            if (!other.rangeEquals(otherPos, segments[s], (pos - segmentStart) + directory[segments.size + s], bytesInSegment)) {
                return false
            }
            otherPos += bytesInSegment
            pos += bytesInSegment
            s++
        }
        return true
    }

    override fun toString(): String {
        return toByteString().toString()
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }
        val endOffset = offset + byteCount
        var s = segment(offset)
        var pos = offset
        var otherPos = otherOffset
        while (pos < endOffset) {
            val segmentStart = if (s != 0) directory[s - 1] else 0
            val currentSegmentSize = directory[s] - segmentStart
            val bytesInSegment = Math.min(endOffset, currentSegmentSize + segmentStart) - pos
            if (!arrayRangeEquals(segments[s], (pos - segmentStart) + directory[segments.size + s], other, otherPos, bytesInSegment)) {
                return false
            }
            otherPos += bytesInSegment
            pos += bytesInSegment
            s++
        }
        return true
    }

    /**
     * Computes 31 * hash + byte over all bytes in order, starting from 1, and caches it in
     * hashCode; a stored 0 means not yet computed, so content whose hash is 0 is recomputed on
     * every call.
     */
    override fun hashCode(): Int {
        val result = hashCode
        if (result != 0) {
            return result
        }
        var hash = 1
        val limit = segments.size
        var pos = 0
        var offset = 0
        while (pos < limit) {
            val segmentOffset = directory[limit + pos]
            val nextOffset = directory[pos]
            val data = segments[pos]
            val segmentEnd = (nextOffset - offset) + segmentOffset
            var i = segmentOffset
            while (i < segmentEnd) {
                hash = (hash * 31) + data[i]
                i++
            }
            pos++
            offset = nextOffset
        }
        hashCode = hash
        return hash
    }
}
