/*
 * Describes one menu button and builds its view: a vertical LinearLayout of the given pixel width
 * and full height, its background drawable, then an optional icon above an optional title. Setters
 * only store values, resolving resource ids to drawables at once through the Context; createView
 * reads them when a SwipeMenuLayout is built.
 */
package com.fenvoza.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One button of a {@link SwipeMenu}: its width in pixels, title (size in sp, colour), icon and
 * background.
 */
public class SwipeMenuItem {

    private final Context context;
    /**
     * Used as the button's layout width in pixels; left at 0, the button is laid out with zero
     * width.
     */
    private int width;
    private String title;
    /**
     * In sp; 0 or less keeps the TextView's default text size.
     */
    private int titleSize;
    private int titleColor;
    private Drawable icon;
    private Drawable background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * The resource is resolved now, so a later theme or configuration change does not reload it.
     */
    public void setIcon(int resId) {
        icon = context.getResources().getDrawable(resId);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Shares one path with setBackgroundResource, so both int forms behave the same.
     */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setBackgroundResource(int resId) {
        background = context.getResources().getDrawable(resId);
    }

    /** Builds the button: the icon above the title, centred on the background. */
    View createView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Full height lets the button fill the row it is revealed in.
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundDrawable(background);
        // An icon or title left unset is simply omitted, so a button can be icon only, text only
        // or both.
        if (icon != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            layout.addView(image);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setTextColor(titleColor);
            // Only a positive size overrides the default.
            if (titleSize > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
            text.setGravity(Gravity.CENTER);
            layout.addView(text);
        }
        return layout;
    }
}
