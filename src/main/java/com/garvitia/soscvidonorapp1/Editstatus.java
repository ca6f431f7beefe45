/*
 * Holds a status reply that Gson maps from the JSON keys "Status", "donorid" and "Message";
 * @Expose includes each field when Gson filters by exposure, and the getters and setters only read
 * and write the fields.
 */
package com.garvitia.soscvidonorapp1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Editstatus {

    /**
     * Boxed Integer, so it stays null when the key is absent, and unboxing it to int would then
     * throw.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("donorid")
    @Expose
    private String donorid;
    @SerializedName("Message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDonorid() {
        return donorid;
    }

    public void setDonorid(String donorid) {
        this.donorid = donorid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
