/*
 * Opens ChartFrame with applet-style parameters and a base URL of a temporary directory that holds
 * the data file and color.txt. One test paints the chart into an off-screen image and compares bar
 * lengths by color; the other only needs the frame to be built and disposed despite bad rows. Both
 * are skipped when no display is available.
 */
package com.novell.utility.applet;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChartTest
{
    /** The applet in its frame reads a CSV with the given separator and draws a bar per value. */
    @Test
    void drawsTheDataFile(@TempDir Path dir) throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb)");
        Files.writeString(dir.resolve("load.csv"), "Server;CPU;Memory\nalpha;35.5;60\nbeta;80;45.25\n");
        // 16711680 and 255 are 0xff0000 and 0x0000ff, the two colors the pixel scan counts as the
        // first and second series.
        Files.writeString(dir.resolve("color.txt"), "16711680\n255\n");
        Properties parameters = new Properties();
        parameters.setProperty("dataFile", "load.csv");
        parameters.setProperty("cSep", ";");
        parameters.setProperty("width", "400");
        parameters.setProperty("height", "300");
        ChartFrame frame = new ChartFrame(parameters, dir.toUri().toURL());
        try {
            cchart chart = frame.m_chart.getChart();
            BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
            chart.paint(image.getGraphics());
            // For each color, run counts matching pixels along a row and drops to zero on any
            // other pixel; longest keeps the widest run over all rows, so it measures the longest
            // horizontal bar of that color.
            int[] longest = new int[2];
            for (int y = 0; y < 300; y++) {
                int[] run = new int[2];
                for (int x = 0; x < 400; x++) {
                    int rgb = image.getRGB(x, y) & 0xffffff;
                    for (int c = 0; c < 2; c++) {
                        run[c] = (rgb == (c == 0 ? 0xff0000 : 0x0000ff)) ? run[c] + 1 : 0;
                        longest[c] = Math.max(longest[c], run[c]);
                    }
                }
            }
            // CPU's longest bar is 80 of 110, Memory's 60 of 110
            assertTrue(longest[0] > longest[1] && longest[1] > 100, longest[0] + " " + longest[1]);
        } finally {
            // Disposed in finally so the window closes even when the assertion fails.
            frame.dispose();
        }
    }

    /** A blank line and a row whose value is no number are passed over, and the chart still starts. */
    @Test
    void passesOverBlankAndNonNumericRows(@TempDir Path dir) throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb)");
        Files.writeString(dir.resolve("load.csv"), "Server,CPU\nalpha,35.5\n\nbeta,n/a\n");
        Files.writeString(dir.resolve("color.txt"), "255\n");
        Properties parameters = new Properties();
        parameters.setProperty("dataFile", "load.csv");
        new ChartFrame(parameters, dir.toUri().toURL()).dispose();
    }
}
