package com.novell.managewise.lsm.segmenthomepage;

/******************************************************************************
 * This class holds the system state variable.
 ******************************************************************************/


public class SeghpMutex {

  /**
   * The two negative values mark non-active states; ACTIVE_STATE is 0.
   */
  public static final int  CLOSED_STATE = -1;

  public static final int  SHUTDOWN_STATE = -2;

  public static final int  ACTIVE_STATE   = 0;

  /**
   * Holds any int. Neither constructor nor setState restricts it to the three constants.
   */
  private  int systemState;

//==============================================================================
//  Constructor
//==============================================================================
   SeghpMutex(int iState ) {

      systemState = iState;
   }

//==============================================================================
//  Constructor
//==============================================================================
   SeghpMutex() {
      // Without an argument the state starts as ACTIVE_STATE.
      systemState = ACTIVE_STATE;
   }
//==============================================================================
//  Function            : setState
//  Input               : iState
//  Output              : none
//  Return              : Nothing.
//  Description         : Sets the system state.
//==============================================================================
  void setState(int iState){

     systemState = iState;

  }
//==============================================================================
//  Function            : getState
//  Input               : none
//  Output              : none
//  Return              : systemState.
//  Description         : Returns the system state.
//==============================================================================
  int getState(){
      return systemState;
  }
}
/******************************************************************************
            E N D    O F    S E G H P    M U T E X    C L A S S
******************************************************************************/
