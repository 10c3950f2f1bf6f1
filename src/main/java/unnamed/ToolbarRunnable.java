/*
 * Runnable that performs one of two Toolbar calls chosen by type: 0 runs c(), and any other value
 * runs o().
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {
   public final int type;
   public final Toolbar toolbar;

   public ToolbarRunnable(Toolbar toolbar, int i) {
      this.type = i;
      this.toolbar = toolbar;
   }

   @Override
   public final void run() {
      switch(this.type) {
         case 0:
            Toolbar toolbar = this.toolbar;
            toolbar.c();
            break;
         default:
            Toolbar toolbar2 = this.toolbar;
            toolbar2.o();
      }
   }
}
