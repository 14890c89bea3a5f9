/*
 * Maps one row of the local versionMgr table per named entry, storing an integer version code and
 * a version string next to the name.
 */
package com.valdenia.analysis.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地版本管理类
 *
 */
@Table(name = "versionMgr")
public class VersionAnalysis {
    public static final String LAUNCHER = "launcher";
    public static final String CITY = "city";

    /**
     * name is the primary key and autoGen is false, so the caller must set a unique name before
     * the row is saved.
     */
    @Column(name = "name", isId = true, autoGen = false)
    private String name;

    @Column(name = "verCode")
    private int verCode;

    @Column(name = "verStr")
    private String verStr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerStr() {
        return verStr;
    }

    public void setVerStr(String verStr) {
        this.verStr = verStr;
    }


}
