package com.novell.utility.legotable;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.viewsaver.PersistentStore;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.FileSnmpPropertiesProvider;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.RetryListener;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.io.File;
import java.util.Properties;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table view whose rows an agent gives: the subclass's lego table data definition, polled with
 * the protocol properties of the view's entry. Agent errors go to m_ErrorHandler, which lets the
 * user correct the properties and retry; corrected properties are kept in Protocol.properties in
 * the console's store.
 */
public abstract class AbstractLegoTabularView extends AbstractMWTabularView implements RetryListener
{
    protected LegoErrorHandler m_ErrorHandler;

    /** The table data definition of the view's rows. */
    public abstract LegoTableDataProvider getLegoTableDataProvider();

    /** The properties to reach the agent of the entry with. */
    public abstract Properties getProtocolProperties(ObjectEntry oe);

    /**
     * The data definition's model. For a new entry, a rebuild or a refresh the definition is
     * polled again with the entry's protocol properties; added or removed columns keep the rows.
     */
    public TableModel createAppModel(TableColumnModel tcm, int command)
    {
        LegoTableDataProvider dd = getLegoTableDataProvider();
        if (command == ADD_COLUMNS || command == REMOVE_COLUMNS)
            return dd.getDataModel();
        poll(dd, getProtocolProperties(m_ParentOE));
        return dd.getDataModel();
    }

    /** Errors of the data definition go to m_ErrorHandler, made here unless the subclass made one. */
    public Component getView(ViewSnapinContext context)
    {
        if (m_ErrorHandler == null)
        {
            m_ErrorHandler = new LegoErrorHandler(shell.getShellFrame(),
                new FileSnmpPropertiesProvider(new File(PersistentStore.getDirectory(), "Protocol.properties").getPath(),
                    getProtocolProperties(context.getObjectEntry())), this);
            getLegoTableDataProvider().addErrorListener(m_ErrorHandler);
        }
        return super.getView(context);
    }

    /** Polls the definition again with the properties the user corrected. */
    public void retry(DataDefinition dd, Properties properties)
    {
        poll(dd, properties);
    }

    private void poll(DataDefinition dd, Properties properties)
    {
        dd.close();
        dd.setProtocolProperties(properties);
        try
        {
            dd.getAgentData();
        }
        catch (LegoException e)
        {
            System.err.println(getMWTableViewMenuName() + ": " + e);
        }
    }

    public void shutdownSnapin()
    {
        getLegoTableDataProvider().close();
        super.shutdownSnapin();
    }
}
