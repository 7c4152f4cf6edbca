/*
 * Lays out four caption/value rows for a network adapter: adapter address, IP address, DNS name
 * and IPX address, with the values taken from a[0] through a[3]. Each row is a BorderLayout panel
 * with the caption on the west and a centred, etched value label filling the rest. The rows stack
 * through NVerticalFlowLayout, and the caption widths are evened out so the value columns line up.
 */
package com.novell.managewise.desktop.inventory.summary;

import com.novell.managewise.desktop.common.ui.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class NetworkInfoPanel extends JPanel{

    ResourceBundle resource = ResourceBundle.getBundle("com.novell."+
	"managewise.desktop.inventory.summary.InventoryInfoBundle");

    JLabel adapterLabel;
    JLabel ipLabel;
    JLabel dnsLabel;
    JLabel ipxLabel;
    JLabel adapterValueLabel;

    JLabel ipValueLabel;
    JLabel dnsValueLabel;
    JLabel ipxValueLabel;
    
    /**
     * Expects an array of at least four elements; a shorter one throws
     * ArrayIndexOutOfBoundsException while the rows are built, and any extra elements are ignored.
     */
    NetworkInfoPanel(String[] a){

	// Wraps whatever border the panel already has inside a 10-pixel empty margin on all sides.
	setBorder(
	    BorderFactory.createCompoundBorder(
		BorderFactory.createEmptyBorder(10, 10, 10, 10),
		getBorder()
		));

	setLayout(new NVerticalFlowLayout());

	JPanel adapterPanel = new JPanel();
	adapterLabel = new JLabel(resource.getString("Key_String_AdapterAddress"));
	adapterValueLabel = new JLabel(a[0]);
	adapterValueLabel.setBorder(BorderFactory.createEtchedBorder());
	adapterValueLabel.setHorizontalAlignment(SwingConstants.CENTER);
	// A horizontal gap of 4 pixels separates caption from value, and every row repeats the same
	// layout.
	adapterPanel.setLayout(new BorderLayout(4, 1));
	adapterPanel.add(adapterLabel, BorderLayout.WEST);
	adapterPanel.add(adapterValueLabel, BorderLayout.CENTER);

	JPanel ipPanel = new JPanel();
	ipLabel = new JLabel(resource.getString("Key_String_IPAddress"));
	ipValueLabel = new JLabel(a[1]);
	ipValueLabel.setBorder(BorderFactory.createEtchedBorder());
	ipValueLabel.setHorizontalAlignment(SwingConstants.CENTER);
	ipPanel.setLayout(new BorderLayout(4, 1));
	ipPanel.add(ipLabel, BorderLayout.WEST);
	ipPanel.add(ipValueLabel, BorderLayout.CENTER);


	
	JPanel dnsPanel = new JPanel();
	dnsLabel = new JLabel(resource.getString("Key_String_DNSName"));
	dnsValueLabel = new JLabel(a[2]);
	dnsValueLabel.setBorder(BorderFactory.createEtchedBorder());
	dnsValueLabel.setHorizontalAlignment(SwingConstants.CENTER);
	dnsPanel.setLayout(new BorderLayout(4, 1));
	dnsPanel.add(dnsLabel, BorderLayout.WEST);
	dnsPanel.add(dnsValueLabel, BorderLayout.CENTER);


	JPanel ipxPanel = new JPanel();
	ipxLabel = new JLabel(resource.getString("Key_String_IPXAddress"));
	ipxValueLabel = new JLabel(a[3]);
	ipxValueLabel.setBorder(BorderFactory.createEtchedBorder());
	ipxValueLabel.setHorizontalAlignment(SwingConstants.CENTER);
	ipxPanel.setLayout(new BorderLayout(4, 1));
	ipxPanel.add(ipxLabel, BorderLayout.WEST);
	ipxPanel.add(ipxValueLabel, BorderLayout.CENTER);

	// all caption labels get the width of the widest caption
	FontMetrics fm = getFontMetrics(getFont());
	// Widths are measured with the panel's own font, not each label's.
	int width1 = fm.stringWidth(resource.getString("Key_String_AdapterAddress"));
	int width2 = fm.stringWidth(resource.getString("Key_String_IPAddress"));
	int width3 = fm.stringWidth(resource.getString("Key_String_IPXAddress"));
	int width4 = fm.stringWidth(resource.getString("Key_String_DNSName"));
	int maxwidth = width1 > width2 ? width1 : width2;
	maxwidth = maxwidth > width3 ? maxwidth: width3;
	maxwidth = maxwidth > width4 ? maxwidth: width4;
	// For caption widths of 90, 60, 75 and 70 pixels the largest is 90, so every caption gets a
	// preferred size of 110 by 20.
	maxwidth += 20;

	adapterLabel.setPreferredSize(new Dimension(maxwidth, 20));
	ipLabel.setPreferredSize(new Dimension(maxwidth, 20));
	dnsLabel.setPreferredSize(new Dimension(maxwidth, 20));
	ipxLabel.setPreferredSize(new Dimension(maxwidth, 20));

	// Every caption and value label is set to black text explicitly, whatever the look and feel's
	// default foreground is.
	adapterLabel.setForeground(Color.black);
	adapterValueLabel.setForeground(Color.black);

	ipLabel.setForeground(Color.black);
	ipValueLabel.setForeground(Color.black);

	dnsLabel.setForeground(Color.black);
	dnsValueLabel.setForeground(Color.black);

	ipxLabel.setForeground(Color.black);
	ipxValueLabel.setForeground(Color.black);

	// Rows are added in the order the array values are read, so a[2] (DNS) appears above a[3]
	// (IPX), even though the IPX caption is measured before the DNS one.
	add(adapterPanel);
	add(ipPanel);
	add(dnsPanel);
	add(ipxPanel);

    }
}
