package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.draravel.omnia.music.MusicService;

/** Android Auto helpers of the media session. */
public final class AutoUtils {
    public static final String RESERVE_QUEUE = "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE";
    public static final String RESERVE_PREVIOUS = "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS";
    public static final String RESERVE_NEXT = "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT";

    /** Asks the car to keep the queue, previous and next slots of its controls free. */
    public static void setupSessionExtras(Bundle extras, boolean queue, boolean previous, boolean next) {
        extras.putBoolean(RESERVE_QUEUE, queue);
        extras.putBoolean(RESERVE_PREVIOUS, previous);
        extras.putBoolean(RESERVE_NEXT, next);
    }

    /** True while a car session is open or the device is in car mode. */
    public static boolean isAndroidAuto(MusicService service) {
        if (service.carSession != null) {
            return true;
        }
        UiModeManager manager = (UiModeManager) service.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }
}
