/*
 * Answers the app's HTTP endpoints from one State object: routes() binds each method and path
 * pattern to a handler that reads or changes that State and replies with JSON, an HTML page or
 * bytes. Handlers wrapped by user() answer 401 unless the request token maps to a user. Some calls
 * must come in order. checkCode needs the id and code that register or reset stored. feedback
 * needs a node that shake or a room-red grab put in the user's drawn set. An order takes product
 * stock when made; putOrder adjusts it, and deleteOrder gives it back while the order is editable.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;

import stub.server.State.Award;
import stub.server.State.Channel;
import stub.server.State.Event;
import stub.server.State.Order;
import stub.server.State.Pending;
import stub.server.State.Product;
import stub.server.State.Province;
import stub.server.State.RoomRed;
import stub.server.State.Shop;
import stub.server.State.Show;
import stub.server.State.Sms;
import stub.server.State.User;
import stub.server.StubServer.Reply;
import stub.server.StubServer.Req;

import static stub.server.State.now;
import static stub.server.State.rec;
import static stub.server.StubServer.route;

/**
 * The endpoints of the server stand-in, each computed from the state and the request, in the
 * shapes the app parses. Errors the app checks in onError come as non-2xx answers; codes it looks
 * for in a 200 body (E01, E02, fail, SHAKE01..., EVOTE) come in a 200 body.
 */
final class Api {

    static final String INVALID = "You are requesting with an invalid credential.";
    static final String NONE = "AR record num is zero.";

    private Api() {
    }

    private static State s() {
        return StubServer.state();
    }

    static void routes() {
        // the start: splash, channels, mall catalog, provinces
        route("GET", "/topic", r -> Reply.json(s().topic));
        route("GET", "/channels/index\\.php", r -> channels(r, false));
        route("GET", "/v3/?", r -> channels(r, true));
        route("GET", "/provinces/?", r -> provinces());
        route("GET", "/mallcatalog/?", r -> Reply.json(s().mall));
        // account
        route("POST", "/register", r -> sendCode(r, true));
        route("POST", "/reset", r -> sendCode(r, false));
        route("PUT", "/sms/([^/]+)", Api::checkCode);
        route("POST", "/jpushregid", user(Api::jpushRegid));
        route("GET", "/user/?", user((r, u) -> Reply.json(userJson(u))));
        route("PUT", "/user/(\\d+)", user(Api::putUser));
        route("GET", "/ease/(\\d+)", user(Api::ease));
        route("GET", "/ease-check", Api::easeCheck);
        route("GET", "/easefriends/([^/]+)", Api::easeFriend);
        // the user's own records
        route("GET", "/point", user((r, u) -> Reply.json(u.points)));
        route("GET", "/red", user((r, u) -> u.reds.isEmpty() ? Reply.bad(NONE) : Reply.json(u.reds)));
        route("GET", "/prize", user((r, u) -> Reply.json(u.prizes)));
        route("GET", "/gamecard", user((r, u) -> Reply.json(u.gamecards)));
        route("GET", "/party", user((r, u) -> u.parties.isEmpty() ? Reply.bad(NONE) : Reply.json(u.parties)));
        route("GET", "/balance", user((r, u) -> Reply.json(u.balance)));
        route("GET", "/coupon", user(Api::coupons));
        route("GET", "/coupon/(\\d+)", user(Api::coupon));
        route("GET", "/mycoupon", user(Api::myCoupon));
        // shake tab
        route("GET", "/shake", user(Api::shake));
        route("POST", "/feedback", user(Api::feedback));
        route("POST", "/alarm", user(Api::alarm));
        route("GET", "/shake-list", Api::shakeList);
        route("PUT", "/xiu/(\\d+)", Api::xiu);
        route("GET", "/voting/([^/]+)", Api::vote);
        route("PUT", "/voting/([^/]+)", user(Api::putVote));
        route("GET", "/chatroom/([^/]+)", user(Api::chatRoom));
        route("POST", "/room-red", user(Api::sendRoomRed));
        route("GET", "/room-red/(\\d+)", user(Api::grabRoomRed));
        route("GET", "/video", Api::videos);
        // mall and award store
        route("GET", "/productlist/?", Api::productList);
        route("GET", "/productinfo/?", Api::productInfo);
        route("GET", "/award", Api::awards);
        route("GET", "/award/(\\d+)", Api::award);
        route("GET", "/exchanged", user((r, u) -> Reply.json(u.exchanges)));
        route("POST", "/exchanging", user(Api::exchange));
        // orders
        route("POST", "/order", user(Api::postOrder));
        route("GET", "/order", user(Api::orders));
        route("GET", "/order/(\\d+)", user((r, u) -> {
            Order o = own(r.group(1), u);
            return o == null ? Reply.bad(NONE) : Reply.json(o.json());
        }));
        route("PUT", "/order/(\\d+)", user(Api::putOrder));
        route("DELETE", "/order/(\\d+)", user(Api::deleteOrder));
        route("POST", "/charge", user(Api::charge));
        route("PUT", "/orderre/(\\d+)", user(Api::returnOrder));
        // addresses
        route("GET", "/customer", user((r, u) -> u.addresses.isEmpty() ? Reply.bad(NONE) : Reply.json(u.addresses)));
        route("POST", "/customer", user((r, u) -> saveAddress(r, u, null)));
        route("PUT", "/customer/(\\d+)", user((r, u) -> saveAddress(r, u, r.group(1))));
        route("DELETE", "/customer/(\\d+)", user(Api::deleteAddress));
        // my shop
        route("POST", "/myshop", user(Api::createShop));
        route("GET", "/myshop/(\\d+)", r -> {
            Shop sh = shopOf(Integer.parseInt(r.group(1)));
            return sh == null ? Reply.bad(NONE) : Reply.json(sh.json());
        });
        route("PUT", "/myshop/(\\d+)", user(Api::putShop));
        route("GET", "/myprds/(\\d+)", Api::shopProducts);
        // web pages the app's WebViews open
        route("GET", "/myshop/index\\.html", Api::shopPage);
        route("GET", "/myshop/prds\\.html", Api::productPage);
        route("GET", "/provision/?(.*)", r -> Reply.html(Media.page("服务条款",
                "页面：" + (r.group(1).isEmpty() ? "总则" : r.group(1)), "店铺与分享的规则以本页为准。")));
        route("GET", "/record/?", Api::recordPage);
        route("GET", "/programe/?", Api::programPage);
        route("GET", "/gamemanage/api/([^/]+)", r -> Reply.html(Media.page("游戏中心",
                "渠道：" + r.q("canal"), "玩家：" + r.q("username"))));
        route("GET", "/", r -> Reply.html(Media.page(r.host, "这是 " + r.host + " 的首页。")));
        // files: uploaded avatars, placeholder pictures, replay videos
        route("GET", "/(avatar/.+)", r -> {
            byte[] b = s().files.get(r.group(1));
            return b == null ? Reply.error(404, "Not Found", NONE) : Reply.bytes(imageType(b), b);
        });
        route("GET", ".+\\.(png|jpg|jpeg|gif|webp)", r -> Reply.bytes("image/png", Media.png(r.path)));
        route("GET", ".+\\.mp4", r -> Reply.bytes("video/mp4", Media.video(r.path)));
    }

    /** Wraps a handler that needs the user of the request's token; without one it answers 401. */
    private static Function<Req, Reply> user(BiFunction<Req, User, Reply> handler) {
        return r -> {
            User u = tokenUser(r);
            return u == null ? Reply.error(401, "Unauthorized", INVALID) : handler.apply(r, u);
        };
    }

    /** The user bound to the request's token, or null. */
    private static User tokenUser(Req r) {
        return r.token() == null ? null : s().tokens.get(r.token());
    }

    // ------------------------------------------------------------------ start

    private static Reply channels(Req r, boolean withPopups) {
        Province p = province(r.q("province"));
        if (p == null) return Reply.bad(NONE);
        List<Object> list = new ArrayList<>();
        for (Channel c : p.channels) {
            List<Object> shows = new ArrayList<>(), popups = new ArrayList<>();
            for (Show sh : c.shows) {
                shows.add(rec("stime", "" + sh.stime, "etime", "" + sh.etime, "img", sh.img,
                        "title", sh.title, "node", "" + sh.node));
                for (Event ev : sh.events) {
                    popups.add(rec("stime", "" + sh.stime, "etime", "" + sh.etime, "body", ev.get("body"),
                            "title", ev.get("title"), "node", "" + ev.node, "score", "0", "event", "" + ev.type,
                            "amount", ev.get("amount"), "trigger", ev.get("trigger"), "image", ev.get("image"),
                            "question", ev.get("question")));
                }
            }
            Map<String, Object> m = rec("sid", c.sid, "station", c.station, "chatid", c.chatid,
                    "logo", c.logo, "show", shows);
            if (withPopups) m.put("popup", popups);
            list.add(m);
        }
        return Reply.json(list);
    }

    private static Province province(String cid) {
        for (Province p : s().provinces) {
            if (p.cid.equals(cid)) return p;
        }
        return null;
    }

    private static Reply provinces() {
        List<Object> list = new ArrayList<>();
        for (Province p : s().provinces) list.add(rec("province", p.name, "cid", p.cid));
        return Reply.json(list);
    }

    // ------------------------------------------------------------------ account

    /**
     * POST register (a new phone) or reset (a known phone): keeps a code for the phone, "sends"
     * it to the SMS log and answers getSMS; the wrong kind of phone answers E01 or E02.
     */
    private static Reply sendCode(Req r, boolean register) {
        State s = s();
        String phone = r.s("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return Reply.bad("phone is illegal.");
        User u = s.user(phone);
        if (register && u != null) return Reply.json(rec("sms_vid", null, "message", "E01"));
        if (!register && u == null) return Reply.json(rec("sms_vid", null, "message", "E02"));
        String code = String.format("%06d", s.random.nextInt(1000000));
        String vid = hex(16);
        s.pending.put(vid, new Pending(phone, code, r.token()));
        Sms sms = new Sms(phone, code, "【Zenrevik】您的验证码是" + code + "，请勿告诉他人。");
        s.smsLog.add(sms);
        System.out.println("[stub-server] SMS to " + sms);
        return Reply.json(rec("sms_vid", vid, "message", "sms sent"));
    }

    /**
     * PUT sms/{vid} {phone, code}: a right code binds the token that asked for the code (and the
     * one of this request) to the phone's user, made here on registering.
     */
    private static Reply checkCode(Req r) {
        State s = s();
        Pending p = s.pending.get(r.group(1));
        if (p == null || !p.phone.equals(r.s("phone")) || !p.code.equals(r.s("code"))) {
            return Reply.json(rec("message", "fail"));
        }
        if (isEmpty(p.token) && isEmpty(r.token())) return Reply.error(401, "Unauthorized", INVALID);
        s.pending.remove(r.group(1));
        User u = s.user(p.phone);
        if (u == null) u = s.addUser(p.phone);
        u.ltime = now();
        if (!isEmpty(p.token)) s.tokens.put(p.token, u);
        if (!isEmpty(r.token())) s.tokens.put(r.token(), u);
        return Reply.json(rec("message", "success", "user_id", "" + u.id));
    }

    private static Reply jpushRegid(Req r, User u) {
        u.regid = r.s("regid");
        return Reply.json(rec("message", "success", "regid", u.regid));
    }

    static Map<String, Object> userJson(User u) {
        return rec("id", "" + u.id, "user_nick", u.nick, "user_phone", u.phone, "user_email", null,
                "user_cards", "" + u.cards, "user_sex", u.sex, "user_birth", null, "user_host", null,
                "user_icon", u.icon, "user_local", null, "user_gps", null, "user_job", null, "user_extra", null,
                "user_shop", "" + u.shopId, "user_acc", null, "user_status", "1",
                "user_balance", "" + u.balanceFen(), "user_points", "" + u.pointTotal(),
                "user_create", "" + u.created, "user_ltime", "" + u.ltime, "user_roles", u.roles,
                "user_device", null);
    }

    /** PUT user/{id} with user_nick, user_sex or user_icon (the picture in base64). */
    private static Reply putUser(Req r, User u) {
        if (!r.group(1).equals("" + u.id)) return Reply.error(401, "Unauthorized", INVALID);
        if (r.json().has("user_nick")) {
            String nick = r.s("user_nick");
            if (nick == null || nick.trim().isEmpty()) return Reply.bad("user_nick is empty.");
            u.nick = nick;
        }
        if (r.json().has("user_sex")) u.sex = r.s("user_sex");
        if (r.json().has("user_icon")) {
            byte[] img;
            try {
                img = Base64.getMimeDecoder().decode(String.valueOf(r.s("user_icon")));
            } catch (IllegalArgumentException e) {
                return Reply.bad("user_icon is not base64.");
            }
            if (img.length == 0) return Reply.bad("user_icon is empty.");
            String path = "avatar/" + u.id + "-" + s().newId() + (imageType(img).endsWith("jpeg") ? ".jpg" : ".png");
            s().files.put(path, img);
            u.icon = path;
        }
        return Reply.json(userJson(u));
    }

    /** GET ease/{userId}: the user's chat account, made on first use. */
    private static Reply ease(Req r, User u) {
        if (!r.group(1).equals("" + u.id)) return Reply.error(401, "Unauthorized", INVALID);
        if (u.chatName == null) {
            u.chatName = "zr" + u.id;
            u.chatPwd = hex(12);
            u.chatCreated = now();
        }
        return Reply.json(rec("id", "" + u.id, "user_id", "" + u.id, "username", u.chatName,
                "modified", "" + u.chatCreated, "password", u.chatPwd, "nickname", u.nick,
                "uuid", UUID.nameUUIDFromBytes(u.chatName.getBytes(StandardCharsets.UTF_8)).toString(),
                "type", "user", "active", "1", "created", "" + u.chatCreated));
    }

    /** For the chat stand-in: whether username and password are an account that ease/ gave out. */
    private static Reply easeCheck(Req r) {
        User u = chatUser(r.q("username"));
        if (u == null || !u.chatPwd.equals(r.q("password"))) return Reply.error(401, "Unauthorized", INVALID);
        return Reply.json(rec("username", u.chatName, "user_id", "" + u.id, "nickname", u.nick));
    }

    /** GET easefriends/{chat user}: the chat user's icon, role, nickname and star (a host's station id, else 0). */
    private static Reply easeFriend(Req r) {
        User u = chatUser(r.group(1));
        if (u == null) return Reply.bad(NONE);
        return Reply.json(rec("icon", u.icon, "role", Integer.parseInt(u.roles), "nickname", u.nick,
                "star", "3".equals(u.roles) ? u.station : 0));
    }

    private static User chatUser(String name) {
        for (User u : s().users.values()) {
            if (u.chatName != null && u.chatName.equals(name)) return u;
        }
        return null;
    }

    // ------------------------------------------------------------------ coupons

    private static boolean expired(Map<String, Object> c) {
        return Long.parseLong((String) c.get("coupon_exp")) <= now();
    }

    /** GET coupon: the coupons the user can still use. */
    private static Reply coupons(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : u.coupons) {
            if ("1".equals(c.get("coupon_status")) && !expired(c)) list.add(c);
        }
        return Reply.json(list);
    }

    private static Reply coupon(Req r, User u) {
        Map<String, Object> c = u.find(u.coupons, r.group(1));
        return c == null ? Reply.bad(NONE) : Reply.json(c);
    }

    /** GET mycoupon: UserCoupon, the coupons split into unused, used and expired. */
    private static Reply myCoupon(Req r, User u) {
        List<Object> unused = new ArrayList<>(), used = new ArrayList<>(), old = new ArrayList<>();
        for (Map<String, Object> c : u.coupons) {
            if (!"1".equals(c.get("coupon_status"))) used.add(c);
            else if (expired(c)) old.add(c);
            else unused.add(c);
        }
        return Reply.json(rec("unused", rec("total", "" + unused.size(), "items", unused),
                "used", rec("total", "" + used.size(), "items", used),
                "expired", rec("total", "" + old.size(), "items", old)));
    }

    // ------------------------------------------------------------------ shake tab

    /** A channel named by its sid, or by the node of one of its shows. */
    private static Channel channel(String id) {
        Channel c = id == null ? null : s().channels.get(id);
        if (c == null && id != null && id.matches("\\d+")) {
            Show sh = s().shows.get(Integer.parseInt(id));
            if (sh != null) c = sh.channel;
        }
        return c;
    }

    static Map<String, Object> shakeJson(int event, int node, String amount, String title, String body,
                                         String image, String trigger, String question) {
        return rec("event", "" + event, "node", "" + node, "amount", amount, "title", title, "body", body,
                "image", image, "trigger", trigger, "question", question);
    }

    /**
     * GET shake with header sid: draws the next event of the show on air on that channel, in the
     * show's order (or the forced type), and records what it gives: points, a coupon, a prize or
     * a red bag. Refusals come as {message: code} in a 200 body, as the app reads them.
     */
    private static Reply shake(Req r, User u) {
        State s = s();
        Channel c = s.channels.get(r.header("sid"));
        Show show = c == null ? null : c.onAir();
        if (show == null || show.events.isEmpty()) return Reply.json(rec("message", "SHAKE01"));
        int i;
        if (s.forcedEvent != null) {
            i = -1;
            for (int k = 0; k < show.events.size() && i < 0; k++) {
                if (show.events.get(k).type == s.forcedEvent) i = k;
            }
            s.forcedEvent = null;
            if (i < 0) return Reply.json(rec("message", "SHAKE01"));
        } else {
            i = u.shakeCursor.getOrDefault(show.node, 0) % show.events.size();
            u.shakeCursor.put(show.node, i + 1);
        }
        Event ev = show.events.get(i);
        String refusal = grant(u, ev);
        if (refusal != null) return Reply.json(rec("message", refusal));
        u.drawn.add(ev.node);
        return Reply.json(shakeJson(ev.type, ev.node, ev.get("amount"), ev.get("title"), ev.get("body"),
                ev.get("image"), ev.get("trigger"), ev.get("question")));
    }

    /** Gives the user what the event holds, or returns the refusal code. */
    private static String grant(User u, Event ev) {
        State s = s();
        boolean had = u.drawn.contains(ev.node);
        String from = ev.show.channel.station + " " + ev.show.title;
        switch (ev.type) {
            case 1:
                if (had) return "SHAKE01";
                s.addPoints(u, Integer.parseInt(ev.get("amount")), from);
                return null;
            case 2:
                if (had) return "COUPONE01";
                if (ev.stock == 0) return "COUPONE02";
                take(ev);
                int days = ev.data.has("days") ? ev.data.get("days").getAsInt() : 30;
                s.addCoupon(u, "" + s.newId(), "C" + ev.node + u.id, ev.get("amount"), ev.get("limit"), days, false, from);
                return null;
            case 6:
                if (had) return "PRIZEE01";
                if (ev.stock == 0) return "PRIZEE02";
                take(ev);
                u.prizes.add(0, rec("id", "" + s.newId(), "user_id", "" + u.id, "prize_from", from,
                        "prize_name", ev.get("prize"), "prize_ctime", "" + now(), "prize_title", ev.get("title"),
                        "prize_img", ev.get("image"), "prize_class", "3", "prize_status", "1", "prize_amount", "1",
                        "prize_pid", "" + ev.node));
                return null;
            case 7:
                if (had) return "REDE01";
                if (ev.stock == 0) return "REDE02";
                take(ev);
                s.addRed(u, Integer.parseInt(ev.get("amount")), from, "1");
                return null;
            default:
                return null; // enroll, buy and question are answered by feedback or the mall
        }
    }

    private static void take(Event ev) {
        if (ev.stock > 0) ev.stock--;
    }

    private static RoomRed roomRedByNode(int node) {
        for (RoomRed rr : s().roomReds.values()) {
            if (rr.node == node) return rr;
        }
        return null;
    }

    /**
     * POST feedback {feed: node, back: {select, text}}: the user's answer to a drawn event;
     * answers feedBack with the event's type as feed_class.
     */
    private static Reply feedback(Req r, User u) {
        State s = s();
        int node;
        try {
            node = Integer.parseInt(String.valueOf(r.s("feed")));
        } catch (NumberFormatException e) {
            return Reply.bad("NODEE01");
        }
        JsonElement b = r.json().get("back");
        JsonObject back = b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        Event ev = s.events.get(node);
        int type = ev != null ? ev.type : roomRedByNode(node) != null ? 7 : 0;
        if (type == 0 || !u.drawn.contains(node)) return Reply.bad("NODEE01");
        if (u.fed.contains(node)) {
            String[] codes = {null, "POINTE01", "this record already exist.", "PARTYE01",
                    "this record already exist.", "ANSWERE01", "PRIZEE01", "REDE01"};
            return Reply.bad(codes[type]);
        }
        String checked = "1";
        if (type == 3) {
            if (ev.stock == 0) return Reply.bad("PARTYE02");
            take(ev);
            u.parties.add(0, rec("id", "" + s.newId(), "user_id", "" + u.id, "user_jtime", "" + now(),
                    "status", "0", "party_from", ev.show.channel.station + " " + ev.show.title,
                    "image", ev.get("image"), "title", ev.get("title")));
        } else if (type == 4) {
            Product p = s.products.get(ev.get("trigger"));
            if (p == null || p.stock < 1) return Reply.bad("NODEE01");
            checked = "" + newOrder(u, p, 1, Integer.parseInt(ev.get("amount"))).id;
        } else if (type == 5) {
            String text = back.has("text") && !back.get("text").isJsonNull() ? back.get("text").getAsString() : null;
            checked = ev.get("answer") != null && ev.get("answer").equals(text) ? "1" : "0";
        } else if (type == 6) {
            String select = back.has("select") && !back.get("select").isJsonNull() ? back.get("select").getAsString() : "3";
            for (Map<String, Object> prize : u.prizes) {
                if (("" + node).equals(prize.get("prize_pid"))) {
                    prize.put("prize_class", select.matches("[123]") ? select : "3");
                }
            }
        }
        u.fed.add(node);
        return Reply.json(rec("id", "" + s.newId(), "feed_class", "" + type, "feed_nid", "" + node,
                "checked_object", checked, "checked_time", "" + now()));
    }

    /** POST alarm {on: [node], off: [node]}: keeps the user's reminders and answers TvReminder. */
    private static Reply alarm(Req r, User u) {
        JsonElement on = r.json().get("on"), off = r.json().get("off");
        if (on != null && on.isJsonArray()) {
            for (JsonElement e : on.getAsJsonArray()) {
                if (s().shows.containsKey(e.getAsInt())) u.alarms.add(e.getAsInt());
            }
        }
        if (off != null && off.isJsonArray()) {
            for (JsonElement e : off.getAsJsonArray()) u.alarms.remove(e.getAsInt());
        }
        return Reply.json(rec("on", new ArrayList<>(u.alarms)));
    }

    /**
     * GET shake-list with header cid: the station's activities (ProgramActivity) with today's
     * times in epoch seconds; a channel without its own list has one per show.
     */
    private static Reply shakeList(Req r) {
        Channel c = s().channels.get(r.header("cid"));
        if (c == null) return Reply.bad(NONE);
        List<Object> list = new ArrayList<>();
        if (c.activities != null) {
            for (JsonElement e : c.activities) {
                JsonObject a = e.getAsJsonObject();
                list.add(activity(c, list.size(), a.get("title").getAsString(), a.get("body").getAsString(),
                        a.get("image").getAsString(), a.get("stime").getAsInt(), a.get("etime").getAsInt()));
            }
        } else {
            for (Show sh : c.shows) {
                list.add(activity(c, list.size(), sh.title + "互动", "节目播出时摇一摇参与" + sh.title + "的互动",
                        sh.img, sh.stime, sh.etime));
            }
        }
        return Reply.json(list);
    }

    private static Map<String, Object> activity(Channel c, int i, String title, String body, String image,
                                                int stime, int etime) {
        return rec("id", c.sid + "-" + (i + 1), "cid", c.sid, "title", title, "body", body, "image", image,
                "stime", State.today(stime), "etime", State.today(etime));
    }

    /** PUT xiu/{node}: counts a count-down asked for on the show. */
    private static Reply xiu(Req r) {
        int node = Integer.parseInt(r.group(1));
        if (!s().shows.containsKey(node)) return Reply.bad(NONE);
        int count = s().xiu.merge(node, 1, Integer::sum);
        return Reply.json(rec("node", "" + node, "count", count));
    }

    /**
     * GET voting/{sid or node}: the open vote of the show on air (TvVote), else EVOTE; for a user of the
     * token who has voted, same_vote counts the votes equal to theirs.
     */
    private static Reply vote(Req r) {
        Channel c = channel(r.group(1));
        Show show = null;
        if (c != null) {
            show = r.group(1).equals(c.sid) ? c.onAir() : s().shows.get(Integer.parseInt(r.group(1)));
        }
        if (show == null || show.vote == null) return Reply.json(rec("message", "EVOTE"));
        Map<String, Object> json = voteJson(show);
        User u = tokenUser(r);
        Map<Integer, String> all = s().votes.get(show.vote.get("id").getAsInt());
        if (u != null && all != null && all.containsKey(u.id)) json.put("same_vote", sameVotes(all, all.get(u.id)));
        return Reply.json(json);
    }

    private static int sameVotes(Map<Integer, String> all, String mine) {
        int same = 0;
        for (String a : all.values()) {
            if (a.equals(mine)) same++;
        }
        return same;
    }

    private static Map<String, Object> voteJson(Show show) {
        JsonObject v = show.vote;
        return rec("id", v.get("id").getAsInt(), "channel", show.channel.sid, "title", v.get("title").getAsString(),
                "descript", v.get("descript").getAsString(), "vtype", v.get("vtype").getAsInt(),
                "stime", v.has("stime") ? v.get("stime").getAsInt() : show.stime,
                "etime", v.has("etime") ? v.get("etime").getAsInt() : show.etime);
    }

    /** PUT voting/{channel} {vote_id, myvote}: counts the vote and answers VoteResult. */
    private static Reply putVote(Req r, User u) {
        Show show = null;
        for (Show sh : s().shows.values()) {
            if (sh.vote != null && String.valueOf(sh.vote.get("id").getAsInt()).equals(r.s("vote_id"))) show = sh;
        }
        if (show == null) return Reply.bad("EVOTE");
        Map<String, Object> v = voteJson(show);
        int t = State.secondOfDay();
        if (t < (int) v.get("stime") || t >= (int) v.get("etime")) return Reply.bad("EVOTE vote is closed.");
        String mine = r.s("myvote");
        if (mine == null || mine.trim().isEmpty()) return Reply.bad("myvote is empty.");
        int id = (int) v.get("id");
        Map<Integer, String> all = s().votes.computeIfAbsent(id, k -> new LinkedHashMap<>());
        all.put(u.id, mine.trim());
        return Reply.json(rec("vote_id", "" + id, "myvote", mine.trim(), "same_vote", sameVotes(all, mine.trim()),
                "total", all.size()));
    }

    /** GET chatroom/{node or sid}: the station's chat room id (ChatRoomID). */
    private static Reply chatRoom(Req r, User u) {
        Channel c = channel(r.group(1));
        return c == null ? Reply.bad("ESERVERE") : Reply.json(rec("chatid", c.chatid));
    }

    /**
     * POST room-red {channel, body, amount (fen), limiter}: takes the amount from the sender's
     * red-bag balance, splits it in shares and answers "Succeed" with the uri to grab one.
     */
    private static Reply sendRoomRed(Req r, User u) {
        State s = s();
        Channel c = channel(r.s("channel"));
        if (c == null) return Reply.bad("channel is not exist.");
        int amount, limiter;
        try {
            amount = Integer.parseInt(r.s("amount"));
            limiter = Integer.parseInt(r.s("limiter"));
        } catch (NumberFormatException e) {
            return Reply.bad("amount is illegal.");
        }
        if (limiter < 1 || amount < limiter) return Reply.bad("amount is illegal.");
        if (amount > u.balanceFen()) return Reply.bad("red bag balance is not enough.");
        RoomRed rr = new RoomRed(s.newId(), c, u, r.s("body") == null ? "恭喜发财，大吉大利" : r.s("body"));
        for (int i = 0; i < limiter; i++) rr.shares.add(amount / limiter + (i < amount % limiter ? 1 : 0));
        s.roomReds.put(rr.id, rr);
        s.addBalance(u, -amount, "5", rr.id);
        return Reply.json(rec("message", "Succeed", "id", "" + rr.id,
                "uri", "http://backend.shakeapp.example/room-red/" + rr.id));
    }

    /** GET room-red/{id}: grabs one share for the caller, answered as a TvShake of event 7. */
    private static Reply grabRoomRed(Req r, User u) {
        State s = s();
        RoomRed rr = s.roomReds.get(Integer.parseInt(r.group(1)));
        if (rr == null) return Reply.bad(NONE);
        if (rr.grabbed.containsKey(u.id)) return Reply.bad("REDE01");
        if (rr.grabbed.size() >= rr.shares.size()) return Reply.bad("REDE02");
        int share = rr.shares.get(rr.grabbed.size());
        rr.grabbed.put(u.id, share);
        s.addRed(u, share, rr.channel.station + "聊天室红包", "2");
        u.drawn.add(rr.node);
        return Reply.json(shakeJson(7, rr.node, "" + share, rr.sender.nick + "的红包", rr.body,
                s.imageBase + "ev-redbag.png", null, null));
    }

    /** GET video with header act (a show node): the show's replays (ProgramVideo), "[]" for none. */
    private static Reply videos(Req r) {
        String act = r.header("act");
        Show show = act != null && act.matches("\\d+") ? s().shows.get(Integer.parseInt(act)) : null;
        if (show == null) return Reply.bad(NONE);
        List<Object> list = new ArrayList<>();
        if (show.videos != null) {
            for (JsonElement e : show.videos) {
                JsonObject v = e.getAsJsonObject();
                list.add(rec("id", show.node + "-" + (list.size() + 1), "title", v.get("title").getAsString(),
                        "descript", v.get("descript").getAsString(), "shotimg", v.get("shotimg").getAsString(),
                        "uri", v.get("uri").getAsString(), "ctime", v.get("ctime").getAsLong()));
            }
        }
        return Reply.json(list);
    }

    // ------------------------------------------------------------------ mall and award store

    /** GET productlist/?tid=: the sub-class's goods (MallGoods), price in yuan. */
    private static Reply productList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Product p : s().products.values()) {
            if (p.tid.equals(r.q("tid"))) {
                list.add(rec("pid", p.pid, "title", p.title, "price", String.format("%.2f", p.price / 100.0),
                        "topimg", p.topimg.get(0), "stock", "" + p.stock));
            }
        }
        return Reply.json(list);
    }

    static Map<String, Object> goodDetail(Product p) {
        return rec("pid", p.pid, "stock", "" + p.stock, "price", "" + p.price, "title", p.title, "body", p.body,
                "topimg", p.topimg, "showimg", p.showimg);
    }

    private static Reply productInfo(Req r) {
        Product p = s().products.get(r.q("pid"));
        return p == null ? Reply.bad(NONE) : Reply.json(goodDetail(p));
    }

    /** AwardDetail (the lists of pictures), or for the list AwardGood (topimg its first picture). */
    private static Map<String, Object> awardJson(Award a, boolean detail) {
        return rec("id", a.id, "pid", a.id, "title", a.title, "body", a.body, "point", "" + a.point,
                "stock", "" + a.stock, "topimg", detail ? a.topimg : a.topimg.get(0), "showimg", detail ? a.showimg : null);
    }

    /** GET award?page=n: the awards, twenty a page. */
    private static Reply awards(Req r) {
        int page = r.q("page") != null && r.q("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.q("page"))) : 1;
        List<Object> list = new ArrayList<>();
        List<Award> all = new ArrayList<>(s().awards.values());
        for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) list.add(awardJson(all.get(i), false));
        return Reply.json(list);
    }

    private static Reply award(Req r) {
        Award a = s().awards.get(r.group(1));
        return a == null ? Reply.bad(NONE) : Reply.json(awardJson(a, true));
    }

    /** POST exchanging {award_id}: takes the award's points and records the exchange. */
    private static Reply exchange(Req r, User u) {
        State s = s();
        Award a = s.awards.get(r.s("award_id"));
        if (a == null) return Reply.bad(NONE);
        if (a.stock < 1) return Reply.bad("award stock is empty.");
        if (u.pointTotal() < a.point) return Reply.bad("POINTE02 points are not enough.");
        a.stock--;
        s.addPoints(u, -a.point, "兑换 " + a.title);
        Map<String, Object> ex = rec("id", "" + s.newId(), "user_id", "" + u.id, "award_id", a.id, "pid", a.id,
                "title", a.title, "point", "" + a.point, "topimg", a.topimg.get(0), "ctime", "" + now(), "status", "1");
        u.exchanges.add(0, ex);
        return Reply.json(rec("message", "succeed", "exchange", ex));
    }

    // ------------------------------------------------------------------ orders

    static Order newOrder(User u, Product p, int amount, int unitPrice) {
        State s = s();
        Order o = new Order(s.newId(), u, p, amount, unitPrice);
        o.customerId = defaultAddress(u);
        p.stock -= amount;
        s.orders.put(o.id, o);
        return o;
    }

    private static Order own(String id, User u) {
        Order o = s().orders.get(Integer.parseInt(id));
        return o == null || o.deleted || o.user != u ? null : o;
    }

    /** POST order {pid, amount}: the user's new order, status 01, answered as orderDetail. */
    private static Reply postOrder(Req r, User u) {
        Product p = s().products.get(r.s("pid"));
        if (p == null) return Reply.bad("product is not exist.");
        int amount = r.s("amount") != null && r.s("amount").matches("\\d+") ? Integer.parseInt(r.s("amount")) : 0;
        if (amount < 1) return Reply.bad("amount is illegal.");
        if (p.stock < amount) return Reply.bad("product stock is not enough.");
        return Reply.json(newOrder(u, p, amount, p.price).json());
    }

    private static Reply orders(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Order o : s().orders.values()) {
            if (o.user == u && !o.deleted) list.add(0, o.json());
        }
        return list.isEmpty() ? Reply.bad(NONE) : Reply.json(list);
    }

    /**
     * PUT order/{id} putOrder {amount, customer, coupon, balance}: changes what is given (null
     * leaves a field) and recomputes the price.
     */
    private static Reply putOrder(Req r, User u) {
        State s = s();
        Order o = own(r.group(1), u);
        if (o == null) return Reply.bad(NONE);
        String amount = r.s("amount"), customer = r.s("customer"), coupon = r.s("coupon"), balance = r.s("balance");
        if (!o.editable()) return Reply.bad(balance != null ? "ORDERE12" : "order can not be changed.");
        if (amount != null) {
            int n = amount.matches("\\d+") ? Integer.parseInt(amount) : 0;
            if (n < 1) return Reply.bad("amount is illegal.");
            if (o.product.stock + o.amount < n) return Reply.bad("product stock is not enough.");
            o.product.stock += o.amount - n;
            o.amount = n;
        }
        if (customer != null) {
            if (u.find(u.addresses, customer) == null) return Reply.bad("customer info is null.");
            o.customerId = customer;
        }
        if (coupon != null) {
            if (coupon.equals("0")) {
                if (o.couponId == null) return Reply.bad("this order have not an using coupon.");
                releaseCoupon(o);
            } else {
                Map<String, Object> c = u.find(u.coupons, coupon);
                if (c == null || !"1".equals(c.get("coupon_status")) || expired(c)) {
                    return Reply.bad("coupon is not usable.");
                }
                String limit = (String) c.get("limit_amount");
                if (limit != null && o.goods() < Double.parseDouble(limit) * 100) {
                    return Reply.bad("return coupon is a limit price coupon.");
                }
                releaseCoupon(o);
                c.put("coupon_status", "2");
                c.put("coupon_utime", "" + now());
                o.couponId = coupon;
                o.couponFen = (int) Math.round(Double.parseDouble((String) c.get("coupon_amount")) * 100);
            }
        }
        if ("1".equals(balance) && o.balanceFen == 0) {
            if (o.goods() < 9900) return Reply.bad("ORDERE11");
            int use = Math.min(u.balanceFen(), o.goods() + o.ship() - o.couponFen);
            if (u.balanceFen() <= 0) return Reply.bad("ORDERE10");
            if (use <= 0) return Reply.bad("ORDERE12");
            s.addBalance(u, -use, "6", o.id);
            o.balanceFen = use;
        } else if ("0".equals(balance)) {
            releaseBalance(o);
        }
        int max = Math.max(0, o.goods() + o.ship() - o.couponFen);
        if (o.balanceFen > max) {
            s.addBalance(u, o.balanceFen - max, "6", o.id);
            o.balanceFen = max;
        }
        return Reply.json(o.json());
    }

    private static void releaseCoupon(Order o) {
        Map<String, Object> c = o.couponId == null ? null : o.user.find(o.user.coupons, o.couponId);
        if (c != null) {
            c.put("coupon_status", "1");
            c.put("coupon_utime", null);
        }
        o.couponId = null;
        o.couponFen = 0;
    }

    private static void releaseBalance(Order o) {
        if (o.balanceFen > 0) s().addBalance(o.user, o.balanceFen, "6", o.id);
        o.balanceFen = 0;
    }

    /** DELETE order/{id}: an unpaid order gives back its coupon, balance and stock. */
    private static Reply deleteOrder(Req r, User u) {
        Order o = own(r.group(1), u);
        if (o == null) return Reply.bad(NONE);
        if (o.editable()) {
            releaseCoupon(o);
            releaseBalance(o);
            o.product.stock += o.amount;
        }
        o.deleted = true;
        return Reply.json(rec("status", 200, "message", "deleted"));
    }

    /**
     * POST charge {id, channel}: for gamecard the order's goods and post in cards, the order then
     * paid (04) and answered with "gamecard" in it; for any other channel a charge object for the
     * billing stand-in, the order staying unpaid.
     */
    private static Reply charge(Req r, User u) {
        String id = r.s("id");
        Order o = id != null && id.matches("\\d+") ? own(id, u) : null;
        if (o == null) return Reply.bad(NONE);
        String channel = r.s("channel");
        if (!o.editable()) return Reply.bad("order status is not allowed to pay.");
        if (o.customerId == null) return Reply.bad("customer info is null.");
        if ("gamecard".equals(channel)) {
            int need = o.goods() + o.ship();
            if (u.cards < need) return Reply.bad("gamecard is not enough.");
            s().addCards(u, -need, "订单 " + o.orderNo);
            o.status = "04";
            o.etime = now();
            o.chargeChannel = channel;
            o.chargeId = "gc_" + o.id;
            Map<String, Object> m = o.json();
            m.put("channel", channel);
            return Reply.json(m);
        }
        o.chargeChannel = channel;
        o.chargeId = "ch_" + hex(24);
        return Reply.json(rec("id", o.chargeId, "object", "charge", "created", now(), "livemode", false,
                "paid", false, "refunded", false, "app", "app_zenrevik", "channel", channel,
                "order_no", o.orderNo, "client_ip", "127.0.0.1", "amount", o.total(), "amount_settle", o.total(),
                "currency", "cny", "subject", o.product.title, "body", o.product.title + " x" + o.amount,
                "time_paid", null, "time_expire", now() + 86400, "credential", rec("object", "credential"),
                "description", null));
    }

    /** PUT orderre/{id} {change}: a paid or signed order becomes 07 return or 08 exchange; else REE01. */
    private static Reply returnOrder(Req r, User u) {
        Order o = own(r.group(1), u);
        if (o == null) return Reply.bad(NONE);
        String change = r.s("change");
        boolean returnable = o.status.equals("04") || o.status.equals("06");
        if (!returnable || !("return".equals(change) || "exchange".equals(change))) return Reply.bad("REE01");
        o.status = "return".equals(change) ? "07" : "08";
        return Reply.json(o.json());
    }

    // ------------------------------------------------------------------ addresses

    private static String defaultAddress(User u) {
        for (Map<String, Object> a : u.addresses) {
            if ("1".equals(a.get("status"))) return (String) a.get("id");
        }
        return u.addresses.isEmpty() ? null : (String) u.addresses.get(0).get("id");
    }

    private static final String[] ADDRESS_FIELDS =
            {"name", "phone", "province", "city", "district", "street", "address", "adcode", "code", "status"};

    /** POST customer or PUT customer/{id} with postAddress; status "1" makes it the only default. */
    private static Reply saveAddress(Req r, User u, String id) {
        Map<String, Object> a;
        if (id == null) {
            String name = r.s("name"), phone = r.s("phone"), address = r.s("address");
            if (name == null || name.trim().isEmpty()) return Reply.bad("customer name is empty.");
            if (phone == null || phone.trim().isEmpty()) return Reply.bad("customer phone is empty.");
            if (address == null || address.trim().isEmpty()) return Reply.bad("customer address is empty.");
            a = rec("id", "" + s().newId(), "user_id", "" + u.id, "time", "" + now(), "status", "0");
            u.addresses.add(a);
        } else {
            a = u.find(u.addresses, id);
            if (a == null) return Reply.bad(NONE);
        }
        for (String f : ADDRESS_FIELDS) {
            if (r.s(f) != null) a.put(f, r.s(f));
        }
        if ("1".equals(a.get("status")) || u.addresses.size() == 1) {
            for (Map<String, Object> other : u.addresses) other.put("status", other == a ? "1" : "0");
        }
        return Reply.json(a);
    }

    private static Reply deleteAddress(Req r, User u) {
        Map<String, Object> a = u.find(u.addresses, r.group(1));
        if (a == null) return Reply.bad(NONE);
        u.addresses.remove(a);
        if ("1".equals(a.get("status")) && !u.addresses.isEmpty()) u.addresses.get(0).put("status", "1");
        return Reply.json(rec("status", 200, "message", "deleted"));
    }

    // ------------------------------------------------------------------ my shop

    private static Shop shopOf(int userId) {
        for (Shop sh : s().shops.values()) {
            if (sh.userId == userId) return sh;
        }
        return null;
    }

    private static Shop newShop(User u) {
        Shop sh = new Shop(s().newId(), u.id);
        sh.name = u.nick + "的小店";
        sh.descript = "";
        s().shops.put(sh.id, sh);
        u.shopId = sh.id;
        return sh;
    }

    /** POST myshop {name, descript}: creates the user's shop and sets user_shop. */
    private static Reply createShop(Req r, User u) {
        if (u.shopId != 0) return Reply.bad("this record already exist.");
        String name = r.s("name"), descript = r.s("descript");
        if (name == null || name.trim().isEmpty()) return Reply.bad("shop name is empty.");
        if (descript == null || descript.trim().isEmpty()) return Reply.bad("shop descript is empty.");
        Shop sh = newShop(u);
        sh.name = name;
        sh.descript = descript;
        return Reply.json(sh.json());
    }

    /**
     * PUT myshop/{uid} with putShopInfo: name, description and image when given, products added
     * and removed, and one more share, view or nice for each flag that is true. A user without a
     * shop gets one.
     */
    private static Reply putShop(Req r, User u) {
        if (!r.group(1).equals("" + u.id)) return Reply.error(401, "Unauthorized", INVALID);
        Shop sh = shopOf(u.id);
        if (sh == null) sh = newShop(u);
        if (r.s("name") != null) sh.name = r.s("name");
        if (r.s("descript") != null) sh.descript = r.s("descript");
        if (r.s("shop_img") != null) sh.img = r.s("shop_img");
        JsonElement prds = r.json().get("prds");
        if (prds != null && prds.isJsonObject()) {
            JsonArray add = prds.getAsJsonObject().getAsJsonArray("add");
            JsonArray remove = prds.getAsJsonObject().getAsJsonArray("remove");
            if (add != null) {
                for (JsonElement e : add) {
                    if (s().products.containsKey(e.getAsString())) sh.prds.add(e.getAsInt());
                }
            }
            if (remove != null) {
                for (JsonElement e : remove) sh.prds.remove(e.getAsInt());
            }
        }
        if (flag(r, "share")) sh.share++;
        if (flag(r, "view")) sh.view++;
        if (flag(r, "nice")) sh.nice++;
        return Reply.json(sh.json());
    }

    private static boolean flag(Req r, String key) {
        JsonElement e = r.json().get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    /** GET myprds/{uid}: the shop's products as goodDetail, "[]" for none. */
    private static Reply shopProducts(Req r) {
        Shop sh = shopOf(Integer.parseInt(r.group(1)));
        List<Object> list = new ArrayList<>();
        if (sh != null) {
            for (int pid : sh.prds) {
                Product p = s().products.get("" + pid);
                if (p != null) list.add(goodDetail(p));
            }
        }
        return Reply.json(list);
    }

    // ------------------------------------------------------------------ pages

    private static Reply shopPage(Req r) {
        String uid = r.q("uid");
        Shop sh = uid != null && uid.matches("\\d+") ? shopOf(Integer.parseInt(uid)) : null;
        if (sh == null) return Reply.html(Media.page("店铺", "该用户还没有开店。"));
        sh.view++;
        List<String> lines = new ArrayList<>();
        lines.add(sh.descript);
        for (int pid : sh.prds) {
            Product p = s().products.get("" + pid);
            if (p != null) lines.add(p.title + " ￥" + String.format("%.2f", p.price / 100.0));
        }
        return Reply.html(Media.page(sh.name, lines.toArray(new String[0])));
    }

    /** prds.html?pid=: the app joins the product id and the sharing user's id, so match a prefix. */
    private static Reply productPage(Req r) {
        String q = r.q("pid") == null ? "" : r.q("pid");
        Product best = null;
        for (Product p : s().products.values()) {
            if (q.startsWith(p.pid) && (best == null || p.pid.length() > best.pid.length())) best = p;
        }
        if (best == null) return Reply.html(Media.page("商品", "商品不存在。"));
        return Reply.html(Media.page(best.title, best.body, "价格：￥" + String.format("%.2f", best.price / 100.0),
                "库存：" + best.stock));
    }

    /** record/?phone=&party=: the user's entry for an activity. */
    private static Reply recordPage(Req r) {
        User u = r.q("phone") == null ? null : s().user(r.q("phone"));
        Map<String, Object> party = u == null || r.q("party") == null ? null : u.find(u.parties, r.q("party"));
        if (party == null) return Reply.html(Media.page("活动详情", "没有找到报名记录。"));
        return Reply.html(Media.page("活动详情", "活动：" + party.get("title"), "来自：" + party.get("party_from"),
                "报名人：" + u.nick + "（" + u.phone + "）", "状态：" + ("1".equals(party.get("status")) ? "已确认" : "未确认")));
    }

    /** programe/?nid=: the page of a show. */
    private static Reply programPage(Req r) {
        String nid = r.q("nid");
        Show sh = nid != null && nid.matches("\\d+") ? s().shows.get(Integer.parseInt(nid)) : null;
        if (sh == null) return Reply.html(Media.page("节目", "节目不存在。"));
        List<String> lines = new ArrayList<>();
        lines.add(sh.channel.station + String.format(" %02d:%02d-%02d:%02d", sh.stime / 3600, sh.stime % 3600 / 60,
                sh.etime / 3600, sh.etime % 3600 / 60));
        for (Event ev : sh.events) lines.add(ev.get("title") + "：" + ev.get("body"));
        return Reply.html(Media.page(sh.title, lines.toArray(new String[0])));
    }

    // ------------------------------------------------------------------ helpers

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(Integer.toHexString(s().random.nextInt(16)));
        return sb.toString();
    }

    private static String imageType(byte[] b) {
        return b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 ? "image/jpeg" : "image/png";
    }
}
