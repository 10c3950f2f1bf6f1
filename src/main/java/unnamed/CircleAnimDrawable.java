/*
 * Draws a filled circle of fixed diameter centred in its bounds, with the paint the tint base
 * class passes in. The Animatable side only keeps running and hidden flags: start does nothing,
 * and stop clears both, unschedules the invalidator and redraws.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public final class CircleAnimDrawable extends TintDrawable implements Animatable {
   public final int size;
   public final TaskRunnable invalidator = new TaskRunnable(15, this);
   public boolean running;
   public boolean hidden;

   public CircleAnimDrawable(ColorStateList colors, int size) {
      super(colors);
      this.size = size;
   }

   @Override
   public final void draw(Canvas canvas, Paint paint) {
      if (!this.hidden) {
         Rect bounds = this.getBounds();
         // The radius uses integer division, so an odd size such as 15 gives radius 7 and a circle
         // one pixel narrower than the intrinsic size.
         canvas.drawCircle((float)bounds.centerX(), (float)bounds.centerY(), (float)(this.size / 2), paint);
      }

   }

   @Override
   public final int getIntrinsicHeight() {
      return this.size;
   }

   @Override
   public final int getIntrinsicWidth() {
      return this.size;
   }

   @Override
   public final boolean isRunning() {
      return this.running;
   }

   @Override
   public final void start() {
   }

   @Override
   public final void stop() {
      this.hidden = false;
      this.running = false;
      this.unscheduleSelf(this.invalidator);
      this.invalidateSelf();
   }
}
