package sun.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.function.Function;
import org.junit.Test;

public class AuthenticationFrameTest
{
    /**
     * Builds a frame on its own thread, types into it once the constructor waits,
     * dispatches the event that answer makes, and returns the frame.
     */
    static AuthenticationFrame prompt(Function<AuthenticationFrame, AWTEvent> answer) throws Exception {
	Thread t = new Thread(() -> new AuthenticationFrame(new Object(), "localhost", "realm"));
	t.start();
	AuthenticationFrame f = null;
	// the window listener is added after show, so WAITING then is lock.wait
	while (f == null || f.getWindowListeners().length == 0 || t.getState() != Thread.State.WAITING) {
	    Thread.sleep(10);
	    for (Frame each : Frame.getFrames()) {
		if (each.isDisplayable()) {
		    f = (AuthenticationFrame) each;
		}
	    }
	}
	f.u.setText("user");
	f.p.setText("secret");
	AWTEvent e = answer.apply(f);
	((Component) e.getSource()).dispatchEvent(e);
	t.join(5000);
	assertFalse(t.isAlive());
	return f;
    }

    @Test
    public void okKeepsTypedValuesCancelAndCloseLeaveNull() throws Exception {
	AuthenticationFrame f = prompt(a -> new ActionEvent(a.okay, ActionEvent.ACTION_PERFORMED, ""));
	assertEquals("user", f.getUserName());
	assertEquals("secret", f.getPassword());
	f = prompt(a -> new ActionEvent(a.cancel, ActionEvent.ACTION_PERFORMED, ""));
	assertNull(f.getUserName());
	assertNull(f.getPassword());
	f = prompt(a -> new WindowEvent(a, WindowEvent.WINDOW_CLOSING));
	assertNull(f.getUserName());
	assertNull(f.getPassword());
    }
}
