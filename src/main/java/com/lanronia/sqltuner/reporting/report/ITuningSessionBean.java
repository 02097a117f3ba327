/*
 * Exposes what a tuning report needs beyond the generic session bean: the tuning job manager, the
 * overview section handler, the per-case subsection handlers and the tuning job name.
 */
package com.lanronia.sqltuner.reporting.report;

import com.lanronia.dboptimizer.reporting.report.beans.ISessionBean;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.data.ITuningSectionHandler;

import java.util.List;

public interface ITuningSessionBean extends ISessionBean {

	public ETTuningJobManager getTuningManager();
	
	public ITuningSectionHandler getOverviewSectionHandler();
	
	public List<ITuningSectionHandler> getSubSectionsHandlers();
	
	public String getTuningJobName();
}
