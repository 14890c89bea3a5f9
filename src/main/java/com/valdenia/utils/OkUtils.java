/*
 * Helpers for parsing JSON with Gson, loading images with Picasso using a fixed placeholder, and
 * checking the format of a mobile number.
 */
package com.valdenia.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.valdenia.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OkUtils {
    /**
     * 通过json字符串生成实体对象
     *
     * @param jsonData 需要解析的json字符串
     * @param <T>      需要映射生成的实体对象类型
     * @return 映射生成的实体对象
     */
    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        Gson gson = new Gson();
        T result = gson.fromJson(jsonData, type);
        return result;
    }

    /**
     * 解析json数据数组生成对应实体类列表对象
     *
     * @param json      json串
     * @param classOfT  实体类对应的class类型
     * @param <T>       实体类
     * @return          实体类列表对象
     */
    public static <T> List<T> parseJsonArrayWithGson(String json,Class<T> classOfT){

        Gson gson = new Gson();
        @SuppressWarnings("unchecked")
        Class<T[]> arrayType = (Class<T[]>) Array.newInstance(classOfT, 0).getClass();
        T[] array = gson.fromJson(json, arrayType);
        // Returns null when Gson returns null, for example on empty input. Otherwise it returns a
        // mutable ArrayList copy instead of the fixed-size Arrays.asList view.
        List<T> result = array == null ? null : new ArrayList<T>(Arrays.asList(array));
        return  result;

    }

    public static void setImag(Context context, String url, ImageView view) {

        // fit() scales the image to the view's measured size. img_item_z is shown both while
        // loading and on error.
        Picasso.with(context)
                .load(url)
                .fit()
                .placeholder(R.drawable.img_item_z)
                .error(R.drawable.img_item_z)
                .into(view);
    }

    public static boolean isMobileNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Matches the whole string: 11 digits, the first being 1 and the second 3–9. For example,
        // 13812345678 passes, while 12812345678 and 1381234567 fail.
        Pattern p = Pattern.compile("[1][3-9]\\d{9}");
        Matcher m = p.matcher(phone);
        return m.matches();
    }
}
