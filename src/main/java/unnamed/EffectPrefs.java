package unnamed;

import android.content.SharedPreferences;

/**
 * The premium gate of the audio effects (equalizer, reverb) and of theme customisation, read from
 * the default preferences: allowed when the premium item is owned ("skuPremium", recorded by the
 * billing side) or while the trial started by PremiumDialog ("trailPremium", the start time in
 * milliseconds) is younger than TRIAL_DAYS days (PremiumDialog.trialDays).
 */
public final class EffectPrefs {
    public static final int TRIAL_DAYS = 7;
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private EffectPrefs() {
    }

    public static boolean isAllowed(SharedPreferences prefs) {
        if (prefs == null) {
            return false;
        }
        if (prefs.getBoolean("skuPremium", false)) {
            return true;
        }
        return isTrialActive(prefs);
    }

    /**
     * A start time in the future (clock turned back) does not count as a running trial.
     */
    public static boolean isTrialActive(SharedPreferences prefs) {
        long start = prefs.getLong("trailPremium", 0L);
        if (start <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now >= start && now - start < TRIAL_DAYS * DAY_MILLIS;
    }

    /**
     * The trial is offered once: after it started, whether running or over, it is not offered again.
     */
    public static boolean isTrialUsed(SharedPreferences prefs) {
        return prefs.getLong("trailPremium", 0L) > 0L;
    }
}
