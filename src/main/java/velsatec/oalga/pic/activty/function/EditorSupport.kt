package velsatec.oalga.pic.activty.function

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.melrivel.pickmedialib.ImageSaver
import org.greenrobot.eventbus.EventBus
import velsatec.oalga.pic.App
import velsatec.oalga.pic.base.BaseActivity
import velsatec.oalga.pic.entity.RefreshWorksEvent
import kotlin.concurrent.thread

/**
 * Once the frame is laid out, fits the picture into it by aspect ratio and gives the overlays the
 * picture's size.
 */
internal fun fitPicture(frame: View, imageView: ImageView, bitmap: Bitmap, vararg overlays: View) {
    frame.post {
        val lp = imageView.layoutParams
        val ratio = bitmap.width.toFloat() / bitmap.height
        if (ratio > frame.width.toFloat() / frame.height) {
            lp.width = frame.width
            lp.height = (frame.width / ratio).toInt()
        } else {
            lp.width = (ratio * frame.height).toInt()
            lp.height = frame.height
        }
        imageView.layoutParams = lp
        imageView.setImageBitmap(bitmap)
        for (overlay in overlays) {
            overlay.layoutParams = overlay.layoutParams.also {
                it.width = lp.width
                it.height = lp.height
            }
            overlay.visibility = View.VISIBLE
        }
    }
}

/**
 * Saves the bitmap into the works folder off the main thread, then says so, has the works list
 * reload and closes the screen.
 */
internal fun saveAndFinish(activity: BaseActivity, bitmap: Bitmap) {
    activity.showLoading("正在保存...")
    thread {
        ImageSaver.saveBitmap(activity, bitmap, App.getContext().savePath)
        activity.runOnUiThread {
            activity.hideLoading()
            Toast.makeText(activity, "保存成功~", Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(RefreshWorksEvent())
            activity.finish()
        }
    }
}
