/*
 * Maps a showcase reply: Status, Message and the child_showcase array of ShowcaseListItem entries.
 * Gson fills these into public fields, which the accessors read or replace.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShowcaseResponse{

	@SerializedName("child_showcase")
	public ArrayList<ShowcaseListItem> showcaseListItems;

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * A primitive int, so an absent key gives 0, which cannot be told apart from a sent 0.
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

	public ArrayList<ShowcaseListItem> getShowcaseListItems() {
		// Returns the stored list itself rather than a copy, and returns null when child_showcase
		// was absent.
		return showcaseListItems;
	}

	public void setShowcaseListItems(ArrayList<ShowcaseListItem> showcaseListItems) {
		this.showcaseListItems = showcaseListItems;
	}

	@Override
 	public String toString(){
		return 
			"VillageDetailsResponse{" + 
			"Status = '" + Status + '\'' + 
			"Message = '" + Message + '\'' + 
			"showcaseListItems = '" + showcaseListItems + '\'' + 
			"}";
		}
}
