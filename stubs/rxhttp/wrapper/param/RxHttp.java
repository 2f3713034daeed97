// Stand-in for the RxHttp request library: a request whose JSON answer is parsed into a class.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** A form POST to an absolute URL. */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    protected abstract Request build();

    /**
     * Emits the answer's JSON body parsed into cls, on the IO scheduler.
     */
    public <T> Observable<T> asClass(Class<T> cls) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), cls);
            }
        }).subscribeOn(Schedulers.io());
    }
}
