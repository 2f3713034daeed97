// Stand-in for the runtime-permission library's request entry.
package d.c.a;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class c0 {
    /** Tag of the headless fragment that runs a request. */
    public static final String TAG = "d.c.a.request";

    /**
     * Asks the system for those of permissions not granted yet, then reports to the interceptor:
     * b when all are granted, else d; then always c.
     */
    public static void c(Activity activity, List<String> permissions, g_2 interceptor, k callback) {
        List<String> ask = j0.a(activity, permissions);
        // Activity-level runtime requests exist from API 23.
        if (ask.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report(activity, permissions, interceptor, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.ask = ask;
        fragment.all = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    static void report(Activity activity, List<String> all, g_2 interceptor, k callback) {
        List<String> denied = j0.a(activity, all);
        if (denied.isEmpty()) {
            interceptor.b(activity, all, all, true, callback);
        } else {
            // Denied with no rationale to show means the system will not ask again.
            boolean permanently = false;
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    permanently = true;
                }
            }
            interceptor.d(activity, all, denied, permanently, callback);
        }
        interceptor.c(activity, all, denied.isEmpty(), callback);
    }

    /** Headless fragment: asks the system and reports when the answer comes. */
    public static class RequestFragment extends Fragment {
        List<String> ask;
        List<String> all;
        g_2 interceptor;
        k callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept over a rotation, so the request's state survives while the system dialog shows.
            setRetainInstance(true);
            requestPermissions(ask.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(activity, all, interceptor, callback);
        }
    }
}
