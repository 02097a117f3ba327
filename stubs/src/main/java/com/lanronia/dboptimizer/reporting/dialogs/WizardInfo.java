// Stand-in for the workbench that loads this plug-in: the report framework, the choices of a finished report wizard.
package com.lanronia.dboptimizer.reporting.dialogs;

import com.lanronia.dboptimizer.reporting.report.style.OutputType;

import java.util.List;

public class WizardInfo implements IWizardInfo {

    private final String reportName;
    private final String exportFolder;
    private final OutputType outputType;
    private final List<ISpecificWizardInfo> specificInfos;

    public WizardInfo(String reportName, String exportFolder, OutputType outputType, List<ISpecificWizardInfo> specificInfos) {
        this.reportName = reportName;
        this.exportFolder = exportFolder;
        this.outputType = outputType;
        this.specificInfos = specificInfos;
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

    public List<ISpecificWizardInfo> getSpecificInfos() {
        return specificInfos;
    }
}
