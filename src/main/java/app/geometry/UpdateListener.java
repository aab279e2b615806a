/*
 * Callback contract: implementers receive each Update passed to onUpdate.
 */
package app.geometry;

public interface UpdateListener {
    void onUpdate(Update update);
}
