/*
 * Static state shared by all activities of the process: the promotion must be assigned here before
 * the screen that reads it is created.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh.activities;

import android.app.Application;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.models.Promocao;

public class MyApplication extends Application {

    /**
     * The promotion that PromocoesInformacoes shows.
     */
    public static Promocao promocao;
}
