/*
 * Exposes five views of a camera overlay layout as public final fields: the camera view, the
 * camera-off group, the overlay mask, the camera toggle image and the letsGoText view. The
 * constructor receives eleven views in a fixed order and stores only these five.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornerCameraView;
import com.veldaren.app.ui.views.RoundedCornersTextView;

public abstract class CameraOverlayBase extends ViewDataBinding {

    public final RoundedCornerCameraView cameraView;

    public final Group cameraOffGroup;

    public final ImageView overlayMask;

    public final ImageView toggleCameraImage;

    public final RoundedCornersTextView letsGoText;

    /**
     * Subclasses must pass views in this parameter order. The two Guidelines, the four ImageViews
     * and the two QTextViews can each be swapped without a compile error.
     */
    protected CameraOverlayBase(Object bindingComponent, View root, int localFieldCount
        , RoundedCornerCameraView cameraView
        , Group cameraOffGroup
        , Guideline guidelineBottom
        , Guideline guidelineTop
        , ImageView imageCameraOverlay
        , ImageView overlayMask
        , ImageView privateReactionImage
        , ImageView toggleCameraImage
        , RoundedCornersTextView letsGoText
        , QTextView privateReactionDesc
        , QTextView toggleCameraText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cameraView = cameraView;
        this.cameraOffGroup = cameraOffGroup;
        this.overlayMask = overlayMask;
        this.toggleCameraImage = toggleCameraImage;
        this.letsGoText = letsGoText;
    }
}
