/*
 * Holds one table section of a tuning report: header columns fixed at construction, string rows
 * appended through addRow, and an optional description. Callers read the rows back by row and
 * column index through the interface methods, and the header is always shown.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * A class wrapper for the reporting data to be generated
 *
 */
public class TuningSectionData implements ITuningTableSectionData {

	private List<IReportColumn> columns;
	/**
	 * Each inner list is one row indexed by column; addRow does not check row length against the
	 * column count.
	 */
	private List<List<String>> data;
	private String description;

	/**
	 * @param columns - List of IReportColumns which represent the header columns
	 */
	public TuningSectionData(List<IReportColumn> columns) {
		this.columns = columns;
		data = new ArrayList<List<String>>();
		description = null;
	}

	@Override
	public int getRowsCount() {
		return data.size();
	}

	@Override
	public boolean isPopulated() {
		// A section with columns but no rows reports itself as unpopulated.
		if(getRowsCount() > 0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public int getColumnsCount() {
		return columns.size();
	}

	@Override
	public IReportColumn getColumn(int columnIndex) {
		return columns.get(columnIndex);
	}

	@Override
	public Object getValue(int rowIndex, int columnIndex) {
		// An index past the stored rows or a short row throws IndexOutOfBoundsException.
		return data.get(rowIndex).get(columnIndex);
	}

	public void addRow(List<String> row){
		data.add(row);
	}

	@Override
	public boolean showHeader() {
		return true;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
