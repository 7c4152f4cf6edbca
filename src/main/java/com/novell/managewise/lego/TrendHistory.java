package com.novell.managewise.lego;

/**
 * Sample buffer indexed by sample number: slot i holds sample m_firstSampleIndex + i. Slots with
 * no data hold m_sampleInvalidValue.
 */
public class TrendHistory {

	//Members
	int [] m_history;
	//Max number of samples to store in history.
	int m_maxSamples;
	//Number representing data read failure.
	int m_sampleInvalidValue = -1;
	int m_firstSampleIndex;
	int m_lastSampleIndex;
	private boolean m_dataContinous = true;  //Were all previous samples collected without error.
	private int m_gapStartIndex;
	private int m_gapEndIndex;

	public TrendHistory() {
	}

	public TrendHistory(int maxSamples, int sampleInvalidValue) {
		m_maxSamples = maxSamples;
		m_sampleInvalidValue = sampleInvalidValue;
	}

	public synchronized void setHistory(int sampleIndex, int[] data) {
		// A maximum of 0 turns off storing.
		if (m_maxSamples == 0) {
			return;
		}

		if (m_history == null) {
			// The first block sets the base index and must fit within m_maxSamples slots.
			m_history = createArray(m_maxSamples);
			m_firstSampleIndex = sampleIndex;
			m_lastSampleIndex = sampleIndex + data.length - 1;
			System.arraycopy(data, 0, m_history, 0, data.length);
			return;
		}

		if (sampleIndex < m_firstSampleIndex) {
			//we are below the first index
			//Start by creating a new list
			int[] newHistory = createArray(Math.max(m_firstSampleIndex - sampleIndex+m_history.length, data.length) + 100);
			System.arraycopy(m_history, 0, newHistory, m_firstSampleIndex - sampleIndex, m_history.length);
			System.arraycopy(data, 0, newHistory, 0, data.length);
			m_firstSampleIndex = sampleIndex;
			m_lastSampleIndex = Math.max(m_lastSampleIndex, sampleIndex+ data.length-1);
			// Prepending leaves a possible hole, so the history is marked as not continuous.
			m_dataContinous = false;
			m_history = newHistory;
			return;
		}

		int index = sampleIndex - m_firstSampleIndex;

		//Grow the buffer if the new data does not fit
		if( (index + data.length ) >  m_history.length ){
			// Grows to exactly the needed length; slots past the old data start out invalid.
			int[] newHistory = createArray(index+data.length);

			System.arraycopy(m_history, 0, newHistory, 0, m_history.length);
			m_history = newHistory;
		}

		System.arraycopy(data, 0, m_history, index, data.length);
		m_lastSampleIndex = Math.max(m_lastSampleIndex, sampleIndex + data.length - 1);
		return;
	}

	public synchronized int[] getHistory(int firstSampleIndex, int numSamples) {
		return m_history;
	}

	private int[] createArray(int len) {
		int[] newArray = new int[len];
		for(int i=0; i<len; i++) {
			newArray[i] = m_sampleInvalidValue;
		}
		return newArray;
	}

	public void setMaxSamples(int samples) {
		m_maxSamples = samples;
	}

	public int getMaxSamples() {
		return m_maxSamples;
	}

	public void setSampleInvalidValue(int val) {
		m_sampleInvalidValue = val;
	}

	public int getSampleInvalidValue() {
		return m_sampleInvalidValue;
	}

	public int getFirstSampleIndex() {
		return m_firstSampleIndex;
	}

	public int getLastSampleIndex() {
		return m_lastSampleIndex;
	}

	public synchronized void deleteData() {
		m_firstSampleIndex = 0;
		// getAgentData treats a first index of 0 as an empty history.
		m_lastSampleIndex = 0;
		m_history = null;
	}

	/**
	 * Set the flag that determines if all previous requested
	 * samples were collected from the last sample to request time.
	 * @param flag true if greater than or equal to last sample.
	 */
	public void setDataStatus(boolean flag){
		m_dataContinous = flag;
	}

	/**
	 *  Get the status of the last data request success.
	 */
	public boolean getDataStatus(){
		return m_dataContinous;
	}
}
