package com.novell.managewise.rbs;

import com.novell.application.rbs.DsSchema;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsStore;

/**
 * MwStore class: registers all the handler for attribute, relation, and class.
 * 
 */
public class MwStore extends RbsStore
{
	/**
	 * Init store- register attribute, relation, and class handlers.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	protected void initStore() throws RbsException
	{
		// The base store is initialised first; the handlers below are then registered on top of
		// it.
		super.initStore();
		setAttributeHandler(new MwAttribute());
		setRelationHandler(new MwRelation());

		// register class
		String package_name = MwOption.getMwPackage();
		// Handler class names are built from the configured package, so each handler is named by
		// string rather than referenced by type.
		String class_name = package_name + ".MwRoleInfo";
		addClassHandler("RBS:Role Information", class_name);
		class_name = package_name + ".MwScope";
		addClassHandler("MW:Scope", class_name);
		class_name = package_name + ".MwAccount";
		addClassHandler("MW:Account", class_name);
		class_name = package_name + ".MwService";
		Object service_handler = addClassHandler("MW:Service", class_name);
		class_name = package_name + ".MwTopology";
		// the topology handler is registered under the service handler
		addClassHandler(service_handler, class_name, "RBS:Type", "Topology Database");
		class_name = package_name + ".MwDomain";
		addClassHandler("MW:Domain", class_name);
		class_name = package_name + ".MwUser";
		addClassHandler(DsSchema.CLASS_USER, class_name);
		class_name = package_name + ".MwGroup";
		addClassHandler(DsSchema.CLASS_GROUP, class_name);
		class_name = package_name + ".MwOrganization";
		addClassHandler(DsSchema.CLASS_ORGANIZATION, class_name);
		class_name = package_name + ".MwOrganizationalUnit";
		addClassHandler(DsSchema.CLASS_ORGANIZATIONAL_UNIT, class_name);
		class_name = package_name + ".MwServer";
		// A single MwServer handler serves all three server classes.
		addClassHandler(DsSchema.CLASS_NCP_SERVER, class_name);
		addClassHandler(DsSchema.CLASS_NT_SERVER, class_name);
		addClassHandler(DsSchema.CLASS_SERVER, class_name);
	}
}
