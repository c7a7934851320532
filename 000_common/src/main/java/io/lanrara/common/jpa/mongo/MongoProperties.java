/*
 * Lombok-generated bean that holds one MongoDB connection's settings and assembles them into a
 * connection string.
 */
package io.lanrara.common.jpa.mongo;

import lombok.Data;

/**
 * Connection settings of one MongoDB database.
 */
@Data
public class MongoProperties {
    private String host;
    private Integer port;
    private String database;
    private String username;
    private String password;
    private String authenticationDatabase;

    public String getConnectionString() {
        String credentials = username == null ? "" : username + ":" + password + "@";
        String options = authenticationDatabase == null ? "" : "?authSource=" + authenticationDatabase;
        return "mongodb://" + credentials + host + ":" + port + "/" + database + options;
    }
}
