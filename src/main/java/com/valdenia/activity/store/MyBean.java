/*
 * Plain holder for a reply with a code, a message and a string list.
 */
package com.valdenia.activity.store;

import java.util.List;

public class MyBean {

    public String code;
    public String message;
    public List<String> result;
}
