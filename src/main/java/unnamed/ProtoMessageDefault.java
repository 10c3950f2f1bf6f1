/*
 * A protobuf-style message whose dynamicMethod answers framework requests by code. Its single
 * shared default instance is created and registered with ProtoMessage when the class loads.
 */
package unnamed;

public final class ProtoMessageDefault extends ProtoMessage {
  private static final ProtoMessageDefault DEFAULT_INSTANCE;
  private int bitField;
  private ProtoEntry primaryEntry;
  private ProtoEntry secondaryEntry;
  private int flags;

  @Override
  public final Object dynamicMethod(int method) {
    // Dispatches on method minus 1. For example, method 6 reaches case 5 and returns the default
    // instance, while method 2 has no case and throws a NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objectInfoArgs = { "", "", "", "", ProtoFieldTypes.DEFAULT_TYPE };
        ProtoMessageDefault defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance, "", objectInfoArgs);
      case 3:
        return new ProtoMessageDefault();
      case 4:
        return new ChainedTransform(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }

  static {
    ProtoMessageDefault defaultInstance = new ProtoMessageDefault();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoMessage.registerDefaultInstance(ProtoMessageDefault.class, DEFAULT_INSTANCE);
  }
}
