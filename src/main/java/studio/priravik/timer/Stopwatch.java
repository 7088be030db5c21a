/*
 * Measures nanosecond intervals between start and stop and accumulates them to give an average per
 * completed lap.
 */
package studio.priravik.timer;

public final class Stopwatch {
    private long startTime = 0;
    private boolean running = false;
    private long totalNanos = 0;
    private long laps = 0;

    public Stopwatch() { }

    /**
     * Calling start while already running restarts the interval without counting a lap.
     */
    public final void start() {
        startTime = System.nanoTime();
        running = true;
    }

    public final long stop() {
        // A stop without a running start returns -1 and adds no lap.
        if (!running) return -1;

        long elapsed = System.nanoTime() - startTime;
        totalNanos += elapsed;
        laps++;
        running = false;
        return elapsed;
    }

    public final double averageNanos() {
        if (laps == 0) return 0;
        // For example, laps of 100 and 300 ns give 200.0.
        return (double) totalNanos / laps;
    }

    public final long getLaps() {
        return laps;
    }
}
