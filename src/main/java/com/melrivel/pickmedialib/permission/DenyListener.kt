package com.melrivel.pickmedialib.permission

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.hjq.permissions.OnPermissionCallback

/** 取消 on the permission dialog: the callback hears that the permissions were denied. */
class DenyListener(
    private val callback: OnPermissionCallback?,
    private val permissions: List<String>
) : QMUIDialogAction.ActionListener {

    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
        callback?.onDenied(permissions, false)
    }
}
