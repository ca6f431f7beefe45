/*
 * Read-only reply holding Status, Message and the donoation_details array of DonoationDetailsItem
 * entries. With private fields and no setters, its values are set by Gson reflection rather than
 * by callers.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Form10BEResponse{

	@SerializedName("Status")
	private int status;

	@SerializedName("Message")
	private String message;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<DonoationDetailsItem> getDonoationDetails() {
		return donoationDetails;
	}

	@SerializedName("donoation_details")
	private ArrayList<DonoationDetailsItem> donoationDetails;
}
