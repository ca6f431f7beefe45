/*
 * Models one donation receipt from a JSON reply, read by Gson through the @SerializedName keys. It
 * supplies the texts and links that DonationAdapter shows for each row. Every value is kept as
 * received, mostly as strings, including the amount and the dates, so nothing here parses or
 * validates them, and a key missing from the JSON leaves its field null.
 */
package com.garvitia.soscvidonorapp1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonationDetail {

    @SerializedName("donor_id")
    @Expose
    private String donorId;
    /**
     * Shown unchanged in the row's year field by DonationAdapter.
     */
    @SerializedName("year_id")
    @Expose
    private String yearId;
    @SerializedName("receipt_no")
    @Expose
    private String receiptNo;
    @SerializedName("receipt_date")
    @Expose
    private String receiptDate;
    @SerializedName("receipt_amount")
    @Expose
    private String receiptAmount;
    @SerializedName("receipt_mode")
    @Expose
    private String receiptMode;
    @SerializedName("cheque_no")
    @Expose
    private String chequeNo;
    /**
     * chequeDate and chequeBank are Object, so Gson stores whatever JSON type arrives, such as a
     * String, a Double, a map or null; callers must check the type before casting.
     */
    @SerializedName("cheque_date")
    @Expose
    private Object chequeDate;
    @SerializedName("cheque_bank")
    @Expose
    private Object chequeBank;
    @SerializedName("ref_number")
    @Expose
    private String refNumber;
    /**
     * Passed by DonationAdapter to TotalDonatioweb under the extra key "receiptUrl".
     */
    @SerializedName("receipt_url")
    @Expose
    private String receiptUrl;
    /**
     * The JSON key "receipt_url80g" differs from the field name: the key string must match the
     * server, while the field can be renamed freely. DonationAdapter passes this value under
     * "certificateUrl".
     */
    @SerializedName("receipt_url80g")
    @Expose
    private String certificateUrl;

    public String getDonorId() {
        return donorId;
    }

    public void setDonorId(String donorId) {
        this.donorId = donorId;
    }

    public String getYearId() {
        return yearId;
    }

    public void setYearId(String yearId) {
        this.yearId = yearId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getReceiptMode() {
        return receiptMode;
    }

    public void setReceiptMode(String receiptMode) {
        this.receiptMode = receiptMode;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public Object getChequeDate() {
        return chequeDate;
    }

    public void setChequeDate(Object chequeDate) {
        this.chequeDate = chequeDate;
    }

    public Object getChequeBank() {
        return chequeBank;
    }

    public void setChequeBank(Object chequeBank) {
        this.chequeBank = chequeBank;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

}
