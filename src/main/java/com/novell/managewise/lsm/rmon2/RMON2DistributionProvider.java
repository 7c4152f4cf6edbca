/*
 * Fetches the agent's protocol tree, groups its protocols by layer and protocol tag, then polls a
 * table of columns for those protocols and sums the returned rows per layer and tag. getData
 * starts an RMON2TreeDataProvider with this object as its DataClient. handleTreeResponse then runs
 * buildDataStructures, which fills the layers map and calls sendLegoRequests to ask for one row
 * per local index of each selected layer. Each DataNotification folds the rows into RowObjects and
 * hands the vector to the DistributionClient. close sets a flag that stops a late tree response
 * from starting new requests.
 */
package com.novell.managewise.lsm.rmon2;

import com.novell.managewise.lego.AdHocTableDataDefinition;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;
import com.objectspace.jgl.HashMap;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 *
 *	Collects the distribution data of the agent's protocols, summed up
 *  per layer and protocol tag.
 *
 */


public class RMON2DistributionProvider implements TableDataListener, DataClient
{

  /**
   * Set by close and cleared by getData; buildDataStructures returns early while it is true.
   */
  private boolean closeCalled=false;
  private Properties protocolProperties;
  private DistributionClient distributionClient;
  private int refreshRate;
  private Vector datadefinitions = new Vector();
  /**
   * Bit mask of layer constants; only the 2, 4 and 8 bits are looked at when requesting rows.
   */
  private int layerInfo;
  /**
   * Maps a layer number to one or more maps, each holding a protocol tag and the local indices of
   * the protocols that share it; rebuilt on every tree response.
   */
  private HashMap layers;
  private Vector response;
  /**
   * Created only in sendLegoRequests, so suspend, resume and close must check it for null.
   */
  private AdHocTableDataDefinition atdd;
  private RMON2TreeDataProvider dataProvider;
  private Tracer tracer = Tracer.getTracer("RMON2_Distribution_Provider",
                                           "RMON2 Distribution Provider");

  public RMON2DistributionProvider()
  {
  }

  public void setProtocolProperties(Properties props)
  {
    this.protocolProperties = props;
  }

  public void setDistributionClient(DistributionClient distrClient)
  {
    distributionClient = distrClient;
  }

  public void removeDistributionClient()
  {
    distributionClient = null;
  }

  public void setRefreshRate(int rfr)
  {
    refreshRate = rfr;
  }

  /**
   * Columns keep the order they are added in, which is also the order of the values in each
   * RowObject.
   */
  public void addColumn(TextDataDefinition textDataDefinition)
  {
    datadefinitions.addElement(textDataDefinition);
  }

  public void addAllColumns(Vector dataDefVect)
  {
    for( int i = 0; i < dataDefVect.size(); i++)
      datadefinitions.addElement(dataDefVect.elementAt(i));
  }

  public void removeAllColumns()
  {
    if(datadefinitions != null)
      datadefinitions.removeAllElements();
  }

  public void getData() throws UninitializedDataDefinitionException,
                               ProxyAddressNotSetException,
                               ProxyNotRespondingException
  {
      // Clearing the flag lets the provider be used again after close.
      closeCalled = false;
      getTree();
  }

  /**
   *
   *	Requests the agent tree; the result arrives in handleTreeResponse.
   *
   */
  private void getTree() throws UninitializedDataDefinitionException,
                                ProxyAddressNotSetException,
                                ProxyNotRespondingException
  {
      dataProvider = new RMON2TreeDataProvider();
      // Registering this object first makes the tree provider report back through
      // handleTreeResponse.
      dataProvider.setDataClient(this);
      dataProvider.setProtocolProperties(protocolProperties);
      dataProvider.addAllColumns();
      dataProvider.getData();
    }

    public void handleTreeResponse(AgentNode node, int errorCode)
    {
        // A zero code means the tree is ready; any other code is passed on with a null response.
        if (errorCode == 0)
        {
          buildDataStructures();
        }
        else
        {
          // Send error
          if(distributionClient != null)
           distributionClient.handleResponse(null,errorCode);
        }
    }
  /**
   * Add, edit and delete results are not used; only the tree response drives this provider.
   */
  public void handleAddResponse(AgentNode node, int error){}

  public void handleEditResponse(AgentNode node, int error){}

  public void handleDeleteResponse(AgentNode node, int error){}

  public void setLayer(int layer)
  {
      layerInfo = layer;
  }

  public void removeLayer(int layer)
  {
  }

  public void suspend()
  {
      if(atdd != null )
        atdd.suspend();
  }


  public void resume()
  {
      if(atdd != null )
        atdd.resume();
  }

  public void close()
  {
      closeCalled = true;
      // Both delegates may still be null when close comes before the tree or table request exists.
      if( atdd != null )
        atdd.close();
      if( dataProvider != null)
        dataProvider.close();
  }

  /**
   * Returns without sending anything when closed, or when the tree provider has no protocols or no
   * agent tree.
   */
  private synchronized void buildDataStructures()
  {
      if(closeCalled == true)
      return;

    if(dataProvider.getProtocols() == null)
      return;

    Enumeration enm = dataProvider.getProtocols().elements();
    if(dataProvider.getAgentTree() == null)
      return;

    AgentTree treeAddr = dataProvider.getAgentTree();
    AgentNode agNode;
    String dirId = "";

    // Maps each layer to a map of protocol tag to local index.
    layers = new HashMap(true);
    // For each protocol directory id, looks up its agent node and files its local index under the
    // node's layer and tag. The true argument lets a JGL HashMap keep several values per key, so
    // one tag can collect several local indices.
    while(enm.hasMoreElements())
    {
        dirId = (String)enm.nextElement();
        agNode = treeAddr.getNode(dirId);
        Enumeration enm1 = layers.values(new Integer(agNode.layer));

        int flag=0;
        HashMap hmp;
        if(enm1 != null)
             while(enm1.hasMoreElements())
             {
                hmp = (HashMap)enm1.nextElement();
                if(hmp.count(agNode.protocolTag)
                          != 0)
                          {
                              hmp.add(agNode.protocolTag
                                                                ,new Integer(agNode.localIndex));
                              flag=1;
                              break;
                          }
             }
        // No map of this layer holds the tag yet, so a new map is made for it, giving one map per
        // distinct tag. Example: tags ip, ip, udp at layer 2 give two maps, ip with two indices
        // and udp with one.
        if(flag==0)
        {
          hmp = new HashMap(true);
          hmp.add(agNode.protocolTag,new Integer(agNode.localIndex));
          layers.add(new Integer(agNode.layer),hmp);
        }

    }

    sendLegoRequests();
  }

  private void sendLegoRequests()
  {
      atdd = new AdHocTableDataDefinition();
      atdd.setProtocolProperties(protocolProperties);
      atdd.addTableDataListener(this);
      atdd.setRefreshRate(refreshRate);

      for(int i = 0; i < datadefinitions.size(); i++)
        atdd.addColumn(new Column("COLUMN"), (TextDataDefinition)datadefinitions.elementAt(i));

      Enumeration enm = layers.keys();
      int twopowrs = 0;
      // Setting i from 1 to 3 gives 2, 4 and 8, the NETWORK, TRANSPORT and APPLICATION constants,
      // so BASE (1) is never requested. With layerInfo 6, layers 2 and 4 are polled and 8 is
      // skipped. Each local index under a chosen layer becomes one row instance OID.
      for ( int i = 1; i <= 3; i++)
      {
          twopowrs = (new Double(Math.pow(2,i))).intValue();
          if( (layerInfo & twopowrs) > 0)
          {
            Enumeration enm1 = layers.values(new Integer(twopowrs));
            while(enm1.hasMoreElements())
            {
                Enumeration enm2 = ((HashMap)enm1.nextElement()).elements();
                while(enm2.hasMoreElements())
                   atdd.addRowInstanceOID(new OID(((Integer)enm2.nextElement()).toString()));
            }
          }
      }

      // Any failure in starting the request reaches the client as UNKNOWN_ERROR with no rows.
      try
      {
          atdd.getAgentData();
      }
      catch (Exception ex)
      {
          if(distributionClient != null)
            distributionClient.handleResponse(null,UNKNOWN_ERROR);
      }
  }

  public void DataNotification(DataDefinition lego, int errorStatus,
                      int errorIndex)
  {
      tracer.out(LSMUtilities.TRACER_DEBUG,"ErrorStatus: " +errorStatus +
                 " ErrorIndex: "+errorIndex);
      // Status 2 with a non-zero errorIndex is turned into success so its rows are still
      // collected.
      if(errorStatus == 2)
      {
          response = new Vector();
          int numRows=((AdHocTableDataDefinition)lego).getRowCount();
          tracer.out(LSMUtilities.TRACER_DEBUG,"Number of rows from Lego: "
                     + numRows);
          // Status 2 with rows returned is handled as success.
          if(errorIndex != 0)
            errorStatus = 0;
      }
      if(errorStatus == 0)
      {
          response = new Vector();
          Enumeration rowEnum = ((AdHocTableDataDefinition)lego).getRows();
          int flag=0;
          // errorIndex is the bound here and flag stays 0, so rows are read while any remain when
          // errorIndex is positive, and none are read when it is zero or less, leaving an empty
          // response.
          rowLoop:
          while(rowEnum.hasMoreElements() == true && flag < errorIndex)
          {
              Row row = (Row)rowEnum.nextElement();
              // A row whose index is in no map adds nothing to the response.
              Enumeration enumKeys = layers.elements();
              while(enumKeys.hasMoreElements())
              {
                  HashMap hmp = (HashMap)enumKeys.nextElement();
                  // The layer is found by reverse lookup of the key that holds this map.
                  int ly = ((Integer)layers.keys(hmp).nextElement()).intValue();
                  int indices[] = row.getInstance().toIntArray();
                  // The row's first instance index is matched against the local indices stored for
                  // each tag.
                  Enumeration instances = hmp.keys(new Integer(indices[0]));
                  while (instances.hasMoreElements())
                  {
                      String tag = (String) instances.nextElement();
                      // An existing RowObject with the same layer and tag absorbs the row: each
                      // column value is added as a long to the stored one, skipping nulls on
                      // either side. Example: 10 stored plus 32 in the row gives Long 42.
                      for (int indx = 0; indx < response.size(); indx++)
                      {
                          RowObject rowObject =
                              (RowObject) response.elementAt(indx);
                          if ( (rowObject.layer == ly) &&
                              (rowObject.tag.equals(tag)) )
                          {
                              // Add the row's values to the existing entry.
                              Number data;
                              Number prevData;
                              for (int loop = 0;
                                   loop < rowObject.values.length; loop++)
                              {
                                  data = (Number) ( (DataItem) row.getData(loop)).
                                      getValue();
                                  if (data != null)
                                  {
                                      prevData = (Number) rowObject.values[loop];
                                      if (prevData != null)
                                      {
                                          rowObject.values[loop] = (new Long( (
                                              data.longValue() +
                                              prevData.longValue())));
                                      }
                                  }
                              }
                              // Jumping to the next row means a row counts toward at most one
                              // layer and tag, the first match found.
                              continue rowLoop;
                          }
                      }

                      // First row for this layer and tag: its column values are copied as they are
                      // into a new RowObject.
                      RowObject rowObj = new RowObject();
                      rowObj.layer = ly;
                      rowObj.tag = tag;
                      Object tempObjs[] = new Object[this.
                          datadefinitions.size()];
                      for (int j = 0; j < this.datadefinitions.size();
                           j++)
                      {
                          tempObjs[j] = (Number) ( (DataItem) row.getData(
                              j)).
                              getValue();
                      }
                      rowObj.values = tempObjs;
                      response.addElement(rowObj);
                      continue rowLoop;
                  }

        }
      }

        // Send response
        if(distributionClient != null)
          distributionClient.handleResponse(response, 0);
    }
    else
      if(distributionClient != null)
        distributionClient.handleResponse(null,errorStatus);
  }

  /**
   * Prints each collected RowObject to standard output.
   */
  private void printvalues()
  {
     System.out.println("size is"+response.size());
     for(int i=0; i < response.size(); i++)
     {
         RowObject rOBj = (RowObject)response.elementAt(i);
         System.out.println("layer"+rOBj.layer);
         System.out.println("tag"+rOBj.tag);
         for(int j=0;j<rOBj.values.length;j++)
            System.out.println("values are"+rOBj.values[j]);
      }
  }

   /**
    * Per-row, delete and insert notifications are ignored; results come only through
    * DataNotification.
    */
   public void rowDataNotification( DataDefinition lgdd, Row row,
                                    int errorStatus,     int numRowsReturned)
   {
   }
   public void rowDeleted(DataDefinition lgdd, Row row)
   {
   }
   public void rowInserted(DataDefinition lgdd, Row row)
   {
   }

}
