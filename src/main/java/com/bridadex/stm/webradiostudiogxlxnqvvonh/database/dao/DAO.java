/*
 * Room queries on the radio table: clear all rows, or insert one row from six of its columns.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface DAO {

    @Query("DELETE FROM radio")
    void deleteAllRadio();

    /**
     * This is a plain INSERT with no conflict clause, so inserting an id that is already stored
     * fails on the primary key unless deleteAllRadio ran first. The link columns are not written
     * and stay NULL.
     */
    @Query("INSERT INTO radio (id, radio_name, radio_genre, radio_url, radio_image_url, background_image_url) "
            + "VALUES (:id, :radio_name, :radio_genre, :radio_url, :radio_image_url, :background_image_url)")
    void insertRadio(long id, String radio_name, String radio_genre, String radio_url,
                     String radio_image_url, String background_image_url);
}
