/*
 * Packs many unrelated callbacks into one Runnable. run() switches on the final kind field and
 * casts owner and argument to the types that branch needs, so both slots must hold exactly those
 * types or a ClassCastException follows. Constructors fix the kind and fill the slots, some in
 * owner-then-argument order. Kind 8 works as a SequentialExecutor worker and uses argument as the
 * slot for the task it is running, which toString reports. Kinds 18 and 22 delegate to private
 * helpers, kinds 1, 6 and 7 reach framework fields by reflection, and any kind without a case of
 * its own runs the default cast application-status branch.
 */
package unnamed;

import java.util.Objects;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcel;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzac;
import com.google.android.gms.cast.zzao;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzmh;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.draravel.omnia.HelpActivity;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.SettingsActivity;
import com.draravel.omnia.fragment.ContentFragment;
import com.draravel.omnia.fragment.EffectFragment;
import com.draravel.omnia.fragment.EqualizerFragment;
import com.draravel.omnia.fragment.MainFragment;
import com.draravel.omnia.fragment.QueueFragment;
import com.draravel.omnia.fragment.TagArtistFragment;
import com.draravel.omnia.model.Artist;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.logging.Level;

/**
 * Instances hold no lock of their own. Branches that touch shared state synchronize on objects
 * taken from owner: its queue in kind 8, its lock field in kind 18, and owner itself in kind 22.
 */
public final class TaggedRunnable implements Runnable {
    /**
     * Selects the branch in both run() and toString(). Because it is final, one instance always
     * runs the same branch. Only kinds 0 and 8 get their own toString text.
     */
    public final int kind;
    /**
     * Holds the branch's input value. Kind 8 reuses it as mutable state: it holds the task being
     * run and is null between tasks, which is why it is not final.
     */
    public Object argument;
    /**
     * Usually holds the object the branch acts on, but not always. In kind 12 it is an optional
     * callback that may be null, and in kind 19 it is the String to store.
     */
    public Object owner;

    /**
     * Yields kind 19 with both slots null. The caller must assign argument (a ReconnectTask) and
     * owner (the String) before run(), because kind 19 dereferences argument.
     */
    public TaggedRunnable() {
        this.kind = 19;
    }

    /**
     * Fills the slots in argument-then-owner order. The four-argument overload below takes them
     * the other way round, so picking the wrong constructor swaps the slots and breaks the casts
     * in run().
     */
    public TaggedRunnable(int kind, Object argument, Object owner) {
        this.kind = kind;
        this.argument = argument;
        this.owner = owner;
    }

    /**
     * Takes owner before argument, and the int becomes the kind unchanged.
     */
    public TaggedRunnable(int kindd, Object owner, Object argument, boolean d34) {
        this.kind = kindd;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Builds the kind 4 re-check loop. Owner is the helper whose RecyclerView it posts to, and
     * argument is the drag item it tests each time it runs.
     */
    public TaggedRunnable(ItemTouchHelper napthanil, DragItem ksdglsdm, int ds) {
        this.kind = 4;
        this.owner = napthanil;
        this.argument = ksdglsdm;
    }

    /**
     * Builds kind 16: the first request becomes owner and the service becomes argument.
     */
    public TaggedRunnable(ReferrerRequest napthanil, ReferrerService ksdglsdm, ReferrerRequest ds) {
        this.kind = 16;
        this.owner = napthanil;
        this.argument = ksdglsdm;
    }

    /**
     * Builds the kind 8 worker. argument starts null, so toString reports the executor's state
     * until a task is taken.
     */
    public TaggedRunnable(SequentialExecutor napthanil) {
        this.kind = 8;
        this.owner = napthanil;
    }

    /**
     * Runs kind 18. It calls the completion listener with the finished task while holding the
     * handler's lock, so the call cannot interleave with other code synchronized on that lock.
     */
    private final void deliverResult() {
        synchronized (((TaskCompletionHandler) this.owner).lock) {
            ((OnCompleteListener) ((TaskCompletionHandler) this.owner).resultSink).onComplete((Task) this.argument);
        }
    }

    /**
     * Runs kind 22. Under the holder's monitor it first clears the connecting flag, which happens
     * on every path, then installs the bound service only if the client is not connected yet.
     * Assigning client.service before onServiceAttached and runPendingCalls lets both see the new
     * service. When the client is already connected, the argument is ignored.
     */
    private final void onServiceConnected() {
        synchronized ((ServiceHolder) this.owner) {
            ServiceHolder holder = (ServiceHolder) this.owner;
            holder.connecting = false;
            if (!((ServiceHolder) this.owner).client.isConnected()) {
                ((ServiceHolder) this.owner).client.getLogger().verbose.log("Connected to remote service");
                MeasurementServiceClient client = ((ServiceHolder) this.owner).client;
                ServiceInfo service = (ServiceInfo) this.argument;
                client.checkOnWorkerThread();
                client.service = service;
                client.onServiceAttached();
                client.runPendingCalls();
            }
        }
    }

    /**
     * Runs queued tasks one by one on the calling thread until the queue is empty. The first pass
     * claims the executor by setting state 4 under the queue lock, and a second worker that finds
     * state 4 returns at once, so at most one worker drains at a time. Each task is polled under
     * the lock but run outside it, so other threads can enqueue meanwhile. A RuntimeException from
     * a task is logged and the loop continues; an Error escapes to run() kind 8.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque arrayDeque = ((SequentialExecutor) this.owner).queue;
                synchronized (arrayDeque) {
                    if (!started) {
                        SequentialExecutor sl = ((SequentialExecutor) this.owner);
                        // state 4 means another worker is already running the queue
                        if (sl.state == 4) {
                            return;
                        }
                        // Counted once per claim, not per task: a worker that drains five tasks
                        // adds one.
                        sl.runCount = sl.runCount + 1;
                        sl.state = 4;
                        started = true;
                    }
                    // Stored in argument rather than a local so that toString can show the task in
                    // progress.
                    this.argument = (Runnable) ((SequentialExecutor) this.owner).queue.poll();
                    // When the queue is found empty, state goes back to 1 (IDLE in toString)
                    // before the lock is released, and the worker exits.
                    if (this.argument == null) {
                        ((SequentialExecutor) this.owner).state = 1;
                        return;
                    }
                }
                // Thread.interrupted() reads and clears the flag before each task, so an interrupt
                // left by one task does not reach the next. The OR remembers that any interrupt
                // occurred.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.argument).run();
                } catch (RuntimeException e) {
                    // Logged rather than rethrown, so one failing task does not stop the tasks
                    // queued behind it.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.argument), e);
                } finally {
                    // Cleared after every task, failing or not, so toString falls back to the
                    // state and the finished task is no longer referenced.
                    this.argument = null;
                }
            }
        } finally {
            // restore the interrupt flag cleared while running tasks
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * MediaBrowserServiceCompat keeps its connections in the package-private mConnections map and
     * has no public call to drop one, so kind 6 reaches the map by reflection.
     */
    private static Map browserConnections(MediaBrowserServiceCompat service) {
        // Returns the service's own map object, not a copy, so the removal in kind 6 changes the
        // live connections. A missing field surfaces as IllegalStateException with the reflective
        // cause attached.
        try {
            java.lang.reflect.Field field = MediaBrowserServiceCompat.class.getDeclaredField("mConnections");
            field.setAccessible(true);
            return (Map) field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MediaBrowserServiceCompat.mConnections not reachable", e);
        }
    }

    /**
     * ActionMenuPresenter (not public) keeps its menu, menu view and overflow popup in fields with no public
     * accessors, so kind 1 reads and writes them by name.
     */
    private static Object readField(Class<?> type, String name, Object target) {
        // getDeclaredField searches only the exact class given, never its superclasses, so type
        // must be the class that declares the field. Any lookup or access failure becomes
        // IllegalStateException.
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getSimpleName() + "." + name + " not reachable", e);
        }
    }

    /**
     * Follows the same lookup rule as readField: the field must be declared on type itself. Kind 1
     * passes the presenter's runtime class, so that class must declare both mOverflowPopup and
     * mPostedOpenRunnable.
     */
    private static void writeField(Class<?> type, String name, Object target, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getSimpleName() + "." + name + " not reachable", e);
        }
    }

    @Override
    public final void run() {
        // Shared loop index: kinds 4 and 5 both count up from this 0.
        int i = 0;
        switch (this.kind) {
            // Finishes one trigger registration. Success, ExecutionException, RuntimeException and
            // Error all end the same way: registered is cleared and processNextTrigger moves on,
            // so one failed registration does not stall later ones. Only the log differs: failures
            // log the cause at error level, and success logs the trigger's j at verbose level.
            case 0: {
                final TriggerRegistration ks = (TriggerRegistration) this.owner;
                ReconnectTask asdfgsdf = (ReconnectTask) ks.task;
                ListenableFuture future = (ListenableFuture) this.argument;
                try {
                    // The returned value is discarded; only whether getDone throws decides which
                    // path runs.
                    FutureUtils.getDone(future);
                } catch (ExecutionException e) {
                    // The cause is unwrapped so that the log shows the registration's own failure
                    // rather than the wrapper.
                    Throwable cause = e.getCause();
                    asdfgsdf.checkOnWorkerThread();
                    asdfgsdf.registered = false;
                    asdfgsdf.processNextTrigger();
                    asdfgsdf.getLogger().error.logValue("registerTriggerAsync failed with throwable", cause);
                    return;
                } catch (RuntimeException runtimeException) {
                    Throwable failure = runtimeException;
                    asdfgsdf.checkOnWorkerThread();
                    asdfgsdf.registered = false;
                    asdfgsdf.processNextTrigger();
                    asdfgsdf.getLogger().error.logValue("registerTriggerAsync failed with throwable", failure);
                    return;
                } catch (Error error) {
                    Throwable failure = error;
                    asdfgsdf.checkOnWorkerThread();
                    asdfgsdf.registered = false;
                    asdfgsdf.processNextTrigger();
                    asdfgsdf.getLogger().error.logValue("registerTriggerAsync failed with throwable", failure);
                    return;
                }
                asdfgsdf.checkOnWorkerThread();
                asdfgsdf.registered = false;
                asdfgsdf.processNextTrigger();
                asdfgsdf.getLogger().verbose.logValue("registerTriggerAsync ran. uri", ((zzmh) ks.trigger).j);
                return;
            }
            // Opens the overflow popup. It asks the menu to change mode, then, if the menu view is
            // attached, shows the popup and records it in the presenter as mOverflowPopup.
            case 1: {
                MenuPopupHelper rooor = (MenuPopupHelper) this.argument;
                BaseMenuPresenter t = (BaseMenuPresenter) this.owner;
                MenuBuilder menuBuilder = (MenuBuilder) readField(BaseMenuPresenter.class, "mMenu", t);
                if (menuBuilder != null) {
                    // changeMenuMode() calls the menu callback's onMenuModeChange when one is set.
                    menuBuilder.changeMenuMode();
                }
                // A null window token means the menu view is not attached to a window, and in that
                // case no show is attempted.
                View anchorView = (View) readField(BaseMenuPresenter.class, "mMenuView", t);
                if (anchorView != null && anchorView.getWindowToken() != null) {
                    // A popup that is already showing is simply recorded. Otherwise it is recorded
                    // only when tryShow() succeeds, so a failed show leaves mOverflowPopup
                    // unchanged.
                    if (!rooor.isShowing()) {
                        // tryShow() shows the popup at 0, 0 only when it has an anchor.
                        if (rooor.tryShow()) {
                            writeField(t.getClass(), "mOverflowPopup", t, rooor);
                        }

                    } else {
                        writeField(t.getClass(), "mOverflowPopup", t, rooor);
                    }

                }
                // Reached on every path, including a detached view, so the posted-open marker is
                // cleared even when nothing was shown.
                writeField(t.getClass(), "mPostedOpenRunnable", t, null);
                return;
            }
            // Removes the lifecycle callbacks held in owner from the application held in argument.
            case 2: {
                Application secs = (Application) this.argument;
                secs.unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.owner);
                return;
            }
            // Hands the loaded typeface to the spec's target. With a null target, nothing is
            // notified.
            case 3: {
                ArtworkSpec mc = (ArtworkSpec) this.argument;
                Typeface boobs = (Typeface) this.owner;
                CompatUtils idk = (CompatUtils) mc.target;
                if (idk != null) {
                    idk.onTypefaceReady(boobs);
                }
                return;
            }
            // Keeps re-posting itself to the RecyclerView while the drag item is still valid: the
            // list is attached to a window, the item is not stopped, and its holder still has an
            // adapter position.
            case 4: {
                DragItem iwantdie = (DragItem) this.argument;
                ItemTouchHelper jksdlfgkjs = (ItemTouchHelper) this.owner;
                RecyclerView recyclerView = jksdlfgkjs.recyclerView;
                // -1 is RecyclerView.NO_POSITION, meaning the holder's item is no longer in the
                // adapter. Any failed condition ends the loop without another post.
                if (recyclerView != null && recyclerView.isAttachedToWindow() && !iwantdie.stopped && iwantdie.holder.getAbsoluteAdapterPosition() != -1) {
                    RecyclerView.ItemAnimator pqkiwq = jksdlfgkjs.recyclerView.getItemAnimator();
                    // While the item animator is running it re-posts at once; otherwise it scans
                    // pendingItems first.
                    if (pqkiwq == null || !pqkiwq.isRunning()) {
                        ArrayList<DragItem> searchTree = jksdlfgkjs.pendingItems;
                        int size = searchTree.size();
                        // Returns when every pending item is active, including when the list is
                        // empty (size 0), and re-posts as soon as it finds one inactive item.
                        // Example: [active, inactive] stops at i = 1 and re-posts, while [active,
                        // active] returns.
                        while (true) {
                            // nothing is still animating, so there is nothing to retry
                            if (i >= size) {
                                return;
                            }
                            if (!searchTree.get(i).active) {
                                break;
                            }
                            i += 1;
                        }
                    }
                    // Posts this same instance, so the next run repeats every check above.
                    jksdlfgkjs.recyclerView.post(this);
                }
                return;
            }
            // Handles a navigation menu choice. The six library items return to the MainFragment
            // and switch its pager. Queue, equalizer and effect push a new titled fragment,
            // settings and help start activities, and any other id does nothing.
            case 5: {
                MainActivity activity = (MainActivity) this.owner;
                MenuItem item = (MenuItem) this.argument;
                int id = item.getItemId();
                if (id == ViewIds.item_album
                        || id == ViewIds.item_artist
                        || id == ViewIds.item_folder
                        || id == ViewIds.item_genre
                        || id == ViewIds.item_song
                        || id == ViewIds.item_playlist) {
                    FragmentManager transactionHelper = activity.getSupportFragmentManager();
                    Stack<BackStackEntry> stack = activity.fragmentStack;
                    BackStackEntry entry = stack.peek();
                    FragmentTransaction change = transactionHelper.beginTransaction();
                    // Pops and removes, in one transaction, every fragment above the topmost
                    // MainFragment. Example: stack [Main, Queue, Equalizer] pops Equalizer, then
                    // Queue, and stops at Main. Stack.peek throws EmptyStackException on an empty
                    // stack, so a MainFragment entry must remain for the loop to stop normally.
                    while (entry != null && !(entry.fragment instanceof MainFragment)) {
                        stack.pop();
                        change.remove(entry.fragment);
                        entry = stack.peek();
                    }
                    if (entry != null) {
                        ContentFragment fragment = entry.fragment;
                        MainFragment mainFragment = (MainFragment) fragment;
                        // Switch the pager to the tab that belongs to the chosen menu item
                        if (mainFragment.tabs != null && mainFragment.pager != null) {
                            // Tab i maps to page i. The
                            // first tab whose itemId matches wins, and with no match the page
                            // stays as it was.
                            for (; i < mainFragment.tabs.size(); i++) {
                                TabItem t = mainFragment.tabs.get(i);
                                if (t.itemId == id) {
                                    mainFragment.pager.setCurrentItem(i, true);
                                    break;
                                }
                            }
                        }
                        // Shown in the same transaction that removes the popped fragments, so both
                        // changes are committed together.
                        change.show(fragment);
                        // Marks the navigation item from the main fragment's current type, read
                        // after the page switch above.
                        activity.checkNavigationItem(mainFragment.getCurrentType());
                    }
                    // Commits only when something was queued. commitAllowingStateLoss still
                    // commits after the activity has saved its state, accepting that the change
                    // may be lost if the activity is recreated.
                    if (!change.isEmpty()) {
                        change.commitAllowingStateLoss();
                    }
                    // Runs for all six library items, even when no MainFragment entry was found.
                    activity.showDefaultToolbar();
                } else if (id == ViewIds.item_queue) {
                    QueueFragment fragment = new QueueFragment();
                    // pushFragment receives the localized title together with the new fragment.
                    activity.pushFragment(activity.getString(StringResources.playing_queue), fragment);
                } else if (id == ViewIds.item_equalizer) {
                    EqualizerFragment fragment = new EqualizerFragment();
                    activity.pushFragment(activity.getString(StringResources.equalizer), fragment);
                } else if (id == ViewIds.item_effect) {
                    EffectFragment fragment = new EffectFragment();
                    activity.pushFragment(activity.getString(StringResources.effect), fragment);
                } else if (id == ViewIds.item_settings) {
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intent);
                } else if (id == ViewIds.item_help) {
                    Intent intent = new Intent(activity, HelpActivity.class);
                    activity.startActivity(intent);
                }
                return;
            }
            // Drops the browser connection registered under the messenger's binder and stops
            // watching that binder for death. Map.remove returns null when no entry exists, for
            // example when it was already removed, so running this twice changes nothing.
            case 6: {
                IBinder b = ((Messenger) ((DelegateHolder) this.argument).payload).getBinder();
                ActionHandler handler = (ActionHandler) this.owner;
                IBinder.DeathRecipient c = (IBinder.DeathRecipient) browserConnections((MediaBrowserServiceCompat) handler.target).remove(b);
                if (c != null) {

                    // The record is keyed by its callbacks' binder, so that binder is b.
                    b.unlinkToDeath(c, 0);
                }

                return;
            }
            // Scrolls the tab strip so the selected tab sits in the middle. Example: tab left 400,
            // tab width 100 and container width 300 give an offset of (300-100)/2 = 100 and a
            // scroll to x = 300. That puts the tab's centre at 450, which is 300 + 150, the
            // container's centre.
            case 7: {
                View view2 = (View) this.argument;
                int left = view2.getLeft();
                ScrollingTabContainerView sort = (ScrollingTabContainerView) this.owner;
                int width = (sort.getWidth() - view2.getWidth()) / 2;
                sort.smoothScrollTo(left - width, 0);
                // mTabSelector (this runnable) has no public setter, so it is cleared by reflection.
                try {
                    java.lang.reflect.Field selector = ScrollingTabContainerView.class.getDeclaredField("mTabSelector");
                    selector.setAccessible(true);
                    selector.set(sort, null);
                } catch (ReflectiveOperationException e) {
                    // A failed clear is only logged: the scroll has already been issued and run()
                    // returns normally.
                    Log.w("ScrollingTabContainer", "mTabSelector not cleared", e);
                }
                return;
            }
            // An Error escaping the drain would leave state at 4. Resetting it to 1 under the
            // queue lock stops later drainQueue calls from returning early as if a worker were
            // still running. The Error is then rethrown unchanged.
            case 8:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialExecutor) this.owner).queue) {
                        ((SequentialExecutor) this.owner).state = 1;
                    }
                    throw error;
                }
            // Forgets a paused-fragment listener by removing it from both pending and active, so
            // it ends up in neither, whichever one held it.
            case 9: {
                FragmentRegistry registry = (FragmentRegistry) this.owner;
                FragmentPausedListener TAG = (FragmentPausedListener) this.argument;
                registry.pending.remove(TAG);
                registry.active.remove(TAG);

                return;
            }
            // Fills the artist tag editor once the fetch finishes. Only keys present in the map
            // overwrite a field, and a null map leaves the fields as they were. Values must be
            // CharSequence or the cast fails.
            case 10: {
                TagArtistFragment editor = ((ArtistFetchTask) this.owner).fragment;
                Map tags = (Map) this.argument;
                if (tags != null) {
                    if (tags.containsKey("YEAR"))
                        editor.yearEdit.setText((CharSequence) tags.get("YEAR"));
                    if (tags.containsKey("GENRE"))
                        editor.genreEdit.setText((CharSequence) tags.get("GENRE"));
                    if (tags.containsKey("ALBUM_ARTIST"))
                        editor.albumArtistEdit.setText((CharSequence) tags.get("ALBUM_ARTIST"));
                }
                // Watchers are attached after the setText calls, so the fetched values do not fire
                // the editor's text listener.
                editor.artistEdit.addTextChangedListener(editor);
                editor.yearEdit.addTextChangedListener(editor);
                editor.genreEdit.addTextChangedListener(editor);
                editor.albumArtistEdit.addTextChangedListener(editor);
                // The originals are taken after filling, so fetched values count as unchanged and
                // only later edits differ from them.
                editor.originalArtist = editor.artistEdit.getText().toString();
                editor.originalYear = editor.yearEdit.getText().toString();
                editor.originalGenre  = editor.genreEdit.getText().toString();
                editor.originalAlbumArtist = editor.albumArtistEdit.getText().toString();

                Artist artist = editor.artist;
                // The save button is refreshed only when a loaded artist's name differs from the
                // artist field's text.
                if (artist != null && !editor.originalArtist.equals(artist.name)) {
                    editor.updateSaveButton();
                }
                return;
            }
            // Completes a sign-in; error code 0 is ConnectionResult.SUCCESS. A failed sign-in or a
            // failed account resolution goes to onSignInFailed, while success hands the account
            // accessor and scopes to the handler. Every path disconnects the sign-in client, and
            // the resolve-failure path does so before its early return.
            case 11: {
                IAccountAccessor accessor = null;
                SignInCoordinator coordinator = (SignInCoordinator) this.owner;
                zak response = (zak) this.argument;
                ConnectionResult result = response.zaa();
                if (result.getErrorCode() == 0) {
                    zav resolveResponse = response.zab();
                    Preconditions.checkNotNull(resolveResponse);
                    ConnectionResult resolveResult = resolveResponse.zab();
                    if (resolveResult.getErrorCode() != 0) {
                        String description = String.valueOf(resolveResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description), exception);
                        coordinator.signInHandler.onSignInFailed(resolveResult);
                        coordinator.signInClient.disconnect();
                        return;
                    }
                    SignInHandler signInHandler = coordinator.signInHandler;
                    // The accessor binder is optional. Without one, accessor stays null and the
                    // missing-response branch below reports failure.
                    IBinder binder = resolveResponse.zaa() != null ? resolveResponse.zaa().asBinder() : null;
                    if (binder != null) {
                        Class<?> marker = IAccountAccessor.Stub.class;
                        // queryLocalInterface returns the in-process implementation when the
                        // binder lives in this process. Otherwise Stub.asInterface wraps the
                        // binder in a proxy.
                        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (iInterface instanceof IAccountAccessor) {
                            accessor = (IAccountAccessor) iInterface;
                        } else {
                            accessor = IAccountAccessor.Stub.asInterface(binder);
                        }
                    }
                    Set scopes = coordinator.scopes;
                    // Both the accessor and the scopes are required. The remote service is
                    // requested now only if the handler is already connected; otherwise both are
                    // just stored on it.
                    if (accessor != null && scopes != null) {
                        signInHandler.accountAccessor = accessor;
                        signInHandler.requestedScopes = scopes;
                        if (signInHandler.connected) {
                            ((Api.Client) signInHandler.apiClient).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        // ConnectionResult(4) is SIGN_IN_REQUIRED.
                        signInHandler.onSignInFailed(new ConnectionResult(4));
                    }
                } else {
                    coordinator.signInHandler.onSignInFailed(result);
                }
                coordinator.signInClient.disconnect();
                return;
            }
            // Acts as a timeout watchdog. When the future has neither finished nor been cancelled,
            // it is cancelled with interruption and the optional owner callback runs. An already
            // finished future makes this a no-op.
            case 12: {
                Future future = (Future) this.argument;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable should = (Runnable) this.owner;
                    future.cancel(true);
                    Log.w("BillingClient", "Async task is taking too long, cancel it!");
                    if (should != null) {
                        should.run();
                    }
                }
                return;
            }
            // Reports a billing timeout. The TIMED_OUT result goes first to the service
            // connection's reportResult and then to the caller's callback, with
            // ResponseCodes.empty as the second value.
            case 13: {
                ServiceConnection2 not = (ServiceConnection2) this.argument;
                ResultCallback3 obj = (ResultCallback3) this.owner;
                BillingResult timeout = BillingResultConstants.TIMED_OUT;
                not.reportResult(24, 9, timeout);
                LogSettings config = BillingUtils.defaultSettings;
                obj.notifyResult(timeout, ResponseCodes.empty);
                return;
            }
            // Passes the route selector held in owner to the playback service held in argument.
            case 14:
                ((PlaybackService) this.argument).onRouteSelector((MediaRouteSelector) this.owner);
                return;
            // Applies a cast device status update. Metadata, volume, mute, active input and
            // standby are each stored only when they differ, and the listener is told when a value
            // changed or when this is the first update. The first-update flag is cleared only at
            // the end, so every check in this pass still sees it.
            case 15: {
                CastStatusHandler statusHandler = (CastStatusHandler) this.argument;
                zzac zzab = (zzac) this.owner;
                CastDeviceController should2 = statusHandler.controller;
                CastLogger controllerLogger = CastDeviceController.logger;
                ApplicationMetadata metadata = zzab.zze();
                zzao statusInfo = zzab.zzf();
                ApplicationMetadata currentMetadata = should2.applicationMetadata;
                Cast.Listener listener = should2.listener;
                // Metadata is compared with Objects.equals, so two nulls count as equal and no
                // change is reported.
                if (!Objects.equals(metadata, currentMetadata)) {
                    should2.applicationMetadata = metadata;
                    listener.onApplicationMetadataChanged(metadata);
                }
                double volume = zzab.zza();
                boolean volumeChanged;
                // NaN volumes are ignored, and differences of 1e-7 or less do not count. Example:
                // stored 0.5 and reported 0.50000005 differ by 5e-8, so nothing changes.
                if (!Double.isNaN(volume) && Math.abs(volume - should2.volume) > 1.0E-7d) {
                    should2.volume = volume;
                    volumeChanged = true;
                } else {
                    volumeChanged = false;
                }
                boolean muted = zzab.zzb();
                // A mute change also sets volumeChanged, so volume and mute share a single
                // onVolumeChanged call.
                if (muted != should2.muted) {
                    should2.muted = muted;
                    volumeChanged = true;
                }
                CastLogger F3 = CastDeviceController.logger;
                F3.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(volumeChanged), Boolean.valueOf(should2.firstDeviceStatusUpdate));
                if (listener != null && (volumeChanged || should2.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged();
                }
                Double.isNaN(zzab.zzg());
                int activeInput = zzab.zzc();
                boolean activeInputChanged;
                if (activeInput != should2.activeInputState) {
                    should2.activeInputState = activeInput;
                    activeInputChanged = true;
                } else {
                    activeInputChanged = false;
                }
                F3.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(activeInputChanged), Boolean.valueOf(should2.firstDeviceStatusUpdate));
                if (listener != null && (activeInputChanged || should2.firstDeviceStatusUpdate)) {
                    listener.onActiveInputStateChanged(should2.activeInputState);
                }
                int standby = zzab.zzd();
                boolean standbyChanged;
                if (standby != should2.standbyState) {
                    should2.standbyState = standby;
                    standbyChanged = true;
                } else {
                    standbyChanged = false;
                }
                F3.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(standbyChanged), Boolean.valueOf(should2.firstDeviceStatusUpdate));
                if (listener != null && (standbyChanged || should2.firstDeviceStatusUpdate)) {
                    listener.onStandbyStateChanged(should2.standbyState);
                }
                // Status info is replaced without any listener call.
                if (!Objects.equals(should2.deviceStatusInfo, statusInfo)) {
                    should2.deviceStatusInfo = statusInfo;
                }
                should2.firstDeviceStatusUpdate = false;
                return;
            }
            // Queries the install referrer service over a raw binder call for the package named in
            // the request. It first checks that the scheduler is initialized and that this is its
            // worker thread.
            case 16: {
                ReferrerRequest referrerRequest = (ReferrerRequest) this.owner;
                ReferrerConnection referrerConnection = referrerRequest.connection;
                String str = referrerRequest.packageName;
                ReferrerService csll = (ReferrerService) this.argument;
                ConfigHolder configHolder = referrerConnection.holder;
                ConfigScope zzgt = configHolder.scheduler;
                ConfigLog zzew = configHolder.logger;
                ConfigHolder.checkInitialized(zzgt);
                zzgt.checkOnWorkerThread();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", str);
                try {
                    // argument must be the proxy class. Any other ReferrerService fails the cast,
                    // and the catch below logs that like any other exception.
                    BinderProxyBase cook = (ReferrerServiceProxy) csll;
                    Parcel c = cook.newDataParcel();
                    ParcelUtils.writeParcelable(c, bundle);
                    // Transaction code 1 carries the bundle. The reply is read before recycle,
                    // because a parcel must not be used after it is recycled.
                    Parcel reply = cook.transactForReply(c, 1);
                    Bundle cookie = (Bundle) ParcelUtils.readTyped(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null reply bundle is logged as an error rather than treated as an
                    // exception.
                    if (cookie == null) {
                        ConfigHolder.checkInitialized(zzew);
                        zzew.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception exception) {
                    ConfigHolder.checkInitialized(zzew);
                    // Only the exception's message is logged, and that message may be null.
                    zzew.error.logValue("Exception occurred while retrieving the Install Referrer", exception.getMessage());
                }
                ConfigScope scope = configHolder.scheduler;
                ConfigHolder.checkInitialized(scope);
                scope.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Stores or removes a conditional user property: it removes when property.l.a()
            // returns null and saves otherwise. Both paths need a non-null app id and metadata
            // loaded for it. When no metadata is found, nothing is written.
            case 17: {
                final AnalyticsRouter zzee = ((AnalyticsWorker) this.owner).router;
                zzee.ensureInitialized();
                zzad property = (zzad) this.argument;

                if (property.l.a() == null) {
                    String appId = property.j;
                    Preconditions.checkNotNull(appId);
                    zzo zzp = zzee.loadAppMetadata(appId);
                    if (zzp != null) {
                        zzee.removeConditionalProperty(property, zzp);
                    }
                } else {
                    String appId = property.j;
                    Preconditions.checkNotNull(appId);
                    zzo zzp = zzee.loadAppMetadata(appId);
                    if (zzp != null) {
                        zzee.saveConditionalProperty(property, zzp);
                    }
                }
                return;
            }
            case 18:
                deliverResult();
                return;
            // Stores the String held in owner as the settings' current value, and flushes only on
            // a real change from a non-null value. Example: null to 'a' stores without a flush,
            // 'a' to 'b' flushes, and 'a' to 'a' does neither.
            case 19: {
                final ConfiguredBase mcMC = (ReconnectTask) this.argument;
                String trsat1224LAT = (String) this.owner;
                ConfigHolder realsub = (ConfigHolder) mcMC.config;
                RatingScope asdasd = realsub.getSettings();
                String abc = asdasd.currentValue;
                boolean changed = abc != null && !abc.equals(trsat1224LAT);
                asdasd.currentValue = trsat1224LAT;
                if (changed) {
                    ((ConfigHolder) mcMC.config).getSettings().flush();
                }
                return;
            }
            // Sets collection enablement from the Boolean held in argument, passing true as the
            // second flag.
            case 20: {
                ReconnectTask ds = (ReconnectTask) this.owner;
                ds.setCollectionEnabled((Boolean) this.argument, true);
                return;
            }
            // Weighs a proposed consent source against the one stored in preferences, and a lower
            // or equal priority number wins. Example: with 30 stored, a proposed 20 or 30 rewrites
            // dma_consent_settings and notifies the service client, while a proposed 40 is ignored
            // with a warning.
            case 21: {
                final ConfiguredBase c000FFFF = (ReconnectTask) this.owner;
                PrefsStore t1 = c000FFFF.getStore();
                ConsentSource dasdwer = (ConsentSource) this.argument;
                t1.checkOnWorkerThread();
                t1.checkOnWorkerThread();
                ConsentSource dsfh = ConsentSource.parse(t1.getPreferences().getString("dma_consent_settings", null));
                int proposed = dasdwer.priority;
                int stored = dsfh.priority;
                ConsentDefaults defaults = ConsentDefaults.DEFAULT;
                if (proposed <= stored) {
                    SharedPreferences.Editor w3rd = t1.getPreferences().edit();
                    // apply() writes to disk asynchronously, but the in-memory preferences already
                    // hold the new value for later reads.
                    w3rd.putString("dma_consent_settings", dasdwer.serialized);
                    w3rd.apply();
                    ((ConfigHolder) c000FFFF.config).getServiceClient().onConsentSettingsChanged(false);
                } else {
                    c000FFFF.getLogger().warning.logValue("Lower precedence consent source ignored, proposed source", Integer.valueOf(proposed));
                }
                return;
            }
            case 22:
                onServiceConnected();
                return;
            // Queues owner as a pending task on the router held in argument, creating the list on
            // first use, then asks the router to drain it. The new task goes after any task
            // already waiting.
            case 23: {
                final AnalyticsRouter godsPlanFalse = (AnalyticsRouter) this.argument;
                godsPlanFalse.ensureInitialized();
                Runnable logicNightMare = (Runnable) this.owner;
                godsPlanFalse.getWorker().checkOnWorkerThread();
                if (godsPlanFalse.pendingTasks == null) {
                    godsPlanFalse.pendingTasks = new ArrayList();
                }
                godsPlanFalse.pendingTasks.add(logicNightMare);
                godsPlanFalse.drainPendingTasks();
                return;
            }
            // Installs the event interceptor. Setting the same one again, or setting one when none
            // exists, passes; replacing a different interceptor fails checkState with
            // IllegalStateException. Example: with A set, setting A again passes, while setting B
            // or null throws.
            case 24: {
                AppMeasurementDynamiteService u = (AppMeasurementDynamiteService) this.owner;
                ReconnectTask g4 = u.e.events;
                ConfigHolder.checkRegistered(g4);
                EventHook fd1 = (EventHook) this.argument;
                g4.checkOnWorkerThread();
                g4.ensureActive();
                EventHook cr = g4.interceptor;
                if (fd1 != cr) {
                    Preconditions.checkState(cr == null, "EventInterceptor already set.");
                }
                g4.interceptor = fd1;

                return;
            }
            // Runs a continuation step. It feeds the finished task's result to the
            // SuccessContinuation held in the handler's lock field, then wires the handler to the
            // task that continuation returns.
            case 25: {
                TaskCompletionHandler handler = (TaskCompletionHandler) this.owner;
                Task next;
                try {
                    // A RuntimeExecutionException is unwrapped to its cause when that cause is an
                    // Exception. A cancellation is reported as canceled, not as a failure.
                    next = ((SuccessContinuation) handler.lock).then(((Task) this.argument).getResult());
                } catch (RuntimeExecutionException executionException) {
                    if (executionException.getCause() instanceof Exception) {
                        handler.onFailure((Exception) executionException.getCause());
                        return;
                    }
                    // A RuntimeExecutionException whose cause is not an Exception, such as an
                    // Error, is reported as itself.
                    handler.onFailure(executionException);
                    return;
                } catch (CancellationException cancellation) {
                    handler.onCanceled();
                    return;
                } catch (Exception exception) {
                    handler.onFailure(exception);
                    return;
                }
                // Runnable::run runs listener callbacks directly on whichever thread calls
                // execute, with no hand-off to another thread.
                Executor executor = Runnable::run;
                // Success, failure and cancellation of the next task all go to the same handler.
                next.addOnSuccessListener(executor, handler);
                next.addOnFailureListener(executor, handler);
                OnCanceledListener cancelListener = handler;
                next.addOnCanceledListener(executor, cancelListener);
                // Each addOn* call delivers right away if the next task had already finished
                // before the listeners were added.
                return;
            }
            // Handles application status for any kind without its own case. The status string is
            // stored when it differs (by Objects.equals, so null equals null), and the listener is
            // notified on a change or on the first update. The first-update flag is then cleared,
            // so later identical statuses stay silent.
            default: {
                ApplicationStatusHandler idk = (ApplicationStatusHandler) this.argument;
                zza zzakj = (zza) this.owner;
                CastLogger pro = ApplicationStatusHandler.logger;
                String str2 = zzakj.zza();
                boolean statusChanged;
                if (!Objects.equals(str2, idk.applicationStatus)) {
                    idk.applicationStatus = str2;
                    statusChanged = true;
                } else {
                    statusChanged = false;
                }
                ApplicationStatusHandler.logger.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(statusChanged), Boolean.valueOf(idk.firstApplicationStatusUpdate));
                Cast.Listener listener = idk.listener;
                if (listener != null && (statusChanged || idk.firstApplicationStatusUpdate)) {
                    listener.onApplicationStatusChanged();
                }
                idk.firstApplicationStatusUpdate = false;

                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kinds 0 and 8 get a custom description; every other kind uses Object.toString.
        switch (this.kind) {
            // Builds a description naming this class, appends a holder carrying the registration
            // to the helper's chain, and renders it.
            case 0: {
                FirebaseAnalyticsListener helper = new FirebaseAnalyticsListener(TaggedRunnable.class.getSimpleName());
                TriggerRegistration registration = (TriggerRegistration) this.owner;
                ResourceHolder holder = new ResourceHolder(23, false);
                ((ResourceHolder) helper.tail).secondary = holder;
                helper.tail = holder;
                holder.primary = registration;
                return helper.toString();
            }
            // Shows the running task when a worker is mid-task, and otherwise shows the executor's
            // state.
            case 8: {
                Runnable wwww = (Runnable) this.argument;
                String str;
                if (wwww != null) {
                    str = "SequentialExecutorWorker{running=" + wwww + "}";
                } else {
                    int stater = ((SequentialExecutor) this.owner).state;
                    StringBuilder samsung = new StringBuilder();
                    samsung.append("SequentialExecutorWorker{state=");
                    // Maps 1 to IDLE, 2 to QUEUING, 3 to QUEUED, 4 to RUNNING, and any other value
                    // to the text null. For example, state 4 gives
                    // SequentialExecutorWorker{state=RUNNING}.
                    str = stater != 1 ? stater != 2 ? stater != 3 ? stater != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE";
                    samsung.append(str);
                    samsung.append("}");
                    str = samsung.toString();
                }
                return str;
            }
            default:
                return super.toString();
        }
    }
}
