package standin.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud stand-in's watches: pairing, firmware version, notification switches, the one alarm a
 * watch keeps, and the firmware check against the server's catalogue.
 */
class Watches {

    private static final String[] CHECKS = {"call_notification_check", "text_notification_check",
            "alarm_notification_check", "activity_goal_notification_check"};

    private final CloudServer mServer;

    Watches(CloudServer server) {
        mServer = server;
    }

    void register(Map<String, CloudServer.Handler> routes) {
        routes.put("getDeviceVersion", this::firmwareCheck);
        routes.put("addDevice", this::add);
        routes.put("updateDevice", this::update);
        routes.put("removeDevice", this::remove);
        routes.put("updateDeviceNotification", this::notifications);
        routes.put("addDeviceAlarm", this::addAlarm);
        routes.put("updateDeviceAlarm", this::updateAlarm);
    }

    /**
     * The user's watches, the given one first.
     */
    static List<Object> list(CloudServer server, long userId, CloudServer.Watch first) {
        List<Object> list = new ArrayList<>();
        for (CloudServer.Watch watch : server.mWatches.values()) {
            if (watch.mUserId == userId) {
                list.add(watch == first ? 0 : list.size(), json(watch));
            }
        }
        return list;
    }

    private static Map<String, Object> json(CloudServer.Watch watch) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", watch.mId);
        json.put("user_id", watch.mUserId);
        json.put("model_no", watch.mModelNo);
        json.put("model_id", watch.mModelId);
        json.put("uuid", watch.mUuid);
        json.put("serial_no", watch.mChipId);
        json.put("chip_id", watch.mChipId);
        json.put("battery", watch.mBattery);
        json.put("version_no", watch.mVersionNo);
        for (int i = 0; i < CHECKS.length; i++) {
            json.put(CHECKS[i], watch.mChecks[i]);
        }
        List<Object> alarms = new ArrayList<>();
        if (watch.mAlarmTime != null) {
            Map<String, Object> alarm = new LinkedHashMap<>();
            alarm.put("id", watch.mAlarmId);
            alarm.put("time", watch.mAlarmTime);
            alarm.put("repeat", watch.mAlarmRepeat);
            alarms.add(alarm);
        }
        json.put("alarm", alarms);
        return json;
    }

    private static Map<String, Object> answer(CloudServer server, long userId, CloudServer.Watch first) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list(server, userId, first));
        return answer;
    }

    private CloudServer.Watch watch(Call call, String idField) throws CloudServer.Failure {
        CloudServer.Watch watch = mServer.mWatches.get(call.number(idField));
        if (watch == null || watch.mUserId != call.number("user_id")) {
            throw new CloudServer.Failure("error_not_found");
        }
        return watch;
    }

    /**
     * Answers the newest catalogue version for the family and language asked for, or, with none,
     * the watch's own version (no update).
     */
    private Map<String, Object> firmwareCheck(Call call) throws CloudServer.Failure {
        boolean powerwatchX = "1".equals(call.get("powerwatchx_check"));
        String language = call.need("language");
        CloudServer.Firmware newest = null;
        for (CloudServer.Firmware firmware : mServer.mFirmware) {
            if (firmware.mPowerwatchX == powerwatchX && firmware.mLanguage.equalsIgnoreCase(language)
                    && (newest == null || firmware.mVersion.compareTo(newest.mVersion) > 0)) {
                newest = firmware;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (newest != null) {
            answer.put("device_version_no", newest.mVersion);
            answer.put("device_file_url", "http://" + call.mHost + CloudServer.FILES + "firmware/" + newest.mFileName);
            answer.put("device_filename", newest.mFileName);
        } else if (call.get("device_id") != null) {
            answer.put("device_version_no", watch(call, "device_id").mVersionNo);
        } else {
            answer.put("device_version_no", call.get("version_no") != null ? call.get("version_no") : "00.00.00");
        }
        return answer;
    }

    /** Pairing again with the same watch (uuid) updates its record. */
    private Map<String, Object> add(Call call) throws CloudServer.Failure {
        long userId = call.number("user_id");
        String uuid = call.need("uuid");
        CloudServer.Watch watch = null;
        for (CloudServer.Watch known : mServer.mWatches.values()) {
            if (known.mUserId == userId && known.mUuid.equals(uuid)) {
                watch = known;
            }
        }
        if (watch == null) {
            watch = new CloudServer.Watch();
            watch.mId = mServer.nextId();
            watch.mUserId = userId;
            watch.mUuid = uuid;
            mServer.mWatches.put(watch.mId, watch);
        }
        watch.mChipId = call.need("chip_id");
        watch.mVersionNo = call.need("version_no");
        watch.mBattery = (float) call.decimal("battery");
        watch.mModelId = call.get("model_id");
        watch.mModelNo = call.get("model_no");
        return answer(mServer, userId, watch);
    }

    private Map<String, Object> update(Call call) throws CloudServer.Failure {
        CloudServer.Watch watch = watch(call, "id");
        watch.mVersionNo = call.need("version_no");
        return answer(mServer, watch.mUserId, watch);
    }

    private Map<String, Object> remove(Call call) throws CloudServer.Failure {
        mServer.mWatches.remove(watch(call, "id").mId);
        return new LinkedHashMap<>();
    }

    private Map<String, Object> notifications(Call call) throws CloudServer.Failure {
        CloudServer.Watch watch = watch(call, "id");
        for (int i = 0; i < CHECKS.length; i++) {
            if (call.get(CHECKS[i]) != null) {
                watch.mChecks[i] = "1".equals(call.get(CHECKS[i])) ? 1 : 0;
            }
        }
        return new LinkedHashMap<>();
    }

    /** A watch keeps one alarm; adding replaces it. */
    private Map<String, Object> addAlarm(Call call) throws CloudServer.Failure {
        CloudServer.Watch watch = watch(call, "device_id");
        watch.mAlarmId = mServer.nextId();
        watch.mAlarmTime = call.need("time");
        watch.mAlarmRepeat = call.get("repeat") != null ? call.get("repeat") : "";
        return answer(mServer, watch.mUserId, watch);
    }

    /** The id field carries the alarm's id; disabled_check=1 deletes the alarm. */
    private Map<String, Object> updateAlarm(Call call) throws CloudServer.Failure {
        long alarmId = call.number("id");
        for (CloudServer.Watch watch : mServer.mWatches.values()) {
            if (watch.mUserId == call.number("user_id") && watch.mAlarmTime != null && watch.mAlarmId == alarmId) {
                if ("1".equals(call.get("disabled_check"))) {
                    watch.mAlarmTime = null;
                } else {
                    watch.mAlarmTime = call.get("time") != null ? call.get("time") : watch.mAlarmTime;
                    watch.mAlarmRepeat = call.get("repeat") != null ? call.get("repeat") : watch.mAlarmRepeat;
                }
                return new LinkedHashMap<>();
            }
        }
        throw new CloudServer.Failure("error_not_found");
    }
}
