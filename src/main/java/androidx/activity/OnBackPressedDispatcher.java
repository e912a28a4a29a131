/*
 * Routes back presses to a stack of OnBackPressedCallback objects kept in the order they were
 * added, and runs a supplied fallback when none is enabled. On API 33 and above the constructor
 * also builds a platform OnBackInvokedCallback whose handlers call back into this dispatcher, but
 * it does not register it with invokedDispatcher. inProgressCallback carries a callback already
 * chosen for a gesture, and both onBackPressed and onBackCancelled leave it null.
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import kotlin.collections.ArrayDeque;

public final class OnBackPressedDispatcher {
    /**
     * When set, onBackPressed uses this callback instead of searching the stack.
     */
    public OnBackPressedCallback inProgressCallback;
    public OnBackInvokedDispatcher invokedDispatcher;
    public boolean backInvokedCallbackRegistered;
    public final ActivityRunnable fallbackOnBackPressed;
    /**
     * The last enabled entry is the topmost one.
     */
    public final ArrayDeque onBackPressedCallbacks;
    public OnBackInvokedCallback onBackInvokedCallback;

    /**
     * On API 33 and above a platform back callback is built: API 34 gets the four-handler form,
     * API 33 a single handler. Below 33, onBackInvokedCallback stays null.
     */
    public OnBackPressedDispatcher(ActivityRunnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
        onBackPressedCallbacks = new ArrayDeque();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            OnBackInvokedCallback callback;
            if (sdk >= 34) {
                callback = new BackAnimationCallback(new BackEventListener(this, 0), new BackEventListener(this, 1), new BackAction(this, 0), new BackAction(this, 1));
            } else {
                callback = new BackInvokedCallback(new BackAction(this, 2), 0);
            }
            onBackInvokedCallback = callback;
        }
    }

    /**
     * However the search below ends, inProgressCallback is null after this call returns.
     */
    public final void onBackCancelled() {
        if (inProgressCallback == null) {
            for (var it = onBackPressedCallbacks.listIterator(onBackPressedCallbacks.size()); it.hasPrevious();) {
                inProgressCallback = (OnBackPressedCallback) it.previous();
                if (inProgressCallback.isEnabled) break;
            }
        }
        inProgressCallback = null;
    }

    // Dispatches a back press to the topmost enabled callback; without one, runs the fallback.
    public final void onBackPressed() {
        OnBackPressedCallback callback = this.inProgressCallback;
        if (callback == null) {
            // Walks from the end, so the most recently added enabled callback wins.
            for (var it = onBackPressedCallbacks.listIterator(onBackPressedCallbacks.getSize()); it.hasPrevious();) {
                var candidate = (OnBackPressedCallback) it.previous();
                if (candidate.isEnabled) {
                    callback = candidate;
                    break;
                }
            }
        }
        // inProgressCallback is cleared whether or not it was set, so it applies to one dispatch
        // only.
        this.inProgressCallback = null;
        if (callback != null) {
            // The press goes to the callback's handler field rather than to the callback itself,
            // so a null handler throws NullPointerException here.
            callback.handler.handleOnBackPressed();
            return;
        }
        // The fallback runs only when no enabled callback exists.
        fallbackOnBackPressed.run();
    }
}
