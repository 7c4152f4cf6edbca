package com.novell.managewise.domain;

//---------------------------------------------------------------------------
public class MwDomainDefs
{
    /**
     * This LOCAL_DOMAIN_URL is the static URL that will represent the self domain.
     */
    public static final String LOCAL_DOMAIN_URL = "mw://localdomain";

    /**
     *   IP address used to indicate the local host.
     */
    public static final String LOCAL_IP_ADDRESS = "127.0.0.1";
}
