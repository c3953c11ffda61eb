/*
 * Wraps a d.i.k.c pool in PoolImpl together with a Factory and a Resetter. Its a() takes an object
 * from the inner pool's a() and builds one with the factory when that yields null; a(T) resets the
 * object, passes it to the inner a(T) and returns that result. For Poolable objects, field a of
 * the pool state is set false on the way out and true on the way back. createPool() uses a no-op
 * resetter, and createListPool() passes 20 where createPool() passes maxSize.
 */
package app.pool;

import android.util.Log;

import app.util.text.TextUtils2;

import java.util.List;

public final class FactoryPools {

    public static <T extends Poolable> d.i.k.c<T> createPool(int maxSize,
                                                             Factory<T> factory) {
        return wrapPool(new d.i.k.e_2(maxSize), factory,
                FactoryPools.<T>emptyReset());
    }

    public static <T> d.i.k.c<List<T>> createListPool() {
        return wrapPool(new d.i.k.e_2(20),
                new ListFactory<>(), new ListResetter<>());
    }

    public static <T> d.i.k.c<T> wrapPool(d.i.k.c<T> pool,
                                          Factory<T> factory, Resetter<T> reset) {
        return new PoolImpl<>(pool, factory, reset);
    }

    /**
     * Casting the one shared no-op instance works because reset ignores its argument, so it serves
     * every type.
     */
    private static <T> Resetter<T> emptyReset() {

        return (Resetter<T>) EMPTY_LISTENER;
    }

    public static final Resetter<Object> EMPTY_LISTENER =
            new Resetter<Object>() {
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    public static final class PoolImpl<T> implements d.i.k.c<T> {

        public final d.i.k.c<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public PoolImpl(d.i.k.c<T> pool,
                        Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T a() {
            T result = pool.a();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    // Logs the class of each newly built object only when verbose logging is on
                    // for this tag.
                    Log.v("FactoryPools", TextUtils2.newBuilder("Created new ").append(result.getClass()).toString());
                }
            }
            if (result instanceof Poolable) {
                // mark the pooled object as in use
                ((e.c.a.s.k.d_2.b) ((Poolable) result).getPoolState()).a = false;
            }

            return result;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof Poolable) {
                // mark the pooled object as released
                ((e.c.a.s.k.d_2.b) ((Poolable) instance).getPoolState()).a = true;
            }
            // Resetting before the hand-back means the object is cleared even when the inner a(T)
            // returns false.
            resetter.reset(instance);
            return pool.a(instance);
        }

    }

    public interface Poolable {

        e.c.a.s.k.d_2 getPoolState();
    }

    public interface Factory<T> {

        T create();
    }

    public interface Resetter<T> {

        void reset(T target);
    }

}
