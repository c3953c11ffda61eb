/*
 * Lazily creates three process-wide executors: two separate single-thread executors and one fixed
 * pool. Each getter uses double-checked locking on the class, so each executor is created only
 * once. The factories give threads a name for their pool type and normal priority.
 */
package app.driver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {

    public static ExecutorService fixedThreadPool = null;
    public static ExecutorService secondSingleThreadExecutor = null;
    public static ExecutorService singleThreadExecutor = null;

    public static ExecutorService getSingleThreadExecutor() {
        if (singleThreadExecutor == null) {
            synchronized (ThreadPools.class) {
                if (singleThreadExecutor == null) {
                    singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadPools.SingleThreadFactory());
                }
            }
        }
        return singleThreadExecutor;
    }

    public static ExecutorService getFixedThreadPool() {
        if (fixedThreadPool == null) {
            synchronized (ThreadPools.class) {
                if (fixedThreadPool == null) {
                    int processors = Runtime.getRuntime().availableProcessors();
                    // Leaves two processors free but never goes below one thread. For example, 8
                    // processors give 6 threads, and 2 or fewer give 1.
                    int max = Math.max(processors - 2, 1);
                    fixedThreadPool = Executors.newFixedThreadPool(max, new ThreadPools.DriverThreadFactory());
                }
            }
        }
        return fixedThreadPool;
    }

    public static ExecutorService getSecondSingleThreadExecutor() {
        if (secondSingleThreadExecutor == null) {
            synchronized (ThreadPools.class) {
                if (secondSingleThreadExecutor == null) {
                    // A separate single-thread executor, so its tasks never queue behind those
                    // submitted to getSingleThreadExecutor.
                    secondSingleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadPools.SingleThreadFactory());
                }
            }
        }
        return secondSingleThreadExecutor;
    }

    public static class DriverThreadFactory implements ThreadFactory {
        /**
         * The private constructor means only ThreadPools creates these factories.
         */
        private DriverThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Every thread in the fixed pool gets this same name, so threads cannot be told apart
            // by name.
            Thread result = new Thread(runnable, "Driver Recorder Thread");
            result.setPriority(Thread.NORM_PRIORITY);
            return result;
        }
    }

    public static class SingleThreadFactory implements ThreadFactory {
        private SingleThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread result = new Thread(runnable, "Driver Recorder Single ThreadPool's Thread");
            result.setPriority(Thread.NORM_PRIORITY);
            return result;
        }
    }


}
