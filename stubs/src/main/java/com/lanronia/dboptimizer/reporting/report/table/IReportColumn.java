// Stand-in for the workbench that loads this plug-in: the report framework, a column of a report table.
package com.lanronia.dboptimizer.reporting.report.table;

import com.lanronia.dboptimizer.reporting.report.ColumnType;

public interface IReportColumn {
    /** The header; a "<br/>" in it is a line break. */
    String getColumnName();

    ColumnType getColumnType();

    /** A fixed width in points, or null. */
    Integer getWidth();

    /** The column's share of the width fixed columns leave, or null. */
    Integer getWeight();
}
