package com.dranorio.zygk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index beside a list: "#" and A–Z stacked evenly over the view's height. Touching or
 * dragging over it reports each newly touched letter to the listener, and the touched letter is
 * drawn highlighted until the finger lifts.
 */
public class LetterListView extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // index of the touched letter, -1 when not touched
    private int choose = -1;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() / (float) LETTERS.length;
        // baseline offset that centres the text on a row's middle
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF12B7F5 : 0xFF585858);
            canvas.drawText(LETTERS[i], getWidth() / 2f, height * i + height / 2 + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                choose = -1;
                invalidate();
                break;
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
