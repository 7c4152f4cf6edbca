/*
 * Minimal servant built on the skeleton: each operation ignores its arguments, the int operations
 * return 0 and GetTemplate returns null. It shows the two constructors a servant provides: a named
 * one that passes the object name to the skeleton, and one with no arguments.
 */
package com.novell.managewise.am.db.template;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;

public class _example_MWAMTemplate extends _MWAMTemplateImplBase
	{
            public _example_MWAMTemplate(String name)
            {
                super(name);
            }

            public _example_MWAMTemplate()
            {
                super();
            }

            	public int AddTemplate(mwAlarmTemplateStruct struct)
                {
                    return 0;
                }

                public mwAlarmTemplateStruct GetTemplate (String resourceID, String alarmName, String alarmObjID)
                {
                    return null;
                }

                public int ModifyTemplate(mwAlarmTemplateStruct struct)
                {
                    return 0;
                }

                public int DeleteTemplate (String resourceID, String alarmName, String alarmObjID)
                {
                    return 0;
                }
        }
