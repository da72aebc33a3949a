// Stand-in for the Umeng share SDK, which is not on Maven Central: no platform can be signed in to,
// so every sign-in is cancelled unless a test has set an account with setTestAccount.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Third-party sign-in entry point.
 */
public class UMShareAPI {

    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> testAccounts =
            new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * For tests only: the user data getPlatformInfo delivers for the platform; null clears it.
     */
    public static synchronized void setTestAccount(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            testAccounts.remove(platform);
        } else {
            testAccounts.put(platform, new HashMap<String, String>(data));
        }
    }

    private static synchronized Map<String, String> testAccount(SHARE_MEDIA platform) {
        Map<String, String> data = testAccounts.get(platform);
        return data == null ? null : new HashMap<String, String>(data);
    }

    public void setShareConfig(UMShareConfig config) {
        // The config is kept but never read here. The SDK applies it to sign-ins.
        this.config = config;
    }

    /**
     * Answers on the main thread: onStart, then onComplete with the test account's data if one is
     * set for the platform, otherwise onCancel.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform,
            final UMAuthListener listener) {
        final Map<String, String> data = testAccount(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data != null) {
                    listener.onComplete(platform, ACTION_GET_INFO, data);
                } else {
                    listener.onCancel(platform, ACTION_GET_INFO);
                }
            }
        });
    }

    /**
     * Empty here. The SDK passes sign-in results back through this call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
