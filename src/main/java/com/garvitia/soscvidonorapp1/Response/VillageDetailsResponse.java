/*
 * Top-level body of the village details reply, which Gson fills from the JSON keys Status, Message
 * and village_details, turning each array element into a VillageDetailsListItem.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VillageDetailsResponse {
    /**
     * An int defaults to 0, so a missing Status key reads as 0.
     */
    @SerializedName("Status")
    public int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    @SerializedName("Message")
    public String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Null when village_details is absent. The getter hands back this same list, so changes made
     * through it alter the response.
     */
    @SerializedName("village_details")
    public ArrayList<VillageDetailsListItem> villageDetailsListItems;

    public ArrayList<VillageDetailsListItem> getVillageDetailsListItems() {
        return villageDetailsListItems;
    }

    public void setVillageDetailsListItems(ArrayList<VillageDetailsListItem> villageDetailsListItems) {
        this.villageDetailsListItems = villageDetailsListItems;
    }

    @Override
    public String toString() {
        return "VillageDetailsResponse{" +
                "Status = '" + Status + '\'' +
                "Message = '" + Message + '\'' +
                "village_details = '" + villageDetailsListItems + '\'' +
                "}";
    }
}
