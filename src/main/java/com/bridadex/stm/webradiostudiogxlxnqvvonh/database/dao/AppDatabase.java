/*
 * A Room database holding the single radio table. Each call to getDb builds a new instance over
 * the file radio.db, with main-thread queries allowed, and get hands out its DAO.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh.database.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.models.Radio;

@Database(entities = {Radio.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract DAO get();

    public static AppDatabase getDb(Context context) {
        // The splash reads and writes on the main thread.
        return Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "radio.db")
                .allowMainThreadQueries()
                .build();
    }
}
