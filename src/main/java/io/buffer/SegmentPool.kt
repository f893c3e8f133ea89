package io.buffer

import java.util.concurrent.atomic.AtomicReference

/**
 * Segments sit in per-thread-hash buckets of singly linked lists; SHARED_EMPTY marks a bucket that
 * take() is currently popping.
 */
internal object SegmentPool {
    private val SHARED_EMPTY = Segment(ByteArray(0), 0, 0, false)
    /**
     * Smallest power of two at or above the processor count, e.g. 3 processors give
     * highestOneBit(5) = 4, so masking below acts as a modulo.
     */
    private val bucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
    private val hashBuckets = Array(bucketCount) { AtomicReference<Segment>() }

    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null) { "Failed requirement." }
        if (segment.shared) return
        val threadId = Thread.currentThread().id
        val hashIndex = (threadId and (bucketCount - 1L)).toInt()
        val atomicSegmentHead = hashBuckets[hashIndex]
        val oldSegmentHead = atomicSegmentHead.get()
        // The bucket is being popped by take(), so this segment is dropped instead of waiting.
        if (oldSegmentHead === SHARED_EMPTY) {
            return
        }
        // The head's limit holds the list's byte total at 8192 per segment, so the 65536 cap
        // allows eight segments.
        val oldNumSegmentsInList = oldSegmentHead?.limit ?: 0
        if (oldNumSegmentsInList >= 65536) {
            return
        }
        val newNumSegments = oldNumSegmentsInList + 8192
        segment.next = oldSegmentHead
        segment.pos = 0
        segment.limit = newNumSegments
        while (true) {
            if (atomicSegmentHead.compareAndSet(oldSegmentHead, segment)) return
            // Another thread changed the head, so give up without retrying and leave the segment
            // unlinked.
            if (atomicSegmentHead.get() != oldSegmentHead) {
                segment.next = null
                return
            }
        }
    }

    fun take(): Segment {
        val threadId = Thread.currentThread().id
        val hashIndex = (threadId and (bucketCount - 1L)).toInt()
        val atomicSegmentHead = hashBuckets[hashIndex]
        // Swapping in the sentinel locks the bucket, so concurrent recycle() calls drop their
        // segments until the head is restored.
        val segment = atomicSegmentHead.getAndSet(SHARED_EMPTY)
        if (segment === SHARED_EMPTY) {
            return Segment()
        }
        if (segment == null) {
            atomicSegmentHead.set(null)
            return Segment()
        }
        atomicSegmentHead.set(segment.next)
        segment.next = null
        segment.limit = 0
        return segment
    }
}
