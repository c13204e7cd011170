package com.st.liferaydocumentmanager.model;

/**
 * A portal server configured by the user: its name, host and port. Stored as JSON in the server
 * list.
 */
public class Server {

    private String name;
    private String host;
    private String port;

    public Server(String name, String host, String port) {
        this.name = name;
        this.host = host;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    /**
     * The portal URL that sessions are built with: the host with its scheme (http when the host has
     * none), then the port.
     */
    public String getURL() {
        String url = host.contains("://") ? host : "http://" + host;
        return url + ":" + port;
    }
}
