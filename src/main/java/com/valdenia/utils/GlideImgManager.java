/*
 * Loads images into an ImageView through Glide, showing a placeholder while loading and an error
 * drawable on failure. The second overload adds a shape: model 0 crops to a circle via
 * GlideCircleTransform and model 1 rounds corners via GlideRoundTransform with argument 10. Both
 * shaped variants cache all versions on disk.
 */
package com.valdenia.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideImgManager {

    public static void glideLoader(Context context, String uriString, int error, int placeHolder, ImageView target) {
        Glide.with(context)
                .load(uriString)
                .placeholder(placeHolder)
                .error(error)
                .into(target);
    }

    /**
     * 按model加载图片：0为圆形，1为圆角
     * */
    public static void glideLoader(Context context, Object uriString, int error, int placeHolder, ImageView target, int model) {
        // Any model other than 0 or 1 starts no load, so the target keeps whatever it showed
        // before.
        if (0==model){
            Glide.with(context)
                    .load(uriString)
                    .placeholder(placeHolder)
                    .error(error)
                    .transform(new GlideCircleTransform(context))
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        }else if (1==model){
            Glide.with(context)
                    .load(uriString)
                    .placeholder(placeHolder)
                    .error(error)
                    .transform(new GlideRoundTransform(context,10))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        }

    }
}
