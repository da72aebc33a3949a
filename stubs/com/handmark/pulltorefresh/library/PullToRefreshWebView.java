// Stand-in for the web view flavour of the Android-PullToRefresh library (chrisbanes), which is not
// on Maven Central; this one holds the app's RollListenerWebView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvoza.flingpage.RollListenerWebView;

/**
 * Pull-to-refresh around a {@link RollListenerWebView}.
 */
public class PullToRefreshWebView extends PullToRefreshBase<RollListenerWebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RollListenerWebView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes are this container's (id, padding, background), not the web view's.
        return new RollListenerWebView(context, null);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        RollListenerWebView webView = getRefreshableView();
        float contentBottom = webView.getContentHeight() * webView.getScale();
        return webView.getScrollY() + webView.getHeight() >= Math.floor(contentBottom) - 1;
    }
}
