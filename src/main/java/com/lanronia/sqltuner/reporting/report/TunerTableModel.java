/*
 * Adapts one tuning section's table data to the report table interface, so the report engine can
 * read rows, columns and cell text from it. Cell text is formatted according to the section and
 * column type, and is fitted to a column width once widths are set. An optional first-column link
 * per row names another section's title; the builder fills it in with setLinkTo.
 */
package com.lanronia.sqltuner.reporting.report;

import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.ReportBuilderUtil;
import com.lanronia.dboptimizer.reporting.report.style.ReportTextStyle;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.dboptimizer.reporting.report.table.IReportTable;
import com.lanronia.sqltuner.reporting.data.ITuningTableSectionData;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;

import org.apache.commons.lang.StringUtils;

public class TunerTableModel implements IReportTable{

	private ITuningTableSectionData data;
	private TuningReportSections sectionType;
	private int[] columnWidth;
	private boolean addLinkToSection;
	private String[] linksTo;
	
	public TunerTableModel(ITuningTableSectionData data, TuningReportSections sectionType, boolean addLinkToSection){
		this.data = data;
		this.sectionType = sectionType;
		// Both arrays are sized once, from the data, so data must be assigned first; widths start
		// at zero, which means no fitting.
		columnWidth = new int[getColumnCount()];
		this.addLinkToSection = addLinkToSection;
		linksTo = new String[getRowCount()];
	}
	
	public int getRowCount() {
		return data.getRowsCount();
	}

	public int getColumnCount() {
		return data.getColumnsCount();
	}

	public IReportColumn getColumn(int columnIndex) {
		return data.getColumn(columnIndex);
	}

	public boolean isLinkColumn(int columnIndex) {
		return (addLinkToSection && columnIndex == 0);
	}
	
	public String getLinkToSection(int rowIndex, int columnIndex){
		return addLinkToSection ? linksTo[rowIndex] : null;
	}
	
	/**
	 * Null and empty values come back unchanged; all other values are trimmed, except OUTLINES
	 * string cells and COLORED_TEXT cells, which keep their whitespace.
	 */
	public Object getValueAt(int rowIndex, int columnIndex, int valueIndex) {
		IReportColumn col = getColumn(columnIndex);
		String value = (String)data.getValue(rowIndex, columnIndex);
		if(StringUtils.isEmpty(value)){
			return value;
		}else if(col.getColumnType() == ColumnType.STRING && !sectionType.equals(TuningReportSections.SQL_TEXT)){
			if(sectionType == TuningReportSections.OUTLINES){
				return ReportBuilderUtil.formatString(value);
			}else{
				// For example, with a width of 200 stored for this column, the formatted value
				// goes through getTextForWidth with 200 and TEXT style; with 0 it is only
				// formatted.
				value = (columnWidth[columnIndex] != 0 ? ReportBuilderUtil.getTextForWidth(ReportBuilderUtil.formatString(value), columnWidth[columnIndex], ReportTextStyle.TEXT) : ReportBuilderUtil.formatString(value));
			}
		}else if(col.getColumnType() == ColumnType.COLORED_TEXT){
			return value;
		}
		return value.trim();
	}
	
	/**
	 * Returns true for every column that is not STRING, so only string columns wrap.
	 */
	public boolean dontWrapColumn(int columnIndex){
		boolean wrap = true;
		if(getColumn(columnIndex).getColumnType() != ColumnType.STRING){
			wrap = false;
		}
		return !wrap; 
	}
		
	public void setColumnWidths(int[] columnWidths){
		this.columnWidth = columnWidths;
	}
	
	public void setLinkTo(int index, String value){
		linksTo[index] = value;
	}
	
	public boolean showHeader(){
		return data.showHeader();
	}
	
	public String getDescription(){
		return data.getDescription();
	}
}
