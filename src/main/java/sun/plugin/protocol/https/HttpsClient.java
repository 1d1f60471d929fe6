package sun.plugin.protocol.https;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import sun.plugin.protocol.ProxyHandler;
import sun.plugin.protocol.ProxyInfo;

/**
 * Chooses the proxy for each URL from the Handler's ProxyHandler
 */
class HttpsClient
{
    private static ProxyHandler handler;

    static void setProxyHandler(ProxyHandler handler1) {
	handler = handler1;
    }

    /**
     * @return proxy that the ProxyHandler gives for the URL
     */
    static Proxy getProxy(URL u) {
	ProxyInfo info = (handler == null) ? null : handler.getProxyInfo(u);
	return (info == null) ? Proxy.NO_PROXY : proxy(info.getProxy(), info.getPort());
    }

    /**
     * @return HTTP proxy at host:port, or no proxy when host is null
     */
    static Proxy proxy(String host, int port) {
	return (host == null) ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }
}
