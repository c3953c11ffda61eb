/*
 * run waits up to 60000 ms on its own Monitor, then briefly holds this task's lock; an interrupt
 * ends run silently.
 */
package e.d.h.h.threads;

public final class TimeoutTask implements Runnable {
    public final Monitor monitor = new Monitor();

    @Override
    public void run() {
        try {
            this.monitor.await(60000);
            synchronized (this) {
                this.monitor.signal();
            }
        } catch (InterruptedException ignored) {
        }
    }
}
