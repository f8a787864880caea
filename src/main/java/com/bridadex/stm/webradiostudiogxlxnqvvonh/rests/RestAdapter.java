/*
 * Builds a new Retrofit client on each call, rooted at Config.BASE_URL with Gson as the JSON
 * converter, and returns its ApiInterface. Relative URLs passed to getJsonUrl resolve against that
 * base.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh.rests;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    public static ApiInterface createAPI() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }
}
