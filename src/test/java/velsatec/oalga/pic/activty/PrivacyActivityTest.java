/*
 * Checks which URL PrivacyActivity loads into its WebView for the type extra: 0 for the privacy
 * page and 1 for the agreement. While a local policy server runs and AppConfig.server points at
 * it, both pages come from the server's m/ path. Once the server is stopped, the same types fall
 * back to HTML files bundled as assets. AppConfig.server is a shared static and is left pointing
 * at the stopped server afterwards.
 */
package velsatec.oalga.pic.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jinggang.dayuying.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import policy.PolicyServer;
import velsatec.oalga.pic.TestViews;
import velsatec.oalga.pic.ad.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * Builds a new activity for each call and waits for the WebView to record a load, because the
     * choice between server page and asset can finish after setup returns.
     */
    private static String loadedUrl(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        WebView webView = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(R.id.webView);
        TestViews.await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void policyPagesComeFromTheServerAndFromAssetsWhenItFails() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // server URL.
        HttpServer server = PolicyServer.start(0);
        try {
            AppConfig.server = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            assertEquals(AppConfig.server + "m/privacy.html", loadedUrl(0));
            assertEquals(AppConfig.server + "m/agreement.html", loadedUrl(1));
        } finally {
            server.stop(0);
        }
        // AppConfig.server still names the stopped server here, so these loads show the fallback
        // taken when the server does not answer.
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(0));
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(1));
    }
}
