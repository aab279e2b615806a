package app.geometry.plot;

/**
 * Which way a chart runs: HORIZONTAL puts the domain (categories or x) down the side and values
 * across; VERTICAL puts the domain along the bottom and values up.
 */
public enum StepDirection {
    /**
     * CategoryPlot starts out VERTICAL.
     */
    HORIZONTAL, VERTICAL
}
