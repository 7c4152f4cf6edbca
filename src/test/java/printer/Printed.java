/*
 * Lets print tests capture output. to() sets printer.file so jobs are written as prefix-n.ps, and
 * pressPrint() clicks Print in the print dialog from a background thread. text() waits for
 * finished job files and turns them into text with gs. to() must come before the printing, and
 * pressPrint() before the dialog opens.
 */
package printer;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helper: sends the printer stand-in's jobs to files of a test's own and reads their text back. */
public final class Printed
{
    private Printed()
    {
    }

    /** The jobs that follow are written to prefix-n.ps. */
    public static void to(Path prefix)
    {
        System.setProperty("printer.file", prefix.toString());
    }

    /** Presses Print in the next print dialog that shows, within a minute. */
    public static void pressPrint()
    {
        // Polls 600 times at 100 ms, about a minute. It stops after the first click or when
        // interrupted, and as a daemon it cannot keep the JVM running if no dialog appears.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 600; i++) {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w.getClass().getName().equals("sun.print.ServiceDialog")) {
                        AbstractButton print = find(w);
                        if (print != null) {
                            // Swing components are driven on the event dispatch thread, so the
                            // click is queued there instead of run on this thread.
                            SwingUtilities.invokeLater(print::doClick);
                            return;
                        }
                    }
                try {
                    Thread.sleep(100);
                }
                catch (InterruptedException e) {
                    return;
                }
            }
        }, "press Print");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Searches nested containers depth first for the first button labelled exactly "Print", and
     * returns null if there is none.
     */
    private static AbstractButton find(java.awt.Container c)
    {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof AbstractButton && "Print".equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            AbstractButton b = k instanceof java.awt.Container ? find((java.awt.Container) k) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    /**
     * Waits up to a minute until the given number of jobs stand whole under the prefix, and gives
     * their text, job after job, as Ghostscript reads it.
     */
    public static String text(Path prefix, int jobs) throws Exception
    {
        for (int i = 0; ; i++) {
            List<Path> whole;
            try (Stream<Path> files = Files.list(prefix.getParent())) {
                // A file counts as whole once it starts with the prefix name and "-" and its
                // trimmed text ends with %%EOF. Files are sorted by job number as an integer, so
                // job 10 comes after job 2.
                whole = files.filter(f -> f.getFileName().toString().startsWith(prefix.getFileName() + "-"))
                    .filter(f -> read(f).trim().endsWith("%%EOF")).sorted(java.util.Comparator.comparingInt(f -> job(prefix, f))).collect(Collectors.toList());
            }
            // Once at least jobs files are whole, all of them are converted, even if there are
            // more than were asked for.
            if (whole.size() >= jobs) {
                StringBuilder text = new StringBuilder();
                for (Path f : whole) {
                    // gs's txtwrite device writes to stdout with stderr merged, so any gs messages
                    // land in the text too.
                    Process gs = new ProcessBuilder("gs", "-q", "-dNOPAUSE", "-dBATCH", "-sDEVICE=txtwrite",
                                                    "-sOutputFile=-", f.toString()).redirectErrorStream(true).start();
                    text.append(new String(gs.getInputStream().readAllBytes()));
                    gs.waitFor();
                }
                return text.toString();
            }
            // After 600 polls, about a minute, it fails and reports how many files were whole.
            if (i == 600)
                throw new AssertionError("no printed job under " + prefix + " (" + whole.size() + " whole)");
            Thread.sleep(100);
        }
    }

    private static int job(Path prefix, Path f)
    {
        String name = f.getFileName().toString();
        // For prefix "out" and file "out-12.ps", the substring from 4 up to 3 characters before
        // the end gives 12.
        return Integer.parseInt(name.substring(prefix.getFileName().toString().length() + 1, name.length() - 3));
    }

    private static String read(Path f)
    {
        try {
            // ISO-8859-1 maps every byte to a character, so binary PostScript content cannot fail
            // decoding.
            return Files.readString(f, java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        catch (java.io.IOException e) {
            // A file that cannot be read counts as empty and so is not yet whole.
            return "";
        }
    }
}
