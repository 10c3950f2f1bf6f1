package unnamed;

import com.draravel.omnia.music.MusicService;

/**
 * Posted by SyncCallback when the mixer reaches the end of a song: mode 0 after the next song's
 * stream took over (gapless: the queue only advances), mode 1 when there was no next stream.
 */
public final class SyncResultRunnable implements Runnable {
    public final SyncCallback sync;
    public final int mode;

    public SyncResultRunnable(SyncCallback sync, int mode) {
        this.sync = sync;
        this.mode = mode;
    }

    @Override
    public void run() {
        MusicService service = sync.owner.musicService;
        if (service != null) {
            service.onTrackCompleted(mode == 0);
        }
    }
}
