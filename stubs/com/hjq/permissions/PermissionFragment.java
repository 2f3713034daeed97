// Stand-in for the runtime-permission library's request fragment.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.List;

/** Headless fragment: asks the system and reports when the answer comes. */
public class PermissionFragment extends Fragment {
    /** Tag of the headless fragment that runs a request. */
    public static final String TAG = "com.hjq.permissions.request";

    List<String> ask;
    List<String> all;
    IPermissionInterceptor interceptor;
    OnPermissionCallback callback;

    /**
     * Asks the system for those of permissions not granted yet, then reports to the interceptor:
     * granted when all are granted, else denied; then always finish.
     */
    public static void beginRequest(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
                                    OnPermissionCallback callback) {
        List<String> ask = XXPermissions.getDenied(activity, permissions);
        // Activity-level runtime requests exist from API 23.
        if (ask.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report(activity, permissions, interceptor, callback);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.ask = ask;
        fragment.all = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    static void report(Activity activity, List<String> all, IPermissionInterceptor interceptor,
                       OnPermissionCallback callback) {
        List<String> denied = XXPermissions.getDenied(activity, all);
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, all, all, true, callback);
        } else {
            // Denied with no rationale to show means the system will not ask again.
            boolean permanently = false;
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    permanently = true;
                }
            }
            interceptor.deniedPermissionRequest(activity, all, denied, permanently, callback);
        }
        interceptor.finishPermissionRequest(activity, all, denied.isEmpty(), callback);
    }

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
