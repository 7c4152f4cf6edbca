package com.novell.managewise.lego;

/**
 * A controller and container for a set of trend data points.
 * The data points themselves are stored in an array maintained
 * by this class; incoming blocks of data are added in or "re-synchronized".
 *
 */
public class TrendData {
    private           int    m_sampleType = TrendControlEntry.S_AVERAGE_VALUE;
            /**
             * First sample index.
             */
    int       m_firstSampleIndex;
            /**
             * Last sample index.
             */
    int       m_lastSampleIndex;
            /**
             * Maximum samples.
             */
    int       m_maxSamples;
            /**
             * Sample group size.
             */
    int       m_sampleGroupSize   = 1;
            /**
             * Trend data as an array of 4 byte ints.
             */
    int[]     m_trend;

    public TrendData()
    {
    }

    /**
     * Constructor
     *
     */
     public TrendData(int maxSamples)
     {
        m_maxSamples = maxSamples;
     }

    /**
     * Constructor
     *
     */
     public TrendData(int sampleGroupSize, int maxSamples, int sampleType)
     {
         this.initialize(sampleGroupSize, maxSamples, sampleType);
     }


    /**
     * Initialize
     * <br/>
     * called by the constructor
     */
    public synchronized void initialize(int sampleGroupSize,
                                        int maxSamples, int sampleType)
    {
        m_sampleGroupSize = sampleGroupSize;
        m_maxSamples      = maxSamples;
        m_sampleType      = sampleType;
    }


    /**
     * Adds in an array of int data
     *
     *      @param   firstDataIndex       Index of the first data item in the "data" array passed in
     *      @param   data                 Data of type int[]
     *      @param   offset               Offset - # of samples to shift by
     *      @param   dataLength           Length of data array passed in
     *      @param   dataInvalidValue     Data point with value equal to this signifies a point with no data
     */
    public synchronized void setParameters(int firstDataIndex, int[] data, int offset,
                                           int dataLength, int dataInvalidValue)
    {
        // dataLength always has to be a multiple of m_sampleGroupSize,
        if (dataLength % m_sampleGroupSize != 0){
            // A block whose length is not a whole number of groups is dropped silently. A group
            // size of zero throws ArithmeticException here.
            return;
        }

        // Blocks of more than 200 groups are dropped silently. For example, with a group size of
        // 5, a length of 1005 gives 201 groups.
        if ((dataLength/m_sampleGroupSize) > 200){
            return;
        }

        // If this is the first thing inserted into the array of data points
        // then create the array and initialize the first/last sample indexes
        if (m_trend==null)
        {
            // The first block sizes the array to m_maxSamples. Later blocks grow it as needed.
            m_trend           = createArray(m_maxSamples, dataInvalidValue);
            copyData(data, offset, dataLength, m_trend, 0, dataInvalidValue);
            m_firstSampleIndex = firstDataIndex;
            // The last index is the start index of the final group. For example, a first index of
            // 100, a length of 12 and a group size of 4 give 108.
            m_lastSampleIndex  = firstDataIndex + dataLength - m_sampleGroupSize;
        }
        else
        {
            // Make sure the new data is aligned to the existing sample groups
            if (((firstDataIndex - m_firstSampleIndex) % m_sampleGroupSize) != 0)
            {
                // tempShiftBy is the inc or dec to apply to firstDataIndex
                // so that it falls on a sample group boundary
                int tempShiftBy = (firstDataIndex - m_firstSampleIndex) % m_sampleGroupSize;

                // Aligning drops one sample group from the dataLength,
                // so an array of dataLength - m_sampleGroupSize would hold it
                int[] recompAlignmentTempBlock;
                recompAlignmentTempBlock = createArray(dataLength - m_sampleGroupSize, dataInvalidValue);

                // Java's % keeps the sign of the dividend, so the remainder is negative when the
                // block starts earlier. Both branches then move the start forward to the next
                // boundary. For example, with a stored first index of 100 and a group size of 4, a
                // start of 106 gives 2, then 4-2 = 2, so the block starts at 108; a start of 98
                // gives -2, negated to 2, so it starts at 100.
                tempShiftBy = (firstDataIndex < m_firstSampleIndex) ? -tempShiftBy :
                                                    (m_sampleGroupSize - tempShiftBy);
                // Recompute the data offset and length
                offset    += tempShiftBy;
                // Moving the start forward cuts one partial group, so the length drops by one
                // whole group.
                dataLength   -= m_sampleGroupSize;

                // Recompute the start index
                firstDataIndex += tempShiftBy;
            }

            // The block starts before the stored data, so the old points are shifted right by
            // whole groups. For example, a stored first index of 100, a new start of 92 and a
            // group size of 4 give a shift of 2.
            if (firstDataIndex < m_firstSampleIndex)
            {
                // if the start of the data block has a lesser index
                // CASE: 1

                int shiftBy;
                // Where to start inserting the existing m_trend data - shift by this much
                shiftBy = (m_firstSampleIndex - firstDataIndex)/m_sampleGroupSize;
                // Create a new trend array with sufficient room for the entire source data to be added
                int[]  temp   = createArray(java.lang.Math.max(shiftBy + m_trend.length, (dataLength/m_sampleGroupSize)), dataInvalidValue);
                // Copy the existing data in...
                System.arraycopy(m_trend, 0, temp, shiftBy, m_trend.length);
                // Copy in the new data
                copyData(data, offset, dataLength, temp, 0, dataInvalidValue);

                // Get rid of old array
                m_trend = temp;
                // Parameterize the beginning and ending index
                m_firstSampleIndex = firstDataIndex;
                // Earlier data can still end after the current last index, so the larger of the
                // two is kept.
                m_lastSampleIndex  = java.lang.Math.max(m_lastSampleIndex, firstDataIndex + dataLength - m_sampleGroupSize);
            }
            else
            {
                // here firstDataIndex >= m_firstSampleIndex
                int lastDataIndex = firstDataIndex + dataLength - m_sampleGroupSize;

                // This is a position in the array, counted in groups rather than sample indexes.
                int startIdx = (firstDataIndex - m_firstSampleIndex)/m_sampleGroupSize;

                // CASE: 2
                // grow the array if the new data extends past its end
                if ((startIdx + dataLength/m_sampleGroupSize) > m_trend.length)
                {
                    // The array grows to exactly fit the new block. Old points keep their
                    // positions and the new tail is filled with the invalid value.
                    int[] temp2 = createArray(startIdx + (dataLength/m_sampleGroupSize), dataInvalidValue);
                    // Copy the existing data into the new temp array
                    System.arraycopy(m_trend, 0, temp2, 0, m_trend.length);
                    m_trend = temp2;
                }

                //copy new data over
                copyData(data, offset, dataLength, m_trend, startIdx, dataInvalidValue);
                // A block that lands inside the stored range does not pull the last index back.
                m_lastSampleIndex = java.lang.Math.max(m_lastSampleIndex, lastDataIndex);
            }
        }
    }
        /**
         *  Creates a new array of type int with size specified.
         *  All values in this array are set to the dataInvalidValue,
         *  signifying that the data point is empty.
         */
        private synchronized int[] createArray(int size, int dataInvalidValue)
        {
                int a;
                int[] temp;
                // A negative size throws NegativeArraySizeException.
                temp  = new int[size];
                for (a=0; a<size; a++)
                {
                    temp[a] = dataInvalidValue;
                }
                return temp;
        }


        /**
         * Copies new data from the passed in array to the existing array,
         * averaging each sample group into one point
         *
         *      @param  src         New, data array
         *      @param  srcOffset   For dataBlocks not aligned - here is where this info is used to re-align
         *      @param  srcLength   Length of the source array - the array we are shifting in
         *      @param  dest        Existing array - the array we are shifting from
         *      @param  destOffset  Index
         *      @param  dataInvalidValue points with value equal to this are ignored - not copied over into array
         */
        private synchronized void copyData(int[] src, int srcOffset, int srcLength,
                                 int[] dest, int destOffset, int dataInvalidValue)
        {
            int q;
            int currentDestOffset = destOffset;
            int currentSrcOffset  = srcOffset;

            // Integer division truncates toward zero, so an offset smaller than one group leaves
            // the dest offset alone. For example, with an offset of -2, a group size of 4 and a
            // dest offset of 0, the source start becomes -2.
            if (srcOffset < 0)
            {
                // This copyData has been called in order to put data in
                // that is not aligned to the start of a sample group
                // Here the destination offset is adjusted to compensate
                currentDestOffset = currentDestOffset - (srcOffset/m_sampleGroupSize);
                currentSrcOffset  = (currentDestOffset * m_sampleGroupSize) + srcOffset;
            }

            // Writes one dest point per source group, and stops at srcLength+srcOffset.
            for (q=currentSrcOffset; q<(srcLength+srcOffset); q+=m_sampleGroupSize)
            {

                int samplesCount = 0;
                // Get the sum of each instance
                int sum          = 0;
                // Average the points
                for (int s=q; s<(q+m_sampleGroupSize); s++)
                {
                    // A group starting at a negative index is treated as empty as a whole. Indexes
                    // past the end of src are skipped.
                    if ((q>=0) && (s<src.length))
                    {
                        if (src[s]!=dataInvalidValue) {
                            sum += src[s];
                            samplesCount++;
                        }
                    }
                }
                if (samplesCount == 0) {
                    dest[currentDestOffset++] = dataInvalidValue;
                } else {
                    // Integer division truncates, so a sum of 7 over 2 samples stores 3. The sum
                    // is an int and wraps if the values are large enough.
                    dest[currentDestOffset++] = sum/samplesCount;
                }
            }


        }

    /**
     *  Gets the trend data as an array of 4 byte integers
     */
    public synchronized int[] getData(){
        // This is the internal array itself; it is null before the first setParameters and after
        // clear.
        return m_trend;
    }


    /**
     *  Takes a specified subset of data (the requested dataset
     *  might not be all of the data points we have stored
     *  internally), and returns that as an array of type int.
     *
     *      @param firstDataIndex   Start index of requested data
     *      @param dataLength       Length of requested data
     *      @param dataInvalidValue Value for invalid data points
     *
     */

    public synchronized int[] getData(int firstDataIndex, int dataLength,
                                                        int dataInvalidValue)
    {
            // Initialize the array to empty data
            int[] temp = createArray(dataLength, dataInvalidValue);

            /* Clamp the start index to the first stored sample.
             * Requested points before it stay filled with
             * empty data points. */
            int startIdx = firstDataIndex;
            // Requested points before the first stored sample stay invalid in the result.
            if (startIdx < m_firstSampleIndex)
                startIdx = m_firstSampleIndex;

            /* The max value an array index can take over is length-1*/
            int maxPossibleIdx = (startIdx + (dataLength-1)*m_sampleGroupSize) - (startIdx-firstDataIndex);

            //make sure we don't go past the end of the array
            if (maxPossibleIdx > m_lastSampleIndex)
            {
                maxPossibleIdx = m_lastSampleIndex;
            }

            // If we have already stored data to return
            if (maxPossibleIdx >= 0)
            {
                // A request starting after the last stored index, or ending before the first,
                // copies nothing and returns only invalid points.
                if ((m_trend != null) && (startIdx <= maxPossibleIdx))
                {
                    //handle sampleGroupSize for the following System.arraycopy:
                    // Parameters source, destination
                    System.arraycopy(m_trend, (startIdx-m_firstSampleIndex)/m_sampleGroupSize,
                                     temp, (startIdx - firstDataIndex)/m_sampleGroupSize,
                                     (maxPossibleIdx - startIdx)/m_sampleGroupSize +1);
                }
            }
            return temp;
    }
    /**
     *  Returns the first sample index
     */
    public synchronized int getFirstSampleIndex(){
        return m_firstSampleIndex;
    }

    /**
     *  Returns the last sample index
     */
    public synchronized int getLastSampleIndex(){
        return m_lastSampleIndex;
    }

    /**
     *  Returns the total allowed data point count
     */
    public synchronized int getMaxSamples(){
            return m_maxSamples;
    }

    /**
     *  Returns the sample group size
     */
    public synchronized int getSampleGroupSize(){
        return m_sampleGroupSize;
    }

    /**
     * Clears out all data points and sets the trend to null,
     * setting data members to zero.
     */
    public synchronized void clear(int key)
    {
        // The key is not used. Group size, maximum samples and sample type are kept, and the next
        // setParameters builds a fresh array.
        m_firstSampleIndex = 0;
        m_lastSampleIndex = 0;
        m_trend           = null;
    }

};

// EOF
