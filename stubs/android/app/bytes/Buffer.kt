// Stand-in for okio 2.x's Buffer: a circular list of segments and its byte count.
package app.bytes

class Buffer {
    var head: Segment? = null
    var size: Long = 0
}
