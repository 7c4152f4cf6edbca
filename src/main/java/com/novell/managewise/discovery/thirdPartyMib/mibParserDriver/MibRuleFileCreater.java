/*
 * Builds a rule file in two halves: each call to putOneDefineAndRuleIntoTheRuleFile appends one
 * define line and one matching rule line to two temporary files, and close then joins them into
 * the final file, defines under a [MIBDEFINES] header, then rules under a [RULES] header. The
 * no-argument constructor opens all three files, so the order is construct, put any number of
 * times, then close once. IOExceptions are caught and dropped throughout, so the caller never sees
 * a failure.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;


public class MibRuleFileCreater{

	private static final String mibDefinesTempName = "DiscoveryMibDefinesTempFile.defines";
	private static final String mibRulesTempName = "DiscoveryMibRulesTempFile.rule";
	private static final String finalRuleFileName = "MibCompiler.rule";
	
	private FileWriter mibDefinesTempFile;
	private FileWriter mibRulesTempFile;
	private FileWriter finalRuleFile;
	
	
	public MibRuleFileCreater(){
		
		try{
			
			// Passing false truncates any file left from an earlier run; the names are relative to
			// the working directory.
			mibDefinesTempFile = new FileWriter( mibDefinesTempName, false );
			mibRulesTempFile = new FileWriter( mibRulesTempName, false );
			finalRuleFile = new FileWriter( finalRuleFileName, false );
			
		}catch( IOException e ){
			
		}
		
	}
	
	
	
	public void close(){
		
		try{
			
			// The temp writers are closed first so their buffered text is on disk before it is
			// read back.
			mibDefinesTempFile.close();
			mibRulesTempFile.close();
			
			File openDefine = new File( mibDefinesTempName );
			File openRule = new File( mibRulesTempName );
			
			FileInputStream streamDefine = new FileInputStream( openDefine );
			FileInputStream streamRule = new FileInputStream( openRule );
			
			String sectionHeader = "[MIBDEFINES]\n";
			finalRuleFile.write( sectionHeader, 0, sectionHeader.length() );
			
			int nextByte;
			// read returns -1 only at end of stream; each byte read is written as one char.
			while((nextByte = streamDefine.read()) > -1 ){
		
				finalRuleFile.write( nextByte );	
							
			 }
			
			sectionHeader = "\n[RULES]\n";
			finalRuleFile.write( sectionHeader, 0, sectionHeader.length() );
			
			while((nextByte = streamRule.read()) > -1 ){
		
				finalRuleFile.write( nextByte );	
							
			 }
			
			finalRuleFile.close();
			
			streamDefine.close();
			streamRule.close();
			
			// The temp files are deleted only after both streams are closed and the final file is
			// written.
			openDefine.delete();
			openRule.delete();
			
		}catch( IOException e ){
			
		}
		
	}
	
	
	
	public MibRuleFileCreater( String aNewRuleFileName ){
		
	}
	

	public void putOneDefineAndRuleIntoTheRuleFile( String aDefineName, String theCorrespondingCim, String aDefineType  )throws ruleCannotBeCreated{

		//one define line goes to the defines temp file, one rule line to the rules temp file
		
		StringBuffer defines = new StringBuffer( aDefineName );
		// For example, name "X" with type "INTEGER" gives the line "X INTEGER IP,IPX\r\n".
		defines.append( " " ).append( aDefineType ).append( " " ).append( "IP,IPX" ).append( "\r\n" );
		
		StringBuffer rules = new StringBuffer( "( if ( " );
		rules.append( aDefineName ).append( " EXIST ) ) , com.novell.managewise.cim.schema.ManageWise.MIBService , " );
		rules.append( "{ com.novell.managewise.cim.schema.ManageWise.MIBService.MIBModuleName = " );
		rules.append( "\"" ).append( theCorrespondingCim ).append( "\"" ).append( ";" ).append( " " ).append( " }" );
		rules.append( " , " );
		rules.append( "MibModuleName =" );
		rules.append( "\"" ).append( theCorrespondingCim ).append( "\"" ).append( "\r\n" );
		
		try{
			
			mibDefinesTempFile.write( defines.toString(), 0, defines.length() );
			mibRulesTempFile.write( rules.toString(), 0, rules.length() );
		
		}catch( IOException e ){
			
		}
		
	}

	
}
