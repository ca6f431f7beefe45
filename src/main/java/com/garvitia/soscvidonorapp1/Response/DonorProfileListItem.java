/*
 * Holds one donor profile record from the donor_profile array, mapping each upper-case JSON key to
 * the public String field of the same name through @SerializedName. Every value, including counts,
 * dates and amounts such as NCHILD, DOB, AGE and FINCOME, is kept as text exactly as received. The
 * setters assign without trimming, parsing or checking. Because the fields are public, reading
 * them directly or through the getters gives the same result.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor, so any key absent from the
 * JSON leaves its field null.
 */
public class DonorProfileListItem {

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	/**
	 * Gson matches keys exactly, including case, so a reply sending Title instead of TITLE leaves
	 * this field null.
	 */
	@SerializedName("TITLE")
	public String TITLE;

	public String getFRIST_NAME() {
		return FRIST_NAME;
	}

	public void setFRIST_NAME(String FRIST_NAME) {
		this.FRIST_NAME = FRIST_NAME;
	}

	/**
	 * The annotation value FRIST_NAME is the key looked up in the JSON. Changing that spelling
	 * changes which key fills this field, while renaming only the Java field has no effect on
	 * parsing.
	 */
	@SerializedName("FRIST_NAME")
	public String FRIST_NAME;

	public String getLAST_NAME() {
		return LAST_NAME;
	}

	public void setLAST_NAME(String LAST_NAME) {
		this.LAST_NAME = LAST_NAME;
	}

	@SerializedName("LAST_NAME")
	public String LAST_NAME;

	public String getADDRESS1() {
		return ADDRESS1;
	}

	public void setADDRESS1(String ADDRESS1) {
		this.ADDRESS1 = ADDRESS1;
	}

	@SerializedName("ADDRESS1")
	public String ADDRESS1;

	public String getADDRESS2() {
		return ADDRESS2;
	}

	public void setADDRESS2(String ADDRESS2) {
		this.ADDRESS2 = ADDRESS2;
	}

	@SerializedName("ADDRESS2")
	public String ADDRESS2;

	public String getADDRESS3() {
		return ADDRESS3;
	}

	public void setADDRESS3(String ADDRESS3) {
		this.ADDRESS3 = ADDRESS3;
	}

	@SerializedName("ADDRESS3")
	public String ADDRESS3;

	public String getCITY() {
		return CITY;
	}

	public void setCITY(String CITY) {
		this.CITY = CITY;
	}

	@SerializedName("CITY")
	public String CITY;

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String STATE) {
		this.STATE = STATE;
	}

	@SerializedName("STATE")
	public String STATE;

	public String getCOUNTRY() {
		return COUNTRY;
	}

	public void setCOUNTRY(String COUNTRY) {
		this.COUNTRY = COUNTRY;
	}

	@SerializedName("COUNTRY")
	public String COUNTRY;

	public String getPIN() {
		return PIN;
	}

	public void setPIN(String PIN) {
		this.PIN = PIN;
	}

	/**
	 * Kept as text, so leading zeros in a value such as 040012 survive, whereas converting it to a
	 * number would drop them.
	 */
	@SerializedName("PIN")
	public String PIN;

	public String getEMAIL_ID() {
		return EMAIL_ID;
	}

	public void setEMAIL_ID(String EMAIL_ID) {
		this.EMAIL_ID = EMAIL_ID;
	}

	@SerializedName("EMAIL_ID")
	public String EMAIL_ID;

	public String getMOBILE_NO() {
		return MOBILE_NO;
	}

	public void setMOBILE_NO(String MOBILE_NO) {
		this.MOBILE_NO = MOBILE_NO;
	}

	@SerializedName("MOBILE_NO")
	public String MOBILE_NO;

	public String getPHONE_NO() {
		return PHONE_NO;
	}

	public void setPHONE_NO(String PHONE_NO) {
		this.PHONE_NO = PHONE_NO;
	}

	@SerializedName("PHONE_NO")
	public String PHONE_NO;

	public String getFAX_NO() {
		return FAX_NO;
	}

	public void setFAX_NO(String FAX_NO) {
		this.FAX_NO = FAX_NO;
	}

	@SerializedName("FAX_NO")
	public String FAX_NO;

	public String getPAN() {
		return PAN;
	}

	public void setPAN(String PAN) {
		this.PAN = PAN;
	}

	/**
	 * Stored as received, and toString writes it out in full along with the contact fields
	 * whenever this object is logged.
	 */
	@SerializedName("PAN")
	public String PAN;

	public String getACTIVE_ADDRESS() {
		return ACTIVE_ADDRESS;
	}

	public void setACTIVE_ADDRESS(String ACTIVE_ADDRESS) {
		this.ACTIVE_ADDRESS = ACTIVE_ADDRESS;
	}

	/**
	 * A plain String, and nothing in this class uses it to choose between the two address groups.
	 */
	@SerializedName("ACTIVE_ADDRESS")
	public String ACTIVE_ADDRESS;

	public String getSADDRESS1() {
		return SADDRESS1;
	}

	public void setSADDRESS1(String SADDRESS1) {
		this.SADDRESS1 = SADDRESS1;
	}

	/**
	 * Starts the S-prefixed group, whose eleven fields mirror ADDRESS1 through FAX_NO one for one,
	 * each read from its own key.
	 */
	@SerializedName("SADDRESS1")
	public String SADDRESS1;

	public String getSADDRESS2() {
		return SADDRESS2;
	}

	public void setSADDRESS2(String SADDRESS2) {
		this.SADDRESS2 = SADDRESS2;
	}

	@SerializedName("SADDRESS2")
	public String SADDRESS2;

	public String getSADDRESS3() {
		return SADDRESS3;
	}

	public void setSADDRESS3(String SADDRESS3) {
		this.SADDRESS3 = SADDRESS3;
	}

	@SerializedName("SADDRESS3")
	public String SADDRESS3;

	public String getSCITY() {
		return SCITY;
	}

	public void setSCITY(String SCITY) {
		this.SCITY = SCITY;
	}

	@SerializedName("SCITY")
	public String SCITY;

	public String getSSTATE() {
		return SSTATE;
	}

	public void setSSTATE(String SSTATE) {
		this.SSTATE = SSTATE;
	}

	@SerializedName("SSTATE")
	public String SSTATE;

	public String getSCOUNTRY() {
		return SCOUNTRY;
	}

	public void setSCOUNTRY(String SCOUNTRY) {
		this.SCOUNTRY = SCOUNTRY;
	}

	@SerializedName("SCOUNTRY")
	public String SCOUNTRY;

	public String getSPIN() {
		return SPIN;
	}

	public void setSPIN(String SPIN) {
		this.SPIN = SPIN;
	}

	@SerializedName("SPIN")
	public String SPIN;

	public String getSEMAIL_ID() {
		return SEMAIL_ID;
	}

	public void setSEMAIL_ID(String SEMAIL_ID) {
		this.SEMAIL_ID = SEMAIL_ID;
	}

	@SerializedName("SEMAIL_ID")
	public String SEMAIL_ID;

	public String getSMOBILE_NO() {
		return SMOBILE_NO;
	}

	public void setSMOBILE_NO(String SMOBILE_NO) {
		this.SMOBILE_NO = SMOBILE_NO;
	}

	@SerializedName("SMOBILE_NO")
	public String SMOBILE_NO;

	public String getSPHONE_NO() {
		return SPHONE_NO;
	}

	public void setSPHONE_NO(String SPHONE_NO) {
		this.SPHONE_NO = SPHONE_NO;
	}

	@SerializedName("SPHONE_NO")
	public String SPHONE_NO;

	public String getSFAX_NO() {
		return SFAX_NO;
	}

	public void setSFAX_NO(String SFAX_NO) {
		this.SFAX_NO = SFAX_NO;
	}

	@SerializedName("SFAX_NO")
	public String SFAX_NO;

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	/**
	 * URL, OFFICE and SNAME sit between the address groups and the personal details, and all three
	 * are plain strings with no format checks.
	 */
	@SerializedName("URL")
	public String URL;

	public String getOFFICE() {
		return OFFICE;
	}

	public void setOFFICE(String OFFICE) {
		this.OFFICE = OFFICE;
	}

	@SerializedName("OFFICE")
	public String OFFICE;

	public String getSNAME() {
		return SNAME;
	}

	public void setSNAME(String SNAME) {
		this.SNAME = SNAME;
	}

	@SerializedName("SNAME")
	public String SNAME;

	public String getNCHILD() {
		return NCHILD;
	}

	public void setNCHILD(String NCHILD) {
		this.NCHILD = NCHILD;
	}

	/**
	 * Gson reads a JSON number such as 2 into this String field as "2". Callers who need
	 * arithmetic must parse it themselves with Integer.parseInt, which throws
	 * NumberFormatException on a blank or non-numeric value.
	 */
	@SerializedName("NCHILD")
	public String NCHILD;

	public String getDOB() {
		return DOB;
	}

	public void setDOB(String DOB) {
		this.DOB = DOB;
	}

	/**
	 * DOB and ANN_DATE hold raw date text with no parsing, so their format is whatever the reply
	 * sends.
	 */
	@SerializedName("DOB")
	public String DOB;

	public String getAGE() {
		return AGE;
	}

	public void setAGE(String AGE) {
		this.AGE = AGE;
	}

	/**
	 * Independent of DOB, since nothing here recomputes one from the other, so the two can
	 * disagree if the reply sends inconsistent values.
	 */
	@SerializedName("AGE")
	public String AGE;

	public String getQUALIFICATION() {
		return QUALIFICATION;
	}

	public void setQUALIFICATION(String QUALIFICATION) {
		this.QUALIFICATION = QUALIFICATION;
	}

	@SerializedName("QUALIFICATION")
	public String QUALIFICATION;

	public String getOCCUPATION() {
		return OCCUPATION;
	}

	public void setOCCUPATION(String OCCUPATION) {
		this.OCCUPATION = OCCUPATION;
	}

	@SerializedName("OCCUPATION")
	public String OCCUPATION;

	public String getDESIGNATION() {
		return DESIGNATION;
	}

	public void setDESIGNATION(String DESIGNATION) {
		this.DESIGNATION = DESIGNATION;
	}

	@SerializedName("DESIGNATION")
	public String DESIGNATION;

	public String getFINCOME() {
		return FINCOME;
	}

	public void setFINCOME(String FINCOME) {
		this.FINCOME = FINCOME;
	}

	/**
	 * Text, so any currency symbols or separators in the value are kept, and numeric use requires
	 * the caller to strip and parse them.
	 */
	@SerializedName("FINCOME")
	public String FINCOME;

	public String getANN_DATE() {
		return ANN_DATE;
	}

	public void setANN_DATE(String ANN_DATE) {
		this.ANN_DATE = ANN_DATE;
	}

	@SerializedName("ANN_DATE")
	public String ANN_DATE;

	@Override
 	public String toString(){
		return 
			"DonorProfileListItem{" + 
			"TITLE = '" + TITLE + '\'' + 
			"FRIST_NAME = '" + FRIST_NAME + '\'' + 
			"LAST_NAME = '" + LAST_NAME + '\'' + 
			"ADDRESS1 = '" + ADDRESS1 + '\'' +
			"ADDRESS2 = '" + ADDRESS2 + '\'' +
			"ADDRESS3 = '" + ADDRESS3 + '\'' +
			"CITY = '" + CITY + '\'' +
			"STATE = '" + STATE + '\'' +
			"COUNTRY = '" + COUNTRY + '\'' +
			"PIN = '" + PIN + '\'' +
			"EMAIL_ID = '" + EMAIL_ID + '\'' +
			"MOBILE_NO = '" + MOBILE_NO + '\'' +
			"PHONE_NO = '" + PHONE_NO + '\'' +
			"FAX_NO = '" + FAX_NO + '\'' +
			"PAN = '" + PAN + '\'' +
			"ACTIVE_ADDRESS = '" + ACTIVE_ADDRESS + '\'' +
			"SADDRESS1 = '" + SADDRESS1 + '\'' +
			"SADDRESS2 = '" + SADDRESS2 + '\'' +
			"SADDRESS3 = '" + SADDRESS3 + '\'' +
			"SCITY = '" + SCITY + '\'' +
			"SSTATE = '" + SSTATE + '\'' +
			"SCOUNTRY = '" + SCOUNTRY + '\'' +
			"SPIN = '" + SPIN + '\'' +
			"SEMAIL_ID = '" + SEMAIL_ID + '\'' +
			"SMOBILE_NO = '" + SMOBILE_NO + '\'' +
			"SPHONE_NO = '" + SPHONE_NO + '\'' +
			"SFAX_NO = '" + SFAX_NO + '\'' +
			"URL = '" + URL + '\'' +
			"OFFICE = '" + OFFICE + '\'' +
			"SNAME = '" + SNAME + '\'' +
			"NCHILD = '" + NCHILD + '\'' +
			"DOB = '" + DOB + '\'' +
			"AGE = '" + AGE + '\'' +
			"QUALIFICATION = '" + QUALIFICATION + '\'' +
			"OCCUPATION = '" + OCCUPATION + '\'' +
			"DESIGNATION = '" + DESIGNATION + '\'' +
			"FINCOME = '" + FINCOME + '\'' +
			"ANN_DATE = '" + ANN_DATE + '\'' +
			"}";
		}
}
