/*
 * Builds the outlines section for the current tuning case: one row per ETOutline, in the order the
 * case returns them. Cells come from the OutlinesTableFields constants in declaration order.
 * getAllFields builds the headers from the same order, so headers and cells stay aligned.
 * setCurrentTuningCase must be called first, because getReportData reads currentCase directly.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.sqltuner.core.model.ETOutline;
import com.lanronia.sqltuner.core.model.ETTuningCase;

import java.util.ArrayList;
import java.util.List;

public class OutlinesHandler implements ITuningSectionHandler {
	private static final String TITLE = Messages.OutlinesHandler_Title;
	/**
	 * Fixed literals for the ENABLED column; unlike the headers, they do not come from Messages.
	 */
	private static final String TRUE = "True";
	private static final String FALSE = "False";
	private ETTuningCase currentCase;

	/**
	 * Has no effect: only the case set through setCurrentTuningCase is reported.
	 */
	public void setSelectedCases(List<ETTuningCase> selectedCases) {
	}

	public void setCurrentTuningCase(ETTuningCase tcase) {
		currentCase = tcase;
	}
	
	public String getSectionTitle() {
		return TITLE;
	}

	public TuningReportSections getSectionType() {
		return TuningReportSections.OUTLINES;
	}

	public ITuningSectionData[] getReportData() {
		TuningSectionData reportData = new TuningSectionData(OutlinesTableFields.getAllFields());
		
		// A case without outlines gives a table with headers and no rows.
		for (ETOutline outline : currentCase.getOutlines()) {
			List<String> row = new ArrayList<String>();
			for (OutlinesTableFields field : OutlinesTableFields.values()) {
				row.add(field.getValue(outline));
			}
			reportData.addRow(row);
		}
		
		return new ITuningSectionData[] { reportData };
	}

	private enum OutlinesTableFields {
		ENABLED(new ReportColumn(Messages.OutlinesTableHandler_0, ColumnType.STRING)) {
			public String getValue(ETOutline outline) {
				return outline.isEnabled() ? TRUE : FALSE;
			}
		},
		NAME(new ReportColumn(Messages.OutlinesTableHandler_2, ColumnType.STRING)) {
			public String getValue(ETOutline outline) {
				return outline.getName();
			}
		},
		CATEGORY(new ReportColumn(Messages.OutlinesTableHandler_3, ColumnType.STRING)) {
			public String getValue(ETOutline outline) {
				return outline.getCategory();
			}
		},
		/**
		 * The four-argument constructor leaves width null and sets weight to 1. The other outline
		 * columns have neither.
		 */
		HINTS(new ReportColumn(Messages.OutlinesTableHandler_4, ColumnType.STRING, null, 1)) {
			public String getValue(ETOutline outline) {
				return outline.getHints();
			}
		};

		private OutlinesTableFields(IReportColumn column) {
			this.column = column;
		}

		private IReportColumn getColumnInfo() {
			return column;
		}

		private IReportColumn column;

		public abstract String getValue(ETOutline outline);

		/**
		 * Returns the headers in the same values() order that getReportData uses for cells.
		 */
		private static List<IReportColumn> getAllFields() {
			List<IReportColumn> fields = new ArrayList<IReportColumn>();
			for (OutlinesTableFields field : OutlinesTableFields.values()) {
				fields.add(field.getColumnInfo());
			}
			return fields;
		}

	}

}
