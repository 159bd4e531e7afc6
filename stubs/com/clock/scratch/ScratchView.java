// Stand-in for com.clock.scratch:Scratch (not served): a view whose mask the user's finger erases.
package com.clock.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {

    public interface EraseStatusListener {
        void onProgress(int percent);

        void onCompleted(View view);
    }

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private int maskColor = Color.GRAY;
    private int maxPercent = 70;
    private int watermarkRes = -1;
    private boolean completed;
    private EraseStatusListener listener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeWidth(60f);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxPercent(int maxPercent) {
        this.maxPercent = maxPercent;
    }

    public void setMaskColor(int color) {
        maskColor = color;
        resetMask();
    }

    public void setWatermark(int resId) {
        watermarkRes = resId;
        resetMask();
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        this.listener = listener;
    }

    public void clear() {
        completed = true;
        if (maskCanvas != null) maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMask();
    }

    private void resetMask() {
        if (getWidth() <= 0 || getHeight() <= 0) return;
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawColor(maskColor);
        Drawable watermark = watermarkRes > 0 ? getContext().getDrawable(watermarkRes) : null;
        if (watermark != null) {
            watermark.setBounds(0, 0, getWidth(), getHeight());
            watermark.draw(maskCanvas);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskBitmap != null) canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maskCanvas == null || completed) return true;
        maskCanvas.drawCircle(event.getX(), event.getY(), erasePaint.getStrokeWidth() / 2, erasePaint);
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP) reportProgress();
        return true;
    }

    private void reportProgress() {
        int step = 4;
        int erased = 0;
        int total = 0;
        for (int x = 0; x < maskBitmap.getWidth(); x += step) {
            for (int y = 0; y < maskBitmap.getHeight(); y += step) {
                total++;
                if (Color.alpha(maskBitmap.getPixel(x, y)) == 0) erased++;
            }
        }
        int percent = total == 0 ? 0 : erased * 100 / total;
        if (listener != null) listener.onProgress(percent);
        if (percent >= maxPercent && !completed) {
            completed = true;
            if (listener != null) listener.onCompleted(this);
        }
    }
}
