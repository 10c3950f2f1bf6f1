/*
 * Static pass-throughs to ViewGroup.getChildDrawingOrder and ViewGroup.suppressLayout, with the
 * same arguments and results.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {
   public static int childDrawingOrder(ViewGroup group, int index) {
      return group.getChildDrawingOrder(index);
   }

   public static void suppressLayout(ViewGroup group, boolean suppress) {
      group.suppressLayout(suppress);
   }
}
