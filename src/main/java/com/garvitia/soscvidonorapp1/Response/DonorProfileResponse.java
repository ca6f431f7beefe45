/*
 * Maps the donor profile reply: Status, Message and a donor_profile array whose elements become
 * DonorProfileListItem objects. Gson fills the public fields, and the accessors read or replace
 * them.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DonorProfileResponse{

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

	public ArrayList<DonorProfileListItem> getDonorProfileListItems() {
		return donorProfileListItems;
	}

	public void setDonorProfileListItems(ArrayList<DonorProfileListItem> donorProfileListItems) {
		this.donorProfileListItems = donorProfileListItems;
	}

	/**
	 * Null when donor_profile is absent. The getter returns this same list rather than a copy, so
	 * changes made through it alter the response.
	 */
	@SerializedName("donor_profile")
	public ArrayList<DonorProfileListItem> donorProfileListItems;

	@Override
 	public String toString(){
		return 
			"DonorProfileResponse{" + 
			"Status = '" + Status + '\'' + 
			"Message = '" + Message + '\'' + 
			"donor_profile = '" + donorProfileListItems + '\'' + 
			"}";
		}
}
