package unnamed;

public class BufferedList extends AbstractRegistry {
    public final ElementBuffer buffer = new ElementBuffer();

    /**
     * Resets the buffer. When any entry remains, it throws the error built from the first element.
     */
    @Override
    public final void onReset() {
        ElementBuffer buffer = this.buffer;
        int size = buffer.size;
        // A buffer that still holds entries is rejected instead of being cleared.
        if (size > 0) {
            throw Errors.forElement(buffer.elements[0]);
        }
        Object[] elements = buffer.elements;
        for (int i = 0; i < size; i++) {
            elements[i] = null;
        }
        buffer.size = 0;
    }

}
