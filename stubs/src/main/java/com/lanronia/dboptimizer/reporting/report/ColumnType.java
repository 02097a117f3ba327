// Stand-in for the workbench that loads this plug-in: the report framework, the kinds of table cell.
package com.lanronia.dboptimizer.reporting.report;

public enum ColumnType {
    STRING, LONG, DOUBLE,
    /** "text-COLOR": the text in a ReportTableColors colour. */
    COLORED_TEXT,
    /** "s-u-i-e": suggested, used, inactive and existing index counts, each in its colour. */
    MULTI_COLORED_TEXT
}
