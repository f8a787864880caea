package com.bridadex.stm.webradiostudiogxlxnqvvonh;

/**
 * Build-time settings for this radio app. Non-final fields can be reassigned at runtime and the
 * final ones cannot.
 */
public class Config {

    public static final String BASE_URL = "https://radio-panel.example/app/";
    /**
     * Already holds a query string, so callers append extra parameters with "&", not "?".
     */
    public static final String BASE_RADIOURL = "https://radio-panel.example/app/api-source-5.0.php?porta=10014";
    public static final boolean LOGO_CIRCULAR = false;
    public static final String URL_ALERTA = "https:///";
    public static String SITE_URL = "https:///";
    public static String FACEBOOK_URL = "https://";
    public static String TV_URL = "http://tv-stream.example";
    public static String WHATSAPP_URL = "";

    public static String INSTAGRAM_URL = "https://www.instagram.com/";
    public static String TWITTER_URL = "https://twitter.com/";
    public static String YOUTUBE_URL = "http:///";

    public static final String RADIO_STREAM_URL = "http://stream.radio-panel.example:10014/stream"; // Radio Stream url
    public static final String RADIO_STREAM_PORTA = "10014"; // Radio Stream port
    public static final boolean RESUME_RADIO_ON_PHONE_CALL = true; // Resume radio when phone call ends

    /**
     * Entries in the remote radio list are kept only when their "id" equals this value.
     */
    public static int RADIO_ID = 39;  // Id of this radio in the remote radio list

    // image url for background image and featured image
    public static final String URL_IMAGE_BG = BASE_URL+"img/";
    /**
     * Folder prefixes only. The image file name sent by the server is appended to them.
     */
    public static final String URL_IMAGE_RADIO = BASE_URL+"img/";
    public static final String URL_IMAGE_AGENDA = BASE_URL+"img/";

    // live streaming option
    public static final boolean ENABLE_AUTO_PLAY = true;    // To Play live streaming when app first load
    public static final boolean ENABLE_RTL_MODE = false;    // Enable Right To Left (RTL)

    // Streaming connection timeout
    public static final boolean ENABLE_RADIO_TIMEOUT = true;
    /**
     * Given in milliseconds, so 10000 is 10 seconds.
     */
    public static final int RADIO_TIMEOUT_CONNECTION = 10000;            // this 10 second

    //Splash Screen
    public static final int SPLASH_DURATION = 1000;           // 1000 stand for 1 second (1 sec * 1000)

    public static final boolean ENABLE_REMOTE_JSON = true;

    public static final boolean CIRCULAR_RADIO_IMAGE_ALBUM_ART = false;
}
