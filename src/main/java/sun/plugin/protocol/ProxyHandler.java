package sun.plugin.protocol;

import java.net.URL;

/**
 * Decides which proxy, if any, a connection to a specific URL goes through
 */
public interface ProxyHandler
{
    /**
     * @return  proxy for the URL, or null to connect directly
     */
    ProxyInfo getProxyInfo(URL u);
}
