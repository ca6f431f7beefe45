/*
 * Gson reads the reply's "Status", "Message" and "child_details" keys into these fields; a missing
 * key leaves its field null.
 */
package com.garvitia.soscvidonorapp1;

import java.util.ArrayList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the sponsored children reply.
 */
public class ChilddetailStatus {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * The list of sponsored child entries, null when the reply has no such key.
     */
    @SerializedName("child_details")
    @Expose
    private ArrayList<ChildDetail> childDetails;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ChildDetail> getChildDetails() {
        return childDetails;
    }
}
