package app.scan;

import C.y0_2;

public final class ActionRunnable implements Runnable {

  public final int kind;
  public final y0_2 task;

  public ActionRunnable(y0_2 task, int kind) {
    this.kind = kind;
    this.task = task;
  }

  @Override
  public final void run() {
    // Every kind calls b(); only kinds 1 and 2 accept a null task.
    switch (this.kind) {
      case 0:
        this.task.b();
        break;
      case 1:
        {
          y0_2 current = this.task;
          if (current != null) {
            current.b();
          }
          break;
        }
      case 2:
        {
          y0_2 current = (y0_2)this.task;
          if (current != null) {
            current.b();
          }
          break;
        }
      case 3:
        this.task.b();
        break;
      default:
        this.task.b();
    }

  }
}
