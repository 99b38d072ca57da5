package com.me.digicita.Retro;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit with Gson at the base URL it is given (which must end in '/'). One Retrofit per base
 * URL, sharing one OkHttp client with REQUEST_TIMEOUT (ms) timeouts. Callbacks run on the main
 * thread, where the callers update their views.
 */
public class APIClient {

    private static final Map<String, Retrofit> retrofits = new HashMap<>();
    private static OkHttpClient okHttpClient;

    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(Resturlsretro.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                        .readTimeout(Resturlsretro.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(Resturlsretro.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                        .build();
            }
            Gson gson = new GsonBuilder().setLenient().create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
