package com.novell.managewise.maps.atlasview;

import java.io.Serializable;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

public class AtlasViewAtlas extends AtlasViewAdapter implements Serializable
{
	private Vector  documentList;
	private long   atlasObjectId;
	private String atlasName;
	/**
	 * Creates an atlas with the given object ID.
	 */
	public AtlasViewAtlas( long id )
	{
		super();
		// An atlas is a container of documents whose name defaults to its ID in decimal, so 42
		// becomes "42". Its layout and resize do nothing, so the children keep their positions and
		// the view size is never recomputed.
		setType( AtlasDefs.ATLAS_TYPE );
		setSubType( AtlasDefs.SPECIAL_SUBTYPE_ATLAS );
		setObjectId(id);
		setName(Long.toString(id));
  	}
	public Vector getChildrenList()
	{
		return documentList;
	}
	public void setChildrenList(Vector v)
	{
		// Null empties the list in place and creates it if absent; otherwise a shallow copy
		// replaces it, so later changes to the caller's vector are not seen.
		if (v == null)
			getDocuments().removeAllElements();
		else
			documentList = (Vector)v.clone();
	}
	public boolean isContainer()
	{
		return true;
	}
	public void resize()
	{
	}
	public boolean layout( Vector compVector )
	{
		return true;
	}

	private Vector getDocuments()
	{
		if (documentList == null)
			documentList = new Vector();
		return documentList;
	}

	public void removeChildren(Vector v)
	{
		for(int i = 0; i < v.size(); i++)
			getDocuments().removeElement((AtlasViewDoc)v.elementAt(i));
	}
}
