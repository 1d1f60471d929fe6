/*
 * Runs an https connection on the JDK's delegate implementation while choosing the proxy per URL.
 * The URL it was constructed with uses the proxy built from the Handler's host and port. Any other
 * URL, such as a redirect target, gets the proxy that HttpsClient asks the installed ProxyHandler
 * for.
 */
package sun.plugin.protocol.https;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import sun.net.www.http.HttpClient;
import sun.net.www.protocol.https.AbstractDelegateHttpsURLConnection;

/**
 * https connection through the proxy that the Handler chose, or for a
 * redirect, that HttpsClient gives
 */
public class HttpsURLConnection extends AbstractDelegateHttpsURLConnection
{
    /**
     * URL that the Handler chose the proxy for
     */
    private URL first;

    public HttpsURLConnection(URL u, Handler handler)
        throws IOException
    {
	super(u, HttpsClient.proxy(handler.getProxy(), handler.getPort()), handler);
	first = u;
    }

    protected HttpClient getNewHttpClient(URL u, Proxy p, int timeout)
        throws IOException
    {
	// Forwards with useCache true, so this path also passes the URL check in the overload below.
	return getNewHttpClient(u, p, timeout, true);
    }

    protected HttpClient getNewHttpClient(URL u, Proxy p, int timeout, boolean useCache)
        throws IOException
    {
	// This is an identity comparison, so only the constructor's own URL object keeps the Handler's
	// proxy. Even an equal URL built anew goes to the ProxyHandler.
	if (u != first) {
	    p = HttpsClient.getProxy(u);
	}
	return super.getNewHttpClient(u, p, timeout, useCache);
    }

    protected SSLSocketFactory getSSLSocketFactory() {
	return javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    protected HostnameVerifier getHostnameVerifier() {
	return javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
