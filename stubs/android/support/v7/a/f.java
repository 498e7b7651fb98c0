package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the support library's action-bar activity base, under the shortened name that
 * the screens extend. It adds nothing to Activity.
 */
public class f extends Activity {
}
