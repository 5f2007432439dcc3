// Stand-in for okio 2.x's ByteString, whose members the segmented subclass overrides are internal to okio.
package app.bytes

import java.security.MessageDigest

open class ByteString(val data: ByteArray) {
    @Transient
    var hashCode: Int = 0

    @get:JvmName("size")
    val size: Int
        get() = getSize()

    open fun getSize(): Int = data.size

    /** The ASCII-lowercase copy. */
    open fun toAsciiLowercase(): ByteString = ByteString(ByteArray(data.size) { if (data[it] in 65..90) (data[it] + 32).toByte() else data[it] })

    /** The bytes as UTF-8 text. */
    open fun utf8(): String = String(data, Charsets.UTF_8)

    /** The bytes as lowercase hex digits. */
    open fun hex(): String = data.joinToString("") { "%02x".format(it) }

    /**
     * okio checks offset and byteCount and copies the bytes into the buffer's own segments. This
     * stub checks neither and links in a segment that shares the data array itself.
     */
    open fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        val segment = Segment(data, offset, offset + byteCount, true, false)
        val head = buffer.head
        if (head == null) {
            segment.prev = segment
            segment.next = segment
            buffer.head = segment
        } else {
            head.prev!!.push(segment)
        }
        buffer.size += byteCount.toLong()
    }

    open fun digest(algorithm: String): ByteString = ByteString(MessageDigest.getInstance(algorithm).digest(data))

    open fun internalArray(): ByteArray = data

    open fun internalGet(pos: Int): Byte = data[pos]

    open fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean =
        other.rangeEquals(otherOffset, data, offset, byteCount)

    open fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean =
        offset >= 0 && offset <= data.size - byteCount && otherOffset >= 0 && otherOffset <= other.size - byteCount &&
            arrayRangeEquals(data, offset, other, otherOffset, byteCount)

    override fun equals(other: Any?): Boolean =
        other === this || other is ByteString && other.size == data.size && other.rangeEquals(0, data, 0, data.size)

    override fun hashCode(): Int {
        if (hashCode == 0) {
            hashCode = data.contentHashCode()
        }
        return hashCode
    }

    companion object {
        @JvmField
        val EMPTY = ByteString(ByteArray(0))
    }
}
