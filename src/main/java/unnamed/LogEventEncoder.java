/*
 * Encoder that writes six log event fields (timestamp, type, app, device, log and rollouts) into a
 * DataEncoder under named field descriptors. The shared instance and all six descriptors are built
 * once, when the class loads.
 */
package unnamed;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder
{
    public static final LogEventEncoder INSTANCE;
    public static final FieldDescriptor timestampKey;
    public static final FieldDescriptor typeKey;
    public static final FieldDescriptor appKey;
    public static final FieldDescriptor deviceKey;
    public static final FieldDescriptor logKey;
    public static final FieldDescriptor rolloutsKey;
    
    static {
        INSTANCE = new LogEventEncoder();
        timestampKey = FieldDescriptor.of("timestamp");
        typeKey = FieldDescriptor.of("type");
        appKey = FieldDescriptor.of("app");
        deviceKey = FieldDescriptor.of("device");
        logKey = FieldDescriptor.of("log");
        rolloutsKey = FieldDescriptor.of("rollouts");
    }
    
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // Both arguments are cast without checks, so objects of other types throw
        // ClassCastException. The timestamp goes through addLong and the other fields through add,
        // always in this fixed order.
        final LogEventData logEventData = (LogEventData)o;
        final DataEncoder dataEncoder = (DataEncoder)o2;
        dataEncoder.addLong(LogEventEncoder.timestampKey, logEventData.timestamp);
        dataEncoder.add(LogEventEncoder.typeKey, logEventData.type);
        dataEncoder.add(LogEventEncoder.appKey, logEventData.app);
        dataEncoder.add(LogEventEncoder.deviceKey, logEventData.device);
        dataEncoder.add(LogEventEncoder.logKey, logEventData.log);
        dataEncoder.add(LogEventEncoder.rolloutsKey, logEventData.rollouts);
    }
}
