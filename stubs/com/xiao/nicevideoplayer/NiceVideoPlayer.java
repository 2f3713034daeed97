// Stand-in for the NiceVideoPlayer library (a device renderer, plain here): a VideoView that
// plays the given URL under its controller, with a full-screen state.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    /** The platform's own media player. */
    public static final int TYPE_NATIVE = 222;

    private final VideoView videoView;
    private String url;
    private boolean fullScreen;
    private int normalHeight;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int type) {
    }

    /**
     * Sets up the video to play.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setController(TxVideoPlayerController controller) {
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.fullScreen.setOnClickListener(v -> enterFullScreen());
    }

    public void start() {
        NiceVideoPlayerManager.instance().current = this;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /**
     * Whether the player is in full screen.
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    void enterFullScreen() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        normalHeight = lp.height;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);
        fullScreen = true;
    }

    /**
     * Leaves full screen; returns whether it was in full screen.
     */
    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = normalHeight;
        setLayoutParams(lp);
        fullScreen = false;
        return true;
    }

    void release() {
        videoView.stopPlayback();
    }
}
