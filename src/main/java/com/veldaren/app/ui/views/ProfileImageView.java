/*
 * Shows an image whose outline, on API 21 and later, is an oval sized to the view and rebuilt each
 * time the view's size changes.
 */
package com.veldaren.app.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public final class ProfileImageView extends AppCompatImageView {
    static {
        new ArrayList<>();
    }
    /**
     * Outline provider that reports an oval anchored at the top-left corner; value holds the width
     * and right holds the height, so a 120 by 80 view gets the oval 0,0,120,80.
     */
    private class OvalOutlineProvider extends ViewOutlineProvider {
        int right;
        int value;
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        OvalOutlineProvider(int value, int right) {
            this.value = value;
            this.right = right;
        }
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void getOutline(View view, Outline outline) { outline.setOval(0, 0, this.value, this.right); }
    }
    public ProfileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // ViewOutlineProvider and Outline exist only from Lollipop, so older releases keep the
        // default outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new OvalOutlineProvider(w, h));
        }
    }

    public ProfileImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
