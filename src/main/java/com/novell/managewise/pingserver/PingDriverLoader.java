package com.novell.managewise.pingserver;

/**
  * This class contains routines to read/reload the drivers to be loaded
  */
public class PingDriverLoader extends ClassLoader {

	/**
	  * Loads the class specified in className and returns the class object.
	  */
	public Class loadDriver(String className) throws ClassNotFoundException {
		// A null class name gives null, not an exception.
		if (className == null)
			return null;
		return loadClass(className);
	}
	
	/**
	  * Returns the already loaded class or loads it from the system
	  * classpath, resolving it when requested.
	  */
	protected Class loadClass(String className, boolean resolveIt) 
								throws ClassNotFoundException {
		Class result;	

		// Each class is loaded once per loader. Repeat requests return the cached Class.
		result = findLoadedClass(className);
		if ( result == null ) {
			int inx = className.lastIndexOf('.');

			try {
				// Drivers are taken from the system classpath. A missing class propagates as
				// ClassNotFoundException.
				result = findSystemClass(className);
			} catch(ClassNotFoundException ex) {
				if (ex != null)
					throw ex;
			}
		}

		if ( resolveIt )
			resolveClass(result);

		return result;
	}

	public String toString() {
		return "PingDriverLoader";
	}
}
