package com.sangcomz.fishbun.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for FishBun 0.11.2's selection badge (FishBun is not served here): an empty ringed
 * circle when unselected, a filled circle with the selection number or an icon when selected.
 */
public class RadioWithTextButton extends TextView {
    private final GradientDrawable circle = new GradientDrawable();
    private int circleColor;

    public RadioWithTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setShape(GradientDrawable.OVAL);
        setGravity(Gravity.CENTER);
        unselect();
    }

    public void unselect() {
        super.setText("");
        circle.setColor(Color.TRANSPARENT);
        setBackground(circle);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setStrokeColor(int color) {
        circle.setStroke(4, color);
    }

    public void setText(String text) {
        super.setText(text);
        circle.setColor(circleColor);
        setBackground(circle);
    }

    public void setDrawable(Drawable drawable) {
        super.setText("");
        circle.setColor(circleColor);
        setBackground(new LayerDrawable(new Drawable[]{circle, drawable}));
    }
}
