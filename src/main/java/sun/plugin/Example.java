/*
 * Fetches args[0] through the protocol handlers in sun.plugin.protocol, optionally via the HTTP
 * proxy args[1]:args[2], asking for credentials in an AuthenticationFrame. The handler package,
 * the proxy choice and the Authenticator are all set before the connection opens, because the
 * connection consults them while it runs.
 */
package sun.plugin;

import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;

import sun.plugin.protocol.ProxyInfo;
import sun.plugin.protocol.https.Handler;

/**
 * Fetches URL [proxyHost proxyPort], asking for credentials with an
 * AuthenticationFrame, and prints the response code and body.
 */
public class Example
{
    public static void main(String[] args) throws Exception {
	System.setProperty("java.protocol.handler.pkgs", "sun.plugin.protocol");
	// Both a host and a port are needed, so with two or fewer arguments proxy is null and every
	// URL connects directly.
	ProxyInfo proxy = (args.length > 2) ? new ProxyInfo(args[1], Integer.parseInt(args[2])) : null;
	Handler.setProxyHandler(u -> proxy);
	Authenticator.setDefault(new Authenticator() {
		protected PasswordAuthentication getPasswordAuthentication() {
		    AuthenticationFrame f = new AuthenticationFrame(new Object(), getRequestingHost(), getRequestingPrompt());
		    return (f.getUserName() == null) ? null
			: new PasswordAuthentication(f.getUserName(), f.getPassword().toCharArray());
		}
	    });
	HttpURLConnection c = (HttpURLConnection) new URL(args[0]).openConnection();
	int code = c.getResponseCode();
	System.out.println(code);
	// For codes of 400 and above, getInputStream would throw, so only the code is printed.
	if (code < 400) {
	    c.getInputStream().transferTo(System.out);
	}
    }
}
