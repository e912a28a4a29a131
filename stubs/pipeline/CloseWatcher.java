// Stand-in for a pipeline part that signals when it is closed.
package pipeline;

import async.CompletableTask;

public final class CloseWatcher {
    public final CompletableTask closed = new CompletableTask();
}
