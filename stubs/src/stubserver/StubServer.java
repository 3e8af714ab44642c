// A plain stand-in for the game's server: a loopback TCP port that speaks the client's framing,
// and an HTTP port that answers the server list naming that TCP port.
package stubserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    private ServerSocket game;
    private HttpServer http;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();

    /** Starts both ports on 127.0.0.1 (0 = any free port) and returns the running server. */
    public static StubServer start(int gamePort, int httpPort, Handler h) throws IOException {
        StubServer st = new StubServer();
        InetAddress lo = InetAddress.getLoopbackAddress();
        st.game = new ServerSocket(gamePort, 50, lo);
        st.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        st.http.createContext("/serverlist", ex -> {
            byte[] b = ("#Local:127.0.0.1:" + st.gamePort() + ":0").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        });
        st.http.start();
        Thread t = new Thread(() -> {
            while (!st.game.isClosed()) {
                try {
                    Socket s = st.game.accept();
                    Conn c = new Conn(s);
                    st.conns.add(c);
                    Thread r = new Thread(() -> {
                        c.readLoop(h);
                        st.conns.remove(c);
                    }, "stub-conn");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                }
            }
        }, "stub-accept");
        t.setDaemon(true);
        t.start();
        return st;
    }

    public int gamePort() {
        return game.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** Closes both ports and every client. */
    public void stop() {
        http.stop(0);
        try {
            game.close();
        } catch (IOException e) {
        }
        for (Conn c : conns) c.close();
    }

    public static void main(String[] args) throws IOException {
        int g = args.length > 0 ? Integer.parseInt(args[0]) : 18585;
        int p = args.length > 1 ? Integer.parseInt(args[1]) : 18586;
        StubServer st = start(g, p, new World());
        System.out.println("stub server: game " + st.gamePort() + ", http " + st.httpPort());
    }
}
