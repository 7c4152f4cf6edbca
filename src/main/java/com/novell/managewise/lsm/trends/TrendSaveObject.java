/*
 * Serializable holder for a trend view's saved settings: duration, media and agent types, agent
 * version, selected profile index and series indices. Values are fixed at construction and there
 * are no setters. The series array is stored and returned as the same reference, so a caller who
 * changes it changes the saved object.
 */
package com.novell.managewise.lsm.trends;

import java.io.Serializable;

public class TrendSaveObject   implements Serializable 
{
   private int duration;
   private int mediaType;
   private int agentType;
   private String agentVersion;
   private int profileIndex;
   private int[] seriesIndices; 
   
   public TrendSaveObject (
      int duration, 
      int mediaType,
      int agentType,
      String agentVersion,
      int profileIndex,
      int[] seriesIndices)
   {
      this.duration = duration; 
      this.mediaType = mediaType;
      this.agentType = agentType;
      this.agentVersion = agentVersion;
      this.profileIndex = profileIndex;
      this.seriesIndices = seriesIndices;      
   }
   
   public int getDuration()
   {
      return this.duration;
   }
   
   public int getMediaType()
   {
      return this.mediaType;
   }
   
   public int getAgentType()
   {
      return this.agentType;
   }
   public String getAgentVersion()
   {
      return this.agentVersion;
   }
   
   public int getProfileIndex()
   {
      return this.profileIndex;
   }
   
   public int[] getSeriesIndices()
   {
      return this.seriesIndices;
   }
}
