/*
 * Holds the tuning report's session state: the job manager, the wizard choices and the viewer
 * creator. It turns the selected sections into section handlers, using TUNING_CASES as the
 * overview and each other section as a per-case subsection. It also answers whether the user
 * selected a tuning case, matching by fully qualified name.
 */
package com.lanronia.sqltuner.reporting.report;

import com.lanronia.dboptimizer.reporting.report.beans.SessionBean;
import com.lanronia.diagram.ui.editor.GraphicalViewerCreator;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.data.ITuningSectionHandler;
import com.lanronia.sqltuner.reporting.data.TuningReportSectionFactory;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;
import com.lanronia.sqltuner.reporting.ui.TunerWizardInfo;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import java.util.ArrayList;
import java.util.List;

public class TuningSessionBean extends SessionBean implements ITuningSessionBean {

	private ETTuningJobManager tuningManager;
	/**
	 * Wizard choices; setSpecificInfo must be called before any method that reads them, or those
	 * calls fail on a null reference.
	 */
	private TunerWizardInfo info;
	private List<TuningReportSections> sections;
	private GraphicalViewerCreator viewerCreator;
	private String tuningJobName;
	
	public TuningSessionBean(ETTuningJobManager tuningManager, String dsName, String platform){
		super(dsName, platform);
		this.tuningManager = tuningManager;
	}
	
	public void setSpecificInfo(TunerWizardInfo info) {
		this.info = info;
	}

	/**
	 * When the wizard gives no list, falls back to the factory's default sections for the job's
	 * server type and the datasource's server version; the result is stored in sections on each
	 * call.
	 */
	private List<TuningReportSections> getSubSections(){
		sections = info.getSelectedSections();
		if(sections == null){
			sections = TuningReportSectionFactory.getReportSubSections(tuningManager.getTuningJob().getServerType(), tuningManager.getDatasource().getServerVersionNumber());
		}
		return sections;

	}
	
	/**
	 * A linear scan that compares each selected name with the case's fully qualified name.
	 */
	public boolean isCaseSelected(ETTuningCase tcase){
		List<String> selectedCases = info.getSelectedCases();
		for(String caseName: selectedCases){
			if(caseName.equals(TuningReportsUtil.getFullyQualifiedName(tcase))){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Keeps the order of the manager's root cases.
	 */
	public List<ETTuningCase> getSelectedRootCases(){
		List<ETTuningCase> selectedCases = new ArrayList<ETTuningCase>();
		for(ETTuningCase tcase : tuningManager.getRootCases()){
			if(isCaseSelected(tcase)){
				selectedCases.add(tcase);
			}
		}
		return selectedCases;
	}
	
	public ETTuningJobManager getTuningManager(){
		return tuningManager;
	}
	
	public List<ITuningSectionHandler> getSubSectionsHandlers(){
		List<ITuningSectionHandler> sectionHandlers = new ArrayList<ITuningSectionHandler>();
		// SQL_TEXT is preceded by a BIND_VARIABLES handler, so sections [TUNING_CASES, SQL_TEXT,
		// X] give handlers for BIND_VARIABLES, SQL_TEXT and X.
		for(TuningReportSections section : getSubSections()){
			if(section.equals(TuningReportSections.SQL_TEXT)){
				sectionHandlers.add(TuningReportSectionFactory.getSectionHandler(TuningReportSections.BIND_VARIABLES, this));
			}
			if(!section.equals(TuningReportSections.TUNING_CASES)){
				sectionHandlers.add(TuningReportSectionFactory.getSectionHandler(section, this));
			}
		}
		return sectionHandlers;
	}
	
	public List<TunerReportSectionsOptions> getSectionOptionsToExclude(){
		return info.getSectionsOptionsToExclude();
	}
	
	/**
	 * Returns null when TUNING_CASES is not among the sections, and the builder then adds no
	 * overview table.
	 */
	public ITuningSectionHandler getOverviewSectionHandler(){
		if(getSubSections().contains(TuningReportSections.TUNING_CASES)){
			return TuningReportSectionFactory.getSectionHandler(TuningReportSections.TUNING_CASES, this);
		}
		return null;
	}
	
	public void setViewerCreator(GraphicalViewerCreator viewerCreator){
		this.viewerCreator = viewerCreator;
	}
	
	public GraphicalViewerCreator getViewerCreator(){
		return viewerCreator;
	}

	@Override
	public String getTuningJobName() {
		return tuningJobName;
	}

	public void setTuningJobName(String tuningJobName){
		this.tuningJobName= tuningJobName;
	}
}
