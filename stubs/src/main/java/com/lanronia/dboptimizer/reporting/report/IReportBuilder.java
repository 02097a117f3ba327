// Stand-in for the workbench that loads this plug-in: the report framework, builds and exports a report.
package com.lanronia.dboptimizer.reporting.report;

import com.lanronia.dboptimizer.reporting.dialogs.IWizardInfo;
import com.lanronia.dboptimizer.reporting.report.beans.ISessionBean;

import java.io.File;

public interface IReportBuilder {
    /** Writes the report the wizard info names and returns its file. */
    File build(IWizardInfo wizardInfo, ISessionBean bean) throws Exception;
}
