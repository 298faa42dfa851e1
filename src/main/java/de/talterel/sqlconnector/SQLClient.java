/*
 * Wraps a HikariCP connection pool built from an SQLInfo. Callers borrow connections with
 * getConnection and close the whole pool with doShutdown.
 */
package de.talterel.sqlconnector;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A pool of connections to urlPrefix://host:port/database. Creating it throws when the database
 * can't be reached.
 */
public class SQLClient {

    private final HikariDataSource dataSource;

    public SQLClient(SQLInfo sqlInfo, String driverClass, String urlPrefix, int poolSize) {
        HikariConfig config = new HikariConfig();
        config.setDriverClassName(driverClass);
        config.setJdbcUrl(urlPrefix + "://" + sqlInfo.getHost() + ":" + sqlInfo.getPort() + "/" + sqlInfo.getDatabase());
        config.setUsername(sqlInfo.getUser());
        config.setPassword(sqlInfo.getPassword());
        config.setMaximumPoolSize(poolSize);
        // Building a HikariDataSource from a config starts the pool at once, so an unreachable
        // database fails here and not at first use.
        this.dataSource = new HikariDataSource(config);
    }

    public Connection getConnection() throws SQLException {
        // Callers must close each connection to return it to the pool.
        return this.dataSource.getConnection();
    }

    public void doShutdown() {
        this.dataSource.close();
    }
}
