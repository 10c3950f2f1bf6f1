// Stand-in for the native BASSenc_FLAC add-on of the BASS audio library (un4seen), not served as
// a Maven artifact: a device stand-in with no FLAC encoder. The output file gets the source file's
// bytes passed through unchanged. Kept to the members the app calls.
package com.un4seen.bass;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class BASSenc_FLAC {
    public static int BASS_Encode_FLAC_StartFile(int handle, String options, int flags, String filename) {
        File source;
        synchronized (BASS.class) {
            BASS.Chan c = BASS.get(handle);
            if (c == null) {
                return 0;
            }
            source = c.file();
            if (source == null) {
                BASS.fail(BASS.BASS_ERROR_NOTAVAIL); // a mixer has no file to pass through
                return 0;
            }
        }
        try {
            Files.copy(source.toPath(), new File(filename).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            BASS.fail(BASS.BASS_ERROR_CREATE);
            return 0;
        }
        synchronized (BASS.class) {
            BASSenc.encoders.put(BASS.nextHandle, handle);
            BASS.ok();
            return BASS.nextHandle++;
        }
    }
}
