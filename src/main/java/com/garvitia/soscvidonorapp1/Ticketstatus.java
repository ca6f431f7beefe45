/*
 * Gson wrapper for the ticket list reply: status and message describe the request, and
 * ticketDetails holds the rows as TicketDetail objects.
 */
package com.garvitia.soscvidonorapp1;

import java.util.ArrayList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the support ticket list reply.
 */
public class Ticketstatus {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the JSON has no ticket_details key, so callers should check before iterating.
     */
    @SerializedName("ticket_details")
    @Expose
    private ArrayList<TicketDetail> ticketDetails;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<TicketDetail> getTicketDetails() {
        return ticketDetails;
    }
}
