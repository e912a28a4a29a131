// Stand-in for AndroidX's ComponentActivity: MainActivity's base, a plain Activity here.
package androidx.activity;

public class ComponentActivity extends android.app.Activity {
}
