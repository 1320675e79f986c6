package standin.cloud;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud stand-in's activity and running logs: the upload of a sync and the day, week, running
 * and friend-ranking reads made from it. The watch's distance unit is not defined in the app, so
 * uploaded distances are taken as metres and answered in the user's length unit.
 */
class Logs {

    private static final DateTimeFormatter WATCH_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Activity types by their index in Account.mDays; power comes from the runs. */
    private static final List<String> DAY_TYPES = Arrays.asList("steps", "distance", "calories", "sleep");
    private static final List<String> RUN_TYPES = Arrays.asList("duration", "steps", "calories", "pace", "distance");

    private final CloudServer mServer;

    Logs(CloudServer server) {
        mServer = server;
    }

    void register(Map<String, CloudServer.Handler> routes) {
        routes.put("addActivityAndRunningLogs", this::upload);
        routes.put("getDailyActivityLog", this::days);
        routes.put("getWeeklyActivityLog", this::weeks);
        routes.put("getHourlyActivityLog", this::hours);
        routes.put("getRunningLog", this::runs);
        routes.put("deleteRunningLog", this::deleteRun);
        routes.put("getWeeklyRunningLog", this::runningWeeks);
        routes.put("getUserActivityLog", this::userActivity);
    }

    /**
     * Activity records count for the local day of "time" (UTC): the day keeps the highest display
     * totals (fields 8 to 10) and adds the sleep minutes (field 4). Each run is kept once.
     */
    private Map<String, Object> upload(Call call) throws CloudServer.Failure {
        CloudServer.Account account = mServer.mAccounts.get(call.number("user_id"));
        LocalDate day;
        try {
            day = LocalDateTime.parse(call.need("time"), WATCH_TIME).atOffset(ZoneOffset.UTC)
                    .atZoneSameInstant(call.zone()).toLocalDate();
        } catch (DateTimeParseException e) {
            throw new CloudServer.Failure("error_params");
        }
        List<String[]> activity = records(call.get("activity_data"), 10);
        List<String[]> running = records(call.get("running_data"), 7);
        for (String[] record : running) {
            if (runDay(record[5]) == null) {
                throw new CloudServer.Failure("error_params");
            }
        }
        double[] totals = account.mDays.computeIfAbsent(day, d -> new double[DAY_TYPES.size()]);
        for (String[] record : activity) {
            totals[0] = Math.max(totals[0], parse(record[7]));
            totals[1] = Math.max(totals[1], parse(record[8]));
            totals[2] = Math.max(totals[2], parse(record[9]));
            totals[3] += parse(record[3]);
        }
        for (String[] record : running) {
            if (findRun(account.mId, record[5]) != null) {
                continue;
            }
            CloudServer.Run run = new CloudServer.Run();
            run.mId = mServer.nextId();
            run.mUserId = account.mId;
            run.mMetres = parse(record[0]);
            run.mSteps = (int) parse(record[1]);
            run.mCalories = (int) parse(record[2]);
            run.mPower = (int) parse(record[3]);
            run.mSeconds = (int) parse(record[4]);
            run.mStart = record[5];
            run.mEnd = record[6];
            run.mUploaded = LocalDateTime.now(call.zone()).format(WATCH_TIME);
            mServer.mRuns.put(run.mId, run);
        }
        return new LinkedHashMap<>();
    }

    private Map<String, Object> days(Call call) throws CloudServer.Failure {
        CloudServer.Account account = mServer.mAccounts.get(call.number("user_id"));
        LocalDate today = LocalDate.now(call.zone());
        long offset = call.number("offset");
        long limit = call.number("limit");
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String type : Arrays.asList("steps", "distance", "calories", "sleep", "power")) {
            List<Object> items = new ArrayList<>();
            for (long i = offset; i < offset + limit; i++) {
                LocalDate day = today.minusDays(i);
                items.add(item(account, account, account.mLengthUnit, type, day, day, 1));
            }
            answer.put(type + "_list", items);
        }
        return answer;
    }

    /** Weeks run Monday to Sunday, week 0 being the current one; days are listed newest first. */
    private Map<String, Object> weeks(Call call) throws CloudServer.Failure {
        CloudServer.Account account = mServer.mAccounts.get(call.number("user_id"));
        String type = call.need("type");
        if (!DAY_TYPES.contains(type)) {
            throw new CloudServer.Failure("error_params");
        }
        LocalDate monday = LocalDate.now(call.zone()).with(DayOfWeek.MONDAY);
        long offset = call.number("offset");
        List<Object> weeks = new ArrayList<>();
        double firstTotal = 0;
        for (long w = offset; w < offset + call.number("limit"); w++) {
            List<Object> days = new ArrayList<>();
            double total = 0;
            double max = 0;
            for (int d = 6; d >= 0; d--) {
                LocalDate day = monday.minusWeeks(w).plusDays(d);
                Map<String, Object> item = item(account, account, account.mLengthUnit, type, day, day, 1);
                item.remove("target");
                item.put("week", w);
                days.add(item);
                total += (double) item.get("value");
                max = Math.max(max, (double) item.get("value"));
            }
            firstTotal = weeks.isEmpty() ? total : firstTotal;
            weeks.add(week(total, max, days));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", firstTotal);
        answer.put("target", target(account, type, account.mLengthUnit));
        answer.put("list", weeks);
        return answer;
    }

    /** Hourly values are not uploaded by the app, so only the day's total is known. */
    private Map<String, Object> hours(Call call) throws CloudServer.Failure {
        CloudServer.Account account = mServer.mAccounts.get(call.number("user_id"));
        LocalDate day = LocalDate.now(call.zone()).minusDays(call.number("offset"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", Math.round(value(account, "steps", day, day, account.mLengthUnit)));
        answer.put("max", 0);
        answer.put("list", new ArrayList<>());
        answer.put("target", account.mStepsGoal);
        return answer;
    }

    private Map<String, Object> runs(Call call) throws CloudServer.Failure {
        CloudServer.Account account = mServer.mAccounts.get(call.number("user_id"));
        List<CloudServer.Run> runs = runsOf(account.mId, null, null);
        runs.sort(Comparator.comparing((CloudServer.Run run) -> run.mStart).reversed());
        int from = (int) Math.min(call.number("offset"), runs.size());
        List<Object> list = new ArrayList<>();
        for (CloudServer.Run run : runs.subList(from, (int) Math.min(from + call.number("limit"), runs.size()))) {
            double distance = metresIn(run.mMetres, account.mLengthUnit);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", run.mId);
            item.put("user_id", run.mUserId);
            item.put("duration", run.mSeconds);
            item.put("distance", distance);
            item.put("pace", distance > 0 ? Math.round(run.mSeconds / distance) : 0);
            item.put("steps", run.mSteps);
            item.put("calories", run.mCalories);
            item.put("power", run.mPower);
            item.put("start_at", run.mStart);
            item.put("end_at", run.mEnd);
            item.put("created_at", run.mStart);
            item.put("updated_at", run.mUploaded);
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    private Map<String, Object> deleteRun(Call call) throws CloudServer.Failure {
        CloudServer.Run run = mServer.mRuns.get(call.number("id"));
        if (run == null || run.mUserId != call.number("user_id")) {
            throw new CloudServer.Failure("error_not_found");
        }
        mServer.mRuns.remove(run.mId);
        return new LinkedHashMap<>();
    }

    /**
     * Per day: the sum of the day's runs (pace: seconds per length unit over them all); avg is
     * that sum per run. The target is the highest week total, the graph's gauge maximum.
     */
    private Map<String, Object> runningWeeks(Call call) throws CloudServer.Failure {
        CloudServer.Account account = mServer.mAccounts.get(call.number("user_id"));
        String type = call.need("type");
        if (!RUN_TYPES.contains(type)) {
            throw new CloudServer.Failure("error_params");
        }
        LocalDate monday = LocalDate.now(call.zone()).with(DayOfWeek.MONDAY);
        long offset = call.number("offset");
        List<Object> weeks = new ArrayList<>();
        double firstTotal = 0;
        double target = 0;
        for (long w = offset; w < offset + call.number("limit"); w++) {
            List<Object> days = new ArrayList<>();
            double max = 0;
            for (int d = 6; d >= 0; d--) {
                LocalDate day = monday.minusWeeks(w).plusDays(d);
                List<CloudServer.Run> runs = runsOf(account.mId, day, day);
                double value = runValue(runs, type, account.mLengthUnit);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("value", value);
                item.put("avg", "pace".equals(type) || runs.isEmpty() ? value : value / runs.size());
                item.put("date", day.toString());
                days.add(item);
                max = Math.max(max, value);
            }
            double total = runValue(runsOf(account.mId, monday.minusWeeks(w), monday.minusWeeks(w).plusDays(6)),
                    type, account.mLengthUnit);
            firstTotal = weeks.isEmpty() ? total : firstTotal;
            target = Math.max(target, total);
            weeks.add(week(total, max, days));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", firstTotal);
        answer.put("target", target);
        answer.put("list", weeks);
        return answer;
    }

    /** The unit field carries the length unit the app shows distances in. */
    private Map<String, Object> userActivity(Call call) throws CloudServer.Failure {
        CloudServer.Account account = mServer.mAccounts.get(call.number("user_id"));
        String length = call.get("unit") != null ? call.get("unit") : account.mLengthUnit;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rank", String.valueOf(rank(account, account, call.zone())));
        answer.putAll(periods(account, account, length, call.zone()));
        return answer;
    }

    /** Lists of three items each: today, this week and this month, in the viewer's units. */
    Map<String, Object> periods(CloudServer.Account of, CloudServer.Account viewer, String length, ZoneId zone) {
        LocalDate today = LocalDate.now(zone);
        Map<String, Object> lists = new LinkedHashMap<>();
        for (String type : Arrays.asList("steps", "distance", "calories", "power")) {
            lists.put(type + "_list", Arrays.asList(
                    item(of, viewer, length, type, today, today, 1),
                    item(of, viewer, length, type, today.with(DayOfWeek.MONDAY), today, 7),
                    item(of, viewer, length, type, today.withDayOfMonth(1), today, today.lengthOfMonth())));
        }
        return lists;
    }

    /** Position by this week's steps among the owner and the owner's friends, from 1. */
    int rank(CloudServer.Account of, CloudServer.Account owner, ZoneId zone) {
        LocalDate today = LocalDate.now(zone);
        double steps = value(of, "steps", today.with(DayOfWeek.MONDAY), today, "km");
        int rank = 1;
        List<Long> circle = new ArrayList<>(owner.mFriends);
        circle.add(owner.mId);
        for (long id : circle) {
            CloudServer.Account other = mServer.mAccounts.get(id);
            if (other != null && value(other, "steps", today.with(DayOfWeek.MONDAY), today, "km") > steps) {
                rank++;
            }
        }
        return rank;
    }

    private Map<String, Object> item(CloudServer.Account of, CloudServer.Account viewer, String length, String type,
                                     LocalDate from, LocalDate to, int targetDays) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("date", from.toString());
        item.put("value", value(of, type, from, to, length));
        item.put("target", target(of, type, length) * targetDays);
        item.put("unit", "steps".equals(type) ? "steps" : "distance".equals(type) ? length
                : "calories".equals(type) ? viewer.mCalorieUnit : "sleep".equals(type) ? "min" : "pts");
        return item;
    }

    private static Map<String, Object> week(double total, double max, List<Object> days) {
        Map<String, Object> week = new LinkedHashMap<>();
        week.put("total", total);
        week.put("max", max);
        week.put("list", days);
        return week;
    }

    private double value(CloudServer.Account account, String type, LocalDate from, LocalDate to, String length) {
        if ("power".equals(type)) {
            double power = 0;
            for (CloudServer.Run run : runsOf(account.mId, from, to)) {
                power += run.mPower;
            }
            return power;
        }
        double sum = 0;
        for (double[] day : account.mDays.subMap(from, true, to, true).values()) {
            sum += day[DAY_TYPES.indexOf(type)];
        }
        return "distance".equals(type) ? metresIn(sum, length) : sum;
    }

    private static double target(CloudServer.Account account, String type, String length) {
        switch (type) {
            case "steps":
                return account.mStepsGoal;
            case "distance":
                return "mi".equals(length) ? Math.round(account.mDistanceGoal / 1.609344 * 100) / 100.0 : account.mDistanceGoal;
            case "calories":
                return account.mCaloriesGoal;
            case "sleep":
                return account.mSleepGoal;
            default:
                return account.mPowerGoal;
        }
    }

    private static double runValue(List<CloudServer.Run> runs, String type, String length) {
        double seconds = 0;
        double metres = 0;
        double steps = 0;
        double calories = 0;
        for (CloudServer.Run run : runs) {
            seconds += run.mSeconds;
            metres += run.mMetres;
            steps += run.mSteps;
            calories += run.mCalories;
        }
        double distance = metresIn(metres, length);
        switch (type) {
            case "duration":
                return seconds;
            case "steps":
                return steps;
            case "calories":
                return calories;
            case "pace":
                return distance > 0 ? Math.round(seconds / distance) : 0;
            default:
                return distance;
        }
    }

    /** The user's runs that started between the two days, all of them when from is null. */
    private List<CloudServer.Run> runsOf(long userId, LocalDate from, LocalDate to) {
        List<CloudServer.Run> runs = new ArrayList<>();
        for (CloudServer.Run run : mServer.mRuns.values()) {
            LocalDate day = runDay(run.mStart);
            if (run.mUserId == userId && (from == null || !day.isBefore(from) && !day.isAfter(to))) {
                runs.add(run);
            }
        }
        return runs;
    }

    private CloudServer.Run findRun(long userId, String start) {
        for (CloudServer.Run run : mServer.mRuns.values()) {
            if (run.mUserId == userId && run.mStart.equals(start)) {
                return run;
            }
        }
        return null;
    }

    private static LocalDate runDay(String start) {
        try {
            return LocalDateTime.parse(start, WATCH_TIME).toLocalDate();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static double metresIn(double metres, String length) {
        return Math.round(metres / ("mi".equals(length) ? 1609.344 : 1000) * 100) / 100.0;
    }

    private static List<String[]> records(String data, int fields) throws CloudServer.Failure {
        List<String[]> records = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (String record : data.split("\\|")) {
                String[] values = record.split(",");
                if (values.length < fields) {
                    throw new CloudServer.Failure("error_params");
                }
                records.add(values);
            }
        }
        return records;
    }

    private static double parse(String number) throws CloudServer.Failure {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            throw new CloudServer.Failure("error_params");
        }
    }
}
