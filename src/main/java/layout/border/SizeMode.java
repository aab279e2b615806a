package layout.border;

/**
 * How a constraint limits one dimension: not at all, to one value, or to a range.
 */
public enum SizeMode {
    /**
     * Plot takes EXACT's value, BOUNDED's range maximum, and 0 for UNSPECIFIED.
     */
    UNSPECIFIED, EXACT, BOUNDED
}
