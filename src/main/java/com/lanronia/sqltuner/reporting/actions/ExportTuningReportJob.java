/*
 * Export job that stays idle until the tuning data jobs it depends on have finished. Each
 * completed job type is removed from the requested set, and once the set is empty the job
 * schedules itself. The report is then built by a TuningReportBuilder from the given session bean.
 */
package com.lanronia.sqltuner.reporting.actions;

import com.lanronia.dboptimizer.reporting.actions.ExportReportJob;
import com.lanronia.dboptimizer.reporting.dialogs.IWizardInfo;
import com.lanronia.dboptimizer.reporting.report.IReportBuilder;
import com.lanronia.dboptimizer.reporting.report.beans.ISessionBean;
import com.lanronia.sqltuner.core.tuningjob.ITuningDataJobsListener;
import com.lanronia.sqltuner.core.tuningjob.manager.TuningDataJobTypeEnum;
import com.lanronia.sqltuner.reporting.report.TuningReportBuilder;

import java.util.Set;

public class ExportTuningReportJob extends ExportReportJob implements ITuningDataJobsListener {
	
	private ISessionBean sessionBean;
	private Set<TuningDataJobTypeEnum> requestedDataTypes;
	
	public ExportTuningReportJob(IWizardInfo wizardInfo, ISessionBean sessionBean, Set<TuningDataJobTypeEnum> requestedDataTypes) {
		super(Messages.ExportTuningReportJob_0, wizardInfo);
		this.sessionBean = sessionBean;
		this.requestedDataTypes = requestedDataTypes;
	}

	protected IReportBuilder getReportBuilder() {
		return new TuningReportBuilder();
	}

	protected ISessionBean getBeanInfo() {
		return sessionBean;
	}
	
	/**
	 * The caller's set is mutated directly. For example, with requested {A, B}, finishing A leaves
	 * {B}, and finishing B empties the set and schedules the export. Any completion that arrives
	 * while the set is already empty schedules the job again.
	 */
	public void notifyJobDone(TuningDataJobTypeEnum jobType) {
		requestedDataTypes.remove(jobType);
		if (requestedDataTypes.isEmpty()) {
			schedule();
		}
	}

	/**
	 * Start notifications are ignored; only completions move the export forward.
	 */
	public void notifyJobStarted(TuningDataJobTypeEnum jobType) {
	}

}
