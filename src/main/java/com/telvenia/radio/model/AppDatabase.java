/*
 * Exposes the database name as a constant behind an eagerly created singleton whose constructor is
 * private.
 */
package com.telvenia.radio.model;

public class AppDatabase {

    public static final String db_name = "demoradio";

    private AppDatabase() {
    }

    private static AppDatabase ourInstance = new AppDatabase();

    public static AppDatabase getInstance() {
        return ourInstance;
    }

    public static String getDatabaseName() {
        return db_name;
    }
}
