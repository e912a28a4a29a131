/*
 * Wraps a CameraAction as a Runnable so it can be queued or posted, and the kind fixed at
 * construction decides whether a null task is skipped or fails when run.
 */
package app.scan;

import camera.CameraAction;

public final class ActionRunnable implements Runnable {

  public final int kind;
  public final CameraAction task;

  /**
   * kind is not checked here; values outside 0 to 3 take the default branch, which behaves like
   * kinds 0 and 3.
   */
  public ActionRunnable(CameraAction task, int kind) {
    this.kind = kind;
    this.task = task;
  }

  @Override
  public final void run() {
    // Every kind calls perform(); only kinds 1 and 2 accept a null task.
    switch (this.kind) {
      case 0:
        this.task.perform();
        break;
      case 1:
        {
          CameraAction current = this.task;
          if (current != null) {
            current.perform();
          }
          break;
        }
      case 2:
        {
          CameraAction current = this.task;
          if (current != null) {
            current.perform();
          }
          break;
        }
      case 3:
        this.task.perform();
        break;
      default:
        this.task.perform();
    }

  }
}
