/*
 * Maps an xUtils HttpException to a Chinese user message: fixed texts for codes 404, 408 and 502,
 * otherwise the exception's own message.
 */
package com.lannelor.fmh.util.network;

import android.text.TextUtils;

import org.xutils.ex.HttpException;

/**
 * Xutils网络状态查询
 */

public class HttpStatusUtils {

    public static String getErrorMsg(HttpException ex) {
        // Starts empty, so an unlisted code with a null or empty message returns an empty string,
        // never null.
        String msg = "";
        switch (ex.getCode()) {
            case 404:
                msg = "网络错误，请检查网络连接情况！";
                break;
            case 408:
                msg = "网络超时，请检查网络连接情况！";
                break;
            case 502:
                msg = "服务器处理缓慢，请稍后！";
                break;
            default:
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    msg = ex.getMessage();
                }
                break;
        }
        return msg;
    }
}
