package com.novell.managewise.maps.atlasview;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * A document that holds pages and links. Its lists are only exposed as shallow copies, so callers
 * cannot change them from outside.
 */
public class AtlasViewDoc extends AtlasViewAdapter implements Cloneable, Serializable {

	protected Vector pageList = new Vector();
    protected Vector linkList = new Vector();

	public AtlasViewDoc(String name, long objectId, int subType){
		setName(name);
		setType(AtlasDefs.DOC_TYPE);
		setSubType(subType);
		setObjectId(objectId);
	} 

	public AtlasViewDoc() {
        // Throws MissingResourceException if the bundle or its "DocName" key is missing.
        this(ResourceBundle.getBundle("com.novell.managewise.maps.atlasresources.AtlasViewResources").getString("DocName"));
	}
  
	public AtlasViewDoc(String name) {
		setName(name);
		setType(AtlasDefs.DOC_TYPE);
		// This is the subType that getWanPage requires; the three-argument constructor takes any
		// subType.
		setSubType(AtlasDefs.SYSTEMDOC_SUBTYPE);
	}

	public Object clone() {
      // Copies only the name, id and subType. The new document starts with no pages or links.
      return new AtlasViewDoc(getName(),getObjectId(), getSubType());
	}

	/**
	*  Adds a page to the document
	*  @param page the page to be added
	*/
	public void addPage(AtlasViewPage page) {
        // Uniqueness depends on AtlasViewPage.equals, so an equal page that is already present is
        // silently ignored.
        if (!pageList.contains(page)) // check for uniqueness
		  pageList.addElement(page);
	}

    /**
    *  returns all pages in the document
    *  @return all pages
    */
    public Vector getPageList() {
        // Returns a copy, so changing the result does not change the document.
        if (pageList != null)	
          return  (Vector)pageList.clone();
        else 
          return new Vector();  
    }


	/**
	*  removes page from document
	*  @param page the page to be deleted
	*/
	public boolean deletePage(AtlasViewPage page) {

		 return pageList.removeElement(page);

	}

	/**
	*  returns the page with name specified by name
	*  @param name name of the page
	*  @return  a page with the specified name
	*/
    public AtlasViewPage getPage(String name) {
        AtlasViewPage page;

        for (Enumeration e = pageList.elements(); e.hasMoreElements(); )
        {
            page = (AtlasViewPage) e.nextElement();
            // The first page whose name matches wins. A page with a null name throws here.
            if (page.getName().equals(name))
              return page;      
        }
     
        return  null;

	}

	/**
	*  returns the page with specified sub type
	*  @param  subType  the sub type of the page
	*  @return  a page 
	*/
    public AtlasViewPage getPage(int subType){
        AtlasViewPage page;
        
        for (Enumeration e = pageList.elements(); e.hasMoreElements(); )
        {
            page = (AtlasViewPage) e.nextElement(); 
            if (page.getSubType() == subType )
               return page;
        }

        return null;
	}


    /**
    *  returns all pages in the document
    *  @return all pages
    */
    public Vector getChildrenList() {
        return getPageList();
    }

    /**
    *  Sets all pages in the document
    *  @param list vector of all pages
    */
	public void setPageList(Vector list) {
        // Stores a shallow copy, so later edits to the caller's vector do not reach the document.
        // Null clears the list.
        if (list != null)
          pageList = (Vector)list.clone();
        else 
          pageList = new Vector();
    }


    public void setChildrenList(Vector list) {
        setPageList(list);
    }

    /**
    *  returns all links in the document
    *  @return vector of all links (AtlasViewLinks)
    */
	public Vector getLinkList() {
        return  (Vector)linkList.clone();
    }  
    
    /**
    *  Sets all links in the document
    * @param list is vector of all links (AtlasViewLinks)
    */
	public void setLinkList(Vector list) {
        if (list != null)
           linkList = (Vector)list.clone();
        else 
           linkList = new Vector();
	}

	public void appendPageList(Vector list){
       // The list must not be null. Pages already present are skipped, as in addPage.
       for (Enumeration e = list.elements(); e.hasMoreElements(); )
            addPage( (AtlasViewPage) e.nextElement() );

	}

    /**
    *  Adds link to document
    *  @param link  a link to add
    */
	public void addViewLink(AtlasViewLink link) {
        // Duplicates are checked with AtlasViewLink.equals, so two unsaved links (id 0) are only
        // duplicates if they are the same object.
        if (!linkList.contains(link))
          linkList.addElement(link);
	}
    
    /**
    *  Deletes link from document (only from document not from the page)
    *  @param link  a link to remove
    */
    public void removeLink(AtlasViewLink link) {
		linkList.removeElement(link);
	}



    /**
    *  returns the wan page of the document
    *  @return the page
    */
    public AtlasViewPage getWanPage(){
		// Only documents built with the default subType have a WAN page. Other documents always
		// get null.
		if (getSubType() == AtlasDefs.SYSTEMDOC_SUBTYPE)
		  return getPage(AtlasDefs.SPECIAL_SUBTYPE_WAN);
        else return null;
	}

    public boolean isContainer () {
        return true;
    }

    public void removeChildren(Vector list) {

        for (int i = 0; i < list.size(); i++)
             pageList.removeElement( (AtlasViewPage) list.elementAt(i));

    }

	public String toString() {
        StringBuffer buffer;

        buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(getPageList().toString());

        return(buffer.toString());
	}
}
