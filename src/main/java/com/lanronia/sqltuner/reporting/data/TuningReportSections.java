package com.lanronia.sqltuner.reporting.data;

/**
 * Represents an enumeration among all the possible tuning session report sections 
 *
 */
public enum TuningReportSections
{
    TUNING_CASES,
    GENERATED_CASES,
    SQL_TEXT,
    /**
     * TuningReportSectionFactory has no handler for VST and returns null.
     */
    VST, 
    INDEXES,
    TABLE_STATISTICS,
    COLUMN_STATISTICS,
    OUTLINES,
    PLAN_GUIDES,
    BIND_VARIABLES;

}
