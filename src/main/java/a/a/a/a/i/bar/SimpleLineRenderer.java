/*
 * Inherits LineRenderer3 unchanged; its implicit constructor applies the true/true defaults.
 */
package a.a.a.a.i.bar;

public class SimpleLineRenderer extends LineRenderer3 {}
