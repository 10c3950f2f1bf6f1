/*
 * Message type holding a case number, a state object and a timestamp. Its single default instance
 * is created and registered with ProtoMessageBase when the class loads. dynamicMethod dispatches
 * on the method value: 1 gives byte 1, 3 gives schema info built on the default instance, 4 a new
 * empty message, 5 a builder seeded with the default, 6 the default itself, and any other value
 * null.
 */
package unnamed;

public final class OneofMessage extends ProtoMessageBase {
   private static final OneofMessage DEFAULT_INSTANCE;
   private int bitField0_;
   private int stateCase_ = 0;
   private Object state_;
   private long timestamp_;

   static {
      OneofMessage defaultInstance = new OneofMessage();
      DEFAULT_INSTANCE = defaultInstance;
      ProtoMessageBase.registerDefault(OneofMessage.class, defaultInstance);
   }

   public OneofMessage() {
   }

   @Override
   public final Object dynamicMethod(int method, ProtoMessageBase message) {
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  return index != 5 ? null : DEFAULT_INSTANCE;
               }

               return new OneofMessageBuilder(DEFAULT_INSTANCE);
            }

            return new OneofMessage();
         }

         Object[] fields = new Object[]{"", "", "", ""};
         OneofMessage defaultInstance = DEFAULT_INSTANCE;
         return new ProtoSchemaInfo(defaultInstance, "", fields);
      } else {
         return (byte)1;
      }
   }
}
