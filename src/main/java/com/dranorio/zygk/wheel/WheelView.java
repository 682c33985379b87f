package com.dranorio.zygk.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Cyclic wheel picker over a WheelAdapter's texts. The current item sits in the middle row between
 * two lines, with its neighbours above and below. Drags and flings scroll the rows, and the wheel
 * always comes to rest with one item in the middle.
 * <p>
 * Indexes wrap around the item count both ways: setCurrentItem(67) on 50 items selects item 17,
 * and scrolling past the last item continues with the first. getCurrentItem always returns an
 * index within the items. Set the adapter before the current item.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    // distance in px the rows are dragged from their rest position, kept within half a row
    private float offset;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private float lastY;
    private int lastScrollY;
    // true while the scroller runs a fling, false while it brings the rows to rest
    private boolean flinging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2.2f);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        offset = 0;
        currentItem = wrap(index);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int wrap(int index) {
        int count = adapter.getItemsCount();
        return (index % count + count) % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        // baseline offset that centres the text on a row's middle
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            String text = adapter.getItemText(wrap(currentItem + i));
            canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + offset + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollRows(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    flinging = true;
                    lastScrollY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the rows by dy px. Each time they pass half a row the current item steps by one, down
     * the list when the rows move up.
     */
    private void scrollRows(float dy) {
        offset += dy;
        while (offset > itemHeight / 2f) {
            offset -= itemHeight;
            currentItem = wrap(currentItem - 1);
        }
        while (offset < -itemHeight / 2f) {
            offset += itemHeight;
            currentItem = wrap(currentItem + 1);
        }
        invalidate();
    }

    // Animates the rows back to rest with the current item in the middle.
    private void settle() {
        flinging = false;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        scrollRows(scroller.getCurrY() - lastScrollY);
        lastScrollY = scroller.getCurrY();
        if (scroller.isFinished()) {
            if (flinging) {
                settle();
            } else {
                offset = 0;
                invalidate();
            }
        }
    }
}
