// Stand-in for the workbench that loads this plug-in: the report framework, the text styles of a report; each is a
// style of the report design under its constant's name.
package com.lanronia.dboptimizer.reporting.report.style;

public enum ReportTextStyle {
    TITLE(18, true), SECTION_HEADER(12, true), TABLE_HEADER(8, true), LABEL(9, true), TEXT(8, false);

    private final int size;
    private final boolean bold;

    ReportTextStyle(int size, boolean bold) {
        this.size = size;
        this.bold = bold;
    }

    public int getSize() {
        return size;
    }

    public boolean isBold() {
        return bold;
    }
}
