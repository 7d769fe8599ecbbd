/*
 * Contract for running a WorkTask and returning its result, marked for worker threads.
 */
package app.work;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface WorkRunner {

    <T> T runTask(WorkTask<T> task);

    interface WorkTask<T> {

        T execute();
    }
}
