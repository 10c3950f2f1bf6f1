/*
 * One fixed-size block of slots in a chain of semaphore segments, where SegmentBase keeps the id
 * and the link to the previous segment. markSlot stores the TAKEN marker at the given index and
 * then calls onSlotUpdated.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends SegmentBase {
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConstants.SLOTS_PER_SEGMENT);

    public SemaphoreSegment(long id, SemaphoreSegment prevSegment, int pointers) {
        super(id, prevSegment, pointers);
    }

    @Override // unnamed.SegmentBase
    public final int getSize() {
        // Must match the length of the slots array, which is built from the same constant.
        return SemaphoreConstants.SLOTS_PER_SEGMENT;
    }

    @Override // unnamed.SegmentBase
    public final void markSlot(int i, Transformer onCancellation) {
        this.slots.set(i, SemaphoreConstants.TAKEN);
        onSlotUpdated();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
    }
}
