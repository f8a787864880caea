/*
 * A Retrofit endpoint: a GET to any full or relative URL, whose JSON body Gson turns into a
 * CallbackConfig.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh.rests;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.callbacks.CallbackConfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET
    Call<CallbackConfig> getJsonUrl(@Url String url);
}
