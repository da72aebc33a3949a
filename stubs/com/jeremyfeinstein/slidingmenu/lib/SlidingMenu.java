// Stand-in for the SlidingMenu library (jfeinstein10), which is not on Maven Central: a small
// working side menu that slides the activity's content to the right to show the menu behind it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu view behind the content view; the content slides right to uncover the menu, leaving the
 * behind offset of the content visible. A tap on that visible part closes the menu; with
 * TOUCHMODE_FULLSCREEN a horizontal swipe anywhere opens or closes it.
 */
public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private static final int SLIDE_DURATION = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private int touchMode;
    private Drawable shadow;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private boolean menuShowing;
    private ValueAnimator animator;
    private float downX;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fadePaint.setColor(Color.BLACK);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getDrawable(resId);
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
        behind.requestLayout();
        if (menuShowing) {
            above.setTranslationX(openOffset());
        }
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        invalidate();
    }

    /**
     * Moves the activity's content view into this menu and puts the menu in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Only SLIDING_CONTENT is accepted here and any other style throws, while the SlidingMenu
        // library also accepts SLIDING_WINDOW, which slides the whole window, including the action
        // bar.
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("Unsupported slide style: " + slideStyle);
        }
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View content = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            above.addView(content);
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowBackground });
        above.setBackground(a.getDrawable(0));
        a.recycle();
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        slideTo(openOffset());
    }

    public void showContent() {
        menuShowing = false;
        slideTo(0);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    private int openOffset() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void slideTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(above.getTranslationX(), target);
        animator.setDuration(SLIDE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                above.setTranslationX((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (above.getTranslationX() == 0) {
                    behind.setVisibility(INVISIBLE);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (menuShowing) {
            if (animator != null) {
                animator.cancel();
            }
            above.setTranslationX(openOffset());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float left = above.getTranslationX();
        if (left <= 0) {
            return;
        }
        int open = openOffset();
        if (fadeDegree > 0 && open > 0) {
            float closed = 1 - Math.min(1f, left / open);
            fadePaint.setAlpha((int) (255 * fadeDegree * closed));
            canvas.drawRect(0, 0, left, getHeight(), fadePaint);
        }
        if (shadow != null && shadowWidth > 0) {
            shadow.setBounds((int) left - shadowWidth, 0, (int) left, getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startGesture(ev);
            return menuShowing && ev.getX() >= above.getTranslationX();
        case MotionEvent.ACTION_MOVE:
            return checkDrag(ev);
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startGesture(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            if (checkDrag(ev)) {
                float x = downTranslation + ev.getX() - downX;
                above.setTranslationX(Math.max(0, Math.min(openOffset(), x)));
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                if (above.getTranslationX() > openOffset() / 2f) {
                    showMenu();
                } else {
                    showContent();
                }
            } else if (menuShowing && ev.getX() >= above.getTranslationX()) {
                showContent();
            }
            dragging = false;
            break;
        case MotionEvent.ACTION_CANCEL:
            if (dragging && menuShowing) {
                showMenu();
            } else if (dragging) {
                showContent();
            }
            dragging = false;
            break;
        default:
            break;
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downTranslation = above.getTranslationX();
        dragging = false;
    }

    /**
     * Starts a drag once the finger has moved far enough sideways towards the other state.
     */
    private boolean checkDrag(MotionEvent ev) {
        // Swiping works only in TOUCHMODE_FULLSCREEN and any other mode turns drags off
        // completely, whereas the library's TOUCHMODE_MARGIN still lets a swipe from the screen
        // edge open the menu.
        if (dragging || touchMode != TOUCHMODE_FULLSCREEN) {
            return dragging;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        boolean towardsOther = menuShowing ? dx < 0 : dx > 0;
        if (towardsOther && Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
            dragging = true;
            if (animator != null) {
                animator.cancel();
            }
            behind.setVisibility(VISIBLE);
        }
        return dragging;
    }
}
