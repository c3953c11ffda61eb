/*
 * Runnable whose run only enters and leaves its own Monitor's lock.
 */
package e.d.h.h.threads;

public final class NotifyTask implements Runnable {
    public final Monitor monitor = new Monitor();

    @Override
    public void run() {
        this.monitor.signal();
    }
}
