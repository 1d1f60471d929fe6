package sun.plugin.protocol;

/**
 * Proxy host and port chosen by a ProxyHandler for one URL
 */
public class ProxyInfo
{
    private String proxy;
    private int port;

    public ProxyInfo(String proxy, int port) {
	this.proxy = proxy;
	this.port = port;
    }

    public String getProxy() {
	return proxy;
    }

    public int getPort() {
	return port;
    }
}
