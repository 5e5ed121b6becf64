/*
 * Shows one line of text at a time. Every three seconds it slides that line up while the next line
 * slides in from below, cycling through all lines. Measuring breaks each non-blank string into
 * per-character chunks, truncated with an ellipsis in single-line mode or wrapped into several
 * lines otherwise, and puts the lines in a rotating queue. Measuring, the scroll animator and
 * drawing all share the queue, currentLines and scrollOffset, while the handler times the pause
 * between slides. A click calls the listener mapped to the line on screen.
 */
package com.meltezo.adsdkgroup.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.meltezo.adsdkgroup.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ScrollTextView extends View implements View.OnClickListener {

    /**
     * Given in sp, which spToPx converts; setTextSize takes pixels instead.
     */
    private final int DEFAULT_TEXT_SIZE = 16;
    private final int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * Pause in milliseconds before each slide starts; the slide itself lasts 500 ms.
     */
    private final int DURATION = 3000;
    private Paint paint;
    private boolean singleLine;//是否单行显示
    /**
     * Used only together with singleLine; both default to true when the attribute is absent.
     */
    private boolean ellipsis;
    /**
     * Every laid-out line in display order. After measuring, the head is the line that slides in
     * next and the tail is the line on screen, because currentLines is polled and offered back.
     */
    private Queue<List<TextChunk>> lineQueue;
    /**
     * Maps each queued line to its listener. The keys are lists of TextChunk, which keeps Object
     * equality, so two keys match only when they hold the same chunk objects.
     */
    private Map<List<TextChunk>, ItemClickListener> lineListenerMap;
    /**
     * Bound to the thread that builds the view; it is set to null on detach and rebuilt by
     * restartScroll when the view is measured again.
     */
    private Handler handler = new Handler();
    private float lineHeight;

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollTextLayout, defStyleAttr, 0);

        int textColor = DEFAULT_TEXT_COLOR;
        float textSize = spToPx(context, DEFAULT_TEXT_SIZE);

        if (typedArray != null) {
            textColor = typedArray.getColor(R.styleable.ScrollTextLayout_textColor, DEFAULT_TEXT_COLOR);
            textSize = typedArray.getDimension(R.styleable.ScrollTextLayout_textSize, textSize);

            singleLine = typedArray.getBoolean(R.styleable.ScrollTextLayout_singleLine, true);
            ellipsis = typedArray.getBoolean(R.styleable.ScrollTextLayout_ellipsis, true);
        }

        typedArray.recycle();

        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        this.lineHeight = fontMetrics.bottom - fontMetrics.top;
        // Chunks are drawn at this baseline so a line's top sits at y 0. Example: top -20 and
        // bottom 5 give lineHeight 25 and baseline 20.
        this.baseline = -fontMetrics.top;
        lineListenerMap = new HashMap<>();
        this.lineQueue = new LinkedList<>();
        this.ellipsisChunks = new ArrayList<>();
        setOnClickListener(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The line on screen is drawn at scrollOffset, which runs from 0 down to minus one slot
        // (lineHeight plus vertical padding) during a slide.
        if (currentLines != null && currentLines.size() > 0) {
            for (TextChunk chunk : currentLines) {
                canvas.drawText(chunk.text, chunk.x + getPaddingLeft(), chunk.y + getPaddingTop() + scrollOffset, paint);
            }
        }

        // With one line or none there is nothing to slide in, so only the current line is drawn.
        if (lineQueue.size() > 1) {
            List<TextChunk> middleTextChunks = lineQueue.peek();
            if (middleTextChunks != null && middleTextChunks.size() > 0) {
                for (TextChunk chunk : middleTextChunks) {
                    // The next line sits one slot lower and rises with the same offset. Top
                    // padding is added twice, so at the end of a slide, when the offset is minus
                    // one slot, it lands exactly where the current line is drawn at rest.
                    canvas.drawText(chunk.text, chunk.x + getPaddingLeft(), chunk.y + getPaddingTop() + scrollOffset + lineHeight + getPaddingTop() + getPaddingBottom(), paint);
                }
            }
        }
    }

    /**
     * Skips null, whitespace-only strings, "null" after trimming, and exactly "empty"; a skipped
     * string produces no line and takes no listener index.
     */
    private boolean isBlank(String text) {
        return null == text ? true : ("".equals(text.trim()) || 0 == text.trim().length() || "null".equals(text.trim()) || "empty".equals(text));
    }


    /**
     * Example: 16 sp at a scaledDensity of 3.0 gives 48 px.
     */
    private float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public interface ItemClickListener {
        void onClick();
    }

    /**
     * Cancels a running slide and restarts the three-second pause; the pending run is removed
     * first, so only one is scheduled on this handler.
     */
    public synchronized void restartScroll() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, DURATION);
    }

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // With fewer than two lines no animator starts and nothing is posted again, so
            // scrolling stays idle until restartScroll runs.
            if (lineQueue.size() > 1) {
                // Runs from 0 to -1 over 500 ms; the update listener scales the value to one slot.
                scrollAnimator = ValueAnimator.ofFloat(0, -1);
                scrollAnimator.setDuration(500);
                scrollAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The line that slid in becomes current and moves to the tail, and then
                        // the next pause is scheduled. Example with lines A, B, C: after
                        // measuring, A is on screen and B, C, A are queued; after one slide, B is
                        // on screen and C, A, B are queued.
                        scrollOffset = 0;
                        currentLines = lineQueue.poll();
                        lineQueue.offer(currentLines);
                        restartScroll();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Only resets the offset, so both lines snap back to rest.
                        scrollOffset = 0;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        // The offset is truncated to whole pixels: with lineHeight 25 and padding
                        // 5 and 5, a value of -0.5 gives -17.
                        scrollOffset = (int) (value * (lineHeight + getPaddingTop() + getPaddingBottom()));
                        invalidate();
                    }
                });
                scrollAnimator.start();
            }
        }
    };

    /**
     * Rebuilds the line queue, listener map and ellipsis chunks for the given width, and returns
     * the widest line in pixels truncated to int. Each character becomes its own chunk, with x
     * equal to the summed widths of the characters before it and y at the baseline.
     */
    private int layoutLines(float areaMaxWidth, List<String> listOfText) {
        lineQueue.clear();
        lineListenerMap.clear();
        ellipsisChunks.clear();
        this.ellipsisWidth = 0f;
        {
            // The three dots are measured once per layout at x offsets 0, w1 and w1 plus w2; they
            // are later shifted to follow the truncated text.
            if (singleLine && ellipsis) {
                String ellipsis = "...";
                for (int i = 0; i < ellipsis.length(); ++i) {
                    char c = ellipsis.charAt(i);
                    float widths[] = new float[1];
                    String s = String.valueOf(c);
                    paint.getTextWidths(s, widths);

                    TextChunk ellipsisChunk = new TextChunk();
                    ellipsisChunk.text = s;
                    ellipsisChunk.x = ellipsisWidth;
                    ellipsisChunk.y = baseline;
                    ellipsisChunks.add(ellipsisChunk);
                    ellipsisWidth += widths[0];

                }
            }
        }
        float finalWidth = 0;
        float maxWidth = 0;
        int i = 0;
        // i counts only non-blank strings and indexes itemClickListeners, so a line's listener is
        // the one at its string's position among the non-blank strings.
        for (String text : listOfText) {
            if (!isBlank(text)) {
                List<TextChunk> currentTextChunk = new ArrayList<>();
                if (singleLine) {
                    List<TextChunk> cacheTextChunk = new ArrayList<>();
                    maxWidth = 0;
                    // lostWidth is the right edge of the last character that still leaves room for
                    // the ellipsis.
                    float lostWidth = 0;
                    boolean exceedMaxWidth = false;
                    for (int j = 0; j < text.length(); ++j) {
                        char c = text.charAt(j);
                        float widths[] = new float[1];
                        String s = String.valueOf(c);
                        paint.getTextWidths(s, widths);
                        TextChunk newChunk = new TextChunk();
                        newChunk.text = s;
                        newChunk.x = maxWidth;
                        newChunk.y = baseline;
                        maxWidth += widths[0];
                        // There are three zones. A character ending within the width less the
                        // ellipsis is kept, one ending within the full width is held back, and the
                        // first one past the full width stops the loop. Example: width 100,
                        // ellipsis 12, characters of 10: characters 1 to 8 are kept, 9 and 10 are
                        // held, and character 11 truncates the line to eight characters plus dots
                        // starting at x 80.
                        if (maxWidth <= areaMaxWidth - ellipsisWidth) {
                            currentTextChunk.add(newChunk);
                            lostWidth = maxWidth;
                        } else if (maxWidth > areaMaxWidth) {
                            exceedMaxWidth = true;
                            break;
                        } else {
                            cacheTextChunk.add(newChunk);
                        }
                    }

                    // With the ellipsis off its width is 0, so overflowing text is cut at the edge
                    // with no dots.
                    if (exceedMaxWidth) {
                        for (TextChunk ellipsisChunk : ellipsisChunks) {
                            TextChunk chunk = new TextChunk();
                            chunk.text = ellipsisChunk.text;
                            chunk.x = ellipsisChunk.x + lostWidth;
                            chunk.y = ellipsisChunk.y;
                            currentTextChunk.add(chunk);
                        }
                        maxWidth = areaMaxWidth;
                    } else {
                        // The text ended without overflowing, so the held-back characters fit
                        // after all and are appended without dots.
                        currentTextChunk.addAll(cacheTextChunk);
                    }
                    if (maxWidth > finalWidth) {
                        finalWidth = maxWidth;
                    }
                    lineQueue.offer(currentTextChunk);
                    if (itemClickListeners != null && itemClickListeners.size() > i) {
                        lineListenerMap.put(currentTextChunk, itemClickListeners.get(i));
                    }
                    i++;
                } else {
                    // In wrap mode a string may yield several queued lines, each shown and
                    // scrolled separately and all mapped to the same listener.
                    maxWidth = 0;
                    for (int j = 0; j < text.length(); ++j) {
                        char c = text.charAt(j);
                        float widths[] = new float[1];
                        String s = String.valueOf(c);
                        paint.getTextWidths(s, widths);
                        TextChunk newChunk = new TextChunk();
                        newChunk.text = s;
                        newChunk.x = maxWidth;
                        newChunk.y = baseline;
                        maxWidth += widths[0];
                        // On overflow the finished line is queued and this character starts a new
                        // one at x 0. Example: width 100 and 25 characters of 10 px give lines of
                        // 10, 10 and 5 characters. If the first character alone is wider than the
                        // area, an empty line is queued before it.
                        if (maxWidth > areaMaxWidth) {
                            lineQueue.offer(currentTextChunk);
                            if (itemClickListeners != null && itemClickListeners.size() > i) {
                                lineListenerMap.put(currentTextChunk, itemClickListeners.get(i));
                            }
                            currentTextChunk = new ArrayList<>();
                            newChunk.x = 0;
                            newChunk.y = baseline;
                            maxWidth = widths[0];
                            if (areaMaxWidth > finalWidth) {
                                finalWidth = areaMaxWidth;
                            }
                        }
                        currentTextChunk.add(newChunk);
                    }
                    if (maxWidth > finalWidth) {
                        finalWidth = maxWidth;
                    }
                    lineQueue.offer(currentTextChunk);
                    if (maxWidth > finalWidth) {
                        finalWidth = maxWidth;
                    }
                    if (itemClickListeners != null && itemClickListeners.size() > i) {
                        lineListenerMap.put(currentTextChunk, itemClickListeners.get(i));
                    }
                    i++;
                }
            }
        }
        return (int) finalWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth = widthSpecSize;
        int finalHeight = heightSpecSize;

        int maxWidth = 0;

        // Lines are rebuilt on every measure; with no content, the queue and currentLines keep
        // what the last layout left.
        if (textContent != null && textContent.size() > 0) {
            // The available width is the spec size minus horizontal padding, even in UNSPECIFIED
            // mode, where that size may be 0.
            maxWidth = layoutLines(widthSpecSize - getPaddingLeft() - getPaddingRight(), textContent);
            // The first line goes on screen and is offered back to the tail, which keeps every
            // line in the rotation.
            currentLines = lineQueue.poll();
            lineQueue.offer(currentLines);
        }

        // For wrap_content width, the view is as wide as its widest line plus padding.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            finalWidth = maxWidth + getPaddingLeft() + getPaddingRight();
        }

        // Unless the height is exact, the view is one line tall plus vertical padding.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            finalHeight = (int) (lineHeight + getPaddingBottom() + getPaddingTop());
        }

        setMeasuredDimension(finalWidth, finalHeight);
        // Each measure pass cancels any slide in progress and restarts the pause.
        restartScroll();
    }

    /**
     * The current slide animator; restartScroll and detaching cancel and clear it when it is
     * running.
     */
    ValueAnimator scrollAnimator;
    /**
     * Vertical shift in whole pixels applied to both drawn lines; it is 0 at rest.
     */
    private int scrollOffset;
    /**
     * The line on screen, which is also kept at the tail of lineQueue.
     */
    private List<TextChunk> currentLines;
    private float baseline;
    /**
     * Indexed by position among the non-blank strings; setTextContent resets it to null, and
     * onClick calls no listener while it is null.
     */
    private List<ItemClickListener> itemClickListeners;
    private List<TextChunk> ellipsisChunks;
    /**
     * Total width of the ellipsis reserved at the end of single-line text; it is 0 when the
     * ellipsis is off.
     */
    private float ellipsisWidth;
    private List<String> textContent;

    /**
     * One character with its position inside the padded area; y is the baseline.
     */
    class TextChunk {
        String text;
        float x;
        float y;
    }

    /**
     * Takes pixels, as Paint does. Line height and baseline are recomputed before a new layout is
     * requested, because measuring and drawing both use them.
     */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        this.lineHeight = fontMetrics.bottom - fontMetrics.top;
        this.baseline = -fontMetrics.top;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The list is kept by reference, and its lines are built on the next measure rather than here.
     */
    public void setTextContent(List<String> text) {
        this.textContent = text;
        itemClickListeners = null;
        requestLayout();
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        // Nulling the handler ends the loop; restartScroll creates a new one when the view is
        // measured again.
        handler.removeCallbacks(scrollRunnable);
        handler = null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The listener is found by the identity of the line on screen, so it belongs to whatever
        // line is showing at the moment of the click.
        if (currentLines != null && itemClickListeners != null) {
            ItemClickListener itemClickListener = lineListenerMap.get(currentLines);
            if (itemClickListener != null) {
                itemClickListener.onClick();
            }
        }
        // The click is reported to the Sensors Data tracking helper whether or not a listener ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
