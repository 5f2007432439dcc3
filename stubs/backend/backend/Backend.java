// Stands in for the app's backend server (the API under /white_label/ws/v9/): data in memory, seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start: {@link #start(int)} in-process (once per JVM), or {@link #main} from the command line.
 * Every value of the seed's "config" can be overridden at any time by the system property
 * "backend.KEY" (e.g. backend.current_android_version, backend.force_to_update).
 * Codes it issues are logged and kept in the system properties read by {@link #otp} and {@link #emailToken};
 * the last issue report of each user by {@link #lastIssue}.
 */
public class Backend {

    static final String BASE = "/white_label/ws/v9/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final SecureRandom RANDOM = new SecureRandom();
    static final String USER_KEYS = "id first_name last_name email_id mobile_number gender date_of_birth profile_image latitude longitude"
            + " device_type device_token os_version device_name google_id facebook_id twitter_id customer_id is_verify is_mobile_verified"
            + " is_email_verified is_social is_social_email_verified status is_notification referral_code applied_code free_rides";
    static final String DEVICE_KEYS = "device_type device_token latitude longitude os_version device_name";

    /** Starts the backend on 127.0.0.1 (port 0 = any free port), or finds it running; returns its base URL and sets api.base.url to it if unset. */
    public static synchronized String start(int port) throws IOException {
        String running = System.getProperty("backend.url");
        if (running != null) return running;
        Backend backend = new Backend();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        backend.url = "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
        System.setProperty("backend.url", backend.url);
        if (System.getProperty("api.base.url") == null) System.setProperty("api.base.url", backend.url);
        log("listening on " + backend.url);
        return backend.url;
    }

    /** Args: [port] (else the system property backend.port, else 8080). */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080));
    }

    /** The last OTP issued to this mobile number (as sent, e.g. "+31612345678"). */
    public static String otp(String mobile) {
        return System.getProperty("backend.otp." + mobile);
    }

    /** The last issue reported by this user: "order_id=…, images=N, description=…". */
    public static String lastIssue(String userId) {
        return System.getProperty("backend.issue." + userId);
    }

    /** The last email verification token issued to this address. */
    public static String emailToken(String email) {
        return System.getProperty("backend.email_token." + email.toLowerCase(Locale.ROOT));
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<byte[]>> files = new HashMap<>();
        String id = "";

        String p(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }
    }

    static class Booking {
        String id, userId, objectId, cardToken = "", payment = "card", membershipName = "", transactionId = "";
        String lockStatus = "0", rating = "", comment = "", dropLat = "", dropLng = "", receipt = "";
        long start = System.currentTimeMillis(), end, minutes;
        boolean running = true, paid, paymentFailed;
        int feedback;
        double miles, lastLat = Double.NaN, lastLng = Double.NaN, subtotal, penalty, tax;
    }

    String url;
    final Map<String, Object> config;
    final List<Map<String, Object>> partners, locations, objects, dropZones, plans, faq, affiliations, lockInstructions;
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    final Map<String, List<Map<String, String>>> cards = new HashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final List<Map<String, String>> memberships = new ArrayList<>(), referrals = new ArrayList<>();
    final Map<String, String[]> otps = new HashMap<>();
    final Map<String, Map<String, String>> emailTokens = new HashMap<>(), signupDevices = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> counters = new HashMap<>();

    @SuppressWarnings("unchecked")
    Backend() throws IOException {
        Map<String, Object> seed = GSON.fromJson(Files.readString(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))), Map.class);
        config = (Map<String, Object>) seed.get("config");
        partners = (List<Map<String, Object>>) seed.get("partners");
        locations = (List<Map<String, Object>>) seed.get("locations");
        objects = (List<Map<String, Object>>) seed.get("objects");
        dropZones = (List<Map<String, Object>>) seed.get("drop_zones");
        plans = (List<Map<String, Object>>) seed.get("plans");
        faq = (List<Map<String, Object>>) seed.get("faq");
        affiliations = (List<Map<String, Object>>) seed.get("affiliations");
        lockInstructions = (List<Map<String, Object>>) seed.get("lock_instructions");
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] segments = path.startsWith(BASE) ? path.substring(BASE.length()).split("/") : new String[]{""};
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            form(exchange.getRequestURI().getRawQuery(), r);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/")) {
                multipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            } else {
                form(new String(body, StandardCharsets.UTF_8), r);
            }
            if (segments.length > 2) r.id = segments[2];
            synchronized (this) {
                Map<String, Object> reply = route(segments[0], r);
                if (segments[0].equals("uploads") && segments.length > 1 && uploads.containsKey(segments[1])) {
                    out = uploads.get(segments[1]);
                    type = segments[1].endsWith(".pdf") ? "application/pdf" : "image/jpeg";
                } else if (reply == null) {
                    status = 404;
                    out = GSON.toJson(fail("Unknown path " + path)).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
                log(exchange.getRequestMethod() + " " + path + " -> " + (reply == null ? status : "FLAG " + reply.get("FLAG")));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    Map<String, Object> route(String name, Req r) {
        switch (name) {
            case "apiVersion": return apiVersion();
            case "user_running_rental": return userRunningRental(r);
            case "mobile_singup": return mobileSignup(r);
            case "mobile_verify_otp": return mobileVerifyOtp(r);
            case "email_signup": return emailSignup(r);
            case "login_resend_verification": return loginResendVerification(r);
            case "check_token": return checkToken(r);
            case "social_login": return socialLogin(r);
            case "createClientToken": return createClientToken();
            case "profile_details": return profileDetails(r);
            case "edit_profile_new": return editProfile(r);
            case "logout": return logout(r);
            case "check_notification": return checkNotification(r);
            case "settings": return settings(r);
            case "booking_history": return bookingHistory(r);
            case "order_rating": return orderRating(r);
            case "faq_question_answer": return faq(r);
            case "search_home": return searchHome(r);
            case "bike_qr_detail": return bikeQrDetail(r);
            case "object_book": return objectBook(r);
            case "lock_unlock": return lockUnlock(r);
            case "lock_instruction": return lockInstruction(r);
            case "nearest_dropzones": case "geofence": return nearestDropzones(r);
            case "calculate_price": return calculatePrice(r);
            case "finish_booking": return finishBooking(r);
            case "createCustomer": return createCustomer(r);
            case "createCard": return createCard(r);
            case "creditCardList": return creditCardList(r);
            case "creditCardDelete": return creditCardDelete(r);
            case "user_affiliate_detail": return userAffiliateDetail(r);
            case "partner_plan_list": return partnerPlanList(r);
            case "perchase_plan": return purchasePlan(r);
            case "my_membership_list": return myMembershipList(r);
            case "user_referral_code": return userReferralCode(r);
            case "add_referral_code": return addReferralCode(r);
            case "referral_earnings": return referralEarnings(r);
            case "get_order_id": return getOrderId(r);
            case "report_issue": return reportIssue(r);
            case "track_location": return trackLocation(r);
            default: return null;
        }
    }

    static void form(String body, Req r) {
        if (body == null || body.isEmpty()) return;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data as OkHttp writes it: "--boundary", part headers, a blank line, the content, "\r\n--boundary" ... "--". */
    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), blank = {'\r', '\n', '\r', '\n'};
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
        while (at >= -2) {
            int headersStart = at + delimiter.length + 2, headersEnd = indexOf(body, blank, headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
            if (next < 0) return;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            if (name.find() && headers.contains("filename=")) r.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(content);
            else if (name.find(0)) r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    Map<String, Object> reply(boolean flag, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        put(m, "FLAG", flag, "MESSAGE", message, "IS_ACTIVE", true, "FORCE_TO_UPDATE", conf("force_to_update"));
        return m;
    }

    Map<String, Object> ok(String message) {
        return reply(true, message);
    }

    Map<String, Object> fail(String message) {
        return reply(false, message);
    }

    Map<String, Object> inactive() {
        Map<String, Object> m = fail("Your account was not found, please sign in again");
        m.put("IS_ACTIVE", false);
        return m;
    }

    /** A failure naming the first required parameter that is empty, or null. */
    Map<String, Object> missing(Req r, String... keys) {
        for (String key : keys) if (r.p(key).isEmpty()) return fail("Please enter " + key.replace('_', ' '));
        return null;
    }

    String conf(String key) {
        return System.getProperty("backend." + key, s(config, key));
    }

    static String s(Map<String, ?> m, String key) {
        Object value = m == null ? null : m.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    static double d(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** A position the app sent: none, or 0,0 as the app's tracking service treats it, is no fix. */
    static boolean fix(double lat, double lng) {
        return !Double.isNaN(lat) && !Double.isNaN(lng) && (lat != 0 || lng != 0);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> put(Map<String, V> m, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        return m;
    }

    static Map<String, Object> pick(Map<String, ?> from, String keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : keys.split(" ")) m.put(key, s(from, key));
        return m;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) if (s(m, key).equalsIgnoreCase(value)) return m;
        return null;
    }

    String next(String kind, int first) {
        return String.valueOf(first + counters.merge(kind, 1, Integer::sum) - 1);
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    static String today() {
        return LocalDate.now().format(DATE);
    }

    static LocalDateTime time(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @SuppressWarnings("unchecked")
    static boolean inside(Map<String, Object> area, String pointsKey, double lat, double lng) {
        List<Map<String, Object>> points = (List<Map<String, Object>>) area.get(pointsKey);
        boolean in = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            double yi = d(s(points.get(i), "latitude")), xi = d(s(points.get(i), "longitude"));
            double yj = d(s(points.get(j), "latitude")), xj = d(s(points.get(j), "longitude"));
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    // ---------------------------------------------------------------- users

    Map<String, String> user(String id) {
        return users.get(id);
    }

    Map<String, String> userBy(String key, String value) {
        if (value.isEmpty()) return null;
        for (Map<String, String> u : users.values()) if (value.equalsIgnoreCase(u.get(key))) return u;
        return null;
    }

    Map<String, String> newUser() {
        Map<String, String> u = new LinkedHashMap<>();
        for (String key : USER_KEYS.split(" ")) u.put(key, "0");
        for (String key : "first_name last_name email_id mobile_number gender date_of_birth profile_image latitude longitude device_type device_token os_version device_name google_id facebook_id twitter_id customer_id referral_code applied_code".split(" ")) {
            u.put(key, "");
        }
        put(u, "id", next("user", 1), "status", "1", "is_notification", "1", "free_rides", conf("welcome_free_rides"));
        users.put(u.get("id"), u);
        return u;
    }

    static void device(Map<String, String> u, Map<String, String> params) {
        if (params == null) return;
        for (String key : DEVICE_KEYS.split(" ")) if (params.get(key) != null && !params.get(key).isEmpty()) u.put(key, params.get(key));
        if (params.get("os_device_nameversion") != null) u.put("device_name", params.get("os_device_nameversion"));
    }

    String fullName(Map<String, String> u) {
        return (u.get("first_name") + " " + u.get("last_name")).trim();
    }

    Map<String, Object> affiliation(Map<String, String> u) {
        String email = u.get("email_id");
        for (Map<String, Object> a : affiliations) {
            if (email.toLowerCase(Locale.ROOT).endsWith("@" + s(a, "email_domain")) && s(a, "expiration_date").compareTo(today()) >= 0) return a;
        }
        return null;
    }

    boolean accessible(Map<String, Object> location, Map<String, String> u) {
        Map<String, Object> a = affiliation(u);
        return !s(location, "is_affiliate_location").equals("1") || (a != null && s(a, "partner_id").equals(s(location, "partner_id")));
    }

    String userType(Map<String, String> u) {
        return affiliation(u) == null ? "1" : "2";
    }

    int freeRides(Map<String, String> u) {
        return (int) d(u.get("free_rides"));
    }

    List<Booking> bookingsOf(Map<String, String> u, boolean running) {
        List<Booking> list = new ArrayList<>();
        for (Booking b : bookings.values()) if (b.userId.equals(u.get("id")) && b.running == running) list.add(b);
        return list;
    }

    List<Map<String, String>> cardsOf(Map<String, String> u) {
        return cards.computeIfAbsent(u.get("id"), k -> new ArrayList<>());
    }

    Map<String, String> card(Map<String, String> u, String token) {
        for (Map<String, String> c : cardsOf(u)) if (c.get("token_id").equals(token)) return c;
        return null;
    }

    Map<String, String> membership(Map<String, String> u, String partnerId) {
        for (Map<String, String> m : memberships) {
            if (m.get("user_id").equals(u.get("id")) && m.get("end_date").compareTo(today()) >= 0
                    && (partnerId == null || m.get("partner_id").equals(partnerId))) return m;
        }
        return null;
    }

    String referralPopup(Map<String, String> u) {
        return u.get("applied_code").isEmpty() && bookingsOf(u, false).isEmpty() ? "1" : "0";
    }

    /** The reply of every sign-in: USER_DATA and the user's running bookings. */
    Map<String, Object> login(Map<String, String> u, String message) {
        Map<String, Object> m = ok(message);
        Map<String, Object> data = pick(u, "id first_name last_name email_id profile_image date_of_birth device_type device_token latitude longitude"
                + " is_verify status customer_id is_mobile_verified mobile_number facebook_id google_id twitter_id");
        data.put("show_referral_popup", referralPopup(u));
        data.put("payment_required", cardsOf(u).isEmpty() ? "1" : "0");
        m.put("USER_DATA", List.of(data));
        List<Map<String, Object>> running = new ArrayList<>();
        for (Booking b : bookingsOf(u, true)) running.add(Map.of("booking_id", b.id, "object_id", b.objectId));
        m.put("BOOKING_DATA", running);
        return m;
    }

    // ---------------------------------------------------------------- objects and bookings

    Map<String, Object> object(String id) {
        return find(objects, "id", id);
    }

    Map<String, Object> location(Map<String, Object> object) {
        return find(locations, "id", s(object, "location_id"));
    }

    Map<String, Object> partner(String id) {
        return find(partners, "id", id);
    }

    boolean booked(Map<String, Object> object) {
        for (Booking b : bookings.values()) if (b.running && b.objectId.equals(s(object, "id"))) return true;
        return false;
    }

    boolean inDropZone(String partnerId, double lat, double lng) {
        for (Map<String, Object> zone : dropZones) if (s(zone, "partner_id").equals(partnerId) && inside(zone, "POINTS", lat, lng)) return true;
        return false;
    }

    boolean outOfDropZone(Booking b) {
        return !Double.isNaN(b.lastLat) && !inDropZone(s(location(object(b.objectId)), "partner_id"), b.lastLat, b.lastLng);
    }

    /** Prices the booking up to now (or its end): the rental fee for the first minutes, then the hourly price pro rata, + penalty, + tax. */
    void price(Booking b, boolean penalty) {
        Map<String, Object> o = object(b.objectId);
        b.minutes = Math.max(1, (long) Math.ceil(((b.running ? System.currentTimeMillis() : b.end) - b.start) / 60000.0));
        double fee = d(s(o, "rental_fee")), included = d(s(o, "duration_for_rental_fee")), perHour = d(s(o, "price_per_hour"));
        if (b.payment.equals("free")) {
            fee = 0;
            included = d(conf("free_ride_minutes"));
        }
        b.subtotal = b.payment.equals("membership") ? 0 : cents(fee + Math.max(0, b.minutes - included) * perHour / 60);
        b.penalty = penalty && outOfDropZone(b) ? d(conf("penalty_charges")) : 0;
        b.tax = cents((b.subtotal + b.penalty) * d(conf("tax_rate")));
    }

    static double total(Booking b) {
        return cents(b.subtotal + b.penalty + b.tax);
    }

    static String duration(long minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    String calories(Booking b) {
        return money(b.miles * d(conf("calories_per_mile")));
    }

    /** One booking as get_order_id and track_location list it. */
    Map<String, Object> bookingItem(Booking b) {
        Map<String, Object> o = object(b.objectId), m = new LinkedHashMap<>();
        put(m, "order_id", b.id, "name", s(o, "name") + " " + time(b.start).format(DATE) + " " + time(b.start).format(TIME),
                "booking_id", b.id, "object_id", b.objectId, "total_distance", money(b.miles), "total_calories", calories(b),
                "total_price", money(total(b)), "total_time", duration(b.minutes),
                "steps", String.valueOf(Math.round(b.miles * 1609.344 / 0.762)), "object_number", s(o, "object_number"));
        return m;
    }

    /** A running booking as model/RentalBooking.java reads it. */
    Map<String, Object> rentalBooking(Booking b) {
        Map<String, Object> o = object(b.objectId), l = location(o), m = new LinkedHashMap<>();
        Map<String, String> u = user(b.userId), c = card(u, b.cardToken);
        price(b, true);
        put(m, "location_id", s(l, "id"), "partner_id", s(l, "partner_id"), "user_type", userType(u),
                "object_price", s(o, "price_per_hour"), "total_price", money(total(b)), "id", b.id, "address", s(l, "address"),
                "device_id", s(o, "device_id"), "card_number", s(c, "card_number"), "end_time", "", "object_id", b.objectId,
                "obj_unique_id", s(o, "object_number"), "start_time", time(b.start).format(DATE) + " " + time(b.start).format(TIME),
                "name", s(o, "name"), "is_outof_dropzone", outOfDropZone(b) ? "1" : "0",
                "outof_dropzone_message", outOfDropZone(b) ? "You are outside the drop zone: ending the ride here adds a penalty of " + conf("penalty_charges") : "",
                "object_type", s(o, "type"), "object_sub_type", s(o, "sub_type"), "object_location_type", s(l, "location_type"),
                "lock_status", b.lockStatus, "lock_id", s(o, "axa_lock_uid"), "credit_cards_list", cardsOf(u));
        return m;
    }

    /** A finished booking as app/rental/DetailsItem.java reads it. */
    Map<String, Object> detailsItem(Booking b) {
        Map<String, Object> o = object(b.objectId), l = location(o), m = new LinkedHashMap<>();
        Map<String, String> u = user(b.userId), c = card(u, b.cardToken);
        String startDate = time(b.start).format(DATE), startTime = time(b.start).format(TIME);
        put(m, "order_id", b.id, "payment_id", b.id, "user_id", b.userId, "user_name", fullName(u), "user_type", userType(u),
                "object_id", b.objectId, "object_name", s(o, "name"), "object_number", s(o, "object_number"), "object_type", s(o, "type"),
                "kube_name", s(o, "type").equals("kube") ? s(o, "name") : "", "device_id", s(o, "device_id"),
                "price_per_hour", s(o, "price_per_hour"), "pickup_location_id", s(l, "id"), "location_name", s(l, "location_name"),
                "location_type", s(l, "location_type"), "location_image", "", "address", s(l, "address"), "latitude", s(l, "latitude"),
                "longitude", s(l, "longitude"), "dropoff_location_id", "",
                "dropoff_location_name", b.dropLat.isEmpty() ? "" : b.dropLat + ", " + b.dropLng,
                "dropoff_address", b.dropLat.isEmpty() ? "" : b.dropLat + ", " + b.dropLng, "created_at", startDate + " " + startTime,
                "start_date", startDate, "start_time", startTime, "end_date", time(b.end).format(DATE),
                "end_time", time(b.end).format(TIME), "total_time", duration(b.minutes), "total_time1", (double) b.minutes,
                "total_distance", money(b.miles), "total_calories", calories(b), "penalty_charges", money(b.penalty),
                "amount", money(b.paid ? total(b) : 0), "total_amount", money(total(b)), "is_payment_done", b.paid ? "1" : "0",
                "transaction_id", b.transactionId, "transaction_date", b.paid ? time(b.end).format(DATE) : "", "card_token", b.cardToken,
                "card_number", s(c, "card_number"), "cardType", s(c, "cardType"), "booking_map_image", "", "booking_receipt", b.receipt,
                "ride_recipt", "", "rating", b.rating, "rating_comment", b.comment, "is_feedback", b.feedback,
                "referral_used", b.payment.equals("free") ? "1" : "0", "membership_used", b.payment.equals("membership") ? "1" : "0",
                "membership_name", b.membershipName);
        return m;
    }

    /** Keeps the ride's receipt as a one-page PDF among the uploads; returns its address. */
    String receipt(Booking b) {
        String[] lines = {"Receipt of order " + b.id + ": " + s(object(b.objectId), "name"),
                "Start: " + time(b.start).format(DATE) + " " + time(b.start).format(TIME),
                "End: " + time(b.end).format(DATE) + " " + time(b.end).format(TIME), "Time: " + duration(b.minutes),
                "Distance: " + money(b.miles) + " miles", "Fare: EUR " + money(b.subtotal), "Penalty: EUR " + money(b.penalty),
                "Tax: EUR " + money(b.tax), "Total: EUR " + money(total(b)) + (b.paid ? ", paid" : ", not paid")};
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 72 760 Td 18 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        String name = "receipt_" + b.id + ".pdf";
        uploads.put(name, pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return url + "uploads/" + name;
    }

    Map<String, Object> area(Map<String, Object> zone) {
        Map<String, Object> m = pick(zone, "name type latitude longitude");
        m.put("POINTS", zone.get("POINTS"));
        return m;
    }

    // ---------------------------------------------------------------- start and session

    Map<String, Object> apiVersion() {
        Map<String, Object> m = ok("");
        m.put("current_android_version", conf("current_android_version"));
        return m;
    }

    Map<String, Object> userRunningRental(Req r) {
        Map<String, String> u = user(r.id);
        if (u == null) return inactive();
        Map<String, Object> m = ok("");
        List<Map<String, Object>> running = new ArrayList<>();
        for (Booking b : bookingsOf(u, true)) running.add(rentalBooking(b));
        m.put("CURRENT_RENTAL", running);
        m.put("BOOKING_RUNNING", running.isEmpty() ? "0" : "1");
        return m;
    }

    // ---------------------------------------------------------------- sign-up and sign-in

    Map<String, Object> mobileSignup(Req r) {
        Map<String, Object> error = missing(r, "mobile_number");
        if (error != null) return error;
        String mobile = r.p("mobile_number");
        if (r.p("send_from_profile").equals("1")) {
            Map<String, String> u = user(r.p("user_id")), owner = userBy("mobile_number", mobile);
            if (u == null) return inactive();
            if (owner != null && owner != u) return fail("This mobile number belongs to another account");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        otps.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        signupDevices.put(mobile, new HashMap<>(r.params));
        System.setProperty("backend.otp." + mobile, code);
        log("OTP for " + mobile + ": " + code);
        Map<String, Object> m = ok("We sent a 4-digit code to " + mobile);
        m.put("otp", code);
        return m;
    }

    Map<String, Object> mobileVerifyOtp(Req r) {
        Map<String, Object> error = missing(r, "mobile_number", "otp");
        if (error != null) return error;
        String mobile = r.p("mobile_number");
        String[] issued = otps.get(mobile);
        if (issued == null || !issued[0].equals(r.p("otp")) || Long.parseLong(issued[1]) < System.currentTimeMillis()) {
            return fail("The code is wrong or has expired");
        }
        Map<String, String> u, owner = userBy("mobile_number", mobile);
        if (!r.p("user_id").isEmpty()) {
            u = user(r.p("user_id"));
            if (u == null) return inactive();
            if (owner != null && owner != u) return fail("This mobile number belongs to another account");
        } else {
            u = owner != null ? owner : newUser();
        }
        otps.remove(mobile);
        put(u, "mobile_number", mobile, "is_mobile_verified", "1", "is_verify", "1");
        device(u, signupDevices.remove(mobile));
        return login(u, "Your mobile number is verified");
    }

    String issueEmailToken(String email, String userId) {
        emailTokens.values().removeIf(t -> t.get("email_id").equalsIgnoreCase(email));
        String token = random(16);
        emailTokens.put(token, Map.of("email_id", email, "user_id", userId));
        System.setProperty("backend.email_token." + email.toLowerCase(Locale.ROOT), token);
        log("email token for " + email + ": " + token + "  link " + url.substring(0, url.indexOf(BASE)) + "/email_verify/" + token);
        return token;
    }

    Map<String, Object> emailSignup(Req r) {
        Map<String, Object> error = missing(r, "email_id");
        if (error != null) return error;
        String email = r.p("email_id");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email address");
        String userId = "";
        if (r.p("send_from_profile").equals("1")) {
            Map<String, String> u = user(r.p("user_id")), owner = userBy("email_id", email);
            if (u == null) return inactive();
            if (owner != null && owner != u) return fail("This email address belongs to another account");
            userId = u.get("id");
        }
        signupDevices.put(email.toLowerCase(Locale.ROOT), new HashMap<>(r.params));
        issueEmailToken(email, userId);
        return ok("We sent a verification link to " + email);
    }

    Map<String, Object> loginResendVerification(Req r) {
        Map<String, Object> error = missing(r, "email_id");
        if (error != null) return error;
        String email = r.p("email_id"), userId = null;
        for (Map<String, String> t : emailTokens.values()) if (t.get("email_id").equalsIgnoreCase(email)) userId = t.get("user_id");
        if (userId == null && userBy("email_id", email) == null) return fail("No sign-up was found for " + email);
        issueEmailToken(email, userId == null ? "" : userId);
        return ok("We sent the verification link to " + email + " again");
    }

    Map<String, Object> checkToken(Req r) {
        Map<String, Object> error = missing(r, "token");
        if (error != null) return error;
        Map<String, String> token = emailTokens.get(r.p("token"));
        if (token == null) return fail("This verification link is invalid or was already used");
        String email = token.get("email_id");
        if (!r.p("email_id").isEmpty() && !r.p("email_id").equalsIgnoreCase(email)) return fail("This link was sent to another email address");
        Map<String, String> u;
        if (!token.get("user_id").isEmpty()) {
            u = user(token.get("user_id"));
            if (u == null) return inactive();
        } else {
            u = userBy("email_id", email);
            if (u == null) u = newUser();
        }
        emailTokens.remove(r.p("token"));
        put(u, "email_id", email, "is_email_verified", "1", "is_verify", "1");
        device(u, signupDevices.remove(email.toLowerCase(Locale.ROOT)));
        return login(u, "Your email address is verified");
    }

    Map<String, Object> socialLogin(Req r) {
        Map<String, Object> error = missing(r, "google_id", "email_id");
        if (error != null) return error;
        Map<String, String> u = userBy("google_id", r.p("google_id"));
        if (u == null) u = userBy("email_id", r.p("email_id"));
        if (u == null) u = newUser();
        u.put("google_id", r.p("google_id"));
        if (u.get("email_id").isEmpty()) u.put("email_id", r.p("email_id"));
        if (u.get("first_name").isEmpty()) u.put("first_name", r.p("first_name"));
        if (u.get("last_name").isEmpty()) u.put("last_name", r.p("last_name"));
        put(u, "is_social", "1", "is_social_email_verified", "1", "is_email_verified", "1", "is_verify", "1");
        device(u, r.params);
        return login(u, "Signed in");
    }

    Map<String, Object> createClientToken() {
        // Random hex in Base64, not the Base64 JSON that Braintree issues as a client token.
        String token = Base64.getEncoder().encodeToString(random(24).getBytes(StandardCharsets.US_ASCII));
        Map<String, Object> m = ok("");
        m.put("client_token", token);
        return m;
    }

    // ---------------------------------------------------------------- profile and settings

    Map<String, Object> profileDetails(Req r) {
        Map<String, String> u = user(r.id);
        if (u == null) return inactive();
        Map<String, Object> details = pick(u, "email_id gender date_of_birth latitude is_verify last_name profile_image id mobile_number first_name"
                + " longitude status is_mobile_verified is_email_verified is_social is_social_email_verified");
        LocalDate birth = null;
        try {
            birth = LocalDate.parse(u.get("date_of_birth"), DATE);
        } catch (RuntimeException e) {
            // no or another date: not known to be 18+
        }
        put(details, "is_eighteen_plus", birth != null && !birth.plusYears(18).isAfter(LocalDate.now()) ? "1" : "0",
                "username", fullName(u), "is_affiliated_user", affiliation(u) == null ? "0" : "1",
                "is_profile_incompleted", u.get("first_name").isEmpty() || u.get("last_name").isEmpty() ? "1" : "0");
        double miles = 0;
        List<Booking> rides = bookingsOf(u, false);
        for (Booking b : rides) miles += b.miles;
        Map<String, Object> m = ok("");
        put(m, "USER_DETAILS", List.of(details), "MILES", money(miles), "RIDES", rides.size(),
                "CALORIES", money(miles * d(conf("calories_per_mile"))), "COVID_FLAG", conf("covid_flag"),
                "COVID_TITLE", conf("covid_title"), "COVID_URL", conf("covid_url"));
        return m;
    }

    Map<String, Object> editProfile(Req r) {
        Map<String, String> u = user(r.id);
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "first_name");
        if (error != null) return error;
        for (String key : "first_name last_name date_of_birth gender".split(" ")) u.put(key, r.p(key));
        String old = u.get("profile_image");
        if (r.p("is_delete_photo").equals("1") || r.files.containsKey("profile_image")) {
            uploads.remove(old.substring(old.lastIndexOf('/') + 1));
            u.put("profile_image", "");
        }
        if (r.files.containsKey("profile_image")) {
            String name = "profile_" + u.get("id") + "_" + next("upload", 1) + ".jpg";
            uploads.put(name, r.files.get("profile_image").get(0));
            u.put("profile_image", url + "uploads/" + name);
        }
        return ok("Your profile is updated");
    }

    Map<String, Object> logout(Req r) {
        Map<String, String> u = user(r.id);
        if (u == null) return inactive();
        u.put("device_token", "");
        return ok("You are signed out");
    }

    Map<String, Object> checkNotification(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> m = ok("");
        m.put("NOTIFICATION_LIST", List.of(Map.of("is_notification", u.get("is_notification"))));
        return m;
    }

    Map<String, Object> settings(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        if (!r.p("is_notification").matches("[01]")) return fail("Please enter is notification as 0 or 1");
        u.put("is_notification", r.p("is_notification"));
        return ok(r.p("is_notification").equals("1") ? "Notifications are on" : "Notifications are off");
    }

    // ---------------------------------------------------------------- rides and help

    Map<String, Object> bookingHistory(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        List<Booking> rides = bookingsOf(u, false);
        rides.sort(Comparator.comparingLong((Booking b) -> b.end).reversed());
        int size = (int) d(conf("page_size")), page = Math.max(1, (int) d(r.p("page_no")));
        List<Map<String, Object>> details = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rides.size(), page * size); i++) details.add(detailsItem(rides.get(i)));
        Map<String, Object> m = ok(rides.isEmpty() ? "No rides yet" : "");
        put(m, "Details", details, "total_pages", (rides.size() + size - 1) / size, "current_page", page);
        return m;
    }

    Map<String, Object> orderRating(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "order_id", "rating");
        if (error != null) return error;
        Booking b = bookings.get(r.p("order_id"));
        if (b == null || !b.userId.equals(u.get("id")) || b.running) return fail("No finished ride was found for this order");
        double rating = d(r.p("rating"));
        if (!(rating >= 1 && rating <= 5)) return fail("Please give a rating from 1 to 5");
        b.rating = r.p("rating");
        b.comment = r.p("comment");
        b.feedback = 1;
        return ok("Thank you for your feedback");
    }

    Map<String, Object> faq(Req r) {
        String keyword = r.p("keyword").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> entry : faq) {
            if ((s(entry, "question") + "\n" + s(entry, "answer")).toLowerCase(Locale.ROOT).contains(keyword)) found.add(pick(entry, "id question answer"));
        }
        Map<String, Object> m = ok(found.isEmpty() ? "No record found" : "");
        m.put("FAQ_MASTER", found);
        return m;
    }

    // ---------------------------------------------------------------- map, booking and cards

    Map<String, Object> assetItem(Map<String, Object> o, Map<String, String> u) {
        Map<String, Object> l = location(o), m = new LinkedHashMap<>();
        String partnerId = s(l, "partner_id");
        put(m, "unique_id", s(o, "object_number"), "id", s(o, "id"), "is_accessible_user", accessible(l, u) ? "1" : "0",
                "assets_average_price", s(o, "price_per_hour"), "latitude", s(l, "latitude"), "longitude", s(l, "longitude"),
                "assets_initial_price", s(o, "rental_fee"), "assets_initial_mintues", s(o, "duration_for_rental_fee"),
                "is_plan_purchase", membership(u, partnerId) == null ? "0" : "1", "plan_partner_id", partnerId,
                "partner_name", s(partner(partnerId), "name"), "address", s(l, "address"), "is_outof_dropzone", "0",
                "outof_dropzone_message", "", "type_name", s(o, "type_name"), "sub_type_name", s(o, "sub_type_name"),
                "assets_img_url", s(o, "image"), "assets_color_code", s(o, "color_code"), "is_assets_active", "1",
                "is_assets_active_msg", "", "type", s(o, "type"), "location_id", s(l, "id"), "location_name", s(l, "location_name"),
                "location_image", "", "IS_ICON", s(o, "image").isEmpty() ? "0" : "1");
        return m;
    }

    Map<String, Object> locationItem(Map<String, Object> l, Map<String, String> u) {
        List<Object> bikes = new ArrayList<>(), kubes = new ArrayList<>();
        double[] prices = new double[3], counts = new double[3];
        double ratings = 0;
        int rated = 0;
        for (Map<String, Object> o : objects) {
            if (!s(o, "location_id").equals(s(l, "id"))) continue;
            int kind = s(o, "type").equals("bike") ? 1 : 2;
            prices[kind] += d(s(o, "price_per_hour"));
            counts[kind]++;
            if (!booked(o)) (kind == 1 ? bikes : kubes).add(assetItem(o, u));
        }
        for (Booking b : bookings.values()) {
            if (!b.rating.isEmpty() && s(location(object(b.objectId)), "id").equals(s(l, "id"))) {
                ratings += d(b.rating);
                rated++;
            }
        }
        String partnerId = s(l, "partner_id");
        Map<String, Object> m = pick(l, "id address latitude longitude location_type location_name is_affiliate_location");
        put(m, "amenities", List.of(), "location_image", List.of(), "plan_partner_id", partnerId,
                "partner_name", s(partner(partnerId), "name"), "is_plan_purchase", membership(u, partnerId) == null ? "0" : "1",
                "is_accessible_user", accessible(l, u) ? "1" : "0", "bike_list", bikes, "kube_list", kubes,
                "available_bikes", bikes.size(), "available_kubes", String.valueOf(kubes.size()),
                "bike_average_price", money(counts[1] == 0 ? 0 : prices[1] / counts[1]),
                "kube_average_price", money(counts[2] == 0 ? 0 : prices[2] / counts[2]),
                "total_assets", String.valueOf((int) (counts[1] + counts[2])), "total_review", String.valueOf(rated),
                "average_ratings", String.format(Locale.US, "%.1f", rated == 0 ? 0 : ratings / rated), "geofence", l.get("geofence"));
        return m;
    }

    Map<String, Object> searchHome(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        List<Booking> running = bookingsOf(u, true);
        List<Map<String, Object>> adverts = new ArrayList<>(), assets = new ArrayList<>(), places = new ArrayList<>(), zones = new ArrayList<>(), rentals = new ArrayList<>();
        for (Map<String, Object> p : partners) adverts.add(pick(p, "title description banner_image logo_image latitude longitude"));
        for (Map<String, Object> o : objects) if (!booked(o)) assets.add(assetItem(o, u));
        for (Map<String, Object> l : locations) places.add(locationItem(l, u));
        for (Map<String, Object> z : dropZones) zones.add(area(z));
        for (Booking b : running) rentals.add(rentalBooking(b));
        int referred = 0;
        for (Map<String, String> ref : referrals) if (ref.get("referrer").equals(u.get("id"))) referred++;
        Map<String, Object> rental = ok("");
        rental.put("CURRENT_RENTAL", rentals);
        Map<String, Object> m = ok("");
        put(m, "show_referral_popup", referralPopup(u), "referral_count", String.valueOf(referred),
                "total_rides", String.valueOf(bookingsOf(u, false).size()), "payment_id", running.isEmpty() ? "" : running.get(0).id,
                "TOTAL_RUN_BK", running.size(), "BOOKING_RUNNING", running.isEmpty() ? "0" : "1", "advertising_data", adverts,
                "assets_lists", assets, "geofence", zones, "LOACTION_DATA", places, "user_running_rental_detail", List.of(rental));
        return m;
    }

    Map<String, Object> bikeQrDetail(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "object_number");
        if (error != null) return error;
        Map<String, Object> o = find(objects, "object_number", r.p("object_number"));
        if (o == null) return fail("No asset was found for this code");
        Map<String, Object> l = location(o), item = new LinkedHashMap<>();
        if (!accessible(l, u)) return fail("This asset is for affiliated users only");
        if (booked(o)) return fail("This asset is in use");
        String partnerId = s(l, "partner_id");
        boolean free = freeRides(u) > 0, plan = find(plans, "partner_id", partnerId) != null;
        put(item, "id", s(o, "id"), "name", s(o, "name"), "object_number", s(o, "object_number"), "image", s(o, "image"),
                "device_id", s(o, "device_id"), "axa_lock_uid", s(o, "axa_lock_uid"), "axa_passkey", "", "axa_ekey", "", "axa_id", "",
                "location_id", s(l, "id"), "location_name", s(l, "location_name"), "address", s(l, "address"),
                "latitude", s(l, "latitude"), "longitude", s(l, "longitude"), "partner_id", partnerId,
                "partner_name", s(partner(partnerId), "name"), "is_booked", "0", "status", "1", "is_outof_dropzone", "0",
                "booking_user_type", userType(u), "booking_object_type", s(o, "type"), "booking_object_sub_type", s(o, "sub_type"),
                "price", s(o, "price_per_hour"), "price_per_hour", s(o, "price_per_hour"), "rental_fee", s(o, "rental_fee"),
                "duration_for_rental_fee", s(o, "duration_for_rental_fee"), "promotional", free ? "Free ride" : "",
                "promotional_hours", free ? conf("free_ride_minutes") : "",
                "show_member_button", plan && membership(u, partnerId) == null ? "1" : "0");
        Map<String, Object> m = ok("");
        m.put("OBJECT_DETAILS", List.of(item));
        m.put("user_type", userType(u));
        return m;
    }

    Map<String, Object> objectBook(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "object_id");
        if (error != null) return error;
        Map<String, Object> o = object(r.p("object_id"));
        if (o == null) return fail("No asset was found");
        if (!accessible(location(o), u)) return fail("This asset is for affiliated users only");
        if (booked(o)) return fail("This asset is in use");
        Booking b = new Booking();
        Map<String, String> member = membership(u, s(location(o), "partner_id"));
        Map<String, String> c = r.p("card_token").isEmpty() ? (cardsOf(u).isEmpty() ? null : cardsOf(u).get(0)) : card(u, r.p("card_token"));
        if (!r.p("card_token").isEmpty() && c == null) return fail("This card was not found");
        if (member != null) {
            b.payment = "membership";
            b.membershipName = member.get("name");
        } else if (r.p("take_free_ride").equals("1") || (r.p("card_token").isEmpty() && freeRides(u) > 0)) {
            if (freeRides(u) <= 0) return fail("You have no free rides left");
            b.payment = "free";
            u.put("free_rides", String.valueOf(freeRides(u) - 1));
        } else if (c == null) {
            return fail("Please add a payment card");
        }
        b.id = next("booking", 1001);
        b.userId = u.get("id");
        b.objectId = s(o, "id");
        b.cardToken = c == null ? "" : c.get("token_id");
        bookings.put(b.id, b);
        Map<String, Object> m = ok("Your ride has started");
        m.put("BOOKING_DATA", List.of(Map.of("booking_id", b.id, "object_id", b.objectId)));
        return m;
    }

    Booking runningBooking(Map<String, String> u, String id) {
        Booking b = bookings.get(id);
        return b != null && b.running && b.userId.equals(u.get("id")) ? b : null;
    }

    Map<String, Object> lockUnlock(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "booking_id", "lock_status");
        if (error != null) return error;
        Booking b = runningBooking(u, r.p("booking_id"));
        if (b == null) return fail("No running ride was found");
        b.lockStatus = r.p("lock_status");
        Map<String, Object> m = ok(b.lockStatus.equals("1") ? "The lock is open" : "The lock is closed");
        m.put("lock_status", b.lockStatus);
        return m;
    }

    Map<String, Object> lockInstruction(Req r) {
        Map<String, Object> o = object(r.p("object_id"));
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Map<String, Object> step : lockInstructions) {
            if (o == null || s(step, "object_type").equals(s(o, "type"))) steps.add(pick(step, "title description image"));
        }
        Map<String, Object> m = ok("");
        m.put("LOCK_INSTRUCTIONS", steps);
        return m;
    }

    Map<String, Object> nearestDropzones(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        String partnerId = r.p("partner_id");
        double lat = d(r.p("latitude")), lng = d(r.p("longitude"));
        List<Map<String, Object>> zones = new ArrayList<>();
        for (Map<String, Object> z : dropZones) {
            if (partnerId.isEmpty() || partnerId.equals("null") || s(z, "partner_id").equals(partnerId)) zones.add(z);
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            zones.sort(Comparator.comparingDouble(z -> miles(lat, lng, d(s(z, "latitude")), d(s(z, "longitude")))));
        }
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map<String, Object> z : zones) areas.add(area(z));
        Map<String, Object> m = ok(areas.isEmpty() ? "No drop zones found" : "");
        m.put("AREAS", areas);
        return m;
    }

    Map<String, Object> calculatePrice(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "booking_id");
        if (error != null) return error;
        Booking b = runningBooking(u, r.p("booking_id"));
        if (b == null) return fail("No running ride was found");
        price(b, r.p("is_penalty").equals("1"));
        Map<String, Object> m = ok("");
        put(m, "total_min", String.valueOf(b.minutes), "sale_tax", money(b.tax), "total_price", money(total(b)));
        return m;
    }

    Map<String, Object> finishBooking(Req r) {
        Map<String, Object> error = missing(r, "payment_id");
        if (error != null) return error;
        Booking b = bookings.get(r.p("payment_id"));
        if (b == null) return fail("No ride was found");
        Map<String, String> u = user(b.userId);
        if (b.paid) return fail("This ride is already paid");
        if (b.running) {
            double lat = d(r.p("latitude")), lng = d(r.p("longitude"));
            if (fix(lat, lng)) {
                if (!Double.isNaN(b.lastLat)) b.miles += miles(b.lastLat, b.lastLng, lat, lng);
                b.lastLat = lat;
                b.lastLng = lng;
                b.dropLat = r.p("latitude");
                b.dropLng = r.p("longitude");
            }
            b.end = System.currentTimeMillis();
            b.running = false;
            b.lockStatus = r.p("lock_status");
            price(b, r.p("is_penalty").equals("1"));
            for (Map<String, String> ref : referrals) {
                if (ref.get("referee").equals(u.get("id")) && ref.get("status").equals("Pending")) {
                    ref.put("status", "Completed");
                    ref.put("amount", conf("referral_earning"));
                }
            }
        }
        Map<String, String> c = card(u, r.p("new_card_token"));
        if (c == null) c = card(u, b.cardToken);
        if (c == null && !cardsOf(u).isEmpty()) c = cardsOf(u).get(0);
        b.paymentFailed = total(b) > 0 && c == null;
        if (!b.paymentFailed) {
            b.paid = true;
            if (c != null) b.cardToken = c.get("token_id");
            b.transactionId = total(b) > 0 ? "txn_" + random(6) : "";
        }
        b.receipt = receipt(b);
        int running = bookingsOf(u, true).size();
        Map<String, Object> l = location(object(b.objectId)), details = new LinkedHashMap<>();
        put(details, "location_id", s(l, "id"), "location_name", s(l, "location_name"), "start_date", time(b.start).format(DATE),
                "start_time", time(b.start).format(TIME), "end_date", time(b.end).format(DATE), "end_time", time(b.end).format(TIME),
                "total_time", duration(b.minutes), "total_amount", money(total(b)), "amount", money(b.paid ? total(b) : 0),
                "customer_id", u.get("customer_id"), "transaction_id", b.transactionId, "penalty_charges", money(b.penalty),
                "total_calories", calories(b), "total_distance", money(b.miles), "booking_map_image", "", "booking_receipt", b.receipt);
        Map<String, Object> m = ok(b.paymentFailed ? "The payment failed: please add a payment card" : "Your ride has ended");
        put(m, "is_payment_failed", b.paymentFailed, "running_booking_count", String.valueOf(running),
                "running_object_count", String.valueOf(running), "RIDE_DETAILS", details);
        return m;
    }

    Map<String, Object> createCustomer(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        if (u.get("customer_id").isEmpty()) u.put("customer_id", "cus_" + random(6));
        Map<String, Object> m = ok("");
        m.put("customer_id", u.get("customer_id"));
        return m;
    }

    /** Braintree's test nonces: fake-valid-nonce (a Visa) or fake-valid-{visa|mastercard|amex|discover|maestro}-nonce. */
    Map<String, Object> createCard(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "nounce");
        if (error != null) return error;
        Matcher nonce = Pattern.compile("fake-valid-(?:(visa|mastercard|amex|discover|maestro)-)?nonce").matcher(r.p("nounce"));
        // Only these test nonces pass, with no call to Braintree, so a nonce tokenized from a real
        // card is refused, though Braintree would accept it.
        if (!nonce.matches()) return fail("The payment method was refused");
        String brand = nonce.group(1) == null ? "visa" : nonce.group(1);
        String[] kind = Map.of("visa", new String[]{"Visa", "1111"}, "mastercard", new String[]{"MasterCard", "4444"},
                "amex", new String[]{"American Express", "0005"}, "discover", new String[]{"Discover", "1117"},
                "maestro", new String[]{"Maestro", "0000"}).get(brand);
        if (u.get("customer_id").isEmpty()) u.put("customer_id", r.p("customerId").isEmpty() ? "cus_" + random(6) : r.p("customerId"));
        String year = String.valueOf(LocalDate.now().getYear() + 3);
        Map<String, String> c = new LinkedHashMap<>();
        put(c, "token_id", "card_" + next("card", 1), "card_number", "**** **** **** " + kind[1], "last_four", kind[1],
                "name", fullName(u).isEmpty() ? "Card holder" : fullName(u), "exipry", "12/" + year.substring(2), "exipry_month", "12",
                "exipry_year", year, "cardType", kind[0], "is_default", cardsOf(u).isEmpty() ? "1" : "0", "status", "0");
        cardsOf(u).add(c);
        Map<String, Object> m = ok("Your card is added");
        m.put("CARD_DETAIL", c);
        return m;
    }

    Map<String, Object> creditCardList(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> m = ok(cardsOf(u).isEmpty() ? "No card is added yet" : "");
        put(m, "CARDS", cardsOf(u), "payment_mode", membership(u, null) != null ? "1" : freeRides(u) > 0 ? "2" : "0",
                "free_rides", String.valueOf(freeRides(u)), "free_ride_duration", conf("free_ride_minutes"));
        return m;
    }

    Map<String, Object> creditCardDelete(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "card_token");
        if (error != null) return error;
        Map<String, String> c = card(u, r.p("card_token"));
        if (c == null) return fail("This card was not found");
        if (c.get("is_default").equals("1")) return fail("The default card can't be deleted");
        for (Booking b : bookingsOf(u, true)) if (b.cardToken.equals(c.get("token_id"))) return fail("This card pays for a running ride");
        cardsOf(u).remove(c);
        Map<String, Object> m = ok("Your card is deleted");
        m.put("CARD_DETAIL", c);
        return m;
    }

    Map<String, Object> userAffiliateDetail(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> a = affiliation(u);
        Map<String, Object> m = ok(a == null ? "You are not affiliated with a partner" : "");
        put(m, "partner_name", a == null ? "" : s(partner(s(a, "partner_id")), "name"), "expiration_date", s(a, "expiration_date"),
                "LOCATIONS", a == null ? List.of() : a.get("LOCATIONS"));
        return m;
    }

    // ---------------------------------------------------------------- memberships and referrals

    Map<String, Object> partnerPlanList(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        String partnerId = r.p("partner_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> plan : plans) {
            if (!partnerId.isEmpty() && !partnerId.equals("null") && !s(plan, "partner_id").equals(partnerId)) continue;
            Map<String, Object> item = pick(plan, "id name description price validity_days partner_id");
            item.put("partner_name", s(partner(s(plan, "partner_id")), "name"));
            boolean purchased = false;
            for (Map<String, String> m : memberships) {
                purchased |= m.get("user_id").equals(u.get("id")) && m.get("plan_id").equals(s(plan, "id")) && m.get("end_date").compareTo(today()) >= 0;
            }
            item.put("is_purchased", purchased ? "1" : "0");
            list.add(item);
        }
        Map<String, Object> m = ok(list.isEmpty() ? "No plans found" : "");
        m.put("PLAN_LIST", list);
        return m;
    }

    Map<String, Object> purchasePlan(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "plan_id", "card_token");
        if (error != null) return error;
        Map<String, Object> plan = find(plans, "id", r.p("plan_id"));
        if (plan == null) return fail("This plan was not found");
        if (card(u, r.p("card_token")) == null) return fail("This card was not found");
        for (Map<String, String> m : memberships) {
            if (m.get("user_id").equals(u.get("id")) && m.get("plan_id").equals(s(plan, "id")) && m.get("end_date").compareTo(today()) >= 0) {
                return fail("You already have this membership");
            }
        }
        Map<String, String> m = new LinkedHashMap<>();
        put(m, "id", next("membership", 1), "user_id", u.get("id"), "plan_id", s(plan, "id"), "name", s(plan, "name"),
                "partner_id", s(plan, "partner_id"), "partner_name", s(partner(s(plan, "partner_id")), "name"), "price", s(plan, "price"),
                "start_date", today(), "end_date", LocalDate.now().plusDays((long) d(s(plan, "validity_days"))).format(DATE),
                "card_token", r.p("card_token"), "transaction_id", "txn_" + random(6));
        memberships.add(m);
        return ok("Your membership " + s(plan, "name") + " is active until " + m.get("end_date"));
    }

    Map<String, Object> myMembershipList(Req r) {
        Map<String, String> u = user(r.id);
        if (u == null) return inactive();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> m : memberships) {
            if (!m.get("user_id").equals(u.get("id"))) continue;
            Map<String, Object> item = pick(m, "id plan_id name partner_name price start_date end_date card_token");
            item.put("status", m.get("end_date").compareTo(today()) >= 0 ? "1" : "0");
            list.add(0, item);
        }
        Map<String, Object> m = ok(list.isEmpty() ? "No membership found" : "");
        m.put("DATA", list);
        return m;
    }

    Map<String, Object> userReferralCode(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        if (u.get("referral_code").isEmpty()) {
            String letters = u.get("first_name").toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
            u.put("referral_code", (letters.isEmpty() ? "RIDE" : letters.substring(0, Math.min(4, letters.length()))) + (1000 + Integer.parseInt(u.get("id"))));
        }
        Map<String, Object> m = ok("");
        m.put("referral_code", u.get("referral_code"));
        m.put("REFERRAL_OFFER", Map.of("offer_for_them", conf("referral_offer_for_them"), "offer_for_us", conf("referral_offer_for_us"),
                "referral_terms", conf("referral_terms")));
        m.put("enter_code_status", u.get("applied_code").isEmpty() ? "1" : "0");
        return m;
    }

    Map<String, Object> addReferralCode(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "referral_code");
        if (error != null) return error;
        Map<String, String> referrer = userBy("referral_code", r.p("referral_code"));
        if (referrer == null) return fail("This referral code is not valid");
        if (referrer == u) return fail("You can't apply your own referral code");
        if (!u.get("applied_code").isEmpty()) return fail("You have already applied a referral code");
        u.put("applied_code", referrer.get("referral_code"));
        u.put("free_rides", String.valueOf(freeRides(u) + 1));
        Map<String, String> ref = new LinkedHashMap<>();
        put(ref, "referrer", referrer.get("id"), "referee", u.get("id"), "code", referrer.get("referral_code"), "date", today(),
                "status", "Pending", "amount", "0.00");
        referrals.add(ref);
        return ok("The referral code is applied: you got a free ride");
    }

    Map<String, Object> referralEarnings(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        List<Map<String, Object>> details = new ArrayList<>(), members = new ArrayList<>();
        for (Map<String, String> ref : referrals) {
            if (ref.get("referee").equals(u.get("id"))) {
                Map<String, Object> item = pick(ref, "code date status");
                item.put("title", "Code: " + ref.get("code"));
                details.add(item);
            }
            if (ref.get("referrer").equals(u.get("id"))) {
                Map<String, String> referee = user(ref.get("referee"));
                Map<String, Object> item = pick(ref, "date status amount");
                item.put("user_name", fullName(referee).isEmpty() ? referee.get("mobile_number") + referee.get("email_id") : fullName(referee));
                members.add(item);
            }
        }
        Map<String, Object> m = reply(!details.isEmpty() || !members.isEmpty(), details.isEmpty() && members.isEmpty() ? "No record found" : "");
        m.put("REFERRAL_DETAILS", details);
        m.put("REFERRAL_MEMBERS", members);
        return m;
    }

    // ---------------------------------------------------------------- reports and tracking

    Map<String, Object> getOrderId(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        String current = r.p("is_current");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Booking b : bookings.values()) {
            if (b.userId.equals(u.get("id")) && (current.equals("0") ? b.running : !current.equals("1") || !b.running)) list.add(bookingItem(b));
        }
        Map<String, Object> m = ok(list.isEmpty() ? "No booking found" : "");
        m.put("BOOKINGS", list);
        return m;
    }

    Map<String, Object> reportIssue(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        Map<String, Object> error = missing(r, "description");
        if (error != null) return error;
        Booking b = bookings.get(r.p("order_id"));
        if (!r.p("order_id").isEmpty() && (b == null || !b.userId.equals(u.get("id")))) return fail("This booking was not found");
        Map<String, Object> issue = new LinkedHashMap<>(r.params);
        issue.put("id", next("issue", 1));
        issue.put("images", r.files.getOrDefault("image[]", List.of()));
        System.setProperty("backend.issue." + u.get("id"), "order_id=" + r.p("order_id") + ", images="
                + ((List<?>) issue.get("images")).size() + ", description=" + r.p("description"));
        log("issue " + issue.get("id") + " from user " + u.get("id") + " with " + ((List<?>) issue.get("images")).size() + " image(s): " + r.p("description"));
        return ok("Thank you, we received your report");
    }

    Map<String, Object> trackLocation(Req r) {
        Map<String, String> u = user(r.p("user_id"));
        if (u == null) return inactive();
        double lat = d(r.p("latitude")), lng = d(r.p("longitude"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : r.p("booking_id").split(",")) {
            Booking b = runningBooking(u, id.trim());
            if (b == null) continue;
            if (fix(lat, lng)) {
                if (!Double.isNaN(b.lastLat)) b.miles += miles(b.lastLat, b.lastLng, lat, lng);
                b.lastLat = lat;
                b.lastLng = lng;
            }
            price(b, false);
            list.add(bookingItem(b));
        }
        Map<String, Object> m = ok(list.isEmpty() ? "No running ride" : "");
        m.put("BOOKINGS", list);
        return m;
    }
}
