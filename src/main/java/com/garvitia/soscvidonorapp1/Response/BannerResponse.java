/*
 * Maps a banner reply made of an integer Status, a Message string and a child_banner array, where
 * each element becomes a BannerListItem. Gson fills the public fields, and the accessors read or
 * replace them without any checks.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BannerResponse{

	/**
	 * Stays null when the reply has no child_banner key, while an empty JSON array gives an empty
	 * list.
	 */
	@SerializedName("child_banner")
	public ArrayList<BannerListItem> bannerListItems;

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * Defaults to 0 when the key is absent, which looks the same as an explicit 0.
	 */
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

	public ArrayList<BannerListItem> getBannerListItems() {
		return bannerListItems;
	}

	public void setBannerListItems(ArrayList<BannerListItem> bannerListItems) {
		this.bannerListItems = bannerListItems;
	}

	@Override
 	public String toString(){
		return 
			"VillageDetailsResponse{" + 
			"Status = '" + Status + '\'' + 
			"Message = '" + Message + '\'' + 
			"bannerListItems = '" + bannerListItems + '\'' + 
			"}";
		}
}
