/*
 * Receives remote calls for the AtlasCmdServer interface and turns each one into a local method
 * call on a subclass that implements the abstract operations. The ORB reads the operation table
 * from _methods and then calls the instance _execute with the chosen entry. That entry is passed
 * to the static _execute, whose switch on method_id reads the arguments from the request stream in
 * parameter order and calls the matching operation on the servant. It then writes either the
 * result or a declared user exception to the reply stream. The method ids in _methods and the case
 * labels in the static _execute must stay paired, and the argument read order must match the order
 * in which the caller writes them.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.maps.atlasdb.ComputerAttributes;
import com.novell.managewise.maps.atlasdb.RMONAttributes;
import com.novell.managewise.maps.atlasdb.SNMPAttributes;
import com.novell.managewise.maps.atlasdb.SegmentAttributes;
import com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException;
import com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewWallpaper;
import com.novell.managewise.maps.cmdserver.AtlasCmdServerPackage.sequence_of_java_lang_ObjectHelper;
import com.novell.managewise.maps.cmdserver.AtlasCmdServerPackage.sequence_of_octetHelper;
import com.novell.managewise.maps.cmdserver.AtlasCmdServerPackage.sequence_of_stringHelper;

import java.util.Vector;

import org.omg.CORBA.portable.MethodPointer;

/**
* Server-side skeleton for AtlasCmdServer: unmarshals each request,
* dispatches it to the implementation and marshals the result.
*/

@SuppressWarnings("unchecked")
public abstract class _AtlasCmdServerImplBase extends org.omg.CORBA.portable.Skeleton
			     implements AtlasCmdServer
{
     /**
      * Protected field of the servant's own interface type; the dispatch code in this class does
      * not read or assign it, so any use belongs to subclasses.
      */
     protected AtlasCmdServer _wrapper;

     /**
      * Because this returns the servant itself, the instance _execute ends up calling the
      * subclass's implementations of the abstract operations directly, with no extra indirection.
      */
     public
     AtlasCmdServer _this() { 
	return this; 
     }
     // Constructors
     protected
     _AtlasCmdServerImplBase(String name) { super(name); }
      /**
       * Both constructors only delegate to Skeleton; the protected one passes a name through, and
       * the public one uses the superclass default.
       */
      public
     _AtlasCmdServerImplBase(){ super(); }

     // Type-specific CORBA::Object operations
     public String[] _ids() { return __ids; }
     /**
      * Repository id list returned by _ids; its single entry names the IDL interface and version
      * 1.0 that this servant reports it implements, so it must match the id the calling side uses
      * for the same interface.
      */
     private static String[] __ids = {
	"IDL:com/novell/managewise/maps/cmdserver/AtlasCmdServer:1.0"
     };

     /**
      * Maps each operation name to interface id 0 and to a method id that equals its case label in
      * the static _execute. For example, "getNode" carries id 15, and case 15 reads ndsName, an
      * octet sequence and key before calling getNode. Inserting or reordering an entry without
      * renumbering the matching case would make a request for one operation run another
      * operation's unmarshalling code.
      */
     public MethodPointer[] _methods ()
     {
	// A new array is built on every call, so callers can keep or alter the returned table without
	// affecting later calls.
	return new MethodPointer[]
       {
	 new MethodPointer("movePages",0,0),
	 new MethodPointer("movePage",0,1),
	 new MethodPointer("serverSave",0,2),
	 new MethodPointer("serverDelete",0,3),
	 new MethodPointer("serverRename",0,4),
	 new MethodPointer("serverMove",0,5),
	 new MethodPointer("getDocumentList",0,6),
	 new MethodPointer("getPageList",0,7),
	 new MethodPointer("getAnchorList",0,8),
	 new MethodPointer("getLinkRefList",0,9),
	 new MethodPointer("getComputerList",0,10),
	 new MethodPointer("getObjectList",0,11),
	 new MethodPointer("getComputerAttributes",0,12),
	 new MethodPointer("getSegmentAttributes",0,13),
	 new MethodPointer("getSNMPAttributes",0,14),
	 new MethodPointer("getNode",0,15),
	 new MethodPointer("copy",0,16),
	 new MethodPointer("getAtlasComputer",0,17),
	 new MethodPointer("create",0,18),
	 new MethodPointer("refresh",0,19),
	 new MethodPointer("getWallPaper",0,20),
	 new MethodPointer("getCIMObjectIdString",0,21),
	 new MethodPointer("getRMONObjectIdString",0,22),
	 new MethodPointer("getViewObject",0,23),
	 new MethodPointer("getMACAddress",0,24),
	 new MethodPointer("getIPAddress",0,25),
	 new MethodPointer("getIPXAddress",0,26),
	 new MethodPointer("getInternalIPXAddress",0,27),
	 new MethodPointer("getNames",0,28),
	 new MethodPointer("getObjectServices",0,29),
	 new MethodPointer("getOperatingSystem",0,30),
	 new MethodPointer("getSegmentsForNode",0,31),
	 new MethodPointer("getClientId",0,32),
	 new MethodPointer("getNodesForMACAddresses",0,33),
	 new MethodPointer("find",0,34),
	 new MethodPointer("isRMONAgent",0,35),
	 new MethodPointer("setSNMPAttributes",0,36),
	 new MethodPointer("getGlobalSNMPAttributes",0,37),
	 new MethodPointer("setGlobalSNMPParameters",0,38),
	 new MethodPointer("getSwitchInformation",0,39),
	 new MethodPointer("getDataForAnchor",0,40),
	 new MethodPointer("getRMONAttributes",0,41),
	 new MethodPointer("getDataForNDSName",0,42),
	 new MethodPointer("getDataForLogicalElement",0,43),
	 new MethodPointer("rebuildTopology",0,44),
	 new MethodPointer("stopRebuild",0,45),
       };
     }

     /**
      * Entry point used with an entry taken from _methods; interface_id selects the interface and
      * method_id, handled in the static overload, selects the operation.
      */
     public boolean _execute(MethodPointer method,
                             org.omg.CORBA.portable.InputStream _in,
                             org.omg.CORBA.portable.OutputStream _out) {
         // Interface id 0 is the only one present in the table, so any other value means the entry
         // did not come from this class's _methods.
         switch (method.interface_id) {
         // The boolean from the static dispatcher is returned unchanged, so the caller learns
         // whether the reply holds a result or a user exception.
         case 0: return _execute(_this(), method.method_id, _in, _out);
         // An unknown interface raises the CORBA MARSHAL system exception instead of returning
         // false, so no partial reply is written.
         default: throw new org.omg.CORBA.MARSHAL();
	 }
     }

    // Returns true when a user exception was written to the reply instead of a result
    public static boolean _execute(AtlasCmdServer mgr, int method_id, org.omg.CORBA.portable.InputStream _in, org.omg.CORBA.portable.OutputStream _out)
   {
      // Each case reads its arguments, calls mgr, and writes the reply; any method_id not listed
      // reaches the default branch below.
      switch (method_id) {
      case 0:	//  AtlasCmdServer::movePages
      {
	 // Vector arguments are rebuilt with read_estruct using the class name, so the stream must be
	 // able to reconstruct java.util.Vector. Reading the Vector first and then the two strings
	 // mirrors the parameter order of movePages.
	 java.util.Vector pages = ( java.util.Vector )_in.read_estruct("java.util.Vector");
	String sourceDocument = _in.read_string();
	// Both document names are plain strings, so reading them in the wrong order would not fail; it
	// would silently swap source and target.
	String targetDocument = _in.read_string();
	// The initial false is never sent, because the call below always assigns _result before
	// write_boolean runs.
	boolean _result = false;

	// movePages declares no user exception, so nothing is caught here; a runtime exception from
	// the implementation leaves _execute instead of being written to the reply.
	_result = mgr.movePages(pages, sourceDocument, targetDocument);
	_out.write_boolean(_result);
      }
      // False tells the caller that the reply holds a normal result rather than an exception.
      return false;
      case 1:	//  AtlasCmdServer::movePage
      {
	String sourcePageId = _in.read_string();
	String sourceDocument = _in.read_string();
	String targetDocument = _in.read_string();
	boolean _result = false;

	// The page id and both document names are passed unchanged in the order they were read: page
	// id, then source document, then target document.
	_result = mgr.movePage(sourcePageId, sourceDocument, targetDocument);
	_out.write_boolean(_result);
      }
      return false;
      case 2:	//  AtlasCmdServer::serverSave
      {
	String name = _in.read_string();
	 java.util.Vector nodes = ( java.util.Vector )_in.read_estruct("java.util.Vector");
	String key = _in.read_string();
	boolean _result = false;
	// The try covers both the call and the write of the result, and the call comes first. If
	// serverSave throws, nothing has yet been written for the result, so the reply carries only
	// the exception.
	try {

	   _result = mgr.serverSave(name, nodes, key);
	   _out.write_boolean(_result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   // The helper marshals the exception's own fields into the reply in place of the boolean,
	   // and the reply then means "user exception" to the caller.
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 3:	//  AtlasCmdServer::serverDelete
      {
	String psName = _in.read_string();
	 // The node Vector sits between the two name strings and the key, so it is read second,
	 // matching serverDelete's parameter list.
	 java.util.Vector nknodes = ( java.util.Vector )_in.read_estruct("java.util.Vector");
	String userName = _in.read_string();
	String key = _in.read_string();
	boolean _result = false;
	try {

	   _result = mgr.serverDelete(psName, nknodes, userName, key);
	   _out.write_boolean(_result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 4:	//  AtlasCmdServer::serverRename
      {
	// read_longlong reads a 64-bit CORBA long long, which maps to a Java long, so element ids
	// beyond the 32-bit range pass through intact.
	long elementId = _in.read_longlong();
	String psName = _in.read_string();
	// Unlike serverDelete, where a parameter of the same name is a Vector, here it is read as a
	// string because serverRename declares it as a String.
	String nknodes = _in.read_string();
	boolean _result = false;
	try {

	   _result = mgr.serverRename(elementId, psName, nknodes);
	   _out.write_boolean(_result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 5:	//  AtlasCmdServer::serverMove
      {
	String name = _in.read_string();
	String ppDocumentName = _in.read_string();
	 // The child page Vector is third of four arguments; reading it out of place would make
	 // read_estruct try to decode string data as a struct.
	 java.util.Vector childPages = ( java.util.Vector )_in.read_estruct("java.util.Vector");
	String parentPageId = _in.read_string();
	boolean _result = false;

	// serverMove has no throws clause, so, like movePages and movePage, it is dispatched without a
	// catch.
	_result = mgr.serverMove(name, ppDocumentName, childPages, parentPageId);
	_out.write_boolean(_result);
      }
      return false;
      case 6:	//  AtlasCmdServer::getDocumentList
      {
	 // getDocumentList and getPageList are the only operations whose dispatch also catches
	 // RebuildInProgressException, matching the two abstract declarations that name it.
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getDocumentList();
	   // The Vector result goes back through write_estruct with the same class name used for
	   // reading, so both sides agree on how it is encoded.
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 7:	//  AtlasCmdServer::getPageList
      {
	// The document name is read before the document id, following getPageList's parameter order.
	String sDocumentName = _in.read_string();
	String documentId = _in.read_string();
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getPageList(sDocumentName, documentId);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 8:	//  AtlasCmdServer::getAnchorList
      {
	String documentId = _in.read_string();
	String sPageName = _in.read_string();
	 java.util.Vector _result = null;
	try {

	   // documentId comes before sPageName here, the reverse of getPageList, where the name comes
	   // before the id; each case follows its own signature.
	   _result = mgr.getAnchorList(documentId, sPageName);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 9:	//  AtlasCmdServer::getLinkRefList
      {
	String name = _in.read_string();
	 java.util.Vector _result = null;

	// getLinkRefList declares no user exception, so its result is written without a try.
	_result = mgr.getLinkRefList(name);
	_out.write_estruct(_result,"java.util.Vector");
      }
      return false;
      case 10:	//  AtlasCmdServer::getComputerList
      {
	String name = _in.read_string();
	// The service filter is decoded as a length-prefixed octet sequence into a byte array; it is
	// read between the two strings because it is the middle parameter of getComputerList.
	byte[] serviceFilter = sequence_of_octetHelper.read(_in);
	String nds = _in.read_string();
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getComputerList(name, serviceFilter, nds);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 11:	//  AtlasCmdServer::getObjectList
      {
	String documentId = _in.read_string();
	String pageId = _in.read_string();
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getObjectList(documentId, pageId);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 12:	//  AtlasCmdServer::getComputerAttributes
      {
	String name = _in.read_string();
	// Struct results such as ComputerAttributes are written with write_estruct under their fully
	// qualified class name, which the receiving side uses to rebuild the same type.
	ComputerAttributes _result = null;
	try {

	   _result = mgr.getComputerAttributes(name);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasdb.ComputerAttributes");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 13:	//  AtlasCmdServer::getSegmentAttributes
      {
	String name = _in.read_string();
	SegmentAttributes _result = null;
	try {

	   _result = mgr.getSegmentAttributes(name);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasdb.SegmentAttributes");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 14:	//  AtlasCmdServer::getSNMPAttributes
      {
	String computerName = _in.read_string();
	SNMPAttributes _result = null;
	try {

	   _result = mgr.getSNMPAttributes(computerName);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasdb.SNMPAttributes");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 15:	//  AtlasCmdServer::getNode
      {
	String ndsName = _in.read_string();
	// getNode reads an octet sequence the same way as getComputerList, between ndsName and key.
	byte[] attribute = sequence_of_octetHelper.read(_in);
	String key = _in.read_string();
	AtlasViewNode _result = null;
	try {

	   _result = mgr.getNode(ndsName, attribute, key);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasview.AtlasViewNode");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 16:	//  AtlasCmdServer::copy
      {
	String sType = _in.read_string();
	String sourceNDSPath = _in.read_string();
	 // copy takes a Vector destination between two strings; it declares no user exception and so
	 // runs without a catch.
	 java.util.Vector destinationNDSPath = ( java.util.Vector )_in.read_estruct("java.util.Vector");
	String targetType = _in.read_string();
	 java.util.Vector _result = null;

	_result = mgr.copy(sType, sourceNDSPath, destinationNDSPath, targetType);
	_out.write_estruct(_result,"java.util.Vector");
      }
      return false;
      case 17:	//  AtlasCmdServer::getAtlasComputer
      {
	 // getAtlasComputer takes a single Vector and returns a Vector, both encoded through
	 // read_estruct and write_estruct with the same class name.
	 java.util.Vector computerList = ( java.util.Vector )_in.read_estruct("java.util.Vector");
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getAtlasComputer(computerList);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 18:	//  AtlasCmdServer::create
      {
	String ndsName = _in.read_string();
	// read_long reads a 32-bit CORBA long, which maps to a Java int; this matches the int type
	// parameter of create, while 64-bit ids elsewhere use read_longlong.
	int type = _in.read_long();
	String objectDetails = _in.read_string();
	String key = _in.read_string();
	AtlasViewAdapter _result = null;
	try {

	   _result = mgr.create(ndsName, type, objectDetails, key);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasview.AtlasViewAdapter");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 19:	//  AtlasCmdServer::refresh
      {
	// The adapter is both the argument and the result of refresh; both directions use the
	// AtlasViewAdapter class name, so the encoding is the same each way.
	AtlasViewAdapter object = ( AtlasViewAdapter)_in.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewAdapter");
	String key = _in.read_string();
	AtlasViewAdapter _result = null;
	try {

	   _result = mgr.refresh(object, key);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasview.AtlasViewAdapter");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 20:	//  AtlasCmdServer::getWallPaper
      {
	String nds = _in.read_string();
	AtlasViewWallpaper _result = null;
	try {

	   _result = mgr.getWallPaper(nds);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasview.AtlasViewWallpaper");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 21:	//  AtlasCmdServer::getCIMObjectIdString
      {
	 // The event object paths arrive as a Vector and the result is also a Vector; only their
	 // element contents differ, and this code does not inspect them.
	 java.util.Vector eventObjectPaths = ( java.util.Vector )_in.read_estruct("java.util.Vector");
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getCIMObjectIdString(eventObjectPaths);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 22:	//  AtlasCmdServer::getRMONObjectIdString
      {
	String objectName = _in.read_string();
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getRMONObjectIdString(objectName);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 23:	//  AtlasCmdServer::getViewObject
      {
	String documentId = _in.read_string();
	String objectId = _in.read_string();
	AtlasViewAdapter _result = null;
	try {

	   _result = mgr.getViewObject(documentId, objectId);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasview.AtlasViewAdapter");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 24:	//  AtlasCmdServer::getMACAddress
      {
	// The node id and segment id are two 64-bit values read in that order; swapping them in the
	// caller would go undetected because both are longs.
	long nodeId = _in.read_longlong();
	long segmentId = _in.read_longlong();
	String _result[] = null;
	try {

	   _result = mgr.getMACAddress(nodeId, segmentId);
	   // String arrays are written with sequence_of_stringHelper as a CORBA string sequence rather
	   // than through write_estruct.
	   sequence_of_stringHelper.write(_out, _result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 25:	//  AtlasCmdServer::getIPAddress
      {
	long nodeId = _in.read_longlong();
	String _result[] = null;
	try {

	   _result = mgr.getIPAddress(nodeId);
	   sequence_of_stringHelper.write(_out, _result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 26:	//  AtlasCmdServer::getIPXAddress
      {
	long nodeId = _in.read_longlong();
	String _result[] = null;
	try {

	   _result = mgr.getIPXAddress(nodeId);
	   sequence_of_stringHelper.write(_out, _result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 27:	//  AtlasCmdServer::getInternalIPXAddress
      {
	long nodeId = _in.read_longlong();
	String _result[] = null;
	try {

	   _result = mgr.getInternalIPXAddress(nodeId);
	   sequence_of_stringHelper.write(_out, _result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 28:	//  AtlasCmdServer::getNames
      {
	// getNames reads a whole ComputerAttributes struct first and then a node id, and returns the
	// same struct type, which is written with the same class name.
	ComputerAttributes computerAttribute = ( ComputerAttributes)_in.read_estruct("com.novell.managewise.maps.atlasdb.ComputerAttributes");
	long nodeId = _in.read_longlong();
	ComputerAttributes _result = null;
	try {

	   _result = mgr.getNames(computerAttribute, nodeId);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasdb.ComputerAttributes");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 29:	//  AtlasCmdServer::getObjectServices
      {
	long nodeId = _in.read_longlong();
	String _result[] = null;
	try {

	   _result = mgr.getObjectServices(nodeId);
	   sequence_of_stringHelper.write(_out, _result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 30:	//  AtlasCmdServer::getOperatingSystem
      {
	long nodeId = _in.read_longlong();
	String _result[] = null;
	try {

	   _result = mgr.getOperatingSystem(nodeId);
	   sequence_of_stringHelper.write(_out, _result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 31:	//  AtlasCmdServer::getSegmentsForNode
      {
	long nodeId = _in.read_longlong();
	// Both arguments of getSegmentsForNode are 64-bit and read in parameter order: node id first,
	// then attributes.
	long attributes = _in.read_longlong();
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getSegmentsForNode(nodeId, attributes);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 32:	//  AtlasCmdServer::getClientId
      {
	// getClientId takes no parameters, so nothing is read from _in before the call. Its string
	// result is written without a try because the operation declares no user exception.
	String _result = null;

	_result = mgr.getClientId();
	_out.write_string(_result);
      }
      return false;
      case 33:	//  AtlasCmdServer::getNodesForMACAddresses
      {
	long segmentId = _in.read_longlong();
	 // The segment id is read before the MAC address Vector, matching getNodesForMACAddresses'
	 // parameter order.
	 java.util.Vector macAddress = ( java.util.Vector )_in.read_estruct("java.util.Vector");
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getNodesForMACAddresses(segmentId, macAddress);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 34:	//  AtlasCmdServer::find
      {
	// Both int arguments use 32-bit read_long and are read before the search string: type, then
	// navigationControl.
	int type = _in.read_long();
	int navigationControl = _in.read_long();
	String searchName = _in.read_string();
	java.lang.Object _result[] = null;
	try {

	   _result = mgr.find(type, navigationControl, searchName);
	   // The Object array result goes through sequence_of_java_lang_ObjectHelper, the only case
	   // that uses that helper.
	   sequence_of_java_lang_ObjectHelper.write(_out, _result);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 35:	//  AtlasCmdServer::isRMONAgent
      {
	// This node id is read as a 32-bit value, unlike the 64-bit node ids in the other cases,
	// because isRMONAgent takes an int; the caller must write an int here.
	int nodeId = _in.read_long();
	boolean _result = false;

	_result = mgr.isRMONAgent(nodeId);
	_out.write_boolean(_result);
      }
      return false;
      case 36:	//  AtlasCmdServer::setSNMPAttributes
      {
	long nodeId = _in.read_longlong();
	SNMPAttributes snmpAttributes = ( SNMPAttributes)_in.read_estruct("com.novell.managewise.maps.atlasdb.SNMPAttributes");
	try {

	   // setSNMPAttributes returns void, so on success nothing is written to _out, and the reply
	   // body is empty with a false return.
	   mgr.setSNMPAttributes(nodeId, snmpAttributes);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 37:	//  AtlasCmdServer::getGlobalSNMPAttributes
      {
	SNMPAttributes _result = null;
	try {

	   _result = mgr.getGlobalSNMPAttributes();
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasdb.SNMPAttributes");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 38:	//  AtlasCmdServer::setGlobalSNMPParameters
      {
	// The whole SNMPAttributes struct is the only argument; as with setSNMPAttributes, a
	// successful call writes nothing to the reply.
	SNMPAttributes snmpAttributes = ( SNMPAttributes)_in.read_estruct("com.novell.managewise.maps.atlasdb.SNMPAttributes");
	try {

	   mgr.setGlobalSNMPParameters(snmpAttributes);
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 39:	//  AtlasCmdServer::getSwitchInformation
      {
	long nodeId = _in.read_longlong();
	 java.util.Vector _result = null;
	try {

	   _result = mgr.getSwitchInformation(nodeId);
	   _out.write_estruct(_result,"java.util.Vector");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 40:	//  AtlasCmdServer::getDataForAnchor
      {
	// The anchor id is a 64-bit value; the adapter returned for it uses the same encoding as the
	// other AtlasViewAdapter results.
	long anchorId = _in.read_longlong();
	AtlasViewAdapter _result = null;
	try {

	   _result = mgr.getDataForAnchor(anchorId);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasview.AtlasViewAdapter");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 41:	//  AtlasCmdServer::getRMONAttributes
      {
	long nodeId = _in.read_longlong();
	RMONAttributes _result = null;
	try {

	   _result = mgr.getRMONAttributes(nodeId);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasdb.RMONAttributes");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 42:	//  AtlasCmdServer::getDataForNDSName
      {
	String ndsName = _in.read_string();
	AtlasViewAdapter _result = null;
	try {

	   _result = mgr.getDataForNDSName(ndsName);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasview.AtlasViewAdapter");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 43:	//  AtlasCmdServer::getDataForLogicalElement
      {
	long elementId = _in.read_longlong();
	AtlasViewAdapter _result = null;
	try {

	   _result = mgr.getDataForLogicalElement(elementId);
	   _out.write_estruct(_result,"com.novell.managewise.maps.atlasview.AtlasViewAdapter");
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 44:	//  AtlasCmdServer::rebuildTopology
      {
	try {

	   // rebuildTopology reads no arguments and writes nothing on success; only a thrown
	   // AtlasRemoteUserException adds data to the reply.
	   mgr.rebuildTopology();
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      case 45:	//  AtlasCmdServer::stopRebuild
      {
	try {

	   // stopRebuild, like rebuildTopology, writes data to the reply only when an
	   // AtlasRemoteUserException is caught.
	   mgr.stopRebuild();
	} catch (com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException e) {
	   com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.write(_out, e);
	   return true;
	}
      }
      return false;
      // Method ids outside the table raise MARSHAL, so a request whose id was not produced from
      // _methods never reaches an implementation.
      default: throw new org.omg.CORBA.MARSHAL();
      }
   }

    /**
     * The abstract operations below are what subclasses implement; each throws clause lines up
     * with the catch blocks in its dispatch case, and operations without one are dispatched
     * without a try.
     */
    public abstract boolean movePages(Vector pages, String sourceDocument, String targetDocument);

    public abstract boolean movePage(String sourcePageId, String sourceDocument, String targetDocument);

    public abstract boolean serverSave(String name, Vector nodes, String key) throws AtlasRemoteUserException;

    public abstract boolean serverDelete(String psName, Vector nknodes, String userName, String key) throws AtlasRemoteUserException;

    public abstract boolean serverRename(long elementId, String psName, String nknodes) throws AtlasRemoteUserException;

    public abstract boolean serverMove(String name, String ppDocumentName, Vector childPages, String parentPageId);

    /**
     * getDocumentList is one of the two operations that may also throw RebuildInProgressException;
     * the dispatcher writes it with its own helper.
     */
    public abstract Vector getDocumentList() throws AtlasRemoteUserException, RebuildInProgressException;

    /**
     * getPageList shares the two-exception contract with getDocumentList, and its dispatch case
     * catches both types in the same way.
     */
    public abstract Vector getPageList(String sDocumentName, String documentId) throws AtlasRemoteUserException,
            RebuildInProgressException;

    public abstract Vector getAnchorList(String documentId, String sPageName) throws AtlasRemoteUserException;

    public abstract Vector getLinkRefList(String name);

    public abstract Vector getComputerList(String name, byte[] serviceFilter, String nds) throws AtlasRemoteUserException;

    public abstract Vector getObjectList(String documentId, String pageId) throws AtlasRemoteUserException;

    public abstract ComputerAttributes getComputerAttributes(String name) throws AtlasRemoteUserException;

    public abstract SegmentAttributes getSegmentAttributes(String name) throws AtlasRemoteUserException;

    public abstract SNMPAttributes getSNMPAttributes(String computerName) throws AtlasRemoteUserException;

    public abstract AtlasViewNode getNode(String ndsName, byte[] attribute, String key) throws AtlasRemoteUserException;

    public abstract Vector copy(String sType, String sourceNDSPath, Vector destinationNDSPath, String targetType);

    public abstract Vector getAtlasComputer(Vector computerList) throws AtlasRemoteUserException;

    public abstract AtlasViewAdapter create(String ndsName, int type, String objectDetails, String key) throws AtlasRemoteUserException;

    public abstract AtlasViewAdapter refresh(AtlasViewAdapter object, String key) throws AtlasRemoteUserException;

    public abstract AtlasViewWallpaper getWallPaper(String nds) throws AtlasRemoteUserException;

    public abstract Vector getCIMObjectIdString(Vector eventObjectPaths) throws AtlasRemoteUserException;

    public abstract Vector getRMONObjectIdString(String objectName) throws AtlasRemoteUserException;

    public abstract AtlasViewAdapter getViewObject(String documentId, String objectId) throws AtlasRemoteUserException;

    public abstract String[] getMACAddress(long nodeId, long segmentId) throws AtlasRemoteUserException;

    public abstract String[] getIPAddress(long nodeId) throws AtlasRemoteUserException;

    public abstract String[] getIPXAddress(long nodeId) throws AtlasRemoteUserException;

    public abstract String[] getInternalIPXAddress(long nodeId) throws AtlasRemoteUserException;

    public abstract ComputerAttributes getNames(ComputerAttributes computerAttribute, long nodeId) throws AtlasRemoteUserException;

    public abstract String[] getObjectServices(long nodeId) throws AtlasRemoteUserException;

    public abstract String[] getOperatingSystem(long nodeId) throws AtlasRemoteUserException;

    public abstract Vector getSegmentsForNode(long nodeId, long attributes) throws AtlasRemoteUserException;

    /**
     * getClientId takes no input and declares no exception, so its dispatch writes the returned
     * string directly.
     */
    public abstract String getClientId();

    public abstract Vector getNodesForMACAddresses(long segmentId, Vector macAddress) throws AtlasRemoteUserException;

    public abstract Object[] find(int type, int navigationControl, String searchName) throws AtlasRemoteUserException;

    /**
     * isRMONAgent takes an int node id, which is why its dispatch reads 32 bits where the other
     * node-id operations read 64.
     */
    public abstract boolean isRMONAgent(int nodeId);

    public abstract void setSNMPAttributes(long nodeId, SNMPAttributes snmpAttributes) throws AtlasRemoteUserException;

    public abstract SNMPAttributes getGlobalSNMPAttributes() throws AtlasRemoteUserException;

    public abstract void setGlobalSNMPParameters(SNMPAttributes snmpAttributes) throws AtlasRemoteUserException;

    public abstract Vector getSwitchInformation(long nodeId) throws AtlasRemoteUserException;

    public abstract AtlasViewAdapter getDataForAnchor(long anchorId) throws AtlasRemoteUserException;

    public abstract RMONAttributes getRMONAttributes(long nodeId) throws AtlasRemoteUserException;

    public abstract AtlasViewAdapter getDataForNDSName(String ndsName) throws AtlasRemoteUserException;

    public abstract AtlasViewAdapter getDataForLogicalElement(long elementId) throws AtlasRemoteUserException;

    /**
     * rebuildTopology returns nothing; callers learn of failure only through
     * AtlasRemoteUserException.
     */
    public abstract void rebuildTopology() throws AtlasRemoteUserException;

    /**
     * stopRebuild has the same void, single-exception contract as rebuildTopology, so both
     * dispatch cases have the same shape.
     */
    public abstract void stopRebuild() throws AtlasRemoteUserException;
}
