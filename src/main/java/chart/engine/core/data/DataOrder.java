package chart.engine.core.data;

/**
 * The order in which a data set keeps its items.
 */
public enum DataOrder {
    /** Items stay in the order they were added. */
    DEFAULT
}
