package com.garvitia.soscvidonorapp1;

import java.util.ArrayList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the login reply: on Status 1 the OTP sent to the donor and the donor IDs that share the login.
 */
public class Otpexpire {

    /**
     * Boxed so a reply without a Status key reads as null, not 0; check for null before unboxing
     * or comparing.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("donor_id_list")
    @Expose
    private ArrayList<String> donorIDList;
    @SerializedName("donor_mobile")
    @Expose
    private String donormobile;
    @SerializedName("donor_email")
    @Expose
    private String donoremail;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOtp() {
        return otp;
    }

    /**
     * Null when the reply has no donor_id_list key; the list Gson built is returned itself.
     */
    public ArrayList<String> getDonorIDList() {
        return donorIDList;
    }

    public String getDonormobile() {
        return donormobile;
    }

    public String getDonoremail() {
        return donoremail;
    }
}
