package com.novell.managewise.mib.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

//--------------------------------------------------------------------------
// This class describes how to react to different inputs from
// the user.

public class ActionHandler implements ActionListener
{
  // reference to the class which is notified when a action
  // occurs, and is currently in charch of handling the differnt
  // actions.
  GraphDisplay callBack;

  // the three different time unit inputs
  TimeUnitInput xAxisInput;
  TimeUnitInput dataInput;
  TimeUnitInput graphInput;

  JButton add;
  JButton remove;

  boolean allValuesSet = false;

  // Constructor.
  public ActionHandler(GraphDisplay callBack)
  {
    this.callBack = callBack;
  }

  // set the different components.
  public void setXAxisComponent(TimeUnitInput xAxisInput)
  {
    this.xAxisInput = xAxisInput;
  }
  public void setDataInput( TimeUnitInput dataInput )
  {
    this.dataInput = dataInput;
  }
  public void setGraphInput( TimeUnitInput graphInput )
  {
    this.graphInput = graphInput;
  }
  public void setAdd(JButton add)
  {
    this.add = add;
  }
  public void setRemove(JButton remove)
  {
    this.remove = remove;
  }

  // enables this class to start listening.
  public void enableHandler(boolean allValuesSet)
  {
    this.allValuesSet = allValuesSet;
  }

  /**
   * Nothing happens until enableHandler(true). By then all three inputs must be set, since they
   * are used without null checks.
   */
  public void actionPerformed(ActionEvent ae)
  {
    // don't perform any actions if no values are set.
    if (allValuesSet == false) return;

    // check if the event was caused by a time unit input component.
    if (xAxisInput.containsGeneratedEvent(ae))
    {
      callBack.handleXAxisInput();
      return;
    }
    if (dataInput.containsGeneratedEvent(ae))
    {
      // A data rate change also recomputes the graph rate, after the data rate.
      callBack.handleDataRate();
      callBack.handleGraphRate();
      return;
    }
    if (graphInput.containsGeneratedEvent(ae))
    {
      callBack.handleGraphRate();
      return;
    }

    // check if add or remove button was pressed.
    Object actionObj = ae.getSource();
    // Buttons are matched by reference to the event source, so one never set never matches.
    if (add == actionObj)
    {
      callBack.handleAddNewItem();
      return;
    }
    if (remove == actionObj)
    {
      callBack.handleDelete();
      return;
    }
  }
}
