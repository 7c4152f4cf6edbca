/*
 * Helpers for report screens. One joins report parameter values into a comma-separated string
 * whose form depends on a version number. The other fills a shared GridBagConstraints and
 * registers it for a component in a GridBagLayout, without adding the component.
 */
package com.novell.managewise.desktop.inventory.snapins.utility;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class ReportingUtils {
	
	// Parameter Sets
	public static String createParamString(int numCols, 
						String[] paramNames, 
						String[] paramVals, 
						double version) {
		/*
		* Format of the param String:
		* version 1.2: value,value,...
		* version 1.5: name=value,name=value,...
		* any other version yields null
		*/
		String retParam = null;
		
		// The version is matched exactly against 1.2 and 1.5, and only the first numCols entries
		// are read. With numCols 2, names a and b, and values 1 and 2, version 1.2 gives 1,2 and
		// version 1.5 gives a=1,b=2.
		if(version == 1.2) {
			StringBuffer tmpRetParam = new StringBuffer();
			for(int i=0; i<numCols-1; i++) {
				tmpRetParam.append(paramVals[i]).append(',');
			}
			tmpRetParam.append(paramVals[numCols-1]);
			retParam = tmpRetParam.toString(); 
		}
		else if(version == 1.5){
			StringBuffer tmpRetParam = new StringBuffer();
			for(int i=0; i<numCols-1; i++) {
				tmpRetParam.append(paramNames[i]).append('=').append(paramVals[i]).append(',');
			}
			tmpRetParam.append(paramNames[numCols-1]).append('=').append(paramVals[numCols-1]);
			retParam = tmpRetParam.toString();   
		}
		return retParam;
	}
	
	/**
		This is a convenient method to set the layout constraints.
		The insets are only replaced when non-null.
	*/
	public static void setLayoutConstraints(GridBagLayout gridbag, GridBagConstraints gbConstraints, 
						Component component, int anchor, 
						int fill, int gridx, int gridy, int gridwidth, 
						int gridheight, Insets insets, 
						int weightx, int weighty) {
		gbConstraints.anchor = anchor;
		gbConstraints.fill = fill;
		gbConstraints.gridx = gridx;
		gbConstraints.gridy = gridy;
		gbConstraints.gridwidth = gridwidth;
		gbConstraints.gridheight = gridheight;	
		// Because the constraints object may be reused, a null insets argument keeps whatever
		// insets it held from the previous call.
		if(insets != null)
			gbConstraints.insets = insets;
		gbConstraints.weightx = weightx;
		gbConstraints.weighty = weighty;
		gridbag.setConstraints(component, gbConstraints);   
	} 
}
