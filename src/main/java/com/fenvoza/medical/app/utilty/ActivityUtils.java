package com.fenvoza.medical.app.utilty;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

/**
 * Small screen helpers: dialogs, toasts and sizes.
 */
public class ActivityUtils {

    /**
     * Builds a dialog with the given theme showing the given layout, and shows it. A non-zero
     * gravity places the window; the tag is set on the layout's root view.
     */
    public static Dialog structDialog(Context context, int layoutResId, int themeResId,
            int gravity, Object tag) {
        // Shows the dialog before returning it, so the caller only has to keep it in order to
        // dismiss it later.
        Dialog dialog = new Dialog(context, themeResId);
        // Inflated without a parent, so the root's layout_width and layout_height from the XML are
        // not applied.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        view.setTag(tag);
        dialog.setContentView(view);
        // Zero keeps the theme's own window placement.
        if (gravity != 0) {
            dialog.getWindow().setGravity(gravity);
        }
        dialog.show();
        return dialog;
    }

    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showText(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showTextShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(int dp, Context context) {
        // Adding 0.5 rounds to the nearest pixel for positive dp: 3 dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setScrollViewToTop(final ScrollView scrollView) {
        // Posted so the scroll runs after the layout already queued, when the content's height is
        // known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Whether the screen's diagonal is at least 6 inches.
     */
    public static boolean isOver6Inch(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels over dots per inch gives physical inches per axis. For example, 1080 / 400 = 2.7
        // and 1920 / 400 = 4.8, a diagonal of about 5.5, so the result is false.
        double width = dm.widthPixels / dm.xdpi;
        double height = dm.heightPixels / dm.ydpi;
        return Math.sqrt(width * width + height * height) >= 6;
    }
}
