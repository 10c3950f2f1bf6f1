package unnamed;

import com.draravel.omnia.music.MusicService;

public final class ServiceChecks {

    /**
     * True while Android Auto is connected (the car's status broadcast): car lists are capped and
     * get artwork from the local artwork server.
     */
    public static boolean isReady(MusicService service) {
        return service != null && service.carConnected;
    }
}
