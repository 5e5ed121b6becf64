/*
 * Applies color and absolute-size spans to ranges of a fixed text and returns the styled
 * SpannableString. create stores the newest builder in a static field and replaces any earlier
 * one. Each setter styles only its own builder's text.
 */
package app.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanBuilder {

    public static SpanBuilder instance;
    /**
     * Inclusive-exclusive means text inserted at a span's start joins the span, while text
     * inserted at its end does not.
     */
    public static int spanFlags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;

    public SpannableString spannable;


    public SpanBuilder(String text) {
        spannable = new SpannableString(text);
    }

    public static SpanBuilder create(String text) {
        instance = new SpanBuilder(text);
        return instance;
    }

    /**
     * Every setter returns this, so chaining always styles this builder's own text.
     */
    public SpanBuilder applyForegroundColor(int color, int start, int end) {
        spannable.setSpan(new ForegroundColorSpan(color), start, end, spanFlags);
        return this;
    }

    public SpanBuilder applyAbsoluteSize(int size, int start, int end) {
        // The true flag makes the size count as density-independent pixels rather than raw pixels.
        spannable.setSpan(new AbsoluteSizeSpan(size, true), start, end, spanFlags);
        return this;
    }

    public SpannableString getSpannable() {
        return spannable;
    }
}
