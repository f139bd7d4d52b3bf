/*
 * Draws a vertical index strip of the letters A to Z plus "#" and turns touches on it into letter
 * selections. Each letter is centered in one of letters.length + 1 equal rows of the view's
 * height, and onTouchEvent maps the touch's y position back to a row. A press or a drag reports
 * the letter to the UpdateListView listener, and a drag also shows it in the attached dialog
 * TextView, which lifting or cancelling hides again. The background switches between the selected
 * and normal colors across the gesture. choosedPosition is shared between touch handling and
 * updateLetterIndexView, which the list calls as it scrolls.
 */
package com.dorrobex.uilistcontacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.uzmap.pkg.uzkit.UZUtility;

public class LetterIndexView extends View{
    /**
     * Index into letters of the current selection; -1 until a drag or updateLetterIndexView sets
     * it.
     */
    private int choosedPosition = -1;
    /**
     * Row i spans y from i to i + 1 row heights, with its text baseline at the row's bottom; the
     * height is split into length + 1 rows, so the 27 entries leave one spare row below "#".
     */
    private String letters[] = {"A","B","C","D","E" ,"F","G" ,"H","I","J",
            "K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
    /**
     * CSS-style color strings, parsed only when they are applied; the selected color covers a
     * press and the normal one the rest of the time.
     */
    private String selectedBgColor = "rgba(0,0,0,0)";
    private String normalBgColor = "rgba(0,0,0,0)";
    private String currentBgColor = "rgba(0,0,0,0)";
    private int alphabetColor = Color.BLACK;
    /**
     * Lets onDraw apply the normal background once; after that only touch handling changes it.
     */
    private boolean isFirst = true;
    /**
     * Set from outside but replaced by getHeight() on every draw, so touch hit-testing uses the
     * last drawn height.
     */
    private int mHeight;
    private UpdateListView updateListView;
    private Paint paint = new Paint();
    private TextView textViewDialog;
    public void setSelectedBgColor(String slec){
        selectedBgColor = slec;
    }
    public void setNormalBgColor(String nor){
        normalBgColor = nor;
        currentBgColor = nor;
    }

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setTextSize(30);
    }
    public void setTextViewDialog(TextView dialog) {
        textViewDialog = dialog;
    }
    public void setIndexViewHeight(int height) {
        mHeight = height;
    }
    public void setAlphabetColor(int color) {
        alphabetColor = color;
    }
    /**
     * Invalidates so the new size shows at once; the color setter waits for a later redraw.
     */
    public void setAlphabetSize(int fontSize) {
        paint.setTextSize(fontSize);
        postInvalidate();
    }
    public interface UpdateListView {
        public void updateListView(String currentChar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mHeight = getHeight();
        // Example: a 560-pixel view gives 560 / 28 = 20 pixels per row, so "A" is drawn at
        // baseline 20 and "#" at 540.
        int perTextHeight = mHeight / (letters.length + 1);
        for (int i = 0; i < letters.length; i++) {
            if (i == choosedPosition) {
                paint.setColor(alphabetColor);
            } else {
                paint.setColor(alphabetColor);
            }
            canvas.drawText(letters[i],
                    (getWidth() - paint.measureText(letters[i])) / 2,
                    perTextHeight * (i + 1), paint);
        }
        if (isFirst) {
            int bgColor = UZUtility.parseCssColor(normalBgColor);
            setBackgroundColor(bgColor);
            isFirst = false;
        }

    }


    /**
     * Row height from the latest touch; stays 0 until the first touch event.
     */
    private int perTextHeight;

    public int getPerTextHeight() {
        return perTextHeight;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        perTextHeight = mHeight / (letters.length + 1);
        float y = event.getY();
        // Float division truncated toward zero: with 20-pixel rows, y = 45 gives 2 ("C"), y = 600
        // gives 30 and is clamped to 26 ("#"), and y = -25 gives -1 and is clamped to 0.
        int currentPosition = (int) (y / perTextHeight);
        if (currentPosition >= letters.length) {
            currentPosition = letters.length - 1;
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        final String letter = letters[currentPosition];

        switch (event.getAction()) {
            // A press highlights the strip and jumps the list, but the dialog stays hidden until
            // the finger moves.
            case MotionEvent.ACTION_DOWN:
                int bgColor = UZUtility.parseCssColor(selectedBgColor);
                setBackgroundColor(bgColor);
                if (updateListView != null) {
                    updateListView.updateListView(letter);
                }
                break;
            // Lifting the finger restores the normal background and hides the dialog;
            // choosedPosition is kept.
            case MotionEvent.ACTION_UP:
                bgColor = UZUtility.parseCssColor(normalBgColor);
                setBackgroundColor(bgColor);
                if (textViewDialog != null) {
                    textViewDialog.setVisibility(View.GONE);
                }
                break;
            // Cancel does the same as lifting and also requests a new layout pass.
            case MotionEvent.ACTION_CANCEL:
                bgColor = UZUtility.parseCssColor(normalBgColor);
                setBackgroundColor(bgColor);
                if (textViewDialog != null) {
                    textViewDialog.setVisibility(View.GONE);
                }
                requestLayout();
                break;
            // Covers ACTION_MOVE and every other action: updates the dialog, notifies the listener
            // and records the highlighted position.
            default:
                if (currentPosition > -1 && currentPosition < letters.length) {
                    if (textViewDialog != null) {
                        // Dragging left past the strip's edge hides the dialog, while the list
                        // still follows the row.
                        if (event.getX() < 0) {
                            textViewDialog.setVisibility(View.GONE);
                        } else {
                            textViewDialog.setVisibility(View.VISIBLE);
                            textViewDialog.setText(letter);
                        }
                    }
                    if (updateListView != null) {
                        updateListView.updateListView(letter);
                    }
                    choosedPosition = currentPosition;
                }
                break;
        }

        invalidate();
        // Returning true claims the gesture, so this view keeps receiving its move and up events.
        return true;
    }
    public void setUpdateListView(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }
    /**
     * Takes a character code, as the list's section lookup returns it; a code that matches no
     * letter leaves the selection unchanged.
     */
    public void updateLetterIndexView(int currentChar) {
        for (int i = 0; i < letters.length; i++) {
            if (currentChar == letters[i].charAt(0)) {
                choosedPosition = i;
                invalidate();
                break;
            }
        }
    }
}
