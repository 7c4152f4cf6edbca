package com.novell.application.rbs;

/**
 * This class handles the relationship between a User and his
 * assigned roles and a relationship between a Role and all
 * the objects in it, including member, content and scope.
 * <p>
 * An instance of this class is bound to a single User and maps out
 * the User's assigned Roles and the objects in those Roles.
 * <p>
 * The results are kept in a cache per class name and per reference
 * object unless the cache is disabled.
 */
public class RbsRelation
{
    // Match the object class name with the type of RBS objects. 
    public static final String CLASS_MEMBER = "[ M E M B E R ]";
    public static final String CLASS_SCOPE = "[ S C O P E ]";
    public static final String CLASS_ASSIGNED_ROLE = "[ R O L E ]";
    public static final String CLASS_CONTENT = "[ C O N T E N T ]";
    public static final String CLASS_TASK = "[ T A S K ]";

    /**
     * Keyed by the reference object's distinguished name. Each value is a further table from class
     * name to the cached RbsVector for that pair.
     */
    protected RbsHashtable m_Reference = new RbsHashtable(); 
    /**
     * Keyed by class name. Holds the objects listed for the bound user by list(String).
     */
    protected RbsHashtable m_Content = new RbsHashtable();
    protected RbsMember m_User = null;
    /**
     * Built once by listTasksByModule() and kept while non-null. Disabling the cache does not
     * rebuild it.
     */
    protected RbsHashtable m_Task;
    /**
     * When true, both list methods recompute on every call and store nothing. Entries cached
     * earlier are kept, not cleared.
     */
    protected boolean m_CacheDisabled = false;
    /**
     * The finder thread fills the cache of its relation in the background.
     */
    static class Finder extends Thread
    {
        private RbsRelation owner;
        protected int m_Interval;
        protected boolean done;
        private RbsSemaphore m_Relation_Keeper;
        private int m_Scheduled;
        
        /**
         * Internal method. Overrides the same method from Thread class to
         * start this background thread.
         */
        public void start()
        {
            // Guards against Thread.start() throwing IllegalThreadStateException when find() is
            // called while this thread is running or after it has finished its pass.
            if (getState() == Thread.State.NEW) super.start();
        }

        /** 
         * Internal method. Overrides the same method from Thread class to
         * run this background thread. We run the thread only once a
         * find has been scheduled.
         */
        public void run()
        {
            // Sleeps in steps of m_Interval until find() schedules a pass. An interrupt is only
            // traced and does not end the wait.
            while (m_Scheduled == 0) 
            {
                try
                {
                    Thread.sleep(m_Interval);
                }
                catch (InterruptedException e)
                {
                    RbsTrace.trace(e);
                }
            }

            try
            {
                // Each class is loaded through owner.list(String), so the results land in the
                // owner's cache. A class that fails is traced, and the remaining classes are
                // skipped.
                String[] classes = owner.list_c();
                for (int ii=0; ii<classes.length; ii++)
                {
                    String className = classes[ii];
                    owner.list(className);
                }
            }
            catch (RbsException e)
            {
                RbsTrace.trace(e);
            }

            // Only the first finished pass moves the state from 0 to 1 and releases the caller
            // blocked in find(). Later passes leave the state at 1 and produce nothing.
            if (owner.getState() == 0)
            {
                owner.setState(1);
                m_Relation_Keeper.produce();
            }

            // The pass ends here, and run() returns after this single pass.
            m_Scheduled = 0;
        }

        /**
         * The call to this method schedules the finder thread and starts
         * it if it is not running. A caller will be blocked while the
         * state is not initialized; it will be waken up after the thread
         * updates the state to initialized.
         */

        public void find()
        {
            // The count must rise before start(). A freshly started thread then finds m_Scheduled
            // > 0 and skips the 60000 ms sleep loop.
            m_Scheduled++;
            start();
            if (owner.getState() == 0)
            {
                // Blocks until run() calls produce() after its first pass, so on return the cache
                // holds the classes from list_c().
                m_Relation_Keeper.consume();
            }
        }

        /**
         * Constructs a thread to search user-job mapping.
         */
        Finder(RbsRelation relation)
        {
            super();
            owner = relation;
            owner = relation;
            // 60 * 1000 = 60000 ms, the length of one sleep step while nothing is scheduled.
            m_Interval = 60*1000;   // Wake up every 60 seconds 
            done = false;
            m_Relation_Keeper = new RbsSemaphore(0, 1);
        }
    }

    private Finder m_Finder;
    private int m_State;

    /**
     * Internal method. Creates an instance of this class and bind
     * it to a User object. The instance belongs to the User once
     * created.
     */
    protected RbsRelation newInstance(RbsMember who) throws RbsException
    {
        // Uses the runtime class, so a subclass gets an instance of its own type. That type needs
        // a no-argument constructor reachable by reflection; any reflection failure is rethrown as
        // RbsException.
        Class cls = this.getClass();
        RbsRelation instance;
        try
        {
            instance = (RbsRelation)cls.getDeclaredConstructor().newInstance();
            instance.setCurrentUser(who);
            // State 0 means the finder has not yet completed a pass for this instance.
            instance.setState(0);
            return instance;
        }
        catch (Exception e)
        {
            throw new RbsException(e);
        }
    }
    ////////////////////////////////////////////////////////////////////

    /**
     * Internal constructor for an RbsRelation object. The 
     * <code>newInstance()</code> mehtod is used to carefully
     * construct this object.
     */
    protected RbsRelation()
    {
        // The finder is created lazily, on the first call to find().
        setFinder(null);
        setState(0);
    }

    protected RbsMember getCurrentUser()
    {
        return m_User;
    }

    /**
     * Sets the user whose relations this object maps.
     *
     * @param user an RBS user object
     */
    protected void setCurrentUser(RbsMember user)
    {
        m_User = user;
    }
     
    /**
     * This method returns an enumerator containing RBS objects
     * of the given RBS management class, taken from the cache
     * unless the cache is disabled. An empty enumerator is returned
     * if the objects cannot be listed.
     * 
     * @param objName an RBS management class name
     */
    public synchronized RbsEnumeration list(String objName)
    {
        // A failed or empty listing is stored as an empty vector. While the cache is enabled, it
        // is not retried.
        RbsVector retval = (RbsVector)m_Content.get(objName);
        if (retval == null || m_CacheDisabled)
        {
            retval = new RbsVector();
            try
            {
                // list_s() may call back into list(...) on this object. That works because Java
                // monitors are reentrant.
                RbsEnumeration enumer = list_s(objName);
                if (enumer != null)
                {
                    while(enumer.hasMore())
                    {
                        retval.addElement(enumer.next());
                    }
                }
                else
                {
                    RbsTrace.trace("Unable to list objects of "+objName);
                }
            }
            catch (RbsException e)
            {
                RbsTrace.trace(e);
            }
        }
        if (retval != null && !m_CacheDisabled)
        {
            m_Content.put(objName, retval);
        }
        return(retval.getAll());
    }

    /**
     * Retrieves the objects of an RBS management class for the
     * current user without using the cache. Returns
     * <code>null</code> if there is no user or the class name
     * is unknown.
     * 
     * @param objName an object class name
     */
    protected RbsEnumeration list_s(String objName) throws RbsException
    {
        if (m_User == null)
        {
            return null;
        }
            
        // The string names are compared case-insensitively, as are the CLASS_* constants.
        if (objName.equalsIgnoreCase("RBS:Role Information"))
        {
            // The user's role information objects are the root that the "RBS:Role" and scope
            // listings build on.
            return(m_User.listRoleInfo(3));
        }
        else if (objName.equalsIgnoreCase("RBS:Role"))
        {
            RbsVector retval = new RbsVector();
            // Goes through the cache, so role information is read at most once while the cache is
            // enabled.
            RbsEnumeration enumer = list("RBS:Role Information");
            while (enumer.hasMore())
            {
                RbsRoleInfo info = (RbsRoleInfo)enumer.next();
                try
                {
                    RbsEnumeration enumer2 = info.getAssignedRoles(
                            RbsRoleInfo.ROLE_TYPE_DEFAULT_ROLES);
                    retval.addElement(enumer2);
                }
                catch (RbsException e)
                {
                    // A role information object whose roles cannot be read is skipped, and the
                    // others still count.
                    RbsTrace.trace(e);
                }
            }
            return(retval.getAll());
        }
        else if (objName.equalsIgnoreCase("RBS:External Scope"))
        {
            RbsVector result = new RbsVector();
            RbsEnumeration scopes = list(CLASS_SCOPE);
            RbsObject scope;

            while (scopes.hasMore())
            {
                scope = (RbsObject)scopes.next();
                // Keeps only RbsScope instances from the user's scopes. contains() drops repeats
                // by equals().
                if (!(scope instanceof RbsScope))
                    continue;
                if (!result.contains(scope))
                {
                    result.addElement(scope);
                }
            }
            return(result.getAll());
        }
        else if (objName.equalsIgnoreCase(CLASS_SCOPE))
        {
            RbsVector result = new RbsVector();
            RbsEnumeration info = list("RBS:Role Information");

            RbsEnumeration roles = list("RBS:Role");
            RbsRole roleObj;
            while (roles.hasMore())
            {
                roleObj = (RbsRole)roles.next();
                RbsObject who = null;

                /**
                 * Find out the members, their ordering, and where
                 * this user is involved in it.
                 */
                
                RbsEnumeration members;
                try
                {
                    members = roleObj.getMembers();
                }
                catch (RbsException e)
                {
                    RbsTrace.trace(e);
                    continue;
                }

                // Each member is compared against every role information object of the user. A
                // match picks the scope at the member's own index in the role's "RBS:Trustee Of"
                // values.
                while (members.hasMore())
                {
                    who = (RbsObject)members.next();
                    while (info.hasMore())
                    {
                        if (who.equals((RbsRoleInfo)info.next()))
                        {
                            int index_RT = who.getIndex_RT();
                            RbsObject scope = null;
                            try
                            {  
                                scope = roleObj.getScope(index_RT);
                            }
                            catch (RbsException e)
                            {
                                RbsTrace.trace(e);
                                // Skips only this match. The scan of the remaining role
                                // information objects goes on.
                                continue;
                            }

                            if (!result.contains(scope)) result.addElement(scope);
                        }
                    }
                    // Rewinds the shared enumeration so the next member is compared against all
                    // entries again.
                    info.reset();
                }
            }
            return(result.getAll());
        }
        else if (objName.equalsIgnoreCase(CLASS_TASK))
        {
            RbsVector result = new RbsVector();
            RbsEnumeration roles = list("RBS:Role");
            RbsRole roleObj;

            /**
             * Collect all the tasks from each roles and return.
             * The same task may exist in multiple roles.
             */

            while (roles.hasMore())
            {
                roleObj = (RbsRole)roles.next();
                // Gets the role's tasks through list(String, RbsObject), so the per-role results
                // are cached under the role's distinguished name.
                RbsEnumeration enumer = list(CLASS_TASK, roleObj);
                while (enumer.hasMore())
                {
                    RbsObject obj = (RbsObject)enumer.next();
                    RbsEnumeration tasks = null;
                    if (obj instanceof RbsJob)
                    {
                        tasks = ((RbsJob)obj).getContents();
                    }
                    else if (obj instanceof RbsModule)
                    {
                        tasks = ((RbsModule)obj).listTasks();
                    }
                    else if (obj instanceof RbsTask)
                    {
                        tasks = obj.listMyself();
                    }

                    if (tasks != null) result.addElement(tasks);
                }
            }
            return(result.getAll());
        }

        /**
         * Return null because there is no operation defined here.
         */

        return(null);
    }

    /**
     * This method returns an enumerator containing the RBS objects
     * of the given class that are related to a reference object,
     * for example the members, contents, scopes or tasks of a role,
     * or the assigned roles of a user. The results are cached per
     * reference object unless the cache is disabled. An empty
     * enumerator is returned if the objects cannot be listed.
     * 
     * @param objName an RBS management class name
     * @param refer a reference object used to specify all the 
     *        related objects in a specific relation
     */
    public synchronized RbsEnumeration list(String objName, RbsObject refer)
    {
        RbsVector retval = null;
        String refer_DN = null;
        try
        {
            // If the distinguished name cannot be read, an empty enumerator is returned and
            // nothing is cached.
            refer_DN = refer.getDistinguishedName();
        }
        catch (RbsException e)
        {
            RbsTrace.trace(e);
            return(RbsUtility.newEmptyEnumerator());
        }
        RbsHashtable table = (RbsHashtable)m_Reference.get(refer_DN);
        if (table == null)
        {
            table = new RbsHashtable();
            // The per-reference table is created even when the cache is disabled. It stays empty
            // in that case.
            m_Reference.put(refer_DN, table);
        }
        retval = (RbsVector)table.get(objName);
        if (retval == null || m_CacheDisabled)
        {
            retval = new RbsVector();
            try
            {
                RbsEnumeration enumer = list_r(objName, refer);
                if (enumer != null)
                {
                    while (enumer.hasMore())
                    {
                        retval.addElement(enumer.next());
                    }
                }
                else
                {
                    RbsTrace.trace("Unable to list objects of "+objName+" from "+refer.getDirClass());
                }
            }
            catch (RbsException e)
            {
                RbsTrace.trace(e);
            }
        }
        if (retval != null && !m_CacheDisabled)
        {
            table.put(objName, retval);
        }
        return(retval.getAll());
    }

    /**
     * A method to return objects related to an reference 
     * object. In other words, records are returned only if
     * they are related to a reference object.
     */
    protected RbsEnumeration list_r(String objName, RbsObject refer) 
    throws RbsException
    {
        if (m_User == null)
        {
            return null;
        }

        RbsEnumeration enumer = null;
        String cls = refer.getDirClass();

        /**
         * Walk up the class hierarchy of the reference object
         * until a class with a known mapping is found.
         */

        String attrName = null;
        RbsExchange exchanger = null;
        boolean typed = false;
        // Only a class with exactly one superclass is climbed. With none or several, the walk
        // stops and null is returned. A known class with no branch for objName also climbs on to
        // its superclass.
        do
        {
            if (cls.equalsIgnoreCase("RBS:Role Information") 
            ||  cls.equalsIgnoreCase(DsSchema.CLASS_USER)
            ||  cls.equalsIgnoreCase(DsSchema.CLASS_ORGANIZATION)
            ||  cls.equalsIgnoreCase(DsSchema.CLASS_ORGANIZATIONAL_UNIT)
            ||  cls.equalsIgnoreCase(DsSchema.CLASS_GROUP))
            {
                if (objName.equalsIgnoreCase(CLASS_ASSIGNED_ROLE))
                {
                    attrName = "RBS:Assigned Roles";
                    exchanger = refer.getTn2ObjExchanger();
                    typed = true;
                }
            }
            else if (cls.equalsIgnoreCase("RBS:Role"))
            {
                if (objName.equalsIgnoreCase(CLASS_MEMBER))
                {
                    attrName = "RBS:Member";
                    exchanger = refer.getTn2ObjExchanger();
                    typed = true;
                }
                else if (objName.equalsIgnoreCase(CLASS_CONTENT))
                {
                    attrName = "RBS:Content";
                    exchanger = refer.getTn2ObjExchanger();
                    typed = true;
                }
                else if (objName.equalsIgnoreCase(CLASS_SCOPE))
                {
                    RbsVector result = new RbsVector();
                    // Scopes of one role for the bound user. Each member equal to m_User selects
                    // the scope at that member's index; repeats are dropped.
                    RbsEnumeration members = list(CLASS_MEMBER, refer);
                    RbsObject who;
                    while (members.hasMore())
                    {
                        who = (RbsObject)members.next();
                        if (who.equals(m_User))
                        {
                            int index_RT = who.getIndex_RT();
                            RbsObject scope = null;
                            try
                            {
                                scope = ((RbsRole)refer).getScope(index_RT);
                            }
                            catch (RbsException e)
                            {
                                RbsTrace.trace(e);
                                continue;
                            }

                            if (!result.contains(scope)) result.addElement(scope);
                        }
                    }
                    return(result.getAll());
                }
                else if (objName.equalsIgnoreCase(CLASS_TASK))
                {
                    RbsVector result = new RbsVector();
                    // A job contributes its contents, a module its tasks, and a task itself. Other
                    // content types add nothing.
                    enumer = list(CLASS_CONTENT, refer);
                    while (enumer.hasMore())
                    {
                        RbsObject obj = (RbsObject)enumer.next();
                        RbsEnumeration tasks = null;
                        if (obj instanceof RbsJob)
                        {
                            tasks = ((RbsJob)obj).getContents();
                        }
                        else if (obj instanceof RbsModule)
                        {
                            tasks = ((RbsModule)obj).listTasks();
                        }
                        else if (obj instanceof RbsTask)
                        {
                            tasks = obj.listMyself();
                        }
                        if (tasks != null) result.addElement(tasks);
                    }
                    return(result.getAll());
                }
            }

            if (attrName == null)
            {
                String[] supers = refer.getSuperClasses(cls);
                if (supers.length != 1)
                {
                    break;
                } 
                else
                {
                    cls = supers[0];
                }
            }
        } while (attrName == null);

        if (attrName == null)
        {
            return(null);
        }

        return(list_r(refer, attrName, exchanger, typed));
    }

    /**
     * The <code>list_c()</code> method returns the RBS management
     * class names that the finder thread loads through the
     * <code>list(String)</code> method.
     */
    protected String[] list_c() throws RbsException
    {
        // Ordered so each class is listed after the classes it reads from the cache: roles need
        // role information, and scopes need both.
        return(new String[] {
            "RBS:Role Information", "RBS:Role", CLASS_SCOPE
        });
    }
    
    /**
     * Reads the values of a multi-valued attribute of the
     * reference object. An empty enumerator is returned if
     * the attribute cannot be read.
     * 
     * @param refer the reference object
     * @param attrName the attribute name
     * @param exchanger the exchanger converting the values
     * @param typed whether the values are typed names
     */

    protected RbsEnumeration list_r(RbsObject refer, String attrName,
                                    RbsExchange exchanger, boolean typed)
    throws RbsException
    {
        try
        {
            return(refer.getMVAttrValues(attrName,
                                                exchanger, typed));
        }
        catch (RbsException e)
        {
            RbsTrace.trace(e);
            // A read failure becomes an empty enumerator. list(String, RbsObject) then caches it
            // like any other result.
            return(RbsUtility.newEmptyEnumerator());
        }
    }

    protected RbsEnumeration listTasks() throws RbsException
    {
        return(list(CLASS_TASK));
    }

    protected RbsEnumeration listTasks(RbsRole role) throws RbsException
    {
        return(list(CLASS_TASK, role));
    }

    /**
     * Maps a module's typeless common name to a table of its task common names, with each name
     * stored as its own value. Two tasks with the same common name in one module collapse into one
     * entry.
     */
    protected RbsHashtable listTasksByModule() throws RbsException
    {
        if (m_Task == null)
        {
            RbsEnumeration tasks = listTasks();
            RbsHashtable modules = new RbsHashtable();
            while (tasks.hasMore())
            {
                RbsTask task = (RbsTask)tasks.next();
                RbsObject content = task.getContext();
                String task_CN = task.getTypelessCommonName();
                String content_CN = content.getTypelessCommonName();

                RbsHashtable moduleTasks = (RbsHashtable)modules.get(content_CN);
                if (moduleTasks == null)
                {
                    moduleTasks = new RbsHashtable();
                    modules.put(content_CN, moduleTasks);
                }
                moduleTasks.put(task_CN, task_CN);
            }
            m_Task = modules;
        }
        return(m_Task);
    }

    protected RbsEnumeration listScopes(RbsRole role) throws RbsException
    {
        return(list(CLASS_SCOPE, role));
    }

    protected RbsEnumeration listScopes() throws RbsException
    {
        return(list(CLASS_SCOPE));
    }

    ////////////////////////////////////////////////////////////////

    /**
     * Enables or disables the cache.
     *
     * @return whether the cache was disabled before this call
     */
    public boolean enableCache(boolean newValue)
    {
        boolean oldValue = m_CacheDisabled;
        // true enables the cache, false disables it. Re-enabling serves entries stored before the
        // cache was disabled.
        m_CacheDisabled = !newValue;
        return(oldValue);
    }

    protected int getState()
    {
        return(m_State);
    }

    protected void setState(int m_State_Value)
    {
        m_State = m_State_Value;
    }

    protected Finder getFinder()
    {
        return m_Finder;
    }

    protected void setFinder(Finder m_Finder)
    {
        this.m_Finder = m_Finder;
    }

    protected void find()
    {
        // One finder per relation, created on first use.
        if (m_Finder == null) m_Finder = new Finder(this);
        m_Finder.find();
    }
}
