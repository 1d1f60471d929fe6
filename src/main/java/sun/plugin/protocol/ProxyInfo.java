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

    /**
     * @return proxy host
     */
    public String getProxy() {
	return proxy;
    }

    /**
     * @return proxy port
     */
    public int getPort() {
	return port;
    }
}
