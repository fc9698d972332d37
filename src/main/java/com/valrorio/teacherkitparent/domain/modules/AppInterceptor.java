package com.valrorio.teacherkitparent.domain.modules;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class AppInterceptor implements Interceptor {

    private String mScheme;

    private String mHost;

    @Inject
    public AppInterceptor() {
    }

    /**
     * An address that HttpUrl cannot parse is ignored, and any earlier scheme and host stay in
     * place.
     */
    public void setInterceptor(String address) {

        HttpUrl parsed = HttpUrl.parse(address);
        if (parsed != null) {
            mScheme = parsed.scheme();

            mHost = parsed.host();
        }


    }


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        // Redirect every request to the configured scheme and host, if one was set
        if (mScheme != null && mHost != null) {
            // Only the scheme and host change; the path, query and headers come from the original
            // request.
            HttpUrl newUrl = original.url().newBuilder()
                    .scheme(mScheme)
                    .host(mHost)
                    .build();
            original = original.newBuilder().url(newUrl).build();
        }

        return chain.proceed(original.newBuilder().url(toServer(original.url())).build());
    }

    /**
     * With the system property teacherkit.server set (e.g. http://127.0.0.1:8080), its scheme,
     * host and port replace the url's; path and query stay. Unset, the url is returned as is.
     */
    public static HttpUrl toServer(HttpUrl url) {
        HttpUrl server = HttpUrl.parse(System.getProperty("teacherkit.server", ""));
        return server == null ? url : url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
