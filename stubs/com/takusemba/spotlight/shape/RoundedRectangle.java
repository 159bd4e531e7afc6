// Stand-in for the Spotlight walkthrough library (not served): a rounded-rectangle outline around a target.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class RoundedRectangle implements Shape {
    private final float height;
    private final float width;
    private final float radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF point, Paint paint) {
        canvas.drawRoundRect(point.x - width / 2, point.y - height / 2, point.x + width / 2, point.y + height / 2, radius, radius, paint);
    }
}
