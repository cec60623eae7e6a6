/*
 * In this stub, the wheel is rings of dots coloured by hue from the angle and saturation from the
 * distance, at full brightness. A colour is taken and reported only when a touch ends, and a
 * corner square shows it.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for QuadFlask colorpicker 0.0.15's wheel (not served here): rings of colour dots, hue
 * by angle and saturation by distance from the centre; a tap picks the colour under it.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final WHEEL_TYPE wheelType;
    private final int density;
    private final OnColorSelectedListener listener;
    private int selectedColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, WHEEL_TYPE wheelType, int density, int initialColor, OnColorSelectedListener listener) {
        super(context);
        this.wheelType = wheelType;
        this.density = density;
        this.selectedColor = initialColor;
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.min(width, (int) (300 * getResources().getDisplayMetrics().density)));
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.45f;
    }

    private int colorAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius() / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            int dots = Math.max(1, ring * 6);
            // Flower dots grow towards the rim; circle dots keep one size.
            float dotRadius = step * (wheelType == WHEEL_TYPE.FLOWER ? 0.2f + 0.3f * ring / density : 0.4f);
            for (int k = 0; k < dots; k++) {
                double angle = 2 * Math.PI * k / dots;
                float x = (float) (getWidth() / 2f + ring * step * Math.cos(angle));
                float y = (float) (getHeight() / 2f + ring * step * Math.sin(angle));
                paint.setColor(colorAt(x, y));
                canvas.drawCircle(x, y, dotRadius, paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, 0, step * 2, step * 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectedColor = colorAt(event.getX(), event.getY());
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
            invalidate();
        }
        return true;
    }
}
