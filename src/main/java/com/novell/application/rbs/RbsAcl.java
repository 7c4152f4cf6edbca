package com.novell.application.rbs;

/**
 * RbsAcl is just a light weight class to store ACL data
 *
 */
public class RbsAcl {

    protected String m_ProtectedAttrName;
    protected String m_SubjectName;
    protected int m_Privileges;

    /**
     * @param protectedAttrName the Protected Attribute Name
     * @param subjectName the Subject name
     * @param privileges the Privileges associated with this ACL object
     */
     public RbsAcl(String protectedAttrName,
    		  	   String subjectName,
    		  	   int privileges) {
         this.m_ProtectedAttrName = protectedAttrName;
         this.m_SubjectName = subjectName;
         this.m_Privileges = privileges;
     }


     /**
      *
      * @return the Protected attr name
      */
     public String getProtectedAttributeName() {
    	 return m_ProtectedAttrName;
     }
     

     /**
      *
      * @return the Subject name
      */
     public String getSubjectName() {
    	 return m_SubjectName;
     }
     

     /**
      *
      *
      * @return the Privileges bitwise OR'ed
      */
     public int getPrivileges() {
    	 return m_Privileges;
     }
     
     
     /**
      * Two ACLS are considered the same if the protected attr and subject
      * name are the same.
      */
     public boolean equals(Object obj) {
         // is the object an ACL?
         if(!(obj instanceof RbsAcl)) { return false; }

         String protA = ((RbsAcl)obj).getProtectedAttributeName();
         String subA = ((RbsAcl)obj).getSubjectName();
         ((RbsAcl)obj).getPrivileges();

         // Names are compared ignoring case, and privileges are not compared, so two ACLs that
         // differ only in rights are equal. A null name on the other object throws
         // NullPointerException, while a null name here just yields false.
         if ((protA.equalsIgnoreCase(this.getProtectedAttributeName()))
                 && (subA.equalsIgnoreCase(this.getSubjectName()))) {
            return true;
         } else {
            return false;
         }
     }




     /**
      * Hash code consistent with equals: built from the protected attr and
      * subject name, ignoring case.
      */
     public int hashCode() {
         return 31 * ciHash(m_ProtectedAttrName) + ciHash(m_SubjectName);
     }

     private static int ciHash(String s) {
         if (s == null) { return 0; }
         int h = 0;
         for (int i = 0; i < s.length(); i++) {
             h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
         }
         return h;
     }

     public String toString() {
         // For Description, Group and privileges 6 this gives "Description,Group,6".
         return m_ProtectedAttrName + "," + m_SubjectName + "," + m_Privileges;
     }
}
