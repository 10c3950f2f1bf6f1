/*
 * Holds five session settings as boxed values, so a setting that was never cached can stay null
 * instead of taking a default; the constructor stores each argument as given and the fields are
 * final.
 */
package unnamed;

/**
 * Session settings as cached by MultiHolder.updateSessionConfigs; every value may be null.
 */
public final class SessionConfigValues {
    public final Boolean sessionsEnabled;

    public final Double samplingRate;

    public final Integer restartTimeout;

    public final Integer cacheDuration;

    public final Long cacheUpdatedTime;

    public SessionConfigValues(Boolean sessionsEnabled, Double samplingRate, Integer restartTimeout,
            Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionsEnabled = sessionsEnabled;
        this.samplingRate = samplingRate;
        this.restartTimeout = restartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }
}
