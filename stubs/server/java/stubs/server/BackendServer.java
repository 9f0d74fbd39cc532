/*
 * Stand-in for the app backend (not the real one): a small REST server for the paths of
 * com.belsatra.ecommerce.apiClient.APIInterface, answering with the JSON the app's models read.
 * Its data is stubs/server/resources/standins/backend.json and shop-config.json; customers are
 * those of the storefront stand-in (StorefrontData). The plan check (/api/active-version/) always
 * refuses: plan "Free" with the trial expired.
 */
package stubs.server;

import static stubs.server.Http.blank;
import static stubs.server.Http.list;
import static stubs.server.Http.map;
import static stubs.server.Http.obj;
import static stubs.server.Http.str;
import static stubs.server.StorefrontData.digits;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long OTP_LIFETIME_MILLIS = 10 * 60 * 1000;
    private static volatile String lastOtpCode;
    /** Overrides the config's settings.guest_login for check-guest-login when set (null: the config decides). */
    private static volatile Boolean guestLogin;

    private final StorefrontData store;
    private final HttpServer server;
    private final Map<String, Object> data;
    private final String config;
    private final Map<String, Object> settings;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Sign-ups from /api/user-registration/, by the digits of the phone number. */
    private final Map<String, Map<String, Object>> registrations = new LinkedHashMap<>();
    /** Codes of /api/otp-send/, by the digits of the phone number. */
    private final Map<String, Otp> loginCodes = new HashMap<>();
    /** Codes of v5/otp, by otpId. */
    private final Map<String, Otp> otpCodes = new HashMap<>();
    private final List<Map<String, Object>> deviceTokens = new ArrayList<>();
    private final List<Map<String, Object>> welcomeNotifications = new ArrayList<>();
    private final List<Map<String, Object>> deleteRequests = new ArrayList<>();

    private interface Route {
        void answer(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException;
    }

    private record Otp(String username, String code, long expiresAt) {
        boolean matches(Object given) {
            try {
                return System.currentTimeMillis() < expiresAt && Long.parseLong(code) == Long.parseLong(str(given).trim());
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    BackendServer(int port, StorefrontData store) throws IOException {
        this.store = store;
        data = Http.readData("backend.json");
        config = Http.readText("shop-config.json").replace("{storefront}", store.base);
        settings = obj(Http.parse(config).get("settings"));
        routes.put("GET /api/active-version/", this::activeVersion);
        routes.put("GET /api/config/", (ex, body, query) -> Http.json(ex, 200, config));
        routes.put("POST /api/user-login/", this::userLogin);
        routes.put("POST /api/otp-send/", this::otpSend);
        routes.put("POST /api/otp-verify/", this::otpVerify);
        routes.put("POST /v5/otp", this::otp);
        routes.put("POST /api/user-registration/", this::registration);
        routes.put("POST /api/password-update/", this::passwordUpdate);
        routes.put("GET /api/check-email/", this::checkEmail);
        routes.put("POST /api/check-guest-login/", (ex, body, query) ->
                Http.json(ex, 200, map("guest_login", Boolean.TRUE.equals(guestLogin != null ? guestLogin : settings.get("guest_login")))));
        routes.put("GET /api/validate-zipcode/", this::validateZipcode);
        routes.put("DELETE /api/customer-delete/", this::customerDelete);
        routes.put("POST /notification/get-device-token/", this::deviceToken);
        routes.put("POST /notification/welcome-notification/", this::welcomeNotification);
        routes.put("POST /notification/android-sns-data/", (ex, body, query) -> Http.json(ex, 200, map("message", "SNS data saved")));
        server = Http.serve(port, this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    /** The last one-time code issued by /api/otp-send/ or v5/otp (tests type it in). */
    public static String lastOtpCode() {
        return lastOtpCode;
    }

    /** Whether check-guest-login allows guests (tests set it; null goes back to the config's setting). */
    public static void setGuestLogin(Boolean allowed) {
        guestLogin = allowed;
    }

    /** Bodies received at /notification/get-device-token/ (one per device token). */
    public List<Map<String, Object>> deviceTokens() {
        return copy(deviceTokens);
    }

    /** Welcome notifications sent through /notification/welcome-notification/. */
    public List<Map<String, Object>> welcomeNotifications() {
        return copy(welcomeNotifications);
    }

    /** Account deletion requests received at /api/customer-delete/. */
    public List<Map<String, Object>> deleteRequests() {
        return copy(deleteRequests);
    }

    private List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        synchronized (store) {
            return new ArrayList<>(list);
        }
    }

    /**
     * Paths match by their end, so that paths relative to a base URL with a path of its own (the
     * OTP client's v5/otp) are found too; the account id follows /api/customer-delete/.
     */
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        for (Map.Entry<String, Route> route : routes.entrySet()) {
            String[] methodAndPath = route.getKey().split(" ", 2);
            if (path.endsWith(methodAndPath[1]) || methodAndPath[0].equals("DELETE") && path.contains(methodAndPath[1])) {
                if (!methodAndPath[0].equals(ex.getRequestMethod())) {
                    Http.json(ex, 405, map("message", "Method not allowed"));
                    return;
                }
                Map<String, Object> body = "GET".equals(ex.getRequestMethod()) ? new LinkedHashMap<>() : Http.jsonBody(ex);
                synchronized (store) {
                    route.getValue().answer(ex, body, Http.query(ex));
                }
                return;
            }
        }
        Http.json(ex, 404, map("message", "Not found: " + path));
    }

    private String appName() {
        return str(obj(settings.get("otp")).get("app_name"));
    }

    private static String newCode() {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        lastOtpCode = code;
        return code;
    }

    /**
     * AES/CBC/PKCS5Padding with the SHA-256 digest of the shared key (UTF-8) as the AES-256 key and
     * a random 16-byte IV; the result is Base64 (standard alphabet) of IV followed by the cipher text.
     */
    static String encryptPassword(String password, String sharedKey) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(sharedKey.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] text = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + text.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(text, 0, out, iv.length, text.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // The licence check: this stand-in never grants it.
    private void activeVersion(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        Http.json(ex, 200, map("config_version", data.get("config_version"), "app_versions", data.get("app_versions"),
                "app_urls", map("android_url", str(obj(data.get("app_urls")).get("android_url")).replace("{storefront}", store.base)),
                "plan_details", map("plan", "Free", "plan_active", false, "trial_expired", true)));
    }

    /** E-mail and password of a sign-up or customer (password kept by the storefront wins). */
    private String[] account(String phone, String email) {
        Map<String, Object> customer = phone != null ? store.customerByPhone(phone) : store.customerByEmail(email);
        if (customer != null) return new String[]{str(customer.get("email")), StorefrontData.password(customer)};
        for (Map<String, Object> r : registrations.values()) {
            if (phone != null ? digits(phone).equals(digits(str(r.get("phone")))) : str(r.get("email")).equalsIgnoreCase(email)) {
                return new String[]{str(r.get("email")), str(r.get("password"))};
            }
        }
        return null;
    }

    private void userLogin(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        String phone = str(body.get("phone"));
        String[] account = blank(phone) ? null : account(phone, null);
        if (account == null) {
            Http.json(ex, 404, map("message", "No user with this phone number"));
            return;
        }
        Http.json(ex, 200, map("email", account[0], "password", encryptPassword(account[1], str(data.get("encryption_key"))),
                "shop_name", body.get("shop"), "phone", phone, "app_name", appName()));
    }

    private void otpSend(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        String phone = str(body.get("phone"));
        if (blank(phone)) {
            Http.json(ex, 400, map("status", "400", "otp_status", "failed", "message", "phone is required"));
            return;
        }
        loginCodes.put(digits(phone), new Otp(phone, newCode(), System.currentTimeMillis() + OTP_LIFETIME_MILLIS));
        Http.json(ex, 200, map("status", "pending", "otp_status", "success", "message", "OTP sent to " + phone,
                "data", map("to", phone, "channel", "sms"), "phone", phone, "shop", body.get("shop"), "app_name", body.get("app_name")));
    }

    private void otpVerify(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        String phone = digits(str(body.get("username")));
        Otp otp = loginCodes.get(phone);
        if (otp == null || System.currentTimeMillis() >= otp.expiresAt()) {
            Http.json(ex, 404, map("status", "404", "otp_status", "not_found", "message", "No code was sent to this number"));
        } else if (!otp.matches(body.get("otp"))) {
            Http.json(ex, 200, map("status", "pending", "otp_status", "pending", "message", "Incorrect OTP"));
        } else {
            loginCodes.remove(phone);
            Http.json(ex, 200, map("status", "approved", "otp_status", "approved", "message", "OTP verified"));
        }
    }

    /** v5/otp: the "action" header says sendOTP, resendOTP or verifyOTP; the body's status tells the outcome. */
    private void otp(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        String action = String.valueOf(ex.getRequestHeaders().getFirst("action"));
        String otpId = str(body.get("otpId"));
        Otp otp = otpId == null ? null : otpCodes.get(otpId);
        long expiry = System.currentTimeMillis() + OTP_LIFETIME_MILLIS;
        if (action.equals("sendOTP")) {
            String username = str(body.get("username"));
            if (blank(username)) {
                Http.json(ex, 200, map("status", 400, "statusCode", "USERNAME_REQUIRED", "message", "Enter a mobile number"));
                return;
            }
            String id = UUID.randomUUID().toString();
            otpCodes.put(id, new Otp(username, newCode(), expiry));
            Http.json(ex, 200, map("status", 200, "statusCode", "OTP_SENT", "message", "OTP sent",
                    "data", map("isOtpSent", 1, "otpId", id, "otpLength", 6)));
        } else if (!action.equals("resendOTP") && !action.equals("verifyOTP")) {
            Http.json(ex, 400, map("status", 400, "statusCode", "UNKNOWN_ACTION", "message", "Unknown action " + action));
        } else if (otp == null) {
            Http.json(ex, 200, map("status", 404, "statusCode", "OTP_NOT_FOUND", "message", "Request a new OTP"));
        } else if (action.equals("resendOTP")) {
            otpCodes.put(otpId, new Otp(otp.username(), newCode(), expiry));
            Http.json(ex, 200, map("status", 200, "statusCode", "OTP_SENT", "message", "OTP sent again"));
        } else if (!otp.matches(body.get("otp")) || !digits(otp.username()).equals(digits(str(body.get("username"))))) {
            Http.json(ex, 200, map("status", 400, "statusCode", "OTP_INVALID", "message", "Invalid OTP"));
        } else {
            otpCodes.remove(otpId);
            Map<String, Object> customer = store.customerByPhone(otp.username());
            Http.json(ex, 200, map("status", 200, "statusCode", "OTP_VERIFIED", "message", "OTP verified",
                    "data", map("username", otp.username(), "phone", otp.username(), "emailRequired", customer == null,
                            "email", customer == null ? null : customer.get("email"),
                            "firstName", customer == null ? null : customer.get("firstName"),
                            "lastName", customer == null ? null : customer.get("lastName"),
                            "redirectUrl", blank(body.get("checkoutUrl")) ? "" : body.get("checkoutUrl"), "multipassUrl", null)));
        }
    }

    private void registration(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        String phone = str(body.get("phone"));
        if (blank(phone) || blank(body.get("email")) || blank(body.get("password"))) {
            Http.json(ex, 400, map("app_name", appName(), "phone", phone, "message", "phone, email and password are required"));
        } else if (registrations.containsKey(digits(phone))) {
            Http.json(ex, 409, map("app_name", appName(), "phone", phone, "message", "This phone number is already registered"));
        } else {
            registrations.put(digits(phone), body);
            Http.json(ex, 200, map("app_name", appName(), "phone", phone, "message", "User registered successfully"));
        }
    }

    private void passwordUpdate(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        String password = str(body.get("password"));
        Map<String, Object> customer = store.customerByEmail(str(body.get("email")));
        if (customer == null) customer = store.customerByPhone(str(body.get("phone")));
        Map<String, Object> registered = registrations.get(digits(str(body.get("phone"))));
        for (Map<String, Object> r : registrations.values()) {
            if (registered == null && str(r.get("email")).equalsIgnoreCase(str(body.get("email")))) registered = r;
        }
        if (blank(password)) {
            Http.json(ex, 400, map("message", "password is required"));
        } else if (customer == null && registered == null) {
            Http.json(ex, 404, map("message", "User not found"));
        } else {
            if (customer != null) StorefrontData.setPassword(customer, password);
            if (registered != null) registered.put("password", password);
            Http.json(ex, 200, map("message", "Password updated successfully"));
        }
    }

    private void checkEmail(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        String email = query.get("email");
        Http.json(ex, 200, map("emailExists", !blank(email) && account(null, email.trim()) != null));
    }

    private void validateZipcode(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        String zip = query.get("zipcode");
        if (blank(zip)) {
            Http.json(ex, 400, map("location_found", false, "error", "zipcode is required"));
        } else if (list(data.get("zipcodes")).contains(zip.trim())) {
            Http.json(ex, 200, map("location_found", true));
        } else {
            Http.json(ex, 200, map("location_found", false, "error", "We do not deliver to " + zip.trim()));
        }
    }

    /** The account id comes as the path's last part. */
    private void customerDelete(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        String path = ex.getRequestURI().getPath();
        String id = path.substring(path.indexOf("/api/customer-delete/") + 21).replace("/", "");
        Map<String, Object> customer = store.customerById(id);
        if (customer == null) {
            Http.json(ex, 404, map("message", "Customer not found"));
            return;
        }
        deleteRequests.add(map("customer_id", customer.get("id"), "email", customer.get("email"), "request", body));
        Http.json(ex, 200, map("message", "Customer Delete Request sent to store Owner"));
    }

    private void deviceToken(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        if (blank(body.get("device_token"))) {
            Http.json(ex, 400, map("message", "device_token is required"));
            return;
        }
        deviceTokens.removeIf(t -> body.get("device_token").equals(t.get("device_token")));
        deviceTokens.add(body);
        Http.json(ex, 200, map("message", "Device token saved"));
    }

    private void welcomeNotification(HttpExchange ex, Map<String, Object> body, Map<String, String> query) throws IOException {
        if (blank(body.get("device_token"))) {
            Http.json(ex, 400, map("message", "device_token is required"));
            return;
        }
        welcomeNotifications.add(map("device_token", body.get("device_token"), "title", "Welcome to " + appName(),
                "body", "Hello " + (blank(body.get("name")) ? "there" : body.get("name")) + ", thanks for signing up!"));
        Http.json(ex, 200, map("message", "Welcome notification sent"));
    }
}
