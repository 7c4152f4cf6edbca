// Stand-in for the commercial SNMP API (package Snmp2): a variable's value, held as an snmp4j
// Variable. Type is the ASN.1 tag it is sent with; a caller may change it (tag 1 sends an
// integer as BOOLEAN).
package Snmp2;

import java.io.IOException;
import java.io.OutputStream;

import org.snmp4j.asn1.BER;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

public abstract class SnmpVar
{
    public byte Type;
    Variable var;

    SnmpVar(Variable var)
    {
        this.var = var;
        Type = (byte)var.getSyntax();
    }

    /** Integer, Long, String or null, after the kind of value. */
    public Object toValue()
    {
        if (var instanceof Integer32)
            return Integer.valueOf(((Integer32)var).getValue());
        if (var instanceof UnsignedInteger32)
            return Long.valueOf(((UnsignedInteger32)var).getValue());
        if (var instanceof Counter64)
            return Long.valueOf(((Counter64)var).getValue());
        if (var instanceof Null)
            return null;
        if (var instanceof OctetString)
            return new String(((OctetString)var).getValue());
        return var.toString();
    }

    public byte[] toBytes()
    {
        if (var instanceof OctetString)
            return ((OctetString)var).getValue();
        if (var instanceof IpAddress)
            return ((IpAddress)var).getInetAddress().getAddress();
        return var.toString().getBytes();
    }

    public String toTagString()
    {
        return var.getSyntaxString() + ": " + var;
    }

    public String toString()
    {
        return var.toString();
    }

    /** The value to send, with the tag in Type. */
    Variable toVariable()
    {
        if (Type == 1 && var instanceof Integer32)
        {
            return new Integer32(((Integer32)var).getValue())
            {
                public int getSyntax()
                {
                    return 1;
                }
                public void encodeBER(OutputStream out) throws IOException
                {
                    BER.encodeInteger(out, (byte)1, getValue());
                }
                public Object clone()
                {
                    return this;
                }
            };
        }
        return var;
    }

    /** The value of a received variable binding. */
    static SnmpVar fromVariable(Variable v)
    {
        switch (v.getSyntax())
        {
        case BER.INTEGER:
            return new SnmpInt(((Integer32)v).getValue());
        case BER.OCTETSTRING:
            return new SnmpString(((OctetString)v).getValue());
        case BER.OID:
            return new SnmpOID(((org.snmp4j.smi.OID)v).getValue());
        case BER.IPADDRESS:
            return new SnmpIpAddress(((IpAddress)v).getInetAddress().getAddress());
        case BER.COUNTER32:
            return new SnmpCounter(((UnsignedInteger32)v).getValue());
        case BER.GAUGE32:
            return new SnmpGauge(((UnsignedInteger32)v).getValue());
        case BER.TIMETICKS:
            return new SnmpTimeticks(((UnsignedInteger32)v).getValue());
        case BER.OPAQUE:
            return new SnmpOpaque(((OctetString)v).getValue());
        default:
            return new SnmpNull(v);
        }
    }
}
