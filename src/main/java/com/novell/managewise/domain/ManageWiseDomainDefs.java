/*
 * String constants naming the ManageWise namespace, its root container type and domain type.
 */
package com.novell.managewise.domain;

public interface ManageWiseDomainDefs
{
    String NAMESPACE_NAME = "ManageWise Namespace";
    String DOMAINS_CONTAINER_TYPE_NAME = "Root";
    String DOMAIN_TYPE_NAME = "Domain";
}
