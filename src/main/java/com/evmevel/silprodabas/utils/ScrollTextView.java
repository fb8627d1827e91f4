/*
 * Single-line TextView that scrolls its text across the view in a loop. Scrolling runs on a
 * Scroller with a linear interpolator. The view stays invisible until the first run starts. Each
 * run moves the text from just right of the view until it has fully left on the left. When a run
 * finishes, computeScroll restarts it, so the marquee repeats until stopScrolling marks it idle.
 * The duration scales with the distance still to travel.
 */
package com.evmevel.silprodabas.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class ScrollTextView extends TextView
{
    private Scroller scroller;
    private int scrollDuration = 10000;
    private int scrollOffset   = 0;
    private boolean idle       = true;
    
    /**
     * Distance for one full pass: text width plus view width. Before layout the view width is 0.
     */
    private int measureTextWidth() {
      TextPaint paint = getPaint();
      Rect tBounds = new Rect();
      String text = getText().toString();
      paint.getTextBounds(text, 0, text.length(), tBounds);
      return tBounds.width() + getWidth();
    }
    
    public ScrollTextView(Context context, AttributeSet attrs,
                      int defStyleAttr)
    {
      super(context, attrs, defStyleAttr);
      setSingleLine();
      setEllipsize(null);
      setVisibility(View.INVISIBLE);
    }

    /**
     * Constructor for a new ScrollTextView
     * 
     * @param context
     * @param attrs
     */
    public ScrollTextView(Context context, AttributeSet attrs)
    {
      this(context, attrs, android.R.attr.textViewStyle);
      setSingleLine();
      setEllipsize(null);
      setVisibility(View.INVISIBLE);
    }
    
    /**
     * Starts the scrolling motion of the TextView
     */
    private void startScrolling()
    {
        if (idle)
        {
            setHorizontallyScrolling(true);

            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);

            int scrollingLen = measureTextWidth();

            // After restartScrolling, scrollOffset is -width. Example: text 300 px wide in a 200
            // px view gives scrollingLen 500 and offset 500 - (200 - 200) = 500, with duration
            // 10000*500/500 = 10000 ms, moving from x -200 to x 300.
            int offset = scrollingLen - (getWidth() + scrollOffset);
            // With empty text and zero width this is 0.0/0, which is NaN, and intValue turns that
            // into a duration of 0.
            int duration = new Double(scrollDuration*offset*1.0d/scrollingLen).intValue();

            setVisibility(View.VISIBLE);

            scroller.startScroll(scrollOffset, 0, offset, 0, duration);
            invalidate();
            idle = false;
        }
    }
    
    public ScrollTextView(Context context)
    {
    	this(context, null);
    	setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }
    
    /**
     * Restarts scrolling after a stop.
     */
    public void restartScrolling()
    {
        // The scroll starts one view width to the left, which puts the text just past the right
        // edge. Any position saved by stopScrolling is discarded.
        scrollOffset = getWidth() * -1;
        idle = true;
        startScrolling();
    }

    /**
     * Stops the scrolling motion of the TextView
     */
    public void stopScrolling()
    {
        if (scroller == null)
            return;
        else if (idle)
            return;

        // Setting idle first stops computeScroll from restarting the run that is being aborted.
        idle = true;
        scrollOffset = scroller.getCurrX();
        scroller.abortAnimation();
    }
    
    @Override
    public void computeScroll()
    {
        super.computeScroll();

        if (scroller == null)
            return;

        // A finished, non-idle run starts the next pass, which makes the loop.
        if (scroller.isFinished() && !idle)
        	restartScrolling();
    }

    /**
     * @return the scrolling duration, in ms
     */
    public int getRndDuration()
    {
        return scrollDuration;
    }

    /**
     * Sets the duration of scrolling motion once it is started from idle state
     * 
     * @param durationMillis
     *            the duration in ms
     */
    public void setRndDuration(int durationMillis)
    {
        // Takes effect on the next start; a run already in progress keeps its duration.
        this.scrollDuration = durationMillis;
    }

    /**
     * @return whether this view is idle
     */
    public boolean isIdle()
    {
        return idle;
    }
}
