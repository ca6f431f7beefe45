/*
 * Read-only entry of a donoation_details array. It maps donor_name, donor_dno, finyear, donor_id
 * and cerDocURL to private String fields that Gson fills and the getters expose.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

public class DonoationDetailsItem {

	public String getDonorName() {
		return donorName;
	}

	@SerializedName("donor_name")
	private String donorName;

	public String getDonorDno() {
		return donorDno;
	}

	@SerializedName("donor_dno")
	private String donorDno;

	public String getFinyear() {
		return finyear;
	}

	@SerializedName("finyear")
	private String finyear;

	public String getDonorId() {
		return donorId;
	}

	@SerializedName("donor_id")
	private String donorId;

	public String getCerDocURL() {
		return cerDocURL;
	}

	/**
	 * This key is written in camel case, unlike the snake_case keys above, and Gson matches it
	 * exactly.
	 */
	@SerializedName("cerDocURL")
	private String cerDocURL;
}
