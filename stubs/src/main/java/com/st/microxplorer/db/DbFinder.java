// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.db;

import java.io.File;

/**
 * Finds files of the database folder. The folder is the system property
 * {@code microxplorer.db}, by default {@code db} relative to the working directory
 * (the project's sample database holds {@code plugins/clock/<clockTreeName>.xml} and
 * {@code plugins/clock/images/<clockTreeName>.png}).
 */
public class DbFinder {
	private static final String FOLDER_PROPERTY = "microxplorer.db";
	private static final String DEFAULT_FOLDER = "db";

	/**
	 * Path of a file of the database folder.
	 *
	 * @param relativePath path inside the folder, with '/' separators
	 * @return the file path (the file may not exist)
	 */
	public static String getFilePathLinkedToMcu(String relativePath) {
		File folder = new File(System.getProperty(FOLDER_PROPERTY, DEFAULT_FOLDER));
		return new File(folder, relativePath).getPath();
	}
}
