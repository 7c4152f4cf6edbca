/*
 * Stand-in for a printer, which these machines lack: a print service that the Java print system
 * finds (registered in META-INF/services/javax.print.PrintServiceLookup). Each job is handed to the
 * JDK's own PostScript stream print service, which writes its pages to a file of its own in the
 * working directory: print-1.ps, print-2.ps, ... The setting -Dprinter.file=NAME names the files
 * NAME-1.ps, NAME-2.ps, ...
 */
package printer;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintServiceAttributeListener;

public class FilePrinterLookup extends PrintServiceLookup
{
    private static final PrintService PRINTER = new FilePrinter();

    /**
     * The attribute set is ignored: the printer is offered for any supported flavor whatever
     * attributes are asked for, where a lookup should return only services that support them.
     */
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
    {
        return flavor == null || PRINTER.isDocFlavorSupported(flavor)
            ? new PrintService[] {PRINTER} : new PrintService[0];
    }

    public PrintService[] getPrintServices()
    {
        return new PrintService[] {PRINTER};
    }

    /**
     * No multi-doc service is offered, so such a lookup finds none.
     */
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes)
    {
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService()
    {
        return PRINTER;
    }

    /** The printer: answers as the PostScript stream service does; each job gets its own file. */
    static class FilePrinter implements PrintService
    {
        private static final StreamPrintServiceFactory POSTSCRIPT =
            StreamPrintServiceFactory.lookupStreamPrintServiceFactories(null, "application/postscript")[0];
        private final StreamPrintService m_service = POSTSCRIPT.getPrintService(OutputStream.nullOutputStream());
        private final AtomicInteger m_jobs = new AtomicInteger();

        public DocPrintJob createPrintJob()
        {
            String file = System.getProperty("printer.file", "print") + "-" + m_jobs.incrementAndGet() + ".ps";
            try {
                final OutputStream out = new FileOutputStream(file);
                DocPrintJob job = POSTSCRIPT.getPrintService(out).createPrintJob();
                job.addPrintJobListener(new PrintJobAdapter() {
                    public void printJobNoMoreEvents(PrintJobEvent e)
                    {
                        try {
                            out.close();
                        }
                        catch (java.io.IOException ignored) {
                        }
                    }
                });
                return job;
            }
            catch (FileNotFoundException e) {
                throw new IllegalStateException(file + ": " + e.getMessage());
            }
        }

        public String getName() { return "File printer"; }
        public PrintServiceAttributeSet getAttributes() { return m_service.getAttributes(); }
        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return m_service.getAttribute(category); }
        public DocFlavor[] getSupportedDocFlavors() { return m_service.getSupportedDocFlavors(); }
        public boolean isDocFlavorSupported(DocFlavor flavor) { return m_service.isDocFlavorSupported(flavor); }
        public Class<?>[] getSupportedAttributeCategories() { return m_service.getSupportedAttributeCategories(); }
        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return m_service.isAttributeCategorySupported(category); }
        public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return m_service.getDefaultAttributeValue(category); }
        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return m_service.getSupportedAttributeValues(category, flavor, attributes); }
        public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) { return m_service.isAttributeValueSupported(attribute, flavor, attributes); }
        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return m_service.getUnsupportedAttributes(flavor, attributes); }
        public ServiceUIFactory getServiceUIFactory() { return null; }
        /**
         * Listeners are dropped, so no attribute change is ever reported to them, unlike a service
         * that registers them.
         */
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {}
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {}
    }
}
