// Stand-in for the servers the app calls (www.carwatch.example, www.vehicle-guard.example, imsi.simbalance.example, www.vendor.example, www.carguard.example) and for the trackers reporting to them: one in-process server on 127.0.0.1, HTTP on port 80 and HTTPS on port 443 (certificate in stubs/stand-in.p12).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every path the app calls, from stubs/data.json (read once, at the first start) and from what it
 * was sent during the run. Trackers report at POST /tracker/report (carId, lat, lng = the GPS fix,
 * speed, alarm = codes joined by ':', pointed, online = 0 or 1); the static helpers use /stub/... paths.
 */
public class StubServer {

    /** A command the app sent (carAction!sendCommand.do). */
    public static class Command {
        public final String time;
        public final int carId;
        public final String commandType;
        public final String commandName;
        public final String commandValue;

        Command(String time, int carId, String commandType, String commandName, String commandValue) {
            this.time = time;
            this.carId = carId;
            this.commandType = commandType;
            this.commandName = commandName;
            this.commandValue = commandValue;
        }

        @Override
        public String toString() {
            return "Command{carId=" + carId + ", type=" + commandType + ", name=" + commandName + ", value=" + commandValue + "}";
        }
    }

    /** It listens where the hosts file (stubs/hosts) puts this name: 127.0.0.1, port 80. */
    private static final String HOST = "www.carwatch.example";

    private static Store store;

    /**
     * Starts the server once per JVM on 127.0.0.1:80 (daemon threads); later calls do nothing, also from
     * another class loader (each Robolectric sandbox has its own copy of this class: the helpers below
     * therefore talk to the running server over HTTP).
     */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("stubserver.running") != null)
                return;
            try {
                String path = System.getProperty("stubserver.data", "stubs/data.json");
                store = new Store(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
                final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 50);
                final HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 50);
                tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
                HttpHandler handler = new HttpHandler() {
                    @Override
                    public void handle(HttpExchange ex) throws IOException {
                        serve(ex);
                    }
                };
                ThreadFactory daemons = new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }
                };
                for (HttpServer server : new HttpServer[] {s, tls}) {
                    server.createContext("/", handler);
                    server.setExecutor(Executors.newCachedThreadPool(daemons));
                }
                // The dispatcher thread takes the daemon flag of the thread that starts it.
                Thread starter = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        s.start();
                        tls.start();
                    }
                });
                starter.setDaemon(true);
                starter.start();
                starter.join();
                System.setProperty("stubserver.running", HOST);
            } catch (Exception e) {
                throw new RuntimeException("stand-in server did not start", e);
            }
        }
    }

    /** The server side of HTTPS: the key and certificate of stubs/stand-in.p12 (password "stand-in"), which the tests trust. */
    private static SSLContext tlsContext() throws Exception {
        char[] password = "stand-in".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stubserver.keystore", "stubs/stand-in.p12")))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Puts the state back to data.json's (as read at start). */
    public static void reset() {
        call("/stub/reset", "");
    }

    /** The last code texted to phone (random-code login or registration), or null. */
    public static String lastCode(String phone) {
        return JSON.parseObject(call("/stub/lastCode", "phone=" + enc(phone))).getString("result");
    }

    /** The commands received so far, oldest first. */
    public static List<Command> commands() {
        List<Command> list = new ArrayList<Command>();
        for (Object o : JSON.parseObject(call("/stub/commands", "")).getJSONArray("result")) {
            JSONObject c = (JSONObject) o;
            list.add(new Command(c.getString("time"), c.getIntValue("carId"), c.getString("commandType"),
                    c.getString("commandName"), c.getString("commandValue")));
        }
        return list;
    }

    /** The registrations accepted so far (the fields cwsAction_register was sent, plus "phone" and "time"). */
    public static List<JSONObject> registrations() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : JSON.parseObject(call("/stub/registrations", "")).getJSONArray("result"))
            list.add((JSONObject) o);
        return list;
    }

    /** Sets the version number the version file gives, until the next reset. */
    public static void setVersion(int version) {
        call("/stub/version", "v=" + version);
    }

    /** A tracker report over HTTP, as the car's tracker sends it (lat/lng: its GPS fix); returns the server's answer. */
    public static String report(int carId, double lat, double lng, int speed, String alarm) {
        return report(carId, lat, lng, speed, alarm, true);
    }

    public static String report(int carId, double lat, double lng, int speed, String alarm, boolean online) {
        return call("/tracker/report", "carId=" + carId + "&lat=" + lat + "&lng=" + lng + "&speed=" + speed
                + "&online=" + (online ? 1 : 0) + (alarm == null ? "" : "&alarm=" + enc(alarm)));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** POSTs a form to the running server (started first if needed) and returns its answer. */
    private static String call(String path, String form) {
        start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = c.getOutputStream();
            os.write(form.getBytes(StandardCharsets.UTF_8));
            os.close();
            String answer = new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
            c.disconnect();
            return answer;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in servers listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing

    private static class Req {
        String path;
        Map<String, String> params = new HashMap<String, String>();
        String sessionId;
        Store.Session session;
        String setCookie;
        boolean secure;

        String p(String name) {
            return params.get(name);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        URI uri = ex.getRequestURI();
        // "//version/..." comes in parsed as authority "version": put the path back as it was sent.
        String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null)
            raw = "//" + uri.getRawAuthority() + raw;
        r.path = raw.replaceAll("/+", "/");
        r.secure = ex instanceof HttpsExchange;
        parse(uri.getRawQuery(), r.params);
        if ("POST".equals(ex.getRequestMethod()))
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.params);
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null)
            for (String header : cookies)
                for (String part : header.split("[;,]")) {
                    part = part.trim();
                    if (part.startsWith("JSESSIONID="))
                        r.sessionId = part.substring(11).replace("\"", "");
                }

        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        try {
            Object answer;
            synchronized (store) {
                r.session = store.session(r.sessionId);
                answer = route(r);
                if (answer instanceof JSONObject)
                    answer = JSON.toJSONString(answer);
            }
            if (answer == null) {
                status = 404;
                type = "text/html;charset=UTF-8";
                answer = "<html><body><h1>404 Not Found</h1><p>" + r.path + "</p></body></html>";
            } else if (r.path.endsWith(".xml")) {
                type = "text/xml;charset=UTF-8";
            } else if (r.path.endsWith(".apk")) {
                type = "application/vnd.android.package-archive";
            } else if (r.path.endsWith(".html")) {
                type = "text/html;charset=UTF-8";
            }
            body = answer instanceof byte[] ? (byte[]) answer : ((String) answer).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain;charset=UTF-8";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (r.setCookie != null)
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.setCookie + "; Path=/");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static JSONObject res(boolean res) {
        JSONObject o = new JSONObject(true);
        o.put("res", res);
        return o;
    }

    private static JSONObject ok(Object result) {
        JSONObject o = res(true);
        o.put("result", result);
        return o;
    }

    private static JSONObject fail(String desc) {
        JSONObject o = res(false);
        o.put("desc", desc);
        return o;
    }

    private static JSONObject cws(boolean ret, String key, String value) {
        JSONObject o = new JSONObject(true);
        o.put("ret", ret);
        if (key != null)
            o.put(key, value);
        return o;
    }

    /** The request's session, made (and sent as a cookie) when it has none. */
    private static Store.Session session(Req r) {
        if (r.session == null) {
            r.sessionId = store.newSession();
            r.session = store.session(r.sessionId);
            r.setCookie = r.sessionId;
        }
        return r.session;
    }

    private static boolean loggedIn(Req r) {
        return r.session != null && r.session.account != null;
    }

    private static Object route(Req r) {
        String path = r.path;
        // Passwords, codes and registrations are taken over HTTPS only.
        if (!r.secure && (path.equals("/accountAction!login.do") || path.startsWith("/Action/cwsAction_")))
            return null;
        if (path.equals("/version/android/cheweishi.xml"))
            return versionFile();
        if (path.equals("/version/android/cheweishi.apk"))
            return apk();
        if (path.equals("/tracker/report"))
            return trackerReport(r);
        if (path.startsWith("/stub/"))
            return control(r, path.substring(6));
        if (path.equals("/Action/cwsAction_sendSms"))
            return cwsSendSms(r);
        if (path.equals("/Action/cwsAction_verifyCode"))
            return cwsVerifyCode(r);
        if (path.equals("/Action/cwsAction_register"))
            return cwsRegister(r);
        if (path.equals("/boss/getBySimNOs.do"))
            return simBalances(r);
        if (path.equals("/afterSalesBranches.html"))
            return branchesPage();
        if (path.equals("/notice/notice.html"))
            return noticePage(r);
        if (path.equals("/accountAction!login.do"))
            return login(r);
        if (path.equals("/accountAction!exit.do")) {
            if (r.sessionId != null)
                store.sessions.remove(r.sessionId);
            return res(true);
        }
        if (path.equals("/hostAction!getServerList.do")) {
            JSONObject o = res(true);
            o.put("ServerList", store.data.getJSONArray("servers"));
            return o;
        }
        if (path.equals("/smsAction!sendSms.do"))
            return smsSend(r);
        if (path.equals("/smsAction!auth.do"))
            return smsAuth(r);
        if (path.equals("/appPushAction!bound.do"))
            return pushBound(r);
        if (path.equals("/appPushAction!getAutoPush.do") || path.equals("/appPushAction!setAutoPush.do"))
            return pushState(r, path.contains("set"));
        if (!path.matches("/[A-Za-z]+Action![A-Za-z]+\\.do"))
            return null;
        if (!loggedIn(r))
            return fail("请先登录");
        if (path.equals("/accountAction!getData.do"))
            return data(r);
        if (path.equals("/carAction!getCarByID.do"))
            return carInfo(r);
        if (path.equals("/policyAction!getByCarId.do"))
            return policy(r);
        if (path.equals("/carAction!sendCommand.do"))
            return command(r);
        if (path.equals("/carAction!getLocation.do"))
            return address(r);
        if (path.equals("/carAction!getOnLineByUser.do"))
            return online(r);
        if (path.equals("/carAction!getCarMessage.do"))
            return messages(r);
        if (path.equals("/carAction!getPositionByID.do"))
            return positions(r);
        if (path.equals("/historyAction!findHistory.do"))
            return history(r);
        if (path.equals("/alarmAction!getAlarmSwitch.do"))
            return alarmSwitch(r, false);
        if (path.equals("/alarmAction!editAlarmSwitch.do"))
            return alarmSwitch(r, true);
        if (path.equals("/noticeAction!getAll.do"))
            return notices(r);
        if (path.equals("/carAction!checkVersionCode.do")) {
            JSONObject car = store.car(r.session, String.valueOf(r.p("carId")));
            if (car == null)
                return fail("车辆不存在");
            return ok(car.getString("model").equalsIgnoreCase(String.valueOf(r.p("versionCode"))));
        }
        if (path.startsWith("/offlineOrderAction!"))
            return offline(r, path.substring("/offlineOrderAction!".length(), path.length() - 3));
        return null;
    }

    // ---- www.carwatch.example

    private static Object login(Req r) {
        JSONObject account = store.accounts.get(r.p("name"));
        if (account == null || !account.getString("password").equals(r.p("password")))
            return fail("用户名或密码错误");
        session(r).account = account.getString("name");
        if (r.setCookie == null)
            r.setCookie = r.sessionId;
        return res(true);
    }

    private static Object smsSend(Req r) {
        String phone = r.p("phone");
        if (phone == null || !store.accounts.containsKey(phone))
            return fail("该手机号未开通账号");
        session(r).smsPhone = phone;
        store.sendCode(phone);
        return res(true);
    }

    private static Object smsAuth(Req r) {
        if (r.session == null || !store.useCode(r.session.smsPhone, r.p("authCode")))
            return fail("验证码错误");
        r.session.account = r.session.smsPhone;
        return res(true);
    }

    private static Object data(Req r) {
        JSONArray cars = new JSONArray();
        for (Object o : store.carsOf(r.session.account)) {
            JSONObject car = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("carId", car.getInteger("id"));
            c.put("machineNO", car.getString("machineNO"));
            c.put("carNO", car.getString("no"));
            c.put("serviceStatus", car.getInteger("serviceStatus"));
            c.put("teamId", car.getInteger("teamId"));
            cars.add(c);
        }
        JSONObject result = new JSONObject(true);
        result.put("cars", cars);
        result.put("teams", store.accounts.get(r.session.account).getJSONArray("teams"));
        return ok(result);
    }

    private static Object carInfo(Req r) {
        JSONObject car = store.car(r.session, String.valueOf(r.p("carId")));
        if (car == null)
            return fail("车辆不存在");
        JSONObject c = new JSONObject(true);
        for (String key : new String[]{"id", "no", "driver", "driverTel", "joinTime", "machineNO", "overServiceTime",
                "driverAddress", "brand", "color", "carType", "sim", "teamId"})
            c.put(key, car.get(key));
        return ok(c);
    }

    private static Object policy(Req r) {
        JSONObject car = store.car(r.session, String.valueOf(r.p("carId")));
        if (car == null)
            return fail("车辆不存在");
        if (car.getJSONObject("policy") == null)
            return fail("该车辆没有保单");
        return ok(car.getJSONObject("policy"));
    }

    private static Object command(Req r) {
        String type = r.p("commandType"), name = r.p("commandName"), value = r.p("commandValue");
        JSONObject car = store.car(r.session, String.valueOf(r.p("carId")));
        store.commands.add(new Command(Store.now(), car == null ? -1 : car.getIntValue("id"), type, name, value));
        if (car == null)
            return fail("车辆不存在");
        if (!car.getBooleanValue("online"))
            return fail("设备不在线");
        String text;
        JSONObject params = car.getJSONObject("params");
        if ("2".equals(type) && "0".equals(name)) {
            boolean arm = "1".equals(value);
            store.setStatus(car, 0, arm);
            store.setStatus(car, 1, !arm);
            text = arm ? "设防成功" : "撤防成功";
        } else if ("2".equals(type) && "1".equals(name)) {
            boolean fuelOn = "1".equals(value);
            store.setStatus(car, 7, !fuelOn);
            text = fuelOn ? "恢复油路成功" : "断油成功";
        } else if ("2".equals(type) && "2".equals(name)) {
            text = "重启成功";
        } else if ("2".equals(type) && "3".equals(name)) {
            JSONObject pos = car.getJSONObject("position");
            pos.put("gpstime", Store.now());
            text = "定位成功：" + place(pos.getDoubleValue("la"), pos.getDoubleValue("lo"));
        } else if ("1".equals(type)) {
            params.put(name, value);
            text = "参数 " + name + " 已设置为 " + value;
        } else if ("0".equals(type)) {
            text = params.containsKey(name) ? "参数 " + name + " 当前值：" + params.getString(name) : "参数 " + name + " 未设置";
        } else {
            return fail("不支持的指令");
        }
        store.reply(car.getIntValue("id"), "设备(" + car.getString("machineNO") + ") " + text);
        return res(true);
    }

    /** Name of the data file's place nearest to the point, or null when it has none. */
    private static String place(double la, double lo) {
        String best = null;
        double bestD = Double.MAX_VALUE;
        for (Object o : store.data.getJSONArray("places")) {
            JSONObject p = (JSONObject) o;
            double dla = p.getDoubleValue("la") - la;
            double dlo = (p.getDoubleValue("lo") - lo) * Math.cos(Math.toRadians(la));
            double d = dla * dla + dlo * dlo;
            if (d < bestD) {
                bestD = d;
                best = p.getString("name");
            }
        }
        return best;
    }

    private static Object address(Req r) {
        try {
            String name = place(Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng")));
            return name == null ? fail("未知地址") : ok(name);
        } catch (RuntimeException e) {
            return fail("经纬度错误");
        }
    }

    private static Object online(Req r) {
        JSONArray result = new JSONArray();
        for (Object o : store.carsOf(r.session.account)) {
            JSONObject car = (JSONObject) o;
            JSONObject on = new JSONObject(true);
            on.put("carId", car.getInteger("id"));
            on.put("online", car.getBooleanValue("online"));
            on.put("speed", car.getIntValue("speed"));
            result.add(on);
        }
        return ok(result);
    }

    private static Object messages(Req r) {
        List<String> replies = store.replies.remove(r.session.account);
        List<JSONObject> alarms = store.alarms.remove(r.session.account);
        JSONObject result = new JSONObject(true);
        result.put("respCommands", replies == null ? new ArrayList<String>() : replies);
        result.put("alarms", alarms == null ? new ArrayList<JSONObject>() : alarms);
        return ok(result);
    }

    private static Object positions(Req r) {
        JSONArray result = new JSONArray();
        for (String id : String.valueOf(r.p("carId")).split(",")) {
            JSONObject car = store.car(r.session, id);
            if (car != null)
                result.add(store.lastPosition(car));
        }
        return ok(result);
    }

    private static Object history(Req r) {
        JSONObject car = store.car(r.session, String.valueOf(r.p("carId")));
        if (car == null)
            return fail("车辆不存在");
        String start = String.valueOf(r.p("startTime")), end = String.valueOf(r.p("endTime"));
        JSONArray result = new JSONArray();
        for (Object o : car.getJSONArray("history")) {
            String t = ((JSONObject) o).getString("gpstime");
            if (t.compareTo(start) >= 0 && t.compareTo(end) <= 0)
                result.add(o);
        }
        return ok(result);
    }

    private static Object alarmSwitch(Req r, boolean edit) {
        JSONObject car = store.car(r.session, String.valueOf(r.p("carId")));
        if (car == null)
            return fail("车辆不存在");
        JSONObject alarm = car.getJSONObject("alarm");
        String[] keys = {"vibAlarm", "speedAlarm", "offAlarm", "lowAlarm"};
        if (edit) {
            Map<String, Integer> values = new HashMap<String, Integer>();
            try {
                for (String key : keys)
                    values.put(key, Integer.parseInt(r.p(key)));
            } catch (RuntimeException e) {
                return fail("参数错误");
            }
            alarm.putAll(values);
            return res(true);
        }
        JSONObject result = new JSONObject(true);
        result.put("carId", car.getInteger("id"));
        for (String key : keys)
            result.put(key, alarm.getInteger(key));
        return ok(result);
    }

    private static JSONObject notice(int id) {
        for (Object o : store.data.getJSONArray("notices"))
            if (((JSONObject) o).getIntValue("id") == id)
                return (JSONObject) o;
        return null;
    }

    private static Object notices(Req r) {
        JSONArray result = new JSONArray();
        for (Object id : store.accounts.get(r.session.account).getJSONArray("notices")) {
            JSONObject n = notice((Integer) id);
            JSONObject item = new JSONObject(true);
            item.put("id", n.getInteger("id"));
            item.put("title", n.getString("title"));
            item.put("time", n.getString("time"));
            result.add(item);
        }
        return ok(result);
    }

    private static Object pushBound(Req r) {
        String clientId = r.p("clientId");
        if (clientId == null || clientId.isEmpty())
            return fail("clientId为空");
        JSONObject client = store.pushClients.get(clientId);
        boolean autoPush = client == null || client.getBooleanValue("autoPush");
        client = new JSONObject(true);
        client.put("carIds", r.p("carIds"));
        client.put("language", r.p("language"));
        client.put("clientType", r.p("clientType"));
        client.put("autoPush", autoPush);
        store.pushClients.put(clientId, client);
        return res(true);
    }

    private static Object pushState(Req r, boolean set) {
        JSONObject client = store.pushClients.get(r.p("clientId"));
        if (client == null)
            return fail("clientId未绑定");
        if (set)
            client.put("autoPush", Boolean.parseBoolean(r.p("autoPush")));
        return ok(client.getBooleanValue("autoPush"));
    }

    private static Object offline(Req r, String action) {
        if (action.equals("query") || action.equals("add")) {
            JSONObject car = store.car(r.session, String.valueOf(r.p("carID")));
            if (car == null)
                return fail("车辆不存在");
            if (action.equals("query"))
                return ok(car.getJSONArray("instructions"));
            JSONObject ins = new JSONObject(true);
            ins.put("recordID", store.nextRecordID);
            ins.put("carID", car.getInteger("id"));
            if (!fill(ins, r))
                return fail("参数错误");
            store.nextRecordID++;
            car.getJSONArray("instructions").add(ins);
            return res(true);
        }
        if (!action.equals("edit") && !action.equals("del"))
            return null;
        for (Object c : store.carsOf(r.session.account)) {
            Iterator<Object> it = ((JSONObject) c).getJSONArray("instructions").iterator();
            while (it.hasNext()) {
                JSONObject ins = (JSONObject) it.next();
                if (!String.valueOf(ins.getInteger("recordID")).equals(r.p("recordID")))
                    continue;
                if (action.equals("del")) {
                    it.remove();
                    return res(true);
                }
                if (ins.getString("completeDt") != null && !ins.getString("completeDt").isEmpty())
                    return fail("指令已生效，不能修改");
                return fill(ins, r) ? res(true) : fail("参数错误");
            }
        }
        return fail("指令记录不存在");
    }

    private static boolean fill(JSONObject ins, Req r) {
        try {
            int type = Integer.parseInt(r.p("paramType")), times = Integer.parseInt(r.p("paramTimes"));
            ins.put("paramType", type);
            ins.put("paramTimes", times);
        } catch (RuntimeException e) {
            return false;
        }
        ins.put("paramName", r.p("paramName"));
        ins.put("paramValue", r.p("paramValue"));
        return true;
    }

    private static Object versionFile() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n  <v>" + store.version
                + "</v>\n  <name>cheweishi.apk</name>\n</update>\n";
    }

    /** A small zip made on the fly, standing in for the APK of the current version. */
    private static Object apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nCreated-By: stand-in server\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("Stand-in package for version " + store.version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- trackers

    private static Object trackerReport(Req r) {
        JSONObject car;
        double la, lo;
        int speed, pointed;
        try {
            car = store.cars.get(Integer.valueOf(r.p("carId")));
            la = Double.parseDouble(r.p("lat"));
            lo = Double.parseDouble(r.p("lng"));
            speed = r.p("speed") == null ? 0 : Integer.parseInt(r.p("speed"));
            pointed = r.p("pointed") == null ? 1 : Integer.parseInt(r.p("pointed"));
        } catch (RuntimeException e) {
            return fail("参数错误");
        }
        if (car == null)
            return fail("车辆不存在");
        return ok(store.report(car, la, lo, speed, r.p("alarm"), pointed, !"0".equals(r.p("online"))));
    }

    /** The static helpers' own paths. */
    private static Object control(Req r, String what) {
        if (what.equals("reset")) {
            store.reset();
            return res(true);
        }
        if (what.equals("version")) {
            store.version = Integer.parseInt(r.p("v"));
            return res(true);
        }
        if (what.equals("lastCode"))
            return ok(store.lastCodes.get(r.p("phone")));
        if (what.equals("commands")) {
            JSONArray list = new JSONArray();
            for (Command c : store.commands) {
                JSONObject o = new JSONObject(true);
                o.put("time", c.time);
                o.put("carId", c.carId);
                o.put("commandType", c.commandType);
                o.put("commandName", c.commandName);
                o.put("commandValue", c.commandValue);
                list.add(o);
            }
            return ok(list);
        }
        if (what.equals("registrations"))
            return ok(store.registrations);
        return null;
    }

    // ---- www.vehicle-guard.example (registration)

    private static Object cwsSendSms(Req r) {
        String number = r.p("number");
        if (number == null || !number.matches("1\\d{10}"))
            return cws(false, "msg", "手机号码格式错误");
        session(r).regPhone = number;
        store.sendCode(number);
        return cws(true, null, null);
    }

    private static Object cwsVerifyCode(Req r) {
        if (r.session == null || !store.useCode(r.session.regPhone, r.p("authCode")))
            return cws(false, "msg", "验证码错误");
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, Boolean.FALSE);
        return cws(true, "token", token);
    }

    private static Object cwsRegister(Req r) {
        Boolean used = store.tokens.get(r.p("token"));
        if (used == null)
            return cws(false, "msg", "授权码无效");
        if (used)
            return cws(false, "msg", "授权码已使用");
        String machineNO = String.valueOf(r.p("machineNO")).trim();
        for (JSONObject car : store.cars.values())
            if (machineNO.equals(car.getString("machineNO")))
                return cws(false, "msg", "设备号 " + machineNO + " 已注册");
        for (JSONObject reg : store.registrations)
            if (machineNO.equals(reg.getString("machineNO")))
                return cws(false, "msg", "设备号 " + machineNO + " 已注册");
        JSONObject reg = new JSONObject(true);
        reg.putAll(r.params);
        reg.put("machineNO", machineNO);
        reg.put("phone", r.session == null ? null : r.session.regPhone);
        reg.put("time", Store.now());
        store.registrations.add(reg);
        store.tokens.put(r.p("token"), Boolean.TRUE);
        return cws(true, null, null);
    }

    // ---- imsi.simbalance.example

    private static Object simBalances(Req r) {
        JSONArray data = new JSONArray();
        JSONObject sims = store.data.getJSONObject("sims");
        for (String phone : String.valueOf(r.p("simNOs")).split(",")) {
            JSONObject sim = sims.getJSONObject(phone.trim());
            if (sim == null)
                continue;
            JSONObject fare = new JSONObject(true);
            fare.put("phone", phone.trim());
            fare.putAll(sim);
            data.add(fare);
        }
        JSONObject o = new JSONObject(true);
        o.put("ret", 1);
        o.put("data", data);
        return o;
    }

    // ---- www.vendor.example and www.carguard.example pages

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head>\n<body><h2>"
                + title + "</h2>\n" + body + "</body></html>\n";
    }

    private static Object branchesPage() {
        StringBuilder sb = new StringBuilder("<ul>\n");
        for (Object o : store.data.getJSONArray("branches")) {
            JSONObject b = (JSONObject) o;
            sb.append("<li><b>").append(b.getString("name")).append("</b><br>").append(b.getString("address"))
                    .append("<br>电话：").append(b.getString("tel")).append("</li>\n");
        }
        return page("售后服务网点", sb.append("</ul>\n").toString());
    }

    private static Object noticePage(Req r) {
        JSONObject n;
        try {
            n = notice(Integer.parseInt(r.p("id")));
        } catch (RuntimeException e) {
            n = null;
        }
        if (n == null)
            return null;
        return page(n.getString("title"), "<p>" + n.getString("time") + "</p>\n<p>" + n.getString("content") + "</p>\n");
    }
}
