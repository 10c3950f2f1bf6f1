/*
 * ViewBase subclass that passes its StateSource to the parent constructor and reports isStateful
 * as true.
 */
package unnamed;

public final class StatefulView extends ViewBase {
  @Override
  public boolean isStateful() {
    return true;
  }

  public StatefulView(StateSource stateSource) {
    super(stateSource);
  }
}
