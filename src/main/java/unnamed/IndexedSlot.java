/*
 * SlotBase subtype that only passes its slot index to the superclass.
 */
package unnamed;

public final class IndexedSlot extends SlotBase {
    public IndexedSlot(int slotIndex) {
        super(slotIndex);
    }
}
