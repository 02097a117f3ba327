package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;

/**
 * Section data laid out as a table. getValue takes a row index below getRowsCount and a column
 * index below getColumnsCount.
 */
public interface ITuningTableSectionData extends ITuningSectionData{
    
    /**
     * Gets the number of rows of data to be rendered to the table
     */
    int getRowsCount();

    /**
     * Gets the number of columns of data to be rendered to the table
     */
    int getColumnsCount();

    /**
     * gets the information about specified data column
     */
    IReportColumn getColumn(int columnIndex);

    /**
     * gets the data value specified by indexes
     */
    Object getValue(int rowIndex, int columnIndex);

    /**
     * returns whether header should be shown for the table
     */
    boolean showHeader();
    
    /**
     * returns description of the table
     */
    String getDescription();

}
