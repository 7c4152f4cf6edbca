/*
 * Runs the print flow for trace display packets. showDialog opens a PrintDialog, and the
 * package-private request methods are the entry points for file or printer output. File output
 * starts a PacketsRequestThread at once. Printer output first runs printer setup on a
 * PrinterSetupThread, whose run calls continuePrinting when internalCall is set, and that either
 * starts the request thread or refocuses the dialog. Both request paths rely on showDialog having
 * run first, since they use userDialog and parentFrame.
 */
package com.novell.managewise.lsm.tracedisplay.print;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.tracedisplay.PrintInterface;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.io.Writer;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PrintController {
  private static final String TRACER_ID = "Packet_Display_Print";

  private PrinterDriver printDriver;
  private PrintInterface packetStore;
  private PrintDialog userDialog;
  private ResourceBundle printBundle;
  private Tracer tracer;
  private Shell shell;
  private JFrame parentFrame;

  /**
   * Runnable handed to SwingUtilities.invokeLater so requestFocus runs on the event dispatch
   * thread; with no component set it does nothing. The controller reuses one instance and sets its
   * component before each post.
   */
  public class FocusRequestor implements Runnable {
	  private Component component;

	  public FocusRequestor(){
		  this.component = null;
	  }

	  public FocusRequestor(Component component){
		  this.component = component;
	  }

	  public void setComponent(Component component){
		  this.component = component;
	  }

	  public void run(){
		  if(component != null){
			  component.requestFocus();
		  }
	  }
  }

	/**
	 * Carries out one print job off the caller's thread. The constructor used decides the target:
	 * the Writer variant sets toPrinter false, and the PrinterDriver variant sets it true.
	 */
	static class PacketsRequestThread extends Thread {
		private PrintController controller;
		private int startPacket;
		private int endPacket;
		private PrintInterface packetStore;
		private String format;
		private boolean filter;
		private boolean toPrinter;
		private PrinterDriver printDriver;
		private Writer destFile;
		private ResourceBundle printBundle;
		private Tracer tracer;
		private String title;

		public PacketsRequestThread(PrintController controller, ResourceBundle printBundle, Writer printFile,
								 PrintInterface packetStore, String format,
								 int startPacket, int endPacket, boolean filter,
								 Tracer tracer, String title){
			super("TraceDisplay Print : Packets Request Thread");
			this.controller = controller;
			this.controller = controller;
			this.startPacket = startPacket;
			this.endPacket = endPacket;
			this.packetStore = packetStore;
			this.format = format;
			this.filter = filter;
			this.destFile = printFile;
			this.printBundle = printBundle;
			this.tracer = tracer;
			this.toPrinter = false;
			this.title = title;
		}

		public PacketsRequestThread(PrintController controller, ResourceBundle printBundle,
									PrintInterface packetStore, String format,
									int startPacket, int endPacket, boolean filter,
									PrinterDriver printDriver, Tracer tracer, String title){
			super("TraceDisplay Print : Packets Request Thread");
			this.controller = controller;
			this.controller = controller;
			this.startPacket = startPacket;
			this.endPacket = endPacket;
			this.packetStore = packetStore;
			this.format = format;
			this.filter = filter;
			this.toPrinter = true;
			this.printDriver = printDriver;
			this.printBundle = printBundle;
			this.tracer = tracer;
			this.title = title;
		}


		/**
		 * Blocks in packetStore.printRequest until the job ends. While it runs, the parent frame
		 * shows a wait cursor and a title suffix, and both are restored afterwards.
		 */
		public void run(){
			PrintHandler printer;
			if(toPrinter){
				printer = new PrintHandler(printBundle, printDriver, tracer, title);
			}
			else{
				printer = new PrintHandler(printBundle, destFile, tracer);
			}

			JPanel glassPane;
			String parentTitle;
			glassPane = LSMUtilities.showWaitCursor(controller.parentFrame);
			parentTitle = controller.parentFrame.getTitle();
			controller.parentFrame.setTitle(parentTitle + printBundle.getString("PrintInProgressTitle"));
			packetStore.printRequest(printer, format, startPacket, endPacket, filter);
			controller.parentFrame.setTitle(parentTitle);
			LSMUtilities.hideWaitCursor(glassPane);
			// References are released once the job is done, so the finished thread object no
			// longer holds the store, driver or writer.
			packetStore = null;
			format = null;
			destFile = null;
			printDriver = null;
			printBundle = null;
			tracer = null;
		}
	}

  /**
   * Runs the driver's setupPrinter off the caller's thread. The one-argument constructor is for a
   * setup-only call, while the other carries the job parameters so printing can resume after
   * setup.
   */
  private static class PrinterSetupThread extends Thread {
    private PrintController controller;
    ResourceBundle printBundle;
    String format;
    int startPacket;
    int endPacket;
    boolean filter;

    public PrinterSetupThread(PrintController controller ){
      super("TraceDisplay Print : Printer Setup Thread");
      this.controller = controller;
      this.controller = controller;
      filter = false;
    }

    public PrinterSetupThread(PrintController controller,ResourceBundle printBundle, String format,
                              int startPacket, int endPacket, boolean filter){
      super("TraceDisplay Print : Printer Setup Thread");
      this.controller = controller;
      this.controller = controller;
      this.filter = false;

      this.printBundle = printBundle;
      this.format = format;
      this.startPacket = startPacket;
      this.endPacket = endPacket;
      this.filter = filter;
    }


    public void run(){
      // The result says whether printing may go ahead, but it is acted on only when internalCall
      // is true. The flag is cleared before continuing, so a later setup-only run is not taken as
      // a print job.
      boolean printerStatus = controller.printDriver.setupPrinter();

      if(controller.internalCall){
        controller.internalCall = false;
        controller.continuePrinting(printerStatus, printBundle, format, startPacket, endPacket, filter);
      }
    }
  }

  /**
   * Set when printer setup is part of a print request, and cleared by setupPrinter(JFrame) and
   * continuePrinting. It is read by the setup thread without synchronization.
   */
  boolean internalCall = false;

  private String title;
  private String lastSelectedFilePath;
  private FocusRequestor requestor;

  // constructor
  public PrintController(PrintInterface packetStore, Shell shellRef, String title){
    shell = shellRef;
    internalCall = false;
    this.packetStore = packetStore;
    this.title=title;
    printBundle=ResourceBundle.getBundle("com.novell.managewise.lsm.tracedisplay.print.PrintDialogBundle");
    this.tracer =Tracer.getTracer(TRACER_ID, title);
    lastSelectedFilePath = null;
    requestor = new FocusRequestor();
  }


  /**
   * The dialog is built on the first call, using that call's frame, and reused afterwards. Later
   * calls only update parentFrame and reshow the dialog with the last chosen file path.
   */
  public void showDialog(JFrame frame, int packets, boolean filter){
    this.parentFrame = frame;
    if(userDialog == null)
      userDialog = new PrintDialog(frame, this, title, printBundle, shell, tracer);
    userDialog.showGUI(packets, filter, lastSelectedFilePath);

  }

  /**
   * Setup-only entry point: clearing internalCall keeps the setup thread from going on to print.
   * The driver is created once, with the first frame given, and true is returned before setup
   * finishes.
   */
  public boolean setupPrinter(JFrame frame){
    this.internalCall = false;
    if(printDriver == null)
      printDriver = new PrinterDriver(printBundle, tracer, frame);
    PrinterSetupThread printerSetupThread = new PrinterSetupThread(this);
    printerSetupThread.start();
    return true;
  }

  /**
   * Same as the public overload, but it sets internalCall and passes the job parameters so that
   * continuePrinting runs once setup returns.
   */
  private boolean setupPrinter(ResourceBundle printBundle, String format, int startPacket, int endPacket, boolean filter){
    this.internalCall = true;
    if(printDriver == null)
      printDriver = new PrinterDriver(printBundle, tracer, parentFrame);
    PrinterSetupThread printerSetupThread = new PrinterSetupThread(this, printBundle, format, startPacket, endPacket, filter);
    printerSetupThread.start();
    return true;
  }

  /**
   * Starts the job and disposes the dialog without waiting, so true only means the thread was
   * started.
   */
  boolean requestPacketsForFile(ResourceBundle printBundle, Writer printFile,
                                String format, int startPacket, int endPacket, boolean filter){
    PacketsRequestThread packetRequestThread =
      new PacketsRequestThread(this, printBundle, printFile, packetStore, format, startPacket,
                            endPacket, filter, tracer, title);
    packetRequestThread.start();
    userDialog.dispose();
    return true;
  }

  boolean requestPacketsForPrinter(ResourceBundle printBundle, String format,
                                   int startPacket, int endPacket, boolean filter){
    this.internalCall = true;
    setupPrinter(printBundle, format, startPacket, endPacket, filter);
    return true;
  }

  /**
   * Called on the setup thread, not the event dispatch thread. If setup failed, the dialog stays
   * open and is brought forward by posting the focus request to the event dispatch thread.
   */
  void continuePrinting(boolean printerStatus, ResourceBundle printBundle,
                        String format, int startPacket, int endPacket, boolean filter){
    this.internalCall = false;
    if(printerStatus){
      PacketsRequestThread packetRequestThread =
        new PacketsRequestThread(this, printBundle, packetStore, format, startPacket,
                              endPacket, filter, printDriver, tracer, title);
      packetRequestThread.start();
      userDialog.dispose();
    }else{
      //Bring TraceDisplay dialog to front by requesting focus on it through EDT.

      requestor.setComponent(userDialog);
      SwingUtilities.invokeLater(requestor);
    }
  }

  void setLastSelectedFilePath(String lastSelectedFilePath){
    this.lastSelectedFilePath = lastSelectedFilePath;
  }

  /**
   * Needs showDialog to have created the dialog first, because userDialog is null until then.
   */
  void closeDialog(){
    userDialog.dispose();
  }
}
