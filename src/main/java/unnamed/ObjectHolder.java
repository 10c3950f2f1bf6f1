/*
 * Wraps one target object whose type depends on the constructor, and uses it in many unrelated
 * callback and builder roles. These include drawer and menu callbacks, window-inset listeners for
 * several Material and AndroidX layouts, a balance knob listener, and ContentInfo and
 * AudioAttributes builders. It also holds Crashlytics breadcrumb, crash and cached-settings
 * helpers. Each method casts target to the one type it needs, so it may only be called on a holder
 * built around that type. The static readField, writeField and invokeMethod helpers reach
 * non-public library members by reflection and turn any lookup or access failure into
 * IllegalStateException.
 */
package unnamed;

import android.animation.Animator;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media.AudioAttributesCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.CancelableFontCallback;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.Croller;
import com.draravel.omnia.view.EffectPage;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;

import javax.inject.Provider;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.TransportFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.io.CharStreams;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectHolder implements MenuPresenter.Callback, MenuItemHoverListener, OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener, CancelableFontCallback.ApplyFont, AccessibilityViewCommand, Provider, Croller.OnProgressChangedListener, Pg, F0 {
    public static volatile ObjectHolder instance;
    /**
     * Built with the boolean constructor, so kind is 1 and target stays null.
     */
    public static final ObjectHolder empty = new ObjectHolder(1, false);
    /**
     * Second factory in the kind-2 constructor branch.
     */
    public static final NH fallbackInfoFactory = new NH(17);
    /**
     * Used in the kind-3 branch when the reflective protobuf lookup fails.
     */
    public static final cg0 fallbackMessageFactory = new cg0(1);
    /**
     * Set by the constructor. Apart from the constructor's own switch, only the two-argument
     * onApplyWindowInsets reads it, to decide which layout target holds: 6, 9, 19, or otherwise a
     * CoordinatorLayout.
     */
    public final int kind;
    /**
     * The wrapped object; not final because h replaces it with the registered receiver.
     */
    public Object target;

    /**
     * Kinds 2, 3 and 8 build a factory or builder; every other kind gets an empty HashSet, which
     * getUnmodifiableSet expects.
     */
    public ObjectHolder(int i) {
        this.kind = i;
        switch (i) {
            case 2: {
                // The unused static reads still initialize their classes.
                j90 registry = j90.c;
                X80[] factories = {v60.r, fallbackInfoFactory};
                eJ infoFactory = new eJ(24, factories);
                Charset charset = StandardCharsets.UTF_8;
                this.target = infoFactory;
                return;
            }
            case 3: {
                Fg0 descriptorFactory;
                try {
                    // Passing null as the varargs array means no parameter types and no arguments.
                    // Any failure, including a missing class when protobuf's descriptor support is
                    // absent, is caught below and the fallback is used instead.
                    descriptorFactory = (Fg0) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorFactory = fallbackMessageFactory;
                }
                Fg0[] factories = {cg0.b, descriptorFactory};
                Cg0 compositeFactory = new Cg0(factories);
                Charset charset = StandardCharsets.UTF_8;
                this.target = compositeFactory;
                return;
            }
            // Kind 8: a fresh builder for setDefaultUsage, withDefaultUsage and
            // buildAudioAttributes.
            case 8:
                this.target = new AudioAttributes.Builder();
                return;
            default:
                this.target = new HashSet<>();
                return;
        }
    }

    /**
     * Stores obj unchecked, so the caller must pair kind with a target of the type later calls
     * cast to, e.g. kind 6 with an AppBarLayout.
     */
    public ObjectHolder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The boolean is ignored and target is left null.
     */
    public ObjectHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 14: target is the settings JSON file under the File held in fileStore.b, read later by
     * readCachedSettings.
     */
    public ObjectHolder(Pm fileStore) {
        this.kind = 14;
        this.target = new File((File) fileStore.b, "com.crashlytics.settings.json");
    }

    /**
     * Kind 20: target is a platform ContentInfo.Builder that l, p and setExtras fill in and build
     * converts.
     */
    public ObjectHolder(ClipData clipData, int i) {
        this.kind = 20;
        this.target = new ContentInfo.Builder(clipData, i);
    }

    /**
     * Each bundle key is copied as-is, e.g. name "open" and a bundle holding count=2 give
     * {"name":"open","parameters":{"count":2}}. A null bundle value removes that key, and a
     * non-finite double throws JSONException, which n catches.
     */
    public static String eventToJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    /** Reads a library field that has no public getter (the named field of cls). */
    static Object readField(Object owner, Class cls, String name) {
        try {
            // getDeclaredField sees only fields declared on cls itself, not inherited ones, so cls
            // must be the exact declaring class.
            java.lang.reflect.Field field = cls.getDeclaredField(name);
            // setAccessible lifts the language access check so non-public fields can be read.
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a library field that has no public setter (the named field of cls). */
    static void writeField(Object owner, Class cls, String name, Object value) {
        try {
            java.lang.reflect.Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            // A primitive field receives value unboxed, so value must box the field's type, e.g.
            // Integer for an int field; a mismatched type throws IllegalArgumentException, which
            // is not wrapped.
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a library method that has no public form (the named no-argument method of cls). */
    static Object invokeMethod(Object owner, Class cls, String name) {
        try {
            java.lang.reflect.Method method = cls.getDeclaredMethod(name);
            method.setAccessible(true);
            // An exception thrown by the called method arrives as InvocationTargetException and is
            // wrapped like a lookup failure.
            return method.invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Alias for setDefaultUsage on the same builder.
     */
    public ObjectHolder withDefaultUsage() {
        return setDefaultUsage();
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // The command arguments are ignored.
        return a(view);
    }

    public boolean a(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // HORIZONTAL_GRAVITY_MASK keeps the low three bits. A START drawer has gravity 0x800003,
        // which gives 3 and passes, while a view with only vertical gravity gives 0 and is left
        // alone. Lock mode 2, LOCK_MODE_LOCKED_OPEN, also blocks closing.
        if ((((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != 0 && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view, true);
            return true;
        }
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
        // Closing a submenu also closes its whole root menu, so nested levels don't stay open.
        if (menuBuilder instanceof SubMenuBuilder) {
            menuBuilder.getRootMenu().close(false);
        }
        // The presenter's own callback then hears about the close; with none set, nothing more
        // happens.
        MenuPresenter.Callback callback = ((BaseMenuPresenter) this.target).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, z);
        }
    }

    public ContentInfoCompat build() {
        // Link URI, flags and extras must be set through l, p and setExtras before this call to
        // appear in the result.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.target).build());
    }

    public int c() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    public int d() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) this.target;
        // Padding that centres the icon in the collapsed size, e.g. collapsed 56 and icon 24 give
        // (56 - 24) / 2 = 16; an odd difference rounds down.
        return (fab.getCollapsedSize() - fab.getIconSize()) / 2;
    }

    @Override
    public void onProgressChanged(int progress) {
        e(progress);
    }

    public void e(int i) {
        // Maps knob progress to a balance centred on 100: progress 0 gives -1.0, 100 gives 0.0 and
        // 150 gives 0.5.
        float f = (i - 100.0f) / 100.0f;
        EffectPage effectPage = (EffectPage) this.target;
        MultiHolder settings = effectPage.settings;
        // Only a value that differs from the stored one is written and triggers an effects
        // refresh, with 0.0 assumed when nothing is stored. Repeated callbacks with the same
        // progress therefore do nothing.
        if (f != ((SharedPreferences) settings.primary).getFloat("balance", 0.0f)) {
            ((SharedPreferences) settings.primary).edit().putFloat("balance", f).apply();
            MusicController musicController = EffectPage.musicControllerOf(effectPage);
            // With no controller the balance is saved but no refresh is requested.
            if (musicController != null) {
                ((MusicService) musicController).refreshAudioEffects(2);
            }
        }
    }

    @Override
    public void onItemHoverExit(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Removes any delayed action that onItemHoverEnter posted with this menu as its token, so
        // leaving an item before the 200 ms delay cancels the submenu switch.
        Object popup = this.target;
        ((Handler) readField(popup, popup.getClass(), "mSubMenuHoverHandler")).removeCallbacksAndMessages(menuBuilder);
    }

    public int g() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) this.target;
        // Same centring padding as d.
        return (fab.getCollapsedSize() - fab.getIconSize()) / 2;
    }

    @Override
    public Object get() {
        // Builds a new object on every call; nothing is cached.
        return new cB((Context) ((u0) this.target).j, new NH(12), new NH(11), 12);
    }

    @Override
    public void h(bg analyticsReceiver) {
        // Replaces target, so n sends breadcrumbs to this receiver from now on; log level 3 is
        // Log.DEBUG.
        this.target = analyticsReceiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    public int i() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menuBuilder, MenuItem menuItemData) {
        Object popup = this.target;
        Handler handler = (Handler) readField(popup, popup.getClass(), "mSubMenuHoverHandler");
        Object next = null;
        // A null token removes every pending callback, including ones posted for other menus.
        handler.removeCallbacksAndMessages(null);
        // Finds the position of the hovered menu among the showing cascade levels, comparing each
        // entry's menu field by identity. i ends as -1 when the menu is not showing, and the
        // method returns.
        ArrayList infos = (ArrayList) readField(popup, popup.getClass(), "mShowingMenus");
        int size = infos.size();
        int i = 0;
        while (true) {
            if (i < size) {
                if (menuBuilder == readField(infos.get(i), infos.get(i).getClass(), "menu")) {
                    break;
                } else {
                    i++;
                }
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        // The following entry, if any, is the next deeper level and is closed when the delayed
        // action runs. E.g. with levels [root, sub1, sub2], a hover in root gives i = 0 and sub1
        // is closed; a hover in sub2 has no next entry.
        int i2 = i + 1;
        if (i2 < infos.size()) {
            next = infos.get(i2);
        }
        final Object nextInfo = next;
        // Posting with menuBuilder as the token, 200 ms past uptimeMillis, lets onItemHoverExit
        // cancel it.
        handler.postAtTime(() -> {
            // Closes the next cascading menu at once, then opens the hovered item's submenu.
            if (nextInfo != null) {
                // The flag is true only around the close call and is reset right after.
                writeField(popup, popup.getClass(), "mShouldCloseImmediately", true);
                ((MenuBuilder) readField(nextInfo, nextInfo.getClass(), "menu")).close(false);
                writeField(popup, popup.getClass(), "mShouldCloseImmediately", false);
            }
            // Disabled items and items without a submenu get only the close step.
            if (menuItemData.isEnabled() && menuItemData.hasSubMenu()) {
                menuBuilder.performItemAction(menuItemData, 4);
            }
        }, menuBuilder, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Kind picks the layout held in target: 6 AppBarLayout, 9 BaseTransientBottomBar, 19
        // CollapsingToolbarLayout, anything else CoordinatorLayout. Only kind 19 returns consumed
        // insets; every other branch returns windowInsets unchanged.
        int i = this.kind;
        WindowInsetsCompat insets = null;
        boolean z = true;
        int i2 = 0;
        switch (i) {
            case 6:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                // Insets count only when the bar fits system windows; otherwise null is stored.
                if (appBarLayout.getFitsSystemWindows()) {
                    insets = windowInsets;
                }
                // Nothing is redrawn or relaid out unless the stored insets change.
                if (!Objects.equals(readField(appBarLayout, AppBarLayout.class, "lastInsets"), insets)) {
                    writeField(appBarLayout, AppBarLayout.class, "lastInsets", insets);
                    // Drawing stays enabled only with a status-bar foreground and a positive top
                    // inset. E.g. top 24 with a foreground sets willNotDraw false, while top 0
                    // sets it true.
                    if (appBarLayout.getStatusBarForeground() != null && insets != null && insets.getSystemWindowInsetTop() > 0) {
                        z = false;
                    }
                    appBarLayout.setWillNotDraw(z);
                    appBarLayout.requestLayout();
                    break;
                }
                break;
            case 9:
                BaseTransientBottomBar insetsHolder = (BaseTransientBottomBar) this.target;
                // Copied on every call with no change check, then the margins are recomputed from
                // them.
                writeField(insetsHolder, BaseTransientBottomBar.class, "extraBottomMarginWindowInset", windowInsets.getSystemWindowInsetBottom());
                writeField(insetsHolder, BaseTransientBottomBar.class, "extraLeftMarginWindowInset", windowInsets.getSystemWindowInsetLeft());
                writeField(insetsHolder, BaseTransientBottomBar.class, "extraRightMarginWindowInset", windowInsets.getSystemWindowInsetRight());
                invokeMethod(insetsHolder, BaseTransientBottomBar.class, "updateMargins");
                break;
            case 19:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    insets = windowInsets;
                }
                if (!Objects.equals(readField(collapsingToolbarLayout, CollapsingToolbarLayout.class, "lastInsets"), insets)) {
                    writeField(collapsingToolbarLayout, CollapsingToolbarLayout.class, "lastInsets", insets);
                    collapsingToolbarLayout.requestLayout();
                }
                // Unlike every other branch, the returned copy has its system window insets
                // consumed.
                return windowInsets.consumeSystemWindowInsets();
            default:
                // impl carries the insets as each child behavior may replace them; the method
                // still returns the original windowInsets.
                WindowInsetsCompat impl = windowInsets;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), windowInsets)) {
                    writeField(coordinatorLayout, CoordinatorLayout.class, "mLastInsets", windowInsets);
                    // A positive top inset turns on the status bar background, and either that or
                    // a set background keeps drawing enabled.
                    boolean drawStatusBar = windowInsets.getSystemWindowInsetTop() > 0;
                    writeField(coordinatorLayout, CoordinatorLayout.class, "mDrawStatusBarBackground", drawStatusBar);
                    if (drawStatusBar || coordinatorLayout.getBackground() != null) {
                        z = false;
                    }
                    coordinatorLayout.setWillNotDraw(z);
                    // Behaviors of children that fit system windows see the insets in child order,
                    // and dispatch stops at the first one that consumes them.
                    if (!impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (; i2 < childCount; i2++) {
                            View childAt = coordinatorLayout.getChildAt(i2);
                            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                            if (childAt.getFitsSystemWindows() && behavior != null) {
                                impl = behavior.onApplyWindowInsets(coordinatorLayout, childAt, impl);
                                if (impl.isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                    break;
                }
                break;
        }
        return windowInsets;
    }

    public void l(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    /**
     * Square layout params, with both sides equal to the collapsed size.
     */
    public ViewGroup.LayoutParams m() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.target;
        return new ViewGroup.LayoutParams(extendedFloatingActionButton.getCollapsedSize(), extendedFloatingActionButton.getCollapsedSize());
    }

    @Override
    public void n(String name, Bundle bundle) {
        // With no receiver registered through h, the event is dropped.
        bg handler = (bg) this.target;
        if (handler != null) {
            try {
                // The breadcrumb text is "$A$:" followed by the eventToJson output, e.g.
                // $A$:{"name":"open","parameters":{}}.
                String jsonToString = "$A$:" + eventToJson(name, bundle);
                dg crashlytics = handler.a;
                // The timestamp is taken relative to crashlytics.d rather than as absolute wall
                // time.
                long currentTimeMillis = System.currentTimeMillis() - crashlytics.d;
                ag controller = crashlytics.g;
                controller.e.H(new Xf(controller, currentTimeMillis, jsonToString));
            } catch (JSONException unused) {
                // A serialization failure is logged and the event is dropped.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        BaseMenuPresenter presenter = (BaseMenuPresenter) this.target;
        // Opening the presenter's own root menu is refused with false and no callback.
        if (menuBuilder == readField(presenter, BaseMenuPresenter.class, "mMenu")) {
            return false;
        }
        // The field is looked up on the presenter's runtime class, not on BaseMenuPresenter, so
        // that subclass must declare it. The cast requires a SubMenuBuilder, whose item id is
        // recorded.
        writeField(presenter, presenter.getClass(), "mOpenSubMenuId", ((SubMenuBuilder) menuBuilder).getItem().getItemId());
        MenuPresenter.Callback callback = presenter.getCallback();
        // The result is the callback's answer, or false when there is no callback.
        if (callback != null) {
            return callback.onOpenSubMenu(menuBuilder);
        }
        return false;
    }

    public void p(int i) {
        ((ContentInfo.Builder) this.target).setFlags(i);
    }

    @Override
    public void apply(Typeface typeface) {
        CollapsingTextHelper helper = (CollapsingTextHelper) this.target;
        // setCollapsedTypeface recalculates only when the typeface changed.
        helper.setCollapsedTypeface(typeface);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding relativePadding) {
        BottomAppBar bottomAppBar = (BottomAppBar) this.target;
        boolean leftChanged = false;
        boolean rightChanged = false;
        // The bottom inset is stored without a change check and never triggers the repositioning
        // below.
        if ((Boolean) readField(bottomAppBar, BottomAppBar.class, "paddingBottomSystemWindowInsets")) {
            writeField(bottomAppBar, BottomAppBar.class, "bottomInset", windowInsets.getSystemWindowInsetBottom());
        }
        boolean z2 = (Boolean) readField(bottomAppBar, BottomAppBar.class, "paddingLeftSystemWindowInsets");
        if (z2) {
            // The comparison unboxes, so leftChanged is true only when the stored left inset
            // differs from the new one, e.g. stored 0 and new 48.
            leftChanged = (Integer) readField(bottomAppBar, BottomAppBar.class, "leftInset") != windowInsets.getSystemWindowInsetLeft();
            writeField(bottomAppBar, BottomAppBar.class, "leftInset", windowInsets.getSystemWindowInsetLeft());
        }
        boolean z3 = (Boolean) readField(bottomAppBar, BottomAppBar.class, "paddingRightSystemWindowInsets");
        if (z3) {
            rightChanged = (Integer) readField(bottomAppBar, BottomAppBar.class, "rightInset") != windowInsets.getSystemWindowInsetRight();
            writeField(bottomAppBar, BottomAppBar.class, "rightInset", windowInsets.getSystemWindowInsetRight());
        }
        // When neither side changed, the method returns early, even if bottomInset was updated.
        if (!leftChanged && !rightChanged) {
            return windowInsets;
        }
        // Running menu and mode animators are cancelled before the cutout and action menu are
        // repositioned for the new side insets.
        Animator animator = (Animator) readField(bottomAppBar, BottomAppBar.class, "menuAnimator");
        if (animator != null) {
            animator.cancel();
        }
        Animator animator2 = (Animator) readField(bottomAppBar, BottomAppBar.class, "modeAnimator");
        if (animator2 != null) {
            animator2.cancel();
        }
        invokeMethod(bottomAppBar, BottomAppBar.class, "setCutoutStateAndTranslateFab");
        invokeMethod(bottomAppBar, BottomAppBar.class, "setActionMenuViewPosition");
        return windowInsets;
    }

    public AudioAttributesCompat buildAudioAttributes() {
        // Usage set earlier through setDefaultUsage is carried into the result.
        return AudioAttributesCompat.wrap(((AudioAttributes.Builder) this.target).build());
    }

    /**
     * Usage 1 is AudioAttributes.USAGE_MEDIA; returns this so calls can chain.
     */
    public ObjectHolder setDefaultUsage() {
        ((AudioAttributes.Builder) this.target).setUsage(1);
        return this;
    }

    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    public Set getUnmodifiableSet() {
        Set unmodifiableSet;
        // The lock covers only creating the view. The returned set is a live read-only view, so
        // later changes to the HashSet show through it, and iterating it is not covered by this
        // lock.
        synchronized (((HashSet) this.target)) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) this.target);
        }
        return unmodifiableSet;
    }

    public void sendSessionEvent(HP payload) {
        // Each call asks target's get() for a TransportFactory and schedules payload on the
        // JSON-encoded transport named FIREBASE_APPQUALITY_SESSION.
        TransportFactory transportFactory = (TransportFactory) ((YI) this.target).get();
        Encoding encoding = Encoding.of("json");
        gg transform = new gg(11, this);
        TransportFactory factoryImpl = transportFactory;
        factoryImpl.getTransport("FIREBASE_APPQUALITY_SESSION", HP.class, encoding, transform).schedule(Event.ofData(payload), new bD(13));
    }

    public void handleUncaughtException(M6 uploadContext, Thread thread, Throwable th) {
        ag controller = (ag) this.target;
        // Holding the controller lock means concurrent uncaught exceptions are handled one at a
        // time. Tasks.await blocks on the task, and a timeout or any other failure is only logged.
        synchronized (controller) {
            String message = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            // The timestamp is taken before the work is submitted, so it marks when handling
            // began.
            long currentTimeMillis = System.currentTimeMillis();
            Task task = controller.e.I(new Vf(controller, currentTimeMillis, th, thread, uploadContext));
            try {
                Tasks.await(task, 3, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be read or parsed. The finally block always
     * closes stream, even when it is still null.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        // stream stays null when the file is absent, so nothing is opened.
        FileInputStream stream = null;
        JSONObject settings = null;
        try {
            File file = (File) this.target;
            if (file.exists()) {
                stream = new FileInputStream(file);
                // The whole file is read as UTF-8 text; invalid JSON throws and leaves settings
                // null.
                settings = new JSONObject(CharStreams.toString(new InputStreamReader(stream, StandardCharsets.UTF_8)));
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            FileUtils.closeQuietly(stream);
        }
        return settings;
    }

    public void addEventListener(A50 listener) {
        Q50 measurement = (Q50) this.target;
        N50 wrapper;
        // The list lock covers both the duplicate check and the add, so two threads cannot both
        // add the same listener. Duplicates are found by equals on each pair's first element.
        synchronized (measurement.e) {
            for (int i = 0; i < measurement.e.size(); i++) {
                if (listener.equals(((Pair) measurement.e.get(i)).first)) {
                    Log.w(measurement.a, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new N50(listener);
            measurement.e.add(new Pair(listener, wrapper));
        }
        // When measurement.h is set, registration is tried first on the calling thread, and
        // success returns at once.
        if (measurement.h != null) {
            try {
                measurement.h.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Queued registration, reached when h is null or the direct call failed.
        measurement.c(new T50(measurement, wrapper, 2));
    }
}
