// Stand-in for the native BASSenc add-on of the BASS audio library (un4seen), not served as a
// Maven artifact: a device stand-in that encodes nothing (see BASSenc_FLAC). Kept to the members
// the app calls.
package com.un4seen.bass;

import java.util.HashMap;
import java.util.Map;

public class BASSenc {
    // encoder handle -> the channel it was started on
    static final Map<Integer, Integer> encoders = new HashMap<>();

    // Takes an encoder handle or a channel handle (stopping all of its encoders).
    public static boolean BASS_Encode_Stop(int handle) {
        synchronized (BASS.class) {
            boolean found = encoders.remove(handle) != null;
            found |= encoders.values().removeIf(channel -> channel == handle);
            return found ? BASS.ok() : BASS.fail(BASS.BASS_ERROR_HANDLE);
        }
    }
}
