/*
 * Drives the MIB compiler GUI end to end against real processes: a directory agent and a
 * ServiceLoader running the MIB server with -I, both started in a temporary working directory
 * holding MIBPool and TEMP. The dialog's main runs in this JVM, and Swing components are located
 * by polling the showing windows for a type plus a button label or dialog title. Buttons that open
 * modal dialogs are pressed from their own threads, so the test thread can go on to answer those
 * dialogs. Finally the pool directory on disk and the list on the page are both checked.
 */
package com.novell.managewise.mib.mibcgui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MIB pool page started from MIBCDlg.main, which finds the MIB server (a ServiceLoader
 * service compiling without the database) by its address: a file replaces one of the pool, another
 * is removed, the pool is compiled without trap integration and the page shows the new pool.
 */
class MIBCDlgTest
{
    static final String MIB = "TEST-MIB DEFINITIONS ::= BEGIN\nIMPORTS enterprises FROM RFC1155-SMI;\n"
        + "testMIB OBJECT IDENTIFIER ::= { enterprises 99999 }\nEND\n";

    /**
     * Starts a JVM with this test's classpath and agent port, working in dir, and blocks until a
     * line of its merged output contains ready; if the process ends first, readLine gives null and
     * contains throws a NullPointerException.
     */
    static Process start(Path dir, String ready, String... args) throws Exception
    {
        List<String> cmd = new Vector<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "-DORBagentPort=15602"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; !(line = out.readLine()).contains(ready); )
            ;
        // Reading the rest of the output on another thread keeps the child from blocking on a full
        // pipe.
        new Thread(() -> out.lines().forEach(l -> { })).start();
        return p;
    }

    /** The first showing component of the type whose button text or dialog title is text (any when null). */
    static <T extends Component> T find(Class<T> type, String text) throws Exception
    {
        // Polls all showing windows every 100 ms, up to 100 times (about ten seconds), then fails
        // naming the type and text.
        for (int tries = 0; tries < 100; tries++, Thread.sleep(100))
            for (Window w : Window.getWindows())
            {
                T found = w.isShowing() ? find(w, type, text) : null;
                if (found != null)
                    return found;
            }
        throw new AssertionError(type.getSimpleName() + " " + text);
    }

    static <T extends Component> T find(Container c, Class<T> type, String text)
    {
        // Only a button's label or a dialog's title can match text; any other component matches
        // only when text is null.
        if (type.isInstance(c) && (text == null || text.equals(c instanceof AbstractButton ? ((AbstractButton) c).getText()
                : c instanceof Dialog ? ((Dialog) c).getTitle() : null)))
            return type.cast(c);
        // Depth-first, in component order; a matching child is searched a second time to return
        // the hit.
        for (Component child : c.getComponents())
            if (child instanceof Container && find((Container) child, type, text) != null)
                return find((Container) child, type, text);
        return null;
    }

    /** Clicks the button in a thread of its own, since it may open a modal dialog. */
    static Thread click(Container c, String text)
    {
        Thread t = new Thread(() -> find(c, AbstractButton.class, text).doClick());
        t.start();
        return t;
    }

    static List<Object> items(JList list)
    {
        List<Object> items = new Vector<>();
        for (int i = 0; i < list.getModel().getSize(); i++)
            items.add(list.getModel().getElementAt(i));
        // Natural-order sort, so the comparison ignores the page's order; the elements must be
        // mutually comparable, as the file names are.
        items.sort(null);
        return items;
    }

    @Test
    void addsReplacesRemovesAndCompiles(@TempDir Path dir) throws Exception
    {
        // Skips the test when the GUI classes are not on the classpath.
        Assumptions.assumeTrue(getClass().getResource("AddRemoveDlg.class") != null);
        Files.createDirectories(dir.resolve("MIBPool"));
        Files.createDirectories(dir.resolve("TEMP"));
        Files.writeString(dir.resolve("MIBPool/OLD.mib"), "OLD-MIB DEFINITIONS ::= BEGIN END\n");
        // A broken TEST-MIB.mib sits in the pool, so the good file of the same name outside the
        // pool has to replace it.
        Files.writeString(dir.resolve("MIBPool/TEST-MIB.mib"), "broken");
        Files.writeString(dir.resolve("TEST-MIB.mib"), MIB);
        Files.writeString(dir.resolve("services.cfg"), "MibcServer yes com.novell.managewise.mib.mibcserver.MibcServer -I\n");
        // The agent must be listening before the ServiceLoader starts.
        Process agent = start(dir, "listening", "com.valrovio.vbroker.ds.DirectoryAgent");
        Process loader = start(dir, "ServiceLoader ready", "com.novell.utility.servicemanager.ServiceLoader", "services.cfg");
        try
        {
            // The dialog runs in this JVM and looks up the server through the same agent port as
            // the child processes.
            System.setProperty("ORBagentPort", "15602");
            // The cast to Object passes the array as main's single argument, which holds the
            // server address.
            Class.forName("com.novell.managewise.mib.mibcgui.MIBCDlg").getMethod("main", String[].class)
                .invoke(null, (Object) new String[] { "127.0.0.1" });
            JList page = find(JList.class, null);
            assertEquals(List.of("OLD.mib", "TEST-MIB.mib"), items(page));
            find(AbstractButton.class, "Modify Pool...").doClick();

            JDialog dialog = find(JDialog.class, "Add/Remove MIBs");
            // The click runs on its own thread because the file chooser blocks it; selection and
            // approval then run on the event thread.
            Thread adding = click(dialog, "Add..");
            JFileChooser chooser = find(JFileChooser.class, null);
            SwingUtilities.invokeAndWait(() -> {
                chooser.setSelectedFiles(new File[] { dir.resolve("TEST-MIB.mib").toFile() });
                chooser.approveSelection();
            });
            // Confirms the prompt that appears because TEST-MIB.mib is already in the pool.
            find(AbstractButton.class, "Yes").doClick();
            adding.join();
            find(dialog, JList.class, null).setSelectedValue("OLD.mib", false);
            find(dialog, AbstractButton.class, "Remove").doClick();
            // Advanced opens a modal dialog; turning Trap Integration off and pressing OK closes
            // it, and the join waits for that.
            Thread advanced = click(dialog, "Advanced");
            find(AbstractButton.class, "Trap Integration").setSelected(false);
            find(AbstractButton.class, "OK").doClick();
            advanced.join();
            // The click thread is not joined; the output is read from the Results dialog instead.
            click(dialog, "Compile");
            JTextArea results = find(find(JDialog.class, "Results"), JTextArea.class, null);
            // Waits up to about ten seconds for the final "Compilation" line before checking the
            // text.
            for (int tries = 0; tries < 100 && !results.getText().contains("Compilation"); tries++)
                Thread.sleep(100);
            assertTrue(results.getText().contains("Compiling TEST-MIB.mib ... done"), results.getText());
            assertTrue(results.getText().endsWith("Compilation succeeded.\nDatabases are updated.\n"), results.getText());
            find(dialog, AbstractButton.class, "Close").doClick();
            // Both the directory on disk and the page must show OLD.mib removed and the
            // replacement kept.
            assertEquals(List.of("TEST-MIB.mib"), Arrays.asList(dir.resolve("MIBPool").toFile().list()));
            assertEquals(List.of("TEST-MIB.mib"), items(page));
        }
        finally
        {
            // Clears the property, disposes every window and kills both child processes, even
            // after a failure.
            System.clearProperty("ORBagentPort");
            for (Window w : Window.getWindows())
                w.dispose();
            loader.destroyForcibly();
            agent.destroyForcibly();
        }
    }
}
