/*
 * Delivers media controller messages on the given Looper to one MediaControllerCompat.Callback,
 * choosing the action by Message.what. Only playback state (2), metadata (3) and session destroyed
 * (8) reach the callback; the other recognized codes cast or prepare their payload and stop.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

public final class MediaSessionHandler extends Handler
{
    public final MediaControllerCompat.Callback callback;
    /**
     * Starts false and is never set in this class; while false every message is dropped, not
     * queued.
     */
    public boolean ready = false;

    public MediaSessionHandler( MediaControllerCompat.Callback callback, Looper looper)
    {
        super(looper);
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if ( ready ) {
            int what = msg.what;
            MediaControllerCompat.Callback callback = this.callback;
            // Several payloads are only type-checked and otherwise ignored.
            switch (what) {
                case 1:
                    // The message's data Bundle gets its class loader before msg.obj is cast to
                    // String.
                    MediaSessionCompat.ensureClassLoader(msg.getData());
                    String event = (String) msg.obj;
                    return;
                case 2:
                    callback.onPlaybackStateChanged((PlaybackStateCompat) msg.obj);
                    return;
                case 3:
                    callback.onMetadataChanged((MediaMetadataCompat) msg.obj);
                    return;
                case 4:
                    MediaControllerCompat.PlaybackInfo volumeInfo = (MediaControllerCompat.PlaybackInfo) msg.obj;
                    return;
                case 5:
                    List queue = (List) msg.obj;
                    return;
                case 6:
                    CharSequence title = (CharSequence) msg.obj;
                    return;
                case 7:
                    // Here the Bundle is msg.obj itself, unlike code 1 which uses msg.getData().
                    MediaSessionCompat.ensureClassLoader((Bundle)msg.obj);
                    return;
                case 8:
                    callback.onSessionDestroyed();
                    return;
                case 9:
                    ((Integer)msg.obj).intValue();
                    return;
                case 11:
                    ((Boolean)msg.obj).booleanValue();
                    return;
                case 12:
                    ((Integer)msg.obj).intValue();
                    return;
                // Code 10 and any unknown code end up here and are ignored.
                default:
            }
        }
    }
}
