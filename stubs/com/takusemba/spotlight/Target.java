// Stand-in for the Spotlight walkthrough library (not served): one highlighted view with its overlay.
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.Shape;

public class Target {
    final View anchor;
    final View overlay;
    final Shape shape;

    private Target(View anchor, View overlay, Shape shape) {
        this.anchor = anchor;
        this.overlay = overlay;
        this.shape = shape;
    }

    PointF anchorCenter() {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        return new PointF(location[0] + anchor.getWidth() / 2f, location[1] + anchor.getHeight() / 2f);
    }

    public static class Builder {
        private View anchor;
        private View overlay;
        private Shape shape;

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Target build() {
            return new Target(anchor, overlay, shape);
        }
    }
}
