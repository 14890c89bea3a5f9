/*
 * Turns an HTTP failure into a message string for the user. Three overloads accept an xUtils
 * HttpException, either typed or as a plain Throwable, or an OkHttp Response. Each maps status
 * 502, 404 and 408 to a fixed message, and the wording differs between overloads. Any other status
 * yields the exception's or response's own message, or an empty string when that message is empty.
 */
package com.valdenia.utils;

import android.text.TextUtils;

import okhttp3.Response;

import org.xutils.ex.HttpException;

public class HttpStatusUtils {

    /**
     * 网络状态码异常解析
     */
    public static String getErrorMsg(Throwable ex) {

        String msg = "";
        try {
            // A Throwable that is not an HttpException makes this cast throw ClassCastException.
            // The catch below swallows it, and the method returns the empty string.
            int status = ((HttpException) ex).getCode();
            switch (status) {
                case 502:
                    msg = "服务器暂时不可用，请稍后再试！";
                    break;
                case 404:
                    msg = "网络错误，请检查网络连接情况！";
                    break;
                case 408:
                    msg = "服务器正忙，请稍后再试！";
                    break;
                default:
                    if (!TextUtils.isEmpty(ex.getMessage())) {
                        msg = ex.getMessage();
                    }
            }
            return msg;
        } catch (Throwable t) {
        }
        return msg;
    }

    public static String getErrorMsg(Response response) {

        String msg = "";

        // Unlike the other two overloads, this one has no try block, so any exception raised here
        // reaches the caller.
        int status = response.code();
        switch (status) {
            case 502:
                msg = "服务器处理缓慢，请稍后！";
                break;
            case 404:
                msg = "网络错误，请检查网络连接情况！";
                break;
            case 408:
                msg = "网络超时，请检查网络连接情况！";
                break;
            default:
                if (!TextUtils.isEmpty(response.message())) {
                    msg = response.message();
                }
                break;
        }

        return msg;
    }

    public static String getErrorMsg(HttpException e) {

        String msg = "";
        try {
            int status = e.getCode();
            switch (status) {
                case 502:
                    msg = "服务器正忙，请稍后再试！";
                    break;
                case 404:
                    msg = "网络异常，请检查手机网络状态！";
                    break;
                case 408:
                    msg = "网络超时，请检查网络连接情况！";
                    break;
                default:
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        msg = e.getMessage();
                    }
            }
            return msg;
        } catch (Throwable ex) {
        }
        return msg;
    }

}
