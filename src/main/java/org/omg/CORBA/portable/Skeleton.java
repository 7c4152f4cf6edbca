package org.omg.CORBA.portable;

/** Abstract base for server side skeletons, which dispatch
 *  invocations through {@link MethodPointer}s.
 *  @see MethodPointer
 */

public abstract class Skeleton extends ObjectImpl
{
    /** An internally stored name for the object.
     *  This string is returned by the
     *  {@link #_object_name()}
     *  method.
     */
    private transient String __object_name;

    /** Default constructor for Skeleton, which leaves the
     *  object name unset.
     */
    protected Skeleton() { }

    /** Constructor for Skeleton with an initial object name.
     *  @param objectName the object name.
     */
    protected Skeleton(String objectName)
    {
        // The field is transient, so the name does not survive Java serialization, and a
        // deserialized skeleton returns null from _object_name(), just as one built with the
        // default constructor does. A null argument is stored unchanged without any check.
        __object_name = objectName;
    }

    /** Returns the locally cached object name.
     *  @return The object name, or <code>null</code> if none was given.
     */
    public String _object_name() { return __object_name; }

    /** Returns the methods this skeleton can execute.
     *  @return An array of the supported methods.
     */
    public abstract MethodPointer[] _methods();

    /** Executes the method given by the pointer.
     *
     *  @param locator a pointer to the operation to execute.
     *  @param wrapper a stream to read the arguments from.
     *  @param ostream a stream to write the result to.
     */
    public abstract boolean _execute(MethodPointer locator, InputStream wrapper, OutputStream ostream);

    /** Determines if the API uses wide characters.
     *  @return <code>false</code> by default.
     */
    public boolean _usesWChar() { return false; }
}
