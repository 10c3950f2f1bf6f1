/*
 * Bundles several callback interfaces into one class whose listener callbacks are empty or return
 * false, while the working methods are independent helpers that share no fields. They cover
 * version comparison, merging two MultiMaps, UTF-8 validation, building a RemoteConfig from
 * settings JSON, and shortening stack traces that repeat.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils3 implements MenuClickListener, ScrollListener, EventListener, Reporter, Handler2, Sender, ModuleSelector
{
    public static AppUtils3 instance;

    /**
     * Each opt getter returns a default instead of throwing when a key is missing, so any JSON
     * object, even an empty one, constructs without error.
     */
    public AppUtils3(JSONObject object)
    {
        object.optString("billingPeriod");
        object.optString("priceCurrencyCode");
        object.optString("formattedPrice");
        object.optLong("priceAmountMicros");
        object.optInt("recurrenceMode");
        object.optInt("billingCycleCount");
    }

    public static boolean isMainThread()
    {
        // True only on the thread whose Looper is the main Looper; a thread with no Looper gets
        // null from myLooper and so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item)
    {
        return false;
    }

    @Override
    public void onThemeChanged(final String theme)
    {
    }

    @Override
    public void onReset()
    {
    }

    @Override
    public void onScrollProgress(final int m, final int m2, final int m3, final int n)
    {
    }

    @Override
    public void onScrollLimit(final int n, final int n2, final int n3, final boolean b)
    {
    }

    @Override
    public IntTriple evaluate(final Context context, final String s, final ActionContext actionEvaluator)
    {
        final IntTriple intTriple = new IntTriple(1);
        // A local version of 0 counts as absent, and the remote lookup is then made with its flag
        // set to true instead of false.
        int second = actionEvaluator.getLocalVersion(context, s);
        intTriple.first = second;
        if (second != 0)
        {
            second = actionEvaluator.getRemoteVersion(context, s, false);
            intTriple.second = second;
        } else {
            second = actionEvaluator.getRemoteVersion(context, s, true);
            intTriple.second = second;
        }
        // third is 0 when both versions are 0, -1 when local is at least remote, and otherwise 1;
        // local 3 and remote 5 give 1, local 5 and remote 5 give -1.
        int n = 1;
        final int first = intTriple.first;
        if ((first == 0) && (second == 0)) {
            n = 0;
        } else if (first >= second) {
            n = -1;
        }
        intTriple.third = n;
        return intTriple;
    }

    /**
     * Returns the first map, or a replacement for it, with every entry of the second added; an
     * empty second map returns the first as it was.
     */
    public static final MultiMap mergeMaps(final Object o, final Object o2) {
        MultiMap multiMapX = (MultiMap) o;
        final MultiMap multiMapX2 = (MultiMap) o2;
        if (!multiMapX2.isEmpty()) {
            // A read-only first map is never modified in place: an empty one is replaced by a new
            // map and a non-empty one by a copy flagged mutable.
            if (!multiMapX.isMutable) {
                if (multiMapX.isEmpty()) {
                    multiMapX = new MultiMap();
                } else {
                    multiMapX = new MultiMap(multiMapX);
                    multiMapX.isMutable = true;
                }
            }
            multiMapX.ensureMutable();
            if (!multiMapX2.isEmpty()) {
                multiMapX.putAll(multiMapX2);
            }
        }
        return multiMapX;
    }

    /**
     * Checks bytes 0 to limit-1 and returns true only when the scan ends with state 0.
     */
    public static boolean isValidUtf8(int limit, byte[] bytes) {
        int index;
        // skip the leading ASCII bytes
        for (index = 0; index < limit && bytes[index] >= 0; index++) {
        }
        int state;
        check: {
            if (index < limit) {
                while (index < limit) {
                    int next = index + 1;
                    state = bytes[index];
                    if (state < 0) {
                        // As signed bytes, leads below -32 start two-byte sequences; leads below
                        // -62 are overlong and fall to failure, and the following byte must be a
                        // continuation byte, at most -65.
                        if (state < -32) {
                            // A two-byte lead in the last position breaks out with state still
                            // holding that negative lead, so the result is false.
                            if (next >= limit) {
                                break check;
                            }
                            if (state >= -62) {
                                index += 2;
                                if (bytes[next] <= -65) {
                                    continue;
                                }
                            }
                        } else if (state < -16) {
                            // A three-byte sequence cut off by limit takes its state from
                            // Utf8Utils.partialState, and the result is true only if that state is
                            // 0.
                            if (next >= limit - 1) {
                                state = Utf8Utils.partialState(bytes, next, limit);
                                break check;
                            }
                            int third = index + 2;
                            byte b = bytes[next];
                            // After a -32 lead the second byte must be at least -96, which rules
                            // out overlong forms; after -19 it must be below -96, which rules out
                            // surrogate code points.
                            if (b <= -65 && (state != -32 || b >= -96) && (state != -19 || b < -96)) {
                                index += 3;
                                if (bytes[third] <= -65) {
                                    continue;
                                }
                            }
                        } else {
                            if (next >= limit - 2) {
                                state = Utf8Utils.partialState(bytes, next, limit);
                                break check;
                            }
                            int third = index + 2;
                            int secondByte = bytes[next];
                            if (secondByte <= -65) {
                                // Adding 112 to the second byte and shifting in the lead folds the
                                // four-byte lead and range checks into one test that is zero only
                                // for an allowed pair.
                                secondByte += 112;
                                if ((secondByte + (state << 28) >> 30) == 0) {
                                    int fourth = index + 3;
                                    if (bytes[third] <= -65) {
                                        index += 4;
                                        if (bytes[fourth] <= -65) {
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                        // Every malformed sequence reaches here and sets state -1, so the method
                        // returns false.
                        state = -1;
                        break check;
                    }
                    index = next;
                }
            }
            // Reached when all bytes up to limit are consumed, including all-ASCII input and limit
            // 0, so the result is true.
            state = 0;
        }
        return state == 0;
    }

    public AppUtils3()
    {
    }

    /**
     * Missing keys take defaults: cache 3600 seconds, upload rate 10.0, backoff base 1.2, step 60
     * seconds; features is required, as getJSONObject throws JSONException when it is absent.
     */
    @Override
    public RemoteConfig parseSettings(final AppUtils3 appUtils, final JSONObject jSONObject) throws JSONException {
        final int optInt = jSONObject.optInt("settings_version", 0);
        final JSONObject jSONObject2 = jSONObject;
        final int optInt2 = jSONObject2.optInt("cache_duration", 3600);
        final double optDouble = jSONObject2.optDouble("on_demand_upload_rate_per_minute", 10.0);
        final double optDouble2 = jSONObject2.optDouble("on_demand_backoff_base", 1.2);
        final int optInt3 = jSONObject2.optInt("on_demand_backoff_step_duration_seconds", 60);
        // Without a session object the limit is read from an empty JSONObject, which yields the
        // default 8.
        final FixedSizeBuffer fixedSizeBuffer = jSONObject2.has("session") ? new FixedSizeBuffer(jSONObject2.getJSONObject("session").optInt("max_custom_exception_events", 8)) : new FixedSizeBuffer(new JSONObject().optInt("max_custom_exception_events", 8));
        final JSONObject jsonObject = jSONObject2.getJSONObject("features");
        final FeatureFlags featureFlags = new FeatureFlags(jsonObject.optBoolean("collect_reports", true), jsonObject.optBoolean("collect_anrs", false), jsonObject.optBoolean("collect_build_ids", false));
        long n;
        if (jSONObject2.has("expires_at")) {
            n = jSONObject2.optLong("expires_at");
        }
        else {
            // Without expires_at the expiry is now plus cache_duration in milliseconds, so the
            // default 3600 gives now plus 3,600,000.
            n = 1000L * optInt2 + System.currentTimeMillis();
        }
        return new RemoteConfig(n, fixedSizeBuffer, featureFlags, optDouble, optDouble2, optInt3);
    }

    public boolean isEmpty(CharSequence str) {
        return false;
    }

    @Override
    public void onEvent(final int n, final Object o) {
    }

    // keeps at most ten repetitions of a repeated frame sequence
    @Override
    public StackTraceElement[] collapseStackTrace(StackTraceElement[] array) {
        // Maps each frame to the index where it was last seen, so a repeat reveals the length of a
        // candidate cycle.
        final HashMap hashMap = new HashMap();
        final StackTraceElement[] array2 = new StackTraceElement[array.length];
        int n = 0;
        int i = 0;
        int cyclePeriod = 1;
        while (i < array.length) {
            final StackTraceElement key = array[i];
            final Integer value = (Integer) hashMap.get(key);
            int last = i;
            boolean repeated = false;
            if (value != null) {
                // n2 is the distance back to the earlier occurrence; a cycle counts only if the
                // next n2 frames fit in the array and equal the n2 frames starting at that earlier
                // index.
                final int n2 = i - value;
                if (i + n2 <= array.length) {
                    repeated = true;
                    for (int j = 0; j < n2; ++j) {
                        if (!array[value + j].equals(array[i + j])) {
                            repeated = false;
                            break;
                        }
                    }
                    if (repeated) {
                        // Once the cap is reached the matched block is not copied, but last still
                        // advances past it, so further repetitions are dropped.
                        if (cyclePeriod < 10) {
                            System.arraycopy(array, i, array2, n, n2);
                            n += n2;
                            ++cyclePeriod;
                        }
                        last = i + n2 - 1;
                    }
                }
            }
            if (!repeated) {
                array2[n] = array[i];
                ++n;
                // A non-repeating frame resets the count, so a later cycle starts again from one.
                cyclePeriod = 1;
            }
            // Only the frame at i is recorded, not the frames inside a block that was skipped
            // over.
            hashMap.put(key, i);
            i = last + 1;
        }
        final StackTraceElement[] trimmed = new StackTraceElement[n];
        System.arraycopy(array2, 0, trimmed, 0, n);
        // For A B A B A B, two blocks are copied, n ends at 6 and the original array is returned,
        // since nothing was dropped.
        if (n < array.length) {
            return trimmed;
        }
        return array;
    }
}
