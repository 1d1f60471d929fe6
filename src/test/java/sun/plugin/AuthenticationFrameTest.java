/*
 * Drives AuthenticationFrame on a second thread, whose constructor must return once the frame is
 * answered by OK, cancel, a window close or an interrupt. prompt finds the shown frame, fills it
 * in and answers it, and the test then checks what getUserName and getPassword report.
 */
package sun.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
     * The prompting thread sets this after the constructor returns. join makes it visible here,
     * and only the last prompt's value is checked.
     */
    static boolean interrupted;

    /**
     * Opens a frame on its own thread, types into it once that stops at lock (held here
     * when early), then dispatches answer's event, or interrupts the thread.
     */
    static AuthenticationFrame prompt(boolean early, Function<AuthenticationFrame, AWTEvent> answer) throws Exception {
	Object lock = new Object();
	Thread t = new Thread(() -> {
	    new AuthenticationFrame(lock, "localhost", "realm");
	    interrupted = Thread.currentThread().isInterrupted();
	});
	AuthenticationFrame f = null;
	// With early, the test holds the frame's lock from before start, so the answer is dispatched
	// while the frame thread is blocked on it. Otherwise a fresh object that no one else holds is
	// locked.
	synchronized (early ? lock : new Object()) {
	    t.start();
	    // show comes before the window listener, so the thread then is at lock
	    while (f == null || f.getWindowListeners().length == 0 || t.getState() == Thread.State.RUNNABLE) {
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
	    if (e == null) {
		// With no event, the thread is interrupted instead, and the test expects that status to
		// still be set when the constructor returns.
		t.interrupt();
	    } else {
		((Component) e.getSource()).dispatchEvent(e);
	    }
	}
	// The answer must make the constructor return within five seconds, or the assertion fails.
	t.join(5000);
	assertFalse(t.isAlive());
	return f;
    }

    @Test
    public void okKeepsTypedValuesCancelAndCloseLeaveNullInterruptIsKept() throws Exception {
	AuthenticationFrame f = prompt(false, a -> new ActionEvent(a.okay, ActionEvent.ACTION_PERFORMED, ""));
	assertEquals("user", f.getUserName());
	assertEquals("secret", f.getPassword());
	f = prompt(false, a -> new ActionEvent(a.cancel, ActionEvent.ACTION_PERFORMED, ""));
	assertNull(f.getUserName());
	assertNull(f.getPassword());
	f = prompt(false, a -> new WindowEvent(a, WindowEvent.WINDOW_CLOSING));
	assertNull(f.getUserName());
	assertNull(f.getPassword());
	f = prompt(true, a -> new ActionEvent(a.okay, ActionEvent.ACTION_PERFORMED, ""));
	assertEquals("user", f.getUserName());
	f = prompt(false, a -> null);
	assertTrue(interrupted);
	assertFalse(f.isDisplayable());
    }
}
