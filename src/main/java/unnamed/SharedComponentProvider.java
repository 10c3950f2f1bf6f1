/*
 * Singleton ValueProvider whose get casts to SharedComponent the value field of a LazyValue
 * wrapping a SharedComponentFactory. INSTANCE is built when the class loads.
 */
package unnamed;

public final class SharedComponentProvider implements ValueProvider {
   public static final SharedComponentProvider INSTANCE;
   public final LazyValue provider = new LazyValue(new SharedComponentFactory());

   public SharedComponentProvider() {
   }

   @Override
   public final Object get() {
      return (SharedComponent)this.provider.value;
   }

   static {
      SharedComponentProvider instance = new SharedComponentProvider();
      INSTANCE = instance;
   }
}
