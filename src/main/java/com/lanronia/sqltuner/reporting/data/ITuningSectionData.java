package com.lanronia.sqltuner.reporting.data;

/**
 * The Interface ITuningSectionData serves as interface for the section data model
 */
public interface ITuningSectionData {
    
    /**
     * Checks if the model contains any data.
     *
     * @return true if it does and, otherwise, false
     */
    boolean isPopulated();
}
