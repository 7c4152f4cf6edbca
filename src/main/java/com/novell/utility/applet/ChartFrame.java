package com.novell.utility.applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Stand-in for the web page that hosted the Chart applet: a window that gives the applet its
 * parameters and calls init(). The document base and code base are the directory of the data
 * file, so the colour file (parameter colorFile, default color.txt) is looked up beside it.
 * <pre>
 * java com.novell.utility.applet.ChartFrame data.csv [name=value ...]
 * </pre>
 */
public class ChartFrame extends Frame implements AppletStub
{
    private final Properties m_parameters;
    private final URL m_base;
    final Chart m_chart = new Chart();

    public ChartFrame(Properties parameters, URL base)
    {
        super(parameters.getProperty("title", "Chart"));
        m_parameters = parameters;
        m_base = base;
        m_chart.setStub(this);
        m_chart.init();
        add(m_chart);
        setSize(Integer.parseInt(parameters.getProperty("width", "400")) + 20,
                Integer.parseInt(parameters.getProperty("height", "720")) + 40);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });
    }

    public static void main(String[] args) throws MalformedURLException
    {
        File data = new File(args[0]).getAbsoluteFile();
        Properties parameters = new Properties();
        parameters.setProperty("dataFile", data.getName());
        for (int i = 1; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            parameters.setProperty(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        new ChartFrame(parameters, data.getParentFile().toURI().toURL()).setVisible(true);
    }

    public boolean isActive()
    {
        return true;
    }

    public URL getDocumentBase()
    {
        return m_base;
    }

    public URL getCodeBase()
    {
        return m_base;
    }

    public String getParameter(String name)
    {
        return m_parameters.getProperty(name);
    }

    public AppletContext getAppletContext()
    {
        return null;
    }

    public void appletResize(int width, int height)
    {
    }
}
