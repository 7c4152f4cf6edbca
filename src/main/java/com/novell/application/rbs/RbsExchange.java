package com.novell.application.rbs;

/**
 * Replaces the elements or prevents them from being propagated in an enumeration by calling entity.
 */
public abstract class RbsExchange {

    /**This method is called for every element in the enumeration and the 
     * element or its replacement is included in the enumeration if this method
     * returns a non-null value.
     * @param obj[in] object originally in the enumeration
     * @return object to be made part of the enumeration
     */
    public abstract Object exchange(Object obj) throws RbsException;

    /**This method is called for every element in the enumeration and the
     * element or its replacement is included in the enumeration if this method
     * returns true.
     * @param obj[in] object originally in the enumeration
     * @return <code>true</code> if the object is to be included in the
     *          enumeration<br> <code>false</code> otherwise.
     */
    public boolean preCheck(Object obj) {return true;}
 
    /**
     * This method is called for every element in the enumeration and the
     * element or its replacement is included in the enumeration if this method
     * returns true.
     * @param obj[in] object to be made part of the enumeration
     * @return <code>true</code> if the object is to be included in the
     *          enumeration<br> <code>false</code> otherwise.
     */
    public boolean postCheck(Object obj) {return true;}
}
