package com.garvitia.soscvidonorapp1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the registration reply; Status 1 carries the order id the payment screens use.
 */
public class Regres {

    /**
     * Boxed: null when the reply has no Status key.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Set only on a Status 1 reply; otherwise null.
     */
    @SerializedName("sosorderid")
    @Expose
    private String sosorderid;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSosorderid() {
        return sosorderid;
    }
}
