package com.bridadex.stm.webradiostudiogxlxnqvvonh.utils;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.models.Radio;

import java.util.ArrayList;
import java.util.List;

/**
 * Static, so item_radio lives as long as the process, across activities.
 */
public class Constant {

    /**
     * The radios of the remote list whose id is Config.RADIO_ID, filled by the splash.
     */
    public static final List<Radio> item_radio = new ArrayList<>();
}
