/*
 * Wraps an XXPermissions request in explanation UI by implementing the library's interceptor
 * hooks. launchPermissionRequest either starts the system request at once and shows a top banner
 * 300 ms later, or first shows a non-cancelable dialog that hands the choice to DenyListener or
 * RequestListener. deniedPermissionRequest forwards the denial and, when it is permanent, offers a
 * dialog that leads to SettingsListener. The isRequesting flag ties launch to finish, so the
 * delayed banner appears only while a request is still open. One PopupWindow is built lazily and
 * reused, and the shared title field is rewritten before each dialog or banner reads it.
 */
package com.melrivel.pickmedialib.permission

import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.melrivel.pickmedialib.R
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.PermissionFragment
import com.hjq.permissions.XXPermissions

class PermissionRequestHandler(
    mTitle: String,
    mContent: String
) : IPermissionInterceptor {

    /**
     * Launch and permanent denial both overwrite this with the names of the permissions still
     * missing before any dialog or banner shows it.
     */
    private var title: String = mTitle
    private val content: String = mContent
    /**
     * Built on the first showPopup call and kept, so the banner layout is inflated once per
     * handler.
     */
    private var permissionPopup: PopupWindow? = null
    /**
     * Bound to the main looper so the delayed banner runs on the UI thread whatever thread posted
     * it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set at launch and cleared at finish; the delayed banner checks it before showing.
     */
    private var isRequesting: Boolean = false

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        allGranted: Boolean,
        callback: OnPermissionCallback?
    ) {
        // Hides the explanation banner once the request has finished. A delayed popup that is
        // already posted reads the cleared flag and stays hidden.
        isRequesting = false
        hidePopup()
    }

    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        permanentlyDenied: Boolean,
        callback: OnPermissionCallback?
    ) {
        // The caller hears of the denial first, even when the settings dialog is then skipped
        // because the activity is closing.
        callback?.onDenied(deniedPermissions, permanentlyDenied)
        if (permanentlyDenied) {
            // Only the denied subset is named: if camera was granted and storage denied, the title
            // lists storage alone.
            title = PermissionNameConvert.getPermissionNames(deniedPermissions.toMutableList())
            showSettingsDialog(activity, allPermissions, deniedPermissions, callback)
        } else {
            Toast.makeText(
                activity,
                "未授予权限，会导致功能无法使用",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        callback: OnPermissionCallback?
    ) {
        isRequesting = true
        // Holds the part of allPermissions not yet granted; only this list is requested on the
        // direct path and named in the title.
        val deniedPermissions = XXPermissions.getDenied(activity, allPermissions)
        val isPortrait: Boolean = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        title = PermissionNameConvert.getPermissionNames(deniedPermissions.toMutableList())
        // Request directly only in portrait and while no special permission is still missing
        var requestDirectly = isPortrait
        val specialPermissions = ArrayList<String>()
        val normalPermissions = ArrayList<String>()

        // The loop sorts every permission: special ones go to the dialog's list, the others to the
        // system request's list.
        for (permission in allPermissions) {
            // Below Android R, MANAGE_EXTERNAL_STORAGE is sorted with the special permissions as
            // well.
            if (XXPermissions.isSpecial(permission) || isLegacyManageStorage(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
            // A missing special permission forces the dialog, but the legacy storage case never
            // does, even when it is not granted.
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(activity, permission) && !isLegacyManageStorage(permission)) {
                requestDirectly = false
            }
        }

        // The direct request also serves a request with nothing missing; else the dialog names what
        // is missing and asks first.
        if (requestDirectly || deniedPermissions.isEmpty()) {
            // Only the missing permissions are passed, so the list is empty when everything is
            // already granted.
            requestWithDelayedPopup(
                activity,
                ArrayList(deniedPermissions),
                callback
            )
        } else {
            QMUIDialog.MessageDialogBuilder(activity).apply {
                setCancelable(false)
                setTitle(title)
                setMessage(content)
                // Cancel receives only the denied permissions, while the grant action receives
                // both sorted lists, which can include ones already granted.
                addAction("取消", DenyListener(callback, deniedPermissions))
                addAction("授权",
                    RequestListener(
                        this@PermissionRequestHandler,
                        activity,
                        specialPermissions,
                        normalPermissions,
                        callback
                    ))
            }.show()
        }
    }

    override fun grantedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        grantedPermissions: List<String>,
        allGranted: Boolean,
        callback: OnPermissionCallback?
    ) {
        // With no callback there is nobody to tell, so the grant goes unreported.
        callback?:let { return }
        callback.onGranted(grantedPermissions, allGranted)
    }

    fun requestWithDelayedPopup(
        activity: Activity,
        permissions: ArrayList<String>,
        callback: OnPermissionCallback?
    ) {
        // The handler passes itself as the interceptor, so results come back through the hooks
        // above.
        PermissionFragment.beginRequest(activity, permissions, this, callback)
        // Show the explanation banner shortly after the system request starts
        handler.postDelayed({
            // A request that ended in the meantime shows no banner.
            if (!isRequesting) {
                return@postDelayed
            }
            // The delayed block keeps a reference to the activity, so a closing window is checked
            // before a popup is attached to it.
            if (activity.isFinishing || activity.isDestroyed) {
                return@postDelayed
            }
            // The decor view serves as both parent and anchor, so the banner sits at the top of
            // the whole window.
            showPopup(activity, activity.window.decorView as ViewGroup)
        }, 300)
    }

    private fun showSettingsDialog(
        activity: Activity?,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        callback: OnPermissionCallback?
    ) {
        activity?:let { return }
        if (activity.isFinishing) {
            return
        }
        if (activity.isDestroyed) {
            return
        }
        QMUIDialog.MessageDialogBuilder(activity).apply {
            setCancelable(false)
            setTitle(title)
            setMessage("获取失败或被禁止，请手动授予权限。\n\n$content")
            addAction("取消", object : com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    // The banner from the direct request may still be showing, so it is dismissed
                    // along with the dialog.
                    hidePopup()
                    dialog.dismiss()
                }
            })
            addAction("前往授权", SettingsListener(
                this@PermissionRequestHandler,
                activity,
                deniedPermissions,
                callback,
                allPermissions
            ))
        }.show()
    }

    private fun showPopup(
        activity: Activity,
        contentView: ViewGroup
    ) {
        // Created once; later calls only refresh its texts and show it again.
        if (permissionPopup == null) {
            val view = LayoutInflater.from(activity).inflate(
                R.layout.e,
                contentView,
                false
            )
            permissionPopup = PopupWindow(activity).apply {
                setContentView(view)
                // A full-width bar.
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                animationStyle = android.R.style.Animation_Dialog
                isTouchable = true
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
        // The texts are set on every show because title changes with each request.
        permissionPopup!!.contentView.findViewById<TextView>(R.id.q).text = title
        permissionPopup!!.contentView.findViewById<TextView>(R.id.p).text = content
        permissionPopup?.showAtLocation(contentView, Gravity.TOP, 0, 0)
    }

    private fun hidePopup() {
        permissionPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun isLegacyManageStorage(permission: String): Boolean {
        // True only before Android R and only for MANAGE_EXTERNAL_STORAGE; from R on, that
        // permission is left to isSpecial alone.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission)
    }
}
