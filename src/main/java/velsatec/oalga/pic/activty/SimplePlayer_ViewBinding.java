/*
 * Butterknife binder for SimplePlayer that looks up the top bar, the video player and the banner
 * container by id and assigns them to the activity's fields. Each lookup throws if its id is
 * absent or has the wrong view type. unbind nulls all three fields and then the target, so a
 * second unbind would throw a NullPointerException.
 */
package velsatec.oalga.pic.activty;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinggang.dayuying.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

/**
 * INFO: butterknife xml控件初始化@BindView与注解设置控件属性关联
 */
public class SimplePlayer_ViewBinding implements Unbinder {
    private SimplePlayer target;

    @UiThread
    public SimplePlayer_ViewBinding(SimplePlayer player, View view) {
        this.target = player;
        player.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        player.videoPlayer = Utils.findRequiredViewAsType(view, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        player.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        target.topBar = null;
        target.videoPlayer = null;
        target.bannerView = null;
        target = null;
    }
}
