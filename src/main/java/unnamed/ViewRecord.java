/*
 * An empty subclass of BaseView that adds no fields or behavior.
 */
package unnamed;

public final class ViewRecord extends BaseView {
}
