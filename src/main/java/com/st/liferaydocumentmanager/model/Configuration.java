package com.st.liferaydocumentmanager.model;

import com.st.liferaydocumentmanager.global.Constants;

/**
 * A class used to store server and portal version information.
 */
public class Configuration {

	/**
	 * Server connected with the configuration.
	 */
	private Server server;
	
	/**
	 * Value that identifies configuration.
	 */
	private int index;
	
	/**
	 * Portal version to which implements the configuration.
	 */
	private int portalVersion = Constants.PORTAL_VERSION_70;
	
	/**
	 * Constructor.
	 * 
	 * @param server server connected with new configuration
	 * @param index value that uniquely identifies new configuration
	 */
	public Configuration(Server server, int index) {
		// There is no null check on server. Neither server nor index has a setter, so both are
		// fixed after construction. portalVersion stays 7000 until setPortalVersion is called.
		this.server = server;
		this.index = index;
	}
	
	/**
	 * Gets server of the configuration.
	 * 
	 * @return server of configuration.
	 */
	public Server getServer() {
		return server;
	}
	
	/**
	 * Gets index of the configuration.
	 * 
	 * @return index of configuration.
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * Gets portal version of the configuration.
	 * 
	 * @return portal version of configuration.
	 */
	public int getPortalVersion() {
		return portalVersion;
	}
	
	/**
	 * Sets portal version of configuration.
	 * 
	 * @param portalVersion new portal version of configuration
	 */
	public void setPortalVersion(int portalVersion) {
		this.portalVersion = portalVersion;
	}
}
