// Stand-in for CameraX's executor holder.
package threads;

import executors.TaskExecutor;

public final class ExecutorHolder {
    public static final TaskExecutor executor = new TaskExecutor();

    public static TaskExecutor getExecutor() {
        return executor;
    }
}
