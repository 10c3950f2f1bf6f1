/*
 * Marker interface extending Styleable2 without adding any members.
 */
package unnamed;

public interface Themable extends Styleable2 {
}
