/*
 * Shows the name and genre of the radio handed in by the splash screen, read from the serialized
 * Radio in its starting intent.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.R;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.models.Radio;

/**
 * The main screen: the radio that the splash loaded.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Precondition: the intent must carry a Radio under "radio_data". Without it this gives
        // null, and the next line throws NullPointerException.
        Radio radio = (Radio) getIntent().getSerializableExtra("radio_data");
        ((TextView) findViewById(R.id.tv_radio_name)).setText(radio.radio_name);
        ((TextView) findViewById(R.id.tv_radio_genre)).setText(radio.radio_genre);
    }
}
