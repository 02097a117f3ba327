package com.lanronia.sqltuner.reporting.ui;

/**
 * exclude the values that are not quite sections, in general are distinctive configurations 
 *
 */
public enum TunerReportSectionsOptions {

	/**
	 * Options the user can switch off inside a section; the name prefix tells which section each
	 * option belongs to.
	 */
	GENERATED_CASES_OBJECT, GENERATED_CASES_COST, GENERATED_CASES_EXEC_DETAILS,
	GENERATED_CASES_OTHER,
	VST_REGENERATE, VST_EXPLAIN_PLAN, VST_RATIO_COUNT, VST_DETAIL_MODE,
	VST_EXPAND, VST_UNUSED_COLUMNS, VST_OBJECT_OWNERS,
	VST_QUERY_NAMES,
	TABLE_STAT_OBJECT, TABLE_STAT_STATISTICS,TABLE_STAT_MONITORING ,TABLE_STAT_ATTRIBUTES ,
	TABLE_STAT_PARTITION,TABLE_STAT_ALLOCATION, 
	COLUMN_STAT_OBJECT, COLUMN_STAT_HISTOGRAMS,COLUMN_STAT_STATISTICS, 
	COLUMN_STAT_ATTRIBUTES, COLUMN_STAT_OTHER
	
}
