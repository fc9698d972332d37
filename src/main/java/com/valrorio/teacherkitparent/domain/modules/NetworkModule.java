/*
 * Dagger module wiring the HTTP stack: one AppInterceptor feeds the OkHttpClient, which together
 * with a Gson instance feeds the Retrofit object, each held as a singleton within its component.
 * Dagger calls these providers in dependency order, so the interceptor exists before the client
 * and the client exists before Retrofit.
 */
package com.valrorio.teacherkitparent.domain.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkModule {

    @Provides
    @Singleton
    AppInterceptor provideInterceptor() {
        return new AppInterceptor();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(AppInterceptor interceptor) {

        // Request lines only; bodies and headers carry passwords and tokens
        HttpLoggingInterceptor bodyInterceptor = new HttpLoggingInterceptor();
        bodyInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        HttpLoggingInterceptor headerInterceptor = new HttpLoggingInterceptor();
        headerInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added, so AppInterceptor rewrites the
        // URL before the logging interceptor records it; the 40-second read and connect timeouts
        // apply to every call.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(bodyInterceptor).readTimeout(40, TimeUnit.SECONDS).connectTimeout(40,
                        TimeUnit.SECONDS).addInterceptor(headerInterceptor);
        return httpClient.build();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofitBuilder(Gson gson, OkHttpClient okHttpClient) {
        // Retrofit consults converter factories in the order they are added, so the one built from
        // the injected Gson handles bodies ahead of the second, default one; the call adapter lets
        // calls return RxJava Observables.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://api-server.example/")
                .build();
    }
}
