/*
 * Holds the five settings that SQLClient needs to open a pool. All of them are fixed at
 * construction and read through getters.
 */
package de.talterel.sqlconnector;

/**
 * Connection settings, written to and read from sql.json by SQLConfig.
 */
public class SQLInfo {

    private final String host;
    /**
     * Joined into the JDBC URL as a decimal number, so 3306 becomes ":3306".
     */
    private final int port;
    private final String database;
    private final String user;
    private final String password;

    public SQLInfo(String host, int port, String database, String user, String password) {
        this.host = host;
        this.port = port;
        this.database = database;
        this.user = user;
        this.password = password;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public String getDatabase() {
        return this.database;
    }

    public String getUser() {
        return this.user;
    }

    public String getPassword() {
        return this.password;
    }
}
