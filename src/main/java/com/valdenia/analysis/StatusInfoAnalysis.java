package com.valdenia.analysis;

import java.io.Serializable;

/** 报备状态 */
public class StatusInfoAnalysis implements Serializable {
}
