// Stand-in for the PhotoView library (not served): tap on the image, as fractions of its displayed size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
