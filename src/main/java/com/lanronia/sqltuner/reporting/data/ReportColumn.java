/*
 * Holds the properties of one report column: name, type, and optional width and weight. There are
 * no setters. The two-argument constructor leaves width and weight null; the four-argument one
 * chains to it and then sets both.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;

public class ReportColumn implements IReportColumn {
	
	private String columnName;
	private ColumnType type;
	/**
	 * Null unless the four-argument constructor supplied a value; the same holds for weight.
	 */
	private Integer width;
	private Integer weight;

	public ReportColumn(String columnName, ColumnType type,
			Integer width, Integer weight) {
		// Name and type are set first through the shorter constructor, so both constructors set
		// them the same way.
		this(columnName, type);
		this.weight = weight;
		this.width = width;
	}
	
	public ReportColumn(String columnName, ColumnType type) {
		this.columnName = columnName;
		this.type = type;
	}

	public String getColumnName() {
		return columnName;
	}

	public ColumnType getColumnType() {
		return type;
	}

	public Integer getWidth() {
		return width;
	}

	public Integer getWeight() {
		return weight;
	}

}
