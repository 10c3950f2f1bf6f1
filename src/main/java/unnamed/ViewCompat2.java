/*
 * Forwards view layout, translation-alpha and visibility changes to an implementation chosen once
 * when the class loads: the API 29 variant on Android 10 and later, the base variant otherwise.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewCompat2 {
   public static final ViewProperty clipBoundsProperty;
   /**
    * Not final, so it can be replaced after the static block, and every call uses whatever it
    * holds at that moment.
    */
   public static ViewImpl impl;
   public static final ViewProperty translationAlphaProperty;

   static {
      if (Build.VERSION.SDK_INT >= 29) {
         impl = new ViewImplApi29();
      } else {
         impl = new ViewImpl();
      }

      translationAlphaProperty = new ViewProperty(Float.class, "translationAlpha", 23);
      clipBoundsProperty = new ViewProperty(Rect.class, "clipBounds", 24);
   }

   public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
      impl.setLeftTopRightBottom(view, left, top, right, bottom);
   }

   public static void setTranslationAlpha(View view, float alpha) {
      impl.setTranslationAlpha(view, alpha);
   }

   public static void setViewVisibility(View view, int visibility) {
      impl.setViewVisibility(view, visibility);
   }
}
