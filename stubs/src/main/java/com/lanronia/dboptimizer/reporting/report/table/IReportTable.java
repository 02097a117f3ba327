// Stand-in for the workbench that loads this plug-in: the report framework, a table laid out by ReportTableGroup.
package com.lanronia.dboptimizer.reporting.report.table;

public interface IReportTable {
    int getRowCount();

    int getColumnCount();

    IReportColumn getColumn(int columnIndex);

    boolean isLinkColumn(int columnIndex);

    /** The anchor a link cell points to, or null. */
    String getLinkToSection(int rowIndex, int columnIndex);

    void setLinkTo(int rowIndex, String anchor);

    Object getValueAt(int rowIndex, int columnIndex, int valueIndex);

    boolean dontWrapColumn(int columnIndex);

    /** Receives the widths the columns were laid out with. */
    void setColumnWidths(int[] columnWidths);

    boolean showHeader();

    String getDescription();
}
