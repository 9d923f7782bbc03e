package cn.gz.iletao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class VideoUtils {
	/**
	 * 获取视频缩略图
	 */
	public static Bitmap createVideoThumbnail(String filePath) {
		Class<?> clazz = null;
		Object instance = null;
		Bitmap bitmap = null;
		try {
			clazz = Class.forName("android.media.MediaMetadataRetriever");
			instance = clazz.newInstance();

			Method method = clazz.getMethod("setDataSource", String.class);
			method.invoke(instance, filePath);

			// The method name changes between API Level 9 and 10.
			if (Build.VERSION.SDK_INT <= 9) {
				bitmap = (Bitmap) clazz.getMethod("captureFrame").invoke(
						instance);
			} else {
				byte[] data = (byte[]) clazz.getMethod("getEmbeddedPicture")
						.invoke(instance);
				if (data != null) {
					bitmap = BitmapFactory
							.decodeByteArray(data, 0, data.length);
				}
				// Falls back to a frame at an arbitrary time when there is no embedded art or it
				// fails to decode.
				if (bitmap == null) {
					bitmap = (Bitmap) clazz.getMethod("getFrameAtTime")
							.invoke(instance);
				}
			}
		} catch (IllegalArgumentException ex) {
			// Assume this is a corrupt video file
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
		} catch (InstantiationException e) {
			Log.e("TAG", "createVideoThumbnail", e);
		} catch (InvocationTargetException e) {
			Log.e("TAG", "createVideoThumbnail", e);
		} catch (ClassNotFoundException e) {
			Log.e("TAG", "createVideoThumbnail", e);
		} catch (NoSuchMethodException e) {
			Log.e("TAG", "createVideoThumbnail", e);
		} catch (IllegalAccessException e) {
			Log.e("TAG", "createVideoThumbnail", e);
		} finally {
			// Release runs even after failure; errors from it are swallowed so the bitmap,
			// possibly null, is still returned.
			try {
				if (instance != null) {
					clazz.getMethod("release").invoke(instance);
				}
			} catch (Exception ignored) {
			}
		}
		return bitmap;
	}

	public static final int MAX_TIME = 100;

	/**
	 * Picks the preview size whose height/width ratio is closest to the screen's; e.g. a 1080x1920
	 * screen has ratio 1.78, so 1280x720 (1.78, width over height) differs by 0.
	 */
	public static Point getBestCameraResolution(Camera.Parameters parameters,
			Context mContext) {
		float mindiff = 100f;
		Point screenResolution = VideoUtils.getScreenParam(mContext);
		float ratio = (float) screenResolution.y / (float) screenResolution.x; // 屏幕高宽比
		Camera.Size best = null;
		List<Camera.Size> supportedPreviewSizes = parameters
				.getSupportedPreviewSizes();
		for (Camera.Size s : supportedPreviewSizes) {
			// Preview sizes are landscape while the ratio is portrait, so width over height is
			// compared.
			float tmp = Math.abs(((float) s.width / (float) s.height) - ratio);
			if (tmp < mindiff) {
				mindiff = tmp;
				best = s;
			}
		}
		// Throws NullPointerException if no sizes are supported or every difference reaches 100.
		return new Point(best.width, best.height);
	}

	public static Point getScreenParam(Context mContext) {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Uses the deprecated getters, which exclude system decorations on many devices.
		Point point = new Point(display.getWidth(), display.getHeight());
		return point;
	}
}
