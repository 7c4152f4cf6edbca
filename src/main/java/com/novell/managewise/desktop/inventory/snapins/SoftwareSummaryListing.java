/*
 * Sets up a two-parameter report named SimpleSoftwareSummary: the constructor fills the inherited
 * report fields, and the description and display name are looked up in the inherited reports
 * bundle.
 */
package com.novell.managewise.desktop.inventory.snapins;

public class SoftwareSummaryListing extends AbstractInventoryReportSnapin
{
	public SoftwareSummaryListing()
	{
	
		super.REPORT_NAME		=	"SimpleSoftwareSummary";
		
		super.NUM_PARAMS		=	2;

		// These four arrays each hold NUM_PARAMS entries in the same order, product name first,
		// then product version, so they must stay aligned when one is changed.
		super.LABEL_NAMES 		=	new String[] {
											"SOFTWARE_PRODUCT_NAME",
											"SOFTWARE_PRODUCT_VERSION"
											};
													
		super.DEFAULT_VALUES	=	new Object[] {  "%", "%"
													};
													
		super.FIELD_TYPES		=	new int[] {
												TEXT_FIELD,
												TEXT_FIELD
                                              };

        super.NOTE = "WILDCARD_NOTE";

		super.PARAM_NAMES	=	new String[] {
												"WSSOFTWARE",
												"WSSOFTWAREVERSION"
                                          };
	}
	
	public String getDescription()
	{
		return super.reportsBundle.getString("SOFTWARE_SUMMARY_LISTING_DESCRIPTION");
	}
	
	public String getDisplayName()
	{
		return super.reportsBundle.getString("SOFTWARE_SUMMARY_LISTING");
	}
	
}
