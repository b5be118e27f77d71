/*
 * Calls the app's request APIs and library wrappers directly rather than through screens: policy
 * and price requests, AliPay, PostReq, route, POI and geocode searches, and ObsReq uploads. Tests
 * that need a session log in and unwrap replies with ok(...). They then compare the reply with
 * what the server helper holds, such as stored order records or uploaded bytes. Tests of
 * asynchronous wrappers register listeners or callbacks that store what arrives, then poll with
 * waitFor until it has come.
 */
package com.belranor.qmcs;

import android.app.Activity;
import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belranor.qmcs.model.ObsData;
import com.belranor.qmcs.model.ObsDatas;
import com.belranor.qmcs.model.Policy;
import com.belranor.qmcs.model.price.PriceAdd;
import com.belranor.qmcs.model.price.PriceDetail;
import com.belranor.qmcs.model.price.PriceInfo;
import com.belranor.qmcs.net.req.ObsReq;
import com.belranor.qmcs.net.req.Req;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import lib.amap.Poi;
import lib.amap.Search;
import lib.amap.route.DriveRouteSearchCallback;
import lib.amap.route.RideRouteSearchCallback;
import lib.amap.route.Route;
import lib.data.pay.AliPay;
import lib.data.pay.AliPayResultListener;
import lib.data.req.PostReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Calls of the app's own classes that no screen uses yet, against the replacement server and stand-ins. */
public class DeclaredCallsTest extends AppTestBase {

    @Test
    public void policiesAreListedWithAndWithoutWindowAndGiveTheirPdf() {
        login("13800000001");
        List<Policy> all = ok(Req.$().getPolicyApi().policyListWithoutTime(1, 10));
        assertEquals(Arrays.asList("PL20240003", "PL20240002", "PL20240001"), policyNos(all)); // latest start first
        Policy p = all.get(1);
        assertEquals("配送员意外险（日）", p.getPolicyName());
        assertEquals("QM10012", p.getOrderNo());
        assertEquals(1.5, p.getPremium(), 1e-9);
        // The middle policy must be in force now, which the windowed query below depends on.
        assertTrue(p.getStartTime() < System.currentTimeMillis() && System.currentTimeMillis() < p.getEndTime());

        long now = System.currentTimeMillis();
        // Only the policy whose term covers the last ten minutes comes back; the other two fall
        // outside that window.
        List<Policy> inForce = ok(Req.$().getPolicyApi().policyList(1, 10, now - 10 * 60000L, now));
        assertEquals(Arrays.asList("PL20240002"), policyNos(inForce));

        String url = ok(Req.$().getPolicyApi().policyPDFUrl("PL20240002"));
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        // The PDF is fetched back through the server's upload store; reading it as ASCII is enough
        // to check the %PDF header and the policy number inside.
        String pdf = new String(server.upload(url), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("PL20240002"));
    }

    @Test
    public void priceInfoIsComputedFromTheOrder() {
        login("13800000001");
        PriceInfo info = ok(Req.$().getPriceApi().priceInfo("QM10004"));
        JsonObject order = server.order("QM10004");
        assertEquals(order.get("orderSendLat").getAsDouble(), info.getSendLat(), 1e-9);
        assertEquals(order.get("orderReceiveLng").getAsDouble(), info.getReceiveLng(), 1e-9);
        PriceDetail d = info.getOrderPriceDetail();
        assertEquals(8, d.getPriceDetailBase(), 1e-6);
        // Per-km charge is the distance beyond the first 3 km at 2 a km: for example, 7.5 km gives
        // (7.5 - 3) * 2 = 9.
        assertEquals((order.get("orderGoodsDistance").getAsDouble() - 3) * 2, d.getPriceDetailKm(), 0.01);
        assertEquals(3, d.getPriceDetailKg(), 1e-6); // 8 kg, 5 free, 1 a kg
        List<String> reasons = new ArrayList<>();
        for (PriceAdd a : info.getAddList()) reasons.add(a.getAddtionReason() + a.getAddtionAmount());
        assertEquals(new HashSet<>(Arrays.asList("小费5", "超重加价3")), new HashSet<>(reasons));
        // The total is base + km charge + kg charge + 8, where 8 is the sum of the two additions
        // listed above (5 + 3).
        assertEquals(d.getPriceDetailBase() + d.getPriceDetailKm() + d.getPriceDetailKg() + 8, d.getTotalPrice(), 0.01);
        assertEquals(order.get("orderTotalPrice").getAsDouble(), d.getTotalPrice(), 0.01);
    }

    @Test
    public void aliPayReportsTheUnpaidAnswer() {
        // A plain Activity is enough as host; the listener records the error message and whether
        // success fired.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<String> error = new AtomicReference<>();
        final boolean[] paid = {false};
        AliPay.build(activity, new AliPayResultListener() {
            @Override public void onAlipaySuccess() {
                paid[0] = true;
            }

            @Override public void onAlipayError(String msg) {
                error.set(msg);
            }
        }).pay("app_id=2021000000000000&biz_content={\"out_trade_no\":\"QM10004\",\"total_amount\":\"5.00\"}");
        // The answer arrives asynchronously, so the test polls for the error message and then
        // checks that success never fired.
        waitFor(() -> error.get() != null);
        assertEquals("用户取消支付！", error.get());
        assertFalse(paid[0]);
    }

    @Test
    public void postReqFileArrivesAtTheUploadPath() throws Exception {
        byte[] bytes = "raw image bytes".getBytes(StandardCharsets.UTF_8);
        File file = file("raw.jpg", bytes);
        // execute starts the upload task, and get waits up to ten seconds for its result, which is
        // the response body as a string.
        String json = new PostReq().execute(server.angleApi() + "upload", file.getPath()).get(10, TimeUnit.SECONDS);
        JsonObject rsp = JsonParser.parseString(json).getAsJsonObject();
        assertEquals(json, 200, rsp.get("code").getAsInt());
        // data.objectkeys names the stored object, whose bytes must equal the file that was sent.
        String key = rsp.getAsJsonObject("data").get("objectkeys").getAsString();
        assertArrayEquals(bytes, server.upload(key));
        // refused (404): the task ends with null, as on a failed connection
        assertNull(new PostReq().execute("http://127.0.0.1:" + server.port() + "/files/none.jpg", file.getPath()).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void routeCallbacksReportEachSearchAloneAndFailuresAsFailures() {
        Context ctx = RuntimeEnvironment.getApplication();
        LatLonPoint a = new LatLonPoint(39.9088, 116.4767), b = new LatLonPoint(39.9270, 116.4687);
        final List<List<LatLng>> lines = new ArrayList<>();
        final List<String> results = new ArrayList<>();
        // Only the drive callback overrides the distance and failure hooks; the ride callback only
        // collects lines, so every entry in results comes from driving.
        DriveRouteSearchCallback drive = new DriveRouteSearchCallback(true) {
            @Override public void onRouteLineResult(List<LatLng> points) { lines.add(points); }
            @Override public void distanceResult(float distance, float duration) { results.add("drive " + distance); }
            @Override public void routeFail() { results.add("drive failed"); }
        };
        RideRouteSearchCallback ride = new RideRouteSearchCallback(true) {
            @Override public void onRouteLineResult(List<LatLng> points) { lines.add(points); }
        };
        for (int i = 0; i < 2; i++) { // the same callbacks for a second search
            Route.build(ctx).fromAndTo(a, b).setDriveCallback(drive).drive();
            Route.build(ctx).fromAndTo(b, a).setRideCallback(ride).ride();
        }
        // Four lines, one per search: reusing a callback must not merge or drop a search's points.
        waitFor(() -> lines.size() == 4);
        for (List<LatLng> line : lines) assertEquals(2, line.size());
        // Both drive searches ran on the same points and must report the same distance, so the
        // second result is not added to the first.
        assertEquals(results.get(0), results.get(1));

        Route.build(ctx).setDriveCallback(drive).drive(); // no start and end: the search refuses it
        // The refused search must reach routeFail rather than a distance hook, which gives the
        // third entry.
        waitFor(() -> results.size() == 3);
        assertEquals("drive failed", results.get(2));
    }

    @Test
    public void obsUploadsReturnKeysTheServerHolds() throws Exception {
        login("13800000001");
        // Each file gets distinct bytes, so every stored key can be matched to its content.
        byte[] id = {1, 2, 3}, take = {4, 5}, a = {6}, b = {7, 8, 9};
        ObsData idPic = ok(ObsReq.$().uploadIdPic(file("id.jpg", id)));
        assertTrue(idPic.getObjectkey(), idPic.getObjectkey().contains("qmcs_ts_identity"));
        assertArrayEquals(id, server.upload(idPic.getObjectkey()));
        ObsData takePic = ok(ObsReq.$().uploadTakePic(file("take.jpg", take)));
        assertTrue(takePic.getObjectkey(), takePic.getObjectkey().contains("order_take"));
        assertArrayEquals(take, server.upload(takePic.getObjectkey()));

        ObsDatas many = ok(ObsReq.$().uploadMultiFile(ObsReq.ORDER_except, file("a.jpg", a), file("b.jpg", b)));
        // uploadMultiFile returns all the keys as one comma-separated string.
        String[] keys = many.getObjectkeys().split(",");
        assertEquals(2, keys.length);
        // Each key ends with the name of the file it came from, which is how it is paired with its
        // bytes.
        for (String key : keys) assertArrayEquals(key.endsWith("a.jpg") ? a : b, server.upload(key));
        // Two single uploads plus two in the batch, so nothing was stored twice.
        assertEquals(4, server.uploads().size());
    }

    @Test
    public void poiAndGeocodeSearchAnswerFromTheirInputs() {
        Context ctx = RuntimeEnvironment.getApplication();
        final List<PoiItem> found = new ArrayList<>();
        final AtomicReference<Integer> failed = new AtomicReference<>();
        Poi.Listener listener = new Poi.Listener() {
            @Override public void onSuccess(List<PoiItem> items) {
                found.addAll(items);
            }

            @Override public void onFail(int code) {
                failed.set(code);
            }
        };
        // make sets the keyword and city, and asyn runs the search and reports through the
        // listener.
        Poi.with(ctx).make("望京SOHO", "北京").listener(listener).asyn();
        waitFor(() -> !found.isEmpty());
        assertEquals("望京SOHO", found.get(0).getTitle());
        assertNull(failed.get());
        Poi.with(ctx).listener(listener).asyn(); // no query made: the search refuses it
        waitFor(() -> failed.get() != null);
        assertEquals(1901, (int) failed.get());

        final AtomicReference<GeocodeResult> geo = new AtomicReference<>();
        final AtomicReference<RegeocodeResult> reGeo = new AtomicReference<>();
        // Each callback keeps a result only when its code is 1000 and stores null otherwise, so
        // the wait below ends only on answers with that code.
        Search search = Search.build(ctx)
                .setGeoResultCallback((r, code) -> geo.set(code == 1000 ? r : null))
                .setReGeoResultCallback((r, code) -> reGeo.set(code == 1000 ? r : null));
        search.geo("朝阳公园", "010");
        search.reGeo(39.9404, 116.4782, 200);
        waitFor(() -> geo.get() != null && reGeo.get() != null);
        assertEquals("朝阳公园", geo.get().getGeocodeQuery().getLocationName());
        // For this point, the reverse geocode's formatted address is the coordinates to six
        // decimals.
        assertEquals("39.940400,116.478200", reGeo.get().getRegeocodeAddress().getFormatAddress());
    }

    /**
     * Gives the policy numbers in list order, so whole sequences can be compared.
     */
    private static List<String> policyNos(List<Policy> policies) {
        List<String> nos = new ArrayList<>();
        for (Policy p : policies) nos.add(p.getPolicyNo());
        return nos;
    }
}
