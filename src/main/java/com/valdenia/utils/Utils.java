/*
 * Static helpers with no shared state: converting a bitmap to PNG bytes, checking whether a
 * package is installed, converting dp to px, reading the screen size, showing a short toast,
 * loading images with Picasso using a default image, and adding an EditText filter that strips
 * spaces and punctuation.
 */
package com.valdenia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.valdenia.R;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * Bitmap转PNG字节数组（微信分享缩略图）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has written its bytes; when needRecycle is
        // true, the caller must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 是否安装了包名为packageName的应用（地图导航）
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        try {
            // Only whether the package exists matters; a missing package shows up as
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 短Toast提示
     */
    public static void getToas(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载网络图片（Picasso不占用View的tag，调用方给图片设了tag）
     */
    public static void loadImg(Activity activity, String url, ImageView view) {
        Picasso.with(activity)
                .load(url)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(view);
    }

    /**
     * 禁止输入空格和特殊字符
     */
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range from start to end is checked; text already in dest is
                // left alone.
                String input = source.subSequence(start, end).toString();
                // Removes whitespace and each listed ASCII or full-width punctuation mark;
                // letters, digits and other characters pass through.
                String kept = input.replaceAll("[\\s`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"-]", "");
                // Returning null accepts the input unchanged; otherwise the stripped text is
                // inserted, so typing "a b" inserts "ab".
                return kept.equals(input) ? null : kept;
            }
        };
        InputFilter[] old = editText.getFilters();
        // Existing filters are kept and this one is added last, so it works on their output.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
