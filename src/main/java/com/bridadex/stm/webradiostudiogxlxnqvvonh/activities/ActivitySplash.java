/*
 * Shows a progress bar and starts two network requests at creation. A Retrofit call fetches the
 * config JSON from the radio panel, and only its result decides what happens next: on success the
 * radio rows in the Room DB are replaced and MainActivity opens after two delays, otherwise a
 * toast is shown and the splash closes. A separate Volley POST fills the shared
 * Constant.item_radio list with the entry whose id matches Config.RADIO_ID and saves its social
 * links to shared preferences. Nothing waits for the Volley response, so the list may be filled
 * before or after MainActivity starts.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.Config;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.R;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.callbacks.CallbackConfig;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.database.dao.AppDatabase;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.database.dao.DAO;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.models.Radio;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.rests.RestAdapter;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.utils.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class ActivitySplash extends AppCompatActivity {

    public static final String TAG = "ActivitySplash";


    Call<CallbackConfig> callbackCall = null;

    Radio radio = new Radio();
    /**
     * Taken once when the activity is constructed, in milliseconds, and later passed as the id of
     * the inserted radio row.
     */
    long id = System.currentTimeMillis();

    private DAO db;

    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must be set before the requests start, because displayApiResults uses it from the
        // Retrofit callback.
        db = AppDatabase.getDb(this).get();


        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Both calls return at once, and their responses can arrive in either order.
        requestConfig();
        loadListRadios();
    }

    private void loadListRadios(){
        // Clearing first keeps a recreated splash from appending a second copy of the matching
        // radio.
        Constant.item_radio.clear();
        Volley.newRequestQueue(this);
        // BASE_RADIOURL already has a query string, so the flag is joined with "&", giving
        // "...api-source-5.0.php?porta=10014&get_radio=true".
        String url = Config.BASE_RADIOURL+"&get_radio=true";
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                // An empty body adds nothing, so Constant.item_radio stays empty.
                if (response.length() <= 0) return;
                Log.d("JSON_RESULT", response);
                try {
                    JSONArray json_array = new JSONArray(response);
                    for (int i = 0; i < json_array.length(); i++) {
                        JSONObject objeto = json_array.getJSONObject(i);
                        Radio item = new Radio();
                        // Only matching entries are kept, so ids 12, 39 and 40 add one item when
                        // RADIO_ID is 39. getInt throws JSONException for a missing or non-numeric
                        // id, which ends the loop in the catch and keeps the items already added.
                        if (objeto.getInt("id") == Config.RADIO_ID) {
                            item.setRadio_name(objeto.optString("radio_name"));
                            item.setRadio_genre(objeto.optString("radio_genre"));
                            // These links are stored under their own key names,
                            // not the JSON field names.
                            SharedPreferences.Editor shared = getSharedPreferences("redes_sociais_pref", MODE_PRIVATE).edit();
                            String instagram_link = objeto.optString("instagram_url");
                            shared.putString("url_instagram", instagram_link);
                            String facebook_link = objeto.optString("facebook_url");
                            shared.putString("url_facebook", facebook_link);
                            String site_link = objeto.optString("site_url");
                            shared.putString("url_website", site_link);
                            String youtube_link = objeto.optString("youtube_url");
                            shared.putString("url_youtube", youtube_link);
                            item.setFacebook_link(facebook_link);
                            item.setInstagram_link(instagram_link);
                            item.setSite_link(site_link);
                            item.setYoutube_link(youtube_link);
                            item.setWhatsapp_link(objeto.optString("whatsapp_url"));
                            item.setTv_link(objeto.optString("tv_link"));
                            // All four link keys are written together by this single apply.
                            shared.apply();
                            // Both image URLs use URL_IMAGE_BG. A radio_bg of "bg.jpg" gives
                            // ".../app/img/bg.jpg", and a missing field gives only the folder
                            // path, because optString returns "".
                            item.setBackground_image_url(Config.URL_IMAGE_BG + objeto.optString("radio_bg"));
                            item.setRadio_image_url(Config.URL_IMAGE_BG + objeto.optString("radio_image"));
                            Constant.item_radio.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Built from the application context, so the queue is not tied to this activity.
        RequestQueue postRequestQueue = Volley.newRequestQueue(this.getApplication());
        postRequestQueue.add(postRequest);
    }

    private void requestConfig() {
        // The config request uses the same panel URL as the radio list but without the get_radio
        // flag. The log line runs after enqueue has returned, not after the response arrives.
        requestConfig(Config.BASE_RADIOURL);
        Log.d(TAG, "Start request config");

    }

    private void requestConfig(String remoteJsonFilePath) {
        callbackCall = RestAdapter.createAPI().getJsonUrl(remoteJsonFilePath);
        callbackCall.enqueue(new Callback<CallbackConfig>() {
            @Override
            public void onResponse(Call<CallbackConfig> call, retrofit2.Response<CallbackConfig> response) {
                // The body is null for non-success responses. displayApiResults then shows the
                // error and closes the splash.
                displayApiResults(response.body());
            }

            @Override
            public void onFailure(Call<CallbackConfig> call, Throwable t) {
                displayApiResults(null);
            }
        });
    }

    /**
     * Stores the received radio in the Room DB and then starts the main activity. Without a config
     * (no network or a server error) it shows an error and closes the splash.
     */
    private void displayApiResults(CallbackConfig resp) {
        if (resp != null) {
            // Only the first radio is used, and an empty list throws IndexOutOfBoundsException
            // here.
            radio = resp.radio.get(0);
            // The delete runs at once, and the insert follows 100 ms later, so the table is empty
            // in between.
            db.deleteAllRadio();
            // Ensure we have a suitable delay before
            // starting the Activity
            new Handler().postDelayed(() -> {
                // The insert is placed inside the delayed block so that it always runs after the
                // delete above.
                db.insertRadio(
                        id,
                        radio.radio_name,
                        radio.radio_genre,
                        radio.radio_url,
                        radio.radio_image_url,
                        radio.background_image_url);

                // MainActivity opens about 100 + SPLASH_DURATION = 1100 ms after the config
                // arrives.
                startMainActivity();
            }, 100);

            Log.d(TAG, "success load config");
        } else {
            Toast.makeText(this, "Erro tente novamente mais tarde", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void startMainActivity() {
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // This is the radio set by displayApiResults, not an item from Constant.item_radio.
            intent.putExtra("radio_data", radio); // Pass the radio object
            Log.d("SplashActivity", "Radio object: " + radio);

            startActivity(intent);
            // Closing the splash keeps the Back button from returning to it.
            finish();
        }, Config.SPLASH_DURATION);
    }

}
