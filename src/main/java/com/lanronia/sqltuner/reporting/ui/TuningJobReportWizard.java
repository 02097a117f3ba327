/*
 * Eclipse wizard that exports a tuning report for one data source. The constructor picks a unique
 * report name and builds the single export page. On finish, when the page asks for a full run, it
 * works out which data job types the selected sections need, starts those jobs through the
 * delegate, and builds an export job for the same types. That export job listens to data job
 * status until it is done. Otherwise finishing is left to the base wizard.
 */
package com.lanronia.sqltuner.reporting.ui;

import com.lanronia.dboptimizer.reporting.dialogs.AbstractReportWizard;
import com.lanronia.dboptimizer.reporting.dialogs.AbstractReportWizardPage;
import com.lanronia.dboptimizer.reporting.dialogs.ISpecificWizardInfo;
import com.lanronia.dboptimizer.reporting.report.ReportUtil;
import com.lanronia.dboptimizer.reporting.report.style.OutputType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.tuningjob.manager.IRunFullJob;
import com.lanronia.sqltuner.core.tuningjob.manager.TuningDataJobTypeEnum;
import com.lanronia.sqltuner.core.utils.EnumTuningCaseCategory;
import com.lanronia.sqltuner.reporting.actions.ExportTuningReportJob;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.report.TuningSessionBean;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.internal.resources.OS;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

public class TuningJobReportWizard extends AbstractReportWizard {

	private static final String UNDERLINE = "_";

	private TuningJobReportWizardPage exportPage;
	
	private ExportTuningReportJob job;
	
	private IRunFullJob fullTuningJobDelegate;
	
	private TuningSessionBean sessionBean;
	
	private ETTuningJobManager tuningJobManager;
	
	private List<ISpecificWizardInfo> infos;
	
	/**
	 * Static, so it is shared by every wizard in the process: per data source name it holds the
	 * last suffix number used for the report name.
	 */
	private static Map<String, Integer> reportNames = new HashMap<String, Integer>();
	
	/**
	 * The data source key this wizard used in reportNames; cancel removes it.
	 */
	private String lastName;


	public TuningJobReportWizard(ETTuningJobManager tuningJobManager,
			TuningSessionBean bean,
			List<EnumTuningCaseCategory> selectedCaseSets,
			IRunFullJob fullTuningJobDelegate) {
		super();
		this.setWindowTitle(Messages.TuningReportWizardPage_Title);
		this.sessionBean = bean;
		this.fullTuningJobDelegate = fullTuningJobDelegate;
		this.tuningJobManager = tuningJobManager;
		// getReportName reads the data source name, so sessionBean must be set before this call.
		exportPage = new TuningJobReportWizardPage(getReportName(), 
				tuningJobManager, selectedCaseSets);
	}
	
	@Override
	public boolean performCancel() {
		// Removes the whole counter entry, so the next wizard for this data source starts again
		// from the plain title.
		reportNames.remove(lastName);
		return super.performCancel();
	}
	
	public AbstractReportWizardPage getExportPage() {
		return exportPage;
	}
	
	private ExportTuningReportJob createExportJob(Set<TuningDataJobTypeEnum>jobTypes){
		return new ExportTuningReportJob(
				getWizardInfo(), 
				sessionBean, jobTypes);
	}
	
	/**
	 * Built on first call with null job types and reused afterwards; performFinish replaces it
	 * when a full run is requested.
	 */
	public Job getExportJob() {
		if (job == null) {
			job = new ExportTuningReportJob(
					getWizardInfo(), 
					sessionBean, null);
		}
		return job;
	}

	/**
	 * Computes the set of data job types needed from the selected sections.
	 */
	private Set<TuningDataJobTypeEnum> getRequestedTypesOfDataJobs() {
		Set<TuningDataJobTypeEnum> requestedDataTypes = new HashSet< TuningDataJobTypeEnum>();
		// Without a full run the set stays empty.
		if (exportPage.getRunFullJob()) {
			// Assumes the first page info is a TunerWizardInfo.
			TunerWizardInfo info = (TunerWizardInfo)getSpecificInfo().get(0);
			TuningDataJobTypeEnum jobType = null;
			for (TuningReportSections section : info.getSelectedSections()) {
				// Several sections map to one job type and the set drops repeats: TUNING_CASES,
				// INDEXES and TABLE_STATISTICS give {CASE_GENERATION, ANALYSIS}. Sections not
				// listed add nothing.
				switch (section) {
				case TUNING_CASES:
				case SQL_TEXT:
					jobType = TuningDataJobTypeEnum.CASE_GENERATION;
					break;
				case GENERATED_CASES:
					jobType = TuningDataJobTypeEnum.CASE_EXECUTION;
					break;
				case INDEXES:
				case TABLE_STATISTICS:
				case COLUMN_STATISTICS:	
				case OUTLINES:	
				case PLAN_GUIDES:
					jobType = TuningDataJobTypeEnum.ANALYSIS;
					break;
				default:
					jobType = null;
					break;
				}
				if (jobType != null) {
					requestedDataTypes.add(jobType);
				}
			}
			
			return requestedDataTypes;
		} else {
			return requestedDataTypes;
		}
	}

	/**
	 * Only the counter is keyed by data source name; the report name itself is the title plus an
	 * optional suffix. The first wizard for data source X gets the plain title. A second one gets
	 * title_2, and if title_2 is rejected (for example its PDF already exists) the loop tries
	 * title_3.
	 */
	private String getReportName() {
		
		lastName = sessionBean.getDSName();
		StringBuilder reportName = new StringBuilder(Messages.TuningReportWizardPage_ReportTitle);
		do {
			if (!reportNames.containsKey(lastName)) {
				reportNames.put(lastName, 1);
			} else {
				int index = reportNames.get(lastName);
				reportName = new StringBuilder(Messages.TuningReportWizardPage_ReportTitle);
				reportName.append(UNDERLINE);
				index = index + 1;
				reportName.append(index);
				reportNames.put(lastName, index);
			}
		} while (!checkValidName(reportName.toString()));
		
		return reportName.toString();
	}

	/**
	 * Rejects a name that is empty, contains a character the workspace forbids for resource names,
	 * fails the platform name check, or matches a PDF that already exists in the saved export
	 * folder.
	 */
	private boolean checkValidName(String reportName) {
		if (StringUtils.isEmpty(reportName)) {// very unlikely
			return false;
		}
		
		char[] invalidChars = OS.INVALID_RESOURCE_CHARACTERS;

		for (int i = 0; i < invalidChars.length; i++) {
			if (reportName.indexOf(invalidChars[i]) != -1) {
				return false;
			}
		}
		if (!OS.isNameValid(reportName)) {
			return false;
		}
		// The file check runs only when an export path has been saved in the dialog settings.
		String exportLocation = getDialogSettings().get("EXPORT_PATH");
		if(StringUtils.isNotEmpty(exportLocation)){
			StringBuilder filePath = new StringBuilder(exportLocation);
			filePath.append(ReportUtil.SEPARATOR + reportName);
			filePath.append(OutputType.PDF.getFileExtensions());
			File file = new File(filePath.toString());
			if(file.exists()){
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Cached on the first call, so later page edits are not picked up.
	 */
	public List<ISpecificWizardInfo> getSpecificInfo() {
		if(infos == null){
			infos = exportPage.getSpecificPageInfo();
		}
		return infos;
	}
	

	@Override
	public boolean performFinish() {
		// The bean gets the wizard choices before any job is built, since the export job is given
		// this bean.
		this.sessionBean.setSpecificInfo((TunerWizardInfo) getSpecificInfo().get(0));
		if (exportPage.getRunFullJob()) {
			Set<TuningDataJobTypeEnum> jobTypes = getRequestedTypesOfDataJobs();
			// Data jobs for the selected root cases start first; the export job is then registered
			// with the data jobs manager so it gets their status events.
			fullTuningJobDelegate.runFullJob(sessionBean.getSelectedRootCases(), jobTypes);
			job = createExportJob(jobTypes);
			tuningJobManager.getTuningDataJobsManager().registerJobStatusListener(job);
			job.addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(IJobChangeEvent event) {
					// The listener is removed once the export job ends, whatever the result.
					tuningJobManager.getTuningDataJobsManager().unregisterJobStatusListener(job);
				}
			});
			// Settings are saved here because this branch does not call the base performFinish.
			getExportPage().saveSettings();
			return true;
		} else {
			return super.performFinish();
		}
	}

}
