/*
 * Value object pairing a fallback VideoQuality with a rule code stored as a byte. DEFAULT uses
 * VideoQuality.NONE with rule 0, and ofQuality uses rule 3. equals, hashCode and toString cover
 * both fields.
 */
package unnamed;

public final class RuleStrategy {
    public static final RuleStrategy DEFAULT = new RuleStrategy(VideoQuality.NONE, 0);
    public final VideoQuality fallbackQuality;
    public final byte fallbackRule;

    public RuleStrategy(VideoQuality quality, int i) {
        // Rejects null before any field is set, so equals and hashCode can call fallbackQuality
        // without checks.
        if (quality == null) {
            NullPointerThrower.throwNullPointer("Null fallbackQuality");
            throw null;
        }
        this.fallbackQuality = quality;
        // The int is narrowed to a byte, so values outside -128..127 wrap, e.g. 300 is stored as
        // 44.
        this.fallbackRule = (byte) i;
    }

    public static RuleStrategy ofQuality(VideoQuality quality) {
        return new RuleStrategy(quality, 3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RuleStrategy) {
            RuleStrategy ruleStrategy = (RuleStrategy) obj;
            if (this.fallbackQuality.equals(ruleStrategy.fallbackQuality) && this.fallbackRule == ruleStrategy.fallbackRule) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the quality's hash with 1000003, multiplies in wrapping int arithmetic, then XORs
        // the rule, so two equal strategies always give the same hash.
        return ((this.fallbackQuality.hashCode() ^ 1000003) * 1000003) ^ this.fallbackRule;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RuleStrategy{fallbackQuality=");
        sb.append(this.fallbackQuality);
        sb.append(", fallbackRule=");
        return StringAppender2.appendAndGet(this.fallbackRule, "}", sb);
    }
}
