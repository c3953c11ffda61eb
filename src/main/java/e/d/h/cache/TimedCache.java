/*
 * Keeps up to 32 values in an LruCache, each wrapped with its creation time and a caller-given
 * ttl. put, remove and get lock on the LruCache itself, and get returns the entry without checking
 * its age.
 */
package e.d.h.cache;

import androidx.collection.LruCache;

public class TimedCache<T> {
    public LruCache<String, Entry> cache = new LruCache<>(32);

    public class Entry {
        public T value;
        public long ttl;
        // Creation time in milliseconds.
        public long when;

        public Entry(T value, long ttl) {
            this.value = value;
            this.ttl = ttl;
            this.when = System.currentTimeMillis();
        }
    }

    /**
     * Reusing a key replaces the entry and restarts its time.
     */
    public void put(String str, T t, long j) {
        Entry entry = new Entry(t, j);
        synchronized (this.cache) {
            this.cache.put(str, entry);
        }
    }

    public void remove(String str) {
        synchronized (this.cache) {
            this.cache.remove(str);
        }
    }

    public final Entry get(String str) {
        synchronized (this.cache) {
            return this.cache.get(str);
        }
    }
}
