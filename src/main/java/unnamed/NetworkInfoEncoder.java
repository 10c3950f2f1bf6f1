/*
 * Encodes a network event as two named fields, its network type and mobile subtype, into a data
 * encoder. A single shared instance and static field keys are used, so each write names its field
 * the same way.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements ValueEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldKey NETWORK_TYPE_KEY = FieldKey.of("networkType");
    public static final FieldKey MOBILE_SUBTYPE_KEY = FieldKey.of("mobileSubtype");

    @Override
    public void encode(Object value, Object output) throws IOException {
        NetworkEvent networkEvent = (NetworkEvent)value;
        DataEncoder dataEncoder = (DataEncoder)output;
        // The value must be the generated AutoValue class, whose fields are read directly; any
        // other NetworkEvent type throws ClassCastException.
        AutoValue_NetworkInfo_NetworkInfoInternal autoValue = (AutoValue_NetworkInfo_NetworkInfoInternal)networkEvent;
        NetworkType networkType = autoValue.networkType;
        dataEncoder.add(NETWORK_TYPE_KEY, networkType);
        dataEncoder.add(MOBILE_SUBTYPE_KEY, autoValue.mobileSubtype);
    }
}
