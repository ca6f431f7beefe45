/*
 * Maps a trouble ticket reply made of the Status and Message header, the ticket fields subject,
 * ticketno, ticketstatus and ticketcdate, and a ticket_details array whose elements become
 * TroubleTicketListItem objects. Gson fills the public fields, and the accessors read or replace
 * them without checks.
 */
package com.garvitia.soscvidonorapp1.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TroubleTicketResponse{

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * A primitive int, so a reply without Status reads as 0.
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@SerializedName("subject")
	public String subject;

	public String getTicketno() {
		return ticketno;
	}

	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}

	@SerializedName("ticketno")
	public String ticketno;

	public String getTicketstatus() {
		return ticketstatus;
	}

	public void setTicketstatus(String ticketstatus) {
		this.ticketstatus = ticketstatus;
	}

	/**
	 * A String kept separate from the integer Status above. Gson maps the two from different keys,
	 * so setting one never sets the other.
	 */
	@SerializedName("ticketstatus")
	public String ticketstatus;

	public String getTicketcdate() {
		return ticketcdate;
	}

	public void setTicketcdate(String ticketcdate) {
		this.ticketcdate = ticketcdate;
	}

	/**
	 * Read from the key ticketcdate, while each list item reads ticket_cdate. The two keys differ
	 * and Gson matches each exactly.
	 */
	@SerializedName("ticketcdate")
	public String ticketcdate;

	/**
	 * Uses the same ticket_details key as each item, but at this level Gson expects a JSON array,
	 * and a plain string here makes it throw JsonSyntaxException.
	 */
	@SerializedName("ticket_details")
	public ArrayList<TroubleTicketListItem> troubleTicketListItems;

	public ArrayList<TroubleTicketListItem> getTroubleTicketListItems() {
		return troubleTicketListItems;
	}

	public void setTroubleTicketListItems(ArrayList<TroubleTicketListItem> troubleTicketListItems) {
		this.troubleTicketListItems = troubleTicketListItems;
	}

	@Override
 	public String toString(){
		return 
			"TroubleTicketResponse{" + 
			"Status = '" + Status + '\'' + 
			"Message = '" + Message + '\'' + 
			"subject = '" + subject + '\'' +
			"ticketno = '" + ticketno + '\'' +
			"ticketstatus = '" + ticketstatus + '\'' +
			"ticketcdate = '" + ticketcdate + '\'' +
			"TroubleTicketListItem = '" + troubleTicketListItems + '\'' +
			"}";
		}
}
