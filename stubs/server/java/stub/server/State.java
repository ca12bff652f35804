package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * In-memory state of the server stand-in: the catalog read from the seed file (data.json) and
 * everything users do. Handlers and tests lock on the instance; the public methods do so
 * themselves.
 */
public final class State {

    /** The seed's events, which every show without a list of its own offers. */
    final JsonArray eventTemplates;
    final JsonObject topic;
    final JsonArray mall;
    final JsonObject newUser;
    final String imageBase;

    final List<Province> provinces = new ArrayList<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final Map<Integer, Show> shows = new HashMap<>();
    final Map<Integer, Event> events = new HashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Award> awards = new LinkedHashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Pending> pending = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Shop> shops = new LinkedHashMap<>();
    final Map<Integer, RoomRed> roomReds = new LinkedHashMap<>();
    /** Vote id to (user id to answer). */
    final Map<Integer, Map<Integer, String>> votes = new HashMap<>();
    /** Show node to how often its count-down ("xiu") was asked for. */
    final Map<Integer, Integer> xiu = new HashMap<>();
    /** Uploaded files (avatars) by path. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Every SMS the stand-in "sent", oldest first. */
    final List<Sms> smsLog = new ArrayList<>();
    /** Requests that carried a token over plain http (port 80), oldest first. */
    final List<String> plainTokenLog = new ArrayList<>();

    final Random random = new SecureRandom();
    private int nextId = 1;
    /** When set, the next shake draws the first event of this type (1 to 7); then it is cleared. */
    Integer forcedEvent;

    State(JsonObject seed) {
        imageBase = seed.get("imageBase").getAsString();
        topic = seed.getAsJsonObject("topic");
        mall = seed.getAsJsonArray("mall");
        newUser = seed.getAsJsonObject("newUser");
        eventTemplates = seed.getAsJsonArray("events");
        for (JsonElement e : seed.getAsJsonArray("provinces")) {
            provinces.add(new Province(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            Product p = new Product(e.getAsJsonObject());
            products.put(p.pid, p);
        }
        for (JsonElement e : seed.getAsJsonArray("awards")) {
            Award a = new Award(e.getAsJsonObject());
            awards.put(a.id, a);
        }
    }

    /**
     * Reads the seed: the file named by -Dstub.server.data, else stubs/server/data.json under the
     * working directory, else beside the trust store's target/ directory.
     */
    static State load() {
        List<File> candidates = new ArrayList<>();
        if (System.getProperty("stub.server.data") != null) {
            candidates.add(new File(System.getProperty("stub.server.data")));
        }
        candidates.add(new File("stubs/server/data.json"));
        String store = System.getProperty("javax.net.ssl.trustStore");
        if (store != null) {
            File target = new File(store).getAbsoluteFile().getParentFile();
            candidates.add(new File(target.getParentFile(), "stubs/server/data.json"));
        }
        for (File f : candidates) {
            if (f.isFile()) {
                try {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    return new State(new JsonParser().parse(text).getAsJsonObject());
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            }
        }
        throw new IllegalStateException("seed not found, tried " + candidates);
    }

    // ------------------------------------------------------------------ for tests and the start

    /** The last SMS code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        for (int i = smsLog.size() - 1; i >= 0; i--) {
            if (smsLog.get(i).phone.equals(phone)) return smsLog.get(i).code;
        }
        return null;
    }

    /** The requests ("METHOD host/path") that sent a token over plain http. */
    public synchronized List<String> plainTokenRequests() {
        return new ArrayList<>(plainTokenLog);
    }

    /** A copy of the SMS log. */
    public synchronized List<Sms> sms() {
        return new ArrayList<>(smsLog);
    }

    /** The user with this phone, or null. */
    public synchronized User user(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** The orders of the user with this phone that are not deleted, oldest first. */
    public synchronized List<Order> orders(String phone) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.deleted && o.user.phone.equals(phone)) list.add(o);
        }
        return list;
    }

    /**
     * Registers the phone if it is new and binds a new token to it, the same form the app makes
     * ("Basic " + base64(hex + ":")). Returns the token.
     */
    public synchronized String tokenFor(String phone) {
        User u = user(phone);
        if (u == null) u = addUser(phone);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 32; i++) hex.append(Integer.toHexString(random.nextInt(16)));
        String token = "Basic " + Base64.getEncoder().encodeToString((hex + ":").getBytes(StandardCharsets.UTF_8));
        tokens.put(token, u);
        return token;
    }

    /** Opens the shop of the user with this phone, or renames it, adding these products to it. */
    public synchronized void openShop(String phone, String name, String descript, int... pids) {
        User u = user(phone);
        Shop sh = shops.get(u.shopId);
        if (sh == null) {
            sh = new Shop(newId(), u.id);
            shops.put(sh.id, sh);
            u.shopId = sh.id;
        }
        sh.name = name;
        sh.descript = descript;
        for (int pid : pids) sh.prds.add(pid);
    }

    /** The shop of the user with this phone as GET myshop answers it (prds a list), or null. */
    public synchronized Map<String, Object> shop(String phone) {
        User u = user(phone);
        Shop sh = u == null ? null : shops.get(u.shopId);
        if (sh == null) return null;
        Map<String, Object> m = sh.json();
        m.put("prds", new ArrayList<>(sh.prds));
        return m;
    }

    /** Makes the user with this phone the host (roles 3) of the show on air on channel sid. */
    public synchronized void host(String phone, String sid) {
        User u = user(phone);
        u.roles = "3";
        u.station = channels.get(sid).onAir().node;
    }

    /** Takes channel sid off air: its show on air now is dropped from its schedule. */
    public synchronized void offAir(String sid) {
        Channel c = channels.get(sid);
        c.shows.remove(c.onAir());
    }

    /** Sets a product's price, in cents. */
    public synchronized void price(String pid, int cents) {
        products.get(pid).price = cents;
    }

    /** Makes the next shake draw the current show's first event of this type (1 to 7). */
    public synchronized void forceNextEvent(int event) {
        forcedEvent = event;
    }

    /** Leaves nothing to give for every event of this type (2 coupon, 3 enroll, 6 prize, 7 red bag). */
    public synchronized void emptyStock(int event) {
        for (Event ev : events.values()) {
            if (ev.type == event) ev.stock = 0;
        }
    }

    /** Adds game cards to the user with this phone, as a record of the card list. */
    public synchronized void giveCards(String phone, int cards) {
        addCards(user(phone), cards, "赠送");
    }

    /** Adds points to the user with this phone, as a record of the point list. */
    public synchronized void givePoints(String phone, int points) {
        addPoints(user(phone), points, "赠送");
    }

    /** Adds a red bag of this many fen to the user with this phone (red list and balance). */
    public synchronized void giveRedBag(String phone, int fen) {
        addRed(user(phone), fen, "赠送红包", "1");
    }

    /**
     * Gives the user with this phone a coupon of this many yuan, usable from limit yuan of goods,
     * valid for this many days (expired when days is 0 or less), used or not. Returns its id.
     */
    public synchronized String giveCoupon(String phone, String yuan, String limit, int days, boolean used) {
        String id = "" + newId();
        addCoupon(user(phone), id, "C" + id, yuan, limit, days, used, "赠送");
        return id;
    }

    /** Adds an entry of the red-bag balance: relateob 6 an order, 5 and below other. */
    public synchronized void giveBalance(String phone, int fen, String relateob) {
        addBalance(user(phone), fen, relateob, 0);
    }

    /** Gives the user with this phone a prize, issued or not yet. */
    public synchronized void givePrize(String phone, String name, boolean issued) {
        User u = user(phone);
        u.prizes.add(0, rec("id", "" + newId(), "user_id", "" + u.id, "prize_from", "赠送", "prize_name", name,
                "prize_ctime", "" + now(), "prize_title", name, "prize_img", imageBase + "prize.png",
                "prize_class", "3", "prize_status", issued ? "1" : "0", "prize_amount", "1", "prize_pid", "0"));
    }

    /** Enrolls the user with this phone in an activity, confirmed or not. Returns the entry's id. */
    public synchronized String joinParty(String phone, String title, boolean confirmed) {
        User u = user(phone);
        String id = "" + newId();
        u.parties.add(0, rec("id", id, "user_id", "" + u.id, "user_jtime", "" + now(),
                "status", confirmed ? "1" : "0", "party_from", "赠送", "image", imageBase + "party.png", "title", title));
        return id;
    }

    // ------------------------------------------------------------------ records

    synchronized User addUser(String phone) {
        User u = new User(newId(), phone);
        u.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.icon = newUser.get("icon").getAsString();
        u.roles = newUser.get("roles").getAsString();
        u.station = newUser.get("station").getAsInt();
        users.put(u.id, u);
        return u;
    }

    int newId() {
        return nextId++;
    }

    /** A coupon record: this many yuan off from limit yuan of goods, valid for days, made today. */
    void addCoupon(User u, String id, String no, String yuan, String limit, int days, boolean used, String from) {
        u.coupons.add(0, rec("id", id, "user_id", "" + u.id, "coupon_ctime", today(),
                "coupon_utime", used ? "" + now() : null, "coupon_no", no, "coupon_amount", yuan,
                "coupon_exp", "" + (now() + days * 86400L), "coupon_class", "1", "coupon_status", used ? "2" : "1",
                "coupon_from", from, "limit_amount", limit, "limit_store", null, "limit_party", null));
    }

    void addPoints(User u, int amount, String from) {
        u.points.add(0, rec("id", "" + newId(), "user_id", "" + u.id, "status", amount >= 0 ? "1" : "2",
                "point_class", amount >= 0 ? "1" : "2", "point_ctime", "" + now(), "point_from", from,
                "point_amount", "" + amount));
    }

    void addCards(User u, int amount, String from) {
        u.cards += amount;
        u.gamecards.add(0, rec("id", "" + newId(), "user_id", "" + u.id, "ctime", "" + now(),
                "relateob", from, "amount", "" + amount));
    }

    /** A received red bag: a record of the red list and an entry of the balance (relateob 7). */
    void addRed(User u, int fen, String from, String redClass) {
        u.reds.add(0, rec("id", "" + newId(), "user_id", "" + u.id, "red_amount", "" + fen,
                "red_ctime", "" + now(), "red_status", "1", "red_from", from, "red_class", redClass));
        addBalance(u, fen, "7", u.reds.get(0).get("id"));
    }

    /** An entry of the red-bag balance: relateob 7 red bag, 6 order, 5 and below other. */
    void addBalance(User u, int fen, String relateob, Object relateid) {
        u.balance.add(0, rec("id", "" + newId(), "user_id", "" + u.id, "ctime", "" + now(),
                "relateob", relateob, "relateid", String.valueOf(relateid), "amount", "" + fen, "status", "1"));
    }

    static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Today as the app shows a date as it comes (coupon_ctime). */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Seconds since local midnight, as the app counts them. */
    static int secondOfDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    /** Epoch seconds of today's local midnight plus the given seconds. */
    static long today(int seconds) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000 + seconds;
    }

    static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    static List<String> strings(JsonObject o, String key, List<String> fallback) {
        if (!o.has(key)) return fallback;
        List<String> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        return list;
    }

    // ------------------------------------------------------------------ catalog

    final class Province {
        final String cid, name;
        final List<Channel> channels = new ArrayList<>();

        Province(JsonObject o) {
            cid = o.get("cid").getAsString();
            name = o.get("province").getAsString();
            for (JsonElement e : o.getAsJsonArray("channels")) {
                Channel c = new Channel(this, e.getAsJsonObject());
                channels.add(c);
                State.this.channels.put(c.sid, c);
            }
        }
    }

    final class Channel {
        final Province province;
        final String sid, station, chatid, logo;
        final List<Show> shows = new ArrayList<>();
        /** The station's activities (shake-list) from the seed, or null to derive them from the shows. */
        final JsonArray activities;

        Channel(Province province, JsonObject o) {
            this.province = province;
            sid = o.get("sid").getAsString();
            station = o.get("station").getAsString();
            chatid = o.get("chatid").getAsString();
            logo = str(o, "logo", imageBase + "logo-" + sid + ".png");
            activities = o.has("activities") ? o.getAsJsonArray("activities") : null;
            for (JsonElement e : o.getAsJsonArray("shows")) {
                Show s = new Show(this, e.getAsJsonObject());
                shows.add(s);
                State.this.shows.put(s.node, s);
            }
        }

        /** The show on air now, or null. */
        Show onAir() {
            int t = secondOfDay();
            for (Show s : shows) {
                if (t >= s.stime && t < s.etime) return s;
            }
            return null;
        }
    }

    final class Show {
        final Channel channel;
        final int node, stime, etime;
        final String title, img;
        final List<Event> events = new ArrayList<>();
        final JsonObject vote;
        final JsonArray videos;

        Show(Channel channel, JsonObject o) {
            this.channel = channel;
            node = o.get("node").getAsInt();
            title = o.get("title").getAsString();
            stime = o.get("stime").getAsInt();
            etime = o.get("etime").getAsInt();
            img = str(o, "img", channel.logo);
            vote = o.has("vote") ? o.getAsJsonObject("vote") : null;
            videos = o.has("videos") ? o.getAsJsonArray("videos") : null;
            JsonArray list = o.has("events") ? o.getAsJsonArray("events") : eventTemplates;
            for (int i = 0; i < list.size(); i++) {
                Event ev = new Event(this, node * 10 + i + 1, list.get(i).getAsJsonObject());
                events.add(ev);
                State.this.events.put(ev.node, ev);
            }
        }
    }

    /** One interaction of a show that a shake can draw; its node is the show's node * 10 + index. */
    final class Event {
        final Show show;
        final int node, type;
        final JsonObject data;
        /** What is left to give away; -1 is without limit. */
        int stock;

        Event(Show show, int node, JsonObject o) {
            this.show = show;
            this.node = node;
            this.data = o;
            type = o.get("event").getAsInt();
            stock = o.has("stock") ? o.get("stock").getAsInt() : -1;
        }

        String get(String key) {
            return str(data, key, null);
        }
    }

    final class Product {
        final String pid, tid, title, body;
        int price;
        int stock;
        final List<String> topimg, showimg;

        Product(JsonObject o) {
            pid = o.get("pid").getAsString();
            tid = o.get("tid").getAsString();
            title = o.get("title").getAsString();
            body = o.get("body").getAsString();
            price = o.get("price").getAsInt();
            stock = o.get("stock").getAsInt();
            topimg = strings(o, "topimg", List.of(imageBase + "prd-" + pid + "-1.png", imageBase + "prd-" + pid + "-2.png"));
            showimg = strings(o, "showimg", List.of(imageBase + "prd-" + pid + "-d1.png", imageBase + "prd-" + pid + "-d2.png"));
        }
    }

    final class Award {
        final String id, title, body;
        final int point;
        int stock;
        final List<String> topimg, showimg;

        Award(JsonObject o) {
            id = o.get("id").getAsString();
            title = o.get("title").getAsString();
            body = o.get("body").getAsString();
            point = o.get("point").getAsInt();
            stock = o.get("stock").getAsInt();
            topimg = strings(o, "topimg", List.of(imageBase + "award-" + id + "-1.png"));
            showimg = strings(o, "showimg", List.of(imageBase + "award-" + id + "-d1.png"));
        }
    }

    // ------------------------------------------------------------------ what users do

    /** A user; the lists hold records in the JSON shapes the app reads, newest first. */
    public static final class User {
        public final int id;
        public final String phone;
        public String nick, sex = "0", icon, roles, regid, chatName, chatPwd;
        public final long created = now();
        public long ltime = created, chatCreated;
        public int cards, shopId;
        /** For a host (roles 3): the station id, the show node the app gives its chat room, that the user hosts. */
        public int station;
        public final List<Map<String, Object>> points = new ArrayList<>(), reds = new ArrayList<>(),
                prizes = new ArrayList<>(), gamecards = new ArrayList<>(), coupons = new ArrayList<>(),
                balance = new ArrayList<>(), parties = new ArrayList<>(), addresses = new ArrayList<>(),
                exchanges = new ArrayList<>();
        /** Show nodes the user wants to be reminded of. */
        public final Set<Integer> alarms = new TreeSet<>();
        /** Event nodes a shake gave the user, and those the user answered by feedback. */
        public final Set<Integer> drawn = new HashSet<>(), fed = new HashSet<>();
        /** Per show node, the index of the event the next shake draws. */
        final Map<Integer, Integer> shakeCursor = new HashMap<>();

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        /** The red-bag balance in fen: the sum of the balance entries. */
        public int balanceFen() {
            int sum = 0;
            for (Map<String, Object> b : balance) sum += Integer.parseInt((String) b.get("amount"));
            return sum;
        }

        /** The points: the sum of the point records. */
        public int pointTotal() {
            int sum = 0;
            for (Map<String, Object> p : points) sum += Integer.parseInt((String) p.get("point_amount"));
            return sum;
        }

        Map<String, Object> find(List<Map<String, Object>> list, String id) {
            for (Map<String, Object> m : list) {
                if (String.valueOf(m.get("id")).equals(id)) return m;
            }
            return null;
        }
    }

    /** A code sent by SMS and not used yet, with the token of the request that asked for it. */
    static final class Pending {
        final String phone, code, token;

        Pending(String phone, String code, String token) {
            this.phone = phone;
            this.code = code;
            this.token = token;
        }
    }

    /** One SMS of the log. */
    public static final class Sms {
        public final String phone, code, text;
        public final long time = now();

        Sms(String phone, String code, String text) {
            this.phone = phone;
            this.code = code;
            this.text = text;
        }

        @Override
        public String toString() {
            return phone + ": " + text;
        }
    }

    /** An order: status 01 created, 04 paid, 07 return, 08 exchange (the app's codes). */
    public static final class Order {
        public final int id;
        public final User user;
        public final Product product;
        public final String orderNo;
        public final long stime = now();
        public int amount, unitPrice, couponFen, balanceFen;
        public String status = "01", customerId, couponId, chargeId, chargeChannel;
        public long etime;
        boolean deleted;

        Order(int id, User user, Product product, int amount, int unitPrice) {
            this.id = id;
            this.user = user;
            this.product = product;
            this.amount = amount;
            this.unitPrice = unitPrice;
            orderNo = "ZR" + (100000000L + id);
        }

        int goods() {
            return unitPrice * amount;
        }

        /** Post is free from 100 yuan of goods, else 10 yuan. */
        int ship() {
            return goods() >= 10000 ? 0 : 1000;
        }

        /** What is left to pay: goods and post less the coupon and the red-bag balance used. */
        public int total() {
            return Math.max(0, goods() + ship() - couponFen - balanceFen);
        }

        boolean editable() {
            return status.equals("01") || status.equals("02");
        }

        Map<String, Object> json() {
            return rec("id", "" + id, "order_no", orderNo, "cstmr_id", customerId, "order_prc", "" + total(),
                    "order_ship", "" + ship(), "ship_id", null, "balance_id", balanceFen > 0 ? "" + id : null,
                    "balance_a", balanceFen > 0 ? "-" + balanceFen : "0", "balance_s", balanceFen > 0 ? "1" : "0",
                    "points_id", null, "charge_cl", chargeChannel, "charge_id", chargeId, "coupon_id", couponId,
                    "live", "1", "order_stime", "" + stime, "order_etime", etime > 0 ? "" + etime : null,
                    "order_status", status, "prd_id", product.pid, "prd_title", product.title,
                    "prd_pic", product.topimg.get(0), "prd_prc", "" + unitPrice, "prd_amt", "" + amount,
                    "user_id", "" + user.id, "prd_uid", "0", "user_ip", "127.0.0.1");
        }
    }

    /** A user's shop; prds are product ids. */
    static final class Shop {
        final int id, userId;
        final long ctime = now();
        String name, descript, img;
        int nice, view, share, deal;
        final Set<Integer> prds = new LinkedHashSet<>();

        Shop(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }

        Map<String, Object> json() {
            return rec("id", "" + id, "status", "1", "ctime", "" + ctime, "name", name, "user_id", "" + userId,
                    "nice", "" + nice, "view", "" + view, "share", "" + share, "deal", "" + deal,
                    "descript", descript, "stars", "" + Math.min(5, prds.size()), "code", "S" + id,
                    "shop_img", img, "chatid", null, "prds", prds);
        }
    }

    /** A red bag sent to a chat room, split into shares that members grab. */
    static final class RoomRed {
        final int id, node;
        final Channel channel;
        final User sender;
        final String body;
        final List<Integer> shares = new ArrayList<>();
        final Map<Integer, Integer> grabbed = new LinkedHashMap<>();

        RoomRed(int id, Channel channel, User sender, String body) {
            this.id = id;
            this.node = 9000000 + id;
            this.channel = channel;
            this.sender = sender;
            this.body = body;
        }
    }
}
