package com.novell.managewise.lsm.tracecapture.filtersetup;

import java.io.Serializable;

// This class bundles three length variable octet strings. data, data_mask
// and data_not_mask

public class FilterDataInfo implements Serializable {

	// Offset into the packet at which data the data should be compared.
	int data_offset;

	// Binary data
	byte[] data;

	// Indicates which bits in the data to be compared (1=compare, 0=ignore)
	byte[] data_mask;

	// Indicates which bits in the data to be different (1=else, 0=same)
	byte[] data_not_mask;

}
