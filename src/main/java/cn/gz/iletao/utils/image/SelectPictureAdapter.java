/*
 * Shows a grid with one cell for each picture path, plus one extra last cell that shows a fixed
 * drawable. Paths that start with "/img/" are loaded from the server address, and all other paths
 * are loaded as local files. Tapping a picture opens ImagePagerActivity with every path and the
 * tapped index. Tapping a picture's delete mark removes that path from the list the caller passed
 * in, which is changed in place, and then redraws the grid.
 */
package cn.gz.iletao.utils.image;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.utils.ImageUtil;
import cn.gz.iletao.utils.IntentUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.List;

public class SelectPictureAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater inflater;

	private List<String> list;

	/**
	 * This is a shared loader instance, and the constructor initialises it with the default
	 * configuration for the given context.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;
	
	public SelectPictureAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(configuration);
	}

	@Override
	public int getCount() {
		// The extra count is the trailing placeholder cell, so 3 paths give 4 cells and an empty
		// list gives 1.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the path at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Builds the holder only for a new view; a recycled view brings back the holder stored in
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.gridview_selcetor_picture_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.dymic_image);
			holder.deleteMark = (ImageView) convertView
					.findViewById(R.id.delete_markView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The last cell is the "add picture" placeholder
		if (list.size() == 0 || position == list.size()) {
			holder.deleteMark.setVisibility(View.GONE);
			String uri =  "drawable://" + R.drawable.bt_mytopic_photo;
			imageLoader.displayImage(uri, holder.imageView, options);
			// Turns clicks off, so a listener left on a recycled view from an earlier picture cell
			// does not fire here.
			holder.imageView.setClickable(false);
		} else {
			// Clears the previous bitmap so a recycled cell does not show the old picture while
			// the new one loads.
			holder.imageView.setImageBitmap(null);
			holder.deleteMark.setVisibility(View.VISIBLE);
			holder.imageView.setClickable(true);
			String image = list.get(position);
			String uri;
			// "/img/" paths are relative to the server and are joined to BuildConfig.SERVER.
			if(image.startsWith("/img/")){
				uri = BuildConfig.SERVER+image;
				imageLoader.displayImage(uri, holder.imageView, options);
			} else{
				Uri imageUri = Uri.fromFile(new File(image));
				uri =  imageUri.getScheme() + "://" + imageUri.getPath();
				imageLoader.displayImage(uri, holder.imageView, options);
			}
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the list at click time, so any removals made since this cell was bound
					// are included; server paths get the same prefix used for display.
					String[] arr = new String[list.size()];
					for(int i = 0; i <list.size(); i++){
						if(list.get(i).startsWith("/img/")){
							arr[i] = BuildConfig.SERVER+list.get(i);
						}else{
							arr[i] = list.get(i);
						}
						
					}
					Bundle b = new Bundle();
					b.putInt("image_index", position);
					b.putStringArray("image_urls",arr);
					IntentUtil.startActivity((Activity) mContext,
							ImagePagerActivity.class, b);
				}
			});
			holder.deleteMark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Removes by the position captured at bind time; notifyDataSetChanged rebinds
					// every cell, so later cells get their new positions.
					list.remove(position);
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		ImageView deleteMark;
	}
}
