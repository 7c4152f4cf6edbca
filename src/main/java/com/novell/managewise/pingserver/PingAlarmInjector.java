package com.novell.managewise.pingserver;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmVariable;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class provides methods to send alarms to the alarm manager.
 * 
 */
public final class PingAlarmInjector {

  // Text to use when constructing the summary for the alarm

  public final static String SERVICE = "Service";
  public final static String ON = "on the target";
  public final static String IS = "is";

  // Alarm Variable names, values and types

  public final static String TARGET_ADDRESS_VARIABLE_NAME = "Target Address";
  public final static String SERVICE_VARIABLE_NAME = "Service Name";
  public final static String SERVICE_STATUS_VARIABLE_NAME = "Service Status";

  /**
   * The status value for an alarm reporting a service is down.
   */
  public final static String SERVICE_STATUS_VARIABLE_DOWN_VALUE = "Down";

  /**
   * The status value for an alarm reporting a service is up.
   */
  public final static String SERVICE_STATUS_VARIABLE_UP_VALUE = "Up";

  // Alarm Type Tripplet (generator name, category, & type)

  /**
   * The generator name, category, and type utilized when injecting an alarm.
   */
  public final static String ALARM_GENERATOR_TYPE = "Remote Ping Server";
  public final static String ALARM_CATEGORY = "Service Status Information";
  public final static String ALARM_TYPE = "Service Status Changed";

  // Private Instance Data Members

  /**
   * The server used to inject alarm to Alarm Manager.
   */
  private AMServer alarmServer;

  /**
   * The source address for the alarm, provided in the alarm packet.
   */
  private static String alarmSource;

  /**
   * Instantiates a new AlarmInjector.
   */
  private PingAlarmInjector() {
  }

  /**
   * Get a an alarm injector for the Ping Server.
   * 
   * @exception UnknownHostException
   *                 if 'this' machine's local address is not available
   */
  public static PingAlarmInjector newPingAlarmInjector() throws UnknownHostException {
    // Start by constructing the new alarm server object.
    PingAlarmInjector alarmInjector = null;
    // The constructor is private, so this factory is the only way to get an injector.
    alarmInjector = new PingAlarmInjector();
    alarmInjector.alarmServer = new AMServer();

    // Once a server has been constructed, we should construct the alarm
    // source string, and return.

    InetAddress ipHost = null;
    try {
      ipHost = InetAddress.getLocalHost();
    } catch (UnknownHostException uh) {
      // The cause is not attached; callers see only this message.
      throw new UnknownHostException("Failed to get alarm source address");
    }

    // alarmSource is static, so every injector uses the value set by the latest factory call,
    // formatted as "hostname(address)".
    if (ipHost != null) {
      alarmSource = new StringBuffer().append(ipHost.getHostName()).append("(").append(ipHost.getHostAddress())
          .append(")").toString();
    }
    return alarmInjector;
  }

  /**
   * Inject a status change alarm into the alarm manager.
   * 
   * @param amServerIP
   *          the IP address of the AlarmManager
   * @param pAddress
   *          the address of the target for this alarm
   * @param pService
   *          the target service for this alarm
   * @param pVariableValue
   *          the status of the service (human-readable)
   */
  public void injectStatusChangeAlarm(String amServerIP, String pAddress, String pService, String pVariableValue) {
    // Passes no affected object id, so affected_object_ID is left as createAlarm built it.
    injectStatusChangeAlarm(amServerIP, pAddress, pService, pVariableValue, null);
  }

  /**
   * Inject a status change alarm into the alarm manager.
   * 
   * @param amServerIP
   *          the IP address of the AlarmManager
   * @param pAddress
   *          the address of the target for this alarm
   * @param pService
   *          the target service for this alarm
   * @param pVariableValue
   *          the status of the service (human-readable)
   * @param affectedObjectId
   *          the id of the node in which the alarm is injected
   */
  public void injectStatusChangeAlarm(String amServerIP, String pAddress, String pService, String pVariableValue,
      String affectedObjectId) {
    Alarm serviceAlarm = null;
    String rbsContext = null;
    try {
      // Without an alarm manager address or a server context, nothing is sent and no error is
      // reported.
      if (amServerIP == null)
        return;
      rbsContext = PingServerUtility.getServerRBSContext();
      if (rbsContext == null)
        return;
      // Connect to AlarmManager
      alarmServer.connect(rbsContext, amServerIP);
      // Use the utility method for creating alarms to construct the alarm.
      serviceAlarm = createAlarm();

      StringBuffer sb = new StringBuffer();
      sb.append(SERVICE).append(" ").append(pService).append(" ");
      sb.append(ON).append(" ").append(pAddress).append(" ");
      sb.append(IS).append(" ").append(pVariableValue);
      serviceAlarm.summary = sb.toString();
      ((AlarmData) serviceAlarm).setVariable(createAlarmStringVariable("SUMMARY",
          serviceAlarm.summary));

      // Set only when an id is given; a non-numeric id becomes 0 instead of stopping the
      // injection.
      if (affectedObjectId != null) {
        try {
          serviceAlarm.affected_object_ID = Long.valueOf(affectedObjectId);
        } catch (NumberFormatException e) {
          // if a bogus id, ignore it
          serviceAlarm.affected_object_ID = 0L;
        }
      }
      // Inject the new Alarm.
      alarmServer.injectAlarm(null, serviceAlarm);
    } catch (AMException e) {
      // Failures are only logged; the caller gets no sign that the alarm was not sent.
      System.out.println("PingAlarmInjector: Inject status change alarm failed for " + pService + " on " + pAddress);
      return;
    } finally {
      // Disconnect from AlarmManager, after a failed injection too, so the next alarm can connect
      try {
        alarmServer.disconnect();
      } catch (AMException e) {
      }
    }
  }

  /**
   * Construct an Alarm. Sets up all the static (unchanged) fields for an Alarm
   * which are prevalent across all Alarms for this alarm exporter.
   * 
   * @return the constructed alarm
   */
  private Alarm createAlarm() {
    AlarmData av = null;
    Alarm alarm = new Alarm();
    ((AlarmData) alarm).alarm_generator_type = ALARM_GENERATOR_TYPE;
    ((AlarmData) alarm).alarm_category = ALARM_CATEGORY;
    ((AlarmData) alarm).alarm_type = ALARM_TYPE;
    // The time is taken when the alarm is built, just before the connection sends it.
    alarm.alarm_time = System.currentTimeMillis();
    alarm.source_address = alarmSource;
    alarm.source_address_type = 1;
    ((AlarmData) alarm).state = 2;
    ((AlarmData) alarm).severity = 3;
    return alarm;
  }

  /**
   * Used to create an alarm STRING variable of the generic alarm class.
   * 
   * @param name
   *          the name of the variable
   * @param value
   *          the value of the variable
   */
  private AlarmVariable createAlarmStringVariable(String name, String value) {
    AlarmVariable av = null;
    av = new AlarmVariable();
    av.var_name = name;
    // A null value throws here, because the String copy constructor rejects null.
    av.var_value = new String(value);
    av.var_auxValue = new Long(79L);
    av.var_type = 2;
    return av;
  }

  /**
   * Used to create an alarm INT variable of the generic alarm class.
   * 
   * @param name
   *          the name of the variable
   * @param value
   *          the value of the variable
   */
  private AlarmVariable createAlarmIntVariable(String name, int value) {
    AlarmVariable av = null;
    av = new AlarmVariable();
    av.var_name = name;
    av.var_value = new Integer(value);
    av.var_auxValue = new Long(79L);
    av.var_type = 1;
    return av;
  }

  //////////////////////////////////////////////////////////////////////////////
  //
  // The following definitions allow test access only.
  //
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Entry point for test code
   * 
   * @param args
   *          command line arguments.
   */
  public static void main(String[] args) throws Exception {
    PingAlarmInjector alInjector = PingAlarmInjector.newPingAlarmInjector();

    // Test entry point that sends one Down alarm for sample addresses; needs a reachable alarm
    // manager.
    alInjector.injectStatusChangeAlarm(args.length > 0 ? args[0] : "203.0.113.30", args.length > 1 ? args[1] : "203.0.113.26", "DNS", SERVICE_STATUS_VARIABLE_DOWN_VALUE);
  }
}
