/*
 * Server-side dispatch for the Agent interface: each operation name maps to a numeric method id,
 * and for an incoming request the matching case reads the arguments from the input stream, calls
 * the abstract method a subclass such as AgentImpl implements, and writes either the result or a
 * Fail to the output stream. The table in _methods and the case numbers in the static _execute
 * must stay in step, and arguments must be read in the order the client stub _st_Agent writes
 * them.
 */
package com.valrovio.vbroker.ObjLocation;

public abstract class _AgentImplBase extends org.omg.CORBA.portable.Skeleton
	implements Agent
{
    protected Agent _wrapper;

    /**
     * Returns the servant itself; the instance _execute passes this as the target, so the static
     * dispatcher calls this object's own implementation.
     */
    public Agent _this() {
	return this;
    }

    protected _AgentImplBase(java.lang.String instanceName) {
        super(instanceName);
    }

    public _AgentImplBase() {
        super();
    }

    public String[] _ids() {
	return __ids;
    }

    /**
     * The single repository id here must match the one declared by the client stub _st_Agent.
     */
    private static String[] __ids = {
        "IDL:valrovio.com/ObjLocation/Agent:1.0"
    };

    /**
     * Each entry pairs an operation name with interface id 0 and a method id from 0 to 7; the
     * method id is the case number the static _execute switches on, so inserting or reordering an
     * entry requires renumbering those cases. The names must equal the strings the stub passes to
     * _request.
     */
    public org.omg.CORBA.portable.MethodPointer[] _methods() {
        return new org.omg.CORBA.portable.MethodPointer[] {
            new org.omg.CORBA.portable.MethodPointer("all_agent_locations", 0, 0),
            new org.omg.CORBA.portable.MethodPointer("all_repository_ids", 0, 1),
            new org.omg.CORBA.portable.MethodPointer("all_instances", 0, 2),
            new org.omg.CORBA.portable.MethodPointer("all_replica", 0, 3),
            new org.omg.CORBA.portable.MethodPointer("all_instances_descs", 0, 4),
            new org.omg.CORBA.portable.MethodPointer("all_replica_descs", 0, 5),
            new org.omg.CORBA.portable.MethodPointer("reg_trigger", 0, 6),
            new org.omg.CORBA.portable.MethodPointer("unreg_trigger", 0, 7)
        };
    }



    /**
     * Every entry in _methods uses interface id 0, so that is the only id dispatched; any other is
     * rejected with MARSHAL.
     */
    public boolean _execute(org.omg.CORBA.portable.MethodPointer method, org.omg.CORBA.portable.InputStream istream, org.omg.CORBA.portable.OutputStream ostream) {
        switch (method.interface_id) {
            case 0:
		return _execute(_this(),method.method_id,istream,ostream);
            default:
                throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**
     * The result helper runs only after the implementation returns, so when Fail is thrown nothing
     * of the result is in ostream before FailHelper writes the exception. Only Fail is caught; any
     * other exception, including one raised while reading arguments outside the try, propagates to
     * the caller.
     */
    public static boolean _execute(Agent obj, int method_id, org.omg.CORBA.portable.InputStream istream, org.omg.CORBA.portable.OutputStream ostream) {
        // returns true if a user exception was written instead of a result
        switch (method_id) {
        case 0:
            {
                String return_value[] = null;
                try {
                    return_value = obj.all_agent_locations();
                    //write the result
                    HostnameSeqHelper.write(ostream,return_value);
                } catch (Fail _ex) {
                    FailHelper.write(ostream,_ex);
                    return true;
                }
            }
            return false;
        case 1:
            {
                String return_value[] = null;
                try {
                    return_value = obj.all_repository_ids();
                    //write the result
                    RepositoryIdSeqHelper.write(ostream,return_value);
                } catch (Fail _ex) {
                    FailHelper.write(ostream,_ex);
                    return true;
                }
            }
            return false;
        case 2:
            {
                org.omg.CORBA.Object return_value[] = null;

                //unmarshall parameters 
                String rep_name = null;
                rep_name = istream.read_string();


                try {
                    return_value = obj.all_instances(rep_name);
                    //write the result
                    ObjSeqHelper.write(ostream,return_value);
                } catch (Fail _ex) {
                    FailHelper.write(ostream,_ex);
                    return true;
                }
            }
            return false;
        case 3:
            {
                org.omg.CORBA.Object return_value[] = null;

                //unmarshall parameters 
                String rep_name = null;
                // The repository id is read before the instance name, matching the order in which
                // _st_Agent.all_replica writes rep_id then inst; swapping these reads would
                // silently exchange the two values.
                rep_name = istream.read_string();
                String inst_name = null;
                inst_name = istream.read_string();


                try {
                    return_value =obj.all_replica(rep_name,inst_name);
                    //write the result
                    ObjSeqHelper.write(ostream,return_value);
                } catch (Fail _ex) {
                    FailHelper.write(ostream,_ex);
                    return true;
                }
            }
            return false;
        case 4:
            {
                Desc return_value[] = null;

                //unmarshall parameters 
                String rep_name = null;
                rep_name = istream.read_string();


                try {
                    return_value = obj.all_instances_descs(rep_name);
                    //write the result
                    DescSeqHelper.write(ostream,return_value);
                } catch (Fail _ex) {
                    FailHelper.write(ostream,_ex);
                    return true;
                }
            }
            return false;
        case 5:
            {
                Desc return_value[] = null;

                //unmarshall parameters 
                String rep_name = null;
                rep_name = istream.read_string();
                String inst_name = null;
                inst_name = istream.read_string();


                try {
                    return_value = obj.all_replica_descs(rep_name,inst_name);
                    //write the result
                    DescSeqHelper.write(ostream,return_value);
                } catch (Fail _ex) {
                    FailHelper.write(ostream,_ex);
                    return true;
                }
            }
            return false;
        case 6:
            {
                //unmarshall parameters 
                TriggerDesc desc = null;
                // The description is read before the handler, the order the stub's reg_trigger
                // writes them.
                desc = TriggerDescHelper.read(istream);
                TriggerHandler trigger = null;
                trigger = TriggerHandlerHelper.read(istream);

                try {
                    obj.reg_trigger(desc,trigger);
                } catch (Fail _ex) {
                    FailHelper.write(ostream,_ex);
                    return true;
                }
            }
            // Void operations write nothing on success; returning false still reports that no user
            // exception was produced.
            return false;
        case 7:
            {
                //unmarshall parameters 
                TriggerDesc desc = null;
                desc = TriggerDescHelper.read(istream);
                TriggerHandler trigger = null;
                trigger = TriggerHandlerHelper.read(istream);

                try {
                obj.unreg_trigger(desc,trigger);
                } catch (Fail _ex) {
                    FailHelper.write(ostream,_ex);
                    return true;
                }
            }
            return false;
        // A method id outside 0 to 7 has no entry in _methods and is rejected with MARSHAL.
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }





    /**
     * Operations a concrete servant must implement; each may throw Fail, the only user exception
     * the dispatcher turns into a reply.
     */
    public abstract String[]
        all_agent_locations()
        throws Fail;

    public abstract String[]
        all_repository_ids()
        throws Fail;

    public abstract org.omg.CORBA.Object[]
        all_instances(String rep_id)
        throws Fail;

    public abstract org.omg.CORBA.Object[]
        all_replica(String rep_id, String inst_name)
        throws Fail;

    public abstract Desc[]
        all_instances_descs(String rep_id)
        throws Fail;

    public abstract Desc[]
        all_replica_descs(String rep_id, String inst_name)
        throws Fail;

    public abstract void
        reg_trigger(TriggerDesc desc, TriggerHandler handler)
        throws Fail;

    public abstract void
        unreg_trigger(TriggerDesc desc, TriggerHandler handler)
        throws Fail;

}
