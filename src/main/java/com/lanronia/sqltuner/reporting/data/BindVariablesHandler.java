/*
 * Report section handler that turns the bind variables of the current tuning case into a single
 * table, with one row per variable and Name, Type and Value columns. One enum supplies both the
 * column headers and the per-column value extraction, so headers and cells follow the same
 * declaration order. setCurrentTuningCase must be called before getReportData. The section reports
 * itself as populated only for a top-level case that has rows.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.sqltuner.core.model.ETBindVariable;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.utils.TunerDatatypeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BindVariablesHandler implements ITuningSectionHandler {

	/**
	 * Declaration order sets the column order for both the header list and each row.
	 */
	private enum BindVariablesFields {
		NAME(new ReportColumn(Messages.BindVariablesHandler_1, ColumnType.STRING)) {
			@Override
			public String getValue(ETBindVariable bindVariable) {
				return bindVariable.getName();
			}
		},
		TYPE(new ReportColumn(Messages.BindVariablesHandler_2, ColumnType.STRING)) {
			@Override
			public String getValue(ETBindVariable bindVariable) {
				return bindVariable.getType();
			}
		},
		VALUES(new ReportColumn(Messages.BindVariablesHandler_3, ColumnType.STRING)) {
			@Override
			public String getValue(ETBindVariable bindVariable) {
				// Dates use the shared tuner date format, and byte arrays are decoded with the
				// platform default charset. Null becomes an empty string; any other value uses
				// toString.
				Object value = bindVariable.getValue();
				if (value instanceof Date) {
					return TunerDatatypeUtils.DATEFORMAT.format((Date) value);
				}
				if (value instanceof byte[]) {
					return new String((byte[]) value);
				}
				return value == null ? "" : value.toString(); //$NON-NLS-1$
			}
		};
		
		private IReportColumn column;
		
		BindVariablesFields(IReportColumn column) {
			this.column = column;
		}
		
		private IReportColumn getColumnInfo() {
			return column;
		}
		
		public abstract String getValue(ETBindVariable bindVariable);
		
		/**
		 * Headers are listed in values() order, the same order getReportData uses to fill cells.
		 */
		private static List<IReportColumn> getAllFields() {
			List<IReportColumn> fields = new ArrayList<IReportColumn>();
			for (BindVariablesFields field : values()) {
				fields.add(field.getColumnInfo());
			}
			return fields;
		}
	}
	
	private static final String TITLE = Messages.BindVariablesHandler_0;
	/**
	 * getReportData dereferences this field, so it must be set through setCurrentTuningCase first.
	 */
	private ETTuningCase currentCase;
	
	
	
	/**
	 * Rows come only from the current case, so the selection is ignored.
	 */
	@Override
	public void setSelectedCases(List<ETTuningCase> selectedCases) {
	}

	@Override
	public void setCurrentTuningCase(ETTuningCase tcase) {
		currentCase = tcase;
	}

	@Override
	public String getSectionTitle() {
		return TITLE;
	}

	@Override
	public TuningReportSections getSectionType() {
		return TuningReportSections.BIND_VARIABLES;
	}

	@Override
	public ITuningSectionData[] getReportData() {
		TuningSectionData reportData = new TuningSectionData(BindVariablesFields.getAllFields()) {
			@Override
			public boolean isPopulated() {
				// only for main case, must not be included for the execution plans
				if (currentCase != null && currentCase.getParent() == null) {
					// but should not be displayed if no data available
					if (super.isPopulated()) {
						return true;
					}
				}
				return false;
			}
		};
		// Cells are added in values() order, so each value lands under its matching header.
		for (ETBindVariable bindVariable : currentCase.getBindVariables()) {
			List<String> row = new ArrayList<String>();
			for (BindVariablesFields field : BindVariablesFields.values()) {
				row.add(field.getValue(bindVariable));
			}
			reportData.addRow(row);
		}
		return new ITuningSectionData[] { reportData };
	}

}
