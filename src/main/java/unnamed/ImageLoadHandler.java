/*
 * Handler whose behavior is fixed by type. Type 0 dispatches image-loading messages on its looper.
 * Type 2 posts a fresh message to itself one second after each one it handles. Every other type
 * falls back to Handler's default. For type 0, message 8 hands finished loads to their actions,
 * message 13 serves a batch of actions from the memory cache or queues them, and message 3 cancels
 * the work bound to an action's target.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class ImageLoadHandler extends Handler {
    public final int type;

    /**
     * Binds to the current thread's looper and takes the default path, since type is 1.
     */
    public ImageLoadHandler() {
        super();
        this.type = 1;
    }

    public ImageLoadHandler(Looper looper, int type) {
        super(looper);
        this.type = type;
        Looper.getMainLooper();
    }

    public ImageLoadHandler(Looper looper, int type, boolean flag) {
        super(looper);
        this.type = type;
    }

    public ImageLoadHandler(Looper looper, Handler.Callback callback, int type) {
        super(looper, callback);
        this.type = type;
    }

    @Override
    public void handleMessage(Message message) {
        switch (this.type) {
            default: {
                super.handleMessage(message);
                break;
            }
            case 2: {
                // Each message schedules another a second later, so once started the handler keeps
                // ticking until its queued messages are removed.
                this.sendMessageDelayed(this.obtainMessage(), 1000L);
                break;
            }
            case 0: {
                switch (message.what) {
                    default: {
                        // In type 0 any other what value is treated as a programming error.
                        throw new AssertionError("Unknown handler message received: " + message.what);
                    }
                    case 8: {
                        // obj must be a List of BitmapLoader. Each load's result, source and error
                        // go first to its single action and then to each joined action.
                        List tasks = (List)message.obj;
                        int count = tasks.size();
                        for (int index = 0; index < count; ++index) {
                            BitmapLoader task = (BitmapLoader)tasks.get(index);
                            ImageLoader loader = task.loader;
                            // getClass() only forces a NullPointerException here if the loader is
                            // null.
                            loader.getClass();
                            ImageAction single = task.action;
                            ArrayList joined = task.actions;
                            // A load with neither a single action nor any joined action is
                            // skipped.
                            boolean hasJoined = joined != null && !joined.isEmpty();
                            if (single != null || hasJoined) {
                                Uri uri = task.request.uri;
                                Exception error = task.error;
                                Bitmap result = task.result;
                                int loadedFrom = task.loadedFrom;
                                if (single != null) {
                                    loader.deliverAction(result, loadedFrom, single, error);
                                }
                                if (hasJoined) {
                                    int joinedCount = joined.size();
                                    for (int position = 0; position < joinedCount; ++position) {
                                        loader.deliverAction(result, loadedFrom, (ImageAction)joined.get(position), error);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 13: {
                        List actions = (List)message.obj;
                        int count = actions.size();
                        for (int index = 0; index < count; ++index) {
                            ImageAction action = (ImageAction)actions.get(index);
                            ImageLoader loader = action.loader;
                            loader.getClass();
                            String key = action.key;
                            ImageStats stats = loader.stats;
                            // A hit is counted by sending message 0 to the stats handler and a
                            // miss by sending message 1. A hit is delivered at once with
                            // loadedFrom 1, and a miss is queued for loading.
                            Bitmap bitmap = loader.cache.getBitmap(key);
                            if (bitmap != null) {
                                stats.handler.sendEmptyMessage(0);
                            } else {
                                stats.handler.sendEmptyMessage(1);
                            }
                            if (bitmap != null) {
                                loader.deliverAction(bitmap, 1, action, null);
                                continue;
                            }
                            loader.enqueueAndSubmit(action);
                        }
                        break;
                    }
                    case 3: {
                        ImageAction action = (ImageAction)message.obj;
                        action.loader.getClass();
                        // No break follows, but this is the last case, so control leaves the
                        // switch anyway.
                        action.loader.cancelExisting(action.getTarget());
                    }
                }
            }
        }
    }
}
