/*
 * Checks the live room list against the local servers. getRoomList must merge the server's rooms
 * with the user's subscriptions into a status per room. A refresh through the same
 * LiveRoomListProcessing must keep a room the database marks as left. A page that carries no room
 * list must still end with one onResult. Rooms, subscriptions and sessions live in the static
 * ImEndpoints collections and are filled before the request. Each wait polls a result list while
 * idling the main Looper, for at most 100 rounds of 50 ms.
 */
package com.pingan.paimkit.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;

import com.pingan.core.im.ImTestSupport;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.paimkit.PAIMKitInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomListListener;
import com.pingan.paimkit.module.liveroom.manager.PMLiveRoomManager;
import com.pingan.paimkit.module.liveroom.processing.LiveRoomListProcessing;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Servers;
import server.ImEndpoints;

/** Job: live rooms (PMLiveRoomManager.getRoomList): the server's rooms are kept with the user's subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {

    @Test
    public void roomListIsKeptWithSubscriptions() throws Exception {
        ImTestSupport.freshIm();
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);
        ImEndpoints.Session session = ImEndpoints.openSession("10051");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10051", false);
        // Two rooms go on the server, and user 10051 subscribes only to L2. The value stored with
        // L2 is never read by the assertions.
        ImEndpoints.liveRooms.add(new JSONObject().put("liveId", "L1").put("liveName", "Morning Market").put("anchorUsername", "20001"));
        ImEndpoints.liveRooms.add(new JSONObject().put("liveId", "L2").put("liveName", "Policy Q&A").put("anchorUsername", "20002"));
        ImEndpoints.liveSubscriptions.put("10051", new ConcurrentHashMap<>(Map.of("L2", 1700000000000L)));

        List<List<LiveRoomInfo>> results = new CopyOnWriteArrayList<>();
        PMLiveRoomManager.getInstance().getRoomList(new LiveRoomListListener() {
            @Override
            public void onError(LiveRoomProcessResult result) {
                // An error becomes an empty list, so the size check of 2 fails instead of get(0)
                // throwing.
                results.add(List.of());
            }

            @Override
            public void onResult(List<LiveRoomInfo> rooms) {
                results.add(rooms);
            }
        });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Rooms are indexed by id, so the assertions don't depend on the order of the list. A
        // duplicate id would collapse and fail the size check.
        Map<String, LiveRoomInfo> byId = new HashMap<>();
        for (LiveRoomInfo room : results.get(0)) {
            byId.put(room.getRoomID(), room);
        }
        assertEquals(2, byId.size());
        assertEquals("Morning Market", byId.get("L1").getRoomName());
        // The subscribed room L2 must have status 1, and the unsubscribed L1 status 0.
        assertEquals(Integer.valueOf(1), byId.get("L2").getRoomStatus());
        assertEquals(Integer.valueOf(0), byId.get("L1").getRoomStatus());
    }

    /** The list refreshed again on the same processing after the user left a room: the room stays left. */
    @Test
    public void refreshAfterLeavingARoomKeepsItLeft() throws Exception {
        ImTestSupport.freshIm();
        Servers.start();
        PAIMKitInfo.initPAIMKit(RuntimeEnvironment.getApplication());
        ImEndpoints.Session session = ImEndpoints.openSession("10053");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10053", false);
        ImEndpoints.liveRooms.add(new JSONObject().put("liveId", "L2").put("liveName", "Policy Q&A").put("anchorUsername", "20002"));
        ImEndpoints.liveSubscriptions.put("10053", new ConcurrentHashMap<>(Map.of("L2", 1700000000000L)));
        // One processing object serves both refreshes, and its dao and sp fields are used directly
        // below.
        LiveRoomListProcessing processing = new LiveRoomListProcessing();
        // The first refresh sees the subscription, so L2 reports 1.
        assertEquals(Integer.valueOf(1), statusOf(refresh(processing), "L2"));

        // the user leaves L2: the server drops the subscription, the database keeps the room as left
        ImEndpoints.liveSubscriptions.get("10053").remove("L2");
        ContentValues left = new ContentValues();
        left.put("room_status", 0);
        left.put("room_id", "L2");
        processing.dao.updateRoomInfo(left);

        // The second refresh must report 0 for L2, not the 1 of the first refresh.
        assertEquals(Integer.valueOf(0), statusOf(refresh(processing), "L2"));
    }

    /**
     * Runs one parserLiveRoomInfo call and returns the first list delivered. onError yields an
     * empty list, so statusOf returns null and the status assertion fails. If nothing arrives
     * within the wait, get(0) throws.
     */
    static List<LiveRoomInfo> refresh(LiveRoomListProcessing processing) throws Exception {
        List<List<LiveRoomInfo>> results = new CopyOnWriteArrayList<>();
        processing.parserLiveRoomInfo(new LiveRoomListListener() {
            @Override
            public void onError(LiveRoomProcessResult result) {
                results.add(List.of());
            }

            @Override
            public void onResult(List<LiveRoomInfo> rooms) {
                results.add(rooms);
            }
        });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(0);
    }

    /**
     * A linear search by room id that returns null when the id is absent, which fails any
     * assertEquals against 0 or 1.
     */
    static Integer statusOf(List<LiveRoomInfo> rooms, String id) {
        for (LiveRoomInfo room : rooms) {
            if (id.equals(room.getRoomID())) {
                return room.getRoomStatus();
            }
        }
        return null;
    }

    @Test
    public void pageWithoutRoomListEndsTheRun() throws Exception {
        ImTestSupport.freshIm();
        Servers.start();
        PAIMKitInfo.initPAIMKit(RuntimeEnvironment.getApplication());
        ImEndpoints.Session session = ImEndpoints.openSession("10052");
        PAIMApi.getInstance().loginSuccess(session.accessToken, session.loginSession, session.encryptKey, "10052", false);

        // nothing changed since the stored versions: the answer carries no room list
        LiveRoomListProcessing processing = new LiveRoomListProcessing();
        List<String> heard = new CopyOnWriteArrayList<>();
        // The listener is set on the field directly because parserLiveRoomInfoFromStr takes only
        // the response text. An error records the result's string, so a wrong path shows in the
        // assertion.
        processing.liveRoomListListener = new LiveRoomListListener() {
            @Override
            public void onError(LiveRoomProcessResult result) {
                heard.add("error " + result);
            }

            @Override
            public void onResult(List<LiveRoomInfo> rooms) {
                heard.add("rooms");
            }
        };
        // The response has code 200 and a body that is itself JSON text. That body holds pageSize
        // 20 and the two version strings, but no room list.
        processing.parserLiveRoomInfoFromStr(new JSONObject().put("code", 200).put("body", new JSONObject()
                .put("pageSize", 20).put("liveListVersion", "v7").put("userSubscribeVersion", "v2").toString()).toString());
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one onResult and no error: a page without rooms still ends with a result. The
        // stored version is then read under liveListVersion followed by the user id, giving
        // liveListVersion10052.
        assertEquals(List.of("rooms"), heard);
        // the run ended on that page: no further page was asked for
        assertEquals("v7", processing.sp.getString("liveListVersion10052", ""));
    }
}
