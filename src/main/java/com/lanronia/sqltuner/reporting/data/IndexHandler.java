/*
 * Builds the index section of a tuning report for one tuning case. getReportData copies the
 * current case's indexes, sorts them with INDEX_TYPE_ORDER, and makes one row per index by asking
 * each IndexTableFields constant, in declaration order, for its cell text. getAllFields walks the
 * same constants to build the column headers, so headers and cells line up by position.
 * setCurrentTuningCase must be called before getReportData, because currentCase starts null.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.style.ReportTableColors;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.Index;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.utils.IndexConfig;
import com.lanronia.sqltuner.core.utils.IndexElementComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexHandler implements ITuningSectionHandler {
	private static final String TITLE = Messages.IndexHandler_Title;
	/**
	 * Passed to every field's getValue, but only TYPE reads it.
	 */
	private ETTuningJobManager tuningManager;
	private ETTuningCase currentCase;

	public IndexHandler(ETTuningJobManager manager) {
		this.tuningManager = manager;
	}

	/**
	 * Has no effect: the section covers only the case set through setCurrentTuningCase.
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
		return TuningReportSections.INDEXES;
	}

	public ITuningSectionData[] getReportData() {
		TuningSectionData reportData = new TuningSectionData(IndexTableFields.getAllFields());
		// Sorting works on this copy, so the order of the case's own index collection is left as
		// it was.
		List<Index> indexes = new ArrayList<Index>(currentCase.getIndexes());
		Collections.sort(indexes, INDEX_TYPE_ORDER);
		for (Index index : indexes) {
			List<String> row = new ArrayList<String>();
			// Cells are added in enum declaration order, the same order getAllFields uses for
			// headers, so reordering constants moves a header and its cells together.
			for (IndexTableFields field : IndexTableFields.values()) {
				row.add(field.getValue(index, tuningManager));
			}
			reportData.addRow(row);
		}
		return new ITuningSectionData[] { reportData };
	}

	private enum IndexTableFields {
		/**
		 * For an existing index the first true flag wins, in the order used, candidate, suggested.
		 * An index that is both used and a candidate therefore reports USED_INDEX. Any resolution
		 * other than EXISTING or REDUNDANT falls out of the switch to NEW_INDEX.
		 */
		STATUS(new ReportColumn(Messages.IndexTableHandler_0, ColumnType.STRING)) {
			public String getValue(Index index, ETTuningJobManager manager) {
				IndexElementComparator.AnalysisResolution resolution = IndexElementComparator.AnalysisResolution.get(index);
				switch (resolution) {
				case EXISTING:
					if (index.isUsed()) {
						return "USED_INDEX";
					}
					if (index.isCandidate()) {
						return "CANDIDATE_INDEX";
					}
					if (index.isSuggested()) {
						return "SUGGESTED_INDEX";
					}
					return "UNUSED_INDEX";
				case REDUNDANT: 
					return "REDUNDANT_INDEX";
				}
				return "NEW_INDEX";
			}
		},
		INDEXNAME(new ReportColumn(Messages.IndexTableHandler_1, ColumnType.COLORED_TEXT)) {
			public String getValue(Index index, ETTuningJobManager manager) {
				// The cell is the index name, a hyphen and the color name. For example, IDX_A with
				// the used color gives "IDX_A-" followed by ReportTableColors.USED_INDEX. A
				// redundant index gets a null color, which concatenates as "-null".
				return index.getName().concat("-" + getColor(index));
			}

			// Follows the same branches as STATUS, except that a suggested existing index takes
			// the NEW_INDEX color and a redundant one gets null.
			private String getColor(Index index) {
				IndexElementComparator.AnalysisResolution resolution = IndexElementComparator.AnalysisResolution.get(index);
				switch (resolution) {
				case EXISTING:
					if (index.isUsed()) {
						return ReportTableColors.USED_INDEX.toString();
					}
					if (index.isCandidate()) {
						return ReportTableColors.CANDIDATE_INDEX.toString();
					}
					if (index.isSuggested()) {
						return ReportTableColors.NEW_INDEX.toString();
					}
					return ReportTableColors.UNUSED_INDEX.toString();
					
				case REDUNDANT: 
					return null;
				}
				return ReportTableColors.NEW_INDEX.toString();
			}
		},
		OWNER(new ReportColumn(Messages.IndexTableHandler_2, ColumnType.STRING)) {
			public String getValue(Index index, ETTuningJobManager manager) {
				// Both OWNER and TABLENAME read the identifier of the object that owns the index:
				// its schema here and its name below.
				return index.getParentIdentifiedObject().getObjectIdentifier().getSchema();
			}
		},
		TABLENAME(new ReportColumn(Messages.IndexTableHandler_3, ColumnType.STRING)) {
			public String getValue(Index index, ETTuningJobManager manager) {
				return index.getParentIdentifiedObject().getObjectIdentifier().getName();
			}
		},
		COLUMNNAME(new ReportColumn(Messages.IndexTableHandler_4, ColumnType.STRING)) {
			public String getValue(Index index, ETTuningJobManager manager) {
				StringBuilder name = new StringBuilder();
				Collection<Column> cols = index.getColumns();
				List<String> columns = new ArrayList<String>(cols.size());
				for (Column c : cols) {
					columns.add(c.getName());
				}
				// Joins the names with ", ", so columns A and B give "A, B". An index without
				// columns gives an empty string.
				if (cols.size() > 0) {
					name.append(columns.get(0));
					for (int i = 1; i < columns.size(); ++i) {
						name.append(", ");
						name.append(columns.get(i));
					}
				}
				return name.toString();
			}
		},
		TYPE(new ReportColumn(Messages.IndexTableHandler_5, ColumnType.STRING)) {
			public String getValue(Index index, ETTuningJobManager tuningManager) {
				// The text depends on the server type of the manager's datasource as well as on
				// the index.
				return IndexConfig.getDisplayText(tuningManager.getDatasource().getServerType(), index);
			}
		};

		private IndexTableFields(IReportColumn column) {
			this.column = column;
		}

		private IReportColumn getColumnInfo() {
			return column;
		}

		private IReportColumn column;

		public abstract String getValue(Index index, ETTuningJobManager manager);

		/**
		 * Returns the column descriptors in values() order, which is the order getReportData fills
		 * the cells.
		 */
		private static List<IReportColumn> getAllFields() {
			List<IReportColumn> fields = new ArrayList<IReportColumn>();
			for (IndexTableFields field : IndexTableFields.values()) {
				fields.add(field.getColumnInfo());
			}
			return fields;
		}

	}

    /**
     * Delegates to the shared IndexElementComparator instance, so the row order is whatever that
     * comparator defines.
     */
    static final Comparator<Index> INDEX_TYPE_ORDER = new Comparator<Index>() {
        public int compare(Index e1, Index e2) {
            return IndexElementComparator.instance().compare(e1, e2);
        }
    };

}
