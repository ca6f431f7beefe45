/*
 * Read-only Gson model for one support ticket; each String field comes from the JSON key named in
 * its annotation, and absent keys stay null.
 */
package com.garvitia.soscvidonorapp1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one row of the support ticket list.
 */
public class TicketDetail {

    @SerializedName("ticket_id")
    @Expose
    private String ticketId;
    @SerializedName("ticket_no")
    @Expose
    private String ticketNo;
    @SerializedName("ticket_regby")
    @Expose
    private String ticketRegby;
    /**
     * Kept as the server's raw string; nothing here parses it as a date.
     */
    @SerializedName("ticket_cdate")
    @Expose
    private String ticketCdate;
    @SerializedName("ticket_details")
    @Expose
    private String ticketDetails;

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getTicketRegby() {
        return ticketRegby;
    }

    public String getTicketCdate() {
        return ticketCdate;
    }

    public String getTicketDetails() {
        return ticketDetails;
    }
}
