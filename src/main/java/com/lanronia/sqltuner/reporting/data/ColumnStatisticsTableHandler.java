/*
 * Builds the column-statistics section of a tuning report from the column statistics of one tuning
 * case. The constructor reads the datasource's server type and version and, for each section
 * option the bean does not exclude, creates fields. Each field pairs a report column with a
 * getValue that turns one statistics element into a cell string. Histogram fields are built
 * separately, only when the histogram option is kept. setCurrentTuningCase must be called before
 * getReportData, because both report paths iterate that case's column stats.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.TableColumnInfoElement;
import com.lanronia.sqltuner.core.model.TableColumnInfoElementBase;
import com.lanronia.sqltuner.core.viewstatistics.EnumHistogramType;
import com.lanronia.sqltuner.core.viewstatistics.EnumSkewScale;
import com.lanronia.sqltuner.core.viewstatistics.EnumStatisticsGroup;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableColumnInfo;
import com.lanronia.sqltuner.reporting.report.TuningSessionBean;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;
import com.lanronia.sqltuner.reporting.util.TuningMetricsReportUtil;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ColumnStatisticsTableHandler implements ITuningSectionHandler{

	private TuningSessionBean bean;

	/**
	 * Per-column fields, ordered first by option (object, histograms, statistics, attributes) and
	 * then by the order of getTableColumnInfo; this order is the column order of every row.
	 */
	private List<ColumnStatisticsTableField> fields;
	/**
	 * Stays empty when COLUMN_STAT_HISTOGRAMS is excluded; it is read only on the SQL Server
	 * histogram path.
	 */
	private List<ColumnStatisticsTableField> histogramFields;

	/**
	 * Null until setCurrentTuningCase runs; both report methods dereference it.
	 */
	private ETTuningCase currentCase;

	private IETDatasource ds;

	private static final String TITLE = Messages.ColumnStatisticsTableHandler_0;
	
	public ColumnStatisticsTableHandler(TuningSessionBean bean){

		this.bean = bean;

		fields = new ArrayList<ColumnStatisticsTableField>();
		histogramFields = new ArrayList<ColumnStatisticsTableField>();

		// Must stay before initFields(), because it and getSectionOptions() read this field and
		// would otherwise fail with a null datasource.
		ds = bean.getTuningManager().getDatasource();

		initFields();

	}

	/**
	 * Option groups whose enum entries do not match the server type or version simply contribute
	 * no fields, so a section can end up with zero columns.
	 */
	private void initFields(){

		List<EnumTableColumnInfo> columnInfoList = EnumTableColumnInfo.getTableColumnInfo(ds.getServerType(), ds.getServerVersionNumber());

		for(TunerReportSectionsOptions option : getSectionOptions()){

			EnumStatisticsGroup statGroup = getGroup(option);

			for(int i = 0; i < columnInfoList.size(); i++){

				final EnumTableColumnInfo columnInfo = columnInfoList.get(i);

				if(columnInfo.getGroup() == statGroup){

					// LAST_ANALYZED is not shown from the info map; it gets its own day-count
					// column below.
					if (columnInfo != EnumTableColumnInfo.LAST_ANALYZED) {
						fields.add(new ColumnStatisticsTableField(TuningMetricsReportUtil.getColumnLabelForColumnInfo(columnInfo), ColumnType.STRING) {
							public String getValue(Object element) {
								String value = null;
								// Only NUM_BUCKETS substitutes a message for a missing value;
								// every other column falls back to an empty string.
								if(columnInfo == EnumTableColumnInfo.NUM_BUCKETS){
									value = (String) ((TableColumnInfoElement) element).getInfoMap().get(columnInfo);
									if (value == null) {
										value = Messages.ColumnStatisticsTableHandler_1;
									}
								}
								else{
									value = (String) ((TableColumnInfoElement) element).getInfoMap().get(columnInfo);
								}
								if (value != null) {
									return value;
								}
								return ""; //$NON-NLS-1$
							}
						});
					}

					if(columnInfo == EnumTableColumnInfo.LAST_ANALYZED){
						fields.add(new ColumnStatisticsTableField(TuningReportsUtil.getTitleOnTwoRows(Messages.ColumnStatisticsTableHandler_3), ColumnType.STRING) {
							public String getValue(Object element) {
								// A negative day count renders as blank; for example 0 gives "0"
								// and -1 gives "".
								int days = ((TableColumnInfoElement) element).getDaysValue();
								if (days >= 0) {
									return days + ""; //$NON-NLS-1$
								}
								return ""; //$NON-NLS-1$
							}
						});
					}

					// NUM_BUCKETS adds two extra columns right after its own: the indexed flag and
					// the skew scale.
					if(columnInfo == EnumTableColumnInfo.NUM_BUCKETS){
						fields.add(new ColumnStatisticsTableField(Messages.ColumnStatisticsTableHandler_4, ColumnType.STRING) {
							public String getValue(Object element) {
								String value = ((TableColumnInfoElement) element).isIndexed() ? Messages.ColumnStatisticsTableHandler_5 : Messages.ColumnStatisticsTableHandler_6;
								if (value != null) {
									return value;
								}
								return ""; //$NON-NLS-1$
							}
						});

						fields.add(new ColumnStatisticsTableField(TuningReportsUtil.getTitleOnTwoRows(Messages.ColumnStatisticsTableHandler_7), ColumnType.STRING) {
							public String getValue(Object element) {
								Map<EnumSkewScale, Integer> skewMap = ((TableColumnInfoElement) element).getSkewScale();
								// Blank when there is no skew data or the column has no histogram,
								// even if the map holds values.
								if(skewMap.isEmpty() || ((TableColumnInfoElement) element).getColumnHistogramType() == EnumHistogramType.NONE){
									return ""; //$NON-NLS-1$
								}
								StringBuilder sb = new StringBuilder();
								// Values are joined in EnumSkewScale declaration order; with three
								// scales mapped to 2, 5 and 1 the cell reads "2, 5, 1". A scale
								// missing from a non-empty map is appended as "null".
								EnumSkewScale[] skewValues = EnumSkewScale.values();
								for (int i=0;i<skewValues.length;i++) {
									if (i<skewValues.length-1) {
										sb.append(skewMap.get(skewValues[i]) + ", "); //$NON-NLS-1$
									} else {
										sb.append(skewMap.get(skewValues[i]));
									}
								}
								return sb.toString();
							}
						});
					}


				}
			}
		}

		// getSectionOptions is rebuilt here, so the same exclusions decide both field lists.
		if(getSectionOptions().contains(TunerReportSectionsOptions.COLUMN_STAT_HISTOGRAMS)){


			List<EnumTableColumnInfo> tableHistogramTypes = EnumTableColumnInfo.getTableHistogramTypes(ds.getServerType(), ds.getServerVersionNumber());
			for (int i = 0; i < tableHistogramTypes.size(); i++) {
				final EnumTableColumnInfo statistic = tableHistogramTypes.get(i);
				histogramFields.add(new ColumnStatisticsTableField(TuningMetricsReportUtil.getColumnLabelForColumnInfo(statistic), ColumnType.STRING){
					public String getValue(Object element){
						// Histogram rows come from sub-elements, which are only known as the base
						// type, so the cast is to TableColumnInfoElementBase.
						String value = (String) ((TableColumnInfoElementBase)element).getInfoMap().get(statistic);
						if (value != null) {
							return value;
						}
						return ""; //$NON-NLS-1$
					}
				});
			}
		}
	}

	public TuningReportSections getSectionType() {
		return TuningReportSections.COLUMN_STATISTICS;
	}

	public String getSectionTitle() {
		return TITLE;
	}

	public ITuningSectionData[] getReportData() {

		// Histogram tables are produced only for SQL Server; on other servers the histogram
		// fields, if built, are never used.
		if(ds.getServerType() == EnumServerType.SQLSERVER && getSectionOptions().contains(TunerReportSectionsOptions.COLUMN_STAT_HISTOGRAMS)){
			return getStatisticsWithHistogramsReportData();
		}

		return getStatisticsReportData();
	}

	/**
	 * Returns two section data per column element, a one-row statistics table followed by its
	 * histogram table, so three columns give six entries.
	 */
	private ITuningSectionData[] getStatisticsWithHistogramsReportData(){

		List<IReportColumn> columns = new ArrayList<IReportColumn>();
		for(ColumnStatisticsTableField field : fields){
			columns.add(field.getColumnInfo());
		}
		List<IReportColumn> histogramColumns = new ArrayList<IReportColumn>();
		for(ColumnStatisticsTableField field : histogramFields){
			histogramColumns.add(field.getColumnInfo());
		}
		
		List<TuningSectionData> data = new ArrayList<TuningSectionData>();
		TuningSectionData reportData = null;
		
		List<String> row;
		for(TableColumnInfoElement element : currentCase.getColumnStats()){

			//columns
			row = new ArrayList<String>();
			for(ColumnStatisticsTableField field : fields){
				row.add(field.getValue(element));
			}
			// A fresh TuningSectionData per element keeps each column's statistics in its own
			// table, directly before its histograms.
			reportData = new TuningSectionData(columns);
			reportData.addRow(row);
			reportData.setDescription(Messages.ColumnStatisticsTableHandler_9);
			
			data.add(reportData);

			//histograms
			reportData = new TuningSectionData(histogramColumns);
			
			for(TableColumnInfoElementBase child : element.getSubElements()){

				row = new ArrayList<String>();
				for(ColumnStatisticsTableField field : histogramFields){
					row.add(field.getValue(child));
				}

				// A row is empty only when histogramFields is empty.
				if(!row.isEmpty()){
					reportData.addRow(row);
				}
			}
			reportData.setDescription(Messages.ColumnStatisticsTableHandler_8);
			data.add(reportData);
		}
		
		return data.toArray(new ITuningSectionData[0]);
	}
	
	/**
	 * All elements share one table, one row each; an empty stats list still returns one table with
	 * no rows.
	 */
	private ITuningSectionData[] getStatisticsReportData(){

		List<IReportColumn> columns = new ArrayList<IReportColumn>();
		for(ColumnStatisticsTableField field : fields){
			columns.add(field.getColumnInfo());
		}
		
		List<TuningSectionData> data = new ArrayList<TuningSectionData>();
		TuningSectionData reportData = new TuningSectionData(columns);
		for(TableColumnInfoElement element : currentCase.getColumnStats()){

			// With no fields, no rows are added and the single table stays empty.
			if(fields != null && fields.size() > 0){
				List<String> row = new ArrayList<String>();
				for(ColumnStatisticsTableField field : fields){
					row.add(field.getValue(element));
				}
				if (!row.isEmpty()) {
					reportData.addRow(row);
				}
			}
		}
		data.add(reportData);
				
		return data.toArray(new ITuningSectionData[0]);
	}

	/**
	 * Left empty: this section uses only the case given to setCurrentTuningCase.
	 */
	public void setSelectedCases(List<ETTuningCase> selectedCases) {
	}
	
	public void setCurrentTuningCase(ETTuningCase tcase){
		currentCase = tcase;
	}

	/**
	 * Built anew on each call from the server type and the bean's exclusions; ATTRIBUTES is
	 * offered only for Oracle, and COLUMN_STAT_OTHER is never offered.
	 */
	private List<TunerReportSectionsOptions> getSectionOptions(){

		List<TunerReportSectionsOptions> options = new ArrayList<TunerReportSectionsOptions>();
		options.add(TunerReportSectionsOptions.COLUMN_STAT_OBJECT);
		options.add(TunerReportSectionsOptions.COLUMN_STAT_HISTOGRAMS);
		options.add(TunerReportSectionsOptions.COLUMN_STAT_STATISTICS);

		if(ds.getServerType() == EnumServerType.ORACLE){
			options.add(TunerReportSectionsOptions.COLUMN_STAT_ATTRIBUTES);
		}

		List<TunerReportSectionsOptions> excludeOptions = bean.getSectionOptionsToExclude();
		for(TunerReportSectionsOptions option : excludeOptions){
			// The contains check keeps remove from running on options that were never added, for
			// example ATTRIBUTES on a non-Oracle server.
			if(options.contains(option)){
				options.remove(option);
			}
		}
		return options;
	}

	/**
	 * Returns null for an option with no matching case; getSectionOptions never yields such an
	 * option.
	 */
	private EnumStatisticsGroup getGroup(TunerReportSectionsOptions option){

		EnumStatisticsGroup group = null;

		switch (option){
		case COLUMN_STAT_OBJECT:
			group = EnumStatisticsGroup.OBJECT;
			break;
		case COLUMN_STAT_HISTOGRAMS:
			group = EnumStatisticsGroup.HISTOGRAMS;
			break;
		case COLUMN_STAT_STATISTICS:
			group = EnumStatisticsGroup.STATISTICS;
			break;
		case COLUMN_STAT_ATTRIBUTES:
			group = EnumStatisticsGroup.ATTRIBUTES;
			break;
		case COLUMN_STAT_OTHER:
			group = EnumStatisticsGroup.OTHERS;
			break;
		default:
			break;
		}

		return group;
	}

	/**
	 * The two-argument constructor, used by every field here, leaves the column's width and weight
	 * null.
	 */
	private abstract class ColumnStatisticsTableField{

		private ReportColumn column;

		private ColumnStatisticsTableField(String columnName, ColumnType type, Integer width, Integer weight){
			column = new ReportColumn(columnName, type, width, weight);
		}

		private ColumnStatisticsTableField(String columnName, ColumnType type){
			this(columnName, type, null, null);
		}

		private IReportColumn getColumnInfo(){
			return column;
		}

		public abstract String getValue(Object element);
	}
}
