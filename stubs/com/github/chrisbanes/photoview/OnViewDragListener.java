// Stand-in for the PhotoView library (not served): drag of the image by one finger.
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
