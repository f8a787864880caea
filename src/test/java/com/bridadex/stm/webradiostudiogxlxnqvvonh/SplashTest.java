/*
 * Robolectric tests of the launch path. In these tests the launcher activity fetches the config
 * from the panel, stores its radio in Room, fills Constant.item_radio and the social-link
 * preferences, then starts MainActivity with the radio. The first test runs it with no server,
 * then with no radio on the app's port, and expects an error toast, no next screen and nothing
 * stored. The second checks the stored row, the list, the preferences and what MainActivity shows.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.TextView;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.activities.ActivitySplash;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.activities.MainActivity;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.database.dao.AppDatabase;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.models.Radio;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.RadioPanel;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * This is the application context the app itself uses, so getDb and getSharedPreferences here
     * open the app's own database file and preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutConfigSplashShowsErrorAndCloses() throws Exception {
        // no server
        Activity splash = Start.launch();
        // With no server listening the request fails. The splash must then show the error toast
        // and finish without starting another screen.
        assertTrue(splash instanceof ActivitySplash);
        Start.await(splash::isFinishing);
        assertTrue(splash.isFinishing());
        assertEquals("Erro tente novamente mais tarde", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A failed config must leave nothing behind: no row in the radio table and an empty radio
        // list.
        assertEquals(0, storedRadioNames().getCount());
        assertTrue(Constant.item_radio.isEmpty());

        // a server error: the panel holds no radio on the app's port
        RadioPanel panel = new RadioPanel();
        try {
            // Removing the first radio leaves none on the app's port, so the panel answers 404.
            // Because panel.data is read at each request, the change applies to the launch below.
            panel.data.getJSONArray("radios").remove(0);
            splash = Start.launch();
            Start.await(splash::isFinishing);
            assertTrue(splash.isFinishing());
            // Two toasts in all: one from the launch without a server and one from this one, since
            // the toast record spans the whole test.
            assertEquals(2, ShadowToast.shownToastCount());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            panel.stop();
        }
    }

    @Test
    public void splashStoresPanelRadioAndMainShowsIt() throws Exception {
        RadioPanel panel = new RadioPanel();
        try {
            Activity splash = Start.launch();
            // The list is awaited separately, because the started intent alone does not show that
            // the list has been filled.
            Intent main = Start.awaitStarted(splash);
            Start.await(() -> !Constant.item_radio.isEmpty());

            // the config's radio is the one row, and MainActivity gets it
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // The Radio comes back through Serializable, so this checks the handoff under the key
            // MainActivity reads.
            assertEquals("Rádio Studio FM", ((Radio) main.getSerializableExtra("radio_data")).radio_name);
            assertTrue(splash.isFinishing());
            Cursor rows = storedRadioNames();
            // Exactly one row: the table holds the config's radio and nothing else.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("Rádio Studio FM", rows.getString(0));

            // only radio 39 of the list, with its images and links
            assertEquals(1, Constant.item_radio.size());
            // Only the panel's radio 39 is kept, and its image file names appear as full URLs
            // under Config.URL_IMAGE_BG.
            Radio listed = Constant.item_radio.get(0);
            assertEquals("Sertanejo", listed.radio_genre);
            assertEquals(Config.URL_IMAGE_BG + "logo39.png", listed.radio_image_url);
            assertEquals(Config.URL_IMAGE_BG + "bg39.png", listed.background_image_url);
            // The social links are saved in the redes_sociais_pref preferences, one key per
            // network.
            SharedPreferences links = app.getSharedPreferences("redes_sociais_pref", Context.MODE_PRIVATE);
            assertEquals("https://www.instagram.com/radiostudiofm", links.getString("url_instagram", null));
            assertEquals("https://www.facebook.com/radiostudiofm", links.getString("url_facebook", null));
            assertEquals("https://radiostudiofm.example", links.getString("url_website", null));
            assertEquals("https://www.youtube.com/radiostudiofm", links.getString("url_youtube", null));

            // the main screen shows the radio it was handed
            Activity shown = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // MainActivity is built from the very intent the splash sent, so this checks the
            // handoff end to end.
            assertEquals("Rádio Studio FM", ((TextView) shown.findViewById(R.id.tv_radio_name)).getText().toString());
            assertEquals("Sertanejo", ((TextView) shown.findViewById(R.id.tv_radio_genre)).getText().toString());
        } finally {
            panel.stop();
        }
    }

    private Cursor storedRadioNames() {
        // Reads through Room's open helper with raw SQL, so the check sees the table exactly as
        // stored.
        return AppDatabase.getDb(app).getOpenHelper().getReadableDatabase().query("SELECT radio_name FROM radio");
    }
}
