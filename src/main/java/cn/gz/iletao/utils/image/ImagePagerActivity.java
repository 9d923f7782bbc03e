package cn.gz.iletao.utils.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gz.iletao.R;
import cn.gz.iletao.utils.image.photo.gestures.GestureDetector;
import cn.gz.iletao.utils.image.photo.gestures.OnGestureListener;
import cn.gz.iletao.utils.image.photo.gestures.ScaleDragDetector;

import com.bumptech.glide.Glide;

/**
 * Full-screen preview of a set of images, swiped one by one. Extras: "image_urls" (String[];
 * http(s) URLs or local file paths) and "image_index" (the image shown first). Two fingers zoom an
 * image and drag it; a tap closes the preview.
 */
public class ImagePagerActivity extends Activity {
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private String[] urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_pager);

		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		if (urls == null) {
			urls = new String[0];
		}
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		if (savedInstanceState != null) {
			index = savedInstanceState.getInt(EXTRA_IMAGE_INDEX, index);
		}
		if (index < 0 || index >= urls.length) {
			index = 0;
		}

		indicator = (TextView) findViewById(R.id.image_pager_indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		pager.setCurrentItem(index, false);
		showIndicator(index);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		outState.putInt(EXTRA_IMAGE_INDEX, pager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// no counter for a single image
		indicator.setText(urls.length > 1 ? (position + 1) + "/" + urls.length : "");
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			FrameLayout page = new FrameLayout(ImagePagerActivity.this);
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPivotX(0);
			imageView.setPivotY(0);
			page.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			page.setOnTouchListener(new ZoomPage(imageView));
			container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Glide takes both URLs and absolute file paths
			Glide.with(ImagePagerActivity.this).load(urls[position]).into(imageView);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			Glide.clear(((ViewGroup) view).getChildAt(0));
			container.removeView(view);
		}
	}

	/**
	 * Zooms (1x to 3x, around the fingers) and drags the image of one page; while it is zoomed the
	 * pager does not turn the page. A tap without any zoom or drag closes the preview.
	 */
	private class ZoomPage implements View.OnTouchListener, OnGestureListener {
		private static final float MAX_SCALE = 3f;
		private final ImageView imageView;
		private final GestureDetector detector;
		private boolean moved;

		ZoomPage(ImageView imageView) {
			this.imageView = imageView;
			detector = new ScaleDragDetector(ImagePagerActivity.this);
			detector.setOnGestureListener(this);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				moved = false;
				v.getParent().requestDisallowInterceptTouchEvent(imageView.getScaleX() > 1f);
			}
			detector.onTouchEvent(event);
			if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
				finish();
			}
			return true;
		}

		@Override
		public void onDrag(float dx, float dy) {
			moved = true;
			if (imageView.getScaleX() > 1f) {
				imageView.setTranslationX(imageView.getTranslationX() + dx);
				imageView.setTranslationY(imageView.getTranslationY() + dy);
			}
		}

		@Override
		public void onFling(float startX, float startY, float velocityX, float velocityY) {
		}

		@Override
		public void onScale(float scaleFactor, float focusX, float focusY) {
			moved = true;
			float scale = Math.max(1f, Math.min(MAX_SCALE, imageView.getScaleX() * scaleFactor));
			float factor = scale / imageView.getScaleX();
			imageView.setScaleX(scale);
			imageView.setScaleY(scale);
			// keep the point under the fingers in place
			imageView.setTranslationX(scale == 1f ? 0 : focusX - (focusX - imageView.getTranslationX()) * factor);
			imageView.setTranslationY(scale == 1f ? 0 : focusY - (focusY - imageView.getTranslationY()) * factor);
		}
	}
}
