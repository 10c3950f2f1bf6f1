/*
 * Plain mutable holder for four integer edge values, one per side.
 */
package unnamed;

public final class Insets2 {
   public int left;
   public int top;
   public int right;
   public int bottom;
}
