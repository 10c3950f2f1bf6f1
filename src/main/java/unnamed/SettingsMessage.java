/*
 * Message type with a label, an enabled flag and a list of values, registered with ProtoMessage
 * under one default instance when the class loads. dynamicMethod dispatches on the method value: 1
 * gives byte 1, 3 gives schema info naming SettingsEntry, 4 a new empty message, 5 a builder on
 * the default, and 6 the default itself. Any other value throws a NullPointerException.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessage {
   private static final SettingsMessage DEFAULT_INSTANCE;
   private int bitField0_;
   private String label_ = "";
   private boolean enabled_;
   private ProtoList2 values_;

   static {
      SettingsMessage defaultInstance = new SettingsMessage();
      DEFAULT_INSTANCE = defaultInstance;
      ProtoMessage.registerDefault(SettingsMessage.class, defaultInstance);
   }

   public SettingsMessage() {
      // Values start as ProtoArrayList.EMPTY rather than null.
      this.values_ = ProtoArrayList.EMPTY;
   }

   public static void setEnabled(SettingsMessage message, boolean enabled) {
      // Bit 2 of bitField0_ is set together with the flag, so it records that enabled_ was
      // written.
      message.bitField0_ |= 2;
      message.enabled_ = enabled;
   }

   public static SettingsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int method) {
      int index = method - 1;
      if (index != 0) {
         int flags = 4;
         flags |= 3;
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  }

                  return DEFAULT_INSTANCE;
               }

               return new SettingsBuilder(DEFAULT_INSTANCE);
            }

            return new SettingsMessage();
         }

         Object[] fields = new Object[]{"", "", SettingsEntry.class, "", ""};
         SettingsMessage defaultInstance = DEFAULT_INSTANCE;
         return new ProtoMessageInfo(defaultInstance, "", fields);
      } else {
         return (byte)1;
      }
   }
}
