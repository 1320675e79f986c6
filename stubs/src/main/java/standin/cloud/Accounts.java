package standin.cloud;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud stand-in's accounts: sign-up with a mailed confirmation code, login by password or
 * Facebook id, profile, units, hour format, goals, password, and friends.
 */
class Accounts {

    private final CloudServer mServer;
    private final Logs mLogs;

    Accounts(CloudServer server, Logs logs) {
        mServer = server;
        mLogs = logs;
    }

    void register(Map<String, CloudServer.Handler> routes) {
        routes.put("signup", this::signUp);
        routes.put("login", this::login);
        routes.put("forgotPassword", this::forgotPassword);
        routes.put("resendEmail", this::resendEmail);
        routes.put("confirmEmail", this::confirmEmail);
        routes.put("updateUser", this::updateUser);
        routes.put("updateUserUnit", this::updateUnits);
        routes.put("changePassword", this::changePassword);
        routes.put("updateUserHourClock", this::updateHourClock);
        routes.put("updateUserGoal", this::updateGoals);
        routes.put("getFriendList", this::friends);
        routes.put("getFacebookFriendList", this::facebookFriends);
        routes.put("addFriend", this::addFriend);
        routes.put("removeFriend", this::removeFriend);
    }

    private CloudServer.Account account(Call call) throws CloudServer.Failure {
        return mServer.mAccounts.get(call.number("user_id"));
    }

    private Map<String, Object> signUp(Call call) throws CloudServer.Failure {
        String email = call.need("email");
        if (mServer.accountByEmail(email) != null) {
            throw new CloudServer.Failure("error_email_used");
        }
        CloudServer.Account account = new CloudServer.Account();
        account.mId = mServer.nextId();
        account.mEmail = email;
        account.mPassword = call.need("password");
        account.mName = call.need("name");
        account.mLanguage = call.get("language") != null ? call.get("language") : "en";
        account.mFacebookId = call.get("facebook_id");
        account.mPhotoUrl = call.get("photo_url");
        account.mAppVersion = call.get("version_no");
        mServer.mAccounts.put(account.mId, account);
        sendCode(account);
        return user(account, mServer.issueToken(account), call.zone());
    }

    /** A Facebook login with no account answers {"success":0} without a message. */
    private Map<String, Object> login(Call call) throws CloudServer.Failure {
        CloudServer.Account account = null;
        if ("facebook".equals(call.get("login_type"))) {
            String facebookId = call.get("facebook_id");
            for (CloudServer.Account known : mServer.mAccounts.values()) {
                if (facebookId != null && facebookId.equals(known.mFacebookId)) {
                    account = known;
                }
            }
            account = account != null ? account : mServer.accountByEmail(call.get("email"));
            if (account == null) {
                throw new CloudServer.Failure(null);
            }
            account.mFacebookId = facebookId != null ? facebookId : account.mFacebookId;
        } else {
            account = mServer.accountByEmail(call.need("email"));
            if (account == null || !account.mPassword.equals(call.need("password"))) {
                throw new CloudServer.Failure("error_login");
            }
            account.mLanguage = call.get("language") != null ? call.get("language") : account.mLanguage;
            account.mAppVersion = call.get("version_no");
        }
        return user(account, mServer.issueToken(account), call.zone());
    }

    /** Mails a temporary password, as the app has no screen for a reset code. */
    private Map<String, Object> forgotPassword(Call call) throws CloudServer.Failure {
        CloudServer.Account account = mServer.accountByEmail(call.need("email"));
        if (account == null) {
            throw new CloudServer.Failure("error_email_not_found");
        }
        account.mPassword = mServer.newSecret(8, "abcdefghjkmnpqrstuvwxyz23456789");
        mServer.mail(account, "temporary password", account.mPassword);
        return new LinkedHashMap<>();
    }

    private Map<String, Object> resendEmail(Call call) throws CloudServer.Failure {
        sendCode(account(call));
        return new LinkedHashMap<>();
    }

    /** A new code, never the last one, so a resend leaves the earlier mail stale. */
    private void sendCode(CloudServer.Account account) {
        String last = account.mConfirmCode;
        do {
            account.mConfirmCode = mServer.newSecret(4, "0123456789");
        } while (account.mConfirmCode.equals(last));
        mServer.mail(account, "confirmation code", account.mConfirmCode);
    }

    private Map<String, Object> confirmEmail(Call call) throws CloudServer.Failure {
        CloudServer.Account account = account(call);
        if (!call.need("code").equals(account.mConfirmCode)) {
            throw new CloudServer.Failure("error_code");
        }
        account.mVerified = true;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("email_confirm_check", 1);
        return answer;
    }

    /** Form fields update what they carry; a multipart call carries the photo. */
    private Map<String, Object> updateUser(Call call) throws CloudServer.Failure {
        CloudServer.Account account = account(call);
        for (byte[] photo : call.mFiles.values()) {
            account.mPhotoRevision++;
            String file = "photos/" + account.mId + "-" + account.mPhotoRevision + ".jpg";
            mServer.mFiles.put(file, photo);
            account.mPhotoUrl = "http://" + call.mHost + CloudServer.FILES + file;
        }
        account.mAge = call.get("age") != null ? (int) call.number("age") : account.mAge;
        account.mWeight = call.get("weight") != null ? (float) call.decimal("weight") : account.mWeight;
        account.mHeight = call.get("height") != null ? (float) call.decimal("height") : account.mHeight;
        account.mGender = call.get("gender") != null ? call.get("gender") : account.mGender;
        account.mName = call.get("name") != null ? call.get("name") : account.mName;
        account.mLanguage = call.get("language") != null ? call.get("language") : account.mLanguage;
        account.mAppVersion = call.get("version_no") != null ? call.get("version_no") : account.mAppVersion;
        return user(account, call.mToken, call.zone());
    }

    private Map<String, Object> updateUnits(Call call) throws CloudServer.Failure {
        CloudServer.Account account = account(call);
        account.mHeightUnit = call.get("height") != null ? call.get("height") : account.mHeightUnit;
        account.mWeightUnit = call.get("weight") != null ? call.get("weight") : account.mWeightUnit;
        account.mLengthUnit = call.get("length") != null ? call.get("length") : account.mLengthUnit;
        account.mCalorieUnit = call.get("calorie") != null ? call.get("calorie") : account.mCalorieUnit;
        return new LinkedHashMap<>();
    }

    private Map<String, Object> changePassword(Call call) throws CloudServer.Failure {
        CloudServer.Account account = account(call);
        if (!account.mPassword.equals(call.need("old_password"))) {
            throw new CloudServer.Failure("error_old_password_not_match");
        }
        account.mPassword = call.need("new_password");
        return new LinkedHashMap<>();
    }

    private Map<String, Object> updateHourClock(Call call) throws CloudServer.Failure {
        account(call).mHourFormat = call.need("value");
        return new LinkedHashMap<>();
    }

    /** Goals are whole numbers; distance is in kilometres. */
    private Map<String, Object> updateGoals(Call call) throws CloudServer.Failure {
        CloudServer.Account account = account(call);
        account.mStepsGoal = call.get("steps") != null ? call.number("steps") : account.mStepsGoal;
        account.mCaloriesGoal = call.get("calories") != null ? call.number("calories") : account.mCaloriesGoal;
        account.mDistanceGoal = call.get("distance") != null ? call.number("distance") : account.mDistanceGoal;
        return new LinkedHashMap<>();
    }

    private Map<String, Object> friends(Call call) throws CloudServer.Failure {
        CloudServer.Account account = account(call);
        List<Object> list = new ArrayList<>();
        for (long id : account.mFriends) {
            list.add(friend(mServer.mAccounts.get(id), account, call.zone()));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    /** The registered users among the caller's Facebook friends. */
    private Map<String, Object> facebookFriends(Call call) throws CloudServer.Failure {
        CloudServer.Account account = account(call);
        List<String> ids = Arrays.asList(call.get("facebook_ids") != null ? call.get("facebook_ids").split(",") : new String[0]);
        List<Object> list = new ArrayList<>();
        for (CloudServer.Account other : mServer.mAccounts.values()) {
            if (other != account && other.mFacebookId != null && ids.contains(other.mFacebookId)) {
                list.add(friend(other, account, call.zone()));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    /** Friendship is mutual and needs no request. */
    private Map<String, Object> addFriend(Call call) throws CloudServer.Failure {
        CloudServer.Account account = account(call);
        CloudServer.Account friend = mServer.mAccounts.get(call.number("friend_id"));
        if (friend == null || friend == account) {
            throw new CloudServer.Failure("error_not_found");
        }
        account.mFriends.add(friend.mId);
        friend.mFriends.add(account.mId);
        return new LinkedHashMap<>();
    }

    private Map<String, Object> removeFriend(Call call) throws CloudServer.Failure {
        CloudServer.Account account = account(call);
        long friendId = call.number("friend_id");
        if (!account.mFriends.remove(friendId)) {
            throw new CloudServer.Failure("error_not_found");
        }
        mServer.mAccounts.get(friendId).mFriends.remove(account.mId);
        return new LinkedHashMap<>();
    }

    private Map<String, Object> friend(CloudServer.Account friend, CloudServer.Account viewer, ZoneId zone) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", friend.mId);
        json.put("name", friend.mName);
        json.put("gender", friend.mGender);
        json.put("photo_url", friend.mPhotoUrl);
        json.put("rank", String.valueOf(mLogs.rank(friend, viewer, zone)));
        json.put("request_check", 0);
        json.put("friend_check", viewer.mFriends.contains(friend.mId) ? 1 : 0);
        json.putAll(mLogs.periods(friend, viewer, viewer.mLengthUnit, zone));
        return json;
    }

    private Map<String, Object> user(CloudServer.Account account, String token, ZoneId zone) {
        Map<String, Object> units = new LinkedHashMap<>();
        units.put("user_id", account.mId);
        units.put("weight", account.mWeightUnit);
        units.put("height", account.mHeightUnit);
        units.put("calorie", account.mCalorieUnit);
        units.put("temperature", "cm".equals(account.mHeightUnit) && "kg".equals(account.mWeightUnit) ? "\u00b0C" : "\u00b0F");
        units.put("length", account.mLengthUnit);
        Map<String, Object> hourClock = new LinkedHashMap<>();
        hourClock.put("user_id", account.mId);
        hourClock.put("value", account.mHourFormat);
        Map<String, Object> goals = new LinkedHashMap<>();
        goals.put("user_id", account.mId);
        goals.put("steps", account.mStepsGoal);
        goals.put("distance", account.mDistanceGoal);
        goals.put("calories", account.mCaloriesGoal);
        goals.put("sleep", account.mSleepGoal);
        goals.put("power", account.mPowerGoal);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", account.mId);
        json.put("name", account.mName);
        json.put("email", account.mEmail);
        json.put("gender", account.mGender);
        json.put("age", account.mAge);
        json.put("height", account.mHeight);
        json.put("weight", account.mWeight);
        json.put("rank", mLogs.rank(account, account, zone));
        json.put("language", account.mLanguage);
        json.put("photo_url", account.mPhotoUrl);
        json.put("unit_info", units);
        json.put("hour_clock_info", hourClock);
        json.put("goal_info", goals);
        json.put("email_confirm_check", account.mVerified ? 1 : 0);
        json.put("device_list", Watches.list(mServer, account.mId, null));
        json.put("access_token", token);
        return json;
    }
}
