/*
 * Encodes a process description into a ValueWriter as four named fields whose names are fixed by
 * the FieldKey constants. encode writes processName as an object, pid and importance as ints, and
 * defaultProcess as a boolean, in that order. The value must be a ProcessDetails, since it is cast
 * to one.
 */
package unnamed;

import java.io.IOException;

public final class ProcessDetailsEncoder implements TypeEncoder {
    public static final ProcessDetailsEncoder INSTANCE = new ProcessDetailsEncoder();
    public static final FieldKey PROCESS_NAME = FieldKey.of("processName");
    public static final FieldKey PID = FieldKey.of("pid");
    public static final FieldKey IMPORTANCE = FieldKey.of("importance");
    public static final FieldKey DEFAULT_PROCESS = FieldKey.of("defaultProcess");

    @Override // unnamed.TypeEncoder
    public final void encode(Object value, Object target) throws IOException {
        ProcessDetailsBase processDetailsBase = (ProcessDetailsBase) value;
        ValueWriter valueWriter = (ValueWriter) target;
        ProcessDetails processDetails = (ProcessDetails) processDetailsBase;
        valueWriter.addObject(PROCESS_NAME, processDetails.processName);
        valueWriter.addInt(PID, processDetails.pid);
        valueWriter.addInt(IMPORTANCE, processDetails.importance);
        valueWriter.addBoolean(DEFAULT_PROCESS, processDetails.defaultProcess);
    }
}
