/*
 * Supplies a shared factory for xUtils image options.
 */
package com.valdenia.global;

import android.widget.ImageView;

import com.valdenia.R;
import com.lannelor.fmh.global.FmhAppData;

import org.xutils.image.ImageOptions;

public class AppData extends FmhAppData {

	/**
	 * Each call builds new options from the caller's size, corner radius and scale type, with a
	 * fit-center placeholder and fixed loading and failure drawables.
	 */
	public static ImageOptions getImageOptions(int imgWidth, int imgHeight,int radius, ImageView.ScaleType scaleType) {

		return new ImageOptions.Builder().setSize(imgWidth, imgHeight).setRadius(radius)
				.setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
				.setImageScaleType(scaleType)
				.setLoadingDrawableId(R.drawable.img_background)
				.setFailureDrawableId(R.drawable.img_no_pic_background).build();
	}

}
