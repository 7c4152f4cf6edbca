package com.novell.application.rbs;

/**
 * This class keeps the rights parser classes registered per
 * rights type.
 */
public class RbsRights
{
    /**
     * Maps a rights type to the parser Class registered for it. A new registration for the same
     * type replaces the old one.
     */
    private RbsHashtable m_Parser = new RbsHashtable();

    /**
     * Sets the rights parser class for a given rights type.
     * <p>
     * The class must be RbsRtRights or a subclass of it and
     * must have a public default constructor. To unregister
     * a type, the class name can be null.
     */

    protected void setRightsParser(String type, String className)
    throws RbsException
    {
        if (className == null)
        {
            m_Parser.remove(type);
            return;
        }

        Class newParser = null;
        try
        {
            // The class must be loadable by name. Otherwise the ClassNotFoundException is rethrown
            // as RbsException.
            newParser = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new RbsException(e);
        }
    
        // The check compares class names, not Class objects. The expected name is the RBS package
        // plus ".RbsRtRights".
        String superClassName = String.valueOf(RbsOption.getRbsPackage()).
                        concat(".RbsRtRights");
        if (!superClassName.equals(
                newParser.getName()))
        {
            Class superClass = newParser;
            // Walks up the superclass chain. Reaching null means the class does not extend the
            // rights class.
            do
            {
                superClass = superClass.getSuperclass();
            } while (superClass != null && 
                !superClassName.equals(superClass.getName()));

            if (superClass == null)
            {
                throw new RbsException("Internal error - Unable to "+
                    "handle class "+newParser.getName());
            }
        }

        try
        {
            // getConstructor() finds only a public no-argument constructor.
            newParser.getConstructor();
        }
        catch (NoSuchMethodException e)
        {
            throw new RbsException("Unable to find the default public "+
                "constructor for class "+className);
        }
        catch (SecurityException e)
        {
            throw new RbsException("Unable to find the default public "+
                "constructor in class "+className+" that class "+
                getClass().getName()+" can see.");
        }

        m_Parser.put(type, newParser);
    }
}
