// Stand-in for Kotlin's coroutine launch: runs the task at once.
package async;

public final class Launcher {
    /**
     * Ignores scope, context and start, where kotlinx launch dispatches by its context.
     */
    public static void launch(Object scope, Object context, Runnable task, int start) {
        task.run();
    }
}
