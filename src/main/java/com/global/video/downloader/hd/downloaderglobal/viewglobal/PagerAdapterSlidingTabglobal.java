/*
 * Builds one TextView child per adapter page in setViewPager, and keeps the selected page and
 * scroll fraction in currentPosition and currentOffset, which the pager callbacks update and
 * onDraw reads to place the indicator. Text color reaches existing tabs at once and new tabs on
 * the next build. shouldExpand is read only while tabs are built, so setShouldExpand must come
 * before setViewPager. The pager needs its adapter set before setViewPager is called.
 */
package com.global.video.downloader.hd.downloaderglobal.viewglobal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab strip over a ViewPager: one tab per page, titled from the adapter's page titles. Tapping
 * a tab selects its page, and the current tab is marked with an indicator line under it. Every
 * pager event is handed on to the listener given to setOnPageChangeListener.
 */
public class PagerAdapterSlidingTabglobal extends LinearLayout implements ViewPager.OnPageChangeListener {

    public ViewPager pager;
    public ViewPager.OnPageChangeListener delegate;
    /**
     * Index of the page at the left edge during a drag, or of the selected page; it doubles as the
     * child index of the tab under the indicator.
     */
    public int currentPosition;
    /**
     * Fraction from 0 to 1 that the pager has moved from currentPosition towards the next page.
     */
    public float currentOffset;
    public int textColor = Color.BLACK;
    public boolean shouldExpand;
    public final Paint indicatorPaint = new Paint();
    /**
     * Indicator thickness in pixels, three density-independent pixels: on a density of 2.0 it is 6
     * pixels.
     */
    public int indicatorHeight;

    public PagerAdapterSlidingTabglobal(Context context) {
        this(context, null);
    }

    public PagerAdapterSlidingTabglobal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so without this the indicator would never be
        // drawn.
        setWillNotDraw(false);
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        // Old tabs are dropped so a repeated call rebuilds the strip instead of appending to it.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(textColor);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerAdapterSlidingTabglobal.this.pager.setCurrentItem(position);
                }
            });
            // With expansion, zero width and weight 1 share the strip's width equally among the
            // tabs; otherwise each tab is as wide as its title plus padding.
            addView(tab, shouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0f) {
            // The indicator slides between the two tabs: with the current tab spanning 0 to 100,
            // the next 100 to 250 and an offset of 0.4, left becomes 40 and right 160.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // Drawn as a bar along the strip's bottom edge, indicatorHeight tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        invalidate();
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // The offset is reset so the indicator sits fully under the selected tab even if no scroll
        // callback follows.
        currentOffset = 0f;
        invalidate();
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }
}
