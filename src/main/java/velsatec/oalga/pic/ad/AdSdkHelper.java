/*
 * Initializes and starts the TTAdSdk, and stores the personalized-ads switch in the "ADNotice"
 * preferences. init runs TTAdSdk.init only on the first call, then hands off to startSdk, which
 * calls TTAdSdk.start unless a start is already pending or has succeeded. In that case the caller
 * gets success() at once. The stored switch is turned into the config's data string both when the
 * config is first built and whenever setAdNoticeOpen pushes an update.
 */
package velsatec.oalga.pic.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import velsatec.oalga.pic.App;

public class AdSdkHelper {
    /**
     * Set after the first TTAdSdk.init, so later init calls skip straight to starting.
     */
    private static boolean sdkInitialized;
    /**
     * True from the moment start is requested until it fails. It stays true after success, so
     * every later start request succeeds immediately.
     */
    private static boolean sdkStarting;

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AppConfig.getAppId())
                .directDownloadNetworkType()
                .data(AdSdkHelper.buildPersonalAdsJson(AdSdkHelper.isAdNoticeOpen()))
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }

    private static void initSdk(TTAdSdk.Callback callback) {
        if (!sdkInitialized) {
            // Reads isAdNoticeOpen at this point, so a switch saved earlier is applied from the
            // first config.
            TTAdSdk.init(App.getContext(), AdSdkHelper.buildConfig());
            sdkInitialized = true;
        }
        AdSdkHelper.startSdk(callback);
    }

    public static void setAdNoticeOpen(boolean open) {
        App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", open).apply();
        // Pushes only the data field to the running SDK, so the change takes effect without
        // re-initializing.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(AdSdkHelper.buildPersonalAdsJson(open)).build());
    }

    public static boolean isAdNoticeOpen() {
        // Defaults to true when nothing has been saved, which means personalized ads are on for a
        // fresh install.
        return App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    // Builds the SDK's custom data array carrying the personal_ads_type flag.
    private static String buildPersonalAdsJson(boolean open) {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("name", "personal_ads_type");
            // For example, open=true yields [{"name":"personal_ads_type","value":"1"}].
            object.put("value", open ? "1" : "0");
            array.put(object);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void init(TTAdSdk.Callback callback) {
        AdSdkHelper.initSdk(callback);
    }

    private static void startSdk(TTAdSdk.Callback callback) {
        if (!sdkStarting) {
            sdkStarting = true;
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String message) {
                    // Cleared so that the next init call retries the start instead of reporting
                    // success.
                    sdkStarting = false;
                    if (callback != null) {
                        callback.fail(code, message);
                    }
                }

                @Override
                public void success() {
                    if (callback != null) {
                        callback.success();
                    }
                }
            });
        } else if (callback != null) {
            // Reached while a start is pending or after it has succeeded. Either way the caller is
            // told success() immediately.
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
