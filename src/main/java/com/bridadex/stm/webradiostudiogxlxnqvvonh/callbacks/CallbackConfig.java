package com.bridadex.stm.webradiostudiogxlxnqvvonh.callbacks;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.models.Radio;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote config: the radio of this app's port.
 */
public class CallbackConfig {

    /**
     * Gson fills this from the JSON key "radio", so renaming the field stops it being read.
     */
    public List<Radio> radio = new ArrayList<>();
}
