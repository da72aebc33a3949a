package com.fenvoza.medical.app;

import android.app.Application;
import android.content.Context;
import android.widget.ListView;

import com.fenvoza.medical.app.adapter.MenuFragmentAdapter;
import com.fenvoza.medical.app.adapter.ReadBookCollectionTableAdapter;
import com.fenvoza.medical.app.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the logged-in user, the login mode flags, the shared menu views and the
 * image loader options, and decides from the user's privilege string which items are unlocked.
 */
public class AppContext extends Application {

    /**
     * Login state shared by every screen through these statics; nothing in this class sets them
     * after start-up.
     */
    public static boolean isLogin;
    public static boolean isIpLogin;
    public static boolean isChinaDocFlag;
    public static boolean shoppingTag;
    public static String ipAddress;
    public static DisplayImageOptions options;
    public static MenuFragmentAdapter adapterMenu;
    public static ListView menu_left_list;
    public static ReadBookCollectionTableAdapter adapterCollect;

    private static AppContext instance;

    private UserInfo user;
    private int munePosition;
    private int collectPosition;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance, getContext and hasPriv can reach the application; while
        // it is null, hasPriv returns false.
        instance = this;
        // The image loader must be initialised before any adapter calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // ImageCache is read only here, at process start, so toggling it in settings leaves these
        // options unchanged until the next launch.
        boolean cache = Config.getBooleanValue(this, "ImageCache");
        options = new DisplayImageOptions.Builder().cacheInMemory(cache).cacheOnDisk(cache).build();
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Unlike getCurrentUser, this returns null when nobody is signed in.
     */
    public UserInfo getUser_2() {
        return user;
    }

    /** The signed-in user, or for a guest an empty user whose UserName and UID are "". */
    public UserInfo getCurrentUser() {
        if (user != null) {
            return user;
        }
        // A new guest is built on each call, so changes made to it are not kept.
        UserInfo guest = new UserInfo();
        guest.setUserName("");
        guest.setUid("");
        return guest;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public int getMunePosition() {
        return munePosition;
    }

    public void setMunePosition(int munePosition) {
        this.munePosition = munePosition;
    }

    public int getCollectPosition() {
        return collectPosition;
    }

    public void setCollectPosition(int collectPosition) {
        this.collectPosition = collectPosition;
    }

    /**
     * Whether the logged-in user may open an item of the given library type. The privilege string
     * is a comma-separated list of entries, each a library type or "WholeLibrary", optionally
     * followed by ":FROM-TO" publish years, e.g. "ReferenceBook,VideoBook:2000-2020". The item's
     * year is its publish year, or else the year at the start of its add time.
     */
    public static boolean hasPriv(String contenttype, String addtime, String publishyear) {
        // Without a user or a privilege string, nothing is unlocked.
        if (instance == null || instance.user == null || instance.user.getHasPriv() == null) {
            return false;
        }
        // The publish year wins; for example, an add time of "2015-03-02 10:00" with no publish
        // year gives 2015. If neither is readable the year is -1, which no year range can match.
        int year = yearOf(publishyear);
        if (year < 0) {
            year = yearOf(addtime);
        }
        // Entries are matched exactly and case-sensitively. The first entry that grants access
        // ends the search; an entry whose range misses moves on to the next one.
        for (String entry : instance.user.getHasPriv().split(",")) {
            String type = entry.trim();
            String years = null;
            int colon = type.indexOf(':');
            if (colon >= 0) {
                years = type.substring(colon + 1).trim();
                type = type.substring(0, colon).trim();
            }
            // This skips empty entries such as the one left between ",,".
            if (type.length() == 0 || !(type.equals(contenttype) || type.equals("WholeLibrary"))) {
                continue;
            }
            // An entry such as "VideoBook:" with nothing after the colon counts as unlimited.
            if (years == null || years.length() == 0) {
                return true;
            }
            int dash = years.indexOf('-');
            int from = Integer.parseInt(years.substring(0, dash).trim());
            int to = Integer.parseInt(years.substring(dash + 1).trim());
            // Both ends are inclusive: "2000-2020" admits 2000 and 2020.
            if (year >= from && year <= to) {
                return true;
            }
        }
        return false;
    }

    private static int yearOf(String text) {
        // Needs at least four characters after trimming. "2015-03-02" gives 2015, while "15" or
        // "ab12" gives -1.
        if (text == null || text.trim().length() < 4) {
            return -1;
        }
        try {
            return Integer.parseInt(text.trim().substring(0, 4));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
