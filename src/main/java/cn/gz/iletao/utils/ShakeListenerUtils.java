/*
 * Reacts to accelerometer events. A strong enough shake vibrates the phone and plays a sound; when
 * the sound finishes, it either calls the supplied listener or opens the video detail activity.
 * The instance receives events only once the caller registers it as a SensorEventListener.
 */
package cn.gz.iletao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.os.Vibrator;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.EnjoyShowVideoDetailActivity;

// 这里实现的这个接口，用来监听手机加速度的变化
public class ShakeListenerUtils implements SensorEventListener {
	private Activity context;
	private ShakingCompleteListener mShakingCompleteListener;

	MediaPlayer mPlayer;

	public ShakeListenerUtils(Activity context) {
		this.context = context;
	}

	public ShakeListenerUtils(Activity context,
			ShakingCompleteListener shakingCompleteListener) {
		this.context = context;
		this.mShakingCompleteListener = shakingCompleteListener;
	}

	/**
	 * 手机出于某种状态时的改变,这里调用的是 SensorEvent 类。SensorEvent能够获取从
	 * 传感器发回来的数据。这里主要是获取数据保存在values[]中
	 */

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;

		// Fires when any axis exceeds 16 m/s². Gravity alone is about 9.8, so a phone at rest does
		// not trigger it.
		if ((sensorType == Sensor.TYPE_ACCELEROMETER)
				&& (Math.abs(values[0]) > 16 || Math.abs(values[1]) > 16 || Math
						.abs(values[2]) > 16)) {
			// 摇一摇后进行操作
			System.out.println("shaking over");

			Vibrator vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(500);

			// The player is created once and reused; a shake during playback does not restart the
			// sound.
			if (mPlayer == null) {
				mPlayer = MediaPlayer.create(context, R.raw.shaking_sound);
			}

			if (!mPlayer.isPlaying())
				mPlayer.start();

			// Set again on every qualifying event, replacing the previous completion listener.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mShakingCompleteListener != null) {
						mShakingCompleteListener.onShakingComplete();
					} else {
						// The one-argument constructor leaves the listener null, so with that
						// constructor this opens the video detail screen.
						context.startActivity(new Intent(context,
								EnjoyShowVideoDetailActivity.class));
					}
				}
			});
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public interface ShakingCompleteListener {
		void onShakingComplete();
	}
}
