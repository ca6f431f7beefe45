/*
 * Holds one entry of a ticket's history list, with ticket_cdate, ticket_ctime, ticket_regby and
 * ticket_details as separate String fields filled by Gson.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

public class TroubleTicketListItem {

	public String getTicket_cdate() {
		return ticket_cdate;
	}

	public void setTicket_cdate(String ticket_cdate) {
		this.ticket_cdate = ticket_cdate;
	}

	/**
	 * Date and time arrive in two fields and are never combined or parsed here, so ordering
	 * entries chronologically requires both.
	 */
	@SerializedName("ticket_cdate")
	public String ticket_cdate;

	public String getTicket_ctime() {
		return ticket_ctime;
	}

	public void setTicket_ctime(String ticket_ctime) {
		this.ticket_ctime = ticket_ctime;
	}

	@SerializedName("ticket_ctime")
	public String ticket_ctime;

	public String getTicket_regby() {
		return ticket_regby;
	}

	public void setTicket_regby(String ticket_regby) {
		this.ticket_regby = ticket_regby;
	}

	@SerializedName("ticket_regby")
	public String ticket_regby;

	public String getTicket_details() {
		return ticket_details;
	}

	public void setTicket_details(String ticket_details) {
		this.ticket_details = ticket_details;
	}

	/**
	 * Here ticket_details is a single string, while TroubleTicketResponse uses the same key for
	 * the array that holds these items.
	 */
	@SerializedName("ticket_details")
	public String ticket_details;

	@Override
 	public String toString(){
		return 
			"TroubleTicketListItem{" + 
			"ticket_cdate = '" + ticket_cdate + '\'' + 
			"ticket_ctime = '" + ticket_ctime + '\'' + 
			"ticket_regby = '" + ticket_regby + '\'' + 
			"ticket_details = '" + ticket_details + '\'' +
			"}";
		}
}
