package com.melrivel.pickmedialib.permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.hjq.permissions.OnPermissionCallback

/**
 * 前往授权 on the dialog after a permanent denial: opens the app's details settings page. The
 * handler, lists and callback are handed in by PermissionRequestHandler and not needed here.
 */
class SettingsListener(
    handler: PermissionRequestHandler,
    private val activity: Activity,
    deniedPermissions: List<String>,
    callback: OnPermissionCallback?,
    allPermissions: List<String>
) : QMUIDialogAction.ActionListener {

    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
        openSettings(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    }
}

/** Opens the settings page of that action for this app. */
internal fun openSettings(activity: Activity, action: String) {
    activity.startActivity(Intent(action, Uri.parse("package:" + activity.packageName)))
}
