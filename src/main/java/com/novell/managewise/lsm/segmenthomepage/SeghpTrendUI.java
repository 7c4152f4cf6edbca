/*
 * Supplies a TrendUI whose chart is a SeghpTrendChart built from the given header, footer tail,
 * axis labels and previous-value text, with an optional font passed through.
 */
package com.novell.managewise.lsm.segmenthomepage;

import com.novell.managewise.lego.TrendUI;

import java.awt.Font;

public class SeghpTrendUI extends TrendUI 
{
   
public SeghpTrendUI(String strHeader, String strFooterTail, String strXLabel, String strYLabel, String strPreviousVal  )
{
	// Passes this so the chart is tied back to its owning UI, and stores the chart in the
	// inherited m_chart field.
	super.m_chart =  new SeghpTrendChart(this, strHeader, strFooterTail, strXLabel, strYLabel, strPreviousVal );
}

public SeghpTrendUI(String strHeader, String strFooterTail, String strXLabel, String strYLabel, String strPreviousVal,Font font  )
{
	super.m_chart =  new SeghpTrendChart(this, strHeader, strFooterTail, strXLabel, strYLabel, strPreviousVal , font );
}


};
