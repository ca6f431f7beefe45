// Stand-in for the app's backend and other hosts (stubs/hosts maps them all to 127.0.0.1): one HTTPS
// server on 127.0.0.1:443 that answers every ApiService call by its .php file name
// from its own data (seeded from donor_data.json), makes the PDFs, serves placeholder images, the
// store page of the update check, and stands in for the payment gateway.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final String FILES = "https://files.donor-portal.example/";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    /** "POST host/path?query body" of every request served. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** The latest OTP issued per login (donor id or mobile). */
    public static final Map<String, String> otps = new HashMap<>();
    /** The store's latest version; null answers the manifest's versionName. */
    public static volatile String storeVersion;
    /** When set, the store page answers 503 (the update check fails). */
    public static volatile boolean storeDown;
    /** The gateway's answer: "Aborted" (unpaid) unless a test sets "Success" or "Failure". */
    public static volatile String gatewayOutcome = "Aborted";
    /** When set, every request whose path ends with this answers 500 (the server fails). */
    public static volatile String failing;
    /** What the gateway decrypted from the last enc_val. */
    public static volatile String lastDecrypted;

    static JsonObject data;
    private static HttpsServer server;
    private static KeyPair gatewayKeys;
    private static final SecureRandom random = new SecureRandom();

    /** Starts once per JVM; call from a test's @Before (Robolectric installs Conscrypt after @BeforeClass). */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        reset();
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        // With Conscrypt installed (Robolectric), the JDK's server engine fails: serve TLS with Conscrypt.
        SSLContext ssl = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        gatewayKeys = generator.generateKeyPair();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.start();
    }

    /** Back to the seed data and the default answers. */
    public static synchronized void reset() throws IOException {
        data = new JsonParser().parse(Files.readString(seedFile())).getAsJsonObject();
        storeVersion = null;
        storeDown = false;
        gatewayOutcome = "Aborted";
        failing = null;
        requests.clear();
        otps.clear();
    }

    static Path seedFile() {
        Path here = Path.of("stubs/server/donor_data.json");
        return Files.exists(here) ? here : Path.of(System.getProperty("user.dir"), "..", "stubs/server/donor_data.json");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            requests.add(ex.getRequestMethod() + " " + host + ex.getRequestURI() + " " + body);
            Map<String, String> form = parseForm(body);
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            String file = path.substring(path.lastIndexOf('/') + 1);
            if (failing != null && path.endsWith(failing)) {
                send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply;
            synchronized (StubServer.class) {
                reply = answer(host, path, file, form, query);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof byte[]) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "application/pdf", (byte[]) reply);
            } else if (reply instanceof Page) {
                send(ex, ((Page) reply).status, "text/html", ((Page) reply).html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, reply instanceof String ? "text/plain" : "application/json",
                        (reply instanceof String ? (String) reply : new Gson().toJson((JsonElement) reply)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class Page {
        final int status;
        final String html;

        Page(int status, String html) {
            this.status = status;
            this.html = html;
        }
    }

    private static Object answer(String host, String path, String file, Map<String, String> f, Map<String, String> q) throws Exception {
        String donor = f.getOrDefault("donor_id", "");
        if (host.startsWith("play.google.com")) {
            if (storeDown) return new Page(503, "unavailable");
            // Unlike the real store page, this page is a bare HTML body holding only the
            // softwareVersion span. Its value is storeVersion, or the manifest's versionName when
            // that is null, and storeDown turns it into a 503.
            return new Page(200, "<html><body><span itemprop=\"softwareVersion\">"
                    + (storeVersion != null ? storeVersion : manifestVersion()) + "</span></body></html>");
        }
        if (host.startsWith("secure.ccavenue.com")) return gateway(f);
        if (path.endsWith(".png")) return Png.solid(file.hashCode());
        if (path.startsWith("/pdf/") || file.endsWith(".pdf") || file.equals("one_page_receipts_app.php")) return Documents.pdf(path, q);
        if (path.startsWith("/child/")) return new Page(200, "<html><body><h1>Child profile " + file + "</h1></body></html>");
        if (path.equals("/donate-now")) return new Page(200, "<html><body><h1>Donate now</h1></body></html>");
        switch (file) {
            case "api.php": return login(donor, f.getOrDefault("donor_mobile", ""));
            case "api_dashboard.php": return Donor.counts(donor);
            case "api_dashboard_totdonation.php": return list("donation_details", Donor.donations(donor, false));
            case "api_dashboard_totdonationFy.php": return list("donation_details", Donor.donations(donor, true));
            case "api_dashboard_childProfile.php": return list("child_details", Donor.children(donor));
            case "api_dashboard_10be.php": return list("donoation_details", Donor.form10be(donor));
            case "api_childshowcase.php": return list("child_showcase", Donor.showcase(donor));
            case "api_banner.php": return list("child_banner", Donor.banners());
            case "api_location_details.php": return list("location_details", data.getAsJsonArray("locations"));
            case "api_village_details.php": return list("village_details", Donor.mine("villages", donor));
            case "api_village_activity_details.php": return list("village_activity_details",
                    Donor.activities(f.get("project_id"), f.get("from_date"), f.get("to_date")));
            case "api_donor_profile.php": return Donor.profile(donor);
            case "api_donor_profile_update.php": return Donor.updateProfile(f);
            case "api_ticket_list.php": return list("ticket_details", Donor.tickets(donor));
            case "api_ticket_details.php": return Donor.ticket(donor, f.get("ticket_id"));
            case "api_create_ticket.php": return Donor.createTicket(donor, f.get("ticket_subject"), f.get("ticket_details"));
            case "api_donor_reg.php": return Donor.register(f);
            case "api_donor_reg_update.php": return Donor.paymentUpdate(f);
            // The key pair is generated in start, so this public key changes on each JVM run. It
            // is never a key issued by the real payment gateway.
            case "GetRSA.php": return Base64.getEncoder().encodeToString(gatewayKeys.getPublic().getEncoded());
            default: return null;
        }
    }

    /** Validates a donor ID or a mobile and issues a fresh 6-digit OTP. */
    static JsonObject login(String donorId, String mobile) {
        JsonArray ids = new JsonArray();
        JsonObject found = null;
        for (JsonElement e : data.getAsJsonArray("donors")) {
            JsonObject d = e.getAsJsonObject();
            if ((!donorId.isEmpty() && d.get("donor_id").getAsString().equalsIgnoreCase(donorId))
                    || (!mobile.isEmpty() && d.get("MOBILE_NO").getAsString().equals(mobile))) {
                ids.add(d.get("donor_id"));
                found = d;
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("donor_id_list", ids);
        if (found == null) {
            return status(reply, 0, "Invalid Donor ID or Mobile Number");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(donorId.isEmpty() ? mobile : donorId, otp);
        reply.addProperty("otp", otp);
        reply.addProperty("donor_mobile", found.get("MOBILE_NO").getAsString());
        reply.addProperty("donor_email", found.get("EMAIL_ID").getAsString());
        return status(reply, 1, "OTP Sent");
    }

    /**
     * Unlike a real payment gateway, this takes no payment. It decrypts enc_val with the run's own
     * private key and echoes back order_id and a random tracking id. It always reports Net Banking
     * as the payment mode and shows whatever gatewayOutcome a test has set.
     */
    static Page gateway(Map<String, String> f) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, gatewayKeys.getPrivate());
        lastDecrypted = new String(cipher.doFinal(Base64.getDecoder().decode(f.get("enc_val"))), StandardCharsets.UTF_8);
        String tracking = String.valueOf(100000000L + random.nextInt(900000000));
        return new Page(200, "<html><body><form action=\"" + f.get("redirect_url") + "\">"
                + "<input name=\"order_id\" value=\"" + f.get("order_id") + "\">"
                + "<input name=\"tracking_id\" value=\"" + tracking + "\">"
                + "<input name=\"payment_mode\" value=\"Net Banking\">"
                + "<p>" + lastDecrypted + "</p><p>" + gatewayOutcome + "</p></form></body></html>");
    }

    static String manifestVersion() throws IOException {
        Path manifest = Path.of("src/main/AndroidManifest.xml");
        Matcher m = Pattern.compile("versionName=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "1.0";
    }

    static JsonObject list(String key, JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add(key, items);
        return status(reply, 1, items.size() + " found");
    }

    static JsonObject status(JsonObject reply, int status, String message) {
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        return reply;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static String now() {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }
}
