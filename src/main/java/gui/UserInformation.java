/*
 * Serializable record of a user's generator settings: the root, test output and class path
 * directories as path strings, the contract and defensive flags, and the selected and ignored file
 * lists. The constructor sets every field once, and the class exposes them only through getters.
 */
package gui;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class UserInformation implements Serializable {

	/**
	 * A fixed UID keeps earlier serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1420672609912364060L;
	private String rootDirectoryPath;
	private String testDirectoryPath;
	private String classPathDirectoryPath;
	private boolean contract;
	private boolean defensive;
	/**
	 * Both lists are stored as passed in, so later changes made by the caller show through the
	 * getters.
	 */
	private ArrayList<File> selectedFiles;
	private ArrayList<File> ignoredFiles;
		
	public UserInformation(String rootDirectoryPath, String testDirectoryPath, String classPathDirectoryPath, boolean contract, boolean defensive,
			ArrayList<File> selectedFiles, ArrayList<File> ignoredFiles) {
		this.rootDirectoryPath = rootDirectoryPath;
		this.testDirectoryPath = testDirectoryPath;
		this.classPathDirectoryPath = classPathDirectoryPath;
		this.contract = contract;
		this.defensive = defensive;
		this.selectedFiles = selectedFiles;
		this.ignoredFiles = ignoredFiles;
	}
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getRootDirectoryPath() {
		return rootDirectoryPath;
	}
	
	public String getTestDirectoryPath() {
		return testDirectoryPath;
	}

	public String getClassPathDirectoryPath() {
		return classPathDirectoryPath;
	}

	public boolean isContract() {
		return this.contract;
	}
	
	public boolean isDefensive() {
		return this.defensive;
	}
	
	public ArrayList<File> getSelectedFiles() {
		return selectedFiles;
	}

	public ArrayList<File> getIgnoredFiles() {
		return ignoredFiles;
	}
}
