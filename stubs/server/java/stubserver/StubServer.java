/*
 * Stand-in for the app's backend, which cannot be reached here. It answers the app's form POSTs to
 * /api/v100/request (every host of the app is rewritten to this server) for all 47 cmds, keeping
 * users, companies, vehicles, reminders, sub-accounts and uploaded images in memory, and serves the
 * uploaded files at GET /upload/<filepath>. The request token signature is not checked. SMS cannot
 * be sent: codes and reminder texts are printed to System.out instead.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Reminder types in the order of the home tiles; confid = index + 1, date field = h/f + CONF_FIELDS. */
    private static final String[] CONF_NAMES = {"行驶证", "营运证", "商业险", "交强险", "挂靠费用"};
    private static final String[] CONF_FIELDS = {"vehicleExpireDate", "licenseExpireDate", "vciExplreDate", "tciExplreDate", "chargeExplreDate"};
    private static final String[] STATES = {"未年审", "正常挂靠", "欠费", "违章未处理", "逾期"};
    private static final String[] SEXES = {"保密", "男", "女"};
    private static final String[] HALF_ID = {"headid", "footid"};
    /** carlists date filters: param prefix (with _start/_end), then the h/f field suffix. */
    private static final String[] FILTERS = {"vehicleExpireDate", "vehicleExpireDate", "licenseExpireDate", "licenseExpireDate",
            "hangDate", "attachedDate", "regDate", "regDate", "moneyDate", "chargeDate", "chargeExplreDate", "chargeExplreDate",
            "tciDate", "tciDate", "tciExplreDate", "tciExplreDate", "vciDate", "vciDate", "vciExplreDate", "vciExplreDate"};
    private static final String[] HEAD_KEYS = ("hcardNum hframeNum hcarType hlabelModel hengineNum hcolor hcolor1 hcolor2"
            + " hexteriorLong hexteriorWide hexteriorHigh hboxLong hboxWide hboxHigh hdrive htwoMaintain hfeeTotal hregDate"
            + " hvehicleExpireDate hlicenseExpireDate hattachedFee htrialFee hentrustFee hgpsFee hsafeFee hotherFee hattachedDate"
            + " hchargeDate hchargeExplreDate hattachednote hheadCarNote headstate hvciDate hvciExplreDate hvciFee hvciCompany"
            + " hvciAgency hvciThree hvciCar hvciDrive hvciPassenger hvciPassengerPeople hvciUnClause htciDate htciExplreDate"
            + " htciFee hshipTax htciCompany htciAgency hsafeNote hheadmore_urls hheadmore_names").split(" ");
    private static final String[] FOOT_KEYS = ("fcardNum fframeNum fcarType flabelModel fregDate fvehicleExpireDate"
            + " flicenseExpireDate fcolor fcolor1 fcolor2 ftwoMaintain fvciUnClause ffeeTotal fexteriorLong fexteriorWide"
            + " fexteriorHigh fboxLong fboxWide fboxHigh fattachedFee ftrialFee fentrustFee fgpsFee fsafeFee fotherFee"
            + " fattachedDate fchargeDate fchargeExplreDate fattachednote footstate fvciDate fvciExplreDate fvciFee fvciCompany"
            + " fvciAgency fvciThree fvciCar fvciGoods fsafeNote ffootmore_urls ffootmore_names").split(" ");
    private static final String[] USER_KEYS = ("number principal realName telephone telephone2 region address cardId"
            + " driverName driverNum certificateNum note usermore_urls usermore_names").split(" ");
    private static final String[] KEYWORD_KEYS = {"hcardNum", "fcardNum", "hframeNum", "fframeNum", "realName", "telephone", "number"};
    private static final List<String> PUBLIC = Arrays.asList("init", "codeget", "userreg", "userlogin", "userbackpwd", "userlogout",
            "carColor", "carType", "carDrive", "carSafe", "cascadeCity", "adminabout", "adminusernotice", "adminagreement");
    private static final Pattern PART_KEY = Pattern.compile("(head|foot|user)\\[(.+)\\]");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject data;

    private int nextId = 1;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Company> companies = new ArrayList<>();
    /** Vehicle records: the flat head/foot/user keys plus ownerid, headid, footid ("0" = absent), companyid, create_time. */
    private final List<Map<String, String>> cars = new ArrayList<>();
    private final Map<String, Remind> reminds = new HashMap<>();
    /** Sent reminder SMS: {companyid, owner user id}. */
    private final List<int[]> smsLog = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    static class User {
        int id;
        String mobile, password, realname, sex = "0", avatar = "", created, expires;
        User parent;
        int[] confDays = {30, 30, 30, 30, 30};
        int[] confState = {1, 1, 1, 1, 1};
        String rules;

        User owner() {
            return parent == null ? this : parent;
        }
    }

    static class Company {
        int id;
        User owner;
        String name, telephone;
    }

    /** Reminder of one type for one half of a vehicle; a new date starts it afresh. */
    static class Remind {
        int id, half, type, state = 1, sms;
        String ownerid, date;
    }

    static class Fail extends RuntimeException {
        final int ret;

        Fail(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    private StubServer(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v100/request", this::api);
        server.createContext("/upload/", this::upload);
        server.setExecutor(executor);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last verification code made by codeget for this mobile. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        List<String> names = new ArrayList<>();
        List<byte[]> files = new ArrayList<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        form(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(body.toByteArray(), type, p, names, files);
        } else {
            form(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msgid", p.get("msgid"));
        synchronized (this) {
            try {
                Object[] r = dispatch(p, names, files);
                out.put("ret", 0);
                out.put("msg", r[0]);
                out.put("data", r[1]);
            } catch (Fail f) {
                out.put("ret", f.ret);
                out.put("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out.put("ret", 1);
                out.put("msg", "服务器错误");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/upload/".length());
        byte[] file;
        synchronized (this) {
            file = uploads.get(path);
        }
        if (file == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(path);
            // A "Range: bytes=from-[to]" request (downloaders ask for one) gets that part, as a file server answers.
            Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            if (range.matches() && Integer.parseInt(range.group(1)) < file.length) {
                int from = Integer.parseInt(range.group(1));
                int to = range.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(range.group(2)), file.length - 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
                send(ex, 206, type == null ? "application/octet-stream" : type, Arrays.copyOfRange(file, from, to + 1));
                return;
            }
            send(ex, 200, type == null ? "application/octet-stream" : type, file);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            p.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- commands

    private Object[] dispatch(Map<String, String> p, List<String> names, List<byte[]> files) {
        String cmd = String.valueOf(p.get("cmd"));
        User me = sessions.get(p.get("usertoken"));
        if (me == null && !PUBLIC.contains(cmd)) throw new Fail(-10, "登录已失效,请重新登录");
        if (me != null && me.parent != null && !allowed(me, cmd)) throw new Fail(60, "您没有此操作的权限");
        User owner = me == null ? null : me.owner();
        switch (cmd) {
            case "init": {
                String base = baseUrl();
                Map<String, Object> d = obj("android_must_update", "0", "android_version_code", str(p.get("versioncode")),
                        "android_last_version", "", "android_update_url", "", "iphone_version_code", "", "iphone_must_update", "0",
                        "iphone_last_version", "", "iphone_update_url", "", "start_record", "0", "pagesize", "20",
                        "start_date", "", "end_date", "", "start_img", "", "web_service", base + "/", "upload_path", base + "/upload/",
                        "default_sms_code", "", "api_service", base + "/api/v100/request",
                        "service_phone", data.get("service_phone").getAsString(), "update_title", "", "update_describe", "");
                return ok(d);
            }
            case "codeget": {
                String mobile = need(p, "mobile", "请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": " + code);
                return ok("验证码已发送", null);
            }
            case "userreg": {
                String mobile = need(p, "mobile", "请输入手机号");
                if (findUser(mobile) != null) throw new Fail(1, "该手机号已注册");
                checkCode(mobile, p.get("code"));
                newUser(mobile, need(p, "password", "请输入密码"), "", null);
                return ok("注册成功", null);
            }
            case "userlogin": {
                User u = findUser(p.get("username"));
                if (u == null) throw new Fail(100, "此用户不存在,请注册");
                if (!u.password.equals(p.get("password"))) throw new Fail(1, "密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, u);
                List<Object> list = new ArrayList<>();
                list.add(obj("companyid", -100, "companyName", "全部公司", "telephone", ""));
                for (Company c : companiesOf(u.owner())) {
                    list.add(obj("companyid", c.id, "companyName", c.name, "telephone", c.telephone));
                }
                return ok("登录成功", obj("usertoken", token, "userid", u.id, "realname", u.realname, "mobile", u.mobile, "company", list));
            }
            case "userlogout":
                sessions.remove(p.get("usertoken"));
                return ok("退出成功", null);
            case "userlook":
                return ok(userInfo(me));
            case "useredit":
                me.realname = need(p, "realname", "请输入姓名");
                me.sex = sex(p.get("sex"));
                return ok("修改成功", null);
            case "usereditpassword": {
                if (!me.password.equals(p.get("old_password"))) throw new Fail(1, "原密码错误");
                String pw = need(p, "password", "请输入新密码");
                if (!pw.equals(p.get("repassword"))) throw new Fail(1, "两次输入的密码不一致");
                me.password = pw;
                return ok("修改成功", null);
            }
            case "userbackpwd": {
                User u = findUser(p.get("username"));
                if (u == null) throw new Fail(1, "此用户不存在");
                String pw = need(p, "password", "请输入新密码");
                checkCode(u.mobile, p.get("verification_code"));
                u.password = pw;
                return ok("密码已重置", null);
            }
            case "useravatar":
                me.avatar = need(p, "filepath", "请上传头像");
                return ok("修改成功", null);

            case "companylists": {
                List<Company> cs = companiesOf(owner);
                List<Object> record = new ArrayList<>();
                record.add(companyRow(owner, -100, "全部公司", "", cs));
                for (Company c : page(cs, p)) {
                    record.add(companyRow(owner, c.id, c.name, c.telephone, Collections.singletonList(c)));
                }
                return ok(obj("countTotal", cs.size(), "record", record));
            }
            case "companyadd": {
                String name = need(p, "companyName", "请输入公司名称");
                for (Company c : companiesOf(owner)) {
                    if (c.name.equals(name)) throw new Fail(1, "公司名称已存在");
                }
                Company c = new Company();
                c.id = nextId++;
                c.owner = owner;
                c.name = name;
                c.telephone = str(p.get("telephone"));
                companies.add(c);
                return ok("添加成功", obj("companyid", c.id));
            }
            case "companyedit": {
                Company c = company(owner, p.get("editcompanyid"));
                c.name = need(p, "companyName", "请输入公司名称");
                c.telephone = str(p.get("telephone"));
                return ok("修改成功", null);
            }
            case "companydel": {
                Company c = company(owner, p.get("delcompanyid"));
                if (!carsIn(Collections.singletonList(c)).isEmpty()) throw new Fail(1, "该公司下还有车辆,不能删除");
                companies.remove(c);
                return ok("删除成功", null);
            }
            case "indexcount": {
                List<Company> scope = scope(owner, p.get("companyid"));
                List<Map<String, String>> list = carsIn(scope);
                int heads = 0, foots = 0;
                for (Map<String, String> car : list) {
                    heads += "0".equals(car.get("headid")) ? 0 : 1;
                    foots += "0".equals(car.get("footid")) ? 0 : 1;
                }
                return ok(obj("carNumTotal", "" + list.size(), "carHeadTotal", "" + heads, "carFootTotal", "" + foots,
                        "smsNumTotal", "" + smsCount(scope), "expireCar", "" + expiring(owner, scope), "userExpireTime", owner.expires));
            }

            case "caradd": {
                Company c = company(owner, p.get("companyid"));
                Map<String, String> car = new LinkedHashMap<>();
                car.put("ownerid", "" + nextId++);
                car.put("headid", "0");
                car.put("footid", "0");
                car.put("companyid", "" + c.id);
                car.put("create_time", LocalDate.now().toString());
                for (String k : HEAD_KEYS) car.put(k, "");
                for (String k : FOOT_KEYS) car.put(k, "");
                for (String k : USER_KEYS) car.put(k, "");
                cars.add(0, fill(car, p));
                return ok("添加成功", obj("ownerid", car.get("ownerid")));
            }
            case "caredit":
                fill(car(owner, p.get("ownerid")), p);
                return ok("修改成功", null);
            case "carlook":
                return ok(look(car(owner, p.get("ownerid"))));
            case "carlists": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> car : carsIn(scope(owner, p.get("companyid")))) {
                    if (matches(car, p.get("keyword")) && filtered(car, p)) {
                        rows.add(obj("ownerid", car.get("ownerid"), "companyid", car.get("companyid"),
                                "companyName", company(owner, car.get("companyid")).name, "headid", car.get("headid"),
                                "footid", car.get("footid"), "hcardNum", car.get("hcardNum"), "fcardNum", car.get("fcardNum"),
                                "hframeNum", car.get("hframeNum"), "fframeNum", car.get("fframeNum"), "realName", car.get("realName"),
                                "telephone", car.get("telephone"), "number", car.get("number"), "create_time", car.get("create_time")));
                    }
                }
                return ok(obj("countTotal", rows.size(), "record", page(rows, p)));
            }
            case "cardel": {
                Map<String, String> car = car(owner, p.get("ownerid"));
                boolean done = false;
                for (int half = 0; half < 2; half++) {
                    String id = p.get(HALF_ID[half]);
                    if (id != null && !"0".equals(id) && id.equals(car.get(HALF_ID[half]))) {
                        for (String k : half == 0 ? HEAD_KEYS : FOOT_KEYS) car.put(k, "");
                        car.put(HALF_ID[half], "0");
                        done = true;
                    }
                }
                if (!done) throw new Fail(1, "车辆不存在");
                if ("0".equals(car.get("headid")) && "0".equals(car.get("footid"))) {
                    cars.remove(car);
                }
                return ok("删除成功", null);
            }
            case "cartransfer": {
                Map<String, String> car = car(owner, p.get("ownerid"));
                if (!car.get("headid").equals(str(p.get("transferHeadid"))) || !car.get("footid").equals(str(p.get("transferFootid")))) {
                    throw new Fail(1, "车辆不存在");
                }
                need(p, "user[realName]", "请填写车主姓名");
                for (String k : USER_KEYS) {
                    if (p.containsKey("user[" + k + "]")) {
                        car.put(k, p.get("user[" + k + "]"));
                    }
                }
                return ok("过户成功", null);
            }
            case "carColor":
                return ok(names(data.getAsJsonArray("carColor")));
            case "carType":
                return ok(names(data.getAsJsonArray("carType").get("1".equals(p.get("carType")) ? 1 : 0).getAsJsonArray()));
            case "carDrive":
                return ok(names(data.getAsJsonArray("carDrive")));
            case "carSafe":
                return ok(names(data.getAsJsonArray("carSafe")));
            case "cascadeCity": {
                int pid = num(p.get("citypid"), 0);
                JsonArray level = cities(data.getAsJsonArray("cascadeCity"), pid);
                List<Object> list = new ArrayList<>();
                for (int i = 0; level != null && i < level.size(); i++) {
                    JsonObject o = level.get(i).getAsJsonObject();
                    list.add(obj("id", o.get("id").getAsInt(), "pid", pid, "name", o.get("name").getAsString(),
                            "charindex", o.get("charindex").getAsString()));
                }
                return ok(list);
            }
            case "imagemultiadd": {
                if (files.isEmpty()) throw new Fail(1, "请选择要上传的图片");
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    String name = names.get(i);
                    String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
                    String path = (p.get("app") == null ? "car" : p.get("app")) + "/" + LocalDate.now().toString().replace("-", "")
                            + "/" + nextId++ + ext;
                    uploads.put(path, files.get(i));
                    list.add(obj("filepath", path, "name", name));
                }
                return ok("上传成功", list);
            }

            case "expireconfmergelists":
            case "expireconflists": {
                List<Object> record = new ArrayList<>();
                for (int t = 0; t < CONF_NAMES.length; t++) {
                    record.add(obj("confid", "" + (t + 1), "confName", CONF_NAMES[t], "userConfId", t + 1,
                            "expireTime", "" + owner.confDays[t], "state", owner.confState[t]));
                }
                return ok(obj("record", record));
            }
            case "expireconfedit": {
                int t = confIndex(p.get("userConfId"));
                int day = num(p.get("day"), -1);
                if (day < 0) throw new Fail(1, "请输入正确的提前天数");
                owner.confDays[t] = day;
                return ok("修改成功", null);
            }
            case "expireconfstate":
                owner.confState[confIndex(p.get("userConfId"))] = oneOrTwo(p.get("type"));
                return ok("修改成功", null);
            case "expirelists": {
                int t = confIndex(p.get("confType"));
                int state = num(p.get("type"), 0);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, String> car : carsIn(scope(owner, p.get("companyid")))) {
                    for (int half = 0; half < 2; half++) {
                        if (due(owner, car, half, t) && matches(car, p.get("keyword"))) {
                            Remind r = remind(car, half, t);
                            if (state == 0 || r.state == state) {
                                rows.add(expireRow(car, r));
                            }
                        }
                    }
                }
                rows.sort((a, b) -> ((String) a.get("expireTime")).compareTo((String) b.get("expireTime")));
                return ok(obj("countTotal", rows.size(), "record", page(rows, p)));
            }
            case "expirelook": {
                int half = "1".equals(p.get("carType")) ? 1 : 0;
                int t = confIndex(p.get("confType"));
                Map<String, String> car = null;
                for (Map<String, String> c : carsIn(companiesOf(owner))) {
                    if (!"0".equals(p.get("carid")) && c.get(HALF_ID[half]).equals(p.get("carid"))) {
                        car = c;
                    }
                }
                if (car == null) throw new Fail(1, "车辆不存在");
                List<Object> list = new ArrayList<>();
                if (due(owner, car, half, t)) {
                    Remind r = remind(car, half, t);
                    list.add(obj("expireId", r.id, "expireName", CONF_NAMES[t] + "到期", "confid", t + 1,
                            "contentdate", LocalDate.parse(r.date).minusDays(owner.confDays[t]).toString(),
                            "expireTime", r.date, "lastExpireTime", r.date, "content", content(car, r), "state", r.state,
                            "sendSmsState", r.sms, "companyid", num(car.get("companyid"), 0), "ownerid", num(car.get("ownerid"), 0),
                            "cartype", half, "headid", num(car.get("headid"), 0), "footid", num(car.get("footid"), 0)));
                }
                return list.isEmpty() ? ok("") : ok(list);
            }
            case "expireedit": {
                Remind r = remindById(owner, p.get("expireId"));
                String date = str(p.get("date"));
                try {
                    LocalDate.parse(date);
                } catch (DateTimeParseException e) {
                    throw new Fail(1, "日期格式错误");
                }
                car(owner, r.ownerid).put(dateField(r.half, r.type), date);
                return ok("修改成功", null);
            }
            case "expirestate":
                remindById(owner, p.get("expireId")).state = oneOrTwo(p.get("type"));
                return ok("操作成功", null);
            case "expiresendsms": {
                Remind r = remindById(owner, p.get("expireId"));
                Map<String, String> car = car(owner, r.ownerid);
                if (r.sms == 1) throw new Fail(1, "已发送过短信提醒");
                if (car.get("telephone").isEmpty()) throw new Fail(1, "车主没有填写手机号");
                r.sms = 1;
                smsLog.add(new int[]{num(car.get("companyid"), 0), owner.id});
                System.out.println("SMS to " + car.get("telephone") + ": " + content(car, r));
                return ok("发送成功", null);
            }

            case "accountadd": {
                String mobile = need(p, "mobile", "请输入手机号");
                if (findUser(mobile) != null) throw new Fail(1, "该手机号已注册");
                String name = need(p, "realName", "请输入姓名");
                String pw = need(p, "password", "请输入密码");
                checkCode(mobile, p.get("code"));
                return ok("添加成功", obj("accountid", newUser(mobile, pw, name, owner).id));
            }
            case "accountlists": {
                List<Object> rows = new ArrayList<>();
                for (User u : users) {
                    if (u.parent == owner && u.realname.contains(str(p.get("realname"))) && u.mobile.contains(str(p.get("mobile")))) {
                        rows.add(obj("accountid", u.id, "realname", u.realname, "mobile", u.mobile, "sex", u.sex,
                                "sexMsg", SEXES[num(u.sex, 0)], "create_time", u.created));
                    }
                }
                return ok(obj("countTotal", rows.size(), "record", page(rows, p)));
            }
            case "accountlook":
                return ok(userInfo(account(owner, p.get("accountid"))));
            case "accountedit": {
                User u = account(owner, p.get("accountid"));
                u.realname = need(p, "realname", "请输入姓名");
                u.sex = sex(p.get("sex"));
                return ok("修改成功", null);
            }
            case "accountdel": {
                User u = account(owner, p.get("deluserid"));
                users.remove(u);
                sessions.values().removeIf(s -> s == u);
                return ok("删除成功", null);
            }
            case "rbaclists": {
                User u = account(owner, p.get("accountid"));
                return ok(u.rules == null ? data.get("rbac") : new JsonParser().parse(u.rules));
            }
            case "rbacedit": {
                User u = account(owner, p.get("accountid"));
                JsonElement tree;
                try {
                    tree = new JsonParser().parse(str(p.get("ruleid")));
                } catch (RuntimeException e) {
                    tree = null;
                }
                if (tree == null || !tree.isJsonArray()) throw new Fail(1, "权限数据格式错误");
                u.rules = tree.toString();
                return ok("保存成功", null);
            }

            case "adminabout":
                return ok(data.get("about").getAsString());
            case "adminusernotice":
                return ok(data.get("notice").getAsString());
            case "adminagreement":
                return ok(data.get("agreement").getAsString());
            case "adminfeedback":
                feedback.add(obj("userid", me.id, "theme", need(p, "theme", "请输入主题"), "content", need(p, "content", "请输入内容"),
                        "mobile", str(p.get("mobile")), "time", now()));
                return ok("反馈成功", null);
            default:
                throw new Fail(1, "未知的请求: " + cmd);
        }
    }

    // ---------------------------------------------------------------- users

    private User newUser(String mobile, String password, String realname, User parent) {
        User u = new User();
        u.id = nextId++;
        u.mobile = mobile;
        u.password = password;
        u.realname = realname;
        u.parent = parent;
        u.created = now();
        u.expires = LocalDate.now().plusYears(1).toString();
        users.add(u);
        return u;
    }

    private User findUser(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User account(User owner, String id) {
        for (User u : users) {
            if (u.parent == owner && String.valueOf(u.id).equals(id)) {
                return u;
            }
        }
        throw new Fail(1, "账号不存在");
    }

    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) throw new Fail(1, "验证码错误");
        codes.remove(mobile);
    }

    private Map<String, Object> userInfo(User u) {
        User o = u.owner();
        int subs = 0;
        for (User x : users) {
            subs += x.parent == o ? 1 : 0;
        }
        int sms = 0;
        for (int[] s : smsLog) {
            sms += s[1] == o.id ? 1 : 0;
        }
        return obj("userid", u.id, "realname", u.realname, "sex", u.sex, "sexMsg", SEXES[num(u.sex, 0)], "user_login", u.mobile,
                "mobile", u.mobile, "avatar", u.avatar, "create_time", u.created, "expire_time", u.expires,
                "companyNum", "" + companiesOf(o).size(), "accountNum", "" + subs, "carNum", "" + carsIn(companiesOf(o)).size(),
                "smsNum", "" + sms);
    }

    /** "0"/"1"/"2", or the label itself (MeActivity may send the label). */
    private static String sex(String s) {
        int i = Arrays.asList(SEXES).indexOf(s);
        if (i >= 0) {
            return "" + i;
        }
        if (!Arrays.asList("0", "1", "2").contains(s)) throw new Fail(1, "请选择性别");
        return s;
    }

    /** Sub-accounts may do a cmd unless their stored rule tree has that cmd with rule "0". */
    private boolean allowed(User u, String cmd) {
        if (u.rules == null) {
            return true;
        }
        for (JsonElement parent : new JsonParser().parse(u.rules).getAsJsonArray()) {
            List<JsonElement> nodes = new ArrayList<>();
            nodes.add(parent);
            if (parent.getAsJsonObject().has("children")) {
                for (JsonElement child : parent.getAsJsonObject().getAsJsonArray("children")) nodes.add(child);
            }
            for (JsonElement n : nodes) {
                JsonObject o = n.getAsJsonObject();
                if (o.has("cmd") && cmd.equals(o.get("cmd").getAsString()) && "0".equals(o.get("rule").getAsString())) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- companies and vehicles

    private List<Company> companiesOf(User owner) {
        List<Company> list = new ArrayList<>();
        for (Company c : companies) {
            if (c.owner == owner) {
                list.add(c);
            }
        }
        return list;
    }

    private Company company(User owner, String id) {
        for (Company c : companiesOf(owner)) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        throw new Fail(1, "请选择公司");
    }

    /** -100 (all companies), "0" or no companyid mean all of the owner's companies. */
    private List<Company> scope(User owner, String companyid) {
        if (companyid == null || companyid.isEmpty() || "-100".equals(companyid) || "0".equals(companyid)) {
            return companiesOf(owner);
        }
        return Collections.singletonList(company(owner, companyid));
    }

    private List<Map<String, String>> carsIn(List<Company> scope) {
        List<String> ids = new ArrayList<>();
        for (Company c : scope) {
            ids.add("" + c.id);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> car : cars) {
            if (ids.contains(car.get("companyid"))) {
                list.add(car);
            }
        }
        return list;
    }

    private Map<String, String> car(User owner, String ownerid) {
        for (Map<String, String> car : carsIn(companiesOf(owner))) {
            if (car.get("ownerid").equals(ownerid)) {
                return car;
            }
        }
        throw new Fail(1, "车辆不存在");
    }

    private Map<String, Object> companyRow(User owner, int id, String name, String telephone, List<Company> scope) {
        return obj("companyid", id, "companyName", name, "telephone", telephone,
                "carNumTotal", carsIn(scope).size(), "expireCar", expiring(owner, scope));
    }

    private int smsCount(List<Company> scope) {
        int n = 0;
        for (int[] s : smsLog) {
            for (Company c : scope) {
                n += s[0] == c.id ? 1 : 0;
            }
        }
        return n;
    }

    /** Vehicles (heads and trailers) with at least one reminder due and still on. */
    private int expiring(User owner, List<Company> scope) {
        int n = 0;
        for (Map<String, String> car : carsIn(scope)) {
            for (int half = 0; half < 2; half++) {
                for (int t = 0; t < CONF_NAMES.length; t++) {
                    if (due(owner, car, half, t) && remind(car, half, t).state == 1) {
                        n++;
                        break;
                    }
                }
            }
        }
        return n;
    }

    /** Copies the head[..]/foot[..]/user[..] params into the record, after checking the result. */
    private Map<String, String> fill(Map<String, String> car, Map<String, String> p) {
        Map<String, String> next = new LinkedHashMap<>(car);
        for (Map.Entry<String, String> e : p.entrySet()) {
            Matcher m = PART_KEY.matcher(e.getKey());
            if (m.matches()) {
                next.put(m.group(2), e.getValue());
            }
        }
        if (next.get("hcardNum").isEmpty() && next.get("fcardNum").isEmpty()) throw new Fail(1, "请填写主车或挂车车牌号");
        if (next.get("realName").isEmpty()) throw new Fail(1, "请填写车主姓名");
        for (int half = 0; half < 2; half++) {
            if ("0".equals(next.get(HALF_ID[half])) && !next.get(half == 0 ? "hcardNum" : "fcardNum").isEmpty()) {
                next.put(HALF_ID[half], "" + nextId++);
            }
        }
        car.putAll(next);
        return car;
    }

    private Map<String, Object> look(Map<String, String> car) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : car.entrySet()) {
            if (!e.getKey().contains("more_")) {
                d.put(e.getKey(), e.getValue());
            }
        }
        d.put("hmore", images(car, "hheadmore"));
        d.put("fmore", images(car, "ffootmore"));
        d.put("more", images(car, "usermore"));
        d.put("headstatemsg", stateMsgs(car.get("headstate")));
        d.put("footstatemsg", stateMsgs(car.get("footstate")));
        return d;
    }

    private List<Object> images(Map<String, String> car, String prefix) {
        List<Object> list = new ArrayList<>();
        String urls = car.get(prefix + "_urls"), names = car.get(prefix + "_names");
        if (urls != null && !urls.trim().isEmpty()) {
            String[] u = gson.fromJson(urls, String[].class);
            String[] n = names == null || names.trim().isEmpty() ? new String[0] : gson.fromJson(names, String[].class);
            for (int i = 0; i < u.length; i++) {
                list.add(obj("url", u[i], "name", i < n.length ? n[i] : ""));
            }
        }
        return list;
    }

    private static List<Object> stateMsgs(String codes) {
        List<Object> list = new ArrayList<>();
        for (String s : str(codes).split(",")) {
            int i = num(s, -1);
            if (i >= 0 && i < STATES.length) {
                list.add(obj("statemsg", STATES[i]));
            }
        }
        return list;
    }

    private static boolean matches(Map<String, String> car, String keyword) {
        String k = str(keyword).trim();
        if (k.isEmpty()) {
            return true;
        }
        for (String key : KEYWORD_KEYS) {
            if (car.get(key).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** The ten date-range filters (a range matches if the head's or trailer's date lies in it) and startDate/endDate on create_time. */
    private static boolean filtered(Map<String, String> car, Map<String, String> p) {
        for (int i = 0; i < FILTERS.length; i += 2) {
            String s = str(p.get(FILTERS[i] + "_start")), e = str(p.get(FILTERS[i] + "_end"));
            if ((!s.isEmpty() || !e.isEmpty()) && !within(car.get("h" + FILTERS[i + 1]), s, e) && !within(car.get("f" + FILTERS[i + 1]), s, e)) {
                return false;
            }
        }
        String s = str(p.get("startDate")), e = str(p.get("endDate"));
        return s.isEmpty() && e.isEmpty() || within(car.get("create_time"), s, e);
    }

    private static boolean within(String v, String start, String end) {
        return v != null && !v.isEmpty() && (start.isEmpty() || v.compareTo(start) >= 0) && (end.isEmpty() || v.compareTo(end) <= 0);
    }

    // ---------------------------------------------------------------- reminders

    private boolean due(User owner, Map<String, String> car, int half, int type) {
        String date = car.get(dateField(half, type));
        if ("0".equals(car.get(HALF_ID[half])) || date == null || date.isEmpty() || owner.confState[type] != 1) {
            return false;
        }
        try {
            return !LocalDate.parse(date).isAfter(LocalDate.now().plusDays(owner.confDays[type]));
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** The record key of a reminder's date: h/f + CONF_FIELDS. */
    private static String dateField(int half, int type) {
        return (half == 0 ? "h" : "f") + CONF_FIELDS[type];
    }

    private Remind remind(Map<String, String> car, int half, int type) {
        String key = car.get(HALF_ID[half]) + "|" + type;
        String date = car.get(dateField(half, type));
        Remind r = reminds.get(key);
        if (r == null) {
            r = new Remind();
            r.id = nextId++;
            r.half = half;
            r.type = type;
            reminds.put(key, r);
        }
        r.ownerid = car.get("ownerid");
        if (!date.equals(r.date)) {
            r.date = date;
            r.state = 1;
            r.sms = 0;
        }
        return r;
    }

    private Remind remindById(User owner, String id) {
        for (Remind r : reminds.values()) {
            if (String.valueOf(r.id).equals(id)) {
                Map<String, String> car = car(owner, r.ownerid);
                if (!due(owner, car, r.half, r.type)) {
                    break;
                }
                return remind(car, r.half, r.type);
            }
        }
        throw new Fail(1, "提醒不存在");
    }

    private Map<String, Object> expireRow(Map<String, String> car, Remind r) {
        return obj("expireId", "" + r.id, "confid", "" + (r.type + 1), "confName", CONF_NAMES[r.type],
                "ownerid", car.get("ownerid"), "companyid", car.get("companyid"),
                "headid", r.half == 0 ? car.get("headid") : "0", "footid", r.half == 1 ? car.get("footid") : "0",
                "carid", car.get(HALF_ID[r.half]), "cartype", "" + r.half, "carType", "" + r.half, "state", "" + r.state,
                "hcardNum", car.get("hcardNum"), "hframeNum", car.get("hframeNum"), "fcardNum", car.get("fcardNum"),
                "fframeNum", car.get("fframeNum"), "headstate", car.get("headstate"), "footstate", car.get("footstate"),
                "expireTime", r.date, "ownerName", car.get("realName"), "ownerMobile", car.get("telephone"));
    }

    private static String content(Map<String, String> car, Remind r) {
        String plate = r.half == 0 ? car.get("hcardNum") : car.get("fcardNum") + "挂";
        return "您的车辆" + plate + "的" + CONF_NAMES[r.type] + "将于" + r.date + "到期,请及时办理。";
    }

    private static int confIndex(String id) {
        int t = num(id, 0) - 1;
        if (t < 0 || t >= CONF_NAMES.length) throw new Fail(1, "提醒类型不存在");
        return t;
    }

    private static int oneOrTwo(String type) {
        if (!"1".equals(type) && !"2".equals(type)) throw new Fail(1, "参数错误");
        return Integer.parseInt(type);
    }

    // ---------------------------------------------------------------- data files and helpers

    private static List<Object> names(JsonArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(obj("id", i + 1, "name", array.get(i).getAsString()));
        }
        return list;
    }

    /** The regions under citypid (0 = the provinces), or null if there is no such parent. */
    private static JsonArray cities(JsonArray level, int citypid) {
        if (citypid == 0) {
            return level;
        }
        for (JsonElement e : level) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("children")) {
                JsonArray found = o.get("id").getAsInt() == citypid ? o.getAsJsonArray("children") : cities(o.getAsJsonArray("children"), citypid);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int start = Math.min(Math.max(num(p.get("startRecord"), 0), 0), list.size());
        int count = num(p.get("queryRecord"), list.size());
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + Math.max(count, 0))));
    }

    private static Object[] ok(Object data) {
        return ok("操作成功", data);
    }

    private static Object[] ok(String msg, Object data) {
        return new Object[]{msg, data};
    }

    private static String need(Map<String, String> p, String key, String msg) {
        String v = str(p.get(key)).trim();
        if (v.isEmpty()) throw new Fail(1, msg);
        return v;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
