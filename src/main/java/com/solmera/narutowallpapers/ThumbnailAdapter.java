/*
 * Feeds the gallery one image view per drawable id in the list it is given, in list order, with
 * the item id equal to the position. The list is held, not copied, so getCount always reads its
 * current size.
 */
package com.solmera.narutowallpapers;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The gallery's adapter: one ImageView a wallpaper drawable id, on the theme's gallery item
 * background.
 */
public class ThumbnailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Integer> mImageIds;
	private int mGalleryItemBackground;

	public ThumbnailAdapter(Context context, WallpaperActivity activity, ArrayList<Integer> imageIds) {
		mContext = context;
		mImageIds = imageIds;
		// Reads the theme's galleryItemBackground once, with 0 when the theme has none. The
		// TypedArray is recycled only after the value is read.
		TypedArray a = context.obtainStyledAttributes(R.styleable.GalleryTheme);
		mGalleryItemBackground = a.getResourceId(
				R.styleable.GalleryTheme_android_galleryItemBackground, 0);
		a.recycle();
	}

	public int getCount() {
		return mImageIds.size();
	}

	public Object getItem(int position) {
		return mImageIds.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call, and convertView is never reused.
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(mImageIds.get(position));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.FILL_PARENT));
		imageView.setBackgroundResource(mGalleryItemBackground);
		return imageView;
	}
}
