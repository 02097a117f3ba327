// Stand-in for the workbench that loads this plug-in: the report framework, the choices of a finished report wizard.
package com.lanronia.dboptimizer.reporting.dialogs;

import com.lanronia.dboptimizer.reporting.report.style.OutputType;

public class WizardInfo implements IWizardInfo {

    private final String reportName;
    private final String exportFolder;
    private final OutputType outputType;

    public WizardInfo(String reportName, String exportFolder, OutputType outputType) {
        this.reportName = reportName;
        this.exportFolder = exportFolder;
        this.outputType = outputType;
    }

    public String getReportName() {
        return reportName;
    }

    public String getExportFolder() {
        return exportFolder;
    }

    public OutputType getOutputType() {
        return outputType;
    }
}
