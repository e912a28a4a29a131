// Stand-in for AndroidX's back-press callback: isEnabled says whether it takes back presses, handler handles them with handleOnBackPressed().
package androidx.activity;

public abstract class OnBackPressedCallback {
    public boolean isEnabled;
    public OnBackPressedCallback handler;

    public abstract void handleOnBackPressed();
}
