/*
 * Maps a location reply with Status, Message and a location_details array whose elements are
 * deserialized as LocationListItem. Gson writes the public fields, and the getters and setters
 * pass them through unchanged.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationListResponse{

	/**
	 * Null if location_details is absent, while an empty array yields an empty list.
	 */
	@SerializedName("location_details")
	public ArrayList<LocationListItem> locationListItems;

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

	public ArrayList<LocationListItem> getLocationListItems() {
		return locationListItems;
	}

	public void setLocationListItems(ArrayList<LocationListItem> locationListItems) {
		this.locationListItems = locationListItems;
	}

	@Override
 	public String toString(){
		return 
			"LocationListResponse{" + 
			"Status = '" + Status + '\'' + 
			"Message = '" + Message + '\'' + 
			"location_details = '" + locationListItems + '\'' + 
			"}";
		}
}
