package unnamed;

import android.os.Binder;

import com.draravel.omnia.music.MusicService;

/**
 * The local binder MusicService.onBind returns; a bound activity reads the service from it.
 */
public final class MusicBinder extends Binder {
    private MusicService service;

    public final void attach(MusicService service) {
        this.service = service;
    }

    public final MusicService getService() {
        return service;
    }
}
