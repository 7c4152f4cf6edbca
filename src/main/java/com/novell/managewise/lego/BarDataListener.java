package com.novell.managewise.lego;

/**
  * This interface is used by the objects that need the notification about bardata and its related events.
  * */
public interface BarDataListener
{

     /**
      * This method gets called when value changes
      * @param theBar bar whose value is being changed
      *
      * */
    public void valueChanged( Bar theBar);
    /**
      * This method gets called when title changes
      * @param theBar bar whose title is changed
      *
      * */
    public void titleChanged( Bar theBar);
    /**
      * This method gets called when bar should be redrawn.
      * @param theBar bar whose redrawing is required
      *
      * */
    public void redrawBar( Bar theBar);

     /**
      * This method gets called when new bar is added
      * @param theBar bar which has been added
      *
      * */
    public void addBar(Bar theBar);


}
