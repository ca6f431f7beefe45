/*
 * Holds one child showcase entry, with child_id and child_name in private fields and
 * showcase_image1 and showcase_image2 in public ones. All four are Strings that Gson fills from
 * the matching keys.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

public class ShowcaseListItem {

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	/**
	 * Kept as text, so an identifier such as 007 keeps its leading zeros.
	 */
	@SerializedName("child_id")
	private String childId;

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	@SerializedName("child_name")
	private String childName;

	public String getShowcase_image1() {
		return showcase_image1;
	}

	public void setShowcase_image1(String showcase_image1) {
		this.showcase_image1 = showcase_image1;
	}

	/**
	 * The two image fields are independent, and either may be null when its key is absent, so
	 * displaying one must not assume the other exists.
	 */
	@SerializedName("showcase_image1")
	public String showcase_image1;

	public String getShowcase_image2() {
		return showcase_image2;
	}

	public void setShowcase_image2(String showcase_image2) {
		this.showcase_image2 = showcase_image2;
	}

	@SerializedName("showcase_image2")
	public String showcase_image2;

	@Override
 	public String toString(){
		return 
			"VillageDetailsListItem{" + 
			"child_id = '" + childId + '\'' + 
			"child_name = '" + childName + '\'' + 
			"showcase_image1 = '" + showcase_image1 + '\'' +
			"showcase_image2 = '" + showcase_image2 + '\'' +
			"}";
		}
}
