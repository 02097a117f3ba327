/*
 * Builds the tuning part of a report on a JasperDesign: a data source group, an optional overview
 * table of the selected root cases, then one chapter per root case that has content. Each case
 * gets a group titled with its number and name, one table group per populated section from the
 * subsection handlers, and then its selected children, recursively, as numbered subsections. Cases
 * that add nothing are removed again. Rows of the overview, or of a parent's generated cases
 * table, link to the matching case section.
 */
package com.lanronia.sqltuner.reporting.report;

import com.lanronia.dboptimizer.reporting.report.ReportBuilder;
import com.lanronia.dboptimizer.reporting.report.ReportBuilderUtil;
import com.lanronia.dboptimizer.reporting.report.beans.ISessionBean;
import com.lanronia.dboptimizer.reporting.report.style.ReportTextStyle;
import com.lanronia.dboptimizer.reporting.report.table.IReportTable;
import com.lanronia.dboptimizer.reporting.report.table.ReportTableGroup;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.reporting.data.BindVariablesHandler;
import com.lanronia.sqltuner.reporting.data.CasesTableHandler;
import com.lanronia.sqltuner.reporting.data.GeneratedCasesTableHandler;
import com.lanronia.sqltuner.reporting.data.ITuningSectionData;
import com.lanronia.sqltuner.reporting.data.ITuningSectionHandler;
import com.lanronia.sqltuner.reporting.data.ITuningTableSectionData;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.report.groups.ReportDSGroup;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.design.JasperDesign;

public class TuningReportBuilder extends ReportBuilder{

	private TuningSessionBean tuningBean;
	private List<ITuningSectionHandler> handlers;
	
	public void addSpecificData(JasperDesign design, int nextChapter, Map<String,Object> params, ISessionBean bean) throws JRException {
		this.tuningBean = (TuningSessionBean)bean;
		// Post-increment: the data source group takes the current chapter, and later content
		// starts at the next one.
		String titlePrefix = ReportBuilderUtil.formatSection(nextChapter++, -1, -1);
		design.addGroup(new ReportDSGroup(design, tuningBean, titlePrefix ));
		addDataToReport(design, nextChapter, params);
	}

	private void addDataToReport(JasperDesign design, int nextChapter, Map<String,Object> params) throws JRException {

		List<ETTuningCase> selectedRootCases = tuningBean.getSelectedRootCases();
		CasesTableHandler overviewSectionHandler = (CasesTableHandler)tuningBean.getOverviewSectionHandler();
		IReportTable table = null;
		if(overviewSectionHandler != null){
			overviewSectionHandler.setSelectedCases(selectedRootCases);
			// Only the first table of the overview handler's data is shown, with its first column
			// used as the link column.
			table = new TunerTableModel(overviewSectionHandler.getReportData()[0], overviewSectionHandler.getSectionType(), true);
			String titlePrefix = ReportBuilderUtil.formatSection(nextChapter++, -1, -1);
			design.addGroup(new ReportTableGroup(design, params, titlePrefix + overviewSectionHandler.getSectionTitle(), table , 1, true, false));
		}
		
		handlers = tuningBean.getSubSectionsHandlers();
		
		int index = 0;
		// The chapter number advances only for cases that added content, so skipped cases leave no
		// gaps; the overview has a row for every selected root case.
		for(ETTuningCase tcase: selectedRootCases){
			if(addCaseToReport(design, nextChapter, params, tcase, 1, "", index++, table)){
				nextChapter++;
			}
		}
	}

	/**
	 * Adds the group for one case, its section tables and its selected children, and returns
	 * whether anything was added; nextChapter is the case's number at its own level, and
	 * titleSoFar is its parent's dotted number, empty for root cases.
	 */
	private boolean addCaseToReport(JasperDesign design, Integer nextChapter, Map<String,Object> params, ETTuningCase tcase, int bookmarkLevel, String titleSoFar, int index, IReportTable table) throws JRException {
		String titlePrefix = ReportBuilderUtil.formatSection(nextChapter, -1,-1);
		// For a child numbered 4 under parent "3", the prefix becomes "3." followed by the
		// formatted 4.
		titlePrefix = (titleSoFar.isEmpty() ? titlePrefix : titleSoFar.concat("." + titlePrefix));
		String subsectionTitle = ReportBuilderUtil.getTextForWidth(titlePrefix + Messages.TuningReportBuilder_0  + tcase.getName(), design.getColumnWidth(), ReportTextStyle.SECTION_HEADER);
		boolean thereAreSections = false;
		// With no handlers nothing is added, and the caller keeps its chapter number.
		if(handlers.isEmpty()){
			return false;
		}

		IReportTable linkedTable = null;
		int linkedRow = index;
		// The row is linked only if it exists and has no link yet; it is remembered so the link
		// can be cleared if this case turns out empty.
		if(table != null && index < table.getRowCount() && table.getLinkToSection(index, 0) == null){
			table.setLinkTo(index, subsectionTitle);
			linkedTable = table;
		}
		// Only this case's own generated cases table is the link table for its children.
		table = null;
		ReportTableGroup caseGroup = new ReportTableGroup(design, subsectionTitle, bookmarkLevel);
		design.addGroup(caseGroup);
		int subSection = 1;
		
		for(ITuningSectionHandler handler: handlers){
			// The same handlers serve every case, so each case resets their current case and
			// selected children before their data is read.
			handler.setCurrentTuningCase(tcase);
			
			List<ETTuningCase> childrenCases = new ArrayList<ETTuningCase>();
			for(ETTuningCase childCase: tcase.getChildrenCases()){
				if(tuningBean.isCaseSelected(childCase)){
					childrenCases.add(childCase);
				}
			}
			handler.setSelectedCases(childrenCases);
			
			// A section takes the next subsection number only if it added a table, so sections
			// with no populated data leave no gap.
			titlePrefix = ReportBuilderUtil.formatSection(nextChapter, subSection, -1);
			String title = titleSoFar.isEmpty() ? titlePrefix : titleSoFar.concat("." + titlePrefix);
			int bookmark = bookmarkLevel + 1;
			
			// bind variables are only reported for root cases that have some
			if((handler instanceof BindVariablesHandler && tcase.getParent() == null && tcase.getBindVariables().size() > 0) || !(handler instanceof BindVariablesHandler)){
				boolean firstTable = true;
				for(ITuningSectionData data : handler.getReportData()){
					if(data.isPopulated()){
						thereAreSections = true;
						IReportTable subTable = new TunerTableModel((ITuningTableSectionData) data, handler.getSectionType(), true);
						if(handler.getSectionType() == TuningReportSections.COLUMN_STATISTICS || handler.getSectionType() == TuningReportSections.TABLE_STATISTICS){
							design.addGroup(new ReportTableGroup(design, params, title + handler.getSectionTitle(), subTable , bookmark, firstTable, true));
						}else{
							design.addGroup(new ReportTableGroup(design, params, title + handler.getSectionTitle(), subTable , bookmark, firstTable, false));
						}
						firstTable = false;
						// The last populated table of a generated cases handler becomes the link
						// table passed to this case's children.
						if(handler instanceof GeneratedCasesTableHandler){
							table = subTable;
						}
					}
				}
				if(!firstTable){
					subSection++;
				}
			}
		}
		// Children are numbered under this case: a root case at chapter 3 gives "3", and its child
		// numbered 2 then gives "3.2" for the grandchildren.
		titleSoFar= titleSoFar.isEmpty() ? nextChapter.toString(): titleSoFar + "." + nextChapter.toString();
		List<ETTuningCase> childCases = new ArrayList<ETTuningCase>(tcase.getChildrenCases());
		// Children are visited in COST_RESULT_ORDER; subSection is passed as their chapter, so
		// their numbers continue after this case's sections and advance only when a child added
		// content.
		Collections.sort(childCases, TuningReportsUtil.COST_RESULT_ORDER);
		index = 0;
		// Row 0 of that table, if still unlinked, points back to this case's own section, and the
		// children then link from row 1.
		if(table != null && index < table.getRowCount() && table.getLinkToSection(index, 0) == null){
			table.setLinkTo(index++, subsectionTitle);
		}
		for(ETTuningCase childCase : childCases){
			if(tuningBean.isCaseSelected(childCase)){
				if(addCaseToReport(design, subSection, params, childCase, bookmarkLevel + 1, titleSoFar, index, table)){
					subSection++;
					thereAreSections = true;
					index++;
				}
			}
		}
		// When neither a section nor a child added content, the case's group is dropped and the
		// caller does not advance its numbering.
		if(!thereAreSections){
			design.removeGroup(caseGroup);
			// The row of a removed case links nowhere, so its link is cleared.
			if(linkedTable != null){
				linkedTable.setLinkTo(linkedRow, null);
			}
		}
		return thereAreSections;
	}
	
}
