package parser;

/**
 * Options of the m3u8 parser: which validation rules are switched off.
 */
public final class ParserConfig {
    /** All rules in force. */
    public static final ParserConfig DEFAULT = new ParserConfig(false);

    public final boolean disableValidateNegativeDuration;

    public ParserConfig(boolean disableValidateNegativeDuration) {
        this.disableValidateNegativeDuration = disableValidateNegativeDuration;
    }
}
