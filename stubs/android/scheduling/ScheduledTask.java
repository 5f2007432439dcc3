// Stand-in for RxJava 2's NewThreadWorker, as the copied reactive.Scheduler sees it (disposeFuture = shutdown of the task's future).
package scheduling;

public interface ScheduledTask {
    void disposeFuture();
}
