package com.novell.application.rbs;

import java.lang.reflect.InvocationTargetException;

class RbsClass {

    // Class handler
    class Handler {

        /**
         * A chain of handlers linked through m_Second; the last matching stage wins over
         * m_Default.
         */
        Class  m_Default;  // Handler is a class
        Handler m_Second;  // Optional second handler determined by value of attribute
        String m_Attribute; // Attribute to inspect if second handler present
        String m_Value;     // If attribute equals this Value use second handler

        Handler(Class handler) {
            m_Default = handler; 
            m_Second = null;
            m_Attribute = null;
            m_Value = null;
        }

        Handler(Class handler, String name, String value) {
            m_Default = handler; 
            m_Second = null;
            m_Attribute = name;
            m_Value = value;
        }
    }

    // Startup class link manager
    protected static RbsClass _class;

    // Class handler for unknown RBS classes
    protected static Class _default_handler;  

    // Context handler
    protected static Class _default_context_handler;

    // Leaf handler
    protected static Class _default_leaf_handler;


    static {
        // All registrations share one try, so the first one that fails skips every later one. The
        // failure is only traced.
        try {
            _class = new RbsClass();

            _class.addClassHandler("RBS:Role Information",          "com.novell.application.rbs.RbsRoleInfo");
            _class.addClassHandler("RBS:Module",                    "com.novell.application.rbs.RbsModule");
            _class.addClassHandler("RBS:Task",                      "com.novell.application.rbs.RbsTask");
            // Job objects get their own handler only when job support is enabled; otherwise the
            // type falls to the default handlers.
            if ( RbsOption.isJobSupported() ) {
            _class.addClassHandler("RBS:Job",                       "com.novell.application.rbs.RbsJob");
            }
            _class.addClassHandler("RBS:Role",                      "com.novell.application.rbs.RbsRole"); 
            _class.addClassHandler(DsSchema.CLASS_USER,             "com.novell.application.rbs.RbsUser");
            _class.addClassHandler(DsSchema.CLASS_GROUP,            "com.novell.application.rbs.RbsGroup");
            _class.addClassHandler(DsSchema.CLASS_ORGANIZATION,     "com.novell.application.rbs.RbsOrganization");
            _class.addClassHandler(DsSchema.CLASS_ORGANIZATIONAL_UNIT, "com.novell.application.rbs.RbsOrganizationalUnit");

            _class.addClassHandler("[ N O N D S  O B J E C T ]", "com.novell.application.rbs.RbsNonDsObject");
            _class.addClassHandler("[ N O N D S  O B J E C T ]", "com.novell.application.rbs.RbsNonDsObject");

        } catch (RbsException e) {
            // This should never happen
            RbsTrace.trace(e);
        }


        // Loaded in a separate try so that a failed registration above does not leave the fallback
        // handlers null.
        try {
            _default_handler = Class.forName("com.novell.application.rbs.RbsUnknown");
            _default_context_handler = Class.forName("com.novell.application.rbs.RbsContext");
            _default_leaf_handler = Class.forName("com.novell.application.rbs.RbsLeaf");
        } catch (ClassNotFoundException e) {
            // This should never happen
            RbsTrace.trace(e);
        }
    }

    private RbsHashtable m_Handler;

    protected RbsClass() {
        m_Handler = new RbsHashtable();
    }

    protected RbsHashtable getHandlerTable() {
        return m_Handler;
    }

    protected Object addClassHandler(String name, String handler) throws RbsException {

        Class def = checkClassHandler(handler);

        // Class handler is valid, create and save result
        Handler result = new Handler(def);

        // Registering a name again replaces the earlier handler, together with any second stage
        // attached to it.
        getHandlerTable().put(name, result);

        return result;
    }

    private Class checkClassHandler(String handler) throws RbsException {
        Class result = null;

        try { 
            result =  Class.forName(handler);
        } catch (ClassNotFoundException e) {
            throw new RbsException(e);
        }

        // Make certain handler is base on RbsObject 
        String baseClass = RbsOption.getRbsPackage() + ".RbsObject";
        
        // The class must be RbsObject itself or derive from it. The check compares class names, so
        // the package comes from RbsOption.
        if (!handler.equals(baseClass)) {
            Class test = result;
            
            do {
                test = test.getSuperclass();
            } while( (test != null)  && !baseClass.equals(test.getName()) );
            
            if (test == null) {
                throw new RbsException("Internal error - Unable to handle class " + result.getName());
            }
        }

        try {
            // getConstructor finds only public constructors, so a handler needs a public
            // no-argument constructor.
            result.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new RbsException("Unable to find the default public constructor for class " + handler);
        } catch (SecurityException s) {
            throw new RbsException("Unable to find the default public constructor in class " + handler + " that class " +  getClass().getName() +" can see.");
        }

        return result;
    }

    protected Object addClassHandler(Object defaultHandler, String handler, String name, String value) throws RbsException {

        if (!(defaultHandler instanceof Handler)) {
            throw new RbsException("Unable to handle default handler[" + defaultHandler.getClass().getName() + "]");
        }

        Class def = checkClassHandler(handler);

        // Class handler is valid, create and save result
        Handler result = new Handler(def, name, value);

        Handler list = (Handler) defaultHandler;

        // Attaching again to the same default handler replaces the second stage it held before.
        list.m_Second = result;

        return result;
    }

    protected void removeClassHandler(Object handler) throws RbsException {

        // Always throws; handlers cannot be removed once registered.
        throw new RbsException("Not implemented");
    }

    protected RbsObject createObject(RbsStore store, RbsProxy parent, String type) throws RbsException {

        Handler handler = null;

        // type may be null on DS Create !RBS objects

        if (type != null && type.length() != 0) {
            handler = (Handler) getHandlerTable().get(type);
        }

        // Types unknown to this table are resolved through the shared _class table. On _class
        // itself the lookup falls through to the defaults.
        if (handler == null && this != _class) {

            // If we have no handler go to class list
            return _class.createObject(store, parent, type);
        }

        // If handler is second stage go back to handler and check
        

        Class target = null;

        if (handler != null) {
            target = handler.m_Default;

            while (handler.m_Second != null) {
                handler = handler.m_Second;

                // Load type object of this define class

                RbsObject definingType = createObject(store, parent, handler.m_Default);

                // Inspect the defining type object value
                try {
                    RbsAttribute attribute = definingType.get(handler.m_Attribute);
                    if (attribute.size() != 0) {
                        // A matching value selects this stage. A later match overrides an earlier
                        // one.
                        if (handler.m_Value.equals(attribute.get())) {
                            // This is the one
                            target = handler.m_Default;
                        }
                    }
                } catch (RbsException e) {
                    // A failed attribute read keeps the target chosen so far.
                    RbsTrace.trace(e);
                }
            }
        }


        if (target != null){
            // Optimization that does not load additional class information
            return createObject(store, parent, target);
        }


        // At this point we do not know anything additional about the type.
        // Create a default handler chosen by whether the parent can be a context.

        target = _default_handler;

        // canBeContext picks the fallback: -1 unknown, 0 leaf, 1 context. Any other value keeps
        // the unknown handler.
        switch (parent.canBeContext()) {
        case -1:
          target = _default_handler;
          break;
        case 0:
          target = _default_leaf_handler;
          break;
        case 1:
          target = _default_context_handler;
          break;
        }

        RbsObject child = createObject(store, parent, target);

        // We can create type information if there is only one super type
        // (this should always be the case on the top DS level).

        String[] superClass = child.getSuperClasses(type);

        // Exactly one super class is resolved again by that class name. Zero or several keep the
        // generic object.
        if (superClass.length == 1) {
            child = createObject(store, parent, superClass[0]);
        }

        return child;
    }

    private RbsObject createObject(RbsStore store, RbsProxy parent, Class target) throws RbsException  {

        RbsObject result = null;

        try {
            // The store and proxy are set before initObject, so initObject can rely on both. The
            // parent may be null.
            result = (RbsObject) target.getDeclaredConstructor().newInstance();
            result.setObjectStore(store);
            result.setProxy(parent);
            result.initObject();

        } catch (NoSuchMethodException e) {
            throw new RbsException(e);
        } catch (InstantiationException i) {
            throw new RbsException(i);
        } catch (IllegalAccessException f) {
            throw new RbsException(f);
        } catch (InvocationTargetException g) {
            throw new RbsException(g);
        }

        return result;
    }

    /**
     * Looks up only the default handler; second stages are never evaluated here.
     */
    protected RbsObject createObject(RbsStore store, String type) throws RbsException {

        Handler handler = (Handler) getHandlerTable().get(type);

        if (handler == null && this != _class) {

            // If we have no handler go to class list
            return _class.createObject(store, type);
        }

        Class target = null;

        if (handler != null) {
            target = handler.m_Default;
        }

        if (target == null) {
            target = _default_handler;
        }

        // Load type object of this define class

        return createObject(store, type, target);
    } 


    /**
     * The second stage is chosen by comparing attribute and type directly, with no object loaded.
     * Both must be non-null when a stage is present.
     */
    protected RbsObject createObject(RbsStore store, String value, String attribute, String type) throws RbsException {

        Handler handler = (Handler) getHandlerTable().get(value);

        if (handler == null && this != _class) {

            // If we have no handler go to class list
            return _class.createObject(store, value, attribute, type);
        }

        // If handler is second stage go back to handler and check
        Class target = null;

        if (handler != null) {
            target = handler.m_Default;

            while (handler.m_Second != null) {
                handler = handler.m_Second;

                if (attribute.equals(handler.m_Attribute)) {
                    if (type.equals(handler.m_Value)) {
                        target = handler.m_Default;
                    }
                }
            }
        }

        if (target == null) {
            target = _default_handler;
        }

        // Load type object of this define class

        return createObject(store, value, target);
    }

    private RbsObject createObject(RbsStore store, String type, Class target) throws RbsException {

        RbsObject result = null;

        result = createObject(store, (RbsProxy) null, target);
        // The directory class is set after initObject has run.
        result.setDirClass(type);

        return result;
    }

}
