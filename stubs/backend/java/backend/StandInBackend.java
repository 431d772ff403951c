/*
 * Stand-in for the app's backend, which can't be had. A small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to the loopback address only, that serves every endpoint of
 * com.app.carrynko.RetrofitUtils.ApiInterface over its own in-memory store: accounts, family
 * members, prescriptions and test reports (with uploaded files served back under files/),
 * reminders, notifications and feedback. FAQ, health tips, banners with the daily thought and
 * market products come from stubs/backend/seed.json. Every answer is HTTP 200 with a JSON body
 * whose "status" is "200" on success, "400" with a message otherwise.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class StandInBackend {

    private static final String OK = "200";
    private static final String FAILED = "400";
    private static final String NO_RECORD = "No Record Found";

    /** Profile keys of a member, as ShowMemberList reads them. */
    private static final String[] MEMBER_FIELDS = {"memberName", "gender", "age", "dob", "contact", "location",
            "email", "bloodGroup", "maritalStatus", "memberBio", "relation", "memberImage", "employeeId"};
    /** Request spellings of prescription fields and the keys the app reads them back under. */
    private static final String[][] PRESCRIPTION_KEYS = {{"doceExp", "docExp"}, {"procConducted", "proceConducted"},
            {"prescDate", "adddat"}, {"presc_date", "adddat"}, {"patComplain", "complaint"},
            {"medicineList", "medicinePres"}};
    private static final String[][] TEST_KEYS = {{"patName", "patientName"}, {"prescBy", "prescrdBy"},
            {"tDate", "testDate"}, {"testdate", "testDate"}, {"labname", "labName"}, {"sampleType", "test_report_type"},
            {"testDetailsList", "testDetList"}, {"descriptiveModelArrayList", "descpDetList"}};
    /** The date formats the app sends: the uploads, WritePrescriptionFragment, the searches and WriteTestReportFragment. */
    private static final String[] DATE_FORMATS = {"yyyy-M-d", "d-M-yyyy", "yyyy/M/d"};
    private static final Color[] PALETTE = {new Color(0x1565C0), new Color(0x2E7D32), new Color(0xC62828),
            new Color(0x6A1B9A), new Color(0xEF6C00), new Color(0x00838F)};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Object lock = new Object();
    private final AtomicInteger ids = new AtomicInteger();
    private final Random random = new Random();
    /** email (lower case) → {userId, email, password} */
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    /** kind → records; every record carries the "userId" it belongs to. */
    private final Map<String, List<Map<String, Object>>> store = new HashMap<>();
    private final Map<String, Object> seed;
    private final Path files;
    private HttpServer server;
    private ExecutorService executor;

    public StandInBackend() throws IOException {
        Path seedFile = Paths.get(System.getProperty("carrynko.seed", "stubs/backend/seed.json"));
        seed = gson.fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        files = Files.createTempDirectory("standin-backend-files");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (File f : files.toFile().listFiles()) {
                f.delete();
            }
            files.toFile().delete();
        }));
        drawSeedImages("banners", 640, 280);
        drawSeedImages("products", 300, 300);
        reset();
    }

    // ---------------------------------------------------------------- server

    /** Starts on the loopback address; port 0 takes a free port. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        log("listening on " + baseUrl() + " (files in " + files + ")");
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The base URL the app's Retrofit uses, ending in "/". */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        if (address.getAddress() instanceof Inet6Address) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + address.getPort() + "/";
    }

    /** Forgets every account, OTP and record; the seed content stays. */
    public void reset() {
        synchronized (lock) {
            users.clear();
            otps.clear();
            store.clear();
            for (String kind : new String[]{"members", "prescriptions", "testReports", "reminders", "notifications",
                    "feedback"}) {
                store.put(kind, new ArrayList<>());
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/products/")) {
                sendBytes(exchange, 200, "text/html; charset=utf-8", productPage(path.substring("/products/".length())));
                return;
            }
            Request request = Request.read(exchange, gson);
            Map<String, Object> answer;
            synchronized (lock) {
                answer = route(path.substring(1), request);
            }
            if (answer == null) {
                sendBytes(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                sendBytes(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log(path + " failed: " + e);
            sendBytes(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> route(String endpoint, Request r) throws IOException {
        switch (endpoint) {
            case "customerRegistration.php": return register(r);
            case "customerLogin.php": return login(r.get("email"), r.get("password"));
            case "googleLogin.php": return googleLogin(r.get("firstName"), r.get("lastName"), r.get("email"));
            case "forgotPassword.php": return forgotPassword(r.get("email"));
            case "resetPasswordByOTP.php": return resetPassword(r.get("otp"), r.get("email"), r.get("password"));
            case "meAndMyFamily.php":
            case "selectFamilyMember.php": return family(r.get("userId"));
            case "showMemberProfile.php": return showMember(r.get("userId"), r.get("memberId"));
            case "addMember.php":
            case "updateMember.php": return saveMember(endpoint.startsWith("update"), r);
            case "deleteMember.php": return deleteMember(r.get("userId"), r.get("memberId"));
            case "savePrescription.php":
            case "saveTestReport.php": return saveJsonRecord(endpoint.equals("saveTestReport.php"), r.json);
            case "savePrescriptionWithDocument.php":
            case "saveTestReportWithDocument.php": return saveUploadedRecord(endpoint.startsWith("saveTest"), r);
            case "prescriptionRecords.php": return list("prescriptions", r.get("userId"), "", "", "");
            case "testRecords.php": return list("testReports", r.get("userId"), "", "", "");
            case "searchPrescription.php":
                return list("prescriptions", r.get("userId"), r.get("termName"), r.get("startDate"), r.get("endDate"));
            case "searchTestReport.php":
                return list("testReports", r.get("userId"), r.get("termName"), r.get("startDate"), r.get("endDate"));
            case "prescriptionRecordByPresId.php": return detail("prescriptions", r.get("userId"), r.get("presId"));
            case "testReportRecordByTestId.php": return detail("testReports", r.get("userId"), r.get("testId"));
            case "deletePrescriptionById.php": return delete("prescriptions", "presId", r.get("userId"), r.get("presId"));
            case "deleteTestReportById.php": return delete("testReports", "testId", r.get("userId"), r.get("testId"));
            case "reminderList.php": return ownList("reminders", r.get("userId"));
            case "addReminder.php": return addReminder(r);
            case "deleteReminder.php": return delete("reminders", "reminderId", r.get("userId"), r.get("reminderId"));
            case "notificationList.php": return ownList("notifications", r.get("userId"));
            case "addFeedback.php": return addFeedback(r.get("userid"), r.get("rating"), r.get("remark"));
            case "homePage.php": return homePage();
            case "healthilicousList.php": return answer(OK, "list", seedItems("healthTips"));
            case "faqList.php": return answer(OK, "faqList", seedItems("faq"));
            case "productList.php": return answer(OK, "productList", products());
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> register(Request r) {
        String name = r.get("fullName"), email = r.get("email"), password = r.get("password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return failed("Name, email and password are required");
        }
        if (user(email) != null) {
            return failed("This email is already registered");
        }
        newUser(name, email, password, r.get("contactNo"));
        return reply(OK, "Registration successful, please sign in");
    }

    private Map<String, Object> login(String email, String password) {
        Map<String, Object> user = user(email);
        if (user == null || user.get("password") == null || !user.get("password").equals(password)) {
            return failed("Invalid email or password");
        }
        Map<String, Object> self = member(String.valueOf(user.get("userId")));
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", user.get("userId"));
        u.put("fullname", self.get("memberName"));
        u.put("email", user.get("email"));
        u.put("userLogo", self.get("memberImage"));
        u.put("logo", "");
        Map<String, Object> a = reply(OK, "Login successful");
        a.put("user", u);
        return a;
    }

    private Map<String, Object> googleLogin(String firstName, String lastName, String email) {
        if (email.isEmpty()) {
            return failed("Email is required");
        }
        Map<String, Object> user = user(email);
        if (user == null) {
            user = newUser((firstName + " " + lastName).trim(), email, null, "");
        }
        Map<String, Object> self = member(String.valueOf(user.get("userId")));
        String[] names = String.valueOf(self.get("memberName")).split(" ", 2);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", user.get("userId"));
        u.put("firstName", names[0]);
        u.put("lastName", names.length > 1 ? names[1] : "");
        u.put("email", user.get("email"));
        u.put("userLogo", self.get("memberImage"));
        Map<String, Object> a = reply(OK, "Login successful");
        a.put("user", u);
        return a;
    }

    private Map<String, Object> forgotPassword(String email) {
        if (user(email) == null) {
            return failed("This email is not registered");
        }
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        otps.put(email.toLowerCase(Locale.ROOT), otp);
        // No mail is sent. The OTP is only printed here and kept in otps, where otpFor hands it to
        // the tests, although the reply says it was emailed.
        log("OTP for " + email + ": " + otp);
        return reply(OK, "An OTP has been sent to your email");
    }

    private Map<String, Object> resetPassword(String otp, String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        if (user(email) == null || otp.isEmpty() || !otp.equals(otps.get(key))) {
            return failed("Invalid OTP");
        }
        if (password.isEmpty()) {
            return failed("Password is required");
        }
        users.get(key).put("password", password);
        otps.remove(key);
        return reply(OK, "Password changed, please sign in");
    }

    private Map<String, Object> user(String email) {
        return users.get(email == null ? "" : email.toLowerCase(Locale.ROOT));
    }

    /** Stores the account and its first family member (the user, memberId = userId). */
    private Map<String, Object> newUser(String fullName, String email, String password, String contact) {
        String userId = nextId();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", userId);
        user.put("email", email);
        user.put("password", password);
        users.put(email.toLowerCase(Locale.ROOT), user);
        Map<String, String> self = new HashMap<>();
        self.put("memberName", fullName);
        self.put("email", email);
        self.put("contact", contact);
        self.put("relation", "Self");
        putMember(userId, userId, self);
        return user;
    }

    // ---------------------------------------------------------------- members

    private Map<String, Object> family(String userId) {
        if (!isUser(userId)) {
            return failed("Unknown user");
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> m : records("members", userId)) {
            members.add(pick(m, "memberId", "memberName", "relation", "gender", "age", "memberImage"));
        }
        Map<String, Object> a = answer(OK, "members", members);
        a.put("header", "Me & My Family");
        return a;
    }

    private Map<String, Object> showMember(String userId, String memberId) {
        Map<String, Object> m = member(memberId.isEmpty() ? userId : memberId);
        // PrescriptionActivity sends the member id in both fields.
        if (m == null || !(userId.equals(m.get("userId")) || userId.equals(memberId))) {
            return failed("Member not found");
        }
        Map<String, Object> profile = pick(m, "memberId");
        profile.putAll(pick(m, MEMBER_FIELDS));
        Map<String, Object> a = answer(OK, "memberProfile", profile);
        a.put("header", "Member Profile");
        return a;
    }

    private Map<String, Object> saveMember(boolean update, Request r) throws IOException {
        String userId = r.get("userId");
        if (!isUser(userId)) {
            return failed("Unknown user");
        }
        Map<String, String> fields = new HashMap<>();
        for (String key : MEMBER_FIELDS) {
            if (r.fields.containsKey(key)) {
                fields.put(key, r.get(key));
            }
        }
        for (Multipart file : r.files) {
            fields.put("memberImage", keep(file));
        }
        if (update) {
            Map<String, Object> m = member(r.get("memberId").isEmpty() ? userId : r.get("memberId"));
            if (m == null || !userId.equals(m.get("userId"))) {
                return failed("Member not found");
            }
            putMember(userId, String.valueOf(m.get("memberId")), fields);
            return reply(OK, "Profile updated");
        }
        if (r.get("memberName").isEmpty()) {
            return failed("Member name is required");
        }
        Map<String, Object> a = reply(OK, "Member added");
        a.put("memberId", putMember(userId, nextId(), fields));
        return a;
    }

    /** Adds or updates a member with the given profile fields; returns its id. */
    private String putMember(String userId, String memberId, Map<String, String> fields) {
        Map<String, Object> m = member(memberId);
        if (m == null) {
            m = new LinkedHashMap<>();
            m.put("memberId", memberId);
            m.put("userId", userId);
            for (String key : MEMBER_FIELDS) {
                m.put(key, "");
            }
            store.get("members").add(m);
        }
        m.putAll(fields);
        if (!fields.containsKey("age") && fields.containsKey("dob")) {
            m.put("age", "");
            LocalDate dob = parseDate(fields.get("dob"));
            if (dob != null) {
                m.put("age", String.valueOf(Period.between(dob, LocalDate.now()).getYears()));
            }
        }
        return memberId;
    }

    private Map<String, Object> deleteMember(String userId, String memberId) {
        Map<String, Object> m = member(memberId);
        if (m == null || !userId.equals(m.get("userId"))) {
            return failed("Member not found");
        }
        if (memberId.equals(userId)) {
            return failed("You can't remove yourself");
        }
        store.get("members").remove(m);
        return reply(OK, "Member removed");
    }

    private Map<String, Object> member(String memberId) {
        return find("members", "memberId", memberId);
    }

    /** The member a record is saved for: the one named, or the user when none is named; null if not theirs. */
    private Map<String, Object> memberFor(String userId, String memberId) {
        Map<String, Object> m = member(memberId == null || memberId.isEmpty() ? userId : memberId);
        return m != null && userId.equals(m.get("userId")) ? m : null;
    }

    // ---------------------------------------------------------------- prescriptions and test reports

    @SuppressWarnings("unchecked")
    private Map<String, Object> saveJsonRecord(boolean test, Map<String, Object> body) {
        if (body == null || !(body.get("hashMap") instanceof Map)) {
            return failed("Bad request");
        }
        Map<String, Object> fields = new LinkedHashMap<>((Map<String, Object>) body.get("hashMap"));
        for (Map.Entry<String, Object> e : body.entrySet()) {
            if (!e.getKey().equals("hashMap")) {
                fields.put(e.getKey(), e.getValue());
            }
        }
        return saveRecord(test, String.valueOf(fields.get("userId")), fields);
    }

    private Map<String, Object> saveUploadedRecord(boolean test, Request r) throws IOException {
        Map<String, Object> fields = new LinkedHashMap<>(r.fields);
        if (!isUser(r.get("userId"))) {
            return failed("Unknown user");
        }
        List<Map<String, Object>> documents = new ArrayList<>();
        for (Multipart file : r.files) {
            documents.add(Collections.singletonMap("document", keep(file)));
        }
        fields.put("documentList", documents);
        return saveRecord(test, r.get("userId"), fields);
    }

    private Map<String, Object> saveRecord(boolean test, String userId, Map<String, Object> fields) {
        if (!isUser(userId)) {
            return failed("Unknown user");
        }
        Map<String, Object> member = memberFor(userId, fields.get("memberId") == null ? "" : String.valueOf(fields.get("memberId")));
        if (member == null) {
            return failed("Unknown member");
        }
        fields.put("memberId", member.get("memberId"));
        String id = test ? addTestReport(userId, fields) : addPrescription(userId, fields);
        Map<String, Object> a = reply(OK, test ? "Test report saved" : "Prescription saved");
        a.put(test ? "testId" : "presId", id);
        return a;
    }

    private Map<String, Object> list(String kind, String userId, String term, String start, String end) {
        boolean test = kind.equals("testReports");
        LocalDate from = start.isEmpty() ? null : parseDate(start);
        LocalDate to = end.isEmpty() ? null : parseDate(end);
        if (!isUser(userId) || (from == null && !start.isEmpty()) || (to == null && !end.isEmpty())) {
            return noRecords("presRecord");
        }
        String dateKey = test ? "testDate" : "adddat";
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records(kind, userId)) {
            LocalDate date = parseDate(String.valueOf(record.get(dateKey)));
            boolean inRange = (from == null && to == null)
                    || (date != null && (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to)));
            if (inRange && (term.isEmpty() || mentions(record, term.toLowerCase(Locale.ROOT)))) {
                found.add(0, test ? pick(record, "testId", "testDate", "labName", "patientName", "test_report_type")
                        : pick(record, "presId", "adddat", "docName", "complaint", "patName"));
            }
        }
        if (found.isEmpty()) {
            return noRecords("presRecord");
        }
        Map<String, Object> a = answer(OK, "presRecord", found);
        a.put("header", test ? "Test Records" : "Prescription Records");
        return a;
    }

    /** An empty list: a refusal saying "No Record Found", with the list key holding an empty list. */
    private static Map<String, Object> noRecords(String listKey) {
        Map<String, Object> a = failed(NO_RECORD);
        a.put(listKey, new ArrayList<>());
        return a;
    }

    private Map<String, Object> detail(String kind, String userId, String id) {
        boolean test = kind.equals("testReports");
        Map<String, Object> record = find(kind, test ? "testId" : "presId", id);
        if (record == null || !userId.equals(record.get("userId"))) {
            return failed(NO_RECORD);
        }
        return answer(OK, test ? "testRecord" : "presRecord", record);
    }

    private Map<String, Object> delete(String kind, String idKey, String userId, String id) {
        Map<String, Object> record = find(kind, idKey, id);
        if (record == null || !userId.equals(record.get("userId"))) {
            return failed(NO_RECORD);
        }
        store.get(kind).remove(record);
        return reply(OK, "Deleted");
    }

    /** True when the term is in any text field of the record (ids and file links aside). */
    private static boolean mentions(Object value, String term) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(e.getKey());
                if (!key.endsWith("Id") && !key.equals("documentList") && mentions(e.getValue(), term)) {
                    return true;
                }
            }
            return false;
        }
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (mentions(o, term)) {
                    return true;
                }
            }
            return false;
        }
        return value instanceof String && ((String) value).toLowerCase(Locale.ROOT).contains(term);
    }

    // ---------------------------------------------------------------- reminders, notifications, feedback

    private Map<String, Object> ownList(String kind, String userId) {
        List<Map<String, Object>> items = records(kind, userId);
        Collections.reverse(items);
        String key = kind.equals("reminders") ? "reminders" : "notifications";
        if (!isUser(userId) || items.isEmpty()) {
            return noRecords(key);
        }
        Map<String, Object> a = answer(OK, key, items);
        a.put("header", kind.equals("reminders") ? "Reminders" : "Notifications");
        return a;
    }

    private Map<String, Object> addReminder(Request r) {
        String userId = r.get("userId");
        if (!isUser(userId)) {
            return failed("Unknown user");
        }
        if (r.get("title").isEmpty()) {
            return failed("Title is required");
        }
        Map<String, Object> member = memberFor(userId, r.get("memberId"));
        if (member == null) {
            return failed("Unknown member");
        }
        Map<String, Object> reminder = new LinkedHashMap<>();
        reminder.put("reminderId", nextId());
        reminder.put("userId", userId);
        for (String key : new String[]{"title", "dateTime", "reminder", "noOfDays"}) {
            reminder.put(key, r.get(key));
        }
        reminder.put("memberId", member.get("memberId"));
        store.get("reminders").add(reminder);
        notify(userId, "Reminder added", r.get("title") + " at " + r.get("dateTime"));
        Map<String, Object> a = reply(OK, "Reminder added");
        a.put("reminderId", reminder.get("reminderId"));
        return a;
    }

    private void notify(String userId, String title, String message) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("notificationId", nextId());
        n.put("userId", userId);
        n.put("title", title);
        n.put("message", message);
        n.put("dateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        store.get("notifications").add(n);
    }

    private Map<String, Object> addFeedback(String userId, String rating, String remark) {
        if (!isUser(userId)) {
            return failed("Unknown user");
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("feedbackId", nextId());
        f.put("userId", userId);
        f.put("rating", rating);
        f.put("remark", remark);
        store.get("feedback").add(f);
        return reply(OK, "Thank you for your feedback");
    }

    // ---------------------------------------------------------------- seed content

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> seedItems(String key) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : (List<Object>) seed.getOrDefault(key, new ArrayList<>())) {
            items.add(new LinkedHashMap<>((Map<String, Object>) o));
        }
        return items;
    }

    private Map<String, Object> homePage() {
        List<Map<String, Object>> thoughts = seedItems("thoughts");
        List<Map<String, Object>> banners = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> b : seedItems("banners")) {
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("bannerId", String.valueOf(++n));
            banner.put("bannerImage", baseUrl() + "files/" + b.get("image"));
            banner.put("bannerTitle", b.get("bannerTitle"));
            banners.add(banner);
        }
        Map<String, Object> a = answer(OK, "banners", banners);
        a.put("header", "Home");
        if (!thoughts.isEmpty()) {
            a.put("thought", thoughts.get(LocalDate.now().getDayOfYear() % thoughts.size()));
        }
        return a;
    }

    private List<Map<String, Object>> products() {
        List<Map<String, Object>> products = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> p : seedItems("products")) {
            String id = String.valueOf(++n);
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("productId", id);
            product.put("productName", p.get("productName"));
            product.put("productPrice", p.get("productPrice"));
            product.put("productImage", baseUrl() + "files/" + p.get("image"));
            product.put("webLink", baseUrl() + "products/" + id);
            products.add(product);
        }
        return products;
    }

    /** The page a product's webLink opens. */
    private byte[] productPage(String id) {
        for (Map<String, Object> p : products()) {
            if (p.get("productId").equals(id)) {
                return ("<html><body><h1>" + p.get("productName") + "</h1><p>Price: " + p.get("productPrice")
                        + "</p><img src=\"" + p.get("productImage") + "\"></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        }
        return "<html><body>No such product</body></html>".getBytes(StandardCharsets.UTF_8);
    }

    /** Writes one plain solid-colour PNG for each image the seed names. */
    private void drawSeedImages(String key, int width, int height) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int n = 0;
        for (Map<String, Object> item : seedItems(key)) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(PALETTE[n++ % PALETTE.length]);
            g.fillRect(0, 0, width, height);
            g.dispose();
            ImageIO.write(image, "png", files.resolve(String.valueOf(item.get("image"))).toFile());
        }
    }

    // ---------------------------------------------------------------- store access (also used by the tests)

    /** Copies of the records of one kind that belong to the user, oldest first. Kinds: members,
     *  prescriptions, testReports, reminders, notifications, feedback. */
    public List<Map<String, Object>> records(String kind, String userId) {
        synchronized (lock) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> record : store.get(kind)) {
                if (record.get("userId").equals(userId)) {
                    out.add(new LinkedHashMap<>(record));
                }
            }
            return out;
        }
    }

    /** The OTP last issued for the email and not used yet, or null. */
    public String otpFor(String email) {
        synchronized (lock) {
            return otps.get(email.toLowerCase(Locale.ROOT));
        }
    }

    public String createUser(String fullName, String email, String password, String contact) {
        synchronized (lock) {
            if (user(email) != null) {
                throw new IllegalArgumentException(email + " is already registered");
            }
            return String.valueOf(newUser(fullName, email, password, contact).get("userId"));
        }
    }

    /** Adds a member with the given profile fields (MEMBER_FIELDS keys); returns the memberId. */
    public String addMember(String userId, Map<String, String> fields) {
        synchronized (lock) {
            return putMember(userId, nextId(), fields);
        }
    }

    /** Stores a prescription; fields may use the request or the response spelling. Returns the presId. */
    public String addPrescription(String userId, Map<String, Object> fields) {
        synchronized (lock) {
            Map<String, Object> record = record(userId, "presId", fields, PRESCRIPTION_KEYS);
            store.get("prescriptions").add(record);
            notify(userId, "Prescription saved", "Prescription of " + record.get("docName") + " for "
                    + record.get("patName") + " dated " + record.get("adddat"));
            return String.valueOf(record.get("presId"));
        }
    }

    /** Stores a test report; fields may use the request or the response spelling. Returns the testId. */
    public String addTestReport(String userId, Map<String, Object> fields) {
        synchronized (lock) {
            Map<String, Object> record = record(userId, "testId", fields, TEST_KEYS);
            if (!record.containsKey("test_report_type") && record.containsKey("reportType")) {
                record.put("test_report_type", record.remove("reportType"));
            }
            Object details = record.get("testDetList");
            if (details instanceof List) {
                List<Object> flat = new ArrayList<>();
                for (Object group : (List<?>) details) {
                    if (group instanceof List) {
                        flat.addAll((List<?>) group);
                    } else if (group != null) {
                        flat.add(group);
                    }
                }
                record.put("testDetList", flat);
            }
            store.get("testReports").add(record);
            notify(userId, "Test report saved", record.get("test_report_type") + " report of "
                    + record.get("patientName") + " from " + record.get("labName") + " dated " + record.get("testDate"));
            return String.valueOf(record.get("testId"));
        }
    }

    /** A record in the response spelling; the patient's details default to the member it is saved for. */
    private Map<String, Object> record(String userId, String idKey, Map<String, Object> fields, String[][] renames) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put(idKey, nextId());
        record.putAll(fields);
        for (String[] rename : renames) {
            if (record.containsKey(rename[0])) {
                record.put(rename[1], record.remove(rename[0]));
            }
        }
        record.put("userId", userId);
        Map<String, Object> member = memberFor(userId, record.get("memberId") == null ? "" : String.valueOf(record.get("memberId")));
        if (member != null) {
            record.put("memberId", member.get("memberId"));
            String[][] defaults = idKey.equals("testId") ? new String[][]{{"patientName", "memberName"}}
                    : new String[][]{{"patName", "memberName"}, {"patAge", "age"}, {"patGender", "gender"}};
            for (String[] d : defaults) {
                if (record.get(d[0]) == null || String.valueOf(record.get(d[0])).isEmpty()) {
                    record.put(d[0], member.get(d[1]));
                }
            }
        }
        Object documents = record.get("documentList");
        if (documents instanceof List && ((List<?>) documents).isEmpty()) {
            record.remove("documentList");
        }
        return record;
    }

    // ---------------------------------------------------------------- helpers

    private boolean isUser(String userId) {
        Map<String, Object> m = member(userId);
        return m != null && userId.equals(m.get("userId"));
    }

    private Map<String, Object> find(String kind, String idKey, String id) {
        for (Map<String, Object> record : store.get(kind)) {
            if (String.valueOf(record.get(idKey)).equals(id)) {
                return record;
            }
        }
        return null;
    }

    private String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) {
            out.put(key, from.get(key));
        }
        return out;
    }

    private static Map<String, Object> answer(String status, String key, Object value) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("status", status);
        a.put(key, value);
        return a;
    }

    /** A refusal: status "400" and the reason in msg, and in header for the callers that read that. */
    private static Map<String, Object> failed(String msg) {
        Map<String, Object> a = reply(FAILED, msg);
        a.put("header", msg);
        return a;
    }

    private static Map<String, Object> reply(String status, String msg) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("status", status);
        a.put("msg", msg);
        return a;
    }

    static LocalDate parseDate(String text) {
        for (String format : DATE_FORMATS) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(format));
            } catch (RuntimeException e) {
                // try the next format
            }
        }
        return null;
    }

    /** Keeps an uploaded file under files/ and returns the URL it is served at. */
    private String keep(Multipart file) throws IOException {
        String name = nextId() + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(files.resolve(name), file.data);
        return baseUrl() + "files/" + name;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = files.resolve(name).toFile();
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            sendBytes(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file.toPath());
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".pdf")) {
            type = "application/pdf";
        } else if (lower.endsWith(".png")) {
            type = "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            type = "image/jpeg";
        }
        sendBytes(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void sendBytes(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static void log(String line) {
        System.out.println("[stand-in backend] " + line);
    }

    /** One request: query and form fields, multipart text fields and files, or a JSON body. */
    private static final class Request {
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<Multipart> files = new ArrayList<>();
        Map<String, Object> json;

        String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }

        static Request read(HttpExchange exchange, Gson gson) throws IOException {
            Request r = new Request();
            r.form(exchange.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (type.startsWith("multipart/form-data")) {
                for (Multipart part : Multipart.parse(body, exchange.getRequestHeaders().getFirst("Content-Type"))) {
                    if (part.filename != null) {
                        r.files.add(part);
                    } else {
                        r.fields.put(part.name, part.text());
                    }
                }
            } else if (type.startsWith("application/json")) {
                r.json = gson.fromJson(new String(body, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() { }.getType());
            } else {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private void form(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }
}
