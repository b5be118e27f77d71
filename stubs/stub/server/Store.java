// Stand-in for the app's own server (part of QmcsServer): the in-memory state, seeded from
// /stub/server/seed.json, and the logic of every endpoint the app calls.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

/** State and endpoint logic; every call runs under the QmcsServer lock. */
final class Store {
    /** Envelope codes for refused calls (401 = no session). */
    static final int BAD = 400, AUTH = 401, DENIED = 403, MISSING = 404, STATE = 409, ERROR = 500;
    /** Endpoints that work without a token ("upload" takes PostReq's raw uploads, sent without one). */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("simpleLogin", "fastLogin",
            "sms/verifyingSMS", "sms/checkIdCardCode", "unauth/findPassword", "api/versionControl", "upload"));

    /** A refused call: answered as {code, msg} with HTTP 200. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One multipart part: field name, file name (null for a plain field) and bytes. */
    static final class Part {
        final String name, fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    final String base;
    JsonObject config;
    final List<JsonObject> riders = new ArrayList<>(), orders = new ArrayList<>(), messages = new ArrayList<>(),
            comments = new ArrayList<>(), exceptions = new ArrayList<>(), chats = new ArrayList<>(),
            policies = new ArrayList<>(), additions = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>(), lastSms = new HashMap<>(), signCodes = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private int seq;
    private final Random rnd = new SecureRandom();

    Store(String base) {
        this.base = base;
        load();
    }

    // ------------------------------------------------------------------ seed

    /** (Re)loads the seed and drops tokens, codes and uploads. */
    void load() {
        for (List<JsonObject> l : Arrays.asList(riders, orders, messages, comments, exceptions, chats, policies,
                additions)) l.clear();
        tokens.clear();
        smsCodes.clear();
        lastSms.clear();
        signCodes.clear();
        verified.clear();
        files.clear();
        seq = 1000;
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/stub/server/seed.json")) {
            if (in == null) throw new IllegalStateException("resource /stub/server/seed.json not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        config = seed.getAsJsonObject("config");
        long now = System.currentTimeMillis(), today = startOf(false);
        fill(seed, "riders", riders, now, today);
        fill(seed, "orders", orders, now, today);
        fill(seed, "messages", messages, now, today);
        fill(seed, "comments", comments, now, today);
        fill(seed, "exceptions", exceptions, now, today);
        fill(seed, "chats", chats, now, today);
        fill(seed, "policies", policies, now, today);
        fill(seed, "priceAdditions", additions, now, today);
        for (JsonObject o : orders) {
            o.addProperty("orderGoodsDistance", round(km(o), 1));
            if (!o.has("transmitterId")) o.addProperty("transmitterId", 0);
            if (!o.has("orderUpdateTime")) o.addProperty("orderUpdateTime", gl(o, "orderTime"));
            o.addProperty("orderTotalPrice", price(o).getAsJsonObject("orderPriceDetail").get("totalPrice").getAsDouble());
        }
    }

    /** Copies a seed array; a key "xxxOffsetMin" becomes "xxx" = now + offset minutes (ms). */
    private static void fill(JsonObject seed, String key, List<JsonObject> into, long now, long today) {
        if (!seed.has(key)) return;
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                if (!k.endsWith("OffsetMin")) continue;
                long off = o.remove(k).getAsLong() * 60000L, t = now + off;
                if (off <= 0 && off > -86400000L && t < today) t = today; // "earlier today" stays today
                o.addProperty(k.substring(0, k.length() - "OffsetMin".length()), t);
            }
            into.add(o);
        }
    }

    // ------------------------------------------------------------------ dispatch

    /** Runs one endpoint; returns the envelope's data (null for none) or throws Refused. */
    JsonElement call(String ep, Map<String, String> p, List<Part> parts, String token) {
        Integer uid = token == null ? null : tokens.get(token);
        JsonObject me = uid == null ? null : rider(uid);
        if (me == null && !OPEN.contains(ep)) throw new Refused(AUTH, "登录已失效，请重新登录");
        switch (ep) {
            case "simpleLogin": return login(p, false);
            case "fastLogin": return login(p, true);
            case "sms/verifyingSMS": sendSms(p); return null;
            case "sms/checkIdCardCode": checkSms(p); return null;
            case "unauth/findPassword": resetPassword(p); return null;
            case "api/versionControl": return version(p);
            case "obs/upload":
            case "upload": return upload(p, parts, "file");
            case "obs/uploads": return upload(p, parts, "files");
            case "OrderOperation/orderConfirm": confirm(me, p); return null;
            case "OrderOperation/orderPickUp": pickUp(me, p); return null;
            case "OrderOperation/getSignCodeAndSendMessage": sendSignCode(me, p); return null;
            case "OrderOperation/orderSign": sign(me, p); return null;
            case "JPush/insertJPush": req(p, "jpush"); return null;
            case "transferOrder/youPaiOrder": reassign(me, p, true); return null;
            case "transferOrder/transferOrder": reassign(me, p, false); return null;
            case "order/selectOrderList": return listOrder(me, p);
            case "order/selectOrderExcepList": return listExcept(me, p);
            case "order/selectOrderDetails": return order(req(p, "orderNo")).deepCopy();
            case "order/exceptionOrderDeal": reportException(me, p); return null;
            case "transferOrder/selectOrderListByTransmitterId": return listAngelOrder(me, p);
            case "selectInsuranceByTransmiterID": return listPolicies(me, p);
            case "selectInsuranceUrl": return policyUrl(me, p);
            case "order/priceDeails": return price(order(req(p, "orderNo")));
            case "personalcenter/personalCenter": return stats(me, false);
            case "personalcenter/orderMonth": return stats(me, true);
            case "personalcenter/selectLeftPanel": return leftPanel(me);
            case "transmitter/updateAdress": updateLocation(me, p); return null;
            case "personalcenter/setTransmitterInformation":
            case "personalcenter/setTransmittorInformation": return setInfo(me, p);
            case "transferOrder/selectTransmitterTeamList": return team(me, p);
            case "order/selectOrderComment": return page(mine(comments, "transmitterId", me, "ocommentTime"), p);
            case "transmitterMessage/selectMessage":
                return page(mine(messages, "transmitterId", me, "transmitterMessageCreatTime"), p);
            case "chat/selectUserChat": {
                JsonObject box = new JsonObject();
                box.add("list", page(mine(chats, "chatUserId", me, "chatCreatTime"), p));
                return box;
            }
            case "chat/insertChat": insertChat(me, p); return null;
            default: throw new Refused(MISSING, "接口不存在：" + ep);
        }
    }

    // ------------------------------------------------------------------ login, sms, version, upload

    private JsonObject login(Map<String, String> p, boolean sms) {
        String phone = req(p, "telephone");
        JsonObject r = riderByPhone(phone);
        if (r == null) throw new Refused(MISSING, "该手机号未注册");
        if (sms) useCode(phone, 1, req(p, "smsCode"));
        else if (!req(p, "password").equals(gs(r, "transmitterPassword"))) throw new Refused(BAD, "密码错误");
        double lng = dbl(p, "loginLng"), lat = dbl(p, "loginLat");
        if (lng != 0 || lat != 0) {
            r.addProperty("transmitterLng", lng);
            r.addProperty("transmitterLat", lat);
        }
        String area = p.get("area");
        if (area != null && area.length() >= 6) r.addProperty("transmitterCurrentArea", area);
        r.addProperty("transmitterLastLogin", System.currentTimeMillis());
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(r));
        JsonObject a = new JsonObject();
        a.addProperty("token", token);
        a.add("transmitter", riderOut(r));
        return a;
    }

    private void sendSms(Map<String, String> p) {
        String phone = req(p, "telephone");
        int type = num(p, "verificationType");
        if (!phone.matches("1\\d{10}")) throw new Refused(BAD, "手机号格式不正确");
        if (type != 2 && riderByPhone(phone) == null) throw new Refused(MISSING, "该手机号未注册");
        String code = sixDigits();
        smsCodes.put(phone + "#" + type, code);
        lastSms.put(phone, code);
        System.out.println("[SMS] " + phone + " type=" + type + " code=" + code);
    }

    private void checkSms(Map<String, String> p) {
        String phone = req(p, "telephone");
        int type = num(p, "verificationType");
        useCode(phone, type, req(p, "smsCode"));
        if (type == 3) verified.add(phone);
    }

    /** Checks and consumes the code made for (phone, type). */
    private void useCode(String phone, int type, String code) {
        String want = smsCodes.get(phone + "#" + type);
        if (want == null || !want.equals(code)) throw new Refused(BAD, "验证码错误或已失效");
        smsCodes.remove(phone + "#" + type);
    }

    private void resetPassword(Map<String, String> p) {
        String phone = req(p, "Telphone"), pwd = req(p, "Password"), again = req(p, "reportPasswprd");
        JsonObject r = riderByPhone(phone);
        if (r == null) throw new Refused(MISSING, "该手机号未注册");
        if (!verified.contains(phone)) throw new Refused(DENIED, "请先完成短信验证");
        if (pwd.isEmpty()) throw new Refused(BAD, "密码不能为空");
        if (!pwd.equals(again)) throw new Refused(BAD, "两次输入的密码不一致");
        r.addProperty("transmitterPassword", pwd);
        verified.remove(phone);
        tokens.values().removeAll(Collections.singleton(id(r)));
    }

    private JsonObject version(Map<String, String> p) {
        JsonObject v = new JsonObject();
        v.addProperty("latestVersion", gs(config, "latestVersion"));
        v.addProperty("versionUrl", gs(config, "versionUrl"));
        v.addProperty("updateContent", gs(config, "updateContent"));
        v.addProperty("forcedupdate", config.has("forcedupdate") && config.get("forcedupdate").getAsBoolean());
        v.addProperty("nowVersion", p.get("nowVersion"));
        v.addProperty("bootPage", false);
        return v;
    }

    private JsonObject upload(Map<String, String> p, List<Part> parts, String field) {
        String type = p.containsKey("fileType") ? p.get("fileType") : "file";
        StringBuilder keys = new StringBuilder();
        for (Part part : parts) {
            if (part.fileName == null && !field.equals(part.name)) continue;
            String fn = part.fileName == null ? "" : part.fileName.replaceAll(".*[/\\\\]", "");
            String name = type.replaceAll("[^A-Za-z0-9]+", "_") + "-" + (++seq) + "-"
                    + (fn.isEmpty() ? "file.bin" : fn.replaceAll("[^A-Za-z0-9._-]", "_"));
            files.put(name, part.data);
            keys.append(keys.length() == 0 ? "" : ",").append(base).append("/files/").append(name);
        }
        if (keys.length() == 0) throw new Refused(BAD, "未收到上传的文件");
        JsonObject o = new JsonObject();
        o.addProperty("objectkeys", keys.toString());
        o.addProperty("fileUrls", keys.toString());
        return o;
    }

    // ------------------------------------------------------------------ order steps

    private void confirm(JsonObject me, Map<String, String> p) {
        JsonObject o = order(req(p, "orderNo"));
        need(o, 1);
        if (gi(o, "transmitterId") != 0) throw new Refused(STATE, "订单已被他人接单");
        move(o, id(me), 2);
    }

    private void pickUp(JsonObject me, Map<String, String> p) {
        JsonObject o = ownOrder(me, p, 2);
        if (p.get("orderTscsUrl") != null) o.addProperty("orderTscsUrl", p.get("orderTscsUrl"));
        move(o, id(me), 3);
    }

    private void sendSignCode(JsonObject me, Map<String, String> p) {
        JsonObject o = ownOrder(me, p, 3);
        String code = sixDigits();
        signCodes.put(gs(o, "orderNo"), code);
        System.out.println("[SMS] " + gs(o, "orderReceiverTel") + " order=" + gs(o, "orderNo") + " signCode=" + code);
    }

    private void sign(JsonObject me, Map<String, String> p) {
        JsonObject o = ownOrder(me, p, 3);
        if (gi(o, "userIsCheckcode") == 1) {
            String code = p.get("signCode"), want = signCodes.get(gs(o, "orderNo"));
            if (code == null || code.isEmpty()) throw new Refused(BAD, "该订单需要签收码");
            if (!code.equals(want)) throw new Refused(BAD, "签收码错误");
            signCodes.remove(gs(o, "orderNo"));
        }
        move(o, id(me), 8);
    }

    private void reportException(JsonObject me, Map<String, String> p) {
        JsonObject o = order(req(p, "orderNo"));
        int st = gi(o, "orderStatus");
        need(o, 1, 2, 3);
        if (st != 1 && gi(o, "transmitterId") != id(me)) throw new Refused(DENIED, "这不是您的订单");
        JsonObject e = new JsonObject();
        e.addProperty("excepId", ++seq);
        e.addProperty("transmitterId", id(me));
        e.addProperty("orderNo", gs(o, "orderNo"));
        e.addProperty("excepType", p.containsKey("excepRejectionReason") ? num(p, "excepRejectionReason") : 2);
        e.addProperty("excepNode", st); // 1 confirming, 2 taking, 3 delivering
        e.addProperty("excepHandleStatus", 1); // pending
        e.addProperty("excepReason", req(p, "excepReason"));
        e.addProperty("excepPicUrl", p.get("excepPicUrl"));
        e.addProperty("excepUpdateTime", System.currentTimeMillis());
        exceptions.add(e);
    }

    /** Dispatch (status 1 → 2 for the target) or transfer (status 2/3, member → member); captain only. */
    private void reassign(JsonObject me, Map<String, String> p, boolean dispatch) {
        if (gi(me, "transmitterIsCaptain") != 1) throw new Refused(DENIED, dispatch ? "只有队长可以派单" : "只有队长可以转单");
        JsonObject o = order(req(p, "orderNo"));
        JsonObject to = rider(num(p, "transmitterId"));
        int team = gi(me, "teamId");
        if (to == null || team == 0 || gi(to, "teamId") != team) throw new Refused(DENIED, "该天使不在您的团队中");
        if (gi(to, "lineDownline") != 0) throw new Refused(DENIED, "该天使已下线，无法接单");
        if (dispatch) {
            need(o, 1);
            if (gi(o, "transmitterId") != 0) throw new Refused(STATE, "订单已被他人接单");
        } else {
            need(o, 2, 3);
            JsonObject from = rider(gi(o, "transmitterId"));
            if (from == null || gi(from, "teamId") != team) throw new Refused(DENIED, "该订单不属于您的团队");
            if (from == to) throw new Refused(STATE, "订单已在该天使名下");
        }
        move(o, id(to), dispatch ? 2 : gi(o, "orderStatus"));
        JsonObject m = new JsonObject();
        m.addProperty("transmitterMessageId", ++seq);
        m.addProperty("transmitterId", id(to));
        m.addProperty("transmitterMessageType", 2);
        m.addProperty("transmitterMessageOrderNo", gs(o, "orderNo"));
        m.addProperty("transmitterMessageTitle", dispatch ? "新的派单" : "新的转单");
        m.addProperty("transmitterMessageContent", "订单" + gs(o, "orderNo") + "已由队长" + name(me) + (dispatch ? "派给您" : "转给您"));
        m.addProperty("transmitterMessageIsRead", false);
        m.addProperty("transmitterMessageIsDeleted", false);
        m.addProperty("transmitterMessageTime", System.currentTimeMillis());
        m.addProperty("transmitterMessageCreatTime", System.currentTimeMillis());
        messages.add(m);
    }

    private void move(JsonObject o, int owner, int status) {
        o.addProperty("transmitterId", owner);
        o.addProperty("orderStatus", status);
        o.addProperty("orderUpdateTime", System.currentTimeMillis());
    }

    private JsonObject ownOrder(JsonObject me, Map<String, String> p, int status) {
        JsonObject o = order(req(p, "orderNo"));
        if (gi(o, "transmitterId") != id(me)) throw new Refused(DENIED, "这不是您的订单");
        need(o, status);
        return o;
    }

    private static void need(JsonObject o, int... states) {
        int s = gi(o, "orderStatus");
        for (int x : states) if (x == s) return;
        throw new Refused(STATE, "订单状态不符（当前：" + statusName(s) + "），无法操作");
    }

    private static String statusName(int s) {
        switch (s) {
            case 1: return "待确认";
            case 2: return "待取货";
            case 3: return "配送中";
            case 8: return "已完成";
            case 9: return "已评价";
            case 10: case 11: return "已取消";
            default: return String.valueOf(s);
        }
    }

    // ------------------------------------------------------------------ lists

    private JsonObject listOrder(JsonObject me, Map<String, String> p) {
        int code = num(p, "code"), id = id(me);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : orders) {
            int st = gi(o, "orderStatus"), owner = gi(o, "transmitterId");
            boolean in;
            switch (code) {
                case 0: in = st == 1 && owner == 0; break;
                case 1: in = st == 2 && owner == id; break;
                case 2: in = st == 3 && owner == id; break;
                case 3: in = (st == 8 || st == 9) && owner == id; break;
                case 4: in = (st == 10 || st == 11) && owner == id; break;
                default: throw new Refused(BAD, "不支持的订单类型：" + code);
            }
            if (in) l.add(o);
        }
        if (code >= 3) sortDesc(l, "orderUpdateTime", "orderId");
        JsonObject box = new JsonObject();
        box.add("orderList", page(l, p));
        box.addProperty("pickDistance", config.get("pickDistance").getAsInt());
        return box;
    }

    private JsonArray listAngelOrder(JsonObject me, Map<String, String> p) {
        JsonObject who = rider(num(p, "transmitterId"));
        if (who == null || who != me && (gi(me, "transmitterIsCaptain") != 1 || gi(me, "teamId") == 0
                || gi(me, "teamId") != gi(who, "teamId"))) throw new Refused(DENIED, "该天使不在您的团队中");
        int type = num(p, "type");
        if (type != 2 && type != 3 && type != 4) throw new Refused(BAD, "不支持的类型：" + type);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : orders)
            if (gi(o, "transmitterId") == id(who) && (type == 4 || gi(o, "orderStatus") == type)) l.add(o);
        return page(l, p);
    }

    private JsonArray listExcept(JsonObject me, Map<String, String> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : mine(exceptions, "transmitterId", me, "excepUpdateTime")) l.add(exceptOut(e));
        return page(l, p);
    }

    /** An exception record joined with its order's current fields (tels as strings, as OrderExcept has them). */
    JsonObject exceptOut(JsonObject e) {
        JsonObject x = e.deepCopy(), o = order(gs(e, "orderNo"));
        x.addProperty("orderId", gi(o, "orderId"));
        x.addProperty("orderStatus", gi(o, "orderStatus"));
        for (String k : new String[]{"orderReceiverName", "orderReceiverTel", "orderReceiveAddr", "orderSenderName",
                "orderSenderTel", "orderSendAddr"}) x.addProperty(k, gs(o, k));
        x.addProperty("orderTime", gl(o, "orderTime"));
        x.addProperty("orderTotalPrice", o.get("orderTotalPrice").getAsDouble());
        return x;
    }

    private JsonArray team(JsonObject me, Map<String, String> p) {
        String kw = p.get("type") == null || "1".equals(p.get("type")) ? "" : p.get("type").trim();
        List<JsonObject> l = new ArrayList<>();
        int team = gi(me, "teamId");
        for (JsonObject r : riders) {
            if (team == 0 || gi(r, "teamId") != team) continue;
            if (kw.isEmpty() || gs(r, "realName").contains(kw) || gs(r, "transmitterLoginmName").contains(kw)
                    || gs(r, "transmitterTelphone").contains(kw)) l.add(riderOut(r));
        }
        return page(l, p);
    }

    private JsonArray listPolicies(JsonObject me, Map<String, String> p) {
        boolean window = p.containsKey("startTime") && p.containsKey("endTime");
        long from = window ? lng(p, "startTime") : 0, to = window ? lng(p, "endTime") : 0;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : mine(policies, "transmitterId", me, "startTime")) {
            if (window && (gl(x, "startTime") > to || gl(x, "endTime") < from)) continue; // in force in the window
            JsonObject c = x.deepCopy();
            c.remove("transmitterId");
            l.add(c);
        }
        return page(l, p);
    }

    private JsonPrimitive policyUrl(JsonObject me, Map<String, String> p) {
        String no = req(p, "policyNo");
        for (JsonObject x : policies) {
            if (!no.equals(gs(x, "policyNo")) || gi(x, "transmitterId") != id(me)) continue;
            String name = "policy-" + no.replaceAll("[^A-Za-z0-9._-]", "_") + ".pdf";
            files.put(name, pdf("Policy " + no + "  order " + gs(x, "orderNo") + "  premium " + gs(x, "premium")));
            return new JsonPrimitive(base + "/files/" + name);
        }
        throw new Refused(MISSING, "保单不存在");
    }

    /** A one-page PDF showing one line of ASCII text. */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 50 750 Td (" + text.replaceAll("[^\\x20-\\x7e]|[()\\\\]", "?") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int at = sb.length();
        sb.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ------------------------------------------------------------------ price, figures, rider

    /** PriceInfo from the order: base + km part + kg part (config "pricing") + the order's additions. */
    JsonObject price(JsonObject o) {
        JsonObject c = config.getAsJsonObject("pricing");
        double base = c.get("base").getAsDouble();
        double kmPart = Math.max(0, gd(o, "orderGoodsDistance") - c.get("freeKm").getAsDouble()) * c.get("perKm").getAsDouble();
        double kgPart = Math.max(0, gi(o, "orderGoodsWeight") - c.get("freeKg").getAsDouble()) * c.get("perKg").getAsDouble();
        double total = base + kmPart + kgPart;
        JsonArray adds = new JsonArray();
        for (JsonObject a : additions) {
            if (!gs(o, "orderNo").equals(gs(a, "addtionOrderNo")) || a.has("addtionIsDeleted") && a.get("addtionIsDeleted").getAsBoolean()) continue;
            adds.add(a);
            total += gi(a, "addtionAmount");
        }
        JsonObject d = new JsonObject();
        d.addProperty("priceDetailId", gi(o, "orderId"));
        d.addProperty("priceDetailOrderId", gi(o, "orderId"));
        d.addProperty("priceDetailBase", round(base, 2));
        d.addProperty("priceDetailKm", round(kmPart, 2));
        d.addProperty("priceDetailKg", round(kgPart, 2));
        d.addProperty("priceDetailReward", gd(o, "priceDetailReward"));
        d.addProperty("priceDetailCreatTime", gl(o, "orderTime"));
        d.addProperty("totalPrice", round(total, 2));
        JsonObject info = new JsonObject();
        info.addProperty("sendLat", gd(o, "orderSendLat"));
        info.addProperty("sendLng", gd(o, "orderSendLng"));
        info.addProperty("receiveLat", gd(o, "orderReceiveLat"));
        info.addProperty("receiveLng", gd(o, "orderReceiveLng"));
        info.add("orderPriceDetail", d);
        info.add("addList", adds);
        return info;
    }

    /** Done orders (status 8/9) of this rider updated today (or this month): count and km. */
    private JsonObject stats(JsonObject me, boolean month) {
        long since = startOf(month);
        int n = 0;
        double km = 0;
        for (JsonObject o : orders) {
            int st = gi(o, "orderStatus");
            if ((st == 8 || st == 9) && gi(o, "transmitterId") == id(me) && gl(o, "orderUpdateTime") >= since) {
                n++;
                km += gd(o, "orderGoodsDistance");
            }
        }
        JsonObject u = new JsonObject();
        u.addProperty(month ? "orderCountMonth" : "orderCountDay", n);
        u.addProperty(month ? "orderDistanceMonth" : "orderDistanceDay", round(km, 1));
        u.add("transmitter", riderOut(me));
        return u;
    }

    private JsonObject leftPanel(JsonObject me) {
        double income = 0;
        long since = startOf(true);
        for (JsonObject o : orders) {
            int st = gi(o, "orderStatus");
            if ((st == 8 || st == 9) && gi(o, "transmitterId") == id(me) && gl(o, "orderUpdateTime") >= since)
                income += gd(o, "orderTotalPrice");
        }
        JsonObject l = new JsonObject();
        l.addProperty("transmitterId", id(me));
        l.addProperty("transmitterLoginmName", gs(me, "transmitterLoginmName"));
        l.addProperty("transmitterLevel", gi(me, "transmitterLevel"));
        l.addProperty("transmitterPortraitUrl", gs(me, "transmitterPortraitUrl"));
        l.addProperty("income", round(income, 2));
        return l;
    }

    private void updateLocation(JsonObject me, Map<String, String> p) {
        me.addProperty("transmitterLng", dbl(req(p, "lng"), "lng"));
        me.addProperty("transmitterLat", dbl(req(p, "lat"), "lat"));
        String code = p.get("code");
        if (code != null && !code.isEmpty()) me.addProperty("transmitterCurrentArea", code);
    }

    /** Work status, avatar or nickname: only the field that was sent changes. */
    private JsonObject setInfo(JsonObject me, Map<String, String> p) {
        boolean any = false;
        if (p.containsKey("transmitterIsActive")) {
            me.addProperty("transmitterIsActive", num(p, "transmitterIsActive"));
            any = true;
        }
        if (p.containsKey("transmitterPortraitUrl")) {
            me.addProperty("transmitterPortraitUrl", p.get("transmitterPortraitUrl"));
            any = true;
        }
        if (p.containsKey("transmittorLoginmName")) {
            if (p.get("transmittorLoginmName").trim().isEmpty()) throw new Refused(BAD, "昵称不能为空");
            me.addProperty("transmitterLoginmName", p.get("transmittorLoginmName").trim());
            any = true;
        }
        if (!any) throw new Refused(BAD, "没有要修改的信息");
        return riderOut(me);
    }

    private void insertChat(JsonObject me, Map<String, String> p) {
        String text = p.get("chatContent"), annex = p.get("chatAnnex");
        if ((text == null || text.trim().isEmpty()) && (annex == null || annex.isEmpty()))
            throw new Refused(BAD, "消息内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("chatId", ++seq);
        c.addProperty("chatUserId", id(me));
        c.addProperty("chatSubjectType", 1);
        c.addProperty("chatContent", text == null ? "" : text);
        c.addProperty("chatAnnex", annex == null ? "" : annex);
        c.addProperty("chatIsDeleted", false);
        c.addProperty("chatCreatTime", System.currentTimeMillis());
        chats.add(c);
    }

    /** Transmittor JSON: no password or team id; unFetched/notDelivered counted from the orders. */
    JsonObject riderOut(JsonObject r) {
        JsonObject t = r.deepCopy();
        t.remove("transmitterPassword");
        t.remove("teamId");
        int take = 0, deliver = 0;
        for (JsonObject o : orders) {
            if (gi(o, "transmitterId") != id(r)) continue;
            if (gi(o, "orderStatus") == 2) take++;
            if (gi(o, "orderStatus") == 3) deliver++;
        }
        t.addProperty("unFetched", take);
        t.addProperty("notDelivered", deliver);
        return t;
    }

    // ------------------------------------------------------------------ lookups and helpers

    JsonObject rider(int id) {
        for (JsonObject r : riders) if (id(r) == id) return r;
        return null;
    }

    JsonObject riderByPhone(String phone) {
        for (JsonObject r : riders) if (gs(r, "transmitterTelphone").equals(phone)) return r;
        return null;
    }

    JsonObject order(String no) {
        for (JsonObject o : orders) if (gs(o, "orderNo").equals(no)) return o;
        throw new Refused(MISSING, "订单不存在：" + no);
    }

    private static int id(JsonObject r) {
        return gi(r, "transmitterId");
    }

    private static String name(JsonObject r) {
        return gs(r, "realName").isEmpty() ? gs(r, "transmitterLoginmName") : gs(r, "realName");
    }

    /** Items of list whose key equals the rider's id, newest first by timeKey. */
    private static List<JsonObject> mine(List<JsonObject> list, String key, JsonObject me, String timeKey) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : list) if (gi(x, key) == id(me)) l.add(x);
        sortDesc(l, timeKey, null);
        return l;
    }

    /** Sorts by key descending; ties keep later-added items first (or by tieKey descending). */
    private static void sortDesc(List<JsonObject> l, final String key, final String tieKey) {
        Collections.reverse(l);
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(gl(b, key), gl(a, key));
                return c != 0 || tieKey == null ? c : Long.compare(gl(b, tieKey), gl(a, tieKey));
            }
        });
    }

    /** targetPage (1-based, default 1) and pageSize (default 20). */
    private static JsonArray page(List<JsonObject> l, Map<String, String> p) {
        int pg = p.containsKey("targetPage") ? Math.max(1, num(p, "targetPage")) : 1;
        int size = p.containsKey("pageSize") ? num(p, "pageSize") : 20;
        if (size <= 0) size = 20;
        JsonArray a = new JsonArray();
        long from = (long) (pg - 1) * size;
        for (long i = from; i < l.size() && i < from + size; i++) a.add(l.get((int) i));
        return a;
    }

    private String sixDigits() {
        return String.format("%06d", rnd.nextInt(1000000));
    }

    private static long startOf(boolean month) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (month) c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** Straight-line km between the order's sender and receiver. */
    private static double km(JsonObject o) {
        double la1 = Math.toRadians(gd(o, "orderSendLat")), la2 = Math.toRadians(gd(o, "orderReceiveLat"));
        double dla = la2 - la1, dlo = Math.toRadians(gd(o, "orderReceiveLng") - gd(o, "orderSendLng"));
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(h));
    }

    private static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    static int gi(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long gl(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double gd(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String gs(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null) throw new Refused(BAD, "缺少参数：" + k);
        return v;
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(req(p, k).trim());
        } catch (NumberFormatException e) {
            throw new Refused(BAD, "参数格式错误：" + k);
        }
    }

    private static long lng(Map<String, String> p, String k) {
        try {
            return Long.parseLong(req(p, k).trim());
        } catch (NumberFormatException e) {
            throw new Refused(BAD, "参数格式错误：" + k);
        }
    }

    /** An optional double field (0 when absent). */
    private static double dbl(Map<String, String> p, String k) {
        return p.get(k) == null ? 0 : dbl(p.get(k), k);
    }

    private static double dbl(String v, String k) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Refused(BAD, "参数格式错误：" + k);
        }
    }
}
