package com.novell.managewise.pingconsole;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.rbs.RbsStore;
import com.novell.java.security.Authenticator;
import com.novell.managewise.domain.ManageWiseRegistration;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.managewise.pingserver.PingServer;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.valrovio.vbroker.Processes;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The ping console in the launcher with the ping server of this JVM: the File/Actions menu's
 * Connectivity Test and Ping, driven as a user would (no dialog here is modal).
 */
class PingConsoleTest
{
    static final String[] FILES = { "PingTargets.dat", "PingTargets.bak", "ping_ser.txt" };
    static final ServiceStatusChangeListener LISTENER = state -> { };
    static Processes agent;
    static PingServer server;
    static ConsoleShell shell;

    @BeforeAll
    static void start() throws Exception
    {
        for (String f : FILES)
            new File(f).delete();
        forgetDomains();
        agent = new Processes(16806);
        System.setProperty("ORBagentPort", "16806");
        System.setProperty("rbs.serviceInfo", "MWTREE,SERVER1.MW");
        com.novell.application.rbs.RbsLogin.prepare();
        server = (PingServer)PingServer.start(LISTENER, new String[0]);
        Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
        RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
        store.setCurrentUser(store.lookup("Admin.MW"));
        SwingUtilities.invokeAndWait(() -> shell = new ConsoleShell(new String[] {
            ManageWiseRegistration.class.getName(), PingRegistration.class.getName() }));
    }

    @AfterAll
    static void stop() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        if (server != null)
            server.stop(LISTENER);
        agent.close();
        forgetDomains();
        for (String f : FILES)
            new File(f).delete();
    }

    @Test
    void targetAddedInTheConnectivityTestShowsUpAndPingOnceReports() throws Exception
    {
        click(menuItem("Connectivity Test"));
        PingResultsWindow window = waitFor(() -> PingResultsWindow.getInstance(shell).isVisible() ? PingResultsWindow.getInstance(shell) : null);
        click(find(window, AbstractButton.class, b -> "AddTargetButton".equals(b.getActionCommand())).get(0));
        PingAddTargetDialog add = waitFor(() -> window.addTargetDialog);
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = find(add, JTextField.class, f -> true);
            fields.get(0).setText("loopback");
            fields.get(1).setText("127.0.0.1");
            find(add, JComboBox.class, c -> true).get(0).setSelectedItem("IP");
        });
        click(find(add, AbstractButton.class, b -> "OK".equals(b.getText())).get(0));
        PingTargetEntryImpl row = waitFor(() -> {
            PingTargetEntryImpl[] rows = window.getTable().getAllPingTableEntries();
            return rows != null && rows[0].status() == PingTargetEntryConstants.STATUS_UP ? rows[0] : null;
        });
        assertEquals("127.0.0.1", row.address());
        assertEquals("IP", row.serviceName());

        click(menuItem("Ping"));
        PingOnceDialog once = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof PingOnceDialog && w.isVisible())
                    return (PingOnceDialog)w;
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            find(once, JTextField.class, f -> true).get(1).setText("127.0.0.1");
            find(once, JComboBox.class, c -> true).get(0).setSelectedItem("IP");
        });
        click(find(once, AbstractButton.class, b -> "Ping".equals(b.getText())).get(0));
        String status = waitFor(() -> {
            for (JLabel l : find(once, JLabel.class, l -> l.getText() != null && l.getText().contains(" is ")))
                return l.getText();
            return null;
        });
        assertTrue(status.startsWith("127.0.0.1 is alive via IP."), status);
    }

    /** Each test class has an agent of its own; domains kept by another class's tests reach a closed one. */
    static void forgetDomains() throws Exception
    {
        java.lang.reflect.Field instances = CORBADomain.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((java.util.Map<?, ?>)instances.get(null)).clear();
    }

    static AbstractButton menuItem(String text) throws Exception
    {
        JMenu actions = waitFor(() -> find(shell.getShellFrame().getJMenuBar(), JMenu.class, m -> "Actions".equals(m.getText()))
            .stream().findFirst().orElse(null));
        for (Component c : actions.getMenuComponents())
            if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
                return (AbstractButton)c;
        throw new AssertionError(text);
    }

    static void click(AbstractButton button)
    {
        SwingUtilities.invokeLater(button::doClick);
    }

    static <T> T waitFor(Supplier<T> value) throws Exception
    {
        for (int i = 0; i < 300; i++)
        {
            T[] result = (T[])new Object[1];
            SwingUtilities.invokeAndWait(() -> result[0] = value.get());
            if (result[0] != null)
                return result[0];
            Thread.sleep(100);
        }
        throw new AssertionError("not seen in 30 s");
    }

    static <T extends Component> List<T> find(Container c, Class<T> type, java.util.function.Predicate<T> test)
    {
        List<T> found = new ArrayList<>();
        for (Component k : c instanceof JMenu ? ((JMenu)c).getMenuComponents() : c.getComponents())
        {
            if (type.isInstance(k) && test.test(type.cast(k)))
                found.add(type.cast(k));
            if (k instanceof Container)
                found.addAll(find((Container)k, type, test));
        }
        return found;
    }
}
