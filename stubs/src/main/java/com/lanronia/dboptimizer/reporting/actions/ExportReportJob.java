// Stand-in for the workbench that loads this plug-in: the report framework, the job that writes a report.
package com.lanronia.dboptimizer.reporting.actions;

import com.lanronia.dboptimizer.reporting.dialogs.IWizardInfo;
import com.lanronia.dboptimizer.reporting.report.IReportBuilder;
import com.lanronia.dboptimizer.reporting.report.beans.ISessionBean;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public abstract class ExportReportJob extends Job {

    private final IWizardInfo wizardInfo;

    public ExportReportJob(String name, IWizardInfo wizardInfo) {
        super(name);
        this.wizardInfo = wizardInfo;
        setUser(true);
    }

    protected abstract IReportBuilder getReportBuilder();

    protected abstract ISessionBean getBeanInfo();

    /** Builds the report; a failure ends in an error status that carries the cause. */
    @Override
    protected IStatus run(IProgressMonitor monitor) {
        try {
            getReportBuilder().build(wizardInfo, getBeanInfo());
            return Status.OK_STATUS;
        } catch (Exception | LinkageError e) {
            return new Status(IStatus.ERROR, "com.lanronia.dboptimizer.reporting", "The report could not be exported: " + e, e);
        }
    }
}
