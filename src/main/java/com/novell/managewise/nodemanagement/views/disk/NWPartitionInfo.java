/*
 * Holds one partition's ids, device and controller numbers, name, index, type, size, area values
 * and fault tolerance as a plain serializable record.
 */
package com.novell.managewise.nodemanagement.views.disk;

import java.io.Serializable;

class NWPartitionInfo implements Serializable {
    Long logicalId;
    Integer physicalId;
    int deviceIndex;
    int controllerNumber;
    String name;
    int partitionIndex;
    String type;
    Integer size;
    Integer redirectionArea;
    Integer redirectedArea;
    Integer reservedArea;
    String faultTolerance;
}
