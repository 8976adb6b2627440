/*
 * Starts the stand-in API server and the stand-in socket server on 127.0.0.1 over one State, for
 * the start and the tests. As a program: java standin.StandIns [apiPort socketPort], prints the
 * strong.* settings that point the app at them.
 */
package standin;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StandIns {

    public final State state;
    public final ApiServer api;
    public final SocketServer socket;

    /** Ports 0 take free ones. The seed is stubs/standin/seed.json under the project folder. */
    public StandIns(int apiPort, int socketPort) throws IOException {
        Path seed = Paths.get(System.getProperty("standin.seed", "stubs/standin/seed.json"));
        state = new State(seed);
        api = new ApiServer(state, apiPort);
        socket = new SocketServer(state, socketPort);
        api.socket = socket;
        api.start();
        socket.start();
    }

    /** Points the app's StrongConfig at these servers (read when StrongConfig is loaded). */
    public void applySettings() {
        System.setProperty("strong.host", api.address());
        System.setProperty("strong.secure.scheme", "http");
        System.setProperty("strong.cdn", api.address() + "/static");
        System.setProperty("strong.socket.ip", "127.0.0.1");
        System.setProperty("strong.socket.port", String.valueOf(socket.port()));
    }

    public void stop() throws IOException {
        api.stop();
        socket.stop();
    }

    public static void main(String[] args) throws IOException {
        StandIns standIns = new StandIns(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("-Dstrong.host=" + standIns.api.address() + " -Dstrong.secure.scheme=http -Dstrong.socket.ip=127.0.0.1 -Dstrong.socket.port="
                + standIns.socket.port());
    }
}
