package sun.plugin.protocol.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import sun.plugin.protocol.ProxyHandler;
import sun.plugin.protocol.ProxyInfo;

/**
 * Extends sun.net.www.protocol.https.Handler to
 * 1. override openConnection to return a
 *    plugin HttpsURLConnection
 * 2. getProxy and getPort so that the proxy chosen
 *    by the ProxyHandler is in effect
 */
public class Handler extends sun.net.www.protocol.https.Handler
{
    /**
     * ProxyHandler to determine if the connection should go through proxy
     * based on a specific URL
     */
    protected static ProxyHandler handler = null;

     /**
      * set ProxyHandler
      */
    public static void setProxyHandler(ProxyHandler handler1) {
	// The same handler is passed to HttpsClient, so both choose proxies from one source.
	handler = handler1;
        HttpsClient.setProxyHandler(handler);
    }
    
    /**
     * @return  plugin HttpsURLConnection
     */
    public URLConnection openConnection(URL u)
        throws IOException
    {
        ProxyInfo proxyInfo = null;
        // These are reset on every call so a proxy chosen for an earlier URL is not reused. With
        // no handler or no ProxyInfo, the proxy stays null and the port stays -1.
        proxy = null;
        proxyPort = -1;

	if (handler != null) {
	    proxyInfo = handler.getProxyInfo(u);
        }
	
	if (proxyInfo != null) {
	    proxy = proxyInfo.getProxy();
	    proxyPort = proxyInfo.getPort();
	}	

	return new HttpsURLConnection(u, this);
    }

    /**
     * @return proxy host
     */
    protected String getProxy() {
	return proxy;
    }

     /**
     * @return proxy port
     */
    protected int getPort() {
	return proxyPort;
    }
}
