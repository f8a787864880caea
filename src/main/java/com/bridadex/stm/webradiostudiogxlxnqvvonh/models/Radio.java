/*
 * One radio's data as a single Serializable object. Room maps it to the radio table, Gson fills it
 * from the config JSON through CallbackConfig, and MainActivity receives it as an intent extra.
 * All fields are public, so Room and Gson can read and write them directly, and the setters are an
 * extra way in.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A radio as the panel sends it; also the row of the radio table.
 */
@Entity(tableName = "radio")
public class Radio implements Serializable {

    /**
     * The key is chosen by the caller, not generated: two radios with the same id collide on
     * insert, and a radio parsed from JSON that has no id keeps 0.
     */
    @PrimaryKey
    public long id;
    public String radio_name;
    public String radio_genre;
    public String radio_url;
    public String radio_image_url;
    public String background_image_url;
    /**
     * The link fields also become columns, but DAO.insertRadio never writes them, so stored rows
     * keep them NULL.
     */
    public String facebook_link;
    public String instagram_link;
    public String site_link;
    public String youtube_link;
    public String whatsapp_link;
    public String tv_link;

    public void setRadio_name(String radio_name) {
        this.radio_name = radio_name;
    }

    public void setRadio_genre(String radio_genre) {
        this.radio_genre = radio_genre;
    }

    public void setFacebook_link(String facebook_link) {
        this.facebook_link = facebook_link;
    }

    public void setInstagram_link(String instagram_link) {
        this.instagram_link = instagram_link;
    }

    public void setSite_link(String site_link) {
        this.site_link = site_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }

    public void setWhatsapp_link(String whatsapp_link) {
        this.whatsapp_link = whatsapp_link;
    }

    public void setTv_link(String tv_link) {
        this.tv_link = tv_link;
    }

    public void setBackground_image_url(String background_image_url) {
        this.background_image_url = background_image_url;
    }

    public void setRadio_image_url(String radio_image_url) {
        this.radio_image_url = radio_image_url;
    }
}
