/*
 * Response holder with public code and message fields and a static nested Result of three string
 * lists.
 */
package com.valdenia.analysis;

import java.util.List;

public class BusinessBean {

    public String code;
    public String message;
    public Result result;

    public static class Result {
        public List<String> rate;
        public List<String> year;
        public List<String> scale;
    }
}
