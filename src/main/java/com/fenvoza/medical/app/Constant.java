/*
 * Holds the server endpoint and the external-storage folders the app uses.
 */
package com.fenvoza.medical.app;

import android.os.Environment;

/**
 * Server address and the app's folders on external storage.
 */
public class Constant {

    /**
     * The port comes from the system property medical.server.port if it is set, else 8765; WEB_URL
     * is not final, so it can be reassigned at run time.
     */
    public static String WEB_URL = "http://localhost:"
            + Integer.getInteger("medical.server.port", 8765) + "/mobile.a";

    public static final String APP_DATA_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/fenvoza/medical";

    public static final String APP_DB_PATH = APP_DATA_PATH + "/db/";
}
