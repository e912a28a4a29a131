// Stand-in for CameraX's direct executor: runs each task at once on the calling thread.
package executors;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    @Override
    public final void execute(Runnable task) {
        task.run();
    }
}
