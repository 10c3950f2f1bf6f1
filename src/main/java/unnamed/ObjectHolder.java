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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.Croller;
import com.draravel.omnia.view.EffectPage;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance plays one role chosen by kind, and target holds the object that role needs. Every
 * method casts target to the type its role expects, so calling a method meant for another kind
 * throws ClassCastException.
 */
public class ObjectHolder implements yB, yF, SY, l2, D9, nB, sy, lc, oa, df, km, F0, Pg, dm, Croller.OnProgressChangedListener {
    public static volatile ObjectHolder instance;
    /**
     * The boolean constructor leaves target null, so this shared instance holds nothing.
     */
    public static final ObjectHolder empty = new ObjectHolder(1, false);
    public static final NH fallbackInfoFactory = new NH(17);
    public static final cg0 fallbackMessageFactory = new cg0(1);
    public final int kind;
    public Object target;

    public ObjectHolder(int i) {
        this.kind = i;
        switch (i) {
            case 2: {
                // The unused static reads still initialize their classes.
                j90 registry = j90.c;
                X80[] factories = {v60.r, fallbackInfoFactory};
                eJ infoFactory = new eJ(24, factories);
                Charset charset = h80.a;
                this.target = infoFactory;
                return;
            }
            case 3: {
                Fg0 descriptorFactory;
                // The descriptor-based factory is looked up by reflection so it is used only when
                // that class is present. Any failure to find or invoke it falls back to
                // fallbackMessageFactory.
                try {
                    descriptorFactory = (Fg0) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorFactory = fallbackMessageFactory;
                }
                Fg0[] factories = {cg0.b, descriptorFactory};
                Cg0 compositeFactory = new Cg0(factories);
                Charset charset = pg0.a;
                this.target = compositeFactory;
                return;
            }
            case 8:
                this.target = new AudioAttributes.Builder();
                return;
            // Any kind other than 2, 3 or 8 gets a HashSet, which getUnmodifiableSet relies on.
            default:
                this.target = new HashSet<>();
                return;
        }
    }

    public ObjectHolder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * target stays null until set later, as h does for the analytics receiver. n checks for null
     * before using it.
     */
    public ObjectHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 14 points at the settings cache file inside the directory held by fileStore.b.
     * readCachedSettings reads this file.
     */
    public ObjectHolder(Pm fileStore) {
        this.kind = 14;
        this.target = new File((File) fileStore.b, "com.crashlytics.settings.json");
    }

    public ObjectHolder(ClipData clipData, int i) {
        this.kind = 20;
        this.target = s9.j(clipData, i);
    }

    /**
     * For name "x" and a bundle {a=1} this gives {"name":"x","parameters":{"a":1}}. A null bundle
     * throws NullPointerException. A value JSONObject rejects, such as a NaN double, throws
     * JSONException.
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

    public ObjectHolder withDefaultUsage() {
        return setDefaultUsage();
    }

    @Override
    public boolean a(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // Only a view that is a drawer, and whose g value is not 2, is closed and reported as
        // handled.
        if (DrawerLayout.l(view) && drawerLayout.g(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }

    @Override
    public void b(lB menuBuilder, boolean z) {
        if (menuBuilder instanceof SS) {
            ((SS) menuBuilder).z.k().c(false);
        }
        yB callback = ((androidx.appcompat.widget.b) this.target).n;
        if (callback != null) {
            callback.b(menuBuilder, z);
        }
    }

    @Override
    public gf build() {
        return new gf(new xN(s9.k((ContentInfo.Builder) this.target)));
    }

    @Override
    public int c() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    @Override
    public int d() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    @Override
    public void onProgressChanged(int progress) {
        e(progress);
    }

    @Override
    public void e(int i) {
        // Maps progress 0..200 onto balance -1..1. For example 0 gives -1, 100 gives 0 and 200
        // gives 1. The preference is written and the service told only when the value changes.
        float f = (i - 100.0f) / 100.0f;
        EffectPage effectPage = (EffectPage) this.target;
        PreferenceHolder settings = effectPage.settings;
        if (f != ((SharedPreferences) settings.primary).getFloat("balance", 0.0f)) {
            ((SharedPreferences) settings.primary).edit().putFloat("balance", f).apply();
            MusicController musicController = EffectPage.musicControllerOf(effectPage);
            if (musicController != null) {
                ((MusicService) musicController).refreshAudioEffects(2);
            }
        }
    }

    @Override
    public void f(lB menuBuilder, MenuItem menuItem) {
        Qa popup = (Qa) this.target;
        popup.p.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public int g() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    @Override
    public Object get() {
        return new cB((Context) ((u0) this.target).j, new NH(12), new NH(11), 12);
    }

    @Override
    public void h(bg analyticsReceiver) {
        this.target = analyticsReceiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public int i() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    @Override
    public void j(lB menuBuilder, oB menuItemData) {
        Qa popup = (Qa) this.target;
        Handler handler = popup.p;
        Pa next = null;
        // A null token removes every pending callback, dropping anything still scheduled for an
        // earlier menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList infos = popup.r;
        int size = infos.size();
        int i = 0;
        while (true) {
            if (i < size) {
                if (menuBuilder == ((Pa) infos.get(i)).b) {
                    break;
                } else {
                    i++;
                }
            } else {
                i = -1;
                break;
            }
        }
        // A menu not found in popup.r schedules nothing.
        if (i == -1) {
            return;
        }
        // next stays null when the matched entry is the last one.
        int i2 = i + 1;
        if (i2 < infos.size()) {
            next = (Pa) infos.get(i2);
        }
        // Posting with menuBuilder as the token lets f cancel exactly this delayed task. The delay
        // is 200 ms.
        handler.postAtTime(new Oa(this, next, menuItemData, menuBuilder, 0), menuBuilder, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public u00 k(View view, u00 windowInsets) {
        int i = this.kind;
        u00 insets = null;
        boolean z = true;
        int i2 = 0;
        switch (i) {
            case 6:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                // Insets are kept only when the view fits system windows. Otherwise null is
                // stored, so the equality check still sees a change.
                if (appBarLayout.getFitsSystemWindows()) {
                    insets = windowInsets;
                }
                if (!Objects.equals(appBarLayout.p, insets)) {
                    appBarLayout.p = insets;
                    // Drawing stays enabled only when G is set and there is a positive top inset.
                    if (appBarLayout.G != null && appBarLayout.getTopInset() > 0) {
                        z = false;
                    }
                    appBarLayout.setWillNotDraw(z);
                    appBarLayout.requestLayout();
                    break;
                }
                break;
            case 9:
                z8 insetsHolder = (z8) this.target;
                insetsHolder.l = windowInsets.a();
                insetsHolder.m = windowInsets.b();
                insetsHolder.n = windowInsets.c();
                insetsHolder.e();
                break;
            case 19:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    insets = windowInsets;
                }
                if (!Objects.equals(collapsingToolbarLayout.N, insets)) {
                    collapsingToolbarLayout.N = insets;
                    collapsingToolbarLayout.requestLayout();
                }
                // Unlike the other kinds, this one returns the result of windowInsets.a.c()
                // instead of the insets it was given.
                return windowInsets.a.c();
            default:
                r00 impl = windowInsets.a;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!Objects.equals(coordinatorLayout.w, windowInsets)) {
                    coordinatorLayout.w = windowInsets;
                    // x records whether d() is positive. Together with a background, it decides
                    // whether the layout draws.
                    coordinatorLayout.x = windowInsets.d() > 0;
                    if (coordinatorLayout.x || coordinatorLayout.getBackground() != null) {
                        z = false;
                    }
                    coordinatorLayout.setWillNotDraw(z);
                    if (!impl.n()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (; i2 < childCount; i2++) {
                            View childAt = coordinatorLayout.getChildAt(i2);
                            WeakHashMap weakHashMap = PX.a;
                            if (childAt.getFitsSystemWindows()
                                    && ((androidx.coordinatorlayout.widget.c) childAt.getLayoutParams()).a != null
                                    && impl.n()) {
                                break;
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

    @Override
    public void l(Uri uri) {
        s9.p((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public ViewGroup.LayoutParams m() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.target;
        return new ViewGroup.LayoutParams(extendedFloatingActionButton.getCollapsedSize(), extendedFloatingActionButton.getCollapsedSize());
    }

    @Override
    public void n(String name, Bundle bundle) {
        bg handler = (bg) this.target;
        if (handler != null) {
            try {
                // The breadcrumb is the "$A$:" prefix followed by the event JSON. Its time is
                // measured relative to crashlytics.d and handed to controller.e.H. An event that
                // cannot be serialized is dropped with a warning.
                String jsonToString = "$A$:" + eventToJson(name, bundle);
                dg crashlytics = handler.a;
                long currentTimeMillis = System.currentTimeMillis() - crashlytics.d;
                ag controller = crashlytics.g;
                controller.e.H(new Xf(controller, currentTimeMillis, jsonToString));
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public boolean o(lB menuBuilder) {
        androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b) this.target;
        if (menuBuilder == presenter.l) {
            return false;
        }
        presenter.H = ((SS) menuBuilder).A.a;
        yB callback = presenter.n;
        if (callback != null) {
            return callback.o(menuBuilder);
        }
        return false;
    }

    @Override
    public void p(int i) {
        s9.o((ContentInfo.Builder) this.target, i);
    }

    @Override
    public void q(Typeface typeface) {
        pd helper = (pd) this.target;
        if (helper.t(typeface)) {
            helper.l(false);
        }
    }

    @Override
    public u00 r(View view, u00 windowInsets, TY relativePadding) {
        BottomAppBar bottomAppBar = (BottomAppBar) this.target;
        boolean leftChanged = false;
        boolean rightChanged = false;
        // Each inset is recorded only when its flag is set. The value from a() is stored without
        // counting as a change.
        if (bottomAppBar.r0) {
            bottomAppBar.y0 = windowInsets.a();
        }
        boolean z2 = bottomAppBar.s0;
        if (z2) {
            leftChanged = bottomAppBar.A0 != windowInsets.b();
            bottomAppBar.A0 = windowInsets.b();
        }
        boolean z3 = bottomAppBar.t0;
        if (z3) {
            rightChanged = bottomAppBar.z0 != windowInsets.c();
            bottomAppBar.z0 = windowInsets.c();
        }
        // Only a change in the b() or c() inset cancels the animators and reruns J and I.
        if (!leftChanged && !rightChanged) {
            return windowInsets;
        }
        Animator animator = bottomAppBar.i0;
        if (animator != null) {
            animator.cancel();
        }
        Animator animator2 = bottomAppBar.h0;
        if (animator2 != null) {
            animator2.cancel();
        }
        bottomAppBar.J();
        bottomAppBar.I();
        return windowInsets;
    }

    public AudioAttributesImpl buildAudioAttributes() {
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) this.target).build(), 0);
    }

    public ObjectHolder setDefaultUsage() {
        ((AudioAttributes.Builder) this.target).setUsage(1);
        return this;
    }

    @Override
    public void setExtras(Bundle bundle) {
        s9.q((ContentInfo.Builder) this.target, bundle);
    }

    public Set getUnmodifiableSet() {
        Set unmodifiableSet;
        // The lock only guards creating the wrapper. The returned set is a live read-only view,
        // and later reads through it do not take this lock.
        synchronized (((HashSet) this.target)) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) this.target);
        }
        return unmodifiableSet;
    }

    public void sendSessionEvent(HP payload) {
        QV transportFactory = (QV) ((YI) this.target).get();
        hl encoding = new hl("json");
        gg transform = new gg(11, this);
        RV factoryImpl = (RV) transportFactory;
        factoryImpl.a("FIREBASE_APPQUALITY_SESSION", encoding, transform).t(new p7(null, payload, uI.DEFAULT), new bD(13));
    }

    public void handleUncaughtException(M6 uploadContext, Thread thread, Throwable th) {
        ag controller = (ag) this.target;
        // Holding the controller lock means concurrent uncaught exceptions are handled one at a
        // time. XW.a blocks on the task, and a timeout or any other failure is only logged.
        synchronized (controller) {
            String message = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            sh0 task = controller.e.I(new Vf(controller, currentTimeMillis, th, thread, uploadContext));
            try {
                XW.a(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be read or parsed. The finally block always
     * calls Rd.l, even when stream is still null.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream stream = null;
        JSONObject settings = null;
        try {
            File file = (File) this.target;
            if (file.exists()) {
                stream = new FileInputStream(file);
                settings = new JSONObject(Rd.M(stream));
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            Rd.l(stream, "Error while closing settings cache file.");
        }
        return settings;
    }

    public void addEventListener(A50 listener) {
        Q50 measurement = (Q50) this.target;
        N50 wrapper;
        // The duplicate check and insertion happen under the list lock, while registration happens
        // outside it. A listener already present by equals is skipped with a warning.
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
        // Registration is first tried on the calling thread. If h is null or the call throws one
        // of the listed exceptions, it is retried through measurement.c.
        if (measurement.h != null) {
            try {
                measurement.h.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurement.c(new T50(measurement, wrapper, 2));
    }
}
