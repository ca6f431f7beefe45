/*
 * Gson model for a donation list reply. Its "Status", "Message" and "donation_details" keys fill
 * the three fields, and each is null when the key is missing.
 */
package com.garvitia.soscvidonorapp1;

import java.util.ArrayList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the donation list replies (all donations and this financial year's).
 */
public class Donationdata {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Holds the individual donation entries, or null if the reply omits them.
     */
    @SerializedName("donation_details")
    @Expose
    private ArrayList<DonationDetail> donationDetails;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DonationDetail> getDonationDetails() {
        return donationDetails;
    }
}
