/*
 * Subclass of WrapperBase that only passes a GeneratedMessage2 up to it.
 */
package unnamed;

public final class WrappedSource extends WrapperBase {
   public WrappedSource(GeneratedMessage2 source) {
      super(source);
   }
}
