package com.telrerex.storytime_english_android.Util;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client for the web API at Constant.URL. Replies are read with Gson and
 * delivered as RxJava 2 Observables.
 */
public class NetworkService {

    private static Retrofit retrofit;

    public static synchronized Retrofit RetrofitServiceInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
