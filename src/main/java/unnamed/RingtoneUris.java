package unnamed;

import java.util.Arrays;

/**
 * The RingtoneManager types (TYPE_RINGTONE, TYPE_NOTIFICATION, TYPE_ALARM) a song is to be set as:
 * the first count entries of flags.
 */
public final class RingtoneUris {
    public int[] flags = new int[8];
    public int count;

    public void addFlag(int type) {
        if (count == flags.length) {
            flags = Arrays.copyOf(flags, Math.max(8, count * 2));
        }
        flags[count++] = type;
    }
}
