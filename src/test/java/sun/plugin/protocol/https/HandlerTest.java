package sun.plugin.protocol.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.SSLContext;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.plugin.protocol.ProxyInfo;

/**
 * Fetches URLs with a ProxyHandler that sends localhost to a CONNECT proxy
 */
public class HandlerTest
{
    /**
     * Concurrent set, because tunnel threads add to it while test threads read it.
     */
    static Set<String> connects = ConcurrentHashMap.newKeySet();
    static int port;

    @BeforeClass
    public static void start() throws Exception {
	HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
	server.createContext("/", ex -> {
	    String path = ex.getRequestURI().getPath();
	    if (path.equals("/redir")) {
		ex.getResponseHeaders().add("Location", "https://127.0.0.1:" + port + "/b");
		ex.sendResponseHeaders(302, -1);
	    } else {
		// Echoes the path as the body; for these ASCII paths its length in chars equals its length
		// in bytes.
		ex.sendResponseHeaders(200, path.length());
		ex.getResponseBody().write(path.getBytes());
	    }
	    ex.close();
	});
	server.start();
	port = server.getAddress().getPort();

	ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
	new Thread(() -> {
	    try {
		while (true) {
		    Socket client = proxy.accept();
		    new Thread(() -> tunnel(client)).start();
		}
	    } catch (Exception e) {}
	}).start();
	Handler.setProxyHandler(u -> u.getHost().equals("localhost")
				? new ProxyInfo("127.0.0.1", proxy.getLocalPort()) : null);
    }

    /**
     * records the CONNECT host:port, then relays to the server
     */
    static void tunnel(Socket client) {
	try (client) {
	    Scanner in = new Scanner(client.getInputStream());
	    // Skips the method and records the target, for example localhost:port.
	    in.next();
	    connects.add(in.next());
	    // The client sends nothing more until the 200 reply, so the Scanner's buffering cannot
	    // swallow tunnel bytes.
	    in.findWithinHorizon("\r\n\r\n", 0);
	    try (Socket server = new Socket("127.0.0.1", port)) {
		client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
		// Client-to-server bytes are copied on another thread. When the server side ends, closing
		// both sockets stops that copy.
		new Thread(() -> {
		    try {
			client.getInputStream().transferTo(server.getOutputStream());
		    } catch (Exception e) {}
		}).start();
		server.getInputStream().transferTo(client.getOutputStream());
	    }
	} catch (Exception e) {}
    }

    static String fetch(String path) throws Exception {
	URL u = new URL("https://localhost:" + port + path);
	return new String(u.openConnection().getInputStream().readAllBytes());
    }

    @Test
    public void proxiedHostGoesThroughConnect() throws Exception {
	assertEquals("/a", fetch("/a"));
	assertTrue(connects.contains("localhost:" + port));
    }

    @Test
    public void redirectTakesProxyOfNewUrl() throws Exception {
	assertEquals("/b", fetch("/redir"));
	assertFalse(connects.contains("127.0.0.1:" + port));
    }
}
