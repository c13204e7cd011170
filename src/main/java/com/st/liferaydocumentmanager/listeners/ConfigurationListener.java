package com.st.liferaydocumentmanager.listeners;

/**
 * Interface definition for a callback to be invoked when configuration was edited.
 */
public interface ConfigurationListener {
	
	/**
	 * Called when configuration value was changed
	 * 
	 * @return boolean value that indicates whether configuration was changed
	 */
	public boolean configurationDidChange();
	
	/**
	 * Called when new configuration was added
	 * 
	 * @return boolean value that indicates whether configuration has been added successfully
	 */
	public boolean configurationDidAdded();
	
	/**
	 * Called when configuration was removed
	 * 
	 * @return boolean value that indicates whether configuration was removed successfully
	 */
	public boolean configurationDidRemovedAtIndex(int index);
}
