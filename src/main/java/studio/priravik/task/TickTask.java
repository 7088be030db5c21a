/*
 * Runnable that also exposes a separate tick step for callers.
 */
package studio.priravik.task;

public interface TickTask extends Runnable {
    void tick();
}
