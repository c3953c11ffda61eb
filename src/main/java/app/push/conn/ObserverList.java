/*
 * Keeps an observer list without duplicates and hands each notified value to every observer, in
 * registration order.
 */
package app.push.conn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverList<T> {
    /**
     * Copy-on-write lets notifyObservers iterate while other threads register or clear.
     */
    public List<Observer<T>> observers;

    public ObserverList() {
        this.observers = new CopyOnWriteArrayList<>();
    }

    public void register(Observer<T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        // contains compares with equals, so registering the same observer twice keeps a single
        // entry.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void notifyObservers(T data) {
        for (Observer<T> observer : observers) {
            observer.onChanged(data);
        }
    }

    public synchronized void clear() {
        observers.clear();
    }

}
