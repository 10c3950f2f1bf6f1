package unnamed;

/**
 * Consent settings as stored under "dma_consent_settings": the source's precedence (a lower
 * number wins) first, then ';' and the values. UNSET stands for nothing stored.
 */
public final class ConsentSource {
    public static final ConsentSource UNSET = new ConsentSource(100, null);
    public final int priority;
    public final String serialized;

    public ConsentSource(int priority, String serialized) {
        this.priority = priority;
        this.serialized = serialized;
    }

    public static ConsentSource parse(String serialized) {
        if (serialized == null || serialized.isEmpty()) {
            return UNSET;
        }
        int end = serialized.indexOf(';');
        try {
            return new ConsentSource(Integer.parseInt(end < 0 ? serialized : serialized.substring(0, end)), serialized);
        } catch (NumberFormatException e) {
            return UNSET;
        }
    }
}
