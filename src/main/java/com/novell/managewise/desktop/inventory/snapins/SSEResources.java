/*
 * Holds the Software Scan Editor's display strings as a list resource bundle keyed by constant
 * names. The strings cover column headings, button captions each paired with a one-letter mnemonic
 * key, dialog titles, validation and import/export error messages, and the snapin's menu name,
 * menu location and description. SSEUtility loads the bundle by its fully qualified name for the
 * default locale and shares one instance with the rest of the editor. SSESnapin reads
 * SSE_MENU_NAME, SSE_MENU_LOCATION, SSE_SNAPIN_NAME, SSE_SNAPIN_DESCRIPTION,
 * OPEN_SOFTWARE_SCAN_FILE and FILE_OPEN_ERROR from it, and SSEUtility names its tracer with
 * SOFTWARE_SCAN_EDITOR_TITLE. Every value is a plain string and nothing here is computed at run
 * time.
 */
package com.novell.managewise.desktop.inventory.snapins;

import java.util.ListResourceBundle;

/**
 * Because this extends ListResourceBundle, only getContents has to be written; getString lookups
 * are handled by the base class, which throws MissingResourceException for a key that is absent
 * here and in any parent bundle. ResourceBundle.getBundle would find locale variants under this
 * class name with a locale suffix, and those variants fall back to this class for any key they
 * leave out. A key added here therefore becomes the default text in every locale.
 */
public class SSEResources extends
                          ListResourceBundle
{
    /**
     * Each inner pair is a key followed by its value. Callers must use the exact key string,
     * including case and punctuation: ADD... and EXTENSIONS... keep their trailing dots and are
     * separate keys from ADD_MNEMONIC and EXTENSIONS_MNEMONIC. Each mnemonic letter is the first
     * letter of its caption. SSE_DESCRIPTION is joined from three literals at compile time into
     * one sentence. The INVALID_EXTENSIONS text states the same limits that isValidExtensions
     * enforces: at most 12 extensions, each a dot plus up to three characters. Renaming or
     * removing a key breaks every getString call that names it at run time, not at compile time.
     */
    private static final Object                 m_contents[][] = {
                                                                   {"COLUMN_SEPARATOR"                                                    , ","   },

                                                                   // Column Headings
                                                                   {"PRODUCT_NAME"                                                        , "Product Name"         },
                                                                   {"PRODUCT_VERSION"                                                     , "Product Version"      },
                                                                   {"FILE_NAME"                                                           , "File Name"            },
                                                                   {"FILE_SIZE_IN_BYTES"                                                  , "File Size (in Bytes)" },

                                                                   // Labels
                                                                   // OK Button
                                                                   {"OK"                                                                  , "OK"                   },
                                                                   {"OK_MNEMONIC"                                                         , "O"                    },

                                                                   // Cancel Button
                                                                   {"CANCEL"                                                              , "Cancel"               },
                                                                   {"CANCEL_MNEMONIC"                                                     , "C"                    },

                                                                   // Add Button
                                                                   {"ADD..."                                                              , "Add..."               },
                                                                   {"ADD_MNEMONIC"                                                        , "A"                    },

                                                                   // Remove Button
                                                                   {"REMOVE"                                                              , "Remove"               },
                                                                   {"REMOVE_MNEMONIC"                                                     , "R"                    },

                                                                   // Modify button 
                                                                   {"MODIFY"                                                              , "Modify"               },
                                                                   {"MODIFY_MNEMONIC"                                                     , "M"                    },

                                                                   // Extensions ...
                                                                   {"EXTENSIONS..."                                                       , "Extensions..."        },
                                                                   {"EXTENSIONS_MNEMONIC"                                                 , "E"                    },

                                                                   // Help
                                                                   {"HELP"                                                                , "Help"                 },
                                                                   {"HELP_MNEMONIC"                                                       , "H"                    },

                                                                   // Software Scan Editor 
                                                                   {"SOFTWARE_SCAN_EDITOR_TITLE"                                          , "Software Scan Editor" },
                                                                   // Software Scan Editor
                                                                   {"SSE_DESCRIPTION"                                                     , "The Software Scan Editor displays the list of " +
                                                                                                                                            "applications, which the scan program will " +
                                                                                                                                                    "scan at the managed servers." },

                                                                   // Titles in Dialog Boxes
                                                                   {"ADD_APPLICATION_TITLE"                                               , "Add Application"            },
                                                                   {"MODIFY_APPLICATION_TITLE"                                            , "Modify Application"         },
                                                                   {"EXTENSIONS"                                                          , "Extensions"                 },
                                                                   {"MODIFY_EXTENSIONS"                                                   , "Modify Extensions"          },
                                                                   {"OPEN_SOFTWARE_SCAN_FILE"                                             , "Open Software List File - swappl.ini"  },

                                                                   // Error Messages
                                                                   {"INVALID_PRODUCT_NAME"                                                , "Invalid Product Name"  },
                                                                   {"INVALID_FILE_NAME"                                                   , "Invalid File Name"     },
                                                                   {"INVALID_FILE_SIZE"                                                   , "Invalid File Size"     },
                                                                   {"INVALID_FILE_VERSION"                                                , "Invalid File Version"  },
                                                                   {"ROW_NUM"                                                             , "Row No."               },
                                                                   {"INVALID_FUNCTION_NAME"                                               , "Invalid Function Name" },
                                                                   {"SIMILAR_ENTRY_ALREADY_EXISTS"                                        , "Similar entry already exists" },
                                                                   {"INVALID_EXTENSIONS"                                                  , "Max. no extensions = 12 , max size of each extension = 3" },
                                                                   {"FILE_SIZE_MUST_BE_INTEGER"                                           , "File Size must be a valid integer > 0" },
                                                                   {"DATA_CORRUPTED_FILE_SIZE_ZERO"                                       , "Data Corrupted , File Size is zero bytes"  },
                                                                   {"DATA_CORRUPTED_NOT_VALID_CSEFILE"                                    , "Not a valid Custom Scan Editor Import file" },
                                                                   {"DATA_CORRUPTED_NO_NUM_ROWS"                                          , "No. of rows missing in Imported File" },
                                                                   {"DATA_CORRUPTED_NO_NUM_COLUMNS"                                       , "No. of columns missing in Imported File" },
                                                                   {"DATA_CORRUPTED"                                                      , "Data in the imported file corrupted" },
                                                                   {"FILE_NOT_FOUND"                                                      , "Not able to open the selected file" },
                                                                   {"NOT_ABLE_TO_EXPORT_TO_SELECTED_FILE"                                 , "Not able to export the data to the selected file" },
                                                                   {"NOT_ABLE_TO_EXPORT_TO_STREAM"                                        , "Not able to export the data" },
                                                                   {"ERROR_IN_WRITING_TO_FILE"                                            , "Error in writing data to the file" },
                                                                   {"FILE_OPEN_ERROR"                                                     , "Error in opening the software list file" },

                                                                   {"SSE_MENU_NAME"                                                       , "Software Scan Editor" },
                                                                   {"SSE_SNAPIN_NAME"                                                     , "Software Scan Editor" },
                                                                   {"SSE_SNAPIN_DESCRIPTION"                                              , "Software Scan Editor" },
                                                                   {"SSE_MENU_LOCATION"                                                   , "File%Actions%"        },
                                                                   {"SSE_ACTIONS"                                                         , "Actions"        },                                                                   
                                                                 };

    /**
     * ListResourceBundle calls this to build its key lookup. It returns the static array itself,
     * so every instance of this bundle shares the same pairs.
     */
    protected Object[][] getContents()
    {
        return m_contents;
    }
}
