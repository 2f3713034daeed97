package velsatec.oalga.pic.ad;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jinggang.dayuying.R;
import com.melrivel.pickmedialib.permission.PermissionNameConvert;
import com.melrivel.pickmedialib.permission.PermissionRequestHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import velsatec.oalga.pic.base.BaseActivity;

/**
 * A screen with ads: a banner in the view with id bannerView where the layout has one, and an
 * interstitial through showAd() that ends in onAdClosed().
 */
public abstract class AdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View bannerView = findViewById(R.id.bannerView);
        if (bannerView instanceof ViewGroup && shouldShowBanner()) {
            showBanner((ViewGroup) bannerView);
        }
        getWindow().getDecorView().post(this::onViewsReady);
    }

    /**
     * Starts the ad SDK if needed; the container stays empty until the service serves a banner,
     * and is hidden when the SDK fails.
     */
    static void showBanner(ViewGroup container) {
        AdSdkHelper.init(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String message) {
                container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs next on the main thread once the interstitial closed or failed.
     */
    static void showInterstitial(View anchor, Runnable next) {
        AdSdkHelper.init(new TTAdSdk.Callback() {
            @Override
            public void success() {
                anchor.post(next);
            }

            @Override
            public void fail(int code, String message) {
                anchor.post(next);
            }
        });
    }

    protected void showAd() {
        if (shouldShowAd()) {
            showInterstitial(getWindow().getDecorView(), this::onAdClosed);
        } else {
            onAdClosed();
        }
    }

    protected void onAdClosed() {
    }

    protected boolean shouldShowAd() {
        return true;
    }

    protected boolean shouldShowBanner() {
        return true;
    }

    /**
     * Called once, after the first layout pass.
     */
    protected void onViewsReady() {
    }

    protected void requestPermission(String permission) {
        List<String> permissions = Collections.singletonList(permission);
        new PermissionRequestHandler(PermissionNameConvert.getPermissionNames(new ArrayList<>(permissions)),
                "用于读取相册图片和保存编辑后的作品")
                .launchPermissionRequest(this, permissions, null);
    }
}
