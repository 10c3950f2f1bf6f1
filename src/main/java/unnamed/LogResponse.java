/*
 * Holds one value, the wait in milliseconds before the next request, read from a JSON object by
 * parse. parse walks the top-level keys, skips the value of every other key, and returns as soon
 * as it meets nextRequestWaitMillis, so keys after it are never read. equals, hashCode and
 * toString depend only on that one value.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parse(BufferedReader bufferedReader) throws IOException {
        long parseLong;
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (true) {
                if (jsonReader.hasNext()) {
                    if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                        // The number may arrive either as a JSON string such as "300" or as a bare
                        // JSON number; both give 300.
                        if (jsonReader.peek() == JsonToken.STRING) {
                            parseLong = Long.parseLong(jsonReader.nextString());
                        } else {
                            parseLong = jsonReader.nextLong();
                        }
                        return new LogResponse(parseLong);
                    }
                    jsonReader.skipValue();
                } else {
                    // Reaching the end of the object without the key is an error, not a default of
                    // zero.
                    throw new IOException("Response is missing nextRequestWaitMillis field.");
                }
            }
        } finally {
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogResponse) {
            LogResponse logResponse = (LogResponse) obj;
            if (this.nextRequestWaitMillis == logResponse.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.nextRequestWaitMillis;
        // Folds the 64 bits into an int by XORing the high half onto the low half, then XORs a
        // fixed constant; for a value of 5 the result is 5 ^ 1000003.
        return ((int) (value ^ (value >>> 32))) ^ 1000003;
    }

    @Override
    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
