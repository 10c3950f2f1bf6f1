/*
 * Stateless encoder, shared through INSTANCE, that writes a SymbolInfo's position, symbol, file,
 * offset and importance to a DataEncoder. Each value goes under its own fixed field descriptor,
 * always in that order.
 */
package unnamed;

import java.io.IOException;

public final class SymbolInfoEncoder implements ObjectEncoder {
    public static final SymbolInfoEncoder INSTANCE = new SymbolInfoEncoder();
    public static final FieldDescriptor DEFAULT_KEY;
    public static final FieldDescriptor SYMBOL_KEY;
    public static final FieldDescriptor FILE_KEY;
    public static final FieldDescriptor OFFSET_KEY;
    public static final FieldDescriptor IMPORTANCE_KEY;

    @Override
    public final void encode(Object value, Object target) throws IOException {
        FrameInfo frame = (FrameInfo)value;
        DataEncoder dataEncoder = (DataEncoder)target;
        // Any value that is not a SymbolInfo fails here with a ClassCastException.
        SymbolInfo symbolInfo = (SymbolInfo)frame;
        dataEncoder.addLong(DEFAULT_KEY, symbolInfo.position);
        dataEncoder.addObject(SYMBOL_KEY, symbolInfo.symbol);
        dataEncoder.addObject(FILE_KEY, symbolInfo.file);
        dataEncoder.addLong(OFFSET_KEY, symbolInfo.offset);
        dataEncoder.addInt(IMPORTANCE_KEY, symbolInfo.importance);
    }

    static {
        // The descriptors are built once at class load and reused by every encode call.
        DEFAULT_KEY = FieldDescriptor.of("");
        SYMBOL_KEY = FieldDescriptor.of("symbol");
        FILE_KEY = FieldDescriptor.of("file");
        OFFSET_KEY = FieldDescriptor.of("offset");
        IMPORTANCE_KEY = FieldDescriptor.of("importance");
    }
}
