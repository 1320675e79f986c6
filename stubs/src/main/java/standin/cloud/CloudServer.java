package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stands in for the app's cloud server (retrofit.ApiEndpoints, UserProfileEndpoints and
 * OTAEndpoints at AuthConstants.getBaseUrl()), which can't be had here. It listens on 127.0.0.1
 * only and keeps users, tokens, devices, alarms, goals, activity and running logs, friends and
 * firmware in memory. Every call is a form POST under /powerwatch/api/v6/ and is answered with
 * HTTP 200 and {"success":1,...} (the model's fields beside it) or {"success":0,"message":code}.
 * All calls but signup, login and forgotPassword need the access token of the user in user_id,
 * read from an "Authorization: Bearer" header, an access_token header or an access_token field.
 * No mail can leave this machine, so confirmation codes and temporary passwords are printed and
 * kept for {@link #getMail(String)}. Firmware images and profile photos are served without a token
 * under /powerwatch/files/. Point the app at it with -Dpowerwatch.baseUrl=http://127.0.0.1:PORT/.
 */
public class CloudServer {

    static final String API = "/powerwatch/api/v6/";
    static final String FILES = "/powerwatch/files/";
    private static final Set<String> OPEN_CALLS = new HashSet<>(Arrays.asList("signup", "login", "forgotPassword"));
    private static final Duration TOKEN_LIFETIME = Duration.ofDays(30);

    /** One call's answer: the fields that go beside "success":1. */
    interface Handler {
        Map<String, Object> handle(Call call) throws Failure;
    }

    /** A refused call; a null code answers {"success":0} with no message. */
    static class Failure extends Exception {
        final String mCode;

        Failure(String code) {
            super(code);
            mCode = code;
        }
    }

    static class Account {
        long mId;
        String mEmail;
        String mPassword;
        String mName;
        String mGender;
        String mLanguage;
        String mPhotoUrl;
        String mFacebookId;
        String mConfirmCode;
        /** The app version last reported (version_no). */
        String mAppVersion;
        boolean mVerified;
        int mAge;
        float mHeight;
        float mWeight;
        String mHeightUnit = "cm";
        String mWeightUnit = "kg";
        String mLengthUnit = "km";
        String mCalorieUnit = "kcal";
        String mHourFormat = "24-hour";
        long mStepsGoal = 15000;
        long mCaloriesGoal = 2000;
        long mDistanceGoal = 10;
        long mSleepGoal = 480;
        long mPowerGoal = 1000;
        int mPhotoRevision;
        final Set<Long> mFriends = new TreeSet<>();
        /** Per local day: steps, metres, calories, sleep minutes. */
        final TreeMap<LocalDate, double[]> mDays = new TreeMap<>();
    }

    static class Watch {
        long mId;
        long mUserId;
        String mUuid;
        String mChipId;
        String mModelId;
        String mModelNo;
        String mVersionNo;
        float mBattery;
        final int[] mChecks = new int[4];
        long mAlarmId;
        String mAlarmTime;
        String mAlarmRepeat;
    }

    static class Run {
        long mId;
        long mUserId;
        double mMetres;
        int mSteps;
        int mCalories;
        int mPower;
        int mSeconds;
        String mStart;
        String mEnd;
        String mUploaded;
    }

    static class Firmware {
        boolean mPowerwatchX;
        String mLanguage;
        String mVersion;
        String mFileName;
    }

    private static class Token {
        long mUserId;
        Instant mIssued;
    }

    final Map<Long, Account> mAccounts = new LinkedHashMap<>();
    final Map<Long, Watch> mWatches = new LinkedHashMap<>();
    final Map<Long, Run> mRuns = new LinkedHashMap<>();
    final List<Firmware> mFirmware = new ArrayList<>();
    /** Served files by their path below /powerwatch/files/. */
    final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, Token> mTokens = new HashMap<>();
    private final Map<String, String> mMails = new HashMap<>();
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer mServer;
    private long mLastId;

    private CloudServer(int port) throws IOException {
        Logs logs = new Logs(this);
        logs.register(mRoutes);
        new Accounts(this, logs).register(mRoutes);
        new Watches(this).register(mRoutes);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /**
     * Starts a server on 127.0.0.1; port 0 picks a free port, see {@link #getPort()}.
     */
    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The value for the powerwatch.baseUrl system property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The last confirmation code or temporary password "mailed" to the address, or null.
     */
    public synchronized String getMail(String email) {
        return mMails.get(email.toLowerCase());
    }

    /**
     * The app version the account's app last reported, or null.
     */
    public synchronized String getAppVersion(String email) {
        Account account = accountByEmail(email);
        return account != null ? account.mAppVersion : null;
    }

    /**
     * Adds a firmware version to the catalogue the version check answers from. powerwatchX picks
     * the family the app asks for with powerwatchx_check=1; version is fixed width, e.g.
     * "02.14.00".
     */
    public synchronized void addFirmware(boolean powerwatchX, String language, String version, byte[] image) {
        Firmware firmware = new Firmware();
        firmware.mPowerwatchX = powerwatchX;
        firmware.mLanguage = language;
        firmware.mVersion = version;
        firmware.mFileName = (powerwatchX ? "pwx_" : "pw_") + language + "_" + version + ".bin";
        mFirmware.add(firmware);
        mFiles.put("firmware/" + firmware.mFileName, image.clone());
    }

    /**
     * Runs the server on its own: the one argument is the port (0 or none picks a free one).
     */
    public static void main(String[] args) throws IOException {
        CloudServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Cloud stand-in listening at " + server.getBaseUrl());
    }

    long nextId() {
        return ++mLastId;
    }

    String newSecret(int length, String alphabet) {
        StringBuilder secret = new StringBuilder();
        for (int i = 0; i < length; i++) {
            secret.append(alphabet.charAt(mRandom.nextInt(alphabet.length())));
        }
        return secret.toString();
    }

    String issueToken(Account account) {
        Token token = new Token();
        token.mUserId = account.mId;
        token.mIssued = Instant.now();
        String value = newSecret(32, "0123456789abcdef");
        mTokens.put(value, token);
        return value;
    }

    void mail(Account account, String what, String value) {
        mMails.put(account.mEmail.toLowerCase(), value);
        System.out.println("Cloud stand-in mail to " + account.mEmail + ": " + what + " " + value);
    }

    Account accountByEmail(String email) {
        for (Account account : mAccounts.values()) {
            if (account.mEmail.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            Handler handler = path.startsWith(API) ? mRoutes.get(path.substring(API.length())) : null;
            byte[] file = path.startsWith(FILES) ? mFiles.get(path.substring(FILES.length())) : null;
            Map<String, Object> answer = new LinkedHashMap<>();
            if (file != null) {
                body = file;
                type = path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            } else if (handler == null) {
                status = 404;
                answer.put("success", 0);
                answer.put("message", "error_not_found");
                body = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                try {
                    Call call = new Call(exchange);
                    if (!OPEN_CALLS.contains(path.substring(API.length()))) {
                        checkToken(call);
                    }
                    Map<String, Object> fields = handler.handle(call);
                    answer.put("success", 1);
                    answer.putAll(fields);
                } catch (Failure failure) {
                    answer.put("success", 0);
                    if (failure.mCode != null) {
                        answer.put("message", failure.mCode);
                    }
                }
                body = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The token must be known, younger than its lifetime and belong to the user in user_id. */
    private void checkToken(Call call) throws Failure {
        Token token = call.mToken == null ? null : mTokens.get(call.mToken);
        if (token == null || token.mIssued.plus(TOKEN_LIFETIME).isBefore(Instant.now())
                || !String.valueOf(token.mUserId).equals(call.get("user_id"))) {
            throw new Failure("error_access_token");
        }
    }
}
