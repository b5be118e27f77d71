/*
 * Tests that call the app's API interfaces with blocking subscriptions and check both the code in
 * each Rsp and the server's stored records. Codes tell the outcome: 401 for a missing or stale
 * token, 400 for bad input, 403 for a forbidden target, 409 for a repeated grab, 404 for an
 * unknown upload. Each test logs in first through the inherited login and then reads or changes
 * seeded riders and orders. call returns the response whatever its code, while the inherited ok is
 * used where the call must succeed and its data is needed.
 */
package com.belranor.qmcs;

import com.belranor.qmcs.model.Chart;
import com.belranor.qmcs.model.ObsData;
import com.belranor.qmcs.model.ObsDatas;
import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.author.AuthorInfo;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.author.UserCenter;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.model.order.OrderListBox;
import com.belranor.qmcs.net.api.OperateApi;
import com.belranor.qmcs.net.api.UserApi;
import com.belranor.qmcs.net.req.ObsReq;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.UserReq;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.data.utils.SPData;

import org.junit.Test;

import rx.Observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Drives the replacement server through the app's own Retrofit interfaces, one test per group. */
public class ServerTest extends AppTestBase {

    /**
     * The captain rider, id 1, in area 110105.
     */
    private static final String CAPTAIN = "13800000001";

    @Test
    public void loginNeedsTokenPasswordOrSmsCodeAndResetChangesPassword() {
        UserApi user = Req.$().getUserApi();
        // Both an empty token and an unknown token get 401 from the drawer panel call.
        SPData.$().saveToken("");
        assertEquals(401, call(user.leftPanel()).getCode());
        SPData.$().saveToken("no-such-token");
        assertEquals(401, call(user.leftPanel()).getCode());

        // A wrong password is 400, not 401.
        assertEquals(400, call(Req.$().getAuthorApi().pwdLogin(CAPTAIN, "000000", 0, 0, null, 1)).getCode());
        Transmittor me = login(CAPTAIN);
        assertEquals(1, me.getTransmitterIsCaptain());
        assertEquals("110105", me.getTransmitterCurrentArea());
        assertEquals("队长老张", ok(user.leftPanel()).getTransmitterLoginmName());

        String phone = "13800000002";
        ok(Req.$().getSmsApi().smsSend(phone, 1, 1, "TS"));
        String code = server.smsCode(phone);
        // A wrong SMS code is refused; the right code logs in and stores the area sent with the
        // login, 110101.
        assertEquals(400, call(Req.$().getAuthorApi().smsLogin(phone, wrong(code), 116.5, 39.9, "110101", 1)).getCode());
        AuthorInfo info = ok(Req.$().getAuthorApi().smsLogin(phone, code, 116.5, 39.9, "110101", 1));
        assertEquals(2, info.getTransmitter().getTransmitterId());
        assertEquals("110101", server.rider(phone).get("transmitterCurrentArea").getAsString());
        SPData.$().saveToken(info.getToken());
        assertEquals("小李", ok(user.leftPanel()).getTransmitterLoginmName());

        // Type 3 is the reset flow: the code must be sent and then checked before resetPwd.
        ok(Req.$().getSmsApi().smsSend(phone, 3, 1, "TS"));
        assertEquals(400, call(Req.$().getSmsApi().smsCheck(phone, 3, wrong(server.smsCode(phone)), "TS")).getCode());
        ok(Req.$().getSmsApi().smsCheck(phone, 3, server.smsCode(phone), "TS"));
        ok(Req.$().getAuthorApi().resetPwd(phone, "654321", "654321"));
        assertEquals("654321", server.rider(phone).get("transmitterPassword").getAsString());
        // After the reset the old token is rejected, and so is the old password.
        assertEquals(401, call(user.leftPanel()).getCode());
        assertEquals(400, call(Req.$().getAuthorApi().pwdLogin(phone, "123456", 0, 0, null, 1)).getCode());
        ok(Req.$().getAuthorApi().pwdLogin(phone, "654321", 0, 0, null, 1));
    }

    @Test
    public void orderGoesFromConfirmThroughPickUpToSignWithTheSignCode() throws Exception {
        login(CAPTAIN);
        OperateApi op = Req.$().getOperateApi();
        ok(op.orderConfirm("QM10002"));
        assertEquals(2, status("QM10002"));
        assertEquals(1, server.order("QM10002").get("transmitterId").getAsInt());
        // A second confirm of an order already grabbed answers 409.
        assertEquals(409, call(op.orderConfirm("QM10002")).getCode());

        // The upload answers with keys, and pick-up stores them unchanged as the order's
        // orderTscsUrl.
        String keys = ok(ObsReq.$().uploadMultiFile(ObsReq.ORDER_take, file("take.jpg", bytes("photo")))).getObjectkeys();
        ok(op.orderPickUp("QM10002", keys));
        assertEquals(3, status("QM10002"));
        assertEquals(keys, ok(Req.$().getOrderApi().detailOrder("QM10002")).getOrderTscsUrl());

        // Signing QM10002 without a code is refused, while QM10008 below signs with null, so which
        // orders need a code is up to the server.
        assertEquals(400, call(op.orderSign("QM10002", null)).getCode());
        ok(op.sendSignCode("QM10002"));
        String code = server.signCode("QM10002");
        // The sign code has six characters, matching SignDialog's six boxes.
        assertEquals(6, code.length());
        assertEquals(400, call(op.orderSign("QM10002", wrong(code))).getCode());
        assertEquals(3, status("QM10002"));
        ok(op.orderSign("QM10002", code));
        assertEquals(8, status("QM10002"));
        assertEquals(8, ok(Req.$().getOrderApi().detailOrder("QM10002")).getOrderStatus());
    }

    @Test
    public void listsFilterByCodePageAndFollowChanges() {
        login(CAPTAIN);
        // Codes 0 to 4 pick the five lists; the same seeded orders appear in each test.
        assertEquals(List.of("QM10001", "QM10002", "QM10003"), orders(0, 1, 20));
        assertEquals(List.of("QM10004", "QM10005"), orders(1, 1, 20));
        assertEquals(List.of("QM10007", "QM10008"), orders(2, 1, 20));
        assertEquals(List.of("QM10011", "QM10012", "QM10013"), orders(3, 1, 20));
        assertEquals(List.of("QM10014", "QM10015"), orders(4, 1, 20));
        // Page 2 with size 2 of list 3's three orders holds only the third.
        assertEquals(List.of("QM10013"), orders(3, 2, 2));
        assertEquals(5000, ok(Req.$().getOrderApi().listOrder(0, 1, 20, 116.46, 39.91)).getPickDistance());
        // Code 5 is outside the lists and gets 400.
        assertEquals(400, call(Req.$().getOrderApi().listOrder(5, 1, 20, 0, 0)).getCode());

        ok(Req.$().getOperateApi().orderConfirm("QM10001"));
        assertEquals(List.of("QM10002", "QM10003"), orders(0, 1, 20));
        // A freshly confirmed order is listed first in tab 1.
        assertEquals(List.of("QM10001", "QM10004", "QM10005"), orders(1, 1, 20));

        ok(Req.$().getOrderApi().reportException("QM10005", "发件人不在", 7, ""));
        // One report is added here, so three are seeded.
        assertEquals(4, server.exceptions().size());
        assertEquals("QM10005", ok(Req.$().getOrderApi().listExcept(1, 1)).get(0).getOrderNo());
        assertEquals(1, ok(Req.$().getUserApi().pullComment(3, 2)).size());
    }

    @Test
    public void userCentreFiguresFollowSignedOrdersAndSettingsAreKept() {
        login(CAPTAIN);
        UserApi user = Req.$().getUserApi();
        // Day and month counts both start at 2 signed orders.
        UserCenter day = ok(user.userCenter()), month = ok(user.userMonthOrderNum());
        assertEquals(2, day.getOrderCountDay());
        assertEquals(2, month.getOrderCountMonth());
        // Signing QM10008 raises both counts by one and adds to the day's distance.
        ok(Req.$().getOperateApi().orderSign("QM10008", null));
        UserCenter day2 = ok(user.userCenter());
        assertEquals(3, day2.getOrderCountDay());
        assertTrue(day2.getOrderDistanceDay() > day.getOrderDistanceDay());
        assertEquals(3, ok(user.userMonthOrderNum()).getOrderCountMonth());

        assertEquals("http://x/a.jpg", ok(user.setUserHeadImage("http://x/a.jpg")).getTransmitterPortraitUrl());
        // Changing work status keeps the portrait set just before.
        Transmittor t = ok(user.changeWorkStatue(0));
        assertEquals(0, t.getTransmitterIsActive());
        assertEquals("http://x/a.jpg", t.getTransmitterPortraitUrl());
        assertEquals("http://x/a.jpg", ok(user.leftPanel()).getTransmitterPortraitUrl());
        // The arguments are longitude, latitude and area; latitude 39.95 is stored as sent.
        ok(user.reportAngelLocation(116.5, 39.95, "110106"));
        assertEquals("110106", server.rider(CAPTAIN).get("transmitterCurrentArea").getAsString());
        assertEquals(39.95, server.rider(CAPTAIN).get("transmitterLat").getAsDouble(), 0);

        ok(user.insertChart("你好"));
        // A blank chat message gets 400.
        assertEquals(400, call(user.insertChart(" ")).getCode());
        List<Chart> chats = ok(user.listChart(1, 20)).getList();
        assertEquals("你好", chats.get(0).getChatContent());
        // The new message comes first, and three messages were already there.
        assertEquals(4, chats.size());

        assertEquals("1", ok(UserReq.$().getVersionApi().version("ZS", "ARD", "1")).getLatestVersion());
        // The version check reads the latest version set on the server, from 1 to 2.
        server.setLatestVersion("2", "http://x/app.apk", "新版");
        assertEquals("2", ok(UserReq.$().getVersionApi().version("ZS", "ARD", "1")).getLatestVersion());
    }

    @Test
    public void captainListsTeamDispatchesAndTransfersOnlyToOnDutyMembers() {
        login(CAPTAIN);
        List<Integer> ids = new ArrayList<>();
        // A page size of 10000 returns the whole team in one call: ids 1 to 4.
        for (Transmittor t : ok(Req.$().getUserApi().listTeamAngel("", 1, 10000))) ids.add(t.getTransmitterId());
        assertEquals(List.of(1, 2, 3, 4), ids);
        List<Transmittor> found = ok(Req.$().getUserApi().listTeamAngel("李", 1, 10000));
        assertEquals(1, found.size());
        // The one rider matching the search has one order to fetch and one to deliver.
        assertEquals(1, found.get(0).getUnFetched());
        assertEquals(1, found.get(0).getNotDelivered());

        OperateApi op = Req.$().getOperateApi();
        // Dispatch to rider 3 and to id 5 is forbidden; rider 2 is on duty and gets the order.
        assertEquals(403, call(op.dispatchOrder("QM10001", 3)).getCode());
        assertEquals(403, call(op.dispatchOrder("QM10001", 5)).getCode());
        ok(op.dispatchOrder("QM10001", 2));
        assertEquals(2, server.order("QM10001").get("transmitterId").getAsInt());
        // A dispatched order keeps status 2 and only changes rider, and rider 2 receives a message
        // naming it.
        assertEquals(2, status("QM10001"));
        assertEquals("QM10001", last(server.messages(2)).get("transmitterMessageOrderNo").getAsString());

        assertEquals(403, call(op.forwardOrder("QM10005", 5)).getCode());
        // Forwarding moves a picked-up order to rider 4, whose list code 2 then holds it next to
        // QM10010.
        ok(op.forwardOrder("QM10005", 4));
        assertEquals(4, server.order("QM10005").get("transmitterId").getAsInt());
        List<String> nos = new ArrayList<>();
        for (OrderItem o : ok(Req.$().getOrderApi().listAngelOrder(4, 2, 1, 20))) nos.add(o.getOrderNo());
        assertEquals(List.of("QM10005", "QM10010"), nos);
    }

    @Test
    public void uploadsAnswerWithKeysThatServeTheBytes() throws Exception {
        login(CAPTAIN);
        ObsData one = ok(ObsReq.$().uploadAvater(file("head.png", bytes("head-bytes"))));
        // A single upload's key doubles as its URL and serves the uploaded bytes.
        assertEquals(one.getObjectkey(), one.getFileUrl());
        assertArrayEquals(bytes("head-bytes"), get(one.getObjectkey()));

        ObsDatas two = ok(ObsReq.$().uploadMultiFile(ObsReq.ORDER_except,
                file("a.jpg", bytes("first")), file("b.jpg", bytes("second"))));
        List<String> got = new ArrayList<>();
        // Multi-upload keys come back joined by commas; the contents are sorted because the keys'
        // order is not checked.
        for (String key : two.getObjectkeys().split(",")) got.add(new String(get(key), StandardCharsets.UTF_8));
        Collections.sort(got);
        assertEquals(List.of("first", "second"), got);
        // The three uploads are the avatar and the two files.
        assertEquals(3, server.uploads().size());

        // Appending to a known key gives a URL the server does not know, and it answers 404.
        HttpURLConnection unknown = (HttpURLConnection) new URL(one.getObjectkey() + "-gone").openConnection();
        assertEquals(404, unknown.getResponseCode());
    }

    // ------------------------------------------------------------------ helpers

    private static <T> Rsp<T> call(Observable<Rsp<T>> o) {
        // Returns the Rsp whatever its code, so tests can assert on failures.
        return o.toBlocking().single();
    }

    private static int status(String orderNo) {
        return server.order(orderNo).get("orderStatus").getAsInt();
    }

    private static List<String> orders(int code, int page, int size) {
        List<String> nos = new ArrayList<>();
        // Lists are always queried from longitude 116.46, latitude 39.91.
        OrderListBox box = ok(Req.$().getOrderApi().listOrder(code, page, size, 116.46, 39.91));
        for (OrderItem o : box.getOrderList()) nos.add(o.getOrderNo());
        return nos;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole body of an upload URL; the stream is closed by try-with-resources.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
