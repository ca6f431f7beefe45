/*
 * Gson model whose two fields are filled from the reply's "Status" and "Message" keys, null when
 * absent.
 */
package com.garvitia.soscvidonorapp1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the create-ticket reply.
 */
public class CreateTicketStatus {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
