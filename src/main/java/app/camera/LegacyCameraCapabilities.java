/*
 * Builds a CameraOptions capability set for one camera from that camera's legacy
 * Camera.Parameters, and does all of it in the constructor. String values from the parameters go
 * through the shared Camera1Mapper, and any value without a counterpart is skipped. Facings are
 * read from every camera index, while the rest describes only the camera the parameters belong to.
 * cameraId is used only to look up a camcorder profile.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;

import androidx.annotation.NonNull;

import java.util.List;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.engine.mappers.Camera1Mapper;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.internal.CamcorderProfiles;

public class LegacyCameraCapabilities extends CameraOptions {

	@SuppressLint("Range")
	public LegacyCameraCapabilities (@NonNull Camera.Parameters parameters, int cameraId,
																	 boolean isSquare) {
		Camera1Mapper mapper = Camera1Mapper.get();

		// Add camera facings and lens directions.
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		// A single CameraInfo is reused, and getCameraInfo overwrites it for each index from 0 to
		// numberOfCameras - 1.
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			Facing lensFacing = mapper.unmapFacing(cameraInfo.facing);
			if (lensFacing != null) {
				supportedFacing.add(lensFacing);
			}
		}

		// Add white balance modes.
		List<String> whiteBalanceStrings = parameters.getSupportedWhiteBalance();
		// The supported-value lists can be null when a feature is not offered. Each list is
		// checked, and a null list leaves the collection with only what was added before it.
		if (whiteBalanceStrings != null) {
			for (String whiteBalanceString : whiteBalanceStrings) {
				WhiteBalance whiteBalanceMode = mapper.unmapWhiteBalance(whiteBalanceString);
				if (whiteBalanceMode != null) {
					supportedWhiteBalance.add(whiteBalanceMode);
				}
			}
		}

		// Add flash modes; OFF is always added.
		supportedFlash.add(Flash.OFF);
		List<String> flashStrings = parameters.getSupportedFlashModes();
		if (flashStrings != null) {
			for (String flashString : flashStrings) {
				Flash flashMode = mapper.unmapFlash(flashString);
				if (flashMode != null) {
					supportedFlash.add(flashMode);
				}
			}
		}

		// Add scene modes; OFF is always added.
		supportedHdr.add(Hdr.OFF);
		List<String> sceneStrings = parameters.getSupportedSceneModes();
		if (sceneStrings != null) {
			for (String sceneString : sceneStrings) {
				Hdr sceneMode = mapper.unmapHdr(sceneString);
				if (sceneMode != null) {
					supportedHdr.add(sceneMode);
				}
			}
		}

		// Add zoom.
		zoomSupported = parameters.isZoomSupported();

		// Add auto focus.
		autoFocusSupported = parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);

		// Compute exposure.
		float step = parameters.getExposureCompensationStep();
		// Compensation indexes are scaled by the step: min -3, max 3 and a step of 0.5 give -1.5
		// to 1.5 EV.
		exposureCorrectionMinValue = parameters.getMinExposureCompensation() * step;
		exposureCorrectionMaxValue = parameters.getMaxExposureCompensation() * step;

		// Exposure compensation is supported if min or max is non-zero.
		exposureCorrectionSupported = parameters.getMinExposureCompensation() != 0 || parameters.getMaxExposureCompensation() != 0;

		// Add picture sizes.
		for (Camera.Size s : parameters.getSupportedPictureSizes()) {
			// When isSquare is true, width and height are swapped, so 4000x3000 is stored as
			// 3000x4000. The aspect ratio follows the swapped pair.
			int width = isSquare ? s.height : s.width;
			int height = isSquare ? s.width : s.height;
			supportedPictureSizes.add(new com.otaliastudios.cameraview.size.Size(width, height));
			supportedPictureAspectRatio.add(AspectRatio.of(width, height));
		}

		// Add video sizes.
		CamcorderProfile profile = CamcorderProfiles.get(cameraId, new com.otaliastudios.cameraview.size.Size(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Video sizes wider or taller than the profile's frame size are skipped. With a 1280x720
		// profile, 1920x1080 is dropped.
		com.otaliastudios.cameraview.size.Size videoSizeCeiling = new com.otaliastudios.cameraview.size.Size(profile.videoFrameWidth, profile.videoFrameHeight);
		List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
		// A null video size list means the camera uses its preview sizes for video. The else
		// branch applies the same ceiling and swap to those sizes.
		if (videoSizes != null) {
			for (Camera.Size s : videoSizes) {
				if (s.width > videoSizeCeiling.getWidth() || s.height > videoSizeCeiling.getHeight()) continue;
				int width = isSquare ? s.height : s.width;
				int height = isSquare ? s.width : s.height;
				this.supportedVideoSizes.add(new com.otaliastudios.cameraview.size.Size(width, height));
				supportedVideoAspectRatio.add(AspectRatio.of(width, height));
			}
		} else { // Fall back to preview sizes.
			for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
				if (s.width > videoSizeCeiling.getWidth() || s.height > videoSizeCeiling.getHeight()) continue;
				int width = isSquare ? s.height : s.width;
				int height = isSquare ? s.width : s.height;
				this.supportedVideoSizes.add(new com.otaliastudios.cameraview.size.Size(width, height));
				supportedVideoAspectRatio.add(AspectRatio.of(width, height));
			}
		}

		// Add supported FPS ranges.
		previewFrameRateMinValue = Float.MAX_VALUE;
		previewFrameRateMaxValue = -Float.MAX_VALUE;
		for (int[] fpsRange : parameters.getSupportedPreviewFpsRange()) {
			// The legacy API reports frame rates scaled by 1000, so [15000, 30000] becomes 15 to
			// 30 fps. The running min and max start at opposite extremes so the first range sets
			// both.
			float min = fpsRange[0] / 1000F;
			float max = fpsRange[1] / 1000F;
			previewFrameRateMinValue = Math.min(previewFrameRateMinValue, min);
			previewFrameRateMaxValue = Math.max(previewFrameRateMaxValue, max);
		}

		// Add picture formats.
		supportedPictureFormats.add(PictureFormat.JPEG);

		// Add preview formats.
		supportedFrameProcessingFormats.add(ImageFormat.NV21);
	}
}
