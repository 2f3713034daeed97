// Stand-in for the runtime-permission library's request interceptor.
package d.c.a;

import android.app.Activity;

import java.util.List;

public interface g_2 {
    /** Launch: decides how to ask for all. */
    void a(Activity activity, List<String> all, k callback);

    /** All of all were granted. */
    void b(Activity activity, List<String> all, List<String> granted, boolean allGranted, k callback);

    /** The request has finished. */
    void c(Activity activity, List<String> all, boolean allGranted, k callback);

    /** Some were denied; permanentlyDenied when the system will not ask again. */
    void d(Activity activity, List<String> all, List<String> denied, boolean permanentlyDenied, k callback);
}
