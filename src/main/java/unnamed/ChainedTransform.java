/*
 * Subclass of FontCallbackBase that only passes the FontRequest up.
 */
package unnamed;

public final class ChainedTransform extends FontCallbackBase {
   public ChainedTransform(FontRequest request) {
      super(request);
   }
}
