// Stand-in for the runtime-permission library's result callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onDenied(List<String> denied, boolean permanently);

    void onGranted(List<String> granted, boolean all);
}
