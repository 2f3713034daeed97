// Stand-in for the RxHttp request library: a form POST to an absolute URL.
package i.f.i;

import okhttp3.FormBody;
import okhttp3.Request;

public class p extends r {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private p(String url) {
        this.url = url;
    }

    public static p n(String url) {
        return new p(url);
    }

    public p d(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    @Override
    protected Request build() {
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
