package com.novell.application.rconsolej;

/**
* The font that RConsoleJ needs to work with
* 
*/
public class RConJFont
{
	private long []m_DbcsFont;
	/**
	 * SetFont stores the caller's arrays without copying, so later changes to them show through.
	 * After the one-argument SetFont, getDBCSFont returns null.
	 */
	long []SingleByteFont;
	
	/**
	* Sets the single-byte font and clears the double-byte font.
	* 
	* @param  	SingleByteFont  array containing the single-byte font
	*/
	public void SetFont(long SingleByteFont[])
	{
		this.SingleByteFont = SingleByteFont;
		m_DbcsFont = null;
	}
	/**
	* Sets the single-byte and double-byte fonts.
	* 
	* @param  	SingleByteFont  array containing the single-byte font
	* @param	IsFarEast		array containing the double-byte font
	*/
	public void SetFont(long SingleByteFont[], long IsFarEast[])
	{
		this.SingleByteFont = SingleByteFont;
		m_DbcsFont = IsFarEast;
	}
	/**
	* @return 	the single-byte font
	*/	
	public long[] getSBCSFont()
	{
			return SingleByteFont;
	}
	/**
	* @return 	the double-byte font, or null if none is set
	*/	
	public long[] getDBCSFont()
	{		
			return m_DbcsFont;
	}
}
