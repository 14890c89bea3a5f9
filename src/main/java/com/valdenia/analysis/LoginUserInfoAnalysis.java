/*
 * Stores the logged-in agent's record as a row in the xUtils database table LoginUserInfoAnalysis,
 * with one column per field under the same name. It makes no database calls of its own; xUtils
 * reads and writes rows through the annotated fields.
 */
package com.valdenia.analysis;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** 登录用户信息 */
@Table(name = "LoginUserInfoAnalysis")
public class LoginUserInfoAnalysis {
    /**
     * isId marks id as the table's primary key column; as an int it reads as 0 until set. Renaming
     * a column in an annotation changes the stored schema, so existing rows would no longer map to
     * that field.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * All other columns are strings with no initial value, so any field that is not set or not
     * loaded stays null.
     */
    @Column(name = "sid")
    private String sid;
    @Column(name = "act")
    private String act;
    @Column(name = "pwd")
    private String pwd;
    @Column(name = "agentId")
    private String agentId;
    @Column(name = "pid")
    private String pid;
    @Column(name = "agentName")
    private String agentName;
    @Column(name = "agentTel")
    private String agentTel;
    @Column(name = "company")
    private String company;
    @Column(name = "attribute")
    private String attribute;
    @Column(name = "area")
    private String area;
    @Column(name = "city")
    private String city;
    /**
     * timeRemaining is stored as text like every other column here, so any countdown or comparison
     * must parse it first.
     */
    @Column(name = "timeRemaining")
    private String timeRemaining;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentTel() {
        return agentTel;
    }

    public void setAgentTel(String agentTel) {
        this.agentTel = agentTel;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }
}
