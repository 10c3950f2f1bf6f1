package unnamed;

import java.io.IOException;

/** Thrown when protocol-buffer bytes (MusicUtils' field decoders) are malformed or cut short. */
public class ParseException extends IOException {
    public ParseException(String message) {
        super(message);
    }
}
