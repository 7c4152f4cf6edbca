package com.novell.managewise.lsm.rmon2;

import java.util.Vector;

/**
 * This is a utility class for getting the layer ids.
 */ 
 
class TreeUtils implements Constants
{ 
    

    private static final String VSNAP_ID = "0.0.0.4";
   

    /**
     * The first number in protocolDirId is the octet count, and the numbers after it are split
     * into layers. Each entry is "cumulativeOctets." followed by the layer id, and each layer id
     * includes all the layers before it. For "8.0.0.0.1.0.0.8.0" the result is {"4.0.0.0.1",
     * "8.0.0.0.1.0.0.8.0"}. If the count can't be read it is -1, and the result is an empty array.
     */
    static String[] getLayerIdArray(String protocolDirId)
    {
        Vector segIds = new Vector();
        Vector segLenghts = new Vector();
        StringBuffer sb = new StringBuffer(protocolDirId);
        int[] pos = new int[1] ; 
        
        int noOfOctets = getNoOfOctets(sb,pos);
        
        int noOfOctetsInUse = 0;
        int requestedOctetsCount = 4; 
        int layerNo = 0;
        while (noOfOctetsInUse< noOfOctets) // Means we have found all the segs.
        {
            StringBuffer segId = new StringBuffer();
            int retOctetsCount;
            // getOctetString returns either the requested count or -1, so the <=0 test catches
            // only a non-digit, non-dot character. Running past the end of the string yields empty
            // numbers, not null.
            if ((retOctetsCount = getOctetString(sb,pos,segId,requestedOctetsCount)) <=0) 
                return null;
            noOfOctetsInUse += retOctetsCount;
            segLenghts.addElement(new StringBuffer(new Integer(noOfOctetsInUse).toString()).append(".").toString());
            // Need not worry about Nysis protocols - since the 
            //  protocol length will ever be 4 and atmost 8.
            // For VSNAP - if the initial protocol is of 4 bytes 
            //   the next layer will definitely be of 8 bytes.
            if (layerNo==0) // first layer.
            {
                segIds.addElement(segId.toString());
                layerNo ++;
                // If the one is VSNAP then we need identify the next layer
                //   on 8 bytes.
                if (((String)segIds.elementAt(layerNo-1)).equals(VSNAP_ID))
                    requestedOctetsCount = 8 ;
                continue;
            }
            requestedOctetsCount = 4 ;
            segIds.addElement(new StringBuffer(((String)segIds.elementAt(layerNo-1))) .append(".").append(segId.toString()).toString());
            layerNo ++;
            
        }
        String[] retVal = new String[segIds.size()];
         
        for (int i=0; i<retVal.length ; i++)
        {
            retVal[i] = new StringBuffer(((String) segLenghts.elementAt(i))).append((String)segIds.elementAt(i)).toString();
        }
        return retVal;
        
    }

    /**
     * Gets the protocol info Vector from the protocolDir info Vector.
     */
     static Vector getProtocolInfo(Vector protocolDirInfo) // Vector of DataObjecs
    {
        int size = protocolDirInfo.size();
        Vector retVal = new Vector(size);
        for (int i = 0; i < size ; i++)
        {
            ProtocolInfo p = getProtocolInfo((DataObject)protocolDirInfo.elementAt(i));
            if (p == null) // should not happen but if the snmp gives wrong value.
                return null;
            retVal.addElement(p);
        }
        return retVal;
    }
    
    /**
     * WARNING: Not really sure...idea of the use is if there are more than 8 octets.
     * Gets the ProtocolInfo from the DataObject.
     * Where prorocol Id is given as 8 byte (16 characers String) and protocolParameters
     * has the first byte pos where the parameters are from the origial protocolDirId.
     */
    static ProtocolInfo getProtocolInfo(DataObject dataObject)
    {
        int pos[] = new int[1];
        ProtocolInfo retVal = new ProtocolInfo();
        StringBuffer sb = new StringBuffer(dataObject.protocolDirId);
        int noOfOctets = getNoOfOctets(sb,pos);
        StringBuffer protId = new StringBuffer(new Integer(noOfOctets).toString());
        // just in case....it really fails i will report it. 
        StringBuffer sb1 = new StringBuffer(); 
        int count = noOfOctets;
        while (count>0)
        {
            sb1 = getNextNo(sb,pos);
            if (sb1 == null)
                return null; 
            count -- ;
            protId.append('.');
            protId.append(sb1);
        }
        retVal.protocolDirId = protId.toString();
        retVal.protocolName = dataObject.protocolName;
        retVal.extensibilityOn = dataObject.extensibilityOn ;
        // protocolParams is set only when characters are left after the counted numbers.
        if (pos[0] < dataObject.protocolDirId.length())
            retVal.protocolParams = dataObject.protocolDirId.substring(pos[0]);
        return (retVal);
    }
    
    /**
     * RMONTODO: Check this for VSNAP and NYSIS...For now loking for octet boundary
     * returns the next layer assuming we are looking for only the octet boundaries.
     */
     static int getNextLayer(int currentLayer)
    {
        switch(currentLayer)
        {
            case 0 : return 1;
            case 1 : return 2;
            case 2 : return 4;
            case 4 : return 8;
        }
        return 8;
    }

    /**
     * Skips one leading dot, then reads the count and moves pos past its trailing dot. Returns -1
     * on a non-digit character. sb must not be empty, because charAt(pos[0]) is read first.
     */
    private static int getNoOfOctets(StringBuffer sb, int[] pos)
    {
        StringBuffer word = new StringBuffer();
        if (sb.charAt(pos[0]) == '.')
            pos[0]++;
            
        word = getNextNo(sb,pos);
        if (word != null)
            return (new Integer(word.toString())).intValue();
        return -1;
    }
    
    /**
     * Appends octetCount numbers to segId, joined by dots with no trailing dot. Returns
     * octetCount, or -1 if a number can't be read.
     */
    private static int getOctetString(StringBuffer sb, int[] pos, StringBuffer segId, int octetCount)
    {
        StringBuffer nextWord;
        int retCount = 0;
        while(octetCount > 0)
        {
            nextWord = getNextNo(sb, pos);
            if (nextWord == null)
                return -1;
            segId.append(nextWord);
            retCount++;
            if (--octetCount > 0)
                segId.append('.');
        }
        return retCount;
    }
        
    /*
     * RMONTODO: Throw Exceptions instead of returning null.
     */ 
    private static StringBuffer getNextNo(StringBuffer sb, int pos[])
    {
        
        StringBuffer word = new StringBuffer();
        char ch;
        
        int index = pos[0] ;
        while (index<sb.length())
        {
            ch = sb.charAt(index++);
            if (ch>='0' && ch<='9')
                word.append(ch);
            else if (ch=='.') break; 
            else return (null);
        }
        pos[0] = index ;        
        return (word);
        
    }
   
}
