package com.melrivel.pickmedialib.permission

import android.Manifest
import android.app.Activity
import android.os.Build
import android.provider.Settings
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 授权 on the permission dialog: normal permissions go to the system request with the delayed
 * banner, and a special permission still missing opens its settings page.
 */
class RequestListener(
    private val handler: PermissionRequestHandler,
    private val activity: Activity,
    private val permissions: List<String>,
    private val normalPermissions: List<String>,
    private val callback: OnPermissionCallback?
) : QMUIDialogAction.ActionListener {

    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
        val special = permissions.firstOrNull { XXPermissions.isSpecial(it) && !XXPermissions.isGranted(activity, it) }
        if (normalPermissions.isNotEmpty()) {
            handler.requestWithDelayedPopup(activity, ArrayList(normalPermissions), callback)
        }
        if (special == Manifest.permission.MANAGE_EXTERNAL_STORAGE &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        ) {
            // The all-files access page exists from API 30 only.
            openSettings(activity, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        } else if (special != null) {
            openSettings(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        }
    }
}
