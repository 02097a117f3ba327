/*
 * Collects the choices made in the report wizard: the selected case names, the selected report
 * sections and the section options to leave out. The add methods append to the internal lists, and
 * the getters return those same lists, so changes by a caller show up here too.
 */
package com.lanronia.sqltuner.reporting.ui;

import com.lanronia.dboptimizer.reporting.dialogs.ISpecificWizardInfo;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;

import java.util.ArrayList;
import java.util.List;

public class TunerWizardInfo implements ISpecificWizardInfo {
	
	/**
	 * Duplicates are kept; addSelectedCases appends without checking.
	 */
	private List<String> cases = new ArrayList<String>();
	
	private List<TuningReportSections> sections = new ArrayList<TuningReportSections>();
	
	/**
	 * Options listed here are excluded from report sections, not selected.
	 */
	private List<TunerReportSectionsOptions> excludedOptions = new ArrayList<TunerReportSectionsOptions>();

	
	public List<String> getSelectedCases() {
		return cases;
	}
	
	public void addSection(TuningReportSections section){
		sections.add(section);
	}
	
	public List<TuningReportSections> getSelectedSections(){
		return sections;
	}
	
	public void addSectionOptionToExclude(TunerReportSectionsOptions section){
		excludedOptions.add(section);
	}
	
	public List<TunerReportSectionsOptions> getSectionsOptionsToExclude(){
		return excludedOptions;
	}
	
	public void addSelectedCases(List<String> tests) {
		this.cases.addAll(tests);
	}
}
