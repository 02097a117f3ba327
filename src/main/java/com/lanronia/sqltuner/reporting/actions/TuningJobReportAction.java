/*
 * Report action that opens the tuning job report wizard. run stores the category filters, viewer
 * creator and job name, then delegates to the inherited run; getReportWizard reads the values from
 * the most recent run call. The session bean is created once, on first use, and reused afterwards,
 * with only its job name and viewer creator refreshed on each call.
 */
package com.lanronia.sqltuner.reporting.actions;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dboptimizer.reporting.actions.AbstractReportAction;
import com.lanronia.dboptimizer.reporting.dialogs.AbstractReportWizard;
import com.lanronia.diagram.ui.editor.GraphicalViewerCreator;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.tuningjob.manager.IRunFullJob;
import com.lanronia.sqltuner.core.utils.EnumTuningCaseCategory;
import com.lanronia.sqltuner.reporting.report.TuningSessionBean;
import com.lanronia.sqltuner.reporting.ui.TuningJobReportWizard;

import java.util.List;

public class TuningJobReportAction extends AbstractReportAction {

	private ETTuningJobManager tuningJobManager;
	private TuningSessionBean sessionBean;
	private List<EnumTuningCaseCategory> filters;
	private IRunFullJob tuningJobeditorPage;
	private GraphicalViewerCreator viewerCreator;
	private String tuningJobName;
	public TuningJobReportAction(ETTuningJobManager tuningManager, IRunFullJob tuningJobeditorPage) {
		tuningJobManager = tuningManager;
		this.tuningJobeditorPage = tuningJobeditorPage;
	}

	@Override
	public AbstractReportWizard getReportWizard() {
		// Built only once per action; later calls keep the same bean and only update the job name
		// and viewer creator below.
		if (sessionBean == null) {
			IETDatasource ds = tuningJobManager.getDatasource();
			// The platform label is the server type name, a space and the server version.
			StringBuilder platform = new StringBuilder(ds.getServerType().getName());
			platform.append(' ');
			platform.append(ds.getServerVersion());

			sessionBean = new TuningSessionBean(tuningJobManager, ds.getAlias(), platform.toString());
		}
		sessionBean.setTuningJobName(tuningJobName);
		sessionBean.setViewerCreator(viewerCreator);
		return new TuningJobReportWizard(tuningJobManager, sessionBean, filters, tuningJobeditorPage);
	}

	/**
	 * The fields are set before the inherited run so that a wizard built during this run sees the
	 * current filters, viewer creator and name.
	 */
	public void run(List<EnumTuningCaseCategory> filters, GraphicalViewerCreator viewerCreator, String tuningJobName) {
		this.filters = filters;
		this.viewerCreator = viewerCreator;
		this.tuningJobName = tuningJobName;
		super.run();
	}
}
