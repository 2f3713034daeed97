package com.melrivel.pickmedialib.permission

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import d.c.a.k

/** 取消 on the permission dialog: the callback hears that the permissions were denied. */
class DenyListener(
    private val callback: k?,
    private val permissions: List<String>
) : QMUIDialogAction.ActionListener {

    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
        callback?.a(permissions, false)
    }
}
