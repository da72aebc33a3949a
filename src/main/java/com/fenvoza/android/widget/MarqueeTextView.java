package com.fenvoza.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that always reports itself focused, so its marquee keeps running.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // Marquee text scrolls only while the view is focused or selected. Answering true keeps it
        // scrolling without real focus.
        return true;
    }
}
