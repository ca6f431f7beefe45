/*
 * Holds one banner entry that Gson reads from JSON, with its image value taken from the
 * showcase_image1 key.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

public class BannerListItem {

	@SerializedName("showcase_image1")
	public String showcase_image1;

	public String getShowcase_image1() {
		return showcase_image1;
	}

	public void setShowcase_image1(String showcase_image1) {
		this.showcase_image1 = showcase_image1;
	}

	@Override
 	public String toString(){
		return 
			"BannerListItem{" + 
			"banner = '" + showcase_image1 + '\'' + 
			"}";
		}
}
