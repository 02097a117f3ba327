// Stand-in for the workbench that loads this plug-in: the report framework, the base of the report wizards. Every
// report wizard shares one set of dialog settings, in place before a subclass constructor runs.
package com.lanronia.dboptimizer.reporting.dialogs;

import com.lanronia.dboptimizer.reporting.report.style.OutputType;

import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;

public abstract class AbstractReportWizard extends Wizard {

    /** The settings key of the export folder. */
    public static final String EXPORT_PATH = "EXPORT_PATH";

    private static final IDialogSettings SETTINGS = new DialogSettings("ReportWizard");

    protected AbstractReportWizard() {
        setDialogSettings(SETTINGS);
    }

    public abstract AbstractReportWizardPage getExportPage();

    /** The job that writes the report; scheduled by performFinish. */
    public abstract Job getExportJob();

    public abstract List<ISpecificWizardInfo> getSpecificInfo();

    @Override
    public void addPages() {
        addPage(getExportPage());
    }

    /** The page's choices as they are now. */
    public IWizardInfo getWizardInfo() {
        AbstractReportWizardPage page = getExportPage();
        return new WizardInfo(page.getReportName(), page.getExportFolder(), OutputType.PDF);
    }

    /** Saves the page's settings and schedules the export job. */
    @Override
    public boolean performFinish() {
        getExportPage().saveSettings();
        getExportJob().schedule();
        return true;
    }
}
