/*
 * Supplies the default UI strings, sizes, fonts and image file names as one table of key and value
 * pairs, which Java's ListResourceBundle turns into lookups. A caller fetches an entry by key and
 * casts it to the type stored there: Integer for pads and gaps, Dimension for dialog sizes, Font
 * for text, and String for labels and image names. A locale-named subclass found by
 * ResourceBundle.getBundle can override any key, and keys it leaves out fall back to this table.
 */
package com.novell.managewise.desktop.common.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ListResourceBundle;

/** <b>CommonResourceBundle</b> is a localizable resource bundle for the Desktop
 *  uicommon package.  */ 

public class CommonResourceBundle extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this on the first lookup and builds its key map from the result, so
	 * the table is read once per bundle instance. A key missing from the table makes getObject
	 * throw MissingResourceException unless a parent bundle has it.
	 */
	public Object[][] getContents()
	{
		// Hands out the static array itself, not a copy, so changing an element from outside
		// alters the table for every bundle of this class.
		return contents;
	}
	
	/**
	 * Each row is a key followed by its value, and keys are case-sensitive. The Dimension and Font
	 * values are built once, and the lookup returns these very objects, so a caller that resizes a
	 * returned Dimension changes it for later lookups. In Java source the value of
	 * WordConnectorDelimeterKey is four characters: period, backslash, slash and hyphen. The {0}
	 * and {1} markers are java.text.MessageFormat arguments filled in order, so 1 and 10 give
	 * "between 1 and 10". rangeKey and updatingKey end in a space, so text appended after them
	 * stays separate.
	 */
	static private final Object[][] contents =
	{
		{ "ButtonLeftExternalPadKey", new Integer(5) },
		{ "ButtonRightExternalPadKey", new Integer(5) },
		{ "ButtonTopExternalPadKey", new Integer(5) },
		{ "ButtonBottomExternalPadKey", new Integer(5) },
		{ "ButtonXInternalPadKey", new Integer(0) },
		{ "ButtonYInternalPadKey", new Integer(3) },
		{ "ButtonXGapKey", new Integer(5) },
		{ "HelpFrameHorizSizeKey", new Integer(400) },
		{ "HelpFrameVertSizeKey", new Integer(400) },
		{ "MsgBoxInsetGapKey", new Integer(10) },
		{ "MsgBoxMaxWidestCharsPerLineKey", new Integer(30) },
		{ "MsgBoxSpaceBetweenImageAndTextKey", new Integer(10) },
		{ "MsgBoxSpaceBelowImageKey", new Integer(20) },
		{ "MsgBoxSpaceAboveButtonsKey", new Integer(20) },
		{ "NumHelpDocsToCacheKey", new Integer(3) },
		{ "NListPickerDlgSizeKey", new Dimension(300, 300) },
		{ "MsgBoxMsgFontKey", new Font("SansSerif", Font.PLAIN, 12) },
		{ "MsgBoxButtonFontKey", new Font("SansSerif", Font.PLAIN, 12) },
		{ "NListPickerDlgFontKey", new Font("Dialog", Font.PLAIN, 12) },
		{ "cancelKey", "Cancel" },
		{ "closeKey", "Close" },
		{ "informationKey", "Information" },
		{ "detailsKey", "Details..." },
		{ "helpKey", "Help" },
		{ "okKey", "OK" },
		{ "yesKey", "Yes" },
		{ "noKey", "No" },
		{ "contextKey", "Context:" },
		{ "errorTitleKey", "Error" },
		{ "treeKey", "Tree:" },
		{ "WidestCharacterKey", "W" },
		{ "WordConnectorDelimeterKey", ".\\/-" },
		{ "addKey", "Add" },
		{ "removeKey", "Remove" },
		{ "totalKey", "Total:" },
		{ "usedKey", "Used:" },
		{ "availableKey", "Available:" },
		{ "errorImage", "ErrorAnim.gif" },
		{ "warnImage", "WarnAnim.gif" },
		{ "infoImage", "InfoAnim.gif" },
		{ "questionImage", "question.gif" },
		{ "confirmImage", "ConfirmAnim.gif" },
		{ "invalidTreeMsgKey", "Please select a valid NDS tree" },
		{ "setContextCaptionKey", "Set Context" },
		{ "selectTreeCaptionKey", "Select Tree" },
		{ "invalidEntryKey", "Invalid Entry" },
		{ "rangeKey", "This value must be within 1 and " },
		{ "invalidEntryPatternKey", "The range entered must be between {0} and {1}." },
		{ "invalidStringLengthKey", "The string must be between {0} and {1} characters long." },
		{ "NDateTimeDlgCaptionKey", "Select Date and Time" },
		{ "NDateTimeDlgSizeKey", new Dimension(400, 400) },
		{ "JanuaryKey", "January" },
		{ "FebruaryKey", "February" },
		{ "MarchKey", "March" },
		{ "AprilKey", "April" },
		{ "MayKey", "May" },
		{ "JuneKey", "June" },
		{ "JulyKey", "July" },
		{ "AugustKey", "August" },
		{ "SeptemberKey", "September" },
		{ "OctoberKey", "October" },
		{ "NovemberKey", "November" },
		{ "DecemberKey", "December" },
		{ "sundayCharKey", "S" },
		{ "mondayCharKey", "M" },
		{ "tuesdayCharKey", "T" },
		{ "wednesdayCharKey", "W" },
		{ "thursdayCharKey", "T" },
		{ "fridayCharKey", "F" },
		{ "saturdayCharKey", "S" },
		{ "monthKey", "Month:" },
		{ "yearKey", "Year:" },
		{ "dayKey", "Day" },
		{ "timeKey", "Time" },
		{ "hourUpImageKey", "DoubleRightArrow.gif" },
		{ "hourDownImageKey", "DoubleLeftArrow.gif" },
		{ "minuteUpImageKey", "RightArrow.gif" },
		{ "minuteDownImageKey", "LeftArrow.gif" },
		{ "timeFormatErrorCaptionKey", "Time Format Error" },
		{ "timeFormatErrorMessageKey", "Invalid format for time.  Please re-enter using the correct format as shown below." },
		{ "timeDateFormatErrorCaptionKey", "Incorrect Format" },
		{ "timeDateFormatErrorMessageKey", "Invalid format for date or time.  Please re-enter using the correct format as shown below." },
		{ "backKey", "<<Back" },
		{ "nextKey", "Next>>" },
		{ "finishKey", "Finish" },
		{ "selectObjectDlgCaptionKey", "Properties of Multiple Objects" },
		{ "selectObjectDlgInfoKey", "Select an object class to modify." },
		{ "listHeaderKey", "Available classes:" },
		{ "changesAppliedToKey", "Changes will be applied to the following objects:" },
		{ "totalObjectsKey", "Total objects:" },
		{ "noMembersForMODKey", "You must have at least one object selected in order to perform this operation." },
		{ "modProgressDlgTitleKey", "Update Objects" },
		{ "updatingKey", "Updating: " },
		{ "updateCountKey", "{0} of {1} objects modified." },
		{ "unableToUpdateAllKey", "Changes were not applied to all the objects." },
		{ "changesVetoedKey", "Another snapin has vetoed the changes to the objects." },
		{ "errorOccurredKey", "An error occurred while updating: {0}" },
		{ "vetoOccurredKey", "Another snapin has vetoed the change to: {0}" },
		{ "unknownOccurredKey", "An unknown error has occurred while updating: {0}" },
		{ "SPIMsgKey", "Error Message" },
		{ "ZEN_FTP_ICON", "splashscreenFTP.gif" },
		{ "ZEN_INV_ICON", "splashscreenINV.gif" },
		{ "ZEN_DIAG_ICON", "splashscreenDiag.gif" },
		{ "ZEN_CHAT_ICON", "splashscreenChat.gif" },
		{ "ZEN_PING_ICON", "splashscreenPing.gif" },
		{ "ZEN_FTP_TITLE", "About ZENworks FTP" },
		{ "ZEN_INV_TITLE", "About ZENworks Inventory" },
		{ "ZEN_DIAG_TITLE", "About ZENworks Diagnostics" },
		{ "ZEN_CHAT_TITLE", "About ZENworks Chat" },
		{ "ZEN_PING_TITLE", "About ZENworks Ping" }
	};
}
