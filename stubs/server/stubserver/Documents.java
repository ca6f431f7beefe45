// Part of the stand-in donor backend (stubs/server): makes each PDF on request from the data.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.objects;

final class Documents {

    /** The PDF that the path (or the consolidated receipts query) names, or null when there is none. */
    static byte[] pdf(String path, Map<String, String> query) {
        String[] parts = path.split("/");
        String id = parts[parts.length - 1].replace(".pdf", "");
        String kind = parts.length > 2 ? parts[parts.length - 2] : "";
        if (id.equals("one_page_receipts_app.php")) return consolidated(query.getOrDefault("receiptdprt", ""));
        if (id.equals("Handbook-Spn")) {
            List<String> lines = new ArrayList<>();
            for (int i = 1; i <= 60; i++) lines.add("Chapter " + (1 + i / 20) + ", section " + i + ": how sponsorship works.");
            return Pdf.of("Sponsorship Handbook", lines);
        }
        switch (kind) {
            case "receipt":
            case "80g":
                for (JsonObject d : objects(StubServer.data.getAsJsonArray("donations"))) {
                    if (!d.get("receipt_no").getAsString().equals(id) || (kind.equals("80g") && !d.get("g80").getAsBoolean())) continue;
                    return Pdf.of((kind.equals("80g") ? "80G Certificate for receipt " : "Donation Receipt ") + id,
                            List.of("Donor: " + name(d.get("donor_id").getAsString()), "Date: " + Donor.date(d).format(StubServer.DAY),
                                    "Amount: Rs. " + d.get("receipt_amount").getAsString(), "Mode: " + d.get("receipt_mode").getAsString()));
                }
                return null;
            case "10be":
                for (JsonObject f : objects(StubServer.data.getAsJsonArray("form10be"))) {
                    if (f.get("donor_dno").getAsString().equals(id)) return Pdf.of("Form 10BE " + id,
                            List.of("Donor: " + name(f.get("donor_id").getAsString()), "Financial year: " + f.get("finyear").getAsString()));
                }
                return null;
            case "christmas":
            case "village":
            case "progress":
                for (JsonObject c : objects(StubServer.data.getAsJsonArray("children"))) {
                    if (!c.get("child_id").getAsString().equals(id)) continue;
                    String title = kind.equals("christmas") ? "Christmas letter from " : kind.equals("village") ? "Village letter for " : "Progress report of ";
                    return Pdf.of(title + c.get("child_name").getAsString(),
                            List.of("Child ID: " + id, "Village: " + c.get("project_name").getAsString(), "House: " + c.get("house_no").getAsString()));
                }
                return null;
            default:
                return null;
        }
    }

    /** "from~to~donor": every receipt of the donor dated in the range, and their total. */
    static byte[] consolidated(String range) {
        String[] p = range.split("~");
        if (p.length < 3) return null;
        LocalDate from = LocalDate.parse(p[0], StubServer.DAY), to = LocalDate.parse(p[1], StubServer.DAY);
        List<String> lines = new ArrayList<>();
        long total = 0;
        for (JsonObject d : objects(Donor.mine("donations", p[2]))) {
            LocalDate date = Donor.date(d);
            if (date.isBefore(from) || date.isAfter(to)) continue;
            lines.add(d.get("receipt_no").getAsString() + "  " + date.format(StubServer.DAY) + "  Rs. " + d.get("receipt_amount").getAsString());
            total += Long.parseLong(d.get("receipt_amount").getAsString());
        }
        lines.add("Total: Rs. " + total);
        return Pdf.of("Consolidated receipts of " + name(p[2]) + " from " + p[0] + " to " + p[1], lines);
    }

    static String name(String donor) {
        JsonObject d = Donor.donor(donor);
        return d == null ? donor : d.get("FRIST_NAME").getAsString() + " " + d.get("LAST_NAME").getAsString();
    }
}
