/*
 * Builds a CameraOptions capability set for one camera from its Camera2 characteristics, and does
 * all of it in the constructor. Each characteristic is read, translated through the shared
 * Camera2Mapper, and added to the inherited collections and flags. Facings come from every camera
 * the manager lists, while all other values describe cameraId alone. The constructor throws when
 * the stream configuration map is absent or imageFormat is not an output format, so a caller gets
 * either a filled object or an exception.
 */
package app.camera;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;

import java.util.Set;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.engine.mappers.Camera2Mapper;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.internal.CamcorderProfiles;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Capabilities extends CameraOptions {

	public Camera2Capabilities (@NonNull CameraManager manager, @NonNull String cameraId, boolean isSquare,
																	int imageFormat)
			throws CameraAccessException {
		Camera2Mapper mapper = Camera2Mapper.get();
		CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);

		// Add camera facings and lens directions.
		String[] cameraIds = manager.getCameraIdList();
		// Queries every camera id, not only cameraId, so the facing set tells which lens
		// directions the whole device offers.
		for (String innerId : cameraIds) {
			CameraCharacteristics inner = manager.getCameraCharacteristics(innerId);
			Integer direction = inner.get(CameraCharacteristics.LENS_FACING);
			if (direction != null) {
				Facing lensDirection = mapper.unmapFacing(direction);
				if (lensDirection != null) {
					supportedFacing.add(lensDirection);
				}
			}
		}

		// Add white balance modes.
		int[] whiteBalanceRes = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
		for (int i : whiteBalanceRes) {
			WhiteBalance mode = mapper.unmapWhiteBalance(i);
			if (mode != null) {
				supportedWhiteBalance.add(mode);
			}
		}

		// Add flash modes; OFF is always added.
		supportedFlash.add(Flash.OFF);
		Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
		// A null FLASH_INFO_AVAILABLE is treated as no flash unit, which leaves OFF as the only
		// flash mode.
		if (available != null && available) {
			int[] flashRes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
			//noinspection ConstantConditions
			for (int i : flashRes) {
				// One auto-exposure mode can map to several Flash values, so the mapper returns a
				// set that is merged in whole.
				Set<Flash> modes = mapper.unmapFlash(i);
				supportedFlash.addAll(modes);
			}
		}

		// Add scene modes; OFF is always added.
		supportedHdr.add(Hdr.OFF);
		int[] sceneRes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
		for (int mode : sceneRes) {
			Hdr sceneMode = mapper.unmapHdr(mode);
			if (sceneMode != null) {
				supportedHdr.add(sceneMode);
			}
		}

		// Add zoom.
		Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
		if (maxZoom != null) {
			// Digital zoom counts only when the maximum is strictly above 1, for example 4.0. A
			// maximum of exactly 1 reports no zoom, and a missing key leaves the inherited value
			// untouched.
			zoomSupported = (maxZoom > 1F);
		}

		// Add auto focus.
		Integer afMax = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
		Integer aeMax = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
		Integer awbMax = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
		// Any of the three region counts above zero sets this flag, so a camera with AE metering
		// regions but no AF regions still reports it.
		autoFocusSupported = ((afMax != null && afMax > 0) || aeMax != null && aeMax > 0
				|| (awbMax != null && awbMax > 0));

		// Compute exposure.
		Range<Integer> e = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
		Rational r = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);

		// The compensation range is given in steps, so each bound is scaled by the step size: a
		// range of -12 to 12 with a step of 1/6 gives -2.0 to 2.0 EV. A zero step skips the
		// scaling and keeps the inherited bounds.
		if (e != null && r != null && r.floatValue() != 0) {
			exposureCorrectionMinValue = (float) e.getLower() * r.floatValue();
			exposureCorrectionMaxValue = (float) e.getUpper() * r.floatValue();
		}
		// Both bounds must be nonzero for the flag to be set.
		exposureCorrectionSupported = exposureCorrectionMinValue != 0 && exposureCorrectionMaxValue != 0;

		// Add picture sizes and formats.
		StreamConfigurationMap streamMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
		if (streamMap == null) throw new RuntimeException("StreamConfigurationMap is null. Should not happen.");
		int[] outputFormats = streamMap.getOutputFormats();

		boolean isSupported = false;
		// The output formats are scanned for imageFormat before any sizes are read, so an
		// unsupported format fails here with the format in the message.
		for (int format : outputFormats) {
			if (format == imageFormat) {
				isSupported = true;
				break;
			}
		}
		if (!isSupported) {
			throw new IllegalStateException("Picture format not supported: " + imageFormat);
		}
		for (Size s : streamMap.getOutputSizes(imageFormat)) {
			// When isSquare is true, each size is stored with width and height swapped, so
			// 4032x3024 becomes 3024x4032. The aspect ratio uses the swapped pair too.
			int width = isSquare ? s.getHeight() : s.getWidth();
			int height = isSquare ? s.getWidth() : s.getHeight();
			supportedPictureSizes.add(new com.otaliastudios.cameraview.size.Size(width, height));
			supportedPictureAspectRatio.add(AspectRatio.of(width, height));
		}

		// Add video sizes.
		CamcorderProfile profile = CamcorderProfiles.get(cameraId, new com.otaliastudios.cameraview.size.Size(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// The frame size of the profile returned for an unbounded target becomes a ceiling for the
		// video sizes below.
		com.otaliastudios.cameraview.size.Size videoSizeCeiling = new com.otaliastudios.cameraview.size.Size(profile.videoFrameWidth, profile.videoFrameHeight);
		for (Size s : streamMap.getOutputSizes(MediaRecorder.class)) {
			// The ceiling is checked on the unswapped size. With a 1920x1080 ceiling, 3840x2160 is
			// dropped and 1280x720 is kept.
			if (s.getWidth() > videoSizeCeiling.getWidth() || s.getHeight() > videoSizeCeiling.getHeight()) continue;
			int width = isSquare ? s.getHeight() : s.getWidth();
			int height = isSquare ? s.getWidth() : s.getHeight();
			supportedVideoSizes.add(new com.otaliastudios.cameraview.size.Size(width, height));
			supportedVideoAspectRatio.add(AspectRatio.of(width, height));
		}

		// Add supported FPS ranges.
		Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
		if (fpsRanges != null) {
			// The running bounds start at opposite extremes so the first range sets both. Ranges
			// [15,30] and [30,30] give 15 to 30.
			previewFrameRateMinValue = Float.MAX_VALUE;
			previewFrameRateMaxValue = -Float.MAX_VALUE;
			for (Range<Integer> range : fpsRanges) {
				previewFrameRateMinValue = Math.min(previewFrameRateMinValue, (float) range.getLower());
				previewFrameRateMaxValue = Math.max(previewFrameRateMaxValue, (float) range.getUpper());
			}
		} else {
			previewFrameRateMinValue = 0;
			previewFrameRateMaxValue = 0;
		}

		// Add picture formats and preview formats.
		this.supportedPictureFormats.add(PictureFormat.JPEG);
		int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
		if (capabilities != null) {
			for (int capability : capabilities) {
				// A RAW capability adds DNG next to the JPEG entry that every camera gets.
				if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW) {
					this.supportedPictureFormats.add(PictureFormat.DNG);
				}
			}
		}

		// Add preview formats.
		supportedFrameProcessingFormats.add(ImageFormat.YUV_420_888);
		for (int format : streamMap.getOutputFormats()) {
			// YUV_420_888 is always listed. Other output formats join only when getBitsPerPixel
			// reports a positive value, which leaves out formats with no known bits per pixel.
			if (ImageFormat.getBitsPerPixel(format) > 0) supportedFrameProcessingFormats.add(format);
		}
	}
}
