// Stand-in for okio 2.x's Segment (internal to okio): a range of a byte array in a circular list.
package app.bytes

/**
 * pos and limit are fixed here, whereas okio's Segment moves them as bytes are read and written.
 */
class Segment(val data: ByteArray, val pos: Int, val limit: Int, val shared: Boolean, val owner: Boolean) {
    var prev: Segment? = null
    var next: Segment? = null

    /** Links segment in after this one and returns it. */
    fun push(segment: Segment): Segment {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
        return segment
    }
}
