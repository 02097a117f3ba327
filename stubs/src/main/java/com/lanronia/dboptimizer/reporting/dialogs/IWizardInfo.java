// Stand-in for the workbench that loads this plug-in: the report framework, what a report wizard was finished with.
package com.lanronia.dboptimizer.reporting.dialogs;

import com.lanronia.dboptimizer.reporting.report.style.OutputType;

public interface IWizardInfo {
    String getReportName();

    String getExportFolder();

    OutputType getOutputType();
}
