package com.novell.managewise.desktop.inventory.query;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Provides type-to-select for a combo box. It returns the index of the first model entry whose
 * text starts with the typed character, ignoring case, or -1 when none does.
 */
public class CBSelectionManager implements JComboBox.KeySelectionManager{
    
    public void CBSelectionManager(){
    }
    
    public int selectionForKey(char aKey, ComboBoxModel aModel) {
        int i, model_size;
        String itemString;
        
        model_size = aModel.getSize();

        // The scan always starts at index 0, so pressing 'w' over "Server", "Workstation",
        // "Windows" gives 1 on every press.
        for(i = 0 ; i < model_size ; i++){
            if(aModel.getElementAt(i) instanceof JLabel){
                itemString = ((JLabel)(aModel.getElementAt(i))).getText();
            }
            else {
                itemString = aModel.getElementAt(i).toString();
            }

            if(itemString.toUpperCase().startsWith(String.valueOf(aKey).toUpperCase()))
                return i;
        }
        return -1;
    
    }
       
    
}
