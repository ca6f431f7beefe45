/*
 * Holds the counts and messages of one dashboard reply, filled by Gson from JSON keys named in
 * each @SerializedName, with plain getters and setters and no checks. A key missing from the JSON
 * leaves its field null. Most counts and amounts arrive as strings, so callers must parse them
 * before any arithmetic.
 */
package com.garvitia.soscvidonorapp1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dashboardcount {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("todayMsg")
    @Expose
    private String todayMsg;
    @SerializedName("totalDonationAmt")
    @Expose
    private String totalDonationAmt;
    @SerializedName("totalDonationCount")
    @Expose
    private String totalDonationCount;
    @SerializedName("totalDonationFyAmt")
    @Expose
    private String totalDonationFyAmt;
    @SerializedName("totalDonationFyCount")
    @Expose
    private String totalDonationFyCount;
    @SerializedName("totalChild")
    @Expose
    private String totalChild;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a number becomes a Double, a
     * string a String, an object a map, and null stays null; callers of getTotalChildFynew must
     * check the type before casting.
     */
    @SerializedName("totalChildFynew")
    @Expose
    private Object totalChildFynew;
    @SerializedName("totalChildProgress")
    @Expose
    private String totalChildProgress;
    @SerializedName("totalChildProgressFynew")
    @Expose
    private String totalChildProgressFynew;
    @SerializedName("totalTickets")
    @Expose
    private String totalTickets;
    @SerializedName("totalTicketsL30day")
    @Expose
    private String totalTicketsL30day;
    /**
     * The key is "Message" with a capital M, like "Status"; Gson matches key case exactly, so a
     * lower-case key in the reply would leave this field null.
     */
    @SerializedName("Message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTodayMsg() {
        return todayMsg;
    }

    public void setTodayMsg(String todayMsg) {
        this.todayMsg = todayMsg;
    }

    public String getTotalDonationAmt() {
        return totalDonationAmt;
    }

    public void setTotalDonationAmt(String totalDonationAmt) {
        this.totalDonationAmt = totalDonationAmt;
    }

    public String getTotalDonationCount() {
        return totalDonationCount;
    }

    public void setTotalDonationCount(String totalDonationCount) {
        this.totalDonationCount = totalDonationCount;
    }

    public String getTotalDonationFyAmt() {
        return totalDonationFyAmt;
    }

    public void setTotalDonationFyAmt(String totalDonationFyAmt) {
        this.totalDonationFyAmt = totalDonationFyAmt;
    }

    public String getTotalDonationFyCount() {
        return totalDonationFyCount;
    }

    public void setTotalDonationFyCount(String totalDonationFyCount) {
        this.totalDonationFyCount = totalDonationFyCount;
    }

    public String getTotalChild() {
        return totalChild;
    }

    public void setTotalChild(String totalChild) {
        this.totalChild = totalChild;
    }

    public Object getTotalChildFynew() {
        return totalChildFynew;
    }

    public void setTotalChildFynew(Object totalChildFynew) {
        this.totalChildFynew = totalChildFynew;
    }

    public String getTotalChildProgress() {
        return totalChildProgress;
    }

    public void setTotalChildProgress(String totalChildProgress) {
        this.totalChildProgress = totalChildProgress;
    }

    public String getTotalChildProgressFynew() {
        return totalChildProgressFynew;
    }

    public void setTotalChildProgressFynew(String totalChildProgressFynew) {
        this.totalChildProgressFynew = totalChildProgressFynew;
    }

    public String getTotalTickets() {
        return totalTickets;
    }

    public void setTotalTickets(String totalTickets) {
        this.totalTickets = totalTickets;
    }

    public String getTotalTicketsL30day() {
        return totalTicketsL30day;
    }

    public void setTotalTicketsL30day(String totalTicketsL30day) {
        this.totalTicketsL30day = totalTicketsL30day;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
