/*
 * Wraps platform WindowInsets in a version-specific WindowInsetsImpl picked from the running API
 * level. Accessors, equality and hashing all delegate to that impl. Callers usually enter through
 * toWindowInsetsCompat, which also passes root insets, the root view and system UI visibility from
 * an attached view. inset builds a new instance with an API-matched builder, and insetInsets
 * shrinks an InsetsCompat without letting any side go below zero.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsCompat {
  public final WindowInsetsImpl impl;

  /**
   * Shared default instance, chosen once in the static block for API 34+, API 30+ or older.
   */
  public static WindowInsetsCompat IMPL;

  /**
   * Impl classes are checked from newest to oldest, so each device gets the highest matching
   * level; below API 28 the base impl is used.
   */
  public WindowInsetsCompat(WindowInsets insets) {
    if (Build.VERSION.SDK_INT >= 34) {
      impl = new WindowInsetsImpl34(this, insets);
    } else if (Build.VERSION.SDK_INT >= 31) {
      impl = new WindowInsetsImpl31(this, insets);
    } else if (Build.VERSION.SDK_INT >= 30) {
      impl = new WindowInsetsImpl30(this, insets);
    } else if (Build.VERSION.SDK_INT >= 29) {
      impl = new WindowInsetsImpl29(this, insets);
    } else if (Build.VERSION.SDK_INT >= 28) {
      impl = new WindowInsetsImpl28(this, insets);
    } else {
      impl = new WindowInsetsImplBase(this, insets);
    }

  }

  /**
   * Uses the plain WindowInsetsImpl with no platform insets behind it.
   */
  public WindowInsetsCompat() {
    impl = new WindowInsetsImpl(this);
  }

  static {
    if (Build.VERSION.SDK_INT >= 34) {
      IMPL = WindowInsetsImpl34.DEFAULT;
    } else if (Build.VERSION.SDK_INT >= 30) {
      IMPL = WindowInsetsImpl30.DEFAULT;
    } else {
      IMPL = WindowInsetsImpl.DEFAULT;
    }
  }

  /**
   * Returns a new instance whose system window insets are exactly the given values; this one is
   * not modified.
   */
  public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
    final InsetsBuilder builder;
    if (Build.VERSION.SDK_INT >= 34) {
      builder = new InsetsBuilder34(this);
    } else if (Build.VERSION.SDK_INT >= 31) {
      builder = new InsetsBuilder31(this);
    } else if (Build.VERSION.SDK_INT >= 30) {
      builder = new InsetsBuilder30(this);
    } else if (Build.VERSION.SDK_INT >= 29) {
      builder = new InsetsBuilder29(this);
    } else {
      builder = new InsetsBuilderBase(this);
    }
    builder.setSystemWindowInsets(InsetsCompat.of(left, top, right, bottom));
    return builder.build();
  }

  public WindowInsets toWindowInsets() {
    // Returns the platform insets only when the impl is a WindowInsetsImplConsumed; every other
    // impl gives null.
    if (impl instanceof WindowInsetsImplConsumed) {
      return ((WindowInsetsImplConsumed) impl).insets;
    }
    return null;
  }

  /**
   * Subtracts per side and clamps at 0. For example (10,20,10,0) minus (5,30,0,0) gives
   * (5,0,10,0). When nothing changes, the same object is returned instead of a new one.
   */
  public static InsetsCompat insetInsets(InsetsCompat insets, int left, int top, int right, int bottom) {
	final int l, t, r, b;

    l = Math.max(0, insets.left - left);
    t = Math.max(0, insets.top - top);
    r = Math.max(0, insets.right - right);
    b = Math.max(0, insets.bottom - bottom);

    return l == insets.left && t == insets.top && r == insets.right && b == insets.bottom
        ? insets
        : InsetsCompat.of(l, t, r, b);
  }

  public static WindowInsetsCompat toWindowInsetsCompat(View view, WindowInsets insets) {
    // A null insets argument throws a NullPointerException here. A null or detached view is
    // allowed and just skips the extra setup.
    WindowInsetsCompat result = new WindowInsetsCompat(Objects.requireNonNull(insets));
    if (view != null && view.isAttachedToWindow()) {
      WindowInsetsCompat rootWindowInsets = RootWindowInsets.get(view);
      WindowInsetsImpl resultImpl = result.impl;
      resultImpl.setRootWindowInsets(rootWindowInsets);
      resultImpl.setRootView(view.getRootView());
      resultImpl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
    }
    return result;
  }

  /**
   * Each side getter reads the impl's current system window insets.
   */
  public int getBottom() {
	 return impl.getSystemWindowInsets().bottom;
  }

  public int getLeft() {
    return impl.getSystemWindowInsets().left;
  }

  public int getRight() {
	return impl.getSystemWindowInsets().right;
  }

  public int getTop() {
	return impl.getSystemWindowInsets().top;
  }

  @Override
  public int hashCode() {
    // Delegates to the impl, matching equals, which compares impls with Objects.equals.
    return impl == null ? 0 : impl.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof WindowInsetsCompat)) {
      return false;
    }
    WindowInsetsCompat other = (WindowInsetsCompat) o;

    return Objects.equals(impl, other.impl);
  }
}
