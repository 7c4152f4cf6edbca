package com.novell.managewise.am.util;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;

import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;

//******************************************************************//
// Class: TrapIniFile                                               //
//                                                                  //
// Class TrapIniFile receives a file name and                       //
// reads all bytes in from the file and stores it in the local array// 
// in a format of byte[] which is extracted from the file. After    //
// this process is done, getTrapBaseData() method is called which   // 
// parses through the file looking for information to create the   // 
// TrapBaseData object. But, before parsing through the file, this  // 
// method calls StringTokenizer class which (1)reads the file as a  //  
// string and(2) tokenizes the string with field separator as '\n'  //
// (ie. end of line character).                                     //
// getTrapBaseData() then looks for field definition keys and the   // 
// values associated with that key (ex: "-t" is the key for total   //
// number of traps) and fills in the fields in TrapBaseData obj.    //
//******************************************************************//
public class TrapIniFile
{
    String      DESTINATION_KEY = "-d";
    String      COMMUNITY_KEY   = "-c";
    String      ENTERPRISE_KEY  = "-e";
    String      TOTALTRAPS_KEY  = "-t";
    String      SOURCE_KEY      = "-source";
    String      GENERIC_KEY     = "-generic";
    String      SPECIFIC_KEY    = "-specific";
    String      NAME_KEY        = "-name";
    String      TIME_KEY        = "-time";
    String      VARBIND_KEY     = "-var";
    String      TYPE_KEY        = "-type";
    String      CATEGORY_KEY    = "-category";
    String      GENERATOR_KEY   = "-generator";
    String      SEVERITY_KEY    = "-severity";
    String      STATE_KEY       = "-state";
    String      ARGUMENTS_KEY   = "-args";
    String      VARLIST_KEY     = "-variables";
    String      SUMMARY_KEY     = "-summary";
    String      AFFECTED_OBJ_KEY = "-affected";


    File                file;
    byte[]              contents;
    StringTokenizer     tokenizer;
    TrapBaseData        baseData;


    // constructor //
    public TrapIniFile ( String filename )
    {
        try {

            // The whole file is held in memory; the int cast limits its size to Integer.MAX_VALUE
            // bytes.
            file = new File (filename);
            // store ascii data into byte array //
            contents = new byte [ (int)( file.length() )];
            FileInputStream  fileInStream = new FileInputStream (file);

            fileInStream.read( contents);

        } catch (Exception e){
            System.out.println ( "Error reading " + filename + ": " + e );
        }
    }




    //
    // Read in trap base data from the config. file.
    // 
    public TrapBaseData getTrapBaseData()
    {
        int         count = 0;

        // The result is cached, so the tokenizer below is built only on the first call. Call this
        // before getNextTrap. It restarts the tokenizer at the top of the file and stops right
        // after the header line that completes the base data, and getNextTrap then resumes from
        // that point.
        if ( baseData != null)
            return (baseData);

        // Lines are split on LF only. On a CRLF file each line keeps its trailing CR, and a blank
        // line becomes a lone "\r", which isBreakLine treats as a trap separator. new
        // String(bytes) decodes with the platform default charset.
        tokenizer = new StringTokenizer ( new String(contents).replaceAll("\n(?=\n)", "\n\r"), "\n" );

        baseData = new TrapBaseData();

        while (tokenizer.hasMoreTokens() ) 
        { 
            count++;
            fillTrapBaseData((String)tokenizer.nextElement(), baseData);
            // Stops as soon as all four header fields are set. Header lines must come before any
            // trap line, because in fillTrapBaseData "-category" would match "-c", and "-type" or
            // "-time" would match "-t". If the header never completes, the whole file is read and
            // getNextTrap then finds nothing left.
            if (isTrapBaseDataFull(baseData) )
                break;
        }
        return ( baseData);
    }








    private boolean isTrapBaseDataFull(TrapBaseData baseData ) 
    {

        // A field still equal to "" or a count of 0 counts as unset, so a "-t 0" line never
        // completes the header.
        if (baseData.community.equals("") ){
            return ( false);
        }

        if ( baseData.destination.equals("") ){
            return ( false);
        }

        if ( baseData.enterprise.equals("") ){
            return ( false);
        }

        if ( baseData.totalTraps == 0 ){
            return ( false);
        }
        return ( true);
    }




    private void    fillTrapBaseData(String line, TrapBaseData baseData)
    {
        // Each line is compared as read, without trimming, so a header key preceded by spaces is
        // not recognised.
        if ( line.startsWith( DESTINATION_KEY)) 
        {
            baseData.destination = trimLF(line.substring( DESTINATION_KEY.length(), line.length()).trim());
        } else

        if ( line.startsWith( ENTERPRISE_KEY)) 
        {
            baseData.enterprise = trimLF(line.substring( ENTERPRISE_KEY.length(), line.length()).trim());
        } else

        if ( line.startsWith( COMMUNITY_KEY)) 
        {
            baseData.community = trimLF(line.substring( COMMUNITY_KEY.length(), line.length()).trim());
        } else

        if ( line.startsWith( TOTALTRAPS_KEY)) 
        {
            try {
                System.out.println ( "iiiii " + line.substring ( TOTALTRAPS_KEY.length(), line.length() ) );

                // A non-numeric count resets totalTraps to 0, which leaves the header incomplete.
                baseData.totalTraps = Integer.parseInt( trimLF(line.substring( TOTALTRAPS_KEY.length(), line.length()).trim()));

                System.out.println ( "iiiii " + line.substring ( TOTALTRAPS_KEY.length(), line.length() ) );
            } catch (NumberFormatException e){
                baseData.totalTraps = 0;
            }
        }
    }




    private void    fillTrapVarBindData(String[] subTokens, TrapData trapData)
    {
        // Expects "-var name oid type [value]" split on single spaces; shorter lines are dropped.
        if ( subTokens.length < 5 )
            return;

        TrapVarBindData tbv = new TrapVarBindData();
        
        // Lines whose first token is not exactly "-var" add nothing.
        if ( subTokens[0].equals ( VARBIND_KEY ) )
        {
                    int length = 0;
            tbv.name = subTokens[1];
            tbv.oid        = subTokens[2];

            length = subTokens[3].lastIndexOf('\r');
            if ( length>0 )
                tbv.type  =  subTokens[3].substring     ( 0, length );
            else
                tbv.type  =  subTokens[3];

            // A value containing spaces splits into more tokens; they are joined again with
            // single spaces.
            if ( subTokens.length >= 5 )
            {
                for ( int i = 5; i < subTokens.length; i++ )
                    subTokens[4] += " " + subTokens[i];
                // The caller passes the untrimmed line, so on a CRLF file the final token still
                // ends in CR.
                length = subTokens[4].lastIndexOf('\r');
                if ( length>0 )
                    tbv.value  =  subTokens[4].substring     ( 0, length );
                else
                    tbv.value  =  subTokens[4];
            }

            trapData.tbvs.addElement ( tbv );
		}
    }



    private String getKeyValue ( String line, String KEY, String defaultValue )
    {
        line = line.trim();

        if (line.startsWith(KEY))
            return ( line.substring(KEY.length(), line.length()).trim() );

        return ( defaultValue );
    }



    // trimLF(String) //
    // cuts the string at its last CR character and returns the new string //
    private String trimLF(String input)
    {
        int length = input.lastIndexOf('\r');
        if ( length>0 )
            return  input.substring     ( 0, length );
        else
            return  input;
    }



    private boolean fillTrapDataStrings (String line, TrapData trapData)
    {
        boolean   isStartOfVarBindField = false;
        // This trim is local; getNextTrap keeps the untrimmed line for var-bind parsing. The
        // returned flag is true when the line matched one of the named fields, and the caller then
        // skips var-bind parsing.
        line = line.trim();
        
        // read the _trap > SOURCE section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(SOURCE_KEY))
        {
            trapData.source = line.substring( SOURCE_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else

        // read the _trap > CATEGORY section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(CATEGORY_KEY))
        {
            trapData.category = line.substring( CATEGORY_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else

     	// read the _trap > TYPE section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(TYPE_KEY))
        {
            trapData.type = line.substring( TYPE_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else

        // read the _trap > SPECIFIC section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(SPECIFIC_KEY))
        {
            trapData.specific_type = line.substring( SPECIFIC_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else
        // read the _trap > NAME section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(NAME_KEY))
        {
            trapData.name = line.substring(NAME_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }
        
        else
        // read the _trap > GENERIC section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(GENERIC_KEY))
        {
            trapData.generic_type = line.substring(GENERIC_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else

        // read the _trap > SEVERITY section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(SEVERITY_KEY))
        {
            trapData.severity = line.substring(SEVERITY_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else
        
        // read the _trap > STATE section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(STATE_KEY))
        {
            trapData.state = line.substring(STATE_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else

        // read the _trap > GENERATOR section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(GENERATOR_KEY))
        {
            trapData.generator_type = line.substring(GENERATOR_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else

        // read the _trap > TIME section and store the field data in the proper field in TrapData obj //
        if (line.startsWith(TIME_KEY))
        {
            trapData.time = line.substring(TIME_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else

        if (line.startsWith(ARGUMENTS_KEY))
        {
            trapData.args = line.substring(ARGUMENTS_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else

        if (line.startsWith(SUMMARY_KEY))
        {
            trapData.summary = line.substring(SUMMARY_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        else

        if (line.startsWith(VARLIST_KEY))
        {
            // "-variables" also begins with "-var", but it is claimed here, so it never reaches
            // fillTrapVarBindData.
            trapData.variables = line.substring(VARLIST_KEY.length(), line.length()).trim();
            isStartOfVarBindField = true;
        }

        return ( isStartOfVarBindField );
    }




    // method isComment( ) //
    // This method reads in the string passed and looks at the first char //
    // if it is a "#", it signifies the line is a comment // 
    private boolean    isComment(String line)
    {
        if ( line.startsWith("#") )
            return ( true );
        return ( false );
    }









    // a line starting with CR separates traps //
    private boolean isBreakLine(String line)
    {
        // A CRLF blank line arrives here as "\r". StringTokenizer drops empty tokens, so in an
        // LF-only file each blank line is given a CR before tokenizing and arrives here the same way.
        if ( line.indexOf('\r') == 0 )
            return ( true );

        return ( false);
    }








	private String[] getSubTokens(String input)
	{
        // Splits on single spaces only, so tabs stay inside tokens. Returns null for a line with
        // no tokens, such as one of only spaces.
        StringTokenizer subTkz = new StringTokenizer ( new String ( input ), " ");
        
        int     numTokens = subTkz.countTokens();
        int     j = 0;
        String[]	a = null;

        if ( numTokens > 0 )
		{
            a = new String[numTokens];
            while ( subTkz.hasMoreTokens() )
                a[j++] = (String)subTkz.nextElement();
        }

		return (a);
	}








    //
    // Returns next trap in the file, or null when no trap is left
    //
    public TrapData getNextTrap ( )
    {
        int         count = 0;
        TrapData    trapData = null;

        // Built here only if getTrapBaseData has not already built it; otherwise reading continues
        // where that method stopped.
        if( tokenizer == null)
            tokenizer = new StringTokenizer ( new String(contents).replaceAll("\n(?=\n)", "\n\r"), "\n" );

        while ( tokenizer.hasMoreTokens() ) 
        {
            String  line;
            boolean matchField;
            
            count++;
            line = (String)tokenizer.nextElement();

            // Break lines before a trap's first line are skipped. The one after the trap ends it
            // and is consumed.
            if ( isBreakLine(line) )
            {
                if ( trapData == null )
                    continue;
                else
                    break;
            }

            // Created before the comment check, so a block holding only comment lines yields an
            // empty TrapData rather than null.
            if ( trapData == null )
                trapData = new TrapData();

            if ( isComment (line) )
                continue;

            matchField = fillTrapDataStrings( line, trapData);

            if ( !matchField )
            {
                String[] subTokens = getSubTokens( line);

                if ( subTokens!= null )
                    fillTrapVarBindData( subTokens, trapData);
            }

        }
        // null only when no non-break line was left in the file.
        return ( trapData );
    }




    
    public void     printTrapBase(TrapBaseData trapBase)
    {
        if ( trapBase == null)
            return;

        System.out.println ( "Community = " + trapBase.community);
        System.out.println ( "Enterprise = " + trapBase.enterprise);
        System.out.println ( "Destination = " + trapBase.destination);
    }
   




    static public AlarmTrapData createAlarmTrapData ( TrapBaseData baseData, TrapData trapData )
    {
        AlarmTrapData alarmTrap = new AlarmTrapData();

        /* required fields for AlarmTrapData */
        alarmTrap.trapOID        = baseData.enterprise + ".0." + trapData.specific_type;
        alarmTrap.alarm_generator_type = "SNMP";
        alarmTrap.alarm_category = trapData.category;
        alarmTrap.alarm_type     = trapData.type;
        alarmTrap.state          = getTrapState(trapData);
        alarmTrap.severity       = getTrapSeverity(trapData);

        /* optional items for AlarmTrapData */
        alarmTrap.setVariable(createStringVar ("VARIABLES", 1, 
                (short) 2, trapData.variables, ""));

        alarmTrap.setVariable(createStringVar ("SUMMARY", 1, 
                (short) 2, trapData.summary, ""));

        alarmTrap.setVariable(createStringVar ("ARGUMENTS", 1, 
                (short) 2, trapData.args, ""));

        // Each binding becomes a variable named by its OID and holding the binding's name; the
        // binding's value is not used here. Type 11 and flag 1 match what PopulateTrapData and
        // TrapPropertyReader give per-trap variables.
        int size = trapData.tbvs.size();
        for ( int i=0; i<size; i++ )
        {
            TrapVarBindData tbv = (TrapVarBindData)trapData.tbvs.elementAt(i);

            /* need to dynamically create the current variable data */
            alarmTrap.setVariable(createStringVar 
                    ( tbv.oid, 11, 
                      (short) 1, 
                      tbv.name, ""));
        }

        return ( alarmTrap);
    }



    static public Alarm createAlarm( TrapData trapData )
    {
        AlarmVariable var = new AlarmVariable();
        Alarm           alarm = new Alarm();

        alarm.alarm_generator_type = "SNMP";
        alarm.alarm_category = trapData.category;
        alarm.alarm_type     = trapData.type;
        alarm.state          = getTrapState(trapData);
        alarm.severity       = getTrapSeverity(trapData);
        // The source address comes from the trap's -source line.
        alarm.source_address = trapData.source;

        int size = trapData.tbvs.size();
        for ( int i=0; i<size; i++ )
        {
            TrapVarBindData tbv = (TrapVarBindData)trapData.tbvs.elementAt(i);
        
            String name = tbv.name;
            String type = tbv.type;
            String val  = tbv.value;

            // Type names are matched exactly and case-sensitively; only OCTET_STRING, STRING and
            // INTEGER are handled.
            if ( type.compareTo("OCTET_STRING")==0 ||
                 type.compareTo("STRING")==0 )
            {
                var = createStringVar ( name, 11, 
                                        (short) 1, val, "");
            } else
                if ( type.compareTo ( "INTEGER" ) ==0 )
                {
                    if ( name.compareTo ( "trapTime" ) == 0 )
                    { 
                        Long  timeStamp = new Long ( System.currentTimeMillis() );
                        var = createIntVar (name, 2, 
                                            (short) 1, timeStamp, "");
                    } 
                }

            if ( type.compareTo ( "INTEGER" ) ==0 && name.compareTo ( "trapTime" ) != 0 )
            {
                Integer iVal;

                try {
                    // A missing or non-integer value becomes 0.
                    iVal = new Integer ( val );
                } catch (NumberFormatException e) {
                    iVal = new Integer ( 0 );
                }
                var = createIntVar (name, 2, 
                                    (short) 1, iVal, "");
            }

            alarm.setVariable(var);
        }

        return ( alarm );
    }



    static public AlarmVariable createIntVar(String var_name, int var_type, 
            short var_flags, Object var_value, String var_auxValue) {
        AlarmVariable var = new AlarmVariable();
        var.var_name = var_name;
        var.var_value = var_value;
        var.var_auxValue = var_auxValue;
        var.var_type = var_type;
        var.var_flags = var_flags;

        return var;
    }   




    static public AlarmVariable createStringVar(String var_name, int var_type, 
            short var_flags, String var_value, String var_auxValue) {
        AlarmVariable var = new AlarmVariable();
        var.var_name = var_name; 
        var.var_value = var_value;
        var.var_auxValue = var_auxValue;
        var.var_type = var_type;
        var.var_flags = var_flags;

        return var;
    }   






    /* supporting functions for creating Alarm Trap Data */
    static public short getTrapSeverity( TrapData trapData) {
        
        // Exact, case-sensitive match: CRITICAL 4, MAJOR 3, MINOR 2, INFORMATIONAL and WARNING
        // both 1, any other text 5. These are the same codes the other two loaders use.
        if ( trapData.severity.compareTo("CRITICAL") == 0 ) { 
          return 4;
        }
        
        if ( trapData.severity.compareTo("INFORMATIONAL") == 0 ) { 
          return 1;
        }
        
        if ( trapData.severity.compareTo("MAJOR") == 0 ) { 
          return 3;
        } 
        
        if ( trapData.severity.compareTo("MINOR") == 0 ) { 
          return 2;
        }
        
        if ( trapData.severity.compareTo("WARNING") == 0 ) { 
          return 1;
        } 

        return 5;
    }
 




    static public short getTrapState( TrapData trapData ) {

        // Exact, case-sensitive match: OPERATIONAL 1, DEGRADED 2, NONOPERATIONAL 3, any other text
        // 5.
        if ( trapData.state.compareTo("OPERATIONAL") == 0 ) { 
          return 1;
        } 
        
        if ( trapData.state.compareTo("NONOPERATIONAL") == 0 ) { 
          return 3;
        } 
        
        if ( trapData.state.compareTo("DEGRADED") == 0 ) { 
          return 2;
        } 
        
        return 5;
    }


    
    public void    printTrap ( TrapData trapData )
    {
        if ( trapData == null )
            return;

        System.out.println ( "========================================================" );
        System.out.println ( "Type = " + trapData.type );
        System.out.println ( "Category = " + trapData.category );
        System.out.println ( "Generator Type = " + trapData.generator_type );
        System.out.println ( "Specific Type = " + trapData.specific_type );
        System.out.println ( "Generic Type = " + trapData.generic_type );
        System.out.println ( "Severity = " + trapData.severity );
        System.out.println ( "State = " + trapData.state );
        System.out.println ( "Agent address = " + trapData.source );
        System.out.println ( "Time = " + trapData.time );

        for ( int i=0; i<trapData.tbvs.size(); i++ )
        {
            TrapVarBindData tbv = (TrapVarBindData)trapData.tbvs.elementAt(i);
            System.out.println ( "--------------------------------------------------------" );
            System.out.println ( "VarBind name = " + tbv.name );
            System.out.println ( "VarBind OID = " + tbv.oid );
            System.out.println ( "VarBind type = " + tbv.type );
            System.out.println ( "VarBind value = " + tbv.value );
            System.out.println ( "--------------------------------------------------------" );
        }

        System.out.println ( "========================================================" );
    }

}
