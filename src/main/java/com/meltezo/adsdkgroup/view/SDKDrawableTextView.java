/*
 * On every draw, sets equal padding on both sides so the text and its compound drawable sit
 * centred as one block. Centring is horizontal when there is a left or right drawable, and
 * otherwise vertical when there is a top or bottom one; the horizontal case wins when both kinds
 * are set.
 */
package com.meltezo.adsdkgroup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 修复wrap_content状态下，设置drawableTop或drawableBottm图标，图标偏右的问题
 */
public class SDKDrawableTextView extends AppCompatTextView {
    public SDKDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDKDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables!=null) {
            // drawables有左，上，右，下四张图.
            Drawable drawableLeft = drawables[0];
            Drawable drawableTop = drawables[1];
            Drawable drawableRight = drawables[2];
            Drawable drawableBottom = drawables[3];

            //如果左右两个不为空.说明要水平居中
            if (drawableLeft != null || drawableRight != null) {
                //text的长度
                float textWidth = getPaint().measureText(getText().toString());
                //实际textView的长度
                textWidth += getCompoundDrawablePadding() + ((drawableLeft == null) ? drawableRight.getIntrinsicWidth() : drawableLeft.getIntrinsicWidth());
                //获得现有的长度
                int realWidth = getWidth();

                //修改padding
                int padding = (int) ((realWidth - textWidth) / 2f);
                // Example: width 200, text 60, drawable padding 8 and icon 24 give content of 92
                // and padding of 54 on each side. Only one icon is counted even if both sides hold
                // one, and content wider than the view gives negative padding.
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            }

            //如果上下两个不为空.说明要垂直居中
            else if (drawableTop != null || drawableBottom != null) {
                //text的高度
                float textHeight = getTextSize();
                //实际textView的高度
                textHeight += getCompoundDrawablePadding() + ((drawableTop == null) ? drawableBottom.getIntrinsicHeight() : drawableTop.getIntrinsicHeight());
                //获得现有的高度
                int realHeight = getHeight();

                //修改padding
                int padding = (int) ((realHeight - textHeight) / 2f);
                // Height is estimated from the text size rather than the measured line height,
                // plus one icon and the drawable padding.
                setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
            }
        }
        // The adjusted padding is in place before the superclass draws the text and drawables.
        super.onDraw(canvas);
    }
}
