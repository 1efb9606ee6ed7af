/*
 * Returns a DataSource for a key; stop ends the resources the lookup holds.
 */
package com.epages.datasource;

import javax.sql.DataSource;

public interface DataSourceLookup {

    DataSource get(String key);
        
    void stop();
    
}
