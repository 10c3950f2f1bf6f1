package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The media browser callers the service lets connect, by signing certificate (MultiHolder's
 * MusicService kind fills {@link #allowedCallers} from the allowed callers XML).
 */
public final class CallerValidator {
    /** Certificate (Base64, no whitespace) to the callers signed with it. */
    public HashMap<String, ArrayList<AllowedCaller>> allowedCallers = new HashMap<>();
}
