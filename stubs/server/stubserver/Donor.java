// Part of the stand-in donor backend (stubs/server): the donor data and what the backend does with it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

import static stubserver.StubServer.FILES;
import static stubserver.StubServer.data;
import static stubserver.StubServer.objects;
import static stubserver.StubServer.status;

public final class Donor {
    /** Profile keys of the update call's fields. */
    static final String[][] PROFILE_FIELDS = {{"mail_option", "ACTIVE_ADDRESS"}, {"donor_pno", "PAN"}, {"donor_ourl", "URL"},
            {"donor_dob", "DOB"}, {"donor_office", "OFFICE"}, {"donor_spousename", "SNAME"}, {"donor_nchild", "NCHILD"},
            {"donor_age", "AGE"}, {"donor_qualification", "QUALIFICATION"}, {"donor_occupation", "OCCUPATION"},
            {"donor_designation", "DESIGNATION"}, {"donor_fincome", "FINCOME"}, {"donor_doa", "ANN_DATE"},
            {"donor_oadd1", "SADDRESS1"}, {"donor_oadd2", "SADDRESS2"}, {"donor_oadd3", "SADDRESS3"}, {"city_oname", "SCITY"},
            {"state_oname", "SSTATE"}, {"country_oname", "SCOUNTRY"}, {"donor_opin", "SPIN"}, {"donor_oemail", "SEMAIL_ID"},
            {"donor_ophno1", "SMOBILE_NO"}, {"donor_ophno2", "SPHONE_NO"}, {"donor_ofno", "SFAX_NO"}, {"donor_add1", "ADDRESS1"},
            {"donor_add2", "ADDRESS2"}, {"donor_add3", "ADDRESS3"}, {"city_name", "CITY"}, {"state_name", "STATE"},
            {"country_name", "COUNTRY"}, {"donor_pin", "PIN"}, {"donor_email", "EMAIL_ID"}, {"donor_mobile", "MOBILE_NO"},
            {"donor_phno", "PHONE_NO"}, {"donor_fno", "FAX_NO"}};

    /** 1 April that starts the Indian financial year "this" or "last". */
    static LocalDate fyStart(String fy) {
        LocalDate today = LocalDate.now();
        LocalDate start = LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4, 1);
        return "last".equals(fy) ? start.minusYears(1) : start;
    }

    static LocalDate date(JsonObject donation) {
        return fyStart(donation.get("fy").getAsString()).plusDays(donation.get("day").getAsInt());
    }

    static JsonArray mine(String table, String donor) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : objects(data.getAsJsonArray(table))) {
            if (row.has("donor_id") && row.get("donor_id").getAsString().equalsIgnoreCase(donor)) rows.add(row);
        }
        return rows;
    }

    static JsonObject donor(String donor) {
        for (JsonObject d : objects(data.getAsJsonArray("donors"))) {
            if (d.get("donor_id").getAsString().equalsIgnoreCase(donor)) return d;
        }
        return null;
    }

    /** The donor's donations as DonationDetail rows, newest first; thisFyOnly keeps this financial year's. */
    static JsonArray donations(String donor, boolean thisFyOnly) {
        JsonArray rows = new JsonArray();
        LocalDate from = fyStart("this");
        for (JsonObject d : objects(mine("donations", donor))) {
            LocalDate date = date(d);
            if (thisFyOnly && date.isBefore(from)) continue;
            JsonObject row = new JsonObject();
            String no = d.get("receipt_no").getAsString();
            row.addProperty("donor_id", donor);
            int fy = date.getMonthValue() >= 4 ? date.getYear() : date.getYear() - 1;
            row.addProperty("year_id", fy + "-" + String.valueOf(fy + 1).substring(2));
            row.addProperty("receipt_no", no);
            row.addProperty("receipt_date", date.format(StubServer.DAY));
            row.add("receipt_amount", d.get("receipt_amount"));
            row.add("receipt_mode", d.get("receipt_mode"));
            row.add("cheque_no", d.get("cheque_no"));
            row.add("cheque_bank", d.get("cheque_bank"));
            row.addProperty("receipt_url", FILES + "pdf/receipt/" + no + ".pdf");
            if (d.get("g80").getAsBoolean()) row.addProperty("receipt_url80g", FILES + "pdf/80g/" + no + ".pdf");
            rows.add(row);
        }
        return rows;
    }

    static JsonObject counts(String donor) {
        JsonObject reply = new JsonObject();
        if (donor(donor) == null) return status(reply, 0, "Invalid Donor ID");
        JsonArray all = donations(donor, false), fy = donations(donor, true);
        reply.addProperty("todayMsg", "Welcome, " + donor(donor).get("FRIST_NAME").getAsString());
        reply.addProperty("totalDonationAmt", sum(all));
        reply.addProperty("totalDonationCount", String.valueOf(all.size()));
        reply.addProperty("totalDonationFyAmt", sum(fy));
        reply.addProperty("totalDonationFyCount", String.valueOf(fy.size()));
        reply.addProperty("totalChild", String.valueOf(mine("children", donor).size()));
        reply.addProperty("totalTickets", String.valueOf(mine("tickets", donor).size()));
        return status(reply, 1, "Success");
    }

    static String sum(JsonArray donations) {
        long total = 0;
        for (JsonObject d : objects(donations)) total += Long.parseLong(d.get("receipt_amount").getAsString());
        return String.valueOf(total);
    }

    static JsonArray children(String donor) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : objects(mine("children", donor))) {
            JsonObject row = c.deepCopy();
            String id = c.get("child_id").getAsString();
            row.addProperty("profile_url", "https://www.donor-portal.example/child/" + id);
            row.addProperty("christmas_url", FILES + "pdf/christmas/" + id + ".pdf");
            row.addProperty("village_info_letter", FILES + "pdf/village/" + id + ".pdf");
            row.addProperty("child_progress", FILES + "pdf/progress/" + id + ".pdf");
            row.addProperty("child_image", FILES + "images/" + id + ".png");
            rows.add(row);
        }
        return rows;
    }

    static JsonArray form10be(String donor) {
        JsonArray rows = new JsonArray();
        JsonObject d = donor(donor);
        for (JsonObject f : objects(mine("form10be", donor))) {
            JsonObject row = f.deepCopy();
            row.addProperty("donor_name", d.get("FRIST_NAME").getAsString() + " " + d.get("LAST_NAME").getAsString());
            row.addProperty("cerDocURL", FILES + "pdf/10be/" + f.get("donor_dno").getAsString() + ".pdf");
            rows.add(row);
        }
        return rows;
    }

    static JsonArray showcase(String donor) {
        JsonArray rows = new JsonArray();
        for (JsonObject s : objects(mine("showcase", donor))) {
            JsonObject row = s.deepCopy();
            for (String key : new String[]{"showcase_image1", "showcase_image2"}) {
                String image = s.get(key).getAsString();
                if (!image.equals("no_pic")) row.addProperty(key, FILES + "images/" + image);
            }
            rows.add(row);
        }
        return rows;
    }

    static JsonArray banners() {
        JsonArray rows = new JsonArray();
        for (JsonElement b : data.getAsJsonArray("banners")) {
            JsonObject row = new JsonObject();
            row.addProperty("showcase_image1", FILES + "images/" + b.getAsString());
            rows.add(row);
        }
        return rows;
    }

    /** The project's activities dated from..to (dd-MMM-yyyy, both included; an empty date sets no bound). */
    static JsonArray activities(String project, String from, String to) {
        JsonArray rows = new JsonArray();
        LocalDate start = from == null || from.isEmpty() ? LocalDate.MIN : LocalDate.parse(from, StubServer.DAY);
        LocalDate end = to == null || to.isEmpty() ? LocalDate.MAX : LocalDate.parse(to, StubServer.DAY);
        for (JsonObject a : objects(data.getAsJsonArray("activities"))) {
            LocalDate date = LocalDate.parse(a.get("activity_date").getAsString(), StubServer.DAY);
            if (!a.get("project_id").getAsString().equals(project) || date.isBefore(start) || date.isAfter(end)) continue;
            JsonObject row = a.deepCopy();
            for (String key : new String[]{"photo1", "photo2"}) {
                // A photo is sent as its address; none is sent as null or as the text "null".
                if (!a.get(key).isJsonNull() && !a.get(key).getAsString().equals("null")) row.addProperty(key, FILES + "images/" + a.get(key).getAsString());
            }
            rows.add(row);
        }
        return rows;
    }

    static JsonObject profile(String donor) {
        JsonObject reply = new JsonObject();
        JsonObject d = donor(donor);
        if (d == null) return status(reply, 0, "Invalid Donor ID");
        JsonArray list = new JsonArray();
        list.add(d);
        reply.add("donor_profile", list);
        return status(reply, 1, "Success");
    }

    static JsonObject updateProfile(Map<String, String> f) {
        JsonObject reply = new JsonObject();
        JsonObject d = donor(f.getOrDefault("donor_id", ""));
        if (d == null) return status(reply, 0, "Invalid Donor ID");
        for (String[] field : PROFILE_FIELDS) {
            if (f.containsKey(field[0])) d.addProperty(field[1], f.get(field[0]));
        }
        reply.addProperty("donorid", d.get("donor_id").getAsString());
        return status(reply, 1, "Profile Updated Successfully");
    }

    static JsonArray tickets(String donor) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : objects(mine("tickets", donor))) {
            JsonObject row = new JsonObject();
            row.add("ticket_id", t.get("ticket_id"));
            row.add("ticket_no", t.get("ticket_no"));
            row.addProperty("ticket_regby", t.getAsJsonArray("replies").get(0).getAsJsonObject().get("by").getAsString());
            row.add("ticket_cdate", t.get("date"));
            row.add("ticket_details", t.get("subject"));
            rows.add(row);
        }
        return rows;
    }

    static JsonObject ticket(String donor, String id) {
        JsonObject reply = new JsonObject();
        for (JsonObject t : objects(mine("tickets", donor))) {
            if (!t.get("ticket_id").getAsString().equals(id)) continue;
            reply.add("subject", t.get("subject"));
            reply.add("ticketno", t.get("ticket_no"));
            reply.add("ticketstatus", t.get("status"));
            reply.add("ticketcdate", t.get("date"));
            JsonArray replies = new JsonArray();
            for (JsonObject r : objects(t.getAsJsonArray("replies"))) {
                JsonObject row = new JsonObject();
                row.add("ticket_cdate", r.get("date"));
                row.add("ticket_ctime", r.get("time"));
                row.add("ticket_regby", r.get("by"));
                row.add("ticket_details", r.get("details"));
                replies.add(row);
            }
            reply.add("ticket_details", replies);
            return status(reply, 1, "Success");
        }
        return status(reply, 0, "No such ticket");
    }

    static JsonObject createTicket(String donor, String subject, String details) {
        JsonObject reply = new JsonObject();
        JsonObject d = donor(donor);
        if (d == null || subject == null || subject.isEmpty() || details == null || details.isEmpty()) {
            return status(reply, 0, "Ticket not created");
        }
        JsonArray tickets = data.getAsJsonArray("tickets");
        JsonObject t = new JsonObject();
        String id = String.valueOf(tickets.size() + 1);
        t.addProperty("donor_id", d.get("donor_id").getAsString());
        t.addProperty("ticket_id", id);
        t.addProperty("ticket_no", "TK-" + (1000 + tickets.size() + 1));
        t.addProperty("subject", subject);
        t.addProperty("status", "Open");
        t.addProperty("date", StubServer.today());
        JsonArray replies = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("by", d.get("FRIST_NAME").getAsString() + " " + d.get("LAST_NAME").getAsString());
        first.addProperty("details", details);
        first.addProperty("date", StubServer.today());
        first.addProperty("time", StubServer.now());
        replies.add(first);
        t.add("replies", replies);
        tickets.add(t);
        return status(reply, 1, "Ticket " + t.get("ticket_no").getAsString() + " created");
    }

    /** Stores the registration and answers a new order id. */
    static JsonObject register(Map<String, String> f) {
        JsonObject reply = new JsonObject();
        if (f.getOrDefault("donorFname", "").isEmpty() || f.getOrDefault("totalDonation", "").isEmpty()) {
            return status(reply, 0, "Registration details missing");
        }
        if (!data.has("registrations")) data.add("registrations", new JsonArray());
        JsonArray registrations = data.getAsJsonArray("registrations");
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) r.addProperty(e.getKey(), e.getValue());
        String order = "SOS" + (70000 + registrations.size() + 1);
        r.addProperty("sosorderid", order);
        registrations.add(r);
        reply.addProperty("sosorderid", order);
        return status(reply, 1, "Registered");
    }

    /** Stores the payment result on its registration. */
    static JsonObject paymentUpdate(Map<String, String> f) {
        JsonObject reply = new JsonObject();
        String order = f.getOrDefault("donor_orderid", "");
        if (data.has("registrations")) {
            for (JsonObject r : objects(data.getAsJsonArray("registrations"))) {
                if (!r.get("sosorderid").getAsString().equals(order)) continue;
                r.addProperty("payment_response", f.get("payment_response"));
                r.addProperty("gateway_txnid", f.get("gateway_txnid"));
                reply.addProperty("tranOrderId", order);
                return status(reply, 1, "Payment Updated");
            }
        }
        return status(reply, 0, "No such order");
    }

    /** The registration of an order id, for tests to read what was stored. */
    public static JsonObject registration(String order) {
        for (JsonObject r : objects(data.has("registrations") ? data.getAsJsonArray("registrations") : new JsonArray())) {
            if (r.get("sosorderid").getAsString().equals(order)) return r;
        }
        return null;
    }
}
