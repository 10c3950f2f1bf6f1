package unnamed;

/**
 * A slot known by its index; IndexedSlot is its concrete type.
 */
public abstract class SlotBase {
    public final int slotIndex;

    public SlotBase(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}
