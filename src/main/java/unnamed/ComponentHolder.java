/*
 * Wraps a single Component so it can be passed where a Holder is expected.
 */
package unnamed;

public final class ComponentHolder implements Holder {
   public final Component component;

   public ComponentHolder(Component component) {
      this.component = component;
   }
}
