/*
 * Runs one of many unrelated deferred actions, chosen by type and applied to target. Each case
 * casts target to the class it needs, so pairing a type with the wrong target fails with
 * ClassCastException. Instances are posted to handlers, and types 3, 9 and 16 post a runnable
 * again to repeat themselves. The three-argument constructor keeps only its last argument, and the
 * ServiceConnection2 constructor always uses type 27. Type 2 sets target to null once it has run.
 * Any type without its own case falls through to the TimeoutTracker branch.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.mediarouter.media.MediaRouter;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.textfield.TextInputLayout;
import com.draravel.omnia.fragment.LoadTagDataTask;
import com.draravel.omnia.fragment.TagSongFragment;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicReceiver;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.PlayerPage;

import java.util.ArrayList;
import java.util.TreeMap;

public final class TaskRunnable implements Runnable {
    public final int type;
    /**
     * target is not final because case 2 clears it after use.
     */
    public Object target;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public TaskRunnable(int type, Object target1, Object target2) {
        this.type = type;
        this.target = target2;
    }

    /**
     * The IntPool argument is not stored; case 27 uses IntPool only through a static call.
     */
    public TaskRunnable(ServiceConnection2 target1, IntPool target2) {
        this.type = 27;
        this.target = target1;
    }

    public final void run() {
        int i = this.type;
        Object object = this.target;
        switch (i) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) object;
                viewGroup.setNestedScrollingEnabled(true);
                return;
            case 1:
                MotionLayout motionLayout = (MotionLayout) object;
                // Applies the transition state again now that the layout can take it.
                motionLayout.setTransitionState(motionLayout.getTransitionState());
                return;
            case 2:
                Context context = (Context) object;
                // A press count of 1 sends play_pause, 2 sends next and 3 sends back; any other
                // count sends a null command. The count is reset here so the next series of
                // presses starts from zero.
                int pressCount = MusicReceiver.pressCount;
                String command = pressCount == 1 ? "play_pause" : pressCount == 2 ? "next" : pressCount == 3 ? "back" : null;
                MusicReceiver.pressCount = 0;
                MusicReceiver.sendCommand(context, command);
                this.target = null;
                return;
            case 3:
                UsbDeviceAttachReceiver routeWatcher = (UsbDeviceAttachReceiver) object;
                // pendingState is raised on every run, so with the limit of 50 below the route is
                // checked at most 51 times, 200 ms apart, which is about ten seconds.
                routeWatcher.pendingState++;
                MusicService musicService = routeWatcher.musicService;
                // Route checks need a media router and API 34 or later; otherwise the run only
                // raises the counter.
                if (musicService.mediaRouter != null && Build.VERSION.SDK_INT >= 34) {
                    MediaRouter.RouteInfo defaultRoute = MediaRouter.getInstance(musicService).getDefaultRoute();
                    if (defaultRoute != null) {
                        String routeId = defaultRoute.getId();
                        // A changed default route id is stored, the player is restarted and each
                        // route listener is told the new id. After a change, no further check is
                        // posted.
                        if (!TextUtils.equals(routeId, musicService.mediaRouteId)) {
                            Logger2.logInfo("Media route changed from " + musicService.mediaRouteId + "" + routeId);
                            musicService.mediaRouteId = routeId;
                            musicService.restartPlayer();
                            ArrayList<MediaRouteListener> arrayList = musicService.routeListeners;
                            int size = arrayList.size();
                            for (int index = 0; index < size; index++) {
                                arrayList.get(index).onPlaybackInfo(routeId);
                            }
                        } else if (routeWatcher.pendingState <= 50) {
                            // Check the route again shortly, up to 50 times.
                            musicService.handler.postDelayed(new TaskRunnable(3, routeWatcher), 200);
                        }
                    } else {
                        throw new IllegalStateException("There is no default route.  The media router has not yet been fully initialized.");
                    }
                }
                return;
            case 4:
                // Rethrows the stored exception unchecked on whichever thread runs this runnable.
                Exception exc = (Exception) object;
                throw new RuntimeException(exc);
            case 5:
                PreferenceFragment preferenceFragment = (PreferenceFragment) object;
                // Reports the list view itself as available for focus; case 6 does the same for
                // the compat fragment.
                ViewGroup viewGroup2 = preferenceFragment.getListView();
                viewGroup2.focusableViewAvailable(viewGroup2);
                return;
            case 6:
                PreferenceFragmentCompat preferenceFragmentCompat = (PreferenceFragmentCompat) object;
                ViewGroup viewGroup3 = preferenceFragmentCompat.getListView();
                viewGroup3.focusableViewAvailable(viewGroup3);
                return;
            case 7:
                // AppUtils4.rated allows one successful show while the class stays loaded. The
                // flag is set only after show returns, so a failed show is reported and a later
                // run may try again.
                if (!AppUtils4.rated) {
                    try {
                        ((RaterDialog) object).show();
                        AppUtils4.rated = true;
                    } catch (Throwable error) {
                        Logger2.reportException(error);
                    }
                }
                return;
            case 8:
                ((PendingCallback) object).invoke();
                return;
            case 9:
                ButtonClickListener repeater = (ButtonClickListener) object;
                // The runnable reposts itself before doing anything else, so the repeat continues
                // even when an early return below skips the seek. repeatCount is raised before
                // use, so the first run sees 1.
                repeater.handler.postDelayed(this, repeater.repeatDelay);
                int count = repeater.repeatCount + 1;
                repeater.repeatCount = count;
                // The seek step grows the longer the button is held.
                switch (repeater.direction) {
                    case 0:
                        PlayerPage playerPage = repeater.playerPage;
                        // 30000 ms is the step once the count passes 20.
                        int step = 30000;
                        MusicController controller = PlayerPage.musicControllerOf(playerPage);
                        if (controller != null) {
                            long position = playerPage.currentPosition;
                            if (position >= 0 && playerPage.currentSong != null) {
                                // Counts 1 to 5 step 5000 ms, counts 6 to 10 step 10000 ms and
                                // counts 11 to 20 step 20000 ms; the seventh run, for example,
                                // steps 10000 ms.
                                if (count <= 5) {
                                    step = 5000;
                                } else if (count <= 10) {
                                    step = 10000;
                                } else if (count <= 20) {
                                    step = 20000;
                                }
                                long rewound = position - step;
                                playerPage.currentPosition = rewound;
                                // A rewind below zero is clamped; position 8000 with a 10000 step
                                // gives -2000 and seeks to 0.
                                if (rewound < 0) {
                                    playerPage.currentPosition = 0;
                                }
                                MusicService musicService2 = (MusicService) controller;
                                musicService2.seekTo((int) playerPage.currentPosition);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        PlayerPage playerPage2 = repeater.playerPage;
                        int step2 = 30000;
                        MusicController controller2 = PlayerPage.musicControllerOf(playerPage2);
                        if (controller2 != null) {
                            long position2 = playerPage2.currentPosition;
                            // Forward seeking needs a non-negative position and a current song,
                            // whose duration caps the result.
                            if (position2 >= 0) {
                                Song song = playerPage2.currentSong;
                                if (song == null) {
                                    return;
                                }
                                if (count <= 5) {
                                    step2 = 5000;
                                } else if (count <= 10) {
                                    step2 = 10000;
                                } else if (count <= 20) {
                                    step2 = 20000;
                                }
                                long forwarded = position2 + step2;
                                playerPage2.currentPosition = forwarded;
                                long limit = song.duration;
                                // A position past the song's end is clamped to its duration; for
                                // example, 170000 plus 20000 with a 180000 duration seeks to
                                // 180000.
                                if (forwarded > limit) {
                                    playerPage2.currentPosition = (int) limit;
                                }
                                MusicService musicService3 = (MusicService) controller2;
                                musicService3.seekTo((int) playerPage2.currentPosition);
                                return;
                            }
                            return;
                        }
                        return;
                }
            case 10:
                // Sends the parameter map to the Last.fm web service; TreeMap keeps the parameters
                // sorted by key.
                HttpUtil.request("https://ws.audioscrobbler.com/2.0/", (TreeMap) object, null);
                return;
            case 11:
                ((SearchView) object).refreshDrawableState();
                return;
            case 12:
                ((StaggeredGridLayoutManager) object).invalidateSpanAssignments();
                return;
            case 13:
                LoadTagDataTask task = (LoadTagDataTask) object;
                String lyrics = task.lyrics;
                // Only loaded values that are not null overwrite the edit fields.
                if (lyrics != null) {
                    task.owner.lyricsEdit.setText(lyrics);
                }
                String comment = task.comment;
                if (comment != null) {
                    task.owner.commentEdit.setText(comment);
                }
                TagSongFragment editTagFragment = task.owner;
                // The fragment becomes a text watcher only after the fields are filled, so the
                // setText calls above do not notify it.
                editTagFragment.lyricsEdit.addTextChangedListener(editTagFragment);
                TagSongFragment editTagFragment2 = task.owner;
                editTagFragment2.commentEdit.addTextChangedListener(editTagFragment2);
                return;
            case 14:
                TextInputLayout textInputLayout = (TextInputLayout) object;
                // Clicks the end icon of the text field, then jumps its drawables to their current
                // state so the state change shows without animation.
                View checkableImageButton = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
                checkableImageButton.performClick();
                checkableImageButton.jumpDrawablesToCurrentState();
                return;
            case 15:
                CircleAnimDrawable drawable = (CircleAnimDrawable) object;
                // Marks the drawable hidden and requests a redraw before clearing running.
                drawable.hidden = true;
                drawable.invalidateSelf();
                drawable.running = false;
                return;
            case 16:
                SleepTimerDialog dialog = (SleepTimerDialog) object;
                TextView textView = dialog.remainingText;
                if (textView != null) {
                    textView.setText(dialog.remainingTimeText());
                }
                // Reposts itself every 500 ms even when the text view is null; nothing in this
                // case ends the loop.
                dialog.handler.postDelayed(this, 500);
                return;
            case 17:
                ((Toolbar) object).showOverflowMenu();
                return;
            case 18:
                ToolbarMenuHost host = (ToolbarMenuHost) object;
                Window.Callback callback = host.windowCallback;
                Menu menu = host.getMenu();
                MenuBuilder menuBuilder = null;
                if (menu instanceof MenuBuilder) {
                    menuBuilder = (MenuBuilder) menu;
                }
                if (menuBuilder != null) {
                    // Item-change dispatch is paused while the menu is cleared and rebuilt, so
                    // observers see one update. The finally block resumes dispatch even if a
                    // callback throws.
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If the window callback declines to create or prepare panel 0, the menu is
                    // left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, (View) null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 19:
                ((ScrollBarHelper) object).setState(0);
                return;
            case 20:
                ViewPager viewPager = (ViewPager) object;
                // Lays the pages out again once the scroll has ended.
                viewPager.requestLayout();
                return;
            case 21:
                StorageVolume2 volume = (StorageVolume2) object;
                // Loads the volume data only once; later runs keep the cached value.
                if (volume.cached == null) {
                    volume.cached = StorageVolume2.load(volume.source);
                    return;
                }
                return;
            case 22:
                ((ClientConnection) object).refresh();
                return;
            case 23:
                ConnectionCallbacksAdapter adapter = (ConnectionCallbacksAdapter) object;
                // The adapter's target is cast to ClientConnection, and its client is disconnected
                // with a reason that names the client's class.
                ClientConnection worker = (ClientConnection) adapter.target;
                ApiClient client = worker.client;
                String name = client.getClass().getName();
                client.disconnect(name.concat(" disconnecting because it was signed out."));
                return;
            case 24:
                ((ConnectionTask) object).listener.reportFailure(new ConnectionResult(4));
                return;
            case 25:
                throw null;
            case 26:
                CastSeekBar seekBar = (CastSeekBar) object;
                seekBar.sendAccessibilityEvent(4);
                return;
            case 27:
                ServiceConnection2 connection = (ServiceConnection2) object;
                // Logs the timed-out billing result through the connection, then passes the same
                // result to IntPool.
                BillingResult billingResult = BillingResultConstants.TIMED_OUT;
                connection.logResult(24, 3, billingResult);
                IntPool.logAcknowledged(billingResult);
                return;
            case 28:
                CastRemoteDisplayLocalService service = (CastRemoteDisplayLocalService) object;
                // The service counts as started only if it is the registered static instance.
                // Otherwise an error is logged and the service stops itself.
                boolean started = CastRemoteDisplayLocalService.getInstance() == service;
                Log.d("CastRemoteDisplayLocalService", "onCreate after delay. The local service been started: " + started);
                if (started) {
                    return;
                }
                String tag = "CastRemoteDisplayLocalService";
                Object[] objArr = {service, "The local service has not been been started, stopping it"};
                Log.e(tag, String.format("[Instance: %s] %s", objArr));
                service.stopSelf();
                return;
            default:
                TimeoutTracker timeoutTracker = (TimeoutTracker) object;
                // Under the shared lock, a tracker whose startTime is -1 is skipped, so finish
                // runs only for a tracker that holds a start time.
                synchronized (TimeoutTracker.LOCK) {
                    if (timeoutTracker.startTime != -1L) {
                        timeoutTracker.finish(15);
                    }
                }
                return;
        }
    }
}
