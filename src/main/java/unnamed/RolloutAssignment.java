/*
 * Value object for a rollout assignment, equal and hashed by its variant, parameter key, parameter
 * value and template version together, with toString labelling each field.
 */
package unnamed;

public final class RolloutAssignment extends AbstractRolloutAssignment {
    public final AbstractRolloutVariant rolloutVariant;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(
            RolloutVariantValue rolloutVariant,
            String parameterKey,
            String parameterValue,
            long templateVersion
    ) {
        this.rolloutVariant = rolloutVariant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any AbstractRolloutAssignment is cast to this class, and then all four fields must
        // match; strings compare by content and the version by value.
        if (obj instanceof AbstractRolloutAssignment) {
            RolloutAssignment other = (RolloutAssignment) (AbstractRolloutAssignment) obj;
            return this.rolloutVariant.equals(other.rolloutVariant)
                    && this.parameterKey.equals(other.parameterKey)
                    && this.parameterValue.equals(other.parameterValue)
                    && this.templateVersion == other.templateVersion;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash starts from the variant, is XORed once with 1000003, and then each later field
        // is mixed in by multiplying by 1000003 and XORing, so field order matters.
        int result = rolloutVariant.hashCode();
        result = ((result ^ 1000003) * 1000003) ^ parameterKey.hashCode();
        result = (result * 1000003) ^ parameterValue.hashCode();
        result = (result * 1000003);
        long templateVersion = this.templateVersion;
        // The long version is folded into an int by XORing its halves; for example, (1L << 32) | 5
        // folds to 5 ^ 1 = 4.
        result ^= (int) (templateVersion ^ (templateVersion >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "RolloutAssignment{"
                + "rolloutVariant="
                + rolloutVariant
                + ", "
                + "parameterKey="
                + parameterKey
                + ", "
                + "parameterValue="
                + parameterValue
                + ", "
                + "templateVersion="
                + templateVersion
                + "}";
    }
}
