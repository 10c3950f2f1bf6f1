/*
 * Static helpers grouped by task: 2D vectors packed into a long (x in the high 32 bits, y in the
 * low 32), length-prefixed field writers for a Parcel, Guava-style index checks, key-event
 * dispatch for devices before API 28, coroutine start and resume helpers, and image, audio-length
 * and cast-menu utilities. The Parcel writers share one protocol: writeHeaderStart leaves a size
 * slot and returns the payload start, and writeHeaderEnd must be called with that value once the
 * payload is written. The key dispatch path caches its reflective lookups in static fields and
 * hands unmatched events to handleUnhandledKeyEvent. saveImage creates a cache file and passes its
 * stream to writeDownscaledImage.
 */
package unnamed;

import com.google.common.base.Strings;
import com.draravel.omnia.R;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.music.MusicService;
import com.un4seen.bass.BASS;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.util.Pools;
import androidx.core.view.KeyEventDispatcher;
import androidx.core.view.ViewCompat;

import com.google.android.gms.cast.framework.CastButtonFactory;

import kotlin.Function;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionBase;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

/**
 * Subclasses supply view lookup, an active flag, exception handling and event handling through the
 * abstract methods. Every other member is static and needs no instance.
 */
public abstract class AppUtils2 implements EventHost {
   public static final LockOwner UNDEFINED_SENTINEL = new LockOwner("UNDEFINED");
   public static final LockOwner REUSABLE_CLAIMED_SENTINEL = new LockOwner("REUSABLE_CLAIMED");
   /**
    * These are reflective lookups cached by dispatchKeyEventCompat. Each flag is set after the
    * first attempt whether or not it succeeded, so a failed lookup leaves its field null and is
    * never retried.
    */
   public static Method onMenuKeyEventMethod = null;
   public static boolean hasLookedUpMenuKeyMethod = false;
   public static Field dialogKeyListenerField = null;
   public static boolean hasLookedUpDialogListener = false;
   public static final Pools.SimplePool pool;
   public static AppUtils3 pendingState;
   public static final String[] reservedParamNames;
   public static final String[] reservedParamAliases;

   /**
    * Runs block with receiver and completion on the calling thread. If the block suspends, or if
    * completion is still waiting for child jobs, COROUTINE_SUSPENDED is returned. Otherwise the
    * job's final state is unboxed and returned, or its failure cause is thrown.
    */
   public static final Object runCoroutineBlock(JobSupport completion, JobSupport receiver, Function2 block) {
      try {
         Object result;
         try {
            checkFunctionType(2, block);
            result = block.invoke(receiver, completion);
         } catch (Throwable e) {
            // An exception from the block becomes a failed result instead of escaping, so it goes
            // through makeCompletingOnce like a normal value and can reach child-aware completion.
            result = new CompletedExceptionally(e, false);
         }

         Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         if (result != suspended) {
            Object state = completion.makeCompletingOnce$kotlinx_coroutines_core(result);
            // COMPLETING_WAITING_CHILDREN leaves suspended unchanged, so the caller sees a
            // suspension until the children finish.
            if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
               if (state instanceof CompletedExceptionally) {
                  throw ((CompletedExceptionally) state).cause;
               }

               suspended = JobSupportKt.unboxState(state);
            }
         }

         return suspended;
      } catch (Throwable e) {
         // rethrow is typed to return RuntimeException so that this can be written as a throw
         // statement. The original throwable, checked or not, propagates unchanged.
         throw rethrow(e);
      }
   }

   public static final Quad createQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
      return new Quad(new float[]{x1, y1, x2, y2, x3, y3, x4, y4});
   }

   /**
    * Divides both components by other. A divisor of 0 produces infinities or NaN rather than an
    * exception.
    */
   public static final long divideScalar(long value, float other) {
      return FloatPair.pack(getX(value) / other, getY(value) / other);
   }

   /**
    * Returns x1*x2 + y1*y2. For example, (1,2)·(3,4) = 3 + 8 = 11.
    */
   public static final float dot(long value, long other) {
      float x = getX(value);
      float xProduct = getX(other) * x;
      float y = getY(value);
      return getY(other) * y + xProduct;
   }

   // The x component is stored in the upper 32 bits of the packed value.
   public static final float getX(long value) {
      // The arithmetic shift sign-extends, but the cast to int keeps only the upper 32 bits, so
      // those bits are the float's raw bits.
      return Float.intBitsToFloat((int) (value >> 32));
   }

   // The y component is stored in the lower 32 bits of the packed value.
   public static final float getY(long value) {
      return Float.intBitsToFloat((int) (value & 0xffffffffL));
   }

   public static final long minus(long value, long other) {
      return FloatPair.pack(getX(value) - getX(other), getY(value) - getY(other));
   }

   /**
    * Divides by the Euclidean length. For example, (3,4) has length 5 and becomes (0.6,0.8). The
    * negated test rejects a length of 0 and also a NaN length.
    */
   public static final long normalize(long value) {
      float x = getX(value);
      float xSquared = getX(value) * x;
      float y = getY(value);
      float length = (float) Math.sqrt(getY(value) * y + xSquared);
      if (!(length > 0.0F)) {
         throw new IllegalArgumentException("Can't get the direction of a 0-length vector");
      } else {
         return divideScalar(value, length);
      }
   }

   public static final long plus(long value, long other) {
      float x = getX(value);
      float sumX = getX(other) + x;
      float y = getY(value);
      return FloatPair.pack(sumX, getY(other) + y);
   }

   public static final long timesScalar(long value, float other) {
      return FloatPair.pack(getX(value) * other, getY(value) * other);
   }

   /**
    * The input point is written into the float array held by matProvider.primary, which needs at
    * least two slots, and then mapped in place by the Matrix in secondary. Calls that share one
    * holder overwrite each other's scratch values.
    */
   public static final long transformPoint(long value, MultiHolder matProvider) {
      float x = getX(value);
      float y = getY(value);
      float[] pts = (float[]) matProvider.primary;
      pts[0] = x;
      pts[1] = y;
      ((Matrix) matProvider.secondary).mapPoints(pts);
      long mapped = FloatPair.pack(pts[0], pts[1]);
      return FloatPair.pack(getX(mapped), getY(mapped));
   }

   /**
    * Because of erasure, the cast to T is unchecked and the throw compiles without a throws clause
    * for checked exceptions. That lets any Throwable be thrown from methods that don't declare it.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
      throw (T) th;
   }

   /**
    * A null value writes nothing at all, not even a header. Otherwise the object's bytes are
    * enclosed by a field header that carries their length.
    */
   public static void writeParcelable(Parcel dest, int fieldId, Parcelable p, int flags) {
      if (p != null) {
         int fieldSizePos = writeHeaderStart(dest, fieldId);
         p.writeToParcel(dest, flags);
         writeHeaderEnd(dest, fieldSizePos);
      }
   }

   /**
    * The layout inside the field header is the element count, then for each element either a
    * single 0 for null, or a length int followed by the element's bytes.
    */
   public static void writeParcelableArray(Parcel parcel, int fieldId, Parcelable[] array, int parcelableFlags) {
      if (array != null) {
         int fieldSizePos = writeHeaderStart(parcel, fieldId);
         int N = array.length;
         parcel.writeInt(N);

         for(int i = 0; i < N; ++i) {
            Parcelable parcelable = array[i];
            if (parcelable == null) {
               parcel.writeInt(0);
            } else {
               // The 1 written at sizePos is only a placeholder. Once the element is written, it
               // is overwritten with the element's byte length, and the position is moved back to
               // the end.
               int sizePos = parcel.dataPosition();
               parcel.writeInt(1);
               int valuePos = parcel.dataPosition();
               parcelable.writeToParcel(parcel, parcelableFlags);
               int valueSize = parcel.dataPosition() - valuePos;
               int endPos = parcel.dataPosition();
               parcel.setDataPosition(sizePos);
               parcel.writeInt(valueSize);
               parcel.setDataPosition(endPos);
            }
         }

         writeHeaderEnd(parcel, fieldSizePos);
      }
   }

   /**
    * Uses the same per-element layout as writeParcelableArray, but always writes elements with
    * flags 0.
    */
   public static void writeParcelableList(Parcel parcel, int fieldId, List<Parcelable> list) {
      if (list != null) {
         int fieldSizePos = writeHeaderStart(parcel, fieldId);
         int N = list.size();
         parcel.writeInt(N);

         for(int i = 0; i < N; ++i) {
            Parcelable parcelable = (Parcelable)list.get(i);
            if (parcelable == null) {
               parcel.writeInt(0);
            } else {
               int sizePos = parcel.dataPosition();
               parcel.writeInt(1);
               int valuePos = parcel.dataPosition();
               parcelable.writeToParcel(parcel, 0);
               int size = parcel.dataPosition() - valuePos;
               int pos = parcel.dataPosition();
               parcel.setDataPosition(sizePos);
               parcel.writeInt(size);
               parcel.setDataPosition(pos);
            }
         }

         writeHeaderEnd(parcel, fieldSizePos);
      }
   }

   public static void writeShortPair(Parcel dest, int first, int second) {
      // Packs two values into one int, first in the low 16 bits and second shifted into the high
      // 16. For example, (3,2) gives 0x00020003. If first uses bits above 15, they mix with
      // second.
      dest.writeInt(first | second << 16);
   }

   public static void writeBundle(Parcel parcel, int fieldId, Bundle bundle) {
      if (bundle != null) {
         int fieldSizePos = writeHeaderStart(parcel, fieldId);
         parcel.writeBundle(bundle);
         writeHeaderEnd(parcel, fieldSizePos);
      }
   }

   public static void writeBinder(Parcel dest, int fieldId, IBinder binder) {
      if (binder != null) {
         int fieldSizePos = writeHeaderStart(dest, fieldId);
         dest.writeStrongBinder(binder);
         writeHeaderEnd(dest, fieldSizePos);
      }
   }

   public static void writeIntArray(Parcel parcel, int fieldId, int[] array) {
      if (array != null) {
         int fieldSizePos = writeHeaderStart(parcel, fieldId);
         parcel.writeIntArray(array);
         writeHeaderEnd(parcel, fieldSizePos);
      }
   }

   public static void writeLongArray(Parcel parcel, int fieldId, long[] array) {
      if (array != null) {
         int fieldSizePos = writeHeaderStart(parcel, fieldId);
         parcel.writeLongArray(array);
         writeHeaderEnd(parcel, fieldSizePos);
      }
   }

   public static void writeString(Parcel dest, int fieldId, String val) {
      if (val != null) {
         int fieldSizePos = writeHeaderStart(dest, fieldId);
         dest.writeString(val);
         writeHeaderEnd(dest, fieldSizePos);
      }
   }

   public static void writeStringList(Parcel dest, int fieldId, List<String> list) {
      if (list != null) {
         int fieldSizePos = writeHeaderStart(dest, fieldId);
         dest.writeStringList(list);
         writeHeaderEnd(dest, fieldSizePos);
      }
   }

   // Writes the field header with a placeholder size and returns the position right after it.
   public static int writeHeaderStart(Parcel p, int fieldId) {
      // OR-ing with -65536 sets all upper 16 bits, so only the low 16 bits of fieldId survive. For
      // example, fieldId 3 gives 0xFFFF0003. The 0 that follows is the size slot that
      // writeHeaderEnd fills in.
      p.writeInt(fieldId | -65536);
      p.writeInt(0);
      return p.dataPosition();
   }

   // Goes back and fills in the size of the field that started at fieldSizePos.
   public static void writeHeaderEnd(Parcel p, int fieldSizePos) {
      int pos = p.dataPosition();
      // The size slot sits 4 bytes before fieldSizePos. For example, if the payload starts at 108
      // and ends at 140, the value 32 is written at 104, and the position then returns to 140 so
      // writing can continue.
      p.setDataPosition(fieldSizePos - 4);
      p.writeInt(pos - fieldSizePos);
      p.setDataPosition(pos);
   }

   /**
    * Null always passes. Otherwise any must be a kotlin Function whose arity equals arity. For
    * FunctionBase the arity is read from the object; otherwise it is inferred from the Function0
    * to Function3 interfaces, and -1 is used for anything else, which never matches. A mismatch
    * throws ClassCastException.
    */
   public static void checkFunctionType(int arity, Object any) {
      if (any != null && (!(any instanceof Function) || (any instanceof FunctionBase ? ((FunctionBase) any).getArity()
              : any instanceof Function0 ? 0 : any instanceof Function1 ? 1 : any instanceof Function2 ? 2 : any instanceof Function3 ? 3 : -1) != arity)) {
         String expected = "kotlin.jvm.functions.Function" + arity;
         String message = any.getClass().getName() + " cannot be cast to " + expected;
         ClassCastException e = new ClassCastException(message);
         throw e;
      }
   }

   /**
    * A position may equal size, because it names a gap between elements. With size 5, index 5
    * passes and index 6 throws.
    */
   public static void checkPositionIndex(int index, int size) {
      if (index < 0 || index > size) {
         String message = indexErrorMessage(index, size, "index");
         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * The negative-index message takes priority. A negative size is reported only for a
    * non-negative index, and it throws IllegalArgumentException instead of returning a message.
    */
   public static String indexErrorMessage(int index, int size, String desc) {
      if (index < 0) {
         return Strings.lenientFormat("%s (%s) must not be negative", desc, index);
      } else if (size < 0) {
         throw new IllegalArgumentException("negative size: " + size);
      } else {
         return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
      }
   }

   /**
    * Unlike checkPositionIndex, index must be strictly below size. With size 5, index 5 throws
    * "index (5) must be less than size (5)".
    */
   public static void checkElementIndex(int index, int size) {
      if (index < 0 || index >= size) {
         String message;
         if (index < 0) {
            message = Strings.lenientFormat("%s (%s) must not be negative", "index", index);
         } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
         } else {
            message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * The message reports the first problem found: start outside [0, size], then end outside [0,
    * size], then end before start. For example, start 2, end 1, size 5 gives "end index (1) must
    * not be less than start index (2)".
    */
   public static void checkRangeBounds(int start, int end, int size) {
      String message;
      if (start < 0 || end < start || end > size) {
         if (start >= 0 && start <= size) {
            if (end >= 0 && end <= size) {
               message = Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start);
            } else {
               message = indexErrorMessage(end, size, "end index");
            }
         } else {
            message = indexErrorMessage(start, size, "start index");
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   public static int getDialogFixedWidth(Context context) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      // A screen narrower than it is tall counts as portrait and reads the minor dimension;
      // otherwise the major dimension is read.
      boolean isPortrait = metrics.widthPixels < metrics.heightPixels;
      TypedValue widthValue = new TypedValue();
      context.getResources().getValue(isPortrait ? R.dimen.mr_dialog_fixed_width_minor : R.dimen.mr_dialog_fixed_width_major, widthValue, true);
      // Type 5 is TypedValue.TYPE_DIMENSION and type 6 is TYPE_FRACTION. A fraction is resolved
      // against the screen width for both its base and parent base. Any other type yields -2.
      float value = widthValue.type == 5 ? widthValue.getDimension(metrics) : (widthValue.type == 6 ? widthValue.getFraction((float)metrics.widthPixels, (float)metrics.widthPixels) : -2.0F);
      return (int)value;
   }

   /**
    * The cast item is added only when AppUtils reports cast as available. The action provider is
    * attached only to SupportMenuItem items.
    */
   public static void addCastMenuItem(Context context, Menu option, int theme) {
      if (AppUtils.isCastAvailable(context)) {
         MenuItem castItem = null;

         try {
            castItem = option.add(0, R.id.menu_cast, 0, "Cast");
            CastMenuProvider provider = new CastMenuProvider(context, theme);
            if (castItem instanceof SupportMenuItem) {
               ((SupportMenuItem)castItem).setSupportActionProvider(provider);
            } else {
               Log.w("MenuItemCompat", "setActionProvider: item does not implement SupportMenuItem; ignoring");
            }

            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
            castItem.setShowAsAction(2);
            CastButtonFactory.setUpMediaRouteButton(context.getApplicationContext(), option, R.id.menu_cast);
         } catch (Throwable e) {
            // Any failure, including from the route-button setup, is reported, and the item is
            // hidden if it was already added so that no broken button is left in the menu.
            Logger2.reportException(e);
            if (castItem != null) {
               castItem.setVisible(false);
            }
         }

      }
   }

   /**
    * Builds a C-style escaped form, one output sequence per byte. Printable ASCII is copied as is,
    * common control characters and quotes get letter escapes, and everything else becomes three
    * octal digits.
    */
   public static String escapeByteString(ByteString bytes) {
      StringBuilder builder = new StringBuilder(bytes.size());

      for(int i = 0; i < bytes.size(); ++i) {
         byte b = bytes.byteAt(i);
         switch (b) {
            case 7:
               builder.append("\\a");
               break;
            case 8:
               builder.append("\\b");
               break;
            case 9:
               builder.append("\\t");
               break;
            case 10:
               builder.append("\\n");
               break;
            case 11:
               builder.append("\\v");
               break;
            case 12:
               builder.append("\\f");
               break;
            case 13:
               builder.append("\\r");
               break;
            case 34:
               builder.append("\\\"");
               break;
            case 39:
               builder.append("\\'");
               break;
            case 92:
               builder.append("\\\\");
               break;
            default:
               // Bytes are signed, so values 128 to 255 arrive negative and fail this test. For
               // example, 0xFF is -1, and after int promotion its digits are 3, 7 and 7, giving
               // "\377".
               if (b >= 32 && b <= 126) {
                  builder.append((char)b);
               } else {
                  // Non-printable bytes become three-digit octal escapes.
                  builder.append('\\');
                  builder.append((char)((b >>> 6 & 3) + 48));
                  builder.append((char)((b >>> 3 & 7) + 48));
                  builder.append((char)((b & 7) + 48));
               }
         }
      }

      return builder.toString();
   }

   /**
    * The return value is in milliseconds, and it is 0 when no stream can be opened or any step
    * throws.
    */
   public static long getStreamDurationSeconds(Context context, SelectableItem song) {
      int channel = 0;
      long duration = 0L;
      String path = song.file.getPath();

      try {
         // A decode-only stream that is never played.
         channel = BASS.BASS_StreamCreateFile(path, 0L, 0L, BASS.BASS_STREAM_DECODE);

         boolean retry;
         // Error 8 means BASS is not initialized; reinitialize and try once more.
         if (channel == 0 && BASS.BASS_ErrorGetCode() == 8) {
            retry = true;
            Activity activity = AppUtils.getActivity(context);
            MusicService service;
            if (activity instanceof MusicActivity && (service = ((MusicActivity)activity).musicService) != null) {
               service.restartPlayer();
            } else {
               BassPlayer.initDevice(context);
            }
         } else {
            retry = false;
         }

         if (retry) {
            try {
               BASS.BASS_StreamFree(channel);
            } catch (Throwable ignored) {
            }

            channel = BASS.BASS_StreamCreateFile(path, 0L, 0L, BASS.BASS_STREAM_DECODE);
         }

         if (channel != 0) {
            // The byte length is converted to seconds and then scaled. For example, 3.5 seconds
            // gives 3500.
            duration = Math.round(BASS.BASS_ChannelBytes2Seconds(channel, BASS.BASS_ChannelGetLength(channel, 0)) * 1000.0);
         }
      } catch (Throwable ignored) {
      }

      try {
         // The channel is freed on every path, including after a failure, so the decoding stream
         // is not left open.
         BASS.BASS_StreamFree(channel);
      } catch (Throwable ignored) {
      }

      return duration;
   }

   public static void findTopmostParent(EditorInfo target, InputConnection input, TextView view) {
      if (input != null && target.hintText == null) {
         for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
         }
      }
   }

   public abstract void onException(Throwable var1);

   public abstract View getView(int id);

   public abstract boolean isActive();

   public abstract void handleEvent(ForegroundListener var1);

   /**
    * Writes content to dest either unchanged or as a JPEG at quality 85, reduced by a power-of-two
    * sample size so that both sides fit within the screen's shorter side. The caller keeps
    * ownership of dest and must close it.
    */
   public static void writeDownscaledImage(Context context, FileOutputStream dest, byte[] content) {
      Bitmap image = null;
      boolean compressed = true;

      try {
         BitmapFactory.Options options = new BitmapFactory.Options();
         // The first decode only reads the dimensions into options and allocates no pixels.
         options.inJustDecodeBounds = true;
         options.inSampleSize = 1;
         BitmapFactory.decodeByteArray(content, 0, content.length, options);
         int maxSize = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);

         // Halve the sample size until the image fits within the screen's smaller side.
         while (true) {
            int outHeight = options.outHeight;
            if (outHeight <= maxSize && options.outWidth <= maxSize) {
               // If the image already fits at sample size 1, compressed becomes false and the
               // original bytes are written as they are.
               if (options.inSampleSize == 1) {
                  compressed = false;
                  break;
               }

               options.inJustDecodeBounds = false;
               Bitmap.Config config = options.inPreferredConfig = Bitmap.Config.RGB_565;
               image = BitmapFactory.decodeByteArray(content, 0, content.length, options);
               // When the decoded bitmap reports no config, it is copied to RGB_565 and the
               // original is recycled so that compress gets a bitmap with a known format.
               if (image != null && image.getConfig() == null) {
                  Bitmap copy = image.copy(config, false);
                  if (copy != null && copy != image) {
                     image.recycle();
                     image = copy;
                  }
               }
               break;
            }

            // For example, 4000x3000 on a 1080-pixel shorter side goes to 2000x1500 at sample size
            // 2, then 1000x750 at sample size 4, which fits.
            options.outHeight = outHeight / 2;
            options.outWidth /= 2;
            options.inSampleSize *= 2;
         }
      } catch (Throwable ignored) {
      }

      try {
         // If decoding threw or returned null, image stays null, so the raw bytes are written
         // instead of failing.
         if (compressed && image != null) {
            if (!image.compress(Bitmap.CompressFormat.JPEG, 85, dest)) {
               throw new IOException("Image compression failed");
            }
         } else {
            dest.write(content);
         }
      } catch (Throwable e) {
         // The bitmap is recycled on both the failure path and the success path before returning.
         if (image != null) {
            image.recycle();
         }
         throw rethrow(e);
      }

      if (image != null) {
         image.recycle();
      }
   }

   /**
    * Follows the platform's key dispatch order for callbacks before API 28, and delegates straight
    * to the component from API 28 on. The result is true when any stage consumed the event, and
    * false when dispatcher is null.
    */
   public static boolean dispatchKeyEventCompat(KeyEventDispatcher.Component dispatcher, View view, Window.Callback callback, KeyEvent info) {
      boolean handled = false;
      if (dispatcher != null) {
         if (Build.VERSION.SDK_INT >= 28) {
            return dispatcher.superDispatchKeyEvent(info);
         }

         boolean isActivity = callback instanceof Activity;
         KeyEvent.DispatcherState state = null;
         boolean dispatched = true;
         if (isActivity) {
            Activity activity = (Activity)callback;
            activity.onUserInteraction();
            Window win = activity.getWindow();
            // Feature 8 is Window.FEATURE_ACTION_BAR and key code 82 is KEYCODE_MENU. Only then is
            // the action bar's own menu-key handler tried first, through reflection.
            if (win.hasFeature(8)) {
               ActionBar actionBar = activity.getActionBar();
               if (info.getKeyCode() == 82 && actionBar != null) {
                  if (!hasLookedUpMenuKeyMethod) {
                     try {
                        onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                     } catch (NoSuchMethodException ignored) {
                     }

                     hasLookedUpMenuKeyMethod = true;
                  }

                  Method method = onMenuKeyEventMethod;
                  if (method != null) {
                     try {
                        Object result = method.invoke(actionBar, info);
                        if (result != null) {
                           handled = (Boolean)result;
                        }
                     } catch (IllegalAccessException | InvocationTargetException ignored) {
                     }
                  }

                  if (handled) {
                     return dispatched;
                  }
               }
            }

            // The order is the window, then unhandled-key listeners, then KeyEvent.dispatch.
            // Because dispatched starts true, the method returns true whenever an earlier stage
            // consumed the event.
            if (!win.superDispatchKeyEvent(info)) {
               View decor = win.getDecorView();
               if (!handleUnhandledKeyEvent(decor, info)) {
                  dispatched = info.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : state, activity);
               }
            }

            return dispatched;
         }

         if (callback instanceof Dialog) {
            Dialog dialog = (Dialog)callback;
            if (!hasLookedUpDialogListener) {
               try {
                  // Dialog keeps its key listener in a private field, so it is read by reflection.
                  // If the lookup or the read fails, the dialog behaves as if it had no listener.
                  dialogKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                  dialogKeyListenerField.setAccessible(true);
               } catch (NoSuchFieldException ignored) {
               }

               hasLookedUpDialogListener = true;
            }

            Field field = dialogKeyListenerField;
            DialogInterface.OnKeyListener listener;
            if (field != null) {
               try {
                  listener = (DialogInterface.OnKeyListener)field.get(dialog);
               } catch (IllegalAccessException e) {
                  listener = null;
               }
            } else {
               listener = null;
            }

            if (listener == null || !listener.onKey(dialog, info.getKeyCode(), info)) {
               Window win = dialog.getWindow();
               if (!win.superDispatchKeyEvent(info)) {
                  View decor = win.getDecorView();
                  if (!handleUnhandledKeyEvent(decor, info)) {
                     dispatched = info.dispatch(dialog, decor != null ? decor.getKeyDispatcherState() : state, dialog);
                  }
               }
            }

            return dispatched;
         }

         // For any other callback, the view's unhandled-key listeners get the event first, and
         // then the component's own dispatch.
         if (view != null && handleUnhandledKeyEvent(view, info) || dispatcher.superDispatchKeyEvent(info)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Only runs below API 28. A manager stored as a view tag maps key codes to weak references of
    * target views. An event is processed at most once per manager, because its identity is
    * remembered through a weak reference.
    */
   public static boolean handleUnhandledKeyEvent(View view, KeyEvent event) {
      if (Build.VERSION.SDK_INT < 28) {
         ArrayList pendingUnhandledKeyListeners = UnhandledKeyManager.pendingViews;
         UnhandledKeyManager manager = (UnhandledKeyManager)view.getTag(TagIds.tag_unhandled_key_event_manager);
         Reference targetRef = null;
         if (manager == null) {
            manager = new UnhandledKeyManager();
            manager.capturedViews = null;
            manager.keyDownMap = null;
            manager.lastEventRef = null;
            view.setTag(TagIds.tag_unhandled_key_event_manager, manager);
         }

         Reference lastEventRef = manager.lastEventRef;
         // Only handle each event once.
         if (lastEventRef == null || lastEventRef.get() != event) {
            manager.lastEventRef = new WeakReference<>(event);
            if (manager.keyDownMap == null) {
               manager.keyDownMap = new SparseArray<>();
            }

            SparseArray targets = manager.keyDownMap;
            // Action 1 is ACTION_UP. On key-up, the target mapped to that key code is taken out of
            // the map, so later events for the key are no longer routed to it.
            if (event.getAction() == 1) {
               int index = targets.indexOfKey(event.getKeyCode());
               if (index >= 0) {
                  targetRef = (WeakReference)targets.valueAt(index);
                  targets.removeAt(index);
               }
            }

            if (targetRef == null) {
               targetRef = (WeakReference)targets.get(event.getKeyCode());
            }

            if (targetRef != null) {
               View target = (View)targetRef.get();
               if (target != null && target.isAttachedToWindow()) {
                  ArrayList listeners = (ArrayList)target.getTag(TagIds.tag_unhandled_key_listeners);
                  if (listeners != null) {
                     int last = listeners.size() - 1;
                     if (last >= 0) {
                        // Listeners are called from last to first, and the loop stops at the first
                        // one that returns true.
                        for (int i = last; i >= 0; i--) {
                           if (((ViewCompat.OnUnhandledKeyEventListenerCompat) listeners.get(i)).onUnhandledKeyEvent(target, event)) {
                              break;
                           }
                        }
                     }
                  }
               }

               // True is returned whenever a target reference was found, even if the view is gone
               // or no listener consumed the event.
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Resumes a continuation with result, honouring its dispatcher. The work is dispatched when the
    * dispatcher requires it, queued on the thread's event loop when unconfined work is already
    * running, and otherwise run inline.
    */
   public static final void resumeCancellable(Continuation continuation, Object result) {
      if (continuation instanceof DispatchedContinuation) {
         DispatchedContinuation dispatched = (DispatchedContinuation)continuation;
         CoroutineDispatcher dispatcher = dispatched.dispatcher;
         Continuation delegate = dispatched.continuation;
         // A Result.Failure is turned into a CompletedExceptionally state, which is what the
         // dispatched continuation stores for later delivery.
         Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
         Object state;
         if (exception == null) {
            state = result;
         } else {
            state = new CompletedExceptionally(exception, false);
         }

         delegate.getContext();
         if (dispatcher.isDispatchNeeded(delegate.getContext())) {
            dispatched._state = state;
            // Mode 1 marks this as a cancellable resume, so the dispatched task checks for
            // cancellation before running.
            dispatched.resumeMode = 1;
            dispatcher.dispatch(delegate.getContext(), dispatched);
            return;
         }

         EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
         // The loop is already running unconfined work: queue this one instead of nesting.
         if (eventLoop.isUnconfinedLoopActive()) {
            dispatched._state = state;
            dispatched.resumeMode = 1;
            eventLoop.dispatchUnconfined(dispatched);
         } else {
            // The use count is raised for the inline run and lowered exactly once afterwards,
            // either at the end or just before a fatal exception is rethrown.
            eventLoop.incrementUseCount(true);
            try {
               Job job = (Job)delegate.getContext().get(Job.Key);
               // If the job was cancelled in the meantime, the continuation is resumed with the
               // cancellation exception instead of result.
               if (job != null && !job.isActive()) {
                  CancellationException cancellation = job.getCancellationException();
                  dispatched.cancelCompletedResult$kotlinx_coroutines_core(state, cancellation);
                  dispatched.resumeWith(ResultKt.createFailure(cancellation));
               } else {
                  Object countOrElement = dispatched.countOrElement;
                  CoroutineContext context = delegate.getContext();
                  Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                  UndispatchedCoroutine completion;
                  if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                     completion = CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldValue);
                  } else {
                     completion = null;
                  }

                  try {
                     delegate.resumeWith(result);
                  } finally {
                     // The thread context is restored unless an undispatched coroutine still owns
                     // it and reports that it must not be cleared yet.
                     if (completion == null || completion.clearThreadContext()) {
                        ThreadContextKt.restoreThreadContext(context, oldValue);
                     }
                  }
               }

               // Runs any unconfined tasks queued during the resume before the use count is
               // released.
               while (eventLoop.processUnconfinedEvent()) {
               }
            } catch (Throwable e) {
               try {
                  dispatched.handleFatalException$kotlinx_coroutines_core(e);
               } catch (Throwable fatal) {
                  eventLoop.decrementUseCount(true);
                  throw fatal;
               }
            }

            eventLoop.decrementUseCount(true);
         }

         return;
      }

      // A continuation without a dispatcher wrapper is resumed directly on the current thread.
      continuation.resumeWith(result);
   }

   /**
    * Returns the saved file's path, or null when there is no cache directory, the file cannot be
    * ensured, or writing fails. The stream is closed on every path.
    */
   public static String saveImage(Context context, byte[] content) {
      String dir = AppUtils.getCacheDirPath(context);
      if (dir == null) {
         return null;
      }

      // The file name is the current time in milliseconds appended directly to dir, so two saves
      // within the same millisecond target the same file.
      File file = new File(StringUtils.builderOf(dir).append(System.currentTimeMillis()).toString());
      FileOutputStream stream = null;
      String path = null;
      try {
         if (FileUtils.ensureFileExists(file)) {
            stream = new FileOutputStream(file);
            writeDownscaledImage(context, stream, content);
            path = file.getPath();
         }
      } catch (Throwable e) {
         FileUtils.closeQuietly(stream);
         return null;
      }

      FileUtils.closeQuietly(stream);
      return path;
   }

   static {
      // Pools.SimplePool keeps at most two released instances; acquire returns null when the pool
      // is empty.
      pool = new Pools.SimplePool(2);
      // Both arrays have 16 entries. Entries 10 and 14 of the aliases are both "_sno", and entries
      // 11 and 15 are both "_sid".
      reservedParamNames = new String[]{"firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "gbraid", "session_number", "session_id"};
      reservedParamAliases = new String[]{"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_gbraid", "_sno", "_sid"};
   }
}
