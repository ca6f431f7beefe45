/*
 * Maps a village activity reply: Status, Message and a village_activity_details array whose
 * elements are deserialized as VillageActivityListItem. Gson writes the public fields, and the
 * accessors pass them through.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VillageActivityResponse{

	/**
	 * Null when the key is absent, and the getter returns this same list, not a copy.
	 */
	@SerializedName("village_activity_details")
	public ArrayList<VillageActivityListItem> villageActivityListItems;

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	@SerializedName("Status")
	public int Status;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	@SerializedName("Message")
	public String Message;

	public ArrayList<VillageActivityListItem> getVillageActivityListItems() {
		return villageActivityListItems;
	}

	public void setVillageActivityListItems(ArrayList<VillageActivityListItem> villageActivityListItems) {
		this.villageActivityListItems = villageActivityListItems;
	}

	@Override
 	public String toString(){
		return 
			"VillageActivityResponse{" + 
			"Status = '" + Status + '\'' + 
			"Message = '" + Message + '\'' + 
			"village_activity_details = '" + villageActivityListItems + '\'' + 
			"}";
		}
}
