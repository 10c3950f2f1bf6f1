/*
 * Runs an ImageLoader's loads off the main thread. Each submitted action is posted to one
 * background handler thread, which either holds it while its tag is paused or hands it to a fixed
 * thread pool. There a BitmapLoader loads the bitmap and posts the result to the loader's main
 * handler for delivery. Only that handler thread touches pausedTags and pausedActions, so they
 * need no locking. An action's cancelled flag is checked on the handler thread and again just
 * before its load starts in the pool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the image loads of an ImageLoader on its own threads. Its handler takes message 1 (submit
 * an action), 2 (drop the held actions of a tag), 11 (pause a tag: its actions not yet started are
 * held) and 12 (resume a tag: its held actions start).
 */
public final class ImageDispatcher {
    public final ImageLoader loader;
    public final Handler handler;
    public final ExecutorService service;
    /**
     * Read and written only inside the handler callback, so always on the dispatcher thread.
     */
    private final Set<Object> pausedTags = new HashSet<>();
    private final List<ImageAction> pausedActions = new ArrayList<>();

    public ImageDispatcher(ImageLoader loader, int threads) {
        this.loader = loader;
        // A count of zero or less still gives a pool of one thread; for example, threads = 0 gives
        // one worker.
        this.service = Executors.newFixedThreadPool(Math.max(1, threads));
        HandlerThread thread = new HandlerThread("image-dispatcher", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // The handler runs on the background looper, so messages are handled one at a time in the
        // order they were sent.
        this.handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        performSubmit((ImageAction) msg.obj);
                        return true;
                    case 2:
                        dropTag(msg.obj);
                        return true;
                    case 11:
                        // Pausing only marks the tag: actions already handed to the pool keep
                        // running, and only later submits are held.
                        pausedTags.add(msg.obj);
                        return true;
                    case 12:
                        resumeTag(msg.obj);
                        return true;
                    default:
                        // Returning false lets any other message code fall through to the
                        // Handler's own handleMessage.
                        return false;
                }
            }
        });
    }

    public final void submit(ImageAction action) {
        // Returns at once; the action is examined later, on the dispatcher thread.
        handler.sendMessage(handler.obtainMessage(1, action));
    }

    private void performSubmit(final ImageAction action) {
        // A cancelled action is dropped here, and its callback gets neither a bitmap nor a
        // failure.
        if (action.cancelled) {
            return;
        }
        // An action with a null tag is never held.
        if (action.tag != null && pausedTags.contains(action.tag)) {
            pausedActions.add(action);
            return;
        }
        service.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again because the action may have been cancelled while it waited in the
                // pool's queue.
                if (action.cancelled) {
                    return;
                }
                final Bitmap bitmap = BitmapLoader.create(loader, ImageDispatcher.this, loader.cache, loader.stats, action).load();
                // A null bitmap is posted too; deliver turns it into onLoadFailed.
                loader.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loader.deliver(action, bitmap);
                    }
                });
            }
        });
    }

    private void resumeTag(Object tag) {
        // Resuming a tag that is not paused does nothing.
        if (!pausedTags.remove(tag)) {
            return;
        }
        // Matches are collected first, so performSubmit never runs while pausedActions is being
        // iterated.
        List<ImageAction> ready = new ArrayList<>();
        for (Iterator<ImageAction> it = pausedActions.iterator(); it.hasNext(); ) {
            ImageAction action = it.next();
            if (action.tag != null && action.tag.equals(tag)) {
                it.remove();
                ready.add(action);
            }
        }
        for (ImageAction action : ready) {
            performSubmit(action);
        }
    }

    /**
     * Only held actions are dropped, and the tag stays paused; actions already in the pool stop
     * through their cancelled flag.
     */
    private void dropTag(Object tag) {
        for (Iterator<ImageAction> it = pausedActions.iterator(); it.hasNext(); ) {
            if (Objects.equals(it.next().tag, tag)) {
                it.remove();
            }
        }
    }
}
