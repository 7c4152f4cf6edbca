/*
 * Keeps the MIB compiler's symbol table, which maps each symbol name to one or more SDEntry
 * records that differ by owning module, and resolves types when a module is finished. SDInsert,
 * SDInsertModule and SDImport create or reuse entries and set their scope bits and attributes.
 * SDGet finds an exact symbol and module pair. All of them go through put and get, which store
 * same-named entries under keys padded with double-quote characters. SDFlush is run per module: it
 * links textual conventions, turns the first still-undefined symbol into a MIBCLinkException, and
 * clears each entry's local scope bit.
 */
package com.novell.managewise.mib.compiler;

import com.novell.managewise.mib.db.MIBDBTreeNode;
import com.novell.managewise.mib.db.MIBDataObject;
import com.novell.managewise.mib.db.MIBTypeName;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/***
 * This class implements a symbol table with some additional operation for 
 * use with the SNMP mib compiler. 
 */
class MIBSymbolTable implements UtilsConsts, SDConsts, StdMIBType 
{

	SDEntry GetCurrentModule()
	{
		return( currentModule);
	}

	/**
	 * Returns the module just stored, so a caller can set it and use it in one expression.
	 */
	SDEntry SetCurrentModule(SDEntry currentModule)
	{
		this.currentModule = currentModule;
		return( this.currentModule);
	}

	/**
	 * The handler is given each link error through errMsg before the matching exception is thrown.
	 */
	MIBSymbolTable( MIBCErrorHandler e) throws IOException
	{
		this.error=e;
	}
	
	/**
	 * Keys are symbol names, padded with one more trailing double quote for each further entry of
	 * the same name (see put).
	 */
	private Hashtable symbolTable =  new Hashtable();

	private SDEntry currentModule;
	
	MIBCErrorHandler error;


	/***
	 * Insert an entry in the symbol table
	 */
 	SDEntry SDInsert(String symbol, SDEntry module)
	{
		SDEntry    target;
		SDEntry[]	targets;
		boolean    found = false;

		target = null;
		targets = get( symbol);
		// Reuses the first same-named entry that is already in scope (inScope above zero) or that
		// belongs to the given module, and sets its local scope bit.
		for( int i=0; i< targets.length; i++)
			{	
		        target = targets[i];
		        if (target.symbol.equals(symbol) && 
					(target.inScope > 0 ||
					 target.module.symbol.equals(module.symbol)))
				{
					found = true;
					/* Symbol already in table */
					target.inScope = (byte)(target.inScope | SDSCOPE_LOCAL);
					break;
				}
			}

		// A new entry starts in local scope. With a null module, as SDInsertModule passes, it is
		// UNREFERENCED; otherwise it is UNDEFINED until its definition is recorded.
		if (!found)
		{
			/* Symbol not found; insert it */
			target = new SDEntry();
			target.module	       = module;
			target.inScope	   	   = SDSCOPE_LOCAL;
			target.attributes      = (module == null ? SDATTRIB_UNREFERENCED : SDATTRIB_UNDEFINED);
			target.def.mem         = null;
			target.symbol          = symbol;
			// put keeps any existing entries of this name and stores the new one under a padded
			// key.
			put( symbol, target);
		}
		return target;
	}

	/**
	 * Matches the symbol and its module's name exactly and ignores scope; returns null when no
	 * such pair exists, including when get yields an empty array.
	 */
	SDEntry SDGet( String symbol, String modName)
	{
		SDEntry    target;
		boolean	  found = false;
		SDEntry[]  targets;


		target = null;

		targets = get( symbol);
		for( int i=0; i< targets.length; i++)
			{
				target = targets[i];
				if (target.symbol.equals( symbol) &&
					target.module.symbol.equals( modName))
					{
						found = true;
						break;
					}
			}

		return (found ? target : null);
	}

	/**
	 * Module names are inserted with a null owning module and gain the global scope bit; the
	 * MODULE attribute replaces the current attribute only when isModule is true.
	 */
	SDEntry SDInsertModule(String symbol, boolean isModule)
	{
		SDEntry target = null;

		target = SDInsert(symbol, null);
		if (target != null)
		{
			target.inScope = (byte)(target.inScope | SDSCOPE_GLOBAL);
			if (isModule)
				target.attributes = SDATTRIB_MODULE;
		}
		return target;
	}

	/**
	 * Looks for the symbol inside the given module first, ignoring scope, so an import binds to
	 * that module's entry; only if none exists does SDInsert run, which may reuse an in-scope
	 * entry.
	 */
	SDEntry SDImport( String symbol, SDEntry module)
	{
		SDEntry    target = null;
		SDEntry[]  targets;
		boolean    found = false;

		targets = get( symbol);
		for( int i=0; i< targets.length; i++)
			{
				target = targets[i];
				if (target.symbol.equals( symbol) &&
					target.module.symbol.equals( module.symbol))
					{
						found = true;
						break;
					}
			}

		if (!found)
			target = SDInsert( symbol, module);
			
		if (target != null)
		{
			/*
			 * Symbol imported to current module; add it to the scope table 
			 * for the current module
			 */
			target.inScope = (byte)(target.inScope | SDSCOPE_LOCAL);
			// When the entry is owned by the given module, that module's entry moves from
			// UNREFERENCED to UNDEFINED, so SDFlush(null) reports it if it is never defined.
			if (target.module.symbol.equals( module.symbol))
				if (module  != null)
					if (module.attributes == SDATTRIB_UNREFERENCED)
						module.attributes = SDATTRIB_UNDEFINED;
		}
		return target;
	}

	/* 
	 * Goes through the mib module data associated with this module and links
	 * any undefined textual conventions that are used by TEXTUAL-CONVENTION macros. 
	 */
	void linkTextualConventions(SDEntry module) throws MIBCLinkException
	{
		SDEntry    target = null;
		Enumeration targetEnum = symbolTable.elements();
		while (targetEnum.hasMoreElements())
		{	
            target = (SDEntry)targetEnum.nextElement();
            // Entries are compared to the module by reference; of those, only object identifiers
            // whose tree node still has snmpType 0 need linking.
            if (module == target.module)
			{
				if (target.attributes == SDATTRIB_OBJID) 
				{
                    MIBDBTreeNode node = (MIBDBTreeNode)(target.def.mem);
                    if (node.snmpType == 0) 
					{
                        MIBTypeName typeName = null;

						MIBDataObject obj;
						Enumeration nodeObjEnum = node.data.elements();
						// The node's type name is the first MIBTypeName in its data; a node
						// without one is reported as IDERR_UNDEFINED2.
						while (nodeObjEnum.hasMoreElements())
						{	
							obj = (MIBDataObject)nodeObjEnum.nextElement();
							if( obj instanceof MIBTypeName)
                            {
								typeName=(MIBTypeName)obj;
                                break;
                            }
						}
                        if (typeName == null) 
						{
							error.errMsg( new MIBCLinkException("IDERR_UNDEFINED2", target.symbol));
							throw new MIBCLinkException("IDERR_UNDEFINED2", target.symbol);
                        }

                        // SDInsert finds the type name in this module's scope or creates an
                        // UNDEFINED placeholder for it, so a type neither defined nor imported
                        // fails the next check.
                        SDEntry typeNameEntry = SDInsert(typeName.m_typeName, target.module);

                        if (typeNameEntry.attributes == SDATTRIB_UNDEFINED) 
						{
							error.errMsg( new MIBCLinkException("IDERR_UNDEFINED5", typeNameEntry.symbol));
							System.out.println(typeName.m_typeName+" "+target.module+" "+typeNameEntry);
							throw new MIBCLinkException("IDERR_UNDEFINED5", target.symbol);
                        }
                        // Copies the type code of the MIBType recorded for the type name onto the
                        // node.
                        node.snmpType = ((MIBType)(typeNameEntry.def.mem)).type;
                    }
                }
            }
        }
	}

	/***
	 * Go through the mib module data associated with this module and 
	 * check for uninitialized MIBType's, MIBType's with
	 * types that are still undefined, and MIBDBTreeNodes with types that are still
	 * undefined.
	 */
	boolean SDFlush(SDEntry module) throws IOException, MIBCLinkException
	{
		boolean    clean = false;
		MIBType     mibType = null;
		SDEntry    target = null;
		MIBTypeList flushList = null;


		// Textual conventions are linked first, so their nodes are typed before the
		// undefined-symbol checks below.
		linkTextualConventions(module);
		// Hashtable order is unspecified, so when several symbols are undefined, which one is
		// reported can vary.
		Enumeration targetEnum = symbolTable.elements();
		while (targetEnum.hasMoreElements())
		{	
            target = (SDEntry)targetEnum.nextElement();
            if (module == target.module)
			{
				if (target.attributes == SDATTRIB_REFERENCED_AS_INDEX)
				{
					/* 
					 * Leftover forward reference; reset it so it is reported as undefined.  
					 */
					target.attributes = SDATTRIB_UNDEFINED;
					target.def.mem = null;
				}	
				// An entry still UNDEFINED stops the flush: IDERR_UNDEFINED1 for symbols of a
				// module, IDERR_UNDEFINED4 for entries without one, such as module names.
				if (target.attributes == SDATTRIB_UNDEFINED)
				{	
					/* The symbol is undefined */
					if (module != null)
					{
						error.errMsg( new MIBCLinkException("IDERR_UNDEFINED1", target.symbol));
						throw new MIBCLinkException("IDERR_UNDEFINED1", target.symbol);
					}
					else
					{
						error.errMsg( new MIBCLinkException("IDERR_UNDEFINED4", target.symbol));
						throw new MIBCLinkException("IDERR_UNDEFINED4", target.symbol);
					}
				}
				else if (target.attributes == SDATTRIB_TYPE)
				{	
					// A TYPE entry with code 0 whose MIBType names its own module was never
					// resolved and is reported as IDERR_UNDEFINED3; types naming another module
					// pass.
					mibType = (MIBType) target.def.mem;
					if (mibType != null &&
						mibType.type == 0 &&
						mibType.moduleName.equals(target.module.symbol))
					{		
						/* The symbol is undefined */
						error.errMsg( new MIBCLinkException("IDERR_UNDEFINED3", target.symbol));
						throw new MIBCLinkException("IDERR_UNDEFINED3", target.symbol);
					}	
				}
			}
            // With a null module, each untyped object identifier in the table, whatever its
            // module, is resolved through getTextualType.
            if (module == null) 
			{
                if (target.attributes == SDATTRIB_OBJID) 
				{
                    MIBDBTreeNode node = (MIBDBTreeNode)(target.def.mem);
                    if (node.snmpType == 0) 
					{
                        MIBTypeName typeName = null;
						MIBDataObject obj;
						Enumeration nodeObjEnum = node.data.elements();
						while (nodeObjEnum.hasMoreElements())
						{	
							obj = (MIBDataObject)nodeObjEnum.nextElement();
							if( obj instanceof MIBTypeName)
                            {
								typeName=(MIBTypeName)obj;
                                break;
                            }
						}
                        if (typeName == null) 
						{
							error.errMsg( new MIBCLinkException("IDERR_UNDEFINED2", target.symbol));
							throw new MIBCLinkException("IDERR_UNDEFINED2", target.symbol);
                        }

                        // Looks the type up by the exact module recorded on the MIBTypeName and
                        // creates no placeholder; a missing or UNDEFINED entry is
                        // IDERR_UNDEFINED5.
                        SDEntry typeNameEntry = SDGet(typeName.m_typeName, typeName.moduleName);

                        if (typeNameEntry == null || typeNameEntry.attributes == SDATTRIB_UNDEFINED) 
						{
							error.errMsg( new MIBCLinkException("IDERR_UNDEFINED5", typeName.m_typeName));
							throw new MIBCLinkException("IDERR_UNDEFINED5", target.symbol);
                        }

                        MIBTextualType textualType = getTextualType(typeNameEntry);

                        // A chain ending in code 0 is reported by the unresolved name, with a hint
                        // giving its module.
                        if (textualType.textualType == 0) 
						{
							error.errMsg( new MIBCLinkException("IDERR_UNDEFINED5", textualType.name));
							error.giveHint( "IDERR_UNDEFINED4_HINT", textualType.moduleName);
							throw new MIBCLinkException("IDERR_UNDEFINED5", target.symbol);
                        }
                        node.snmpType = textualType.textualType;
                    }
                }
            }
			// Clears the local scope bit on each entry visited, whatever its module, so symbols
			// leave the finished module's scope while a global bit stays.
			target.inScope = (byte)(target.inScope & ~SDSCOPE_LOCAL);
		}

		/* Reset doneFlush flag */
		for (; flushList != null; flushList = flushList.next) 
		{
			mibType = flushList.mibType;
			mibType.flags = (byte)(mibType.flags & ~0x10);
		}
		return(clean);
	}

    /**
     * Follows alias chains until a nonzero type code is found. A type-0 value naming its own
     * entry, or naming an alias missing from the table, ends the chain with code 0 and that name
     * and module, so the caller can report it.
     */
    private MIBTextualType getTextualType(SDEntry definedTypeNameEntry) 
	{
		MIBTextualType textualType = new MIBTextualType();
		MIBType typeValue = (MIBType)(definedTypeNameEntry.def.mem);

        if (typeValue.type == 0) 
		{
            if (typeValue.name.equals(definedTypeNameEntry.symbol)) 
			{
                textualType.textualType = typeValue.type;
                textualType.name = typeValue.name;
                textualType.moduleName = typeValue.moduleName;
            } 
			else 
			{
                // Example: entry A holds type 0 named B in module M, and B's entry in M holds type
                // 2; the recursion returns 2 with B's name and module.
                SDEntry aliasEntry = SDGet(typeValue.name, typeValue.moduleName);
                if (aliasEntry == null)
                {
                    textualType.textualType = 0;
                    textualType.name = typeValue.name;
                    textualType.moduleName = typeValue.moduleName;
                }
                else
                    textualType = getTextualType(aliasEntry);
			} 
		} 
		else 
		{
			textualType.textualType = typeValue.type;
			textualType.name = typeValue.name;
			textualType.moduleName = typeValue.moduleName;
		}     
		return textualType;
    }

	/**
	 * Finds the first free key by appending double quotes: inserting ifIndex three times stores
	 * entries under ifIndex, ifIndex" and ifIndex"", so none is overwritten.
	 */
	void put( String symbol, SDEntry entry)
	{
		String sym = symbol;
		boolean unique = true;

		while( unique)
			{
				unique = symbolTable.containsKey( sym);
				if( unique)
					{
						sym += "\"";
					}
			}
		

		symbolTable.put( sym, entry);
	}

	/**
	 * Counts the consecutive padded keys present, then fetches them, unpadded first. With the
	 * three keys above, i reaches 3. An absent symbol yields an empty array, not null.
	 */
	SDEntry[] get( String symbol)
	{
		String sym = symbol;
		boolean unique = true;

		int i = 0;

		while( unique)
			{
				unique = symbolTable.containsKey( sym);
				if( unique)
					{
						i++;
						sym += "\"";
					}
			}
		
		SDEntry[] entrys = new SDEntry[i];
		sym = symbol;
		for( int j=0; j< i; j++)
			{
				entrys[j] = (SDEntry)symbolTable.get( sym);
				sym += "\"";
			}

		return entrys;
	}
}
