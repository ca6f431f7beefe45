/*
 * Read-only Gson model for one village activity; each String field is copied from the JSON key
 * named in its annotation, and a missing key leaves its field null.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one village activity; the details are HTML and the photos are URLs or "no_pic".
 */
public class VillageActivityListItem {

    @SerializedName("activity_title")
    @Expose
    private String activity_title;
    @SerializedName("activity_date")
    @Expose
    private String activity_date;
    /**
     * Holds markup, so it needs HTML rendering rather than plain-text display.
     */
    @SerializedName("activity_details")
    @Expose
    private String activity_details;
    @SerializedName("photo1")
    @Expose
    private String photo1;
    @SerializedName("photo2")
    @Expose
    private String photo2;

    public String getActivity_title() {
        return activity_title;
    }

    public String getActivity_date() {
        return activity_date;
    }

    public String getActivity_details() {
        return activity_details;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }
}
