/*
 * Builds the JSON strings the socket sends by serializing Packet model objects with Gson: an auth
 * packet, a reply acknowledging a given packet id, and heartbeats. The auth packet and
 * createHeartbeat draw ids from one static counter that starts at 1, while buildResponsePacket and
 * buildHeartbeatPacket take the id from the caller.
 */
package com.zenvivel.strong.socket;

import com.google.gson.Gson;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.model.manual.Packet;
import com.zenvivel.strong.util.CommonUtils;

public class PacketBuilder {

    /**
     * Each nextPacketId call returns the current value and then increments it, so the first id is
     * 1, the next 2, and so on.
     */
    private static int packetIdCounter = 1;

    /**
     * 鉴权包
     */
    public static String buildAuthPacket(int accountId, String idcookievalue) {
        Packet.PacketAR packetAR = new Packet.PacketAR();
        packetAR.setPacketid(nextPacketId());
        packetAR.setVersion("v1.0.0");
        packetAR.setAuthtype(0);
        // The auth payload is serialized to JSON by itself and stored as a string inside the outer
        // packet, so the result holds nested, escaped JSON.
        Packet.PacketAP packetAP = new Packet.PacketAP();
        packetAP.setAccountid(accountId);
        packetAP.setCookie(idcookievalue);
        packetAP.setAppV("v" + CommonUtils.getVersionName(StrongApplication.getInstance()));
        // If serialization throws, the stack trace is printed and null is returned, as in the two
        // builders below, so callers must handle null.
        String json = null;
        try {
            Gson jsonParser = new Gson();
            String apJson = jsonParser.toJson(packetAP);
            CommonUtils.log("socket packet ar:" + apJson);
            packetAR.setAuthpayload(apJson);
            json = jsonParser.toJson(packetAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 响应包
     */
    public static String buildResponsePacket(int packetId) {
        Packet.PacketRsp packetRsp = new Packet.PacketRsp();
        packetRsp.setPacketid(packetId);
        // Code 0 with Success is always sent, since this builder has no failure form.
        packetRsp.setCode(0);
        packetRsp.setMsg("Success");
        String json = null;
        try {
            Gson jsonParser = new Gson();
            json = jsonParser.toJson(packetRsp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 心跳包
     */
    public static String buildHeartbeatPacket(int packetId, String timestamp) {
        Packet.PacketHeartbeat heartbeat = new Packet.PacketHeartbeat();
        heartbeat.setPacketid(packetId);
        heartbeat.setTimestamp(timestamp);
        String json = null;
        try {
            Gson jsonParser = new Gson();
            json = jsonParser.toJson(heartbeat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Unlike the builders above, this one does not catch exceptions from Gson.
     */
    public static String encodeHeartbeat() {
        Packet.PacketHeartbeat heartbeat = createHeartbeat();
        final Gson jsonParser = new Gson();
        return jsonParser.toJson(heartbeat);
    }

    public static Packet.PacketHeartbeat createHeartbeat() {
        Packet.PacketHeartbeat heartbeat = new Packet.PacketHeartbeat();
        heartbeat.setPacketid(nextPacketId());
        // The timestamp is the current time in milliseconds as a decimal string.
        heartbeat.setTimestamp(String.valueOf(System.currentTimeMillis()));
        return heartbeat;
    }

    private static int nextPacketId() {
        return packetIdCounter++;
    }
}
