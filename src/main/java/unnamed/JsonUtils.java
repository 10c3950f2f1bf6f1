/*
 * Compares org.json values structurally. Objects match by key set and per-key value regardless of
 * key order, arrays match element by element in order, and any other values are compared with
 * equals.
 */
package unnamed;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    static {
        Pattern.compile("\\\\.");
        Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    public static boolean jsonEquals(Object a, Object b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof JSONObject && b instanceof JSONObject) {
            JSONObject oa = (JSONObject) a;
            JSONObject ob = (JSONObject) b;
            // Checking the lengths first lets the loop test keys one way only: with equal sizes,
            // every key of oa being present in ob means the key sets match.
            if (oa.length() != ob.length()) {
                return false;
            }
            Iterator<String> it = oa.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (!ob.has(key)) {
                    return false;
                }
                try {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(key);
                    if (!jsonEquals(oa.get(key), ob.get(key))) {
                        return false;
                    }
                } catch (JSONException e) {
                    // A JSONException while reading a value counts as unequal.
                    return false;
                }
            }
            return true;
        } else if ((a instanceof JSONArray) && (b instanceof JSONArray)) {
            JSONArray oa = (JSONArray) a;
            JSONArray ob = (JSONArray) b;
            if (oa.length() != ob.length()) {
                return false;
            }
            for (int i = 0; i < oa.length(); i++) {
                try {
                    if (!jsonEquals(oa.get(i), ob.get(i))) {
                        return false;
                    }
                } catch (JSONException e2) {
                    return false;
                }
            }
            return true;
        }
        // Leaves are compared with equals, so Integer 1 against Long 1, or 1 against 1.0, is
        // unequal, and a JSONObject against a JSONArray is false.
        return a.equals(b);
    }
}
