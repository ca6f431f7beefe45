/*
 * Maps a payment reply with Status, Message and tranOrderId. Each field is marked @Expose, so all
 * three stay included when Gson is configured to skip fields without that annotation.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponse {
    @SerializedName("Status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @SerializedName("tranOrderId")
    @Expose
    private  String tranOrderId;

    public String getTranOrderId() {
        return tranOrderId;
    }

    public void setTranOrderId(String tranOrderId) {
        this.tranOrderId = tranOrderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("Message")
    @Expose
    private  String message;

    @Override
    public String toString() {
        return "PaymentResponse{" +
                "Status = '" + status + '\'' +
                "Message = '" + message + '\'' +
                "tranOrderId = '" + getTranOrderId() + '\'' +
                "}";

    }
}
