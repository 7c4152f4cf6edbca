/*
 * Mutable holder for one package's description, read by PackagePanel through the getters and shown
 * in its list through toString, which returns the name.
 */
package com.novell.managewise.desktop.inventory.summary;

class PackageInfo{

    /**
     * Name starts null while every other field starts as an empty string, so toString returns null
     * until setName is called.
     */
    String name;
    String vendor = "";
    String version = "";
    String y2kWebSite = "";
    String y2kDate = "";
    String y2kStatus = "";
    String y2kversion = "";

    PackageInfo(){}
    /**
     * Parameters arrive as vendor, version, status, date, web site; name and y2kversion keep their
     * defaults.
     */
    PackageInfo(String vendor, String version, String y2kStatus, 
		String y2kDate, String y2kWebSite){
	this.vendor = vendor;
	this.version = version;
	this.y2kWebSite = y2kWebSite;
	this.y2kDate = y2kDate;
	this.y2kStatus = y2kStatus;
    }

    String getName(){
	return name;
    }

    String getVendor(){
	return vendor;
    }

    String getVersion(){
	return version;
    }

    String getY2KDate(){
	return y2kDate;
    }

    String getY2KStatus(){
	return y2kStatus;
    }

    String getY2KVersion(){
	return y2kversion;
    }

    String getY2KWebSite(){
	return y2kWebSite;
    }

    void setName(String name){
	this.name = name;
    }

    void setVendor(String vendor){
	this.vendor = vendor;
    }
    void setVersion(String version){
	this.version = version;
    }

    void setY2KDate(String y2kDate){
	this.y2kDate = y2kDate;
    }

    void setY2KStatus(String y2kStatus){
	this.y2kStatus = y2kStatus;
    }

    void setY2KVersion(String y2kversion){
	this.y2kversion = y2kversion;
    }

    void setY2KWebSite(String y2kWebSite){
	this.y2kWebSite = y2kWebSite;
    }

    public String toString(){
	return name;
    }
}
