/*
 * Shows one of two policy documents in a WebView, chosen by an int extra that start() puts into
 * the Intent. initView reads the extra, sets the title and calls one of two loaders. Each loader
 * posts a form request to the server's getPolicyInfo endpoint. On code 200 it loads the page URL
 * from the reply; on any other code or an error it loads a bundled HTML asset. After a page
 * finishes, two JavaScript calls pass in the company name and app name, so the page must define
 * setCompany and textModify for its text to change.
 */
package velsatec.oalga.pic.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.jinggang.dayuying.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import velsatec.oalga.pic.ad.AppConfig;
import velsatec.oalga.pic.base.BaseActivity;
import velsatec.oalga.pic.entity.ChannelIdConfig;
import velsatec.oalga.pic.entity.PolicyInfoModel;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    // type参数：0表示隐私政策，其他表示用户协议
    public static void start(Context context, int type) {
        // The "type" key must match the one initView reads; a missing extra reads as 0 there and
        // so shows the privacy policy.
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initView() {
        // 获取传入的type参数
        int type = getIntent().getIntExtra("type", 0);

        // 配置WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // onPageFinished fires for remote pages and bundled assets alike, so the name substitution
        // applies to both sources. The empty callbacks drop the script results.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 替换公司名称变量
                webView.evaluateJavascript(
                        "setCompany('" + getString(R.string.companyname) + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                webView.evaluateJavascript(
                        "textModify('" + getString(org.litepal.R.string.app_name) + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
            }
        });

        // 根据type加载不同的页面
        if (type == 0) {
            // 隐私政策
            topBar.setTitle("隐私政策");
            // The title is set at once, while the content arrives later through the asynchronous
            // loaders.
            loadPrivacyPolicy();
        } else {
            // 用户协议
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
    }

    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        // The two loaders differ only in the umengid value and the fallback asset, so a change to
        // the request shape belongs in both.
        RxHttpFormParam request = RxHttp.postForm(AppConfig.server + "api/getPolicyInfo");
        request.add("umengid", "com.jinggang.dayuying");
        request.add("channelId", ChannelIdConfig.getValue());
        // RxLife.asOnMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle, so the WebView calls inside the observer run on the UI
        // thread.
        request.asClass(PolicyInfoModel.class).as(RxLife.asOnMain(this)).subscribe(new DefaultObserver<PolicyInfoModel>() {

            @Override
            public void onNext(PolicyInfoModel entity) {
                System.out.println("onNext: " + entity);
                // Any code but 200 falls back to the asset. The loading indicator is not hidden
                // here, because onComplete follows onNext and hides it.
                if (entity.getCode() == 200) {
                    // The page URL is the server base plus "m/" plus pageUrl, so pageUrl is read
                    // as a path relative to that base.
                    webView.loadUrl(AppConfig.server + "m/" + entity.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable t) {
                System.out.println("onError: " + t.getMessage());
                // A stream ends with either onError or onComplete, never both, so each of them
                // hides the loading indicator.
                webView.loadUrl("file:///android_asset/privacy_policy.html");
                hideLoading();
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }
        });
    }

    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm(AppConfig.server + "api/getPolicyInfo");
        request.add("umengid", "com.jinggang.dayuying.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class).as(RxLife.asOnMain(this)).subscribe(new DefaultObserver<PolicyInfoModel>() {

            @Override
            public void onNext(PolicyInfoModel entity) {
                System.out.println("onNext: " + entity);
                if (entity.getCode() == 200) {
                    webView.loadUrl(AppConfig.server + "m/" + entity.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable t) {
                System.out.println("onError: " + t.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
                hideLoading();
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }
        });
    }

    /**
     * Bound to the top bar's back button in initView; it just closes the screen.
     */
    private void onBackClicked(View view) {
        finish();
    }
}
