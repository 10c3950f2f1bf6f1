/*
 * One class serves many callback interfaces, and variant picks the behaviour of only
 * determineVersionStatus and getCurrentTime. The class also holds a static UTF-8 validator and
 * version lookups that delegate to ModuleVersions. It logs profile-installer results and
 * diagnostics. Its get method builds a PrioritySchedule from per-priority configs.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ProfileInstallerCallbacks implements ScrollListener, Callback2, ClassInfoFactory, InstallDiagnostics, InstanceProvider, ActionContext, Handler2, AnalyticsLogger, Sender {
    public final int variant;

    public ProfileInstallerCallbacks(int variant) {
        this.variant = variant;
    }

    // Method: isValidUtf8
    public static boolean isValidUtf8(byte[] data, int pos, int limit) {
        while (pos < limit && data[pos] >= 0) {
            pos++;
        }
        if (pos < limit) {
            while (pos < limit) {
                int next = pos + 1;
                int b0 = data[pos];
                if (b0 >= 0) {
                    pos = next;
                } else if (b0 < -32) { // < 0xE0 -> 2-byte sequence
                    if (next >= limit) return false;
                    if (b0 >= -62) { // >= 0xC2 overlong check
                        pos = next + 1;
                        if (data[next] <= -65) continue; // next byte must be continuation
                    }
                    return false;
                } else if (b0 < -16) { // < 0xF0 -> 3-byte sequence
                    if (next >= limit - 1) return Utf8Checks.incompleteState(data, next, limit) == 0;
                    int b1 = data[next];
                    pos = next + 1;
                    // The second byte must be a continuation byte. After lead 0xE0 (-32) it must
                    // be at least 0xA0 (-96), which rejects overlong forms. After lead 0xED (-19)
                    // it must be below 0xA0, which excludes the surrogate range U+D800 to U+DFFF.
                    if (b1 <= -65 && (b0 != -32 || b1 >= -96) && (b0 != -19 || b1 < -96)) {
                        if (data[pos] <= -65) { pos++; continue; }
                    }
                    return false;
                } else { // >= 0xF0 -> 4-byte sequence
                    if (next >= limit - 2) return Utf8Checks.incompleteState(data, next, limit) == 0;
                    int b1 = data[next];
                    pos = next + 1;
                    // The sum is shifted by 30 and must give 0. Lead 0xF0 shifts to 0, so the
                    // second byte must be at least 0x90. Lead 0xF4 shifts to 0x40000000, so the
                    // second byte must be below 0x90. Leads 0xF1 to 0xF3 accept any continuation
                    // byte, while 0xF5 and above always fail.
                    if (b1 <= -65 && (b0 << 28) + (b1 + 112) >> 30 == 0) {
                        int next2 = pos + 1;
                        if (data[pos] <= -65) {
                            pos += 2;
                            if (data[next2] <= -65) continue;
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }

    // Method: determineVersionStatus
    @Override
    public IntTriple determineVersionStatus(Context context, String account, ActionContext actionContext) {
        // Variant 16 asks for the remote version first, and a nonzero value sets third to 1
        // without any local query. Otherwise the local version goes into first, and third becomes
        // -1 when it is nonzero. When both versions are 0, third keeps its constructed value.
        switch (this.variant) {
            case 16: {
                IntTriple triple = new IntTriple(1);
                int remoteVersion = actionContext.getRemoteVersion(context, account, true);
                triple.second = remoteVersion;
                if (remoteVersion != 0) {
                    triple.third = 1;
                } else if ((triple.first = actionContext.getLocalVersion(context, account)) != 0) {
                    triple.third = -1;
                }
                return triple;
            }
            default: {
                IntTriple triple = new IntTriple(1);
                triple.first = actionContext.getLocalVersion(context, account);
                triple.second = actionContext.getRemoteVersion(context, account, true);
                int local = triple.first;
                // Both versions 0 gives 0, a local version at least as new gives -1, and a newer
                // remote version gives 1. For example, local 5 and remote 3 give -1, and local 0
                // and remote 4 give 1.
                triple.third = (local == 0 && triple.second == 0) ? 0 : (local >= triple.second ? -1 : 1);
                return triple;
            }
        }
    }

    // Method: apply
    @Override
    public Object apply(Object obj) {
        return ((ValueHolder) obj).getValue();
    }

    // Method: createUnsupported
    @Override
    public ClassInfo createUnsupported(Class cls) {
        // Never usable, which matches isClassSupported returning false for every class.
        throw new IllegalStateException("This should never be called.");
    }

    // Method: isClassSupported
    @Override
    public boolean isClassSupported(Class cls) {
        return false;
    }

    // Method: getLocalVersion
    @Override
    public int getLocalVersion(Context context, String account) {
        return ModuleVersions.queryLocalVersion(context, account);
    }

    // Method: logCompressedDiagnostic
    @Override
    public void logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    // Method: getRemoteVersion
    @Override
    public int getRemoteVersion(Context context, String account, boolean type) {
        return ModuleVersions.queryRemoteVersion(context, account, type);
    }

    // Method: logResultCode
    @Override
    public void logResultCode(int code, Object details) {
        // Codes missing from the switch, such as 9, leave msg empty, so a blank debug line is
        // logged.
        String msg = "";
        switch (code) {
            case 1: msg = "RESULT_INSTALL_SUCCESS"; break;
            case 2: msg = "RESULT_ALREADY_INSTALLED"; break;
            case 3: msg = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: msg = "RESULT_NOT_WRITABLE"; break;
            case 5: msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            case 6: msg = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: msg = "RESULT_IO_EXCEPTION"; break;
            case 8: msg = "RESULT_PARSE_EXCEPTION"; break;
            case 10: msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: msg = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
        }
        // For codes 6 to 8, details must be a Throwable or null, or the cast throws
        // ClassCastException.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", msg, (Throwable) details);
        } else {
            Log.d("ProfileInstaller", msg);
        }
    }

    // Method: get
    @Override
    public Object get() {
        // The schedule's callbacks use variant 12, so getCurrentTime reports wall-clock
        // milliseconds. The first PriorityConfig value is 30000 for DEFAULT, 1000 for HIGHEST and
        // 86400000 for VERY_LOW, and the second is 86400000 for each. Only VERY_LOW carries the
        // DEVICE_IDLE flag.
        ProfileInstallerCallbacks callbacks = new ProfileInstallerCallbacks(12);
        HashMap configMap = new HashMap();
        Set flagSet = Collections.EMPTY_SET;
        if (flagSet == null) throw new NullPointerException("Null flags");
        configMap.put(Priority.DEFAULT, new PriorityConfig(30000L, 86400000L, flagSet));
        if (flagSet == null) throw new NullPointerException("Null flags");
        configMap.put(Priority.HIGHEST, new PriorityConfig(1000L, 86400000L, flagSet));
        if (flagSet == null) throw new NullPointerException("Null flags");
        Set lowPrioritySet = Collections.unmodifiableSet(new HashSet(Arrays.asList(SchedulingFlag.DEVICE_IDLE)));
        if (lowPrioritySet == null) throw new NullPointerException("Null flags");
        configMap.put(Priority.VERY_LOW, new PriorityConfig(86400000L, 86400000L, lowPrioritySet));
        // Exactly three keys are put above, so this check throws once Priority has any constant
        // not configured here.
        if (configMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new PrioritySchedule(callbacks, configMap);
    }

    // Method: getCurrentTime
    public long getCurrentTime() {
        // Variant 11 reads monotonic time since boot; every other variant, including the 12 used
        // by get(), reads wall-clock milliseconds.
        switch (this.variant) {
            case 11:
                return SystemClock.elapsedRealtime();
            default: // case 12:
                return System.currentTimeMillis();
        }
    }

    // Method: skipFirebaseLogging
    @Override
    public void skipFirebaseLogging(Bundle bundle) {
        // Logs only when the tag is loggable at level 3 (Log.DEBUG); the bundle is ignored.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    public static ProfileInstallerCallbacks instance;
}
