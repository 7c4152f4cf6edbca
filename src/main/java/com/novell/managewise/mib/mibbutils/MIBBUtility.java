/*
 * Gathers static state and helpers shared across the MIB browser: the frames, shell, tracer and
 * resource bundle held in public static fields, validators for IP, IPX and DNS address strings,
 * resource lookups, debug-only diagnostics, a wait-cursor pair and enumeration-table building. The
 * resource bundle is loaded lazily and reused, and getTracer builds on it, so the tracer can only
 * be created once that bundle loads and holds its two title keys. showWaitCursor and
 * hideWaitCursor are used as a pair around a busy period, the second taking the pane the first
 * returned.
 */
package com.novell.managewise.mib.mibbutils;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.managewise.mib.mibapi.EnumDataEntry;
import com.novell.utility.trace.Tracer;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class MIBBUtility
{
    /**
     * While this is false, every assert and message method returns at once, so no dialog or
     * console output appears.
     */
    public final static boolean                                DEBUG                    = false;
    public final static boolean                                RBS_ENABLED              = true;
    public static JFrame                                       browserFrame             = null;
    public static JFrame                                       houstonFrame             = null;
    public static JFrame                                       resultFrame              = null;
    public static JLayeredPane                                 layeredPane              = null;
    // constants
    public static final int                                          USE_IP           = 0;
    public static final int                                          USE_IPX          = 1;
    public static final int                                          USE_DNS          = 2;
    public static Shell                                        shell;
    public static Tracer                                       tracer;
    public static final String                                 RESOURCE_BUNDLE_NAME     = "com.novell.managewise.mib.browser.MIBBrowserResources";
    public static ResourceBundle                               m_resources;
    public static SnapinContext                                snapinContext;

    // creates a class scope resource bundle
    public static ResourceBundle getResourceBundle()
    {
        // Loads once and caches the bundle; if it is missing the exception is swallowed, null is
        // returned, and the next call tries again.
        if (m_resources == null)
        {
            try
            {
                m_resources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, Locale.getDefault());
            }
            catch (MissingResourceException e)
            {}
            ;
        }
        return m_resources;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    ////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean isIPAddressValid(String ipAddress)
    {
        if (ipAddress == null || ipAddress.equals(""))
        {
            return false;
        }
        if (ipAddress.charAt(0) == '.' || ipAddress.charAt(ipAddress.length() - 1) == '.')
        {
            return false;
        }
        //Check for two dots together
        int count = 0;
        // Counts dots, stopping early at a fourth; the final character is skipped because it was
        // already checked not to be a dot.
        for (int i = 0; i < ipAddress.length() - 1; i++)
        {
            if (i < ipAddress.length() - 2 && ipAddress.charAt(i) == '.'
                    && ipAddress.charAt(i + 1) == '.')
                return false;
            if (ipAddress.charAt(i) == '.')
                count++;
            if (count > 3)
                return false;
        }
        // Exactly three dots with no empty labels means the tokenizer below yields four tokens, so
        // count runs from 0 to 3.
        if (count < 3)
        {
            return false;
        }
        //Check for label
        StringTokenizer checker = new StringTokenizer(ipAddress, ".");
        int labelCount = 0;
        int intValue = 0;
        count = 0;
        while (checker.hasMoreTokens())
        {
            try
            {
                // Non-numeric labels such as "a" fail here; a signed label such as "-1" parses and
                // is then rejected by the range check.
                intValue = Integer.parseInt(checker.nextToken());
            }
            catch (NumberFormatException e)
            {
                return false;
            }
            if (intValue < 0 || intValue > 255)
            {
                return false;
            }
            else if (intValue == 0 && (count == 0 || count == 3))
            {
                //first and last label can not be 0
                return false;
            }
            count++;
        }
        return true;
    }

    public static boolean isIPXAddressValid(String ipxAddress)
    {
        // Requires exactly 21 characters: eight letters or digits, a colon at index 8, then twelve
        // more letters or digits, e.g. "0000ABCD:00001B2C3D4E"; letters are not limited to hex
        // digits.
        if (ipxAddress.length() != 21)
        {
            return false;
        }
        for (int i = 0; i < ipxAddress.length(); i++)
        {

            char c = ipxAddress.charAt(i);
            if (i == 8)
            {
                if (c != ':')
                    return false;
            }
            else if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')))
                return false;
        }
        return true;
    }

    public static boolean isDnsNameValid(String dnsName)
    {
        // Only surrounding whitespace, emptiness and the 255-character limit are checked, not the
        // syntax of the labels.
        String tempStr = new String(dnsName.trim());
        if (tempStr == null || tempStr.equals("") || tempStr.length() > 255)
        {
            return false;
        }

        return true;
    }

    public static String getResourceString(String key, ResourceBundle resources)
    {
        String returnString = null;
        try
        {
            // Falls back to the key itself when the bundle lacks it, so a missing entry shows as
            // its key instead of throwing.
            return resources.getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    /**
     * When DEBUG is on and the condition fails, shows a modal MessageDlg over a newly created
     * frame.
     */
    public static void assertTrue(boolean condition)
    {
        if (!DEBUG)
            return;
        if (!condition)
        {
            JFrame parent = new JFrame();
            MessageDlg dialog = new MessageDlg(parent, "Assert Failed");
            dialog.show();
        }
    }

    public static void assertTrueWithMessage(String message, boolean condition)
    {
        if (!DEBUG)
            return;
        if (!condition)
        {
            JFrame parent = new JFrame();
            MessageDlg dialog = new MessageDlg(parent, message);
            dialog.show();
        }
    }

    public static void assertMessage(String message)
    {
        if (!DEBUG)
            return;
        JFrame parent = new JFrame();
        MessageDlg dialog = new MessageDlg(parent, message);
        dialog.show();
    }

    public static void message(String message)
    {
        if (!DEBUG)
            return;
        System.out.println(message);
    }

    public static final JPanel showWaitCursor(JFrame frame)
    {
        // The cast relies on the frame's glass pane being a JPanel, which is the Swing default for
        // a root pane.
        JPanel glassPane = (JPanel) frame.getGlassPane();

        // empty listeners make the glass pane swallow input while busy
        glassPane.addMouseListener(new MouseAdapter() {
        });
        glassPane.addKeyListener(new KeyAdapter() {
        });

        glassPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        glassPane.setVisible(true);

        // The returned pane must be handed to hideWaitCursor; the listeners added above stay
        // attached, but once hidden the glass pane no longer takes input.
        return glassPane;
    }

    public static final void hideWaitCursor(JPanel glassPane)
    {
        glassPane.setVisible(false);
    }

    public static Tracer getTracer()
    {
        // Both keys are read with getString, which throws MissingResourceException if either is
        // absent; the tracer is built once and then reused.
        m_resources = getResourceBundle();

        if (tracer == null) 
        {
            tracer = Tracer.getTracer(m_resources.getString("SnapinName1"),
                    	m_resources.getString("MIBBrowserWindowTitle"), Tracer.FOREGROUND);
        }
        return tracer;
    }

    public static Hashtable createHashtable(Vector list)
    {
        Hashtable returnHashtable = new Hashtable();
        String enumItemString;
        String hashKey, hashEntry;
        int indexBefore, indexAfter;
        for (int i = 0; i < list.size(); i++)
        {
            // Each entry's text must hold "(" before ")", otherwise substring throws; for "up(1)"
            // the key is "1" and the value "up(1)". Text after ")" is dropped, and a later entry
            // with the same number replaces an earlier one.
            enumItemString = (((EnumDataEntry) list.elementAt(i)).toString());
            indexBefore = enumItemString.indexOf("(");
            indexAfter = enumItemString.indexOf(")");
            hashKey = enumItemString.substring(indexBefore + 1, indexAfter);
            hashEntry = (enumItemString.substring(0, indexBefore)) + "(" + hashKey + ")";
            returnHashtable.put(hashKey, hashEntry);
        }
        return returnHashtable;
    }
    //This function requests the focus on the parent frame
    public static void requestBrowserFocus()
    {
        // Does nothing until browserFrame is set; a hidden frame is shown first, then focus is
        // requested and it is raised.
        if (browserFrame != null)
        {
            if (!browserFrame.isVisible())
            {
                browserFrame.setVisible(true);
            }
            browserFrame.requestFocus();
            browserFrame.toFront();
        }
    }

}
