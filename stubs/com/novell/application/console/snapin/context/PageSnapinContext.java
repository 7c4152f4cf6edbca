/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PropertyBook;

public class PageSnapinContext extends SnapinContext {
    private final ObjectEntryCollection selection;
    private final PropertyBook book;

    public PageSnapinContext(ObjectEntryCollection selection, PropertyBook book) {
        this.selection = selection;
        this.book = book;
    }

    public ObjectEntryCollection getObjectCollection() {
        return selection;
    }

    public PropertyBook getPropertyBook() {
        return book;
    }
}
