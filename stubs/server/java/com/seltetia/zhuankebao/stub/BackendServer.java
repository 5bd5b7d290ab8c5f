/*
 * Stand-in for the app's backend and its analytics endpoint, which cannot be had here. It serves
 * only the endpoints the app's code calls (GetDataApi, UserInfoApi, UpdateManager,
 * ZxqIntentService, WebBrowserActivity, com.talmetec.NetworkDispatcher) over real HTTP on a free
 * localhost port. Its state lives in memory, seeded from stubs/server/seed.json, and every answer
 * is computed from that state and the request, in the envelope the app reads:
 * {"code":"200","data":...} on success, another code with a message on failure.
 * The tk/sign headers are made with placeholder salts, so they are not checked.
 */
package com.seltetia.zhuankebao.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class BackendServer implements HttpHandler {

    static class User {
        String code, token, openid, name, headImg, goldCoin, phone, masterId, isGongxiang, cid;
        BigDecimal money;
        long createAgo, masterAgo, createTime, masterTime;
        int jobStatus;
        boolean blacklisted;
        Set<String> seenNotices = new HashSet<>();
    }

    static class Income {
        String uid, kind, from, message;
        BigDecimal money, jobMoney;
        long ago, time;
    }

    static class Cash {
        String uid, money, type, status, phone;
        long ago, time;
    }

    static class Share {
        String uid, articleId, incomeMoney;
        long ago, time;
    }

    static class Article {
        String id, tid, title, source, excerpt, money, goldCoin, image, viewCount;
        long ago, pbTime;
    }

    static class Notice {
        String id, image, message, money, goldCoin, location;
        int type;
    }

    static class Version {
        String targetVer, message, apkName, apkContent;
        int upgradeType;
    }

    static class Seed {
        Version newestVersion;
        String intro, newUserMoney, shareIncomeRate, blackMessage, shareSdkDownloadUrl;
        List<Map<String, String>> channels;
        List<Article> articles;
        List<User> users;
        List<Income> incomes;
        List<Cash> cashRecords;
        List<Share> shares;
        List<String> cashMoney, phoneMoney;
        JsonObject service, meiriImage, banner;
        List<Notice> notices;
    }

    private static final int PAGE_SIZE = 20;
    /** A 4x4 PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGN44GAARwzEcQAtUhUBifwVLQAAAABJRU5ErkJggg==");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Seed s;
    private final HttpServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private String deviceReport;
    private boolean analyticsDown;
    private String failing;

    private BackendServer(Seed seed) throws IOException {
        s = seed;
        // Seed records carry ages in seconds, not dates; each becomes a time before now here, so a
        // createAgo of 86400 gives a createTime one day before start and "today" answers stay the
        // same whenever the server runs.
        long now = now();
        for (User u : s.users) {
            u.createTime = now - u.createAgo;
            u.masterTime = now - u.masterAgo;
        }
        for (Income i : s.incomes) i.time = now - i.ago;
        for (Cash c : s.cashRecords) c.time = now - c.ago;
        for (Share h : s.shares) h.time = now - h.ago;
        for (Article a : s.articles) a.pbTime = now - a.ago;
        // Port 0 lets the system choose a free port; url() reads that port back, which is why the
        // avatar prefix below is added only after the server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        // the seed's image and page paths are relative to this server, which serves a picture for the images and no pages
        for (User u : s.users) if (!u.headImg.isEmpty()) u.headImg = url() + u.headImg;
    }

    /** Starts on a free port with the seed read from stubs/server/seed.json (project root). */
    public static BackendServer start() throws IOException {
        byte[] seed = Files.readAllBytes(Paths.get("stubs/server/seed.json"));
        return new BackendServer(new Gson().fromJson(new String(seed, StandardCharsets.UTF_8), Seed.class));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code made for this phone by /user/checkPhone. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The decoded JSON of the last /uapps device report. */
    public synchronized String deviceReport() {
        return deviceReport;
    }

    /** The push client id stored by /user/cid for the user with this token. */
    public synchronized String cid(String token) {
        return byToken(token) == null ? null : byToken(token).cid;
    }

    /** The decoded JSON of each analytics event received, in order. */
    public synchronized List<String> analyticsEvents() {
        return new ArrayList<>(events);
    }

    /** The paths asked so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The upgradeType /app/upgrade answers with when a newer version exists. */
    public synchronized void setUpgradeType(int upgradeType) {
        s.newestVersion.upgradeType = upgradeType;
    }

    /** Lets /user/huodong show this user every notice again. */
    public synchronized void forgetNotices(String code) {
        byCode(code).seenNotices.clear();
    }

    /** Sets the support contact that /link/service and /blackNotice answer with; returns the one before. */
    public synchronized JsonObject setService(JsonObject service) {
        JsonObject before = s.service;
        s.service = service;
        return before;
    }

    public synchronized void setBlacklisted(String code, boolean blacklisted) {
        byCode(code).blacklisted = blacklisted;
    }

    /** Adds a user with this master ("" for none) after the last one, for lists longer than a page; returns its code. Its token is "tk-" + code. */
    public synchronized String addUser(String masterCode) {
        User u = new User();
        u.code = String.valueOf(Integer.parseInt(s.users.get(s.users.size() - 1).code) + 1);
        u.token = "tk-" + u.code;
        u.openid = "wx-openid-" + u.code;
        u.name = "用户" + u.code;
        u.headImg = u.phone = "";
        u.goldCoin = "0";
        u.isGongxiang = "0";
        u.money = BigDecimal.ZERO;
        u.masterId = masterCode;
        u.createTime = u.masterTime = now();
        s.users.add(u);
        return u.code;
    }

    /** Removes the user with this code and the income it got. */
    public synchronized void removeUser(String code) {
        s.users.remove(byCode(code));
        s.incomes.removeIf(i -> i.uid.equals(code));
    }

    /** Sets the code of this user's master, "" for none. */
    public synchronized void setMaster(String code, String master) {
        byCode(code).masterId = master;
    }

    /** Publishes an article dated now in channel tid (the newest there), like the channel's latest one; returns its id. */
    public synchronized String publish(String tid, String title) {
        Article a = new Article(), like = null;
        for (Article x : s.articles) if (x.tid.equals(tid) && (like == null || x.pbTime > like.pbTime)) like = x;
        a.id = String.valueOf(9000 + s.articles.size());
        a.tid = tid;
        a.title = title;
        a.source = like.source;
        a.excerpt = title;
        a.money = like.money;
        a.goldCoin = like.goldCoin;
        a.image = like.image;
        a.viewCount = "0";
        a.pbTime = now();
        s.articles.add(a);
        return a.id;
    }

    /** Sets an article's picture path, relative to this server; "" for none. */
    public synchronized void setImage(String id, String image) {
        article(id).image = image;
    }

    /** Takes back an article made by publish. */
    public synchronized void unpublish(String id) {
        s.articles.remove(article(id));
    }

    /** Sets the type ("article" or "list") /category/list gives the channel with this id. */
    public synchronized void setChannelType(String id, String type) {
        for (Map<String, String> c : s.channels) if (c.get("id").equals(id)) c.put("type", type);
    }

    /** While set, the API path given (as "/article/list") answers code 503 with no data; null for none. */
    public synchronized void setFailing(String path) {
        failing = path;
    }

    /** While down, the analytics endpoint answers 503 and keeps nothing. */
    public synchronized void setAnalyticsDown(boolean down) {
        analyticsDown = down;
    }

    /**
     * Requests and the test setters all lock this object, so each request reads and changes the
     * in-memory state alone, one at a time.
     */
    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        if (path.equals("/index.php") || path.equals("/data")) {
            // NetworkDispatcher: form body "&e=android&data=<URL-encoded Base64 of gzipped JSON>"
            if (!analyticsDown) events.add(gunzipBase64(form(body).get("data")));
            send(ex, analyticsDown ? 503 : 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/download/" + s.newestVersion.apkName)) {
            send(ex, 200, "application/vnd.android.package-archive", s.newestVersion.apkContent.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/")) {
            // pictures under /img/ (the seed's avatars, article, notice and daily images): one small picture stands for each
            send(ex, 200, "image/png", PICTURE);
        } else if (path.startsWith("/article/") && path.endsWith(".html") && article(path.substring(9, path.length() - 5)) != null) {
            // the page an article's viewUrl and share links open
            Article a = article(path.substring(9, path.length() - 5));
            // The id between "/article/" (9 characters) and ".html" (5) picks the article, so
            // "/article/9001.html" gives "9001"; an unknown id goes on to the API branch and gets
            // 404.
            String html = "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>" + a.title
                    + "</h1><p>" + a.source + "</p><p>" + a.excerpt + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            Object answer;
            try {
                // A path set by setFailing answers before any lookup, with HTTP 200 and code 503
                // inside the envelope; a RuntimeException from api, such as a missing body field,
                // gives HTTP 500 with its text instead.
                answer = path.equals(failing) ? map("code", "503")
                        : api(path, q, body, byToken(ex.getRequestHeaders().getFirst("token")), ex.getRequestHeaders().getFirst("appVer"));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(String path, Map<String, String> q, String body, User me, String appVer) throws IOException {
        switch (path) {
            case "/user/login": {
                JsonObject d = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                // The first non-empty of unionid, openid and uid is the id, and it is matched
                // against and stored as the user's openid; with sampleIdentity that is
                // "sample-unionid".
                String id = first(d, "unionid", "openid", "uid");
                if (id == null) return fail("400", "没有拿到微信授权信息，登录失败了~");
                User u = null;
                for (User x : s.users) if (id.equals(x.openid)) u = x;
                boolean isNew = u == null;
                if (isNew) {
                    u = new User();
                    // The new code is the last user's code plus one, so codes must be numeric and
                    // the last user must hold the highest: after "1005" comes "1006".
                    u.code = String.valueOf(Integer.parseInt(s.users.get(s.users.size() - 1).code) + 1);
                    u.token = "tk-" + u.code + "-" + UUID.randomUUID().toString().replace("-", "");
                    u.openid = id;
                    u.name = first(d, "name", "screen_name");
                    String img = first(d, "iconurl", "profile_image_url");
                    u.headImg = img == null ? "" : img;
                    u.goldCoin = "0";
                    u.phone = "";
                    u.isGongxiang = "0";
                    u.money = new BigDecimal(s.newUserMoney);
                    u.createTime = now();
                    User master = byCode(first(d, "master_id"));
                    u.masterId = master == null ? "" : master.code;
                    u.masterTime = now();
                    s.users.add(u);
                    Income i = new Income();
                    i.uid = u.code;
                    i.kind = "new";
                    i.money = u.money;
                    i.message = "新手红包";
                    i.time = now();
                    s.incomes.add(i);
                }
                Map<String, Object> info = userInfo(u);
                info.put("isNew", isNew ? "1" : "0");
                return ok(info);
            }
            case "/user/info":
                return me == null ? noUser() : ok(userInfo(me));
            case "/user/cid":
                if (me == null) return noUser();
                me.cid = q.get("cid");
                return ok(status(1, "ok"));
            case "/login/intro":
                return ok(map("text", s.intro));
            case "/user/checkPhone": {
                String phone = JsonParser.parseString(body).getAsJsonObject().get("phone").getAsString();
                // No message is sent here: a zero-padded six-digit code (42 becomes "000042") is
                // printed and kept for lastCode, and a new request for the same phone replaces it.
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[BackendServer] verification code for " + phone + ": " + code);
                return ok(status(1, "验证码已发送，请注意查收"));
            }
            case "/user/bindPhone": {
                JsonObject b = JsonParser.parseString(body).getAsJsonObject();
                User u = byToken(b.get("token").getAsString());
                String phone = b.get("phone").getAsString();
                if (u == null) return noUser();
                if (!b.get("checkCode").getAsString().equals(codes.get(phone))) return fail("400", "验证码不正确");
                for (User x : s.users) if (x != u && phone.equals(x.phone)) return fail("400", "该手机号已绑定其他账号");
                u.phone = phone;
                codes.remove(phone);
                Map<String, Object> r = status(1, "绑定手机号成功");
                r.put("data", userInfo(u));
                return ok(r);
            }
            case "/user/bindMasterCode": {
                if (me == null) return noUser();
                User master = byCode(JsonParser.parseString(body).getAsJsonObject().get("code").getAsString());
                if (!me.masterId.isEmpty()) return fail("400", "你已经绑定过师傅了");
                if (master == null || master == me) return fail("400", "师傅ID不存在，请核对后再输入");
                me.masterId = master.code;
                me.masterTime = now();
                return ok(status(1, "绑定师徒成功~"));
            }
            case "/link/service":
                return ok(s.service);
            case "/blackNotice": {
                if (me == null) return noUser();
                if (!me.blacklisted) return ok(new HashMap<>());
                JsonObject r = s.service.deepCopy();
                r.addProperty("message", s.blackMessage);
                return ok(r);
            }
            case "/user/huodong":
                if (me == null) return noUser();
                // Notices are tried from the last in the seed to the first, and Set.add marks each
                // as seen, so every call shows this user the next unseen one and then an empty
                // object.
                for (int i = s.notices.size() - 1; i >= 0; i--) {
                    Notice n = s.notices.get(i);
                    if (me.seenNotices.add(n.id)) {
                        Map<String, Object> r = map("money", n.money, "goldCoin", n.goldCoin, "image", url() + n.image, "message", n.message, "location", url() + n.location);
                        r.put("type", n.type);
                        return ok(r);
                    }
                }
                return ok(new HashMap<>());
            case "/web/meiriImage":
                return ok(map("image", url() + s.meiriImage.get("image").getAsString(), "location", url() + s.meiriImage.get("location").getAsString()));
            case "/uapps":
                deviceReport = gunzipBase64(JsonParser.parseString(body).getAsJsonObject().get("data").getAsString());
                return ok(status(1, "ok"));
            case "/ad/banner":
                return ok(s.banner);
            case "/app/upgrade": {
                Version v = s.newestVersion;
                // A request with no appVer header compares as "0" and so is always offered the
                // newest version; an equal or newer one gets upgradeType 0 with an empty location
                // and message.
                if (compareVersions(appVer == null ? "0" : appVer, v.targetVer) >= 0)
                    return ok(map("targetVer", v.targetVer, "location", "", "message", "", "upgradeType", 0));
                return ok(map("targetVer", v.targetVer, "location", url() + "download/" + v.apkName, "message", v.message, "upgradeType", v.upgradeType));
            }
            case "/category/list":
                return ok(s.channels);
            case "/article/list": {
                // Both bounds are exclusive and 0 means none: max_pb_time asks for articles newer
                // than it, min_pb_time for older ones, and each answer holds the 20 newest that
                // are left.
                long max = q.containsKey("max_pb_time") ? Long.parseLong(q.get("max_pb_time")) : 0;
                long min = q.containsKey("min_pb_time") ? Long.parseLong(q.get("min_pb_time")) : 0;
                List<Article> found = new ArrayList<>();
                for (Article a : s.articles)
                    if (a.tid.equals(q.get("tid")) && a.pbTime > max && (min == 0 || a.pbTime < min)) found.add(a);
                found.sort(Comparator.comparingLong((Article a) -> a.pbTime).reversed());
                List<Object> list = new ArrayList<>();
                for (Article a : found.subList(0, Math.min(PAGE_SIZE, found.size()))) list.add(news(a, me));
                return ok(list);
            }
            case "/articleShare": {
                if (me == null) return noUser();
                Article a = article(q.get("id"));
                if (a == null) return fail("404", "文章不存在");
                String link = url() + "article/" + a.id + ".html?u=" + me.code;
                return ok(map("title", a.title, "excerpt", a.excerpt, "shareImage", image(a), "shareUrl", link + "&to=friend",
                        "timeLineShareUrl", link + "&to=timeline", "money", a.money));
            }
            case "/getShareSDK":
                return ok(map("downloadUrl", url() + s.shareSdkDownloadUrl));
            case "/config/getCashMoney":
                return ok(moneyList(s.cashMoney));
            case "/config/phoneMoney":
                return ok(moneyList(s.phoneMoney));
            case "/user/getcash": {
                if (me == null) return noUser();
                JsonObject b = JsonParser.parseString(body).getAsJsonObject();
                BigDecimal money = new BigDecimal(b.get("money").getAsString());
                // Too little balance is still code 200, with status 0; otherwise the money leaves
                // the balance at once and the record waits with status "0".
                if (me.money.compareTo(money) < 0) return ok(map("status", 0, "message", "余额不足，多读多分享再来提现吧~"));
                me.money = me.money.subtract(money);
                Cash c = new Cash();
                c.uid = me.code;
                c.money = b.get("money").getAsString();
                c.type = b.get("type").getAsString();
                c.status = "0";
                c.phone = b.has("phone") ? b.get("phone").getAsString() : null;
                c.time = now();
                s.cashRecords.add(c);
                return ok(map("status", 1, "message", "提现申请提交成功，我们会尽快处理哦~"));
            }
            case "/user/getcashRecord": {
                if (me == null) return noUser();
                List<Cash> mine = new ArrayList<>();
                BigDecimal all = BigDecimal.ZERO;
                for (Cash c : s.cashRecords) {
                    if (!c.uid.equals(me.code)) continue;
                    mine.add(c);
                    if (!c.status.equals("2")) all = all.add(new BigDecimal(c.money));
                }
                mine.sort(Comparator.comparingLong((Cash c) -> c.time).reversed());
                // Here p is required: without it parseInt throws and the request gets HTTP 500;
                // values below 1 count as page 1.
                int p = Math.max(1, Integer.parseInt(q.get("p")));
                List<Object> data = new ArrayList<>();
                for (Cash c : page(mine, p)) data.add(map("status", c.status, "money", c.money, "type", c.type, "create_time", String.valueOf(c.time)));
                return ok(map("allMoney", money(all), "page", pageInfo(mine.size(), p), "data", data));
            }
            case "/user/incomeInfo": {
                if (me == null) return noUser();
                List<Object> list = new ArrayList<>();
                for (Income i : incomesNewestFirst(me.code)) {
                    if ("3".equals(q.get("type")) && i.kind.equals("tudi"))
                        list.add(map("name", byCode(i.from).name, "createTime", String.valueOf(i.time), "money", money(i.money), "jobMoney", money(i.jobMoney)));
                    else if ("1".equals(q.get("type")) && today(i.time))
                        list.add(map("createTime", String.valueOf(i.time), "message", i.message, "money", money(i.money)));
                }
                return ok(list);
            }
            case "/user/shareInfo": {
                if (me == null) return noUser();
                List<Object> list = new ArrayList<>();
                for (Share h : s.shares)
                    if (h.uid.equals(me.code)) list.add(map("title", article(h.articleId).title, "incomeMoney", h.incomeMoney, "date", String.valueOf(h.time)));
                return ok(list);
            }
            case "/user/apprenticeList": { // UserInfoApi writes "/user/apprenticeList ", Retrofit trims the space
                if (me == null) return noUser();
                List<User> ones = apprentices(me), twos = new ArrayList<>();
                for (User one : ones) twos.addAll(apprentices(one));
                List<User> shown = "2".equals(q.get("type")) ? twos : ones;
                int p = q.get("p") == null ? 1 : Math.max(1, Integer.parseInt(q.get("p")));
                List<Object> data = new ArrayList<>();
                for (User u : page(shown, p)) data.add(map("code", u.code, "name", u.name, "money", money(awards(me, u.code))));
                return ok(map("page", pageInfo(shown.size(), p), "data", data,
                        "allData", map("oneNum", String.valueOf(ones.size()), "towNum", String.valueOf(twos.size()), "allMoney", money(awards(me, null)))));
            }
            case "/apr/incomeList":
            case "/apr/shoutuList": {
                if (me == null) return noUser();
                final boolean byIncome = path.equals("/apr/incomeList");
                List<User> ranked = new ArrayList<>(s.users);
                // All users are ranked, by total income or by number of direct apprentices; mysort
                // is the caller's 1-based place in the full ranking, even when only the top 50 are
                // listed.
                ranked.sort((a, b) -> byIncome ? allMoney(b).compareTo(allMoney(a)) : apprentices(b).size() - apprentices(a).size());
                List<Object> list = new ArrayList<>();
                for (User u : ranked.subList(0, Math.min(50, ranked.size()))) {
                    Map<String, Object> row = map("uid", u.code, "name", u.name, "head_img", u.headImg);
                    row.put(byIncome ? "money" : "num", byIncome ? money(allMoney(u)) : String.valueOf(apprentices(u).size()));
                    list.add(row);
                }
                return ok(map("mysort", String.valueOf(ranked.indexOf(me) + 1), "list", list));
            }
            case "/user/jobinfo": {
                if (me == null) return noUser();
                BigDecimal jobMoney = BigDecimal.ZERO;
                for (Income i : s.incomes) if (i.uid.equals(me.code) && i.kind.equals("job")) jobMoney = jobMoney.add(i.money);
                return ok(map("status", me.jobStatus, "jobMoney", money(jobMoney), "jobGoldCoin", me.goldCoin));
            }
            case "/user/setShareIncome": {
                if (me == null) return noUser();
                Income i = new Income();
                i.uid = me.code;
                i.kind = "share";
                i.money = new BigDecimal(s.shareIncomeRate);
                i.message = "分享收益";
                i.time = now();
                s.incomes.add(i);
                me.money = me.money.add(i.money);
                return ok(status(1, "分享成功，获得" + money(i.money) + "元"));
            }
            default:
                return null;
        }
    }

    private Map<String, Object> userInfo(User u) {
        BigDecimal today = BigDecimal.ZERO, tudi = BigDecimal.ZERO, todayTudi = BigDecimal.ZERO, todayArticle = BigDecimal.ZERO;
        for (Income i : s.incomes) {
            if (!i.uid.equals(u.code)) continue;
            if (today(i.time)) today = today.add(i.money);
            if (i.kind.equals("tudi")) tudi = tudi.add(i.money);
            if (i.kind.equals("tudi") && today(i.time)) todayTudi = todayTudi.add(i.money);
            if (i.kind.equals("article") && today(i.time)) todayArticle = todayArticle.add(i.money);
        }
        int todayTudiNum = 0;
        for (User a : apprentices(u)) if (today(a.masterTime)) todayTudiNum++;
        Map<String, Object> m = map("code", u.code, "name", u.name, "headImg", u.headImg,
                "goldCoin", u.goldCoin, "money", money(u.money), "allMoney", money(allMoney(u)), "todayMoney", money(today),
                "tudiMoney", money(tudi), "tudiNum", String.valueOf(apprentices(u).size()), "todayTudiNum", String.valueOf(todayTudiNum));
        m.putAll(map("createTime", String.valueOf(u.createTime), "token", u.token, "isNew", "0", "isGongxiang", u.isGongxiang,
                "isPhone", u.phone.isEmpty() ? "0" : "1", "masterId", u.masterId, "todayTudiMoney", money(todayTudi),
                "todayArticleMoney", money(todayArticle)));
        return m;
    }

    /** An article's picture address, or "" when the seed gives it none. */
    private String image(Article a) {
        return a.image.isEmpty() ? "" : url() + a.image;
    }

    private Map<String, Object> news(Article a, User me) {
        String view = url() + "article/" + a.id + ".html";
        Map<String, Object> m = map("id", a.id, "title", a.title, "source", a.source, "excerpt", a.excerpt, "money", a.money,
                "goldCoin", a.goldCoin, "image", image(a), "viewUrl", view, "article_genre", "article",
                "shareUrl", me == null ? view : view + "?u=" + me.code, "shareImage", image(a), "viewCount", a.viewCount);
        m.put("pb_time", a.pbTime);
        m.put("showTime", a.pbTime);
        m.put("imageList", Collections.singletonList(map("url", image(a))));
        for (Map<String, String> c : s.channels) if (c.get("id").equals(a.tid)) m.put("tabtitle", c.get("name"));
        return m;
    }

    private List<User> apprentices(User master) {
        List<User> list = new ArrayList<>();
        for (User u : s.users) if (master.code.equals(u.masterId)) list.add(u);
        return list;
    }

    /** The apprentice awards master got, from one user or (from == null) from everyone. */
    private BigDecimal awards(User master, String from) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Income i : s.incomes)
            if (i.uid.equals(master.code) && i.kind.equals("tudi") && (from == null || from.equals(i.from))) sum = sum.add(i.money);
        return sum;
    }

    private BigDecimal allMoney(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Income i : s.incomes) if (i.uid.equals(u.code)) sum = sum.add(i.money);
        return sum;
    }

    private List<Income> incomesNewestFirst(String uid) {
        List<Income> list = new ArrayList<>();
        for (Income i : s.incomes) if (i.uid.equals(uid)) list.add(i);
        list.sort(Comparator.comparingLong((Income i) -> i.time).reversed());
        return list;
    }

    private static <T> List<T> page(List<T> all, int p) {
        // With 45 items, page 3 holds items 40 to 44 and page 4 is empty; the bounds are clamped
        // instead of throwing.
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static Map<String, Object> pageInfo(int total, int p) {
        return map("listTotal", total, "pageTotal", PAGE_SIZE, "countPage", (total + PAGE_SIZE - 1) / PAGE_SIZE, "currentPage", p);
    }

    private static List<Object> moneyList(List<String> amounts) {
        List<Object> list = new ArrayList<>();
        for (String m : amounts) list.add(map("money", m));
        return list;
    }

    private User byToken(String token) {
        for (User u : s.users) if (u.token.equals(token)) return u;
        return null;
    }

    private User byCode(String code) {
        for (User u : s.users) if (u.code.equals(code)) return u;
        return null;
    }

    private Article article(String id) {
        for (Article a : s.articles) if (a.id.equals(id)) return a;
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", "200", "data", data);
    }

    private static Map<String, Object> fail(String code, String message) {
        return map("code", code, "data", status(0, message));
    }

    private static Map<String, Object> noUser() {
        return fail("401", "登录已失效，请重新登录");
    }

    private static Map<String, Object> status(int status, String message) {
        return map("status", status, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return null;
    }

    private static String money(BigDecimal m) {
        // Two places, half up: 0.125 gives "0.13" and 5 gives "5.00".
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean today(long time) {
        return Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    /** Compares dotted version names number by number: "1.10" is newer than "1.9". */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts count as 0 and non-digits are dropped, so "1.2" equals "1.2.0" and
            // "1.3-beta" compares as 1.3.
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String gunzipBase64(String base64) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // For a repeated key an empty value never replaces one already read, so "a=1&a=" keeps
            // "1" while "a=&a=2" gives "2".
            if (!v.isEmpty() || !m.containsKey(k)) m.put(k, v);
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
