package app.camera;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;

import androidx.annotation.NonNull;

import java.util.List;

import cameracontrols.CameraFacing;
import cameracontrols.FlashMode;
import cameracontrols.OutputFormat;
import cameracontrols.SceneMode;
import cameracontrols.WhiteBalanceMode;
import cameramappers.LegacyCameraInfoMapper;
import cameraoptions.CameraCapabilities;
import camerasize.AspectRatio;
import camerasize.PixelSize;
import camerautils.CamcorderProfiles;

/**
 * Builds the capability sets from one legacy Camera.Parameters snapshot. The facing list covers
 * every camera on the device, not only cameraId.
 */
public class LegacyCameraCapabilities extends CameraCapabilities {

	@SuppressLint("Range")
	public LegacyCameraCapabilities (@NonNull Camera.Parameters parameters, int cameraId,
																	 boolean isSquare) {
		LegacyCameraInfoMapper mapper = LegacyCameraInfoMapper.get();

		// Add camera facings and lens directions.
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			// One CameraInfo instance is reused; each call overwrites its fields before facing is
			// read. Facings the mapper returns null for are dropped.
			Camera.getCameraInfo(i, cameraInfo);
			CameraFacing lensFacing = mapper.mapFacing(cameraInfo.facing);
			if (lensFacing != null) {
				cameraFacings.add(lensFacing);
			}
		}

		// Add white balance modes.
		List<String> whiteBalanceStrings = parameters.getSupportedWhiteBalance();
		// The platform returns null when a setting is unsupported, so a null list leaves the set
		// empty.
		if (whiteBalanceStrings != null) {
			for (String whiteBalanceString : whiteBalanceStrings) {
				WhiteBalanceMode whiteBalanceMode = mapper.mapWhiteBalance(whiteBalanceString);
				if (whiteBalanceMode != null) {
					whiteBalanceModes.add(whiteBalanceMode);
				}
			}
		}

		// Add flash modes; OFF is always added.
		flashModes.add(FlashMode.OFF);
		List<String> flashStrings = parameters.getSupportedFlashModes();
		if (flashStrings != null) {
			for (String flashString : flashStrings) {
				FlashMode flashMode = mapper.mapFlash(flashString);
				if (flashMode != null) {
					flashModes.add(flashMode);
				}
			}
		}

		// Add scene modes; OFF is always added.
		sceneModes.add(SceneMode.OFF);
		List<String> sceneStrings = parameters.getSupportedSceneModes();
		if (sceneStrings != null) {
			for (String sceneString : sceneStrings) {
				SceneMode sceneMode = mapper.mapScene(sceneString);
				if (sceneMode != null) {
					sceneModes.add(sceneMode);
				}
			}
		}

		// Add zoom.
		zoomSupported = parameters.isZoomSupported();

		// Add auto focus.
		autoFocusSupported = parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);

		// Compute exposure.
		float step = parameters.getExposureCompensationStep();
		// Limits are reported as integer step counts; multiplying by the step gives EV, e.g. -6
		// steps × 0.333 = about -2 EV.
		minExposureCompensation = parameters.getMinExposureCompensation() * step;
		maxExposureCompensation = parameters.getMaxExposureCompensation() * step;

		// Exposure compensation is supported if min or max is non-zero.
		exposureCompensationSupported = parameters.getMinExposureCompensation() != 0 || parameters.getMaxExposureCompensation() != 0;

		// Add picture sizes.
		for (Camera.Size s : parameters.getSupportedPictureSizes()) {
			// When isSquare is true, width and height are swapped for every picture and video
			// size, and the aspect ratio follows the swapped pair.
			int width = isSquare ? s.height : s.width;
			int height = isSquare ? s.width : s.height;
			pictureSizes.add(new PixelSize(width, height));
			pictureAspectRatios.add(AspectRatio.of(width, height));
		}

		// Add video sizes.
		CamcorderProfile profile = CamcorderProfiles.getProfile(cameraId, new PixelSize(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Sizes wider or taller than the highest camcorder profile are skipped below.
		PixelSize videoSizeCeiling = new PixelSize(profile.videoFrameWidth, profile.videoFrameHeight);
		List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
		if (videoSizes != null) {
			for (Camera.Size s : videoSizes) {
				if (s.width > videoSizeCeiling.getWidth() || s.height > videoSizeCeiling.getHeight()) continue;
				int width = isSquare ? s.height : s.width;
				int height = isSquare ? s.width : s.height;
				this.videoSizes.add(new PixelSize(width, height));
				videoAspectRatios.add(AspectRatio.of(width, height));
			}
		} else { // Fall back to preview sizes.
			// Used when the device lists no separate video sizes; the same ceiling and swap apply.
			for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
				if (s.width > videoSizeCeiling.getWidth() || s.height > videoSizeCeiling.getHeight()) continue;
				int width = isSquare ? s.height : s.width;
				int height = isSquare ? s.width : s.height;
				this.videoSizes.add(new PixelSize(width, height));
				videoAspectRatios.add(AspectRatio.of(width, height));
			}
		}

		// Add supported FPS ranges.
		minFrameRate = Float.MAX_VALUE;
		// Starting at the extremes lets the first range set both bounds.
		maxFrameRate = -Float.MAX_VALUE;
		for (int[] fpsRange : parameters.getSupportedPreviewFpsRange()) {
			// Preview fps ranges are scaled by 1000, so {15000, 30000} becomes 15 to 30.
			float min = fpsRange[0] / 1000F;
			float max = fpsRange[1] / 1000F;
			minFrameRate = Math.min(minFrameRate, min);
			maxFrameRate = Math.max(maxFrameRate, max);
		}

		// Add picture formats.
		outputFormats.add(OutputFormat.JPEG);

		// Add preview formats.
		previewFormats.add(ImageFormat.NV21);
	}
}
