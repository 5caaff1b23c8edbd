package com.gardalin.pagodirecto.data.api.retrofit;

import com.gardalin.pagodirecto.BuildConfig;
import com.gardalin.pagodirecto.util.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service over OkHttp. The base URL is the system property
 * "pagodirecto.api.url" when set, BuildConfig.SERVER_URL otherwise. Every request carries
 * "User-Agent: " + BuildConfig.USER_AGENT and, while a session exists (Util.getToken() not
 * empty), "Authorization: Bearer &lt;token&gt;".
 */
public class PagoDirectoRetrofitClient {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_USER_AGENT = "User-Agent";

    private static String sBaseUrl;
    private static PagoDirectoRetrofitService sService;

    /**
     * One service is shared while the base URL stays the same; a changed setting builds a new one.
     */
    protected PagoDirectoRetrofitService getPagoDirectoService() {
        String baseUrl = getBaseUrl();
        synchronized (PagoDirectoRetrofitClient.class) {
            if (sService == null || !baseUrl.equals(sBaseUrl)) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new HeadersInterceptor())
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                sService = retrofit.create(PagoDirectoRetrofitService.class);
                sBaseUrl = baseUrl;
            }
            return sService;
        }
    }

    private static String getBaseUrl() {
        String url = System.getProperty("pagodirecto.api.url", BuildConfig.SERVER_URL);
        // Retrofit requires the base URL to end with a slash.
        return url.endsWith("/") ? url : url + "/";
    }

    private static class HeadersInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder()
                    .header(HEADER_USER_AGENT, BuildConfig.USER_AGENT);
            String token = Util.getToken();
            if (token != null && !token.isEmpty()) {
                builder.header(HEADER_AUTHORIZATION, "Bearer " + token);
            }
            return chain.proceed(builder.build());
        }
    }
}
