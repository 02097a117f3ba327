/*
 * Builds the tuning-cases summary table: one row per selected case and one column per enum
 * constant, except that the catalog column appears only for SQL Server and Sybase. Each constant
 * pairs a header with a computation over the case and the job manager. These cover table and view
 * counts in the query graph, elapsed time, the fastest time found among descendants, the number of
 * analyzed cases and a summary of index states. getAllFields and getReportData apply the same
 * catalog rule, so headers and cells line up. The current-case setter is ignored.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.View;
import com.lanronia.sqltuner.core.execution.MetricFormat;
import com.lanronia.sqltuner.core.model.ETEnumExecutionMetrics;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningCaseType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.utils.IndexElementComparator;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CasesTableHandler implements ITuningSectionHandler  {

    private ETTuningJobManager manager;
    /**
     * Empty until setSelectedCases is called; after that it holds the caller's list itself, not a
     * copy.
     */
    private List<ETTuningCase> selectedCases;
    
    
    private enum CasesTableFields {
		NAME(new ReportColumn(Messages.CasesTableHandler_0, ColumnType.STRING)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				return tcase.getName();
			}
		},
		SOURCE(new ReportColumn(Messages.CasesTableHandler_11, ColumnType.STRING)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				return tcase.getSource().getName();
			}
		},
		CATALOG(new ReportColumn(Messages.CasesTableHandler_1, ColumnType.STRING)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				String catalog = manager.getCatalog(tcase);
				return StringUtils.isEmpty(catalog) ? "" : catalog; //$NON-NLS-1$
			}
		},
		SCHEMA(new ReportColumn(Messages.CasesTableHandler_2, ColumnType.STRING)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				String schema = manager.getSchema(tcase);
				return StringUtils.isEmpty(schema) ? "" : schema; //$NON-NLS-1$
			}
		},
		TEXT(new ReportColumn(Messages.CasesTableHandler_3, ColumnType.STRING, null, 1)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				String text = ""; //$NON-NLS-1$
				// Only a top-level case that has a statement shows its text; child cases get an
				// empty cell.
				if (tcase.getStatement() != null && tcase.getParent() == null) {
					text = tcase.getDisplayText();
				}
				return text;
			}
		},
		TABLES(new ReportColumn(Messages.CasesTableHandler_4, ColumnType.LONG)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				RootQuery query = tcase.getQuery();
				int cnt = 0;
				if (query != null) {
					// Only Table nodes are counted here, and only View nodes in VIEWS. For
					// example, a query with two tables and one view gives "2" here and "1" there.
					// A case with no query gives an empty cell, not "0".
					for (ContainerNode databaseObject : query.getContainerNodes(false, false, true, true)) {
						if (databaseObject instanceof Table) {
							cnt++;
						}
					}
				}
				return query == null ? "" : String.valueOf(cnt); //$NON-NLS-1$
			}
		},
		VIEWS(new ReportColumn(Messages.CasesTableHandler_5, ColumnType.LONG)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				RootQuery query = tcase.getQuery();
				int cnt = 0;
				if (query != null) {
					for (ContainerNode databaseObject : query.getContainerNodes(false, false, true, true)) {
						if (databaseObject instanceof View) {
							cnt++;
						}
					}
				}
				return query == null ? "" : String.valueOf(cnt); //$NON-NLS-1$
			}
		},
		ELAPSED_TIME(new ReportColumn(TuningReportsUtil.getTitleOnTwoRows(Messages.CasesTableHandler_6), ColumnType.DOUBLE)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				String time = ""; //$NON-NLS-1$
				// With no statistics the cell stays blank instead of formatting a missing metric.
				if (!tcase.getStatistics().isEmpty()) {
					time =  new MetricFormat(tcase).format(ETEnumExecutionMetrics.ELAPSED_TIME) ;
				}
				return time;
			}
		},
		IMPROVED_TIME(new ReportColumn(TuningReportsUtil.getTitleOnTwoRows(Messages.CasesTableHandler_7), ColumnType.DOUBLE)) {
			// Enum constants are singletons, so this field is shared by every row and every call;
			// getValue resets it to the case itself before each search.
			private ETTuningCase minValueCase;
			
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				String time = ""; //$NON-NLS-1$
				if (!tcase.getStatistics().isEmpty()) {
					// Starting from the case itself means its own time is shown when no descendant
					// is faster.
					minValueCase = tcase;
					determineTimeImproval(tcase);
					time =  new MetricFormat(minValueCase).format(ETEnumExecutionMetrics.ELAPSED_TIME) ;
				}
				return time;
			}
		// Walks the whole subtree and keeps the case with the lowest elapsed time. For example,
		// with root 10, child A 8 and child B 12 that has grandchild B1 5: A replaces the root, B
		// does not, and the recursion into B then picks B1, giving 5. A child with no elapsed time
		// is skipped together with its subtree.
		private void determineTimeImproval(
				ETTuningCase tcase) {
			for (ETTuningCase child : tcase.getChildrenCases()) {
				// Only a chained statement with empty statistics fails this test outright; any
				// other child without an elapsed time is dropped by the null check below.
				if (!child.getStatistics().isEmpty() || child.getType() != ETTuningCaseType.CHAINED_STATEMENT) {
					BigDecimal value = (BigDecimal) child.getStatistics().get(ETEnumExecutionMetrics.ELAPSED_TIME);
					if (value == null) {
						continue;
					}
					// A strict comparison, so on a tie the case found first is kept. A case without an
					// elapsed time gives way to any child that has one.
					BigDecimal minValue = (BigDecimal) minValueCase.getStatistics().get(ETEnumExecutionMetrics.ELAPSED_TIME);
					if (minValue == null || value.compareTo(minValue) < 0) {
						minValueCase = child;
					}
					determineTimeImproval(child);
				}
			}
		}
		},
		CASES_ANALYZED(new ReportColumn(TuningReportsUtil.getTitleOnTwoRows(Messages.CasesTableHandler_8), ColumnType.DOUBLE)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				// All descendants minus the filtered ones, as counted by TuningReportsUtil. For
				// example, 7 children with 2 filtered gives "5". A result of zero gives an empty
				// cell.
				int totalChildNumber = TuningReportsUtil.countAllChildren(tcase) - TuningReportsUtil.countFiltered(tcase);
				return totalChildNumber == 0 ? "" : Integer.toString(totalChildNumber); //$NON-NLS-1$
			}
		},
		INDEXES_ANALYZED(new ReportColumn(TuningReportsUtil.getTitleOnTwoRows(Messages.CasesTableHandler_9), ColumnType.MULTI_COLORED_TEXT)) {
			public String getValue(ETTuningJobManager manager, ETTuningCase tcase) {
				String value = ""; //$NON-NLS-1$
				int used = 0;
				int inactive = 0;
				int existent= 0;
				int suggested= 0;
				
				// Each index is counted in the first matching class: used, then candidate
				// (inactive), then existing by analysis resolution, then suggested. Any other
				// index is not counted. The cell reads suggested-used-inactive-existing, for
				// example "1-2-0-3".
				if (tcase.getQuery() != null) {
					for (Index element : tcase.getIndexes()) {
						if (element.isUsed()) {
							++used;
						} else if (element.isCandidate()) {
							++inactive;
						} else {
							if (IndexElementComparator.AnalysisResolution.get(element) == IndexElementComparator.AnalysisResolution.EXISTING) {
								++existent;
							} else if (element.isSuggested()) {
								++suggested;
							}
						}
					}
					value = String.valueOf(suggested) + "-" + used + "-" + inactive + "-" + existent; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				}
				return value;
			}
		};
		
		private IReportColumn column;
		
		CasesTableFields(IReportColumn column) {
			this.column = column;
		} 
		
		private IReportColumn getColumnInfo() {
			return column;
		}
		
		public abstract String getValue(ETTuningJobManager manager, ETTuningCase tcase);
		
		private static List<IReportColumn> getAllFields(EnumServerType serverType) {
			List <IReportColumn> fields = new ArrayList<IReportColumn>();
			// Only SQL Server and Sybase get a catalog column; getReportData must apply the same
			// test.
			boolean hasCatalog = (serverType == EnumServerType.SQLSERVER) || (serverType == EnumServerType.SYBASE);
			
			for (CasesTableFields field : values()) {
				if (hasCatalog || field != CATALOG) {
					fields.add(field.getColumnInfo());
				}
			}
			return fields;
		}
    }


	private static final String TITLE = Messages.CasesTableHandler_10;
	public CasesTableHandler(ETTuningJobManager manager) {
		this.manager = manager;
		selectedCases = new ArrayList<ETTuningCase>();
	}

	@Override
	public void setSelectedCases(List<ETTuningCase> selectedCases) {
		this.selectedCases = selectedCases;
	}

	@Override
	public void setCurrentTuningCase(ETTuningCase tcase) {
	}

	@Override
	public ITuningTableSectionData[] getReportData() {
		EnumServerType serverType = manager.getDatasource().getServerType();
		TuningSectionData reportData = new TuningSectionData(CasesTableFields.getAllFields(serverType));
		
		// This must match the test in getAllFields, or every cell after the catalog position
		// shifts against its header.
		boolean hasCatalog = (serverType == EnumServerType.SQLSERVER) || (serverType == EnumServerType.SYBASE);
		
		CasesTableFields[] columns = CasesTableFields.values();
		// Row order follows the selection order; an empty selection gives a table with headers and
		// no rows.
		for (ETTuningCase tcase : selectedCases) {
			List<String> row = new ArrayList<String>();
			for (CasesTableFields field : columns) {
				if (hasCatalog || field != CasesTableFields.CATALOG) {
					row.add(field.getValue(manager, tcase));
				}
			}
			reportData.addRow(row);
		}
		return new ITuningTableSectionData[] { reportData };
	}

	@Override
	public String getSectionTitle() {
		return TITLE;
	}

	@Override
	public TuningReportSections getSectionType() {
		return TuningReportSections.TUNING_CASES;
	}

}
