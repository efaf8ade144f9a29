package server;

import android.youma.com.http.APIService;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.util.MovenmentUtils;
import android.youma.youmalible.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Stand-in for the app's server (the host APIServiceImp names, which cannot be had): a small HTTP
 * server on 127.0.0.1 that answers the paths of APIService with the reply envelopes the app reads,
 * from records kept in memory and seeded from seed.json (beside this class).
 *
 * Which envelope a path answers with comes from APIService's declared return type:
 * ResponsBase, ResponseT&lt;X&gt;, ResponseT&lt;ResurtT&lt;X&gt;&gt;, ResponseT&lt;List&lt;X&gt;&gt; or
 * ResponseD&lt;X&gt;. Records are grouped by resource: by default the bean X a path answers with
 * (seed.json "records" is keyed by bean name); seed.json "routes" names the group where a path
 * says otherwise (and the group every write path works on). What a path does follows from its
 * last segment unless "routes" names it ("do"): list paths page through the group (pageNo,
 * pageSize), detail paths answer one record by id, add/publish/save paths store the posted fields
 * as a new record, delete paths remove, like/follow/collect/subscribe paths toggle a flag and a
 * count, join/quit paths set it on/off; the account paths (register, login, SMS code) are the few
 * named actions below. The fields seed.json "derive" names are worked out when answering, for the
 * member asking. /sms/getauth, /sms/upload, /sms/images/, /sms/playauth/ store and serve
 * uploaded files.
 *
 * Start it with {@link #start()} (returns the base URL and sets the system property youma.api to
 * it, which APIServiceImp reads) or alone with {@link #main(String[])}.
 */
public class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    private static HttpServer http;
    /** The port of the last start; a restart takes it again so the base URL stays the same. */
    private static int lastPort;
    private static String base;

    /** path -> {kind, bean} read from APIService. */
    private static Map<String, String[]> routes;
    private static JsonObject seed;
    private static JsonObject rules;
    private static Map<String, JsonArray> records;
    private static Map<String, byte[]> files;
    private static Map<String, String> fileTypes;
    private static long nextId;

    /**
     * Starts the server (once; a second call answers the running server's base URL), seeds it from
     * seed.json and sets the system property youma.api to the base URL.
     */
    public static synchronized String start() {
        if (http != null) {
            return base;
        }
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            try {
                http = HttpServer.create(new InetSocketAddress(loopback, lastPort), 0);
            } catch (IOException e) {
                http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            }
            lastPort = http.getAddress().getPort();
            base = "http://127.0.0.1:" + lastPort;
            load();
            http.createContext("/", ApiServer::handle);
            http.start();
        } catch (IOException | RuntimeException e) {
            stop();
            throw new IllegalStateException("stand-in server did not start", e);
        }
        System.setProperty("youma.api", base);
        return base;
    }

    public static void stop() {
        HttpServer running;
        synchronized (ApiServer.class) {
            running = http;
            http = null;
        }
        // stopped outside the lock: a request under way takes the lock to finish, and stop waits for it
        if (running != null) {
            running.stop(0);
        }
    }

    /** Runs the stand-in alone: java -cp ... server.ApiServer */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in server at " + start() + " (run the app with -Dyouma.api=" + base + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ set-up

    private static void load() throws IOException {
        routes = new HashMap<>();
        for (Method m : APIService.class.getMethods()) {
            String path = m.isAnnotationPresent(POST.class) ? m.getAnnotation(POST.class).value()
                    : m.isAnnotationPresent(GET.class) ? m.getAnnotation(GET.class).value() : "";
            if (path.isEmpty() || routes.containsKey(path)) {
                continue;
            }
            Type reply = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0];
            routes.put(path, envelope(reply));
        }
        String text;
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
        }
        seed = new JsonParser().parse(text).getAsJsonObject();
        rules = seed.getAsJsonObject("routes");
        records = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("records").entrySet()) {
            records.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
        files = new HashMap<>();
        fileTypes = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        nextId = seed.get("firstId").getAsLong();
    }

    /** {kind, bean}: kind is base, one, page or list; bean the simple name of X. */
    private static String[] envelope(Type reply) {
        if (!(reply instanceof ParameterizedType)) {
            return new String[]{"base", ""};
        }
        ParameterizedType p = (ParameterizedType) reply;
        Type arg = p.getActualTypeArguments()[0];
        if (p.getRawType() == ResponseD.class) {
            return new String[]{"list", name(arg)};
        }
        if (p.getRawType() == ResponseT.class && arg instanceof ParameterizedType) {
            ParameterizedType inner = (ParameterizedType) arg;
            String kind = inner.getRawType() == ResurtT.class ? "page" : "list";
            return new String[]{kind, name(inner.getActualTypeArguments()[0])};
        }
        return new String[]{"one", name(arg)};
    }

    private static String name(Type type) {
        return type instanceof Class ? ((Class<?>) type).getSimpleName() : type.getTypeName();
    }

    // ------------------------------------------------------------------ requests

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/sms/")) {
                media(ex, path.substring(5), body, type);
                return;
            }
            String[] route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            if (type == null || !type.startsWith("multipart")) {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) {
                token = params.get("token");
            }
            params.remove("token");
            JsonObject reply;
            synchronized (ApiServer.class) {
                reply = answer(rules.has(path) ? rules.getAsJsonObject(path) : new JsonObject(), path, route, params, token);
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | Error e) {
            // a failure (an Error too, e.g. a record that holds itself) answers an error reply, not a dropped connection
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject answer(JsonObject rule, String path, String[] route, Map<String, String> params, String token) {
        String kind = route[0];
        String group = text(rule, "group", "base".equals(kind) ? path : route[1]);
        String action = text(rule, "do", defaultAction(kind, path));
        JsonArray list = group(group);
        JsonObject me = member(token);
        if (rule.has("own") && me != null) {
            // "own" names the field holding a record's member: the caller's id is taken as that
            // parameter, so a read answers, an add stores and a write names only the caller's own
            params.put(rule.get("own").getAsString(), text(me, "id", null));
        }
        derive(group, me);
        // "if" names parameter values the action needs; with others the path only answers success
        for (Map.Entry<String, JsonElement> w : rule.has("if") ? rule.getAsJsonObject("if").entrySet() : new JsonObject().entrySet()) {
            action = w.getValue().getAsString().equals(params.get(w.getKey())) ? action : "ok";
        }
        boolean mine = "member".equals(group);
        if (mine && me == null && !action.startsWith("login")) {
            return fail("413", "未登录");
        }
        JsonObject reply;
        switch (action) {
            case "list": {
                List<JsonElement> found = filter(list, params, rule);
                JsonArray data = page(found, params);
                if ("page".equals(kind)) {
                    JsonObject resurt = new JsonObject();
                    resurt.add("result", data);
                    resurt.addProperty("total", found.size());
                    reply = ok(resurt);
                } else {
                    reply = ok(data);
                }
                break;
            }
            case "one": {
                JsonElement found = mine ? self(me, params) : one(list, params, rule);
                // with "member", a caller's own record that is not there is answered as one holding his fields alone
                found = found == null && rule.has("member") && me != null ? fill(new JsonObject(), rule, me) : found;
                if (found == null) {
                    reply = fail("404", "没有数据");
                } else {
                    reply = ok(rule.has("field") ? found.getAsJsonObject().get(rule.get("field").getAsString()) : found);
                }
                break;
            }
            case "add": {
                JsonObject saved = null;
                for (JsonElement e : list) {
                    if (e.isJsonObject() && params.containsKey("id") && params.get("id").equals(text(e.getAsJsonObject(), "id", null))) {
                        saved = e.getAsJsonObject();
                    }
                }
                // "key": the record that parameter names (the caller's own, with "own") is changed if there
                List<JsonObject> named = rule.has("key") ? targets(list, params, rule) : new ArrayList<>();
                saved = named.isEmpty() ? saved : named.get(0);
                if (saved != null) {
                    // saving a record that exists (posted with its id) changes it; "set" gives a new record's values
                    JsonObject change = rule.deepCopy();
                    change.remove("set");
                    put(saved, params, list, change);
                    stride(saved, rule, me);
                    reply = "one".equals(kind) ? ok(saved.get("id")) : ok(null);
                    break;
                }
                // "each" names a comma-separated parameter that gives one record per value
                String each = text(rule, "each", "");
                String[] values = params.containsKey(each) ? params.get(each).split(",") : new String[]{null};
                JsonArray grown = new JsonArray();
                for (String value : values) {
                    Map<String, String> fields = new LinkedHashMap<>(params);
                    if (value != null) {
                        fields.put(each, value);
                    }
                    JsonObject record = new JsonObject();
                    record.addProperty("id", String.valueOf(nextId++));
                    put(record, fields, list, rule);
                    fill(record, rule, me);
                    stride(record, rule, me);
                    if (rule.has("now")) {
                        for (JsonElement field : rule.getAsJsonArray("now")) {
                            record.add(field.getAsString(), now(example(record, list, field.getAsString())));
                        }
                    }
                    grown.add(record);
                }
                reply = "one".equals(kind) ? ok(grown.get(0).getAsJsonObject().get("id")) : ok(null);
                // "under" names a parameter holding the id of a record whose list field "into" takes
                // the new records instead (a reply goes into its comment); "named" copies fields of
                // the member another parameter names onto them
                JsonObject under = new JsonObject();
                under.add("key", rule.get("under"));
                List<JsonObject> parents = rule.has("under") ? targets(list, params, under) : new ArrayList<>();
                if (!parents.isEmpty()) {
                    for (Map.Entry<String, JsonElement> n : rule.has("named") ? rule.getAsJsonObject("named").entrySet() : new JsonObject().entrySet()) {
                        JsonElement who = params.containsKey(n.getKey()) ? self(null, Collections.singletonMap("id", params.get(n.getKey()))) : null;
                        for (JsonElement r : grown) {
                            for (Map.Entry<String, JsonElement> f : n.getValue().getAsJsonObject().entrySet()) {
                                r.getAsJsonObject().add(f.getKey(), who == null ? null : who.getAsJsonObject().get(f.getValue().getAsString()));
                            }
                        }
                    }
                    parents.get(0).getAsJsonArray(rule.get("into").getAsString()).addAll(grown);
                    break;
                }
                grown.addAll(list);
                records.put(group, grown);
                break;
            }
            case "update": {
                List<JsonObject> targets = mine ? Collections.singletonList(me) : targets(list, params, rule);
                if (!mine && keyName(params, rule) == null && list.size() > 0) {
                    targets = Collections.singletonList(list.get(0).getAsJsonObject());
                }
                for (JsonObject target : targets) {
                    JsonObject before = rule.has("points") ? target.deepCopy() : null;
                    put(target, params, list, rule);
                    bmi(target, rule);
                    points(before, target, rule);
                }
                reply = ok("one".equals(kind) && !targets.isEmpty() ? targets.get(0) : null);
                break;
            }
            case "delete": {
                List<JsonObject> targets = targets(list, params, rule);
                for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                    JsonElement e = it.next();
                    for (JsonObject target : targets) {
                        if (target == e) {
                            it.remove();
                            break;
                        }
                    }
                }
                reply = ok(null);
                break;
            }
            case "toggle":
            case "join":
            case "quit": {
                // the flag turns on (join), off (quit) or over (toggle); the count follows it
                String count = text(rule, "count", null);
                List<JsonObject> found = targets(list, params, rule);
                // "also" names further groups whose records the same path toggles (one path, several kinds)
                if (rule.has("also")) {
                    for (JsonElement other : rule.getAsJsonArray("also")) {
                        found.addAll(targets(group(other.getAsString()), params, rule));
                    }
                }
                for (JsonObject target : found) {
                    String flag = flag(rule, target);
                    boolean was = truthy(target.get(flag));
                    boolean now = "join".equals(action) || (!"quit".equals(action) && !was);
                    if (!flag.isEmpty()) {
                        // "mutual" names a field telling that the record's member follows back: turned on, the flag is 2 (mutual)
                        target.add(flag, typed(target.get(flag), !now ? "0" : truthy(target.get(text(rule, "mutual", ""))) ? "2" : "1"));
                    }
                    if (count != null && now != was) {
                        long n = target.has(count) ? target.get(count).getAsLong() : 0;
                        target.add(count, typed(target.get(count), String.valueOf(n + (now ? 1 : -1))));
                    }
                }
                // "only": one record of the group holds the flag (a default): setting it clears it on the others
                for (JsonElement e : rule.has("only") && !found.isEmpty() ? list : new JsonArray()) {
                    String flag = flag(rule, e.getAsJsonObject());
                    if (!found.contains(e.getAsJsonObject())) {
                        e.getAsJsonObject().add(flag, typed(e.getAsJsonObject().get(flag), "0"));
                    }
                }
                reply = ok(null);
                break;
            }
            default:
                reply = account(action, params, me);
        }
        if (rule.has("order")) {
            // "order": the group is kept by the number in its field "by", most first, each record's place in "place"
            String by = rule.getAsJsonObject("order").get("by").getAsString();
            String place = rule.getAsJsonObject("order").get("place").getAsString();
            List<JsonElement> sorted = new ArrayList<>();
            group(group).forEach(sorted::add);
            sorted.sort((a, b) -> Double.compare(StringUtils.toDouble(text(b.getAsJsonObject(), by, null)), StringUtils.toDouble(text(a.getAsJsonObject(), by, null))));
            JsonArray kept = new JsonArray();
            for (JsonElement e : sorted) {
                kept.add(e);
                e.getAsJsonObject().add(place, typed(e.getAsJsonObject().get(place), String.valueOf(kept.size())));
            }
            records.put(group, kept);
        }
        if (rule.has("attribute") && reply.has("data")) {
            reply.add("attribute", rule.get("attribute"));
        }
        if (rule.has("then")) {
            // "then" is a further rule the same path runs (an enrolment is stored and joins its match)
            answer(rule.getAsJsonObject("then"), path, route, params, token);
        }
        return reply;
    }

    /** A path's action from its envelope and, for writes, from the verb in its last segment. */
    private static String defaultAction(String kind, String path) {
        if (!"base".equals(kind)) {
            return "one".equals(kind) ? "one" : "list";
        }
        String verb = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        if (verb.contains("del") || verb.contains("remove") || verb.contains("kick")) {
            return "delete";
        }
        if (verb.contains("like") || verb.contains("attention") || verb.contains("collect") || verb.contains("subscri")) {
            return "toggle";
        }
        if (verb.contains("join")) {
            return "join";
        }
        if (verb.contains("quit")) {
            return "quit";
        }
        if (verb.matches(".*(add|save|publish|upload|insert|send|submit|enroll|report|appeal|msg).*")) {
            return "add";
        }
        if (verb.matches(".*(update|modify|setting|opt).*")) {
            return "update";
        }
        return "ok";
    }

    /** The account rules: register, log in by password or SMS code, SMS code, password and phone. */
    private static JsonObject account(String action, Map<String, String> p, JsonObject me) {
        String code = seed.get("smsCode").getAsString();
        String phone = p.containsKey("mphone") ? p.get("mphone") : p.get("phone");
        JsonObject owner = byPhone(phone);
        switch (action) {
            case "login":
            case "loginSms":
            case "loginOauth": {
                if ("loginOauth".equals(action)) {
                    // a third-party sign-in finds the account its uid was bound to
                    owner = null;
                    for (JsonElement e : group("member")) {
                        if (p.get("uid") != null && p.get("uid").equals(text(e.getAsJsonObject(), "oauth_" + p.get("oauthType"), null))) {
                            owner = e.getAsJsonObject();
                        }
                    }
                    if (owner == null) {
                        return fail("400", "未绑定手机号");
                    }
                }
                boolean known = owner != null && ("login".equals(action)
                        ? text(owner, "password", "").equals(p.get("password"))
                        : "loginOauth".equals(action) || code.equals(p.get("validCode")));
                if (!known) {
                    return fail("400", "login".equals(action) ? "手机号或密码错误" : "验证码错误或手机号未注册");
                }
                if (owner.has("disabled") && owner.get("disabled").getAsBoolean()) {
                    return fail("1498283112", "账号已被停用");
                }
                if (!owner.has("token")) {
                    owner.addProperty("token", UUID.randomUUID().toString());
                }
                JsonObject reply = ok(owner);
                JsonObject attribute = new JsonObject();
                attribute.add("token", owner.get("token"));
                reply.add("attribute", attribute);
                return reply;
            }
            case "register": {
                if (!code.equals(p.get("validCode"))) {
                    return fail("400", "验证码错误");
                }
                if (owner != null) {
                    return fail("400", "该手机号已注册");
                }
                // a new account starts as the seed's "newMember" (its profile not yet completed)
                JsonObject member = seed.getAsJsonObject("newMember").deepCopy();
                member.addProperty("id", String.valueOf(nextId++));
                member.addProperty("memberId", member.get("id").getAsString());
                member.addProperty("mphone", phone);
                member.addProperty("password", p.get("password"));
                member.addProperty("nick", p.containsKey("nick") ? p.get("nick") : phone);
                group("member").add(member);
                return ok(null);
            }
            case "bind": {
                // binds a third-party uid to the phone's account; an unknown phone gets a new one
                if (!code.equals(p.get("validCode"))) {
                    return fail("400", "验证码错误");
                }
                if (owner == null) {
                    owner = seed.getAsJsonObject("newMember").deepCopy();
                    owner.addProperty("id", String.valueOf(nextId++));
                    owner.addProperty("memberId", owner.get("id").getAsString());
                    owner.addProperty("mphone", phone);
                    owner.addProperty("password", p.get("password"));
                    owner.addProperty("nick", p.get("nick"));
                    owner.addProperty("photoUrl", p.get("photoUrl"));
                    group("member").add(owner);
                }
                owner.addProperty("oauth_" + p.get("oauthType"), p.get("uid"));
                return ok(null);
            }
            case "sms": {
                // type 0 register, 1 forgotten password, 2 bind, 3 log in, 5 change phone
                String type = p.get("type");
                String captcha = p.containsKey("verifyCode") ? p.get("verifyCode") : p.get("picCode");
                if (!seed.get("captcha").getAsString().equals(captcha)) {
                    return fail("400", "图形验证码错误");
                }
                if (owner == null && ("1".equals(type) || "3".equals(type))) {
                    return fail("1498377766", "该帐号未注册");
                }
                if (owner != null && ("0".equals(type) || "5".equals(type))) {
                    return fail("400", "该手机号已注册");
                }
                return ok(null);
            }
            case "third":
                // binding a third-party account keeps its uid on the caller as oauth_<type> (which a
                // third-party sign-in looks up); unbinding (no uid) drops it
                if (me == null) {
                    return fail("413", "未登录");
                }
                if (p.containsKey("uid")) {
                    me.addProperty("oauth_" + p.get("oauthType"), p.get("uid"));
                } else {
                    me.remove("oauth_" + p.get("oauthType"));
                }
                return ok(null);
            case "smsCheck":
                return code.equals(p.get("code")) ? ok(null) : fail("400", "验证码错误");
            case "status":
                return owner != null ? ok(null) : fail("400", "该手机号未注册");
            case "forget":
                if (owner == null || !code.equals(p.get("validCode"))) {
                    return fail("400", "验证码错误或手机号未注册");
                }
                owner.addProperty("password", p.get("password"));
                return ok(null);
            case "password":
                if (me == null) {
                    return fail("413", "未登录");
                }
                if (!text(me, "password", "").equals(p.get("oldPassword"))) {
                    return fail("400", "原密码错误");
                }
                me.addProperty("password", p.get("newPassword"));
                return ok(null);
            case "phone":
                if (me == null) {
                    return fail("413", "未登录");
                }
                if (!code.equals(p.get("smsCode")) || owner != null) {
                    return fail("400", "验证码错误或手机号已注册");
                }
                me.addProperty("mphone", phone);
                return ok(null);
            default:
                return ok(null);
        }
    }

    // ------------------------------------------------------------------ records

    private static JsonArray group(String name) {
        JsonArray list = records.get(name);
        if (list == null) {
            list = new JsonArray();
            records.put(name, list);
        }
        return list;
    }

    private static JsonObject member(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement e : group("member")) {
            if (token.equals(text(e.getAsJsonObject(), "token", null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byPhone(String phone) {
        for (JsonElement e : group("member")) {
            if (phone != null && phone.equals(text(e.getAsJsonObject(), "mphone", null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Works out, for the member asking, the fields seed.json's "derive" names for a group's records
     * (a follow state is its author's, a topic's join state its group's). Each field lists ways,
     * tried in turn until one finds a record: the first record of the group "from" whose fields
     * named in "match" hold the record's fields given there ("me": the asking member's id). The
     * field is then that record's field "field" (a list: their values joined by ","), turned by
     * "map" where it names the value, or with no "field" whether there is one (a way with "field"
     * that finds none leaves the field as it is); with "count", how many records match.
     */
    private static void derive(String group, JsonObject me) {
        JsonObject fields = seed.getAsJsonObject("derive").getAsJsonObject(group);
        for (JsonElement e : fields == null ? new JsonArray() : group(group)) {
            JsonObject r = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> d : fields.entrySet()) {
                JsonObject way = new JsonObject();
                JsonObject found = null;
                int hits = 0;
                for (Iterator<JsonElement> ways = d.getValue().getAsJsonArray().iterator(); ways.hasNext() && found == null; ) {
                    way = ways.next().getAsJsonObject();
                    for (JsonElement c : group(way.get("from").getAsString())) {
                        boolean hit = true;
                        for (Map.Entry<String, JsonElement> m : way.getAsJsonObject("match").entrySet()) {
                            String want = "me".equals(m.getValue().getAsString()) ? text(me, "id", null) : text(r, m.getValue().getAsString(), null);
                            hit &= want != null && want.equals(text(c.getAsJsonObject(), m.getKey(), null));
                        }
                        if (hit) {
                            found = c.getAsJsonObject();
                            hits++;
                            if (!way.has("count")) {
                                break;
                            }
                        }
                    }
                }
                String value = way.has("count") ? String.valueOf(hits) : !way.has("field") ? (found == null ? "0" : "1") : found == null ? null : "";
                // a list of fields reads their values joined by "," (a missing one "0"), which "map" may turn into the app's value
                for (JsonElement f : way.has("field") && found != null ? each(way.get("field")) : new JsonArray()) {
                    value += (value.isEmpty() ? "" : ",") + text(found, f.getAsString(), way.get("field").isJsonArray() ? "0" : "");
                }
                if (value != null && way.has("map")) {
                    value = text(way.getAsJsonObject("map"), value, value);
                }
                if (value != null) {
                    r.add(d.getKey(), typed(r.get(d.getKey()), value));
                }
            }
        }
    }

    /** The record, given the caller's fields the rule's "member" names (the field it takes: the member's field). */
    private static JsonObject fill(JsonObject record, JsonObject rule, JsonObject me) {
        for (Map.Entry<String, JsonElement> e : rule.has("member") && me != null ? rule.getAsJsonObject("member").entrySet() : new JsonObject().entrySet()) {
            record.add(e.getKey(), me.get(e.getValue().getAsString()));
        }
        return record;
    }

    /**
     * A rule's "stride" names the steps field of the record the caller stores: its "distance" is worked out from them
     * by the app's stride rule, from his height and gender, in whole metres, and its "calories" at the stand-in's own
     * 0.04 kcal a step.
     */
    private static void stride(JsonObject record, JsonObject rule, JsonObject me) {
        if (rule.has("stride") && me != null) {
            double steps = StringUtils.toDouble(text(record, rule.get("stride").getAsString(), null));
            double km = MovenmentUtils.getAroundInInstance(StringUtils.toDouble(text(me, "height", null)), StringUtils.toInt(text(me, "gender", null)), steps);
            record.add("distance", typed(record.get("distance"), String.valueOf(Math.round(km * 1000))));
            record.add("calories", typed(record.get("calories"), String.valueOf(Math.round(steps * 0.04))));
        }
    }

    /** A rule's "bmi" names the field of the record written that takes its weight (kg) over the square of its height (m), to one decimal. */
    private static void bmi(JsonObject record, JsonObject rule) {
        double kg = StringUtils.toDouble(text(record, "weight", null));
        double m = StringUtils.toDouble(text(record, "height", null)) / 100;
        if (rule.has("bmi") && kg > 0 && m > 0) {
            String field = rule.get("bmi").getAsString();
            record.add(field, typed(record.get(field), String.valueOf(Math.round(kg / (m * m) * 10) / 10.0)));
        }
    }

    /**
     * A rule's "points" names a group of curve points and the curve "codes" of fields of the record written: each
     * such field the write changed (bmi too, when worked out anew) adds a point to its curve, dated now, with its new value.
     */
    private static void points(JsonObject before, JsonObject record, JsonObject rule) {
        JsonObject points = rule.getAsJsonObject("points");
        for (Map.Entry<String, JsonElement> c : points == null ? new JsonObject().entrySet() : points.getAsJsonObject("codes").entrySet()) {
            JsonElement value = record.get(c.getKey());
            if (value != null && !value.isJsonNull() && !value.equals(before.get(c.getKey()))) {
                JsonArray curve = group(points.get("group").getAsString());
                JsonObject point = new JsonObject();
                point.add("code", c.getValue());
                point.add("createDate", now(example(point, curve, "createDate")));
                point.add("value", typed(example(point, curve, "value"), value.getAsString()));
                curve.add(point);
            }
        }
    }

    /** A rule value that is one or a list, as a list. */
    private static JsonArray each(JsonElement value) {
        if (value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        JsonArray one = new JsonArray();
        one.add(value);
        return one;
    }

    /** The logged-in member, or another member an id parameter names. */
    private static JsonElement self(JsonObject me, Map<String, String> params) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (idLike(p.getKey())) {
                for (JsonElement e : group("member")) {
                    if (p.getValue().equals(text(e.getAsJsonObject(), "id", null))) {
                        return e;
                    }
                }
            }
        }
        return me;
    }

    /**
     * The records a read names: each id parameter (and each parameter the rule lists in "by")
     * must equal the record field of its name, or be in it when it is a list (renamed by the
     * rule's "as"; a record without the field passes); key, searchKey, keyWord and the rule's
     * "search" parameters match records holding the text anywhere; the rule's "where" fields must
     * hold the given values.
     */
    private static List<JsonElement> filter(JsonArray list, Map<String, String> params, JsonObject rule) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : list) {
            if (!e.isJsonObject()) {
                found.add(e);
                continue;
            }
            JsonObject r = e.getAsJsonObject();
            boolean pass = true;
            for (Map.Entry<String, String> p : params.entrySet()) {
                String k = p.getKey();
                String v = p.getValue();
                if (v == null || v.isEmpty() || listed(rule, "ignore", k)) {
                    continue;
                }
                String field = field(rule, k);
                if (k.equals("key") || k.equals("searchKey") || k.equals("keyWord") || listed(rule, "search", k)) {
                    pass &= r.toString().contains(v);
                } else if ((idLike(k) || listed(rule, "by", k)) && r.has(field) && (r.get(field).isJsonPrimitive() || r.get(field).isJsonArray())) {
                    // a list field (a video's category and its parent) holds the value
                    pass &= r.get(field).isJsonArray() ? r.getAsJsonArray(field).contains(new JsonPrimitive(v)) : v.equals(r.get(field).getAsString());
                }
            }
            if (rule.has("where")) {
                for (Map.Entry<String, JsonElement> w : rule.getAsJsonObject("where").entrySet()) {
                    JsonPrimitive want = w.getValue().getAsJsonPrimitive();
                    pass &= want.isBoolean() ? truthy(r.get(w.getKey())) == want.getAsBoolean()
                            : r.has(w.getKey()) && want.getAsString().equals(r.get(w.getKey()).getAsString());
                }
            }
            if (pass) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonArray page(List<JsonElement> found, Map<String, String> params) {
        int size = number(params.get("pageSize"), found.size());
        int from = (Math.max(number(params.get("pageNo"), 1), 1) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            data.add(found.get(i));
        }
        return data;
    }

    /**
     * The record a detail path names: among the records the filter passes, the one whose id an
     * id parameter (that is no field of the record) holds; none when such a parameter names no
     * record that has an id; else the first.
     */
    private static JsonElement one(JsonArray list, Map<String, String> params, JsonObject rule) {
        List<JsonElement> found = filter(list, params, rule);
        boolean named = false;
        for (JsonElement e : found) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                String field = field(rule, p.getKey());
                if (idLike(p.getKey()) && !listed(rule, "ignore", p.getKey()) && e.isJsonObject() && !e.getAsJsonObject().has(field)) {
                    named |= e.getAsJsonObject().has("id");
                    if (p.getValue().equals(text(e.getAsJsonObject(), "id", null))) {
                        return e;
                    }
                }
            }
        }
        return found.isEmpty() || named ? null : found.get(0);
    }

    /** The parameter naming the records a write works on: the rule's "key", else the first id parameter. */
    private static String keyName(Map<String, String> params, JsonObject rule) {
        if (rule.has("key")) {
            return rule.get("key").getAsString();
        }
        for (String k : params.keySet()) {
            if (idLike(k)) {
                return k;
            }
        }
        return null;
    }

    /**
     * The records a write names: the values (comma-separated) of its key parameter, matched on the
     * record field the rule's "match" names, or on id. With "in", the records are the elements of
     * that list field of the records the filter passes.
     */
    private static List<JsonObject> targets(JsonArray list, Map<String, String> params, JsonObject rule) {
        List<JsonObject> found = new ArrayList<>();
        String key = keyName(params, rule);
        String values = key == null ? null : params.get(key);
        if (values == null || values.isEmpty()) {
            return found;
        }
        List<JsonElement> candidates = new ArrayList<>();
        if (rule.has("in")) {
            for (JsonElement e : filter(list, params, rule)) {
                JsonElement inner = e.getAsJsonObject().get(rule.get("in").getAsString());
                if (inner != null && inner.isJsonArray()) {
                    inner.getAsJsonArray().forEach(candidates::add);
                }
            }
        } else {
            list.forEach(candidates::add);
        }
        String match = text(rule, "match", "id");
        String own = text(rule, "own", null);
        boolean parts = rule.has("parts");
        // "parts" splits the value the app's way, "type#type:id,id": a part names the records whose match field
        // holds it, with ":" only those of the ids listed (the message centre's categories)
        for (String v : values.split(parts ? rule.get("parts").getAsString() : ",")) {
            // a list may come SQL-quoted: 'a','b'
            String[] part = parts ? v.split(":", 2) : new String[]{v.trim().replaceAll("^'(.*)'$", "$1")};
            for (JsonElement e : candidates) {
                if (e.isJsonObject() && part[0].equals(text(e.getAsJsonObject(), match, null))
                        && (part.length < 2 || Arrays.asList(part[1].split(",")).contains(text(e.getAsJsonObject(), "id", null)))
                        && (own == null || String.valueOf(params.get(own)).equals(text(e.getAsJsonObject(), own, null)))) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        return found;
    }

    /**
     * Puts the posted fields (non-empty; renamed by the rule's "as") and the rule's "set" values on
     * a record, each in the JSON type the group's records show for that field.
     */
    private static void put(JsonObject record, Map<String, String> params, JsonArray list, JsonObject rule) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() == null || p.getValue().isEmpty()) {
                continue;
            }
            String field = field(rule, p.getKey());
            JsonElement value = typed(example(record, list, field), p.getValue());
            if (value != null) {
                record.add(field, value);
            }
        }
        if (rule.has("set")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("set").entrySet()) {
                // each record its own copy: a list set here is the record's own, not one shared by all
                record.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        // "from" (one or a list) copies fields ("copy") of the record whose id the parameter "key" names, in its
        // "group" (or in the list field "in" of that group's records): a new team's label name, a collected video's
        for (JsonElement spec : rule.has("from") ? each(rule.get("from")) : new JsonArray()) {
            JsonObject from = spec.getAsJsonObject();
            for (JsonObject source : targets(group(from.get("group").getAsString()), params, from)) {
                for (Map.Entry<String, JsonElement> c : from.getAsJsonObject("copy").entrySet()) {
                    record.add(c.getKey(), source.get(c.getValue().getAsString()));
                }
            }
        }
    }

    private static JsonElement example(JsonObject record, JsonArray list, String field) {
        if (record.has(field) && !record.get(field).isJsonNull()) {
            return record.get(field);
        }
        for (JsonElement e : list) {
            if (e.isJsonObject() && e.getAsJsonObject().has(field) && !e.getAsJsonObject().get(field).isJsonNull()) {
                return e.getAsJsonObject().get(field);
            }
        }
        // a field no record of the group shows (as when deletes have emptied it) takes its type from the seed's records of that group
        for (Map.Entry<String, JsonArray> g : records.entrySet()) {
            if (g.getValue() == list && seed.getAsJsonObject("records").has(g.getKey())) {
                return example(record, seed.getAsJsonObject("records").getAsJsonArray(g.getKey()), field);
            }
        }
        return null;
    }

    /** value in the JSON type of example (string when there is none); null when it does not fit. */
    private static JsonElement typed(JsonElement example, String value) {
        try {
            if (example == null || example.isJsonNull()) {
                return new JsonPrimitive(value);
            }
            if (example.isJsonArray() || example.isJsonObject()) {
                JsonElement parsed = null;
                try {
                    parsed = new JsonParser().parse(value);
                } catch (RuntimeException notJson) {
                    // a list field may be posted as comma-separated text
                }
                if (parsed != null && parsed.isJsonArray() == example.isJsonArray() && parsed.isJsonObject() == example.isJsonObject()) {
                    return parsed;
                }
                JsonArray list = example.isJsonArray() ? example.getAsJsonArray() : null;
                if (list != null && (list.size() == 0 || list.get(0).isJsonPrimitive())) {
                    JsonArray parts = new JsonArray();
                    for (String s : value.split(",")) {
                        parts.add(s);
                    }
                    return parts;
                }
                return null;
            }
            JsonPrimitive p = example.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return new JsonPrimitive(truthy(new JsonPrimitive(value)));
            }
            return p.isNumber() ? new JsonPrimitive(new BigDecimal(value)) : new JsonPrimitive(value);
        } catch (RuntimeException e) {
            return example.isJsonPrimitive() && example.getAsJsonPrimitive().isNumber() ? null : new JsonPrimitive(value);
        }
    }

    private static boolean truthy(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return false;
        }
        String s = e.getAsString();
        return s.equals("true") || (!s.isEmpty() && !s.equals("false") && !s.matches("0+(\\.0*)?"));
    }

    /** The flag a toggle turns over on a record: the rule's "flag", or of a list of names the first the record holds. */
    private static String flag(JsonObject rule, JsonObject record) {
        JsonElement f = rule.get("flag");
        if (f == null || !f.isJsonArray()) {
            return text(rule, "flag", "");
        }
        for (JsonElement name : f.getAsJsonArray()) {
            if (record.has(name.getAsString())) {
                return name.getAsString();
            }
        }
        return f.getAsJsonArray().get(0).getAsString();
    }

    /** The record field a parameter stands for: renamed by the rule's "as", else the same name. */
    private static String field(JsonObject rule, String param) {
        JsonObject as = rule.getAsJsonObject("as");
        return as != null && as.has(param) ? as.get(param).getAsString() : param;
    }

    private static boolean listed(JsonObject rule, String list, String name) {
        return rule.has(list) && rule.getAsJsonArray(list).contains(new JsonPrimitive(name));
    }

    /** The current time in the type of example: milliseconds for a number, else a date text. */
    private static JsonElement now(JsonElement example) {
        if (example != null && example.isJsonPrimitive() && example.getAsJsonPrimitive().isNumber()) {
            return new JsonPrimitive(System.currentTimeMillis());
        }
        return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private static boolean idLike(String name) {
        return name.equals("id") || name.equals("ids") || name.endsWith("Id") || name.endsWith("Ids");
    }

    private static String text(JsonObject o, String key, String fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = fail("200", "操作成功");
        reply.addProperty("success", true);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject fail(String statusCode, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("statusCode", statusCode);
        reply.addProperty("msg", msg);
        return reply;
    }

    // ------------------------------------------------------------------ media (/sms/)

    /** getauth answers an upload token, upload stores the files, images/ and playauth/ serve them. */
    private static void media(HttpExchange ex, String path, byte[] body, String type) throws IOException {
        byte[] reply;
        if (path.equals("getauth")) {
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString());
            reply = GSON.toJson(token).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("upload")) {
            JsonArray stored = new JsonArray();
            synchronized (ApiServer.class) {
                for (String name : upload(body, type)) {
                    JsonObject one = new JsonObject();
                    one.addProperty("id", base + "/sms/images/" + name);
                    stored.add(one);
                }
            }
            reply = GSON.toJson(stored).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("images/")) {
            String name = path.substring(7);
            byte[] file = files.get(name);
            if (file == null) {
                send(ex, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                String fileType = fileTypes.get(name);
                send(ex, 200, fileType != null ? fileType : name.endsWith(".png") ? "image/png" : "image/jpeg", file);
            }
            return;
        } else if (path.startsWith("playauth/")) {
            JsonArray urls = new JsonArray();
            for (String id : path.substring(9).split(",")) {
                JsonObject one = new JsonObject();
                one.addProperty("playurl", "/sms/images/" + id.substring(id.lastIndexOf('/') + 1));
                urls.add(one);
            }
            reply = GSON.toJson(urls.size() == 1 ? urls.get(0) : urls).getBytes(StandardCharsets.UTF_8);
        } else {
            reply = GSON.toJson(ok(null)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, "application/json;charset=UTF-8", reply);
    }

    /** Stores each file part of a multipart/form-data body; answers the stored names. */
    private static List<String> upload(byte[] body, String type) {
        List<String> names = new ArrayList<>();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return names;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher file = FILE_NAME.matcher(head);
            if (file.find()) {
                String name = (nextId++) + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                byte[] content = new byte[Math.max(next - 2 - (headEnd + 4), 0)];
                System.arraycopy(body, headEnd + 4, content, 0, content.length);
                files.put(name, content);
                Matcher partType = PART_TYPE.matcher(head);
                if (partType.find()) {
                    fileTypes.put(name, partType.group(1).trim());
                }
                names.add(name);
            }
            at = next;
        }
        return names;
    }

    // ------------------------------------------------------------------ plumbing

    private static void form(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    into.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
