/*
 * Reads the background theme preferences into public fields and pushes a matching background
 * drawable to a ResourceHolder. apply takes that snapshot and builds the drawable from the system
 * wallpaper or from an image file, optionally box-blurred and given an alpha. hasChanged re-reads
 * the same seven preferences and compares them with the snapshot from the last apply that had a
 * non-null holder. Each failure path clears the holder's image with setBackgroundImage(null, 0).
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.draravel.omnia.MusicActivity;

public final class BackgroundSettings {
   /**
    * Either the literal "wallpaper", meaning the system wallpaper, or a path handed to
    * BitmapFactory.decodeFile; null means no image.
    */
   public String backgroundImage;
   public boolean themeCustomize;
   /**
    * Compared in hasChanged, so a new value counts as a change even when the image path is the
    * same.
    */
   public long backgroundImageModified;
   public int backgroundColor;
   /**
    * -1 means no blur; level n is passed to ContextHelper.boxBlur as (n+1)*5, so level 0 gives 5
    * and level 3 gives 20.
    */
   public int backgroundImageBlur;
   public int toolbarTransparency;
   /**
    * -1 gives alpha 255; otherwise alpha is 255 - 2*value, e.g. 50 gives 155; exactly 100 shows no
    * image at all.
    */
   public int backgroundImageTransparency;

   /**
    * Does nothing when holder is null, leaving the snapshot unchanged; otherwise every field is
    * stored before anything else, even when customisation is off, so hasChanged compares against
    * the latest values either way.
    */
   public final void apply(MusicActivity activity, ResourceHolder holder) {
      if(holder != null) {
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
         boolean customize;
         // Customisation counts only when the preference is on and
         // EqualizerListener.canCustomizeTheme also agrees.
         if(prefs.getBoolean("themeCustomize", false) && EqualizerListener.canCustomizeTheme(prefs)) {
            customize = true;
         } else {
            customize = false;
         }

         this.themeCustomize = customize;
         this.backgroundImage = prefs.getString("backgroundImage", null);
         this.backgroundImageModified = prefs.getLong("backgroundImageModified", 0L);
         this.backgroundColor = prefs.getInt("backgroundColor", 0);
         this.backgroundImageBlur = prefs.getInt("backgroundImageBlur", -1);
         this.backgroundImageTransparency = prefs.getInt("backgroundImageTransparency", -1);
         this.toolbarTransparency = prefs.getInt("toolbarTransparency", -1);
         if(!this.themeCustomize) {
            holder.setBackgroundImage(null, 0);
            return;
         }

         try {
            String image = this.backgroundImage;
            // A transparency of exactly 100 is treated as fully hidden and clears the image
            // instead of drawing it.
            if(image != null && this.backgroundImageTransparency != 100) {
               int opaque = 255;
               if("wallpaper".equals(image)) {
                  WallpaperManager manager = WallpaperManager.getInstance(activity);
                  Drawable wallpaper;
                  try {
                     // The wallpaper is read only with storage read permission, or on API 30+ with
                     // all-files access; any Throwable from the check or from getDrawable is
                     // treated as no wallpaper.
                     if(ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                           || Build.VERSION.SDK_INT >= 30 && StorageAccess.hasAllFilesAccess()) {
                        wallpaper = manager.getDrawable();
                     } else {
                        wallpaper = null;
                     }
                  } catch (Throwable e) {
                     wallpaper = null;
                  }

                  if(wallpaper == null) {
                     holder.setBackgroundImage(null, 0);
                  } else if(this.backgroundImageBlur == -1) {
                     int transparency = this.backgroundImageTransparency;
                     holder.setBackgroundImage(wallpaper, transparency != -1 ? 255 - transparency * 2 : opaque);
                  } else if(wallpaper instanceof BitmapDrawable) {
                     Bitmap bitmap = ((BitmapDrawable)wallpaper).getBitmap();
                     // IntTriple carries width, height and (blur+1)*5 into ContextHelper.boxBlur.
                     IntTriple blur = new IntTriple(0);
                     blur.third = (this.backgroundImageBlur + 1) * 5;
                     blur.first = bitmap.getWidth();
                     blur.second = bitmap.getHeight();
                     BitmapDrawable blurred = new BitmapDrawable(activity.getResources(), ContextHelper.boxBlur(activity, bitmap, blur));
                     int transparency = this.backgroundImageTransparency;
                     holder.setBackgroundImage(blurred, transparency != -1 ? 255 - transparency * 2 : opaque);
                  } else {
                     holder.setBackgroundImage(null, 0);
                  }
               } else {
                  // Any other value is a file path; decodeFile returns null for a missing or
                  // undecodable file, which clears the image.
                  Bitmap bitmap = BitmapFactory.decodeFile(this.backgroundImage);
                  if(bitmap == null) {
                     holder.setBackgroundImage(null, 0);
                  } else {
                     int blurLevel = this.backgroundImageBlur;
                     if(blurLevel == -1) {
                        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                        int transparency = this.backgroundImageTransparency;
                        holder.setBackgroundImage(drawable, transparency != -1 ? 255 - transparency * 2 : opaque);
                     } else {
                        IntTriple blur = new IntTriple(0);
                        blur.third = (blurLevel + 1) * 5;
                        blur.first = bitmap.getWidth();
                        blur.second = bitmap.getHeight();
                        BitmapDrawable blurred = new BitmapDrawable(activity.getResources(), ContextHelper.boxBlur(activity, bitmap, blur));
                        int transparency = this.backgroundImageTransparency;
                        holder.setBackgroundImage(blurred, transparency != -1 ? 255 - transparency * 2 : opaque);
                     }
                  }
               }
            } else {
               holder.setBackgroundImage(null, 0);
            }
         } catch (Throwable e) {
            Logger2.reportException(e);
            holder.setBackgroundImage(null, 0);
         }
      }
   }

   /**
    * Re-reads the same preferences with the same defaults as apply and returns true if any differs
    * from the stored snapshot; TextUtils.equals treats two nulls as equal.
    */
   public final boolean hasChanged(MusicActivity activity) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
      boolean customize;
      if(prefs.getBoolean("themeCustomize", false) && EqualizerListener.canCustomizeTheme(prefs)) {
         customize = true;
      } else {
         customize = false;
      }

      String image = prefs.getString("backgroundImage", null);
      long modified = prefs.getLong("backgroundImageModified", 0L);
      int blur = prefs.getInt("backgroundImageBlur", -1);
      int transparency = prefs.getInt("backgroundImageTransparency", -1);
      int color = prefs.getInt("backgroundColor", 0);
      int toolbar = prefs.getInt("toolbarTransparency", -1);
      return customize != this.themeCustomize || !TextUtils.equals(image, this.backgroundImage) || color != this.backgroundColor || blur != this.backgroundImageBlur || transparency != this.backgroundImageTransparency || modified != this.backgroundImageModified || toolbar != this.toolbarTransparency;
   }
}
