/*
 * Stand-in setting, not part of the app: the system property "watch.server" (for example
 * http://127.0.0.1:8080). When it is set, every request of the app's HTTP clients goes to that
 * address with its path and query kept, whatever host and scheme the code names; when it is
 * unset, the code's own addresses stand.
 */
package watchserver;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class ServerSetting implements Interceptor {

    public static final ServerSetting REDIRECT = new ServerSetting();

    private ServerSetting() {
    }

    /** The url pointed at the "watch.server" address, or the url itself when the setting is unset. */
    public static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty("watch.server");
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().url(rewrite(chain.request().url())).build());
    }
}
