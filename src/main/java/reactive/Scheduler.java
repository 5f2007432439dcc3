/*
 * Runs Runnables on Workers supplied by the subclass's createWorker. scheduleAfter gives each task
 * its own worker, lets any RxJavaPlugins hook wrap the task, and returns a ScheduledRunnable. That
 * object is both the cancel handle and the code that runs, and it disposes its worker once the
 * task ends.
 */
package reactive;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import scheduling.ScheduledTask;

public abstract class Scheduler {

    /**
     * The value is read in minutes from the system property rx2.scheduler.drift-tolerance, with a
     * default of 15, and stored in nanoseconds; 15 minutes becomes 900,000,000,000 ns.
     */
    static final long driftToleranceNanos = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));

    public static abstract class Worker implements Disposable {
        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

        public Disposable scheduleNow(Runnable run) {
            return schedule(run, 0, TimeUnit.NANOSECONDS);
        }

        /**
         * Reads the wall clock in milliseconds and converts it, so coarser units truncate; for
         * example, 1,999 ms in SECONDS gives 1.
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    public Disposable scheduleNow(Runnable run) {
        return scheduleAfter(run, 0, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleAfter(Runnable run, long delay, TimeUnit unit) {
        // A fresh worker per call means disposing the returned handle shuts down only this task's
        // worker.
        final Worker w = createWorker();

        final Runnable decoRun = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoRun, w);

        w.schedule(sr, delay, unit);

        return sr;
    }


    public abstract Worker createWorker();

    static final class ScheduledRunnable implements Disposable, Runnable {

        final Runnable delegate;

        final Worker worker;

        /**
         * Non-null only while run is executing, which lets dispose tell a call made from inside
         * the task apart from an outside cancel.
         */
        Thread runnerThread;

        volatile boolean disposed;

        ScheduledRunnable(Runnable delegate, Worker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            disposed = true;
            // From inside the running task only the task's own future is released, not the whole worker
            if (runnerThread == Thread.currentThread() && worker instanceof ScheduledTask) {
                ((ScheduledTask)worker).disposeFuture();
            } else {
                worker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // Set before the delegate runs, so a dispose issued by the task itself takes the
            // ScheduledTask branch.
            runnerThread = Thread.currentThread();
            try {
                delegate.run();
            } finally {
                // Runs even when the delegate throws, so the worker is always released after one
                // run. runnerThread is still set here, so a ScheduledTask worker frees only its
                // future.
                dispose();
                // Cleared afterwards so any later dispose, from any thread, disposes the whole
                // worker.
                runnerThread = null;
            }
        }
    }
}
