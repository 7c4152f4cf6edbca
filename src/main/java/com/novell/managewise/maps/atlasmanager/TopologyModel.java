/*
 * Keeps an in-memory graph of segments, brouters and pages, keyed by id in m_nodes. The
 * constructor loads it from the database, and transport events then update it. Segment and brouter
 * changes go through updateSegment, addLink, removeLink and deleteNode, which move nodes between
 * the island page, ordinary area pages and the WAN page. When a link or node goes away, repaginate
 * splits each affected ordinary page into connected groups. It keeps the largest group and moves
 * the rest to new pages or the island page. dump writes the whole model to a text file.
 */
package com.novell.managewise.maps.atlasmanager;

import com.novell.utility.trace.Tracer;
import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.InputIterator;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Range;
import com.objectspace.jgl.algorithms.Sorting;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * This class manages the network topology data, storage and page assignments. It will receive
 * updates from the driver layer telling it that devices have been added or removed, it can
 * reformat the topology into a collection of smaller maps that can be laid out by the map 
 * engine.
 *
 */
class TopologyModel
{
   /**
    * Trace sink; every debug message is built only after checking that DEBUG9 tracing is enabled.
    */
   private Tracer    m_tracer;
   /**
    * Database access used to load the graph and to create pages, delete pages and remove link
    * references.
    */
   private DOPDbAccess  m_db;
   /**
    * Id of the atlas document that owns every page; found or created in the constructor.
    */
   private long         m_atlasDocId;

   /**
    * Special page holding WAN links and area pages; deleteNode, removeLink and repaginate never
    * repaginate it.
    */
   private Page         m_wanPage;
   /**
    * Special page holding segments that have no links; it is excluded from repagination like the
    * WAN page.
    */
   private Page         m_islandPage;

   /**
    * Every known node, pages included, keyed by its Long id; add returns the instance already
    * stored, so each id maps to one shared object.
    */
   private HashMap			m_nodes;
   
   /**
    * Constructor
    * This object maintains all the topology in memory for traversal.
    */
   protected TopologyModel(DOPDbAccess db, Tracer tracer)
   throws Exception
   {
      // Loading runs in a fixed order: the atlas document, then the two special pages, then linked
      // node pairs, then the nodes on each page.
      m_db = db;
      m_tracer = tracer;
      Segment.keepNames(m_tracer.traceEnabled(Tracer.DEBUG9));
      m_nodes = new HashMap();
      // A returned id of 0 means no atlas document exists yet, so one is created.
      m_atlasDocId = m_db.isSystemDocPresent();
      if( m_atlasDocId == 0 )
      {
         m_atlasDocId = m_db.createAtlasDoc();
      }

      // Default names, used only if the resource bundle below can't be read and a special page has
      // to be created.
      String sWAN = "WAN";
      String sIsland = "Islands";

	  m_wanPage = m_db.getPage(AtlasDefs.SPECIAL_SUBTYPE_WAN, m_atlasDocId);
	  m_islandPage = m_db.getPage(AtlasDefs.SPECIAL_SUBTYPE_ISLAND, m_atlasDocId);
      if( m_wanPage == null || m_islandPage == null )
      {
          // A missing bundle or key is swallowed and leaves the default names in place.
          try
          {
              ResourceBundle res = ResourceBundle.getBundle(
                       "com.novell.managewise.maps.atlasresources.AtlasViewResources");

              sWAN = res.getString("WANPageName");
              sIsland = res.getString("IslandPageName");
          }
          catch (Exception e)
          {
          }
      }

      // An existing special page is registered here; a missing one is made by createPage, which
      // registers it itself.
      if( m_wanPage != null )
      {
         m_nodes.put(m_wanPage.getId(), m_wanPage);
      }
      else
      {
         // The WAN page must be set before the island page is created, because createPage adds
         // every non-WAN page to m_wanPage.
         m_wanPage = createPage( sWAN, AtlasDefs.SPECIAL_SUBTYPE_WAN );
      }
      if( m_islandPage != null )
      {
         m_nodes.put(m_islandPage.getId(), m_islandPage);
      }
      else
      {
         m_islandPage = createPage( sIsland, AtlasDefs.SPECIAL_SUBTYPE_ISLAND );
      }
      
      Enumeration nodes;
      // Each element is a two-node array of linked nodes. add returns the stored node for a known
      // id, or null after inserting, so both ends resolve to shared instances before the link is
      // made both ways.
      nodes = m_db.getAllLinkedNodes().elements();
      while( nodes.hasMoreElements() )
      {
         Node[] aNodePairs = (Node[])nodes.nextElement();
         Node n1 = (Node)m_nodes.add(aNodePairs[0].getId(),aNodePairs[0]);
         if (n1==null) { n1 = aNodePairs[0]; }
         Node n2 = (Node)m_nodes.add(aNodePairs[1].getId(),aNodePairs[1]);
         if (n2==null) { n2 = aNodePairs[1]; }
         n1.addLink(n2);
         n2.addLink(n1);
      }
      // Pages are read after links; because add returns the stored instance, the special pages
      // resolve to m_wanPage and m_islandPage and the identity test below works.
      Enumeration pages = m_db.getPageList(m_atlasDocId).elements();
      while( pages.hasMoreElements() )
      {
         Page page = (Page)pages.nextElement();
         Page p = (Page)m_nodes.add(page.getId(),page);
         if (p==null) { p = page; }
         nodes = m_db.getNodesOnPage(p.getId()).elements();
         while( nodes.hasMoreElements() )
         {
            Node n = (Node)nodes.nextElement();
            Node ne = (Node)m_nodes.add(n.getId(),n);
            if (ne==null) { ne = n; }
            p.addNode(ne, false);
            // The WAN flag of a segment is taken from its presence on the WAN page.
            if (p==m_wanPage) {
               if (ne instanceof Segment)
                  ((Segment)ne).setWan(true);
            }
         }
      }
   }

   /**
    * Called when a new segment has been added from the transport.
    * @param   (long) segment id.
    * @param   (String) segment name.
    * @param   (boolean) is segment WAN.
    */
   protected void addSegment(long id, String name, boolean wan)
   throws Exception
   {
      // updateSegment returns the stored segment or a new one, and handles a change of WAN type.
      Segment s = updateSegment(id, name, wan);
      if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
         m_tracer.out(Tracer.DEBUG9, "addSegment "+s);
      }
      // A segment with no links has no brouter to tie it to an area page, so it goes on the island
      // page.
      if (s.linkCount()==0)
      {
         m_islandPage.addNode(s, true);
      }
   }

   /**
    * A new id is created and registered. For an existing segment only a changed WAN flag matters;
    * the name argument is not applied to it.
    */
   private Segment updateSegment(long id, String name, boolean wan)
   throws Exception
   {
      Long sid = new Long(id);
      Segment s = (Segment)m_nodes.get(sid);
      if( s == null )
      {
         s = new Segment(sid, name, wan);
         m_nodes.put(s.getId(), s);
      }
      else if (s.isWan() != wan) {
         if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
            m_tracer.out(Tracer.DEBUG9, "updateSegment type changed"+s);
         }
         if (s.linkCount() != 0) {
            // Neighbours are copied first because deleteNode breaks every link; each is then
            // relinked through addLink so the segment lands on the pages its new type calls for.
            HashSet links = new HashSet();
            Enumeration enu = s.links();
            while (enu.hasMoreElements()) {
               links.add((Node)enu.nextElement());
            }
            deleteNode(s.getId());
            // deleteNode took the id out of m_nodes, so the same object is put back for later
            // lookups.
            m_nodes.put(s.getId(), s);
            s.setWan(wan);
            enu = links.elements();
            while (enu.hasMoreElements()) {
               // Neighbours of a segment are cast to Brouter, so a segment's links are expected to
               // be brouters only.
               Brouter b = (Brouter)enu.nextElement();
               addLink(b,s);
            }
         }
         else {
            s.setWan(wan);
         }
      }
      return s;
   }

   /**
    * Called when a segment has been removed from the transport.
    * @param   (long) id.
    */
   protected void deleteSegment(long id)
   throws Exception
   {
      // Segments, computers and brouters are all deleted the same way, by id through deleteNode.
      deleteNode(id);
   }


   /**
    * Called when a new segment has been renamed from the transport.
    * @param   (long) id.
    * @param   (String) name.
    */
   protected void renameSegment(long id, String name)
   {
      // An unknown id is ignored; unlike renameComputer, this does not call name() on the
      // segment's pages.
      Long snid = new Long(id);
      Segment s = (Segment)m_nodes.get(snid);
      if( s == null )
      {
         return;
      }
      if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
         m_tracer.out(Tracer.DEBUG9, "renameSegment "+s+" to "+name);
      }
      s.setName(name);
   }

   /**
    * Called when a brouter has been added or changed from the transport.
    * @param   (long) brouter id.
    * @param   (String) brouter name.
    * @param   (Vector) vector of links.
    */
   protected void alterBrouter(long id, String name, Vector links)
   throws Exception
   {
      if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
         m_tracer.out(Tracer.DEBUG9, "alterBrouter "+id+" "+name);
      }
    
      // Each listed segment is created or updated to the given WAN flag first; newLinks ends up
      // holding the segments to link and oldLinks those to unlink.
      HashSet newLinks = new HashSet();
      HashSet oldLinks = new HashSet();
      Enumeration enu = links.elements();
      while (enu.hasMoreElements()) {
         DOPNode dn = (DOPNode)enu.nextElement(); 
         Segment s = updateSegment(dn.id, dn.name, dn.isWan);
         newLinks.add(s);
      }
    
      Long brid = new Long(id);
      Brouter b = (Brouter)m_nodes.get(brid);
      if( b != null )
      {
          /* preexisting brouter, rename and possibly add new links */
		  enu = b.links();
		  while (enu.hasMoreElements()) {
	         Segment s = (Segment)enu.nextElement();
		     // remove returns how many were removed; 0 means a current link is not in the new
		     // list. Example: links {A,B}, new list {B,C}: B leaves newLinks, A goes to oldLinks,
		     // and only C is added.
		     if (newLinks.remove(s)==0) {
				/* no longer a link, record for removal */
				oldLinks.add(s);
			 }
		  }
		  // renameComputer works on any node id and does nothing when the name is null or
		  // unchanged.
		  renameComputer(id, name);
      }
      else 
      {
         b = new Brouter(brid, name);
         m_nodes.put(brid, b);
      }
      
      /* order new links, WAN links first */
      enu = newLinks.elements();
      // With more than one new link the set is sorted by m_SegmentComparator, so WAN segments are
      // linked before other segments.
      if (newLinks.size()>1) {
         Array alinks = new Array();
		 alinks.ensureCapacity(newLinks.size());
         while (enu.hasMoreElements()) {
            alinks.add(enu.nextElement());
         }
         Sorting.sort(alinks, m_SegmentComparator);
		 enu = alinks.elements();
      }
      while (enu.hasMoreElements()) {
		 addLink(b,(Segment)enu.nextElement());
      }
      /* remove old links */
      enu = oldLinks.elements();
	  while (enu.hasMoreElements()) {
	     Segment s = (Segment)enu.nextElement();
	     removeLink(b, s);
	  }
   }

   /* favour WAN links */
   private final class SegmentComparator implements BinaryPredicate
   {
	 /**
	  * Returns true when s1 goes before s2. WAN goes before non-WAN; within one type, more
	  * ordinary pages wins, then the lower id. Example: s1 on 2 area pages, s2 on 1, both non-WAN,
	  * gives true.
	  */
	 public boolean execute(Object o1, Object o2)
     {
		Segment s1 = (Segment)o1;
		Segment s2 = (Segment)o2;
		if (s1.isWan() == s2.isWan()) {
			int p1num = 0;
			Enumeration enu = s1.pages();
			while (enu.hasMoreElements()) {
				Node n = (Page)enu.nextElement();
				if (!n.equals(m_wanPage) && !n.equals(m_islandPage)) {
					p1num++;
				}
			}
			int p2num = 0;
			enu = s2.pages();
			while (enu.hasMoreElements()) {
				Node n = (Page)enu.nextElement();
				if (!n.equals(m_wanPage) && !n.equals(m_islandPage)) {
					p2num++;
				}
			}
			if (p1num == p2num) {
				return (s1.getId() < s2.getId());
			}
			else {
				return (p1num > p2num);
			}
		}
		// Reached only when the WAN flags differ, so the result is true exactly when s1 is the WAN
		// one.
		return s1.isWan();
	 }
   }
   /**
    * A single shared instance; it is an inner class because it reads m_wanPage and m_islandPage.
    */
   private SegmentComparator m_SegmentComparator = new SegmentComparator();

   /**
    * Called when a new computer has been added from the transport.
    * @param   (long) computer id.
    * @param   (String) computer name.
    */
   protected void addComputer(long id, String name)
   {
      // do nothing
   }

   /**
    * Called when a computer has been removed from the transport.
    * @param   (long) id.
    */
   protected void deleteComputer(long id)
   throws Exception
   {
      deleteNode(id);
   }

   /**
    * Called when a computer has been renamed from the transport.
    * @param   (long) id.
    * @param   (String) name.
    */
   protected void renameComputer(long id, String name)
   throws Exception
   {
      // Used for brouters as well, by alterBrouter. After renaming, each page holding the node,
      // except the two special pages, has name() called on it.
      Node n = (Node)m_nodes.get(new Long(id));
      if (n != null && name != null && !name.equals(n.getName()))
      {
         if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
            m_tracer.out(Tracer.DEBUG9, "renameComputer "+n+" to "+name);
         }
         n.setName(name);
         Enumeration enu = n.pages();
         while (enu.hasMoreElements()) {
            Page p = (Page)enu.nextElement();
            if ((!p.equals(m_wanPage)) && (!p.equals(m_islandPage)) ) {
               p.name();
            }
         }
      }
   }

   /**
    * Called when a brouter has been removed from the transport.
    * @param   (long) id.
    */
   protected void deleteBrouter(long id)
   throws Exception
   {
      deleteNode(id);
   }
   
   protected void deleteNode(long id)
   throws Exception
   {
      // The node leaves m_nodes first; an unknown id returns at once with nothing changed.
      Node n = (Node)m_nodes.remove(new Long(id));
      if (n == null) {
         return;
      }
      if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
         m_tracer.out(Tracer.DEBUG9, "deleteNode "+n);
      }
      
      /* break links and remove node from pages */
      HashSet affectedPages = new HashSet();
      // Pages are gathered in a set, so a page reached through several neighbours is repaginated
      // only once.
      Enumeration enu = n.pages();
      while (enu.hasMoreElements()) {
         Page p = (Page)enu.nextElement();
         p.removeNode(n, false);
         affectedPages.add(p);
      }
      // The pages of every former neighbour also count as affected, since losing this node can
      // split them.
      enu = n.links();
      while (enu.hasMoreElements()) {
         Node n2 = (Node)enu.nextElement();
         n.removeLink(n2);
         n2.removeLink(n);
         Enumeration enu2 = n2.pages();
         while (enu2.hasMoreElements()) {
            affectedPages.add((Page)enu2.nextElement());
         }
      }
   
      /* take affected pages and repaginate */
      enu = affectedPages.elements();
      while (enu.hasMoreElements()) {
         Page p = (Page)enu.nextElement();
         // Special pages are never repaginated.
         if ((p!=m_wanPage) && (p!=m_islandPage)) {
            repaginate(p);
         }
      }
   }
    
   private void addLink(Brouter b, Segment s)
   throws Exception
   {
      // Makes the link both ways, then places the nodes. A WAN segment goes to the WAN page. Any
      // other segment joins the page of either end, or a new page, or a merge of two pages.
      if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
         m_tracer.out(Tracer.DEBUG9, "addLink "+b+" <-> "+s);
      }
      
      /* form link */
      b.addLink(s);
      s.addLink(b);
      
      /* move segment from island page or next page */
      m_islandPage.removeNode(b,true);
      m_islandPage.removeNode(s,true);
      
      // For a WAN segment only the WAN page gets the link; the brouter's last ordinary page, if
      // any, has its WAN references refreshed, and the method returns.
      if (s.isWan()) {
         /* update or add same page wan links */
         m_wanPage.addLinkRef(b,s,true);
         Page activePage = null;
         Enumeration enu = b.pages();
         while (enu.hasMoreElements()) {
            Page p = (Page)enu.nextElement();
            if ((p.equals(m_wanPage)) || (p.equals(m_islandPage))) {
               continue;
            }
            activePage = p;
         }
         if (activePage != null) {
            updatePageLinkReferences(activePage,b);
            activePage.name();
         }
         return;
      }

      /* add to other page if exists, create new place if not */
      Page bpage = null;
      Page spage = null;
      Enumeration enu = s.pages();
      if (enu.hasMoreElements()) {
         spage = (Page)enu.nextElement();
      }
      enu = b.pages();
      while (enu.hasMoreElements()) {
         Page p = (Page)enu.nextElement();
         if ((p.equals(m_wanPage))) {
            continue;
         }
         bpage = p;
      }
      
      // Neither end on a page: a new area page named after the brouter is created, and the
      // brouter's WAN links are carried to it.
      if ((spage == null) && (bpage == null)) {
         Page np = createPage(b.getName(), AtlasDefs.SPECIAL_SUBTYPE_AREA);
         np.addLinkRef(b,s,true);
         updatePageLinkReferences(np,b);
      }
      else if (!((spage == null) ^ (bpage == null))) { // both non-null
         if (spage==bpage) {
            bpage.addLinkRef(b,s,true);
            bpage.name();
         }
         else {
            /* uh-oh, two pages -- decide which one to merge */
            Page from = spage;
            Page to = bpage;
            // The page with fewer nodes merges into the other. Example: spage 5 nodes, bpage 3
            // nodes, so bpage merges into spage; on equal counts spage merges into bpage.
            if (spage.nodeCount()>bpage.nodeCount()) {
               from = bpage;
               to = spage;
            }
            if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
               m_tracer.out(Tracer.DEBUG9, "addLink merge page "+from+" -> "+to);
            }

            to.merge(from);
            // The merged-away page is dropped from m_nodes.
            m_nodes.remove(from.getId());
            to.addLinkRef(b,s,true);
            to.name();
        }
      }
      else { // one non null
         Page p = spage;
         if (p==null) { p = bpage; }
         p.addLinkRef(b,s,true);
         p.name();
         // Only when the brouter had no page before are its WAN links propagated to the page it
         // just joined.
         if (bpage==null) {
            /* brouter newly on the page, propagate its links */
            updatePageLinkReferences(p,b);
         }
      }
   }

   /* propagate the links for a brouter appearing on a page to the wan page */
   private void updatePageLinkReferences(Page p, Brouter b) 
   throws Exception
   {
      /* established any new connections to wan */
      boolean hasWan = false;
      // For each WAN segment of b, p gets a b–WAN reference. Every other ordinary page of a
      // brouter on that WAN segment and p then get WAN references to each other.
      Enumeration enu = b.links();
      while (enu.hasMoreElements()) {
		 Segment wan = (Segment)enu.nextElement();
		 if (wan.isWan()) {
		    hasWan = true;
		    p.addLinkRef(b,wan,true);
		    /* established any new connections from wan to visible brouters */
			Enumeration b2 = wan.links();
			while (b2.hasMoreElements()) {
				// Links of a WAN segment are cast to Brouter.
				Brouter b2dev = (Brouter)b2.nextElement();
				Enumeration bpages = b2dev.pages();
				while (bpages.hasMoreElements()) {
				   Page pp = (Page)bpages.nextElement();
				   if ((pp==null) || 
				   (pp.equals(m_wanPage)) || 
				   (pp.equals(m_islandPage)) || (pp.equals(p))) {
				      continue;
				   }
				   pp.addLinkRef(wan,p,true);
				   p.addLinkRef(wan,pp,true);
				}
			}
		 }
	  }
	  // Only if b has a WAN link does the WAN page get a reference from b to p.
	  if (hasWan) {
	     m_wanPage.addLinkRef(b,p,true);
	  }
   }
   
   /**
    * Given two nodes, remove any connections between them, taking the onus
    * for changes entirely on this routine.
    */
   private void removeLink(Node n1, Node n2)
   throws Exception
   {
      if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
         m_tracer.out(Tracer.DEBUG9, "removeLink "+n1+" <-> "+n2);
      }

      /* break the link */
      n1.removeLink(n2);
      n2.removeLink(n1);
      /* get the affected pages */
      HashSet pages = new HashSet();
      Enumeration enu = n1.pages();
      while (enu.hasMoreElements()) {
         pages.add((Page)enu.nextElement());
      }
      enu = n2.pages();
      while (enu.hasMoreElements()) {
         pages.add((Page)enu.nextElement());
      }
      // Each page of either end, special pages included, loses the stored link reference; only
      // ordinary pages are then repaginated.
      enu = pages.elements();
      while (enu.hasMoreElements()) {
         Page p = (Page)enu.nextElement();
		 m_db.removeLinkRef(p.getId(),n1.getId(),n2.getId());
         if ((p!=m_wanPage) && (p!=m_islandPage)) {
            repaginate(p);
         }
      }
   }
   
   private void repaginate( Page pg )
   throws Exception
   {
      if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
         m_tracer.out(Tracer.DEBUG9, "repaginate "+pg);
      }
      
      /* algorithm - detect any connected graph with isles of nodes
         (segments and brouters),
          nodes with pages get bunged in anywhere a connected node or page is called
       */

       /* collect nodes for traversal */
      HashSet all = new HashSet();
      HashSet onHold = new HashSet();
      HashSet pages = new HashSet();
      HashSet wan = new HashSet();
      Enumeration enu = pg.nodes();
      while (enu.hasMoreElements()) {
         Node n = (Node)enu.nextElement();
         all.add(n);
         if (n instanceof Page) {
            pages.add(n);
		 }
         else if ((n instanceof Segment) && ((Segment)n).isWan()) {
		    wan.add(n);
		 }
         else {
            onHold.add(n);
		 }
      }
      /* do traversal and collect islands */
      Array islands = new Array(); // Array<HashSet<Node>>
      // Each pass takes any remaining node and pulls its whole connected group out of onHold, so
      // the loop ends once all are grouped. Example: A–B and lone C give groups {A,B} and {C}.
      while (!onHold.isEmpty()) {
         HashSet island = new HashSet();
         islands.add(island);
         Node n = (Node)onHold.elements().nextElement();
         getConnectedNodes(n, onHold, island, new HashSet());
      }
      /* favour largest isle */
      if (islands.size()>1) {
         // Groups are sorted largest first; the order of equal sizes is not fixed.
         Sorting.sort(islands, new BinaryPredicate() {
			public boolean execute(Object o1, Object o2) {
          		return ((HashSet)o1).size()>((HashSet)o2).size();
    	  	}
         });
      }
      // A page with no ordinary nodes gets an empty main group, so every node on it is removed
      // below.
      HashSet mainIsland = islands.isEmpty() ? new HashSet() : (HashSet)islands.at(0);
      /* classify wan links */
      enu = wan.elements();
      // A WAN segment stays if any brouter on it is in the main group. add returns null only the
      // first time, so its other pages, except the WAN page and pg, are added once and stay on pg.
      while (enu.hasMoreElements()) {
         Segment w = (Segment)enu.nextElement();
         Enumeration links = w.links();
         while (links.hasMoreElements()) {
            Brouter b = (Brouter)links.nextElement();
            if (mainIsland.get(b)!=null) {
               if (mainIsland.add(w)==null) {
                  Enumeration enu2 = w.pages();
                  while (enu2.hasMoreElements()) {
                     Page page = (Page)enu2.nextElement();
                     if ((page!=m_wanPage) && (page!=pg)) {
                        mainIsland.add(page);
                     }
                  }
               }
            }
         }
      }
      
      /* remove stragglers from page */
	  enu = all.difference(mainIsland).elements();
      while (enu.hasMoreElements()) {
         Node n = (Node)enu.nextElement();
         pg.removeNode(n, true);
         // A removed WAN segment also loses its WAN-page reference to pg, and each page it sits on
         // drops pg as a node.
         if ((n instanceof Segment) && ((Segment)n).isWan()) {
            /* remove the wan part too */
            m_wanPage.removeLinkRef(n,pg,true);
            Enumeration enu2 = n.pages();
            while (enu2.hasMoreElements()) {
               Page p = (Page)enu2.nextElement();
               if (p!=m_wanPage) {
                  p.removeNode(pg, true);
               }
            }
         }
      }

      /* commit/revert changes */
      if (pg.nodeCount()<=1) {
         enu = pg.nodes();
         while (enu.hasMoreElements()) {
            Node n = (Node)enu.nextElement();
            pg.removeNode(n, false);
            if (n instanceof Segment) {
               m_islandPage.addNode(n, true);
            }
         }
         enu = pg.pages();
         while (enu.hasMoreElements()) {
            ((Page)enu.nextElement()).removeNode(pg, false);
         }
         m_db.deleteNode(pg.getId());
         m_nodes.remove(pg.getId());
      }
      else {
         pg.name();
      }
      
      /* create island pages if necessary, link wan elements */
      Vector newPages = new Vector();
      // Index 0 is the main group and stays on pg. A larger group gets a new area page with a
      // reference for each link of each member; a one-node group moves to the island page only if
      // it is a segment.
      for (int i=1; i<islands.size(); i++) {
         Page newPage = null;
         HashSet isle = (HashSet)islands.at(i);
         if (isle.size()>1) {
            newPage = createPage(null, AtlasDefs.SPECIAL_SUBTYPE_AREA);
            Enumeration isleEnu = isle.elements();
			while (isleEnu.hasMoreElements()) {
   			   Node n = (Node)isleEnu.nextElement();
               Enumeration links = n.links();
			   while (links.hasMoreElements()) {
			      Node l = (Node)links.nextElement();
			      newPage.addLinkRef(n,l,true);
			   }
            }
            newPages.addElement(newPage);
         }
         else {
            Enumeration isleEnu = isle.elements();
            while (isleEnu.hasMoreElements()) {
               Node n = (Node)isleEnu.nextElement();
               if (n instanceof Segment) {
                  m_islandPage.addNode(n, true);
               }
            }
         }
      }

      // For each new page that holds one of the old page's WAN segments, brouters on both get a
      // WAN-page reference, and the page and the segment's other pages reference each other.
      enu = newPages.elements();
      while (enu.hasMoreElements()) {
         Page p = (Page)enu.nextElement();

		 /* find any connections from the new page */
		 Enumeration enu2 = wan.elements();
		 while (enu2.hasMoreElements()) {
			Node wn = (Segment)enu2.nextElement();
			
			if (p.contains(wn)) {
				Enumeration enu3 = wn.links();
				while (enu3.hasMoreElements()) {
				   Brouter b = (Brouter)enu3.nextElement();
				   if (p.contains(b)) {
					  m_wanPage.addLinkRef(b,p,true);
				   }
				}
				Enumeration enu4 = wn.pages();
				while (enu4.hasMoreElements()) {
				   Page wp = (Page)enu4.nextElement();
				   if ((wp!=m_wanPage) && (wp!=p)) {
					  p.addLinkRef(wn,wp,true);  // connect page to page
					  wp.addLinkRef(wn,p,true);  // connect page to page
				   }
				}
			}
		}
		p.name();
      }
   }

   /* collect into dst every node of src reachable from seed, tabu tracks visited nodes */
   private void getConnectedNodes(Node seed, HashSet src, HashSet dst, HashSet tabu)
   {
      // tabu.add returns null only on the first visit, and src.remove is then non-zero only if the
      // seed was still waiting. Nodes outside src end the search, and a seed is added to dst after
      // its neighbours.
      if ((tabu.add(seed)==null) && (src.remove(seed)!=0)) {
         Enumeration links = seed.links();
         while (links.hasMoreElements()) {
            Node node = (Node)links.nextElement();
			getConnectedNodes(node, src, dst, tabu);
         }
		 dst.add(seed);
      }
   }
   
   /**
    * Writes the topology model, sorted by node id, to topologyModel.txt.
    */
    protected void dump()
    {
        // Written to topologyModel.txt in the working directory, replacing any earlier file; an
        // IOException is printed to standard output.
        File dump = new File("topologyModel.txt");
        try
        {
            PrintWriter out = new PrintWriter(
                new BufferedOutputStream(new FileOutputStream(dump)));
            // always dump sorted, please!
            Range range = Sorting.iterSort(m_nodes, new BinaryPredicate() {
		    	public boolean execute(Object o1, Object o2) {
        			return ((Long)((Pair)o1).first)<((Long)((Pair)o2).first);
    			}
            });
            ForwardIterator b = range.begin;
            ForwardIterator e = range.end;
            while (!b.equals(e)) {
  	           Node node = (Node)((Pair)((InputIterator)b).get()).second;
               out.println(node);
                
               out.print("   Links: ");
               Enumeration enu = node.links();
               Array array = new Array();
			   while (enu.hasMoreElements()) {
			      array.add(enu.nextElement());
			   }
               // Links, pages and, for a page, its nodes are each written as ids sorted by
               // Sorting.sort, each id followed by a comma.
               Sorting.sort(array);
               ArrayIterator aenu = array.begin();
			   while (!aenu.atEnd()) {
				  out.print(((Node)aenu.get()).getId()+", ");
				  aenu.advance();
			   }
               out.println();

               out.print("   Pages: ");
               enu = node.pages();
               array.clear();
			   while (enu.hasMoreElements()) {
			      array.add(enu.nextElement());
			   }
               Sorting.sort(array);
               aenu = array.begin();
			   while (!aenu.atEnd()) {
				  out.print(((Node)aenu.get()).getId()+", ");
				  aenu.advance();
			   }
               out.println();
                    
               if (node instanceof Page)
               {
                  out.print("   Nodes: ");
                  enu = ((Page)node).nodes();
                  array.clear();
			      while (enu.hasMoreElements()) {
			         array.add(enu.nextElement());
				  }
                  Sorting.sort(array);
                  aenu = array.begin();
			      while (!aenu.atEnd()) {
				     out.print(((Node)aenu.get()).getId()+", ");
				     aenu.advance();
				  }
                  out.println();
               }
               b.advance();
            }
            out.println();
            out.flush();
            out.close();
        }
        catch (IOException ioe)
        {
            System.out.println(ioe);
        }
    }
    
    void close()
    {
    }

    private Page createPage(String name, int type)
    throws Exception
    {
      // The name may be null, as repaginate passes. The page is registered in m_nodes, and any
      // page but a WAN-type one is added to m_wanPage, which must already be set.
      Page p = m_db.createPage(name, m_atlasDocId, type);
	  m_nodes.add(p.getId(), p);
      if (m_tracer.traceEnabled(Tracer.DEBUG9)) {
         m_tracer.out(Tracer.DEBUG9, "createPage "+p);
      }
      if (type != AtlasDefs.SPECIAL_SUBTYPE_WAN) {
         m_wanPage.addNode(p, true);
      }
      return p;
    }
      
}
