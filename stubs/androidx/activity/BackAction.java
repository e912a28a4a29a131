// Stand-in for AndroidX's back handler of OnBackPressedDispatcher: kind 1 cancels the gesture, the others dispatch the back press.
package androidx.activity;

public final class BackAction implements Runnable {
    public final OnBackPressedDispatcher owner;
    public final int kind;

    public BackAction(OnBackPressedDispatcher owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                owner.onBackCancelled();
                break;
            default:
                owner.onBackPressed();
        }
    }
}
