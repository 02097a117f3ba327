// Stand-in for the workbench that loads this plug-in: the report framework, the formats a report is exported to.
package com.lanronia.dboptimizer.reporting.report.style;

public enum OutputType {
    PDF(".pdf");

    private final String extension;

    OutputType(String extension) {
        this.extension = extension;
    }

    public String getFileExtensions() {
        return extension;
    }
}
