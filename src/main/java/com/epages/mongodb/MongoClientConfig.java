package com.epages.mongodb;

/**
 * Where the MongoDB server is and which database the program uses.
 */
public interface MongoClientConfig {

    String getHost();

    int getPort();

    String getDatabase();
}
