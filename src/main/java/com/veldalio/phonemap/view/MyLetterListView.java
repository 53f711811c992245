/*
 * Draws the 26 letters A to Z in equal cells down the view and turns touches into letter picks. A
 * touch maps its height to a cell, highlights that letter and tells the listener once per change
 * of letter. Lifting or cancelling the touch removes the highlight without telling the listener.
 */
package com.veldalio.phonemap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index bar beside the city list: the letters drawn in one column, and the letter under
 * the finger passed to the listener whenever it changes.
 */
public class MyLetterListView extends View {
    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    private PlaceSelectListener listener;
    /**
     * Index of the touched letter, or -1 while no touch is active; onDraw dims the background only
     * when it is not -1.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(PlaceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (choose != -1) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int width = getWidth();
        float singleHeight = (float) getHeight() / LETTERS.length;
        paint.setAntiAlias(true);
        // 80% of the smaller of cell height and view width, so the letters fit a narrow bar as
        // well as a short one.
        paint.setTextSize(Math.min(singleHeight, width) * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
            paint.setFakeBoldText(i == choose);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // ascent is negative, so subtracting the mean of ascent and descent puts the glyph's
            // middle at the cell's middle. With a 520 px view each cell is 20 px, so letter 2 is
            // centred at 50.
            float y = singleHeight * i + singleHeight / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // With a 520 px view, y = 370 gives 370 / 520 * 26 = 18.5, truncated to 18, which is S.
        // The cast truncates toward zero, so a touch less than one cell above the top also gives
        // 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // A move within the same letter changes nothing, and out-of-range indexes are ignored.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onPlaceSelected(LETTERS[index]);
            }
        }
        // Consuming every event keeps the move events coming after the down.
        return true;
    }
}
