package sun.plugin;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The constructor does not return until OK, Cancel, closing the window or an interrupt. Callers
 * then read getUserName and getPassword.
 */
class AuthenticationFrame
    extends Frame
    implements ActionListener
{
    /**
     * These stay null unless OK is pressed, so null means the prompt was cancelled or closed.
     */
    String username = null;
    String pw = null;
    TextField u;
    TextField p;
    Button okay;
    Button cancel;
    Object lock;

    AuthenticationFrame(Object lock, String host, String realm) {
	super("Username and Password Required");

	this.lock = lock;
	setBackground(SystemColor.control);
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	setLayout(layout);

    // print out the message
	Container p1 = new Panel();
	Label message = new Label("Authentication required for " + realm + " at " + host + ".");
	p1.setLayout(new FlowLayout());
	p1.add(message);
	constraints.anchor = GridBagConstraints.NORTH;
	// REMAINDER ends the row, so the message sits alone on the first row.
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.insets = new Insets(10,0,10,0);
	layout.setConstraints(p1,constraints);
	add(p1);

    // add a username Label
    Label userL = new Label("User Name:");
	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridwidth = 1;
	constraints.insets = new Insets(5,5,5,5);
	layout.setConstraints(userL,constraints);
	add(userL);

    // create a username TextField
    u = new TextField("",35);
	// The label takes one cell and the field takes the rest of the row, so both share one row.
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.insets =  new Insets(5,5,5,0);
	layout.setConstraints(u,constraints);
	add(u);

    // add a password Label
    Label pwL = new Label("Password:");
	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridwidth = 1;
	constraints.insets = new Insets(5,5,5,5);
	layout.setConstraints(pwL,constraints);
	add(pwL);

    // create a password TextField
	p = new TextField("",35);
	p.setEchoChar('*');
	constraints.insets = new Insets(5,5,5,5);
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	layout.setConstraints(p,constraints);
	add(p);

    // put up the buttons
    Container p2 = new Panel();
	p2.add(okay = new Button("   OK   "));
	p2.add(cancel = new Button(" Cancel "));
	okay.addActionListener(this);
	cancel.addActionListener(this);

    constraints.anchor = GridBagConstraints.SOUTH;
	constraints.insets = new Insets(5,0,5,0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridwidth = 4;
	layout.setConstraints(p2,constraints);
    add(p2);
    
    pack();

	// The frame is centred after pack has set its size.
	Dimension frameDimension = getSize();
	Dimension screenDimension = getToolkit().getScreenSize();
	setLocation((screenDimension.width - frameDimension.width) / 2,
		    (screenDimension.height - frameDimension.height) / 2);

	show();

	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    dispose();	
		    synchronized(lock) { 
			lock.notifyAll();
		    }
		}
	    });

	// block until the dialog is answered or closed, both of which dispose it
	try {
	    synchronized(lock) {
		// wait releases lock so that actionPerformed or windowClosing can take it and notify.
		while (isDisplayable()) {
		    lock.wait();
		}
	    }
	} catch (InterruptedException e) {
	    // close the dialog, and keep the interrupt for the caller
	    dispose();
	    Thread.currentThread().interrupt();
	}
    }
    public void actionPerformed(ActionEvent e) {
	// Only OK copies the fields. Cancel leaves both values null.
	if (e.getSource() == okay) { 
	    username = u.getText();
	    pw = p.getText();
	}
	dispose();
	synchronized(lock) {
	    lock.notifyAll();
	}
    }
    public String getPassword() {
	return pw;
    }
    public String getUserName() {
	return username;
    }
}
