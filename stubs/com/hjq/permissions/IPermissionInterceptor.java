// Stand-in for the runtime-permission library's request interceptor.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    /** Decides how to ask for all. */
    void launchPermissionRequest(Activity activity, List<String> all, OnPermissionCallback callback);

    /** All of all were granted. */
    void grantedPermissionRequest(Activity activity, List<String> all, List<String> granted, boolean allGranted,
                                  OnPermissionCallback callback);

    /** The request has finished. */
    void finishPermissionRequest(Activity activity, List<String> all, boolean allGranted, OnPermissionCallback callback);

    /** Some were denied; permanentlyDenied when the system will not ask again. */
    void deniedPermissionRequest(Activity activity, List<String> all, List<String> denied, boolean permanentlyDenied,
                                 OnPermissionCallback callback);
}
