/*
 * Client-side proxy for the Agent interface: each operation opens a request named after the
 * operation, writes its arguments, sends it with _invoke and decodes either the result sequence or
 * a Fail from the reply. Every method runs the same loop, and a TRANSIENT system exception makes
 * it build and send a fresh request, with no limit on attempts. Operation names and argument order
 * must match the dispatch table and reads in _AgentImplBase.
 */
package com.valrovio.vbroker.ObjLocation;

public class _st_Agent extends org.omg.CORBA.portable.ObjectImpl
	implements Agent
{
    protected Agent _wrapper;

    public Agent _this() {
        return this;
    }

    public String[] _ids() {
	return __ids;
    }

    /**
     * Must match the repository id declared by _AgentImplBase.
     */
    private static String[] __ids = {
        "IDL:valrovio.com/ObjLocation/Agent:1.0"
    };

    /**
     * Takes no arguments, so the request carries only the operation name; the reply is a host-name
     * sequence decoded by HostnameSeqHelper, the same helper the skeleton uses to write it.
     */
    public String[] all_agent_locations()
        throws Fail
    {
        // The loop exits only by returning or throwing; after a TRANSIENT failure it starts over
        // with a new output stream, so each retry marshals its arguments again from scratch.
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("all_agent_locations", true);

            // A non-null _exid.value after _invoke is treated as the repository id of a user
            // exception carried by the reply; null means a normal reply.
            org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);

                if (_exid.value != null) {
                    // Fail is the only declared user exception, so its id is compared with
                    // FailHelper.id() and the body is decoded and rethrown; any other id cannot be
                    // decoded and becomes MARSHAL carrying that id.
                    if (_exid.value.equals(FailHelper.id())) {
                        throw FailHelper.read(_istream);
                    }
                    throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
                }

                String[] _result = null;
                _result = HostnameSeqHelper.read(_istream);

                return _result;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                // Only TRANSIENT is retried; Fail and all other exceptions leave the method at
                // once.
                continue;
            }
        }
    }

    public String[] all_repository_ids()
        throws Fail
    {
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("all_repository_ids", true);

            org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);

                if (_exid.value != null) {
                    if (_exid.value.equals(FailHelper.id())) {
                        throw FailHelper.read(_istream);
                    }
                    throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
                }

                String[] _result = null;
                _result = RepositoryIdSeqHelper.read(_istream);

                return _result;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }
    }

    public org.omg.CORBA.Object[] all_instances(String rep_id)
        throws Fail
    {
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("all_instances", true);
            // The repository id is the only argument; it is written with write_string because the
            // skeleton's case 2 reads it with read_string.
            _ostream.write_string(rep_id);

            org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);

                if (_exid.value != null) {
                    if (_exid.value.equals(FailHelper.id())) {
                        throw FailHelper.read(_istream);
                    }
                    throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
                }

                org.omg.CORBA.Object[] _result = null;
                _result = ObjSeqHelper.read(_istream);

                return _result;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }
    }

    public org.omg.CORBA.Object[] all_replica(String rep_id, String inst)
        throws Fail
    {
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("all_replica", true);
            // rep_id goes before inst, the order in which the skeleton's case 3 reads them;
            // all_replica_descs keeps the same order for case 5.
            _ostream.write_string(rep_id);
            _ostream.write_string(inst);

            org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);

                if (_exid.value != null) {
                    if (_exid.value.equals(FailHelper.id())) {
                        throw FailHelper.read(_istream);
                    }
                    throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
                }

                org.omg.CORBA.Object[] _result = null;
                _result = ObjSeqHelper.read(_istream);

                return _result;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }
    }

    public Desc[] all_instances_descs(String rep_id)
        throws Fail
    {
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("all_instances_descs", true);
            _ostream.write_string(rep_id);

            org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);

                if (_exid.value != null) {
                    if (_exid.value.equals(FailHelper.id())) {
                        throw FailHelper.read(_istream);
                    }
                    throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
                }

                Desc[] _result = null;
                // Desc results are decoded with DescSeqHelper, mirroring DescSeqHelper.write in
                // the skeleton's cases 4 and 5.
                _result = DescSeqHelper.read(_istream);

                return _result;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }
    }

    public Desc[] all_replica_descs(String rep_id, String inst)
        throws Fail
    {
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("all_replica_descs", true);
            _ostream.write_string(rep_id);
            _ostream.write_string(inst);

            org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);

                if (_exid.value != null) {
                    if (_exid.value.equals(FailHelper.id())) {
                        throw FailHelper.read(_istream);
                    }
                    throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
                }

                Desc[] _result = null;
                _result = DescSeqHelper.read(_istream);

                return _result;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }
    }

    public void reg_trigger(TriggerDesc desc, TriggerHandler handler)
        throws Fail
    {
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("reg_trigger", true);
            // The trigger description is written before its handler, matching the read order in
            // the skeleton's case 6.
            TriggerDescHelper.write(_ostream, desc);
            TriggerHandlerHelper.write(_ostream, handler);

            org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);

                if (_exid.value != null) {
                    if (_exid.value.equals(FailHelper.id())) {
                        throw FailHelper.read(_istream);
                    }
                    throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
                }

                // reg_trigger has no result to decode; a normal reply only confirms completion.
                return;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }
    }

    public void unreg_trigger(TriggerDesc desc, TriggerHandler handler)
        throws Fail
    {
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("unreg_trigger", true);
            // As in reg_trigger, the handler follows the description, matching the skeleton's case
            // 7.
            TriggerDescHelper.write(_ostream, desc);
            TriggerHandlerHelper.write(_ostream, handler);

            org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);

                if (_exid.value != null) {
                    if (_exid.value.equals(FailHelper.id())) {
                        throw FailHelper.read(_istream);
                    }
                    throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
                }

                return;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }
    }

}
