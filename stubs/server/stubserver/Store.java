// Stand-in for the app's servers: the state they keep (accounts, sessions, cars, SMS codes, pushes, registrations), built from stubs/data.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Everything the stand-in servers remember; every method runs under the store's lock. */
class Store {

    /** A login session, found by its JSESSIONID cookie. */
    static class Session {
        String account;   // logged-in account name, null before login
        String smsPhone;  // phone of the last random-code request (smsAction!sendSms)
        String regPhone;  // phone of the last registration code request (cwsAction_sendSms)
    }

    private final String dataText;
    private final Random random = new Random();

    JSONObject data;
    int version;
    final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
    final Map<Integer, JSONObject> cars = new LinkedHashMap<Integer, JSONObject>();
    final Map<Integer, String> owners = new HashMap<Integer, String>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final Map<String, String> lastCodes = new HashMap<String, String>();
    final Map<String, String> pendingCodes = new HashMap<String, String>();
    final Map<String, List<String>> replies = new HashMap<String, List<String>>();
    final Map<String, List<JSONObject>> alarms = new HashMap<String, List<JSONObject>>();
    final Map<String, JSONObject> pushClients = new HashMap<String, JSONObject>();
    final Map<String, Boolean> tokens = new HashMap<String, Boolean>(); // token -> used
    final List<JSONObject> registrations = new ArrayList<JSONObject>();
    final List<StubServer.Command> commands = new ArrayList<StubServer.Command>();
    int nextRecordID;

    Store(String dataText) {
        this.dataText = dataText;
        reset();
    }

    /** Back to data.json's state, with "HH:mm:ss" times taken as today. */
    synchronized void reset() {
        data = JSON.parseObject(dataText);
        version = data.getIntValue("version");
        accounts.clear();
        cars.clear();
        owners.clear();
        sessions.clear();
        lastCodes.clear();
        pendingCodes.clear();
        replies.clear();
        alarms.clear();
        pushClients.clear();
        tokens.clear();
        registrations.clear();
        commands.clear();
        nextRecordID = 1;
        long now = System.currentTimeMillis();
        for (Object a : data.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) a;
            accounts.put(account.getString("name"), account);
            for (Object c : account.getJSONArray("cars")) {
                JSONObject car = (JSONObject) c;
                cars.put(car.getInteger("id"), car);
                owners.put(car.getInteger("id"), account.getString("name"));
                car.put("parkedSince", now - car.getLongValue("stopTime") * 1000);
                JSONObject pos = car.getJSONObject("position");
                pos.put("gpstime", time(pos.getString("gpstime")));
                pos.put("acode", "0");
                JSONArray history = new JSONArray();
                for (Object h : car.getJSONArray("history")) {
                    JSONObject point = (JSONObject) h;
                    history.add(position(car, point.getDoubleValue("la"), point.getDoubleValue("lo"),
                            time(point.getString("time")), "0", 1, 0));
                }
                car.put("history", history);
                for (Object i : car.getJSONArray("instructions")) {
                    JSONObject ins = (JSONObject) i;
                    ins.put("carID", car.getInteger("id"));
                    nextRecordID = Math.max(nextRecordID, ins.getIntValue("recordID") + 1);
                }
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "HH:mm:ss" is today at that time, "-5m" / "-2h" / "-3d" that long ago; a full date-time stays as it is. */
    static String time(String t) {
        if (t.startsWith("-")) {
            long n = Long.parseLong(t.substring(1, t.length() - 1));
            long unit = t.endsWith("d") ? 86400000L : t.endsWith("h") ? 3600000L : 60000L;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - n * unit));
        }
        if (t.length() == 8)
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + t;
        return t;
    }

    private static double round(double d) {
        return Math.round(d * 1000000) / 1000000.0;
    }

    /** Status code "N:s1:..:sN", the statuses being indexes of the app's CAR_STATUS. */
    static String scode(JSONObject car) {
        JSONArray statuses = car.getJSONArray("statuses");
        StringBuilder sb = new StringBuilder().append(statuses.size());
        for (Object s : statuses)
            sb.append(':').append(s);
        return sb.toString();
    }

    private JSONObject position(JSONObject car, double la, double lo, String gpstime, String acode, int pointed, int stopTime) {
        JSONObject offset = data.getJSONObject("mapOffset");
        JSONObject p = new JSONObject(true);
        p.put("carId", car.getInteger("id"));
        p.put("la", la);
        p.put("lo", lo);
        p.put("lat", round(la + offset.getDoubleValue("lat")));
        p.put("lng", round(lo + offset.getDoubleValue("lng")));
        p.put("gpstime", gpstime);
        p.put("scode", scode(car));
        p.put("acode", acode);
        p.put("pointed", pointed);
        p.put("stopTime", stopTime);
        return p;
    }

    /** The car's last position as the app's Position bean reads it. */
    JSONObject lastPosition(JSONObject car) {
        JSONObject pos = car.getJSONObject("position");
        int stopTime = car.getIntValue("speed") > 0 ? 0
                : (int) ((System.currentTimeMillis() - car.getLongValue("parkedSince")) / 1000);
        return position(car, pos.getDoubleValue("la"), pos.getDoubleValue("lo"), pos.getString("gpstime"),
                pos.getString("acode"), pos.getIntValue("pointed"), stopTime);
    }

    // ---- sessions, SMS codes

    Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    String newSession() {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(id, new Session());
        return id;
    }

    /** The stand-in's SMS: a new 6-digit code for the phone, printed to stdout. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(phone, code);
        pendingCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** True if code is the last one sent to phone and not used yet; it is used up then. */
    boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(pendingCodes.get(phone)))
            return false;
        pendingCodes.remove(phone);
        return true;
    }

    // ---- cars of an account

    /** The account's car with that id, or null. */
    JSONObject car(Session s, String carId) {
        try {
            JSONObject car = cars.get(Integer.valueOf(carId.trim()));
            if (car != null && s.account.equals(owners.get(car.getInteger("id"))))
                return car;
        } catch (RuntimeException e) {
            // not a number
        }
        return null;
    }

    JSONArray carsOf(String account) {
        return accounts.get(account).getJSONArray("cars");
    }

    void reply(int carId, String text) {
        String owner = owners.get(carId);
        if (!replies.containsKey(owner))
            replies.put(owner, new ArrayList<String>());
        replies.get(owner).add(text);
    }

    void setStatus(JSONObject car, int status, boolean on) {
        JSONArray statuses = car.getJSONArray("statuses");
        statuses.remove(Integer.valueOf(status));
        if (on) {
            statuses.add(status);
            List<Integer> sorted = new ArrayList<Integer>();
            for (Object o : statuses)
                sorted.add((Integer) o);
            java.util.Collections.sort(sorted);
            statuses.clear();
            statuses.addAll(sorted);
        }
    }

    /** Which alarm switch lets an alarm code through (app's ALARM_ARRAY index), or null for none. */
    static String switchOf(String code) {
        if ("5".equals(code)) return "vibAlarm";
        if ("4".equals(code)) return "offAlarm";
        if ("0".equals(code)) return "lowAlarm";
        if ("11".equals(code)) return "speedAlarm";
        return null;
    }

    /** A tracker's report: moves the car, adds to its history, queues the alarms its switches let through. */
    JSONObject report(JSONObject car, double la, double lo, int speed, String alarm, int pointed, boolean online) {
        int carId = car.getInteger("id");
        String t = now();
        car.put("online", online);
        if (speed > 0 && car.getIntValue("speed") == 0)
            setStatus(car, 4, true);
        if (speed == 0 && car.getIntValue("speed") > 0) {
            setStatus(car, 4, false);
            car.put("parkedSince", System.currentTimeMillis());
        }
        car.put("speed", speed);
        StringBuilder acode = new StringBuilder("0");
        List<String> passed = new ArrayList<String>();
        if (alarm != null && alarm.length() > 0) {
            String[] codes = alarm.split(":");
            acode = new StringBuilder(String.valueOf(codes.length));
            for (String code : codes) {
                acode.append(':').append(code);
                String sw = switchOf(code.split(",")[0]);
                if (sw == null || car.getJSONObject("alarm").getIntValue(sw) == 1)
                    passed.add(code);
            }
        }
        JSONObject pos = car.getJSONObject("position");
        pos.put("la", la);
        pos.put("lo", lo);
        pos.put("gpstime", t);
        pos.put("pointed", pointed);
        pos.put("acode", acode.toString());
        JSONObject p = lastPosition(car);
        car.getJSONArray("history").add(p);
        if (!passed.isEmpty()) {
            StringBuilder a = new StringBuilder().append(passed.size());
            for (String code : passed)
                a.append(':').append(code);
            JSONObject alarmPos = (JSONObject) p.clone();
            alarmPos.put("acode", a.toString());
            String owner = owners.get(carId);
            if (!alarms.containsKey(owner))
                alarms.put(owner, new ArrayList<JSONObject>());
            alarms.get(owner).add(alarmPos);
        }
        // The tracker takes its waiting offline instructions when it reports.
        for (Object o : car.getJSONArray("instructions")) {
            JSONObject ins = (JSONObject) o;
            if (ins.getString("completeDt") == null || ins.getString("completeDt").isEmpty()) {
                String name = ins.getString("paramName");
                int ret = 1;
                if (ins.getIntValue("paramType") == 1) {
                    if (car.getJSONObject("params").containsKey(name))
                        ins.put("paramValue", car.getJSONObject("params").getString(name));
                    else
                        ret = 0;
                } else {
                    car.getJSONObject("params").put(name, ins.getString("paramValue"));
                }
                ins.put("completeDt", t);
                ins.put("paramRet", ret);
            }
        }
        return p;
    }
}
