package unnamed;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.zzao;

/**
 * The last known state of a Cast device; TaggedRunnable kind 15 stores each device status update
 * into it and tells the listener what changed.
 */
public final class CastDeviceController {
    public static final CastLogger logger = new CastLogger("CastDeviceController");
    public final Cast.Listener listener;
    public ApplicationMetadata applicationMetadata;
    public double volume = Double.NaN;
    public boolean muted;
    public int activeInputState = -1;
    public int standbyState = -1;
    public zzao deviceStatusInfo;
    public boolean firstDeviceStatusUpdate = true;

    public CastDeviceController(Cast.Listener listener) {
        this.listener = listener;
    }
}
