/*
 * Stand-in for the app's chat socket server (the real one cannot be had here): plain TCP on
 * 127.0.0.1 speaking the framing of the app's socket/ package (int32 body length, type byte,
 * format byte, "\r\n", JSON body). It checks the auth packet (0x06) against the sessions the
 * stand-in API server issued, answers pings (0x04) with pongs (0x05), delivers message lists
 * (0x02) and notes their acknowledgements (0x03), and sends system packets (0x07). Messages to an
 * account offline are held and delivered when it signs in.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SocketServer {

    public static final byte CHAT_LIST = 0x02;
    public static final byte ACK = 0x03;
    public static final byte PING = 0x04;
    public static final byte PONG = 0x05;
    public static final byte AUTH = 0x06;
    public static final byte SYSTEM = 0x07;

    private final State state;
    private final ServerSocket server;
    private final Gson gson = new Gson();
    private final Map<Integer, Connection> online = new ConcurrentHashMap<Integer, Connection>();
    /** account -> the messages that came while it was offline, oldest first. */
    private final Map<Integer, List<Object>> held = new HashMap<Integer, List<Object>>();
    /** Server packet ids sent and not yet acknowledged. */
    public final Set<Integer> unacked = ConcurrentHashMap.newKeySet();
    private int nextPacketId = 1;

    public SocketServer(State state, int port) throws IOException {
        this.state = state;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int port() {
        return server.getLocalPort();
    }

    public void start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(new Connection(socket)::run, "standin-socket");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-socket-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() throws IOException {
        server.close();
        for (Connection c : online.values()) {
            c.close();
        }
    }

    public boolean isOnline(int accountId) {
        return online.containsKey(accountId);
    }

    /** Sends messages (each a Message object: u, s, r, t, p, ct, mt) to the account if online, else holds them. */
    public boolean deliver(int accountId, List<?> messages) {
        Connection c;
        synchronized (held) {
            c = online.get(accountId);
            if (c == null) {
                held.computeIfAbsent(accountId, id -> new ArrayList<Object>()).addAll(messages);
                return false;
            }
        }
        int id = packetId();
        Map<String, Object> packet = new LinkedHashMap<String, Object>();
        packet.put("I", id);
        packet.put("M", messages);
        unacked.add(id);
        return c.send(CHAT_LIST, gson.toJson(packet));
    }

    /** A system packet: CMD 1 disconnect (EC the reason), 2 push, 3 badges (EM their JSON). */
    public boolean system(int accountId, int cmd, int ec, String em) {
        Connection c = online.get(accountId);
        return c != null && c.send(SYSTEM, systemPacket(cmd, ec, em));
    }

    private String systemPacket(int cmd, int ec, String em) {
        Map<String, Object> payload = new LinkedHashMap<String, Object>();
        payload.put("CMD", cmd);
        payload.put("EC", ec);
        payload.put("EM", em);
        Map<String, Object> packet = new LinkedHashMap<String, Object>();
        packet.put("I", packetId());
        packet.put("P", gson.toJson(payload));
        return gson.toJson(packet);
    }

    private synchronized int packetId() {
        return nextPacketId++;
    }

    private class Connection {
        final Socket socket;
        DataOutputStream out;
        int accountId;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                out = new DataOutputStream(s.getOutputStream());
                while (true) {
                    int length = in.readInt();
                    byte type = in.readByte();
                    in.readByte();
                    if (in.readByte() != '\r' || in.readByte() != '\n' || length < 0 || length > 1048576) {
                        return;
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    JsonObject json = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                    if (!handle(type, json)) {
                        return;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the client went away or sent something that is no packet
            } finally {
                if (accountId != 0) {
                    online.remove(accountId, this);
                }
            }
        }

        /** False ends the connection. */
        boolean handle(byte type, JsonObject json) {
            switch (type) {
                case AUTH: {
                    JsonObject ap = gson.fromJson(json.get("AP").getAsString(), JsonObject.class);
                    int id = ap.get("ID").getAsInt();
                    boolean ok;
                    synchronized (state) {
                        ok = state.isSession(id, ap.get("COOKIE").getAsString());
                    }
                    if (!ok) {
                        send(SYSTEM, systemPacket(1, -1, "auth failed"));
                        return false;
                    }
                    accountId = id;
                    Connection previous;
                    List<Object> waiting;
                    synchronized (held) {
                        previous = online.put(id, this);
                        waiting = held.remove(id);
                    }
                    if (previous != null) {
                        previous.send(SYSTEM, systemPacket(1, -2, "logged in elsewhere"));
                        previous.close();
                    }
                    return waiting == null || deliver(id, waiting);
                }
                case PING:
                    return accountId != 0 && send(PONG, json.toString());
                case ACK:
                    unacked.remove(json.get("I").getAsInt());
                    return true;
                default:
                    return accountId != 0;
            }
        }

        synchronized boolean send(byte type, String body) {
            try {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                out.writeInt(bytes.length);
                out.writeByte(type);
                out.writeByte(0);
                out.writeByte('\r');
                out.writeByte('\n');
                out.write(bytes);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
