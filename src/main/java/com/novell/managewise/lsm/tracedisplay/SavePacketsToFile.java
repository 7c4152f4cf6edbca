/*
 * Asks the user for a save path through PopUpFileDialog and, if one is chosen, writes the packet
 * package to it as a TR1 trace file on a separate named thread. While the writer runs, the frame
 * title carries a saving marker and the glass pane is shown. Both are restored afterwards, and a
 * failed save ends with an error dialog.
 */
package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.tracefile.NovellTR1FileWriter;
import com.novell.managewise.lsm.tracedisplay.tracefile.PacketFileWriterInterface;

import java.awt.Frame;

import javax.swing.JComponent;

public class SavePacketsToFile implements TraceDisplayConstants
{

	TDisplayMain tdmain_;

	public SavePacketsToFile(TDisplayMain tdmainParam)
	{
		tdmain_ = tdmainParam;

		PopUpFileDialog p = new PopUpFileDialog(tdmainParam);
		// Null means the dialog was cancelled, so no thread is started; fname is final so the
		// anonymous thread can read it.
		final String fname = p.showFileSaveDialog();
		if(fname == null)
			return;

		Thread writer = new Thread("Packet_Display_SavePackets")
		{
    		public void run()
			{
		    	PacketFileWriterInterface pfwi = new NovellTR1FileWriter(tdmain_);

				/*
				 * Indicate that saving is in progress
				 */
				JComponent glassPane = tdmain_.getGlassPane();
				Frame fr = tdmain_.getFrame();
				String oldTitle = "";

				// The glass pane is only shown when a frame exists, so the restore step below
				// checks the same condition.
				if(fr != null)
				{
					oldTitle = fr.getTitle();
					fr.setTitle(oldTitle + TDisplayMain.string_rb.getString("TD_ACTION_SAVING"));
					if(glassPane != null)
						glassPane.setVisible(true);
				}

				// Stays false when pktpackage_ is null or saveFile throws TraceFileException,
				// which leads to the error dialog.
				boolean success = false;
				try
				{
					if(tdmain_.pktpackage_ != null)
						success = pfwi.saveFile(fname, tdmain_.pktpackage_.isFilterSet(),
												tdmain_.pktpackage_);
				}
				catch(TraceFileException tfe)
				{
					TDUtility.showMessageForDebug(tfe.getMessage());
					success = false;
				}

				if(fr != null)
				{

					if(glassPane != null)
					{
						glassPane.setVisible(false);
					}

					fr.setTitle(oldTitle);
				}

				if(!success)
				{
					TDUtility.showMessageDialog(tdmain_.getTracer(), TDisplayMain.err_rb.getString("TD_ERR_SAVE_PROBLEM"),
											TraceDisplayConstants.ERROR_MESSAGE);
				}
			}
		};

		writer.start();
	}
}
