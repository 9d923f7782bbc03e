/*
 * Lays out picture thumbnails in a grid, each cell a square a quarter of the screen wide. URLs
 * ending in .gif go to a Fresco drawee view that plays the animation; all other URLs go to a plain
 * ImageView through Universal Image Loader. Each cell holds both views and shows only one of them.
 * Cells are recycled through a ViewHolder stored in the view's tag.
 */
package cn.gz.iletao.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gz.iletao.R;
import cn.gz.iletao.bean.setting.SettingConsumePicturesBean;
import cn.gz.iletao.utils.ImageUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 用户晒单图片适配器
 */
public class ConsumePictureAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;
	
	private List<SettingConsumePicturesBean> list;
	
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Width passed in by the caller; each cell side is this divided by four in integer math, e.g.
	 * 1080 gives 270.
	 */
	private int screenWidth;
	
	public ConsumePictureAdapter(Activity context, List<SettingConsumePicturesBean> list, int screenWidth) {
		
		this.context = context;
		this.list = list;
		this.screenWidth = screenWidth;
		inflater = LayoutInflater.from(context);
		
		options = ImageUtil.getDisplayImageOptions();
		// Sets up the shared ImageLoader singleton with default settings before getView ever calls
		// displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		
		// A null list counts as empty, so the grid shows no cells instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public SettingConsumePicturesBean getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.person_icon_gridview_item, null);
			
			holder = new ViewHolder();
			
			holder.layout = (LinearLayout) convertView.findViewById(R.id.person_icon_gridview_item_layout);
			holder.icon = (ImageView) convertView.findViewById(R.id.person_icon_gridview_item_icon);
			holder.iconGif = (SimpleDraweeView) convertView.findViewById(R.id.person_icon_gridview_item_icon_gif);
			
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
		
		// The size is set again on every call, recycled or not; the cast holds only while this
		// layout sits directly inside a LinearLayout in the item layout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
		params.width = screenWidth / 4;
		params.height = screenWidth / 4;
		holder.layout.setLayoutParams(params);
		
		SettingConsumePicturesBean bean = getItem(position);
		
		// Trimming first lets a URL with trailing spaces still count as a GIF; the match is
		// case-sensitive, so a name ending in .GIF takes the other branch.
		if(!TextUtils.isEmpty(bean.getPictureUrl()) && bean.getPictureUrl().trim().endsWith(".gif")) {
			
			// Both visibilities are set in each branch because a recycled cell may still show the
			// other view from its earlier item.
			holder.iconGif.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.GONE);
			
			// Auto-play starts the animation as soon as the GIF has loaded.
			DraweeController draweeController = 
					Fresco.newDraweeControllerBuilder()
						.setUri(Uri.parse(bean.getPictureUrl()))
						.setAutoPlayAnimations(true)
						.build();
			
			holder.iconGif.setController(draweeController);
		}
		else {
			
			holder.iconGif.setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);
			
			// Empty or null URLs also land here, leaving it to the display options what the cell
			// shows.
			imageLoader.displayImage(bean.getPictureUrl(), holder.icon, options);
		}
		
		return convertView;
	}

	static class ViewHolder {
		
		private LinearLayout layout;
		private ImageView icon;
		private SimpleDraweeView iconGif;
	}
}
