package e.d.h.h.threads;

public final class Monitor {
    // Only takes and releases the monitor lock.
    public synchronized void signal() {
    }

    /**
     * Waits up to i milliseconds; zero waits until notified, as Object.wait does.
     */
    public synchronized void await(int i) throws InterruptedException {
        wait(i);
        signal();
    }
}
