/*
 * Builds the plan guides section for the current tuning case: one row per ETPlanGuide, in the
 * order the case returns them. Each cell comes from a PlanGuidesTableFields constant, in
 * declaration order. getAllFields builds the headers from the same order, so the seven headers
 * line up with the seven cells. setCurrentTuningCase must be called before getReportData.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.sqltuner.core.model.ETPlanGuide;
import com.lanronia.sqltuner.core.model.ETTuningCase;

import java.util.ArrayList;
import java.util.List;

public class PlanGuidesHandler implements ITuningSectionHandler {
	private static final String TITLE = Messages.PlanGuidesHandler_Title;
	/**
	 * Fixed, unlocalized text for the ENABLED column.
	 */
	private static final String TRUE = "True";
	private static final String FALSE = "False";
	private ETTuningCase currentCase;

	public TuningReportSections getSectionType() {
		return TuningReportSections.PLAN_GUIDES;
	}

	public String getSectionTitle() {
		return TITLE;
	}

	public ITuningSectionData[] getReportData() {
		TuningSectionData reportData = new TuningSectionData(PlanGuidesTableFields.getAllFields());
		
		// A case with no plan guides gives a table with headers and no rows.
		for (ETPlanGuide planGuide : currentCase.getPlanGuides()) {
			List<String> row = new ArrayList<String>();
			for (PlanGuidesTableFields field : PlanGuidesTableFields.values()) {
				row.add(field.getValue(planGuide));
			}
			reportData.addRow(row);
		}
		
		return new ITuningSectionData[] { reportData };
	}

	/**
	 * Has no effect: the section uses only the single current case.
	 */
	public void setSelectedCases(List<ETTuningCase> selectedCases) {
	}

	public void setCurrentTuningCase(ETTuningCase tcase) {
		currentCase = tcase;
	}
	
	private enum PlanGuidesTableFields {
		ENABLED(new ReportColumn(Messages.PlanGuidesHandler_0, ColumnType.STRING)) {
			public String getValue(ETPlanGuide planGuide) {
				// The flag is inverted: a disabled guide shows "False" and any other shows "True".
				return planGuide.isDisabled() ? FALSE : TRUE;
			}
		},
		NAME(new ReportColumn(Messages.PlanGuidesHandler_1, ColumnType.STRING)) {
			public String getValue(ETPlanGuide planGuide) {
				return planGuide.getName();
			}
		},
		/**
		 * Only STATEMENT gets width null and weight 1. HINTS here uses the two-argument form,
		 * unlike the HINTS column in OutlinesHandler.
		 */
		STATEMENT(new ReportColumn(Messages.PlanGuidesHandler_2, ColumnType.STRING, null, 1)) {
			public String getValue(ETPlanGuide planGuide) {
				return planGuide.getSqlStatement();
			}
		},
		TYPE(new ReportColumn(Messages.PlanGuidesHandler_3, ColumnType.STRING)) {
			public String getValue(ETPlanGuide planGuide) {
				// Shows the enum constant name of the guide's type as is, without localization.
				return planGuide.getType().name();
			}
		},
		MODULE(new ReportColumn(Messages.PlanGuidesHandler_4, ColumnType.STRING)) {
			public String getValue(ETPlanGuide planGuide) {
				return planGuide.getModuleOrBatch();
			}
		},
		PARAMETERS(new ReportColumn(Messages.PlanGuidesHandler_5, ColumnType.STRING)) {
			public String getValue(ETPlanGuide planGuide) {
				return planGuide.getParams();
			}
		},
		HINTS(new ReportColumn(Messages.PlanGuidesHandler_6, ColumnType.STRING)) {
			public String getValue(ETPlanGuide planGuide) {
				return planGuide.getHints();
			}
		};

		private PlanGuidesTableFields(IReportColumn column) {
			this.column = column;
		}

		private IReportColumn getColumnInfo() {
			return column;
		}

		private IReportColumn column;

		public abstract String getValue(ETPlanGuide planGuide);

		/**
		 * Returns the headers in values() order, matching the order getReportData fills the cells.
		 */
		private static List<IReportColumn> getAllFields() {
			List<IReportColumn> fields = new ArrayList<IReportColumn>();
			for (PlanGuidesTableFields field : PlanGuidesTableFields.values()) {
				fields.add(field.getColumnInfo());
			}
			return fields;
		}

	}

}
