/*
 * Turns report enum constants into column headings and labels: execution metrics, table
 * statistics, table modification columns, table column details and skew condition types each map
 * to a string field of Messages. Some headings are passed through
 * TuningReportsUtil.getTitleOnTwoRows and others are returned unchanged, decided constant by
 * constant. A server type's integer value selects a fixed, ordered array of execution metrics, and
 * a name string can be resolved back to an EnumTableModification constant. Every method is static
 * and no state is shared, so calls can come in any order.
 */
package com.lanronia.sqltuner.reporting.util;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.sqltuner.core.model.ETEnumExecutionMetrics;
import com.lanronia.sqltuner.core.viewstatistics.EnumSkewConditionType;
import com.lanronia.sqltuner.core.viewstatistics.EnumStatistics;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableColumnInfo;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableModification;

/**
 * Holds only static lookups; the final modifier and the private constructor together keep it from
 * being subclassed or instantiated.
 */
public final class TuningMetricsReportUtil {

	/**
	 * Private so that callers reach the lookups only through the class name.
	 */
	private TuningMetricsReportUtil() {
	}

	/**
	 * Builds a metric heading by picking the matching Messages string and always wrapping it with
	 * getTitleOnTwoRows, including the fallback case. The message key suffixes do not follow case
	 * order (DIRECT_READS uses _22, WRITES _26 and MEMORY_USAGE _27), so a new metric must be
	 * paired with its key by constant and not by position. A null metric makes the switch throw
	 * NullPointerException before any lookup.
	 */
	public static String getMetricDescription(ETEnumExecutionMetrics metric) {
		// Stays empty for any constant not listed below, and that empty text still goes through
		// getTitleOnTwoRows on the return line.
		String description = "";
		switch (metric) {
		case ELAPSED_TIME:
			description = Messages.TuningMetricsReportUtil_0;
			break;
		case PHYSICAL_READS:
			description = Messages.TuningMetricsReportUtil_1;
			break;
		case LOGICAL_READS:
			description = Messages.TuningMetricsReportUtil_2;
			break;
		case CONSISTENT_GETS:
			description = Messages.TuningMetricsReportUtil_3;
			break;
		case BLOCK_GETS:
			description = Messages.TuningMetricsReportUtil_4;
			break;
		case ROWS_RETURNED:
			description = Messages.TuningMetricsReportUtil_5;
			break;
		case CPU_TIME:
			description = Messages.TuningMetricsReportUtil_6;
			break;
		case PARSE_CPU_TIME:
			description = Messages.TuningMetricsReportUtil_7;
			break;
		case ROW_SORTS:
			description = Messages.TuningMetricsReportUtil_8;
			break;
		case MEMORY_SORTS:
			description = Messages.TuningMetricsReportUtil_9;
			break;
		case DISK_SORTS:
			description = Messages.TuningMetricsReportUtil_10;
			break;
		case OPEN_CURSORS:
			description = Messages.TuningMetricsReportUtil_11;
			break;
		case DIRECT_READS:
			description = Messages.TuningMetricsReportUtil_22;
			break;
		case SORTS:
			description = Messages.TuningMetricsReportUtil_23;
			break;
		case SORT_TIME:
			description = Messages.TuningMetricsReportUtil_24;
			break;
		case SORT_OVERFLOWS:
			description = Messages.TuningMetricsReportUtil_25;
			break;
		case MEMORY_USAGE:
			description = Messages.TuningMetricsReportUtil_27;
			break;
		case WRITES:
			description = Messages.TuningMetricsReportUtil_26;
			break;
		// Unlisted metrics fall through here, leaving the description empty.
		default:
			break;
		}

		// Unlike the other label methods, the fallback here is not a bare empty string; it is
		// whatever getTitleOnTwoRows makes of the empty description.
		return TuningReportsUtil.getTitleOnTwoRows(description);
	}

	/**
	 * Chooses the metric list by the integer from enumServerType.getValue(), not by the enum
	 * constant, and only 1, 2 and 4 are handled. Each call returns a new array literal, so a
	 * caller can reorder or overwrite it without affecting later calls. For example, a value of 4
	 * yields five entries in the order PHYSICAL_READS, LOGICAL_READS, CPU_TIME, WRITES,
	 * MEMORY_USAGE. A null enumServerType throws NullPointerException at getValue().
	 */
	public static ETEnumExecutionMetrics[] getOrderedExecutionMetrics(EnumServerType enumServerType) {
		switch (enumServerType.getValue()) {
		// Seven metrics; this is the only list with DIRECT_READS, SORTS, SORT_TIME and
		// SORT_OVERFLOWS.
		case 1:
			return new ETEnumExecutionMetrics[] { ETEnumExecutionMetrics.PHYSICAL_READS,
					ETEnumExecutionMetrics.LOGICAL_READS, ETEnumExecutionMetrics.DIRECT_READS,
					ETEnumExecutionMetrics.CPU_TIME, ETEnumExecutionMetrics.SORTS, ETEnumExecutionMetrics.SORT_TIME,
					ETEnumExecutionMetrics.SORT_OVERFLOWS };
		// Nine metrics, covering the gets, parse CPU time and the three sort counters that the
		// other lists do not include.
		case 2:
			return new ETEnumExecutionMetrics[] { ETEnumExecutionMetrics.PHYSICAL_READS,
					ETEnumExecutionMetrics.LOGICAL_READS, ETEnumExecutionMetrics.CPU_TIME,
					ETEnumExecutionMetrics.CONSISTENT_GETS, ETEnumExecutionMetrics.BLOCK_GETS,
					ETEnumExecutionMetrics.PARSE_CPU_TIME, ETEnumExecutionMetrics.ROW_SORTS,
					ETEnumExecutionMetrics.MEMORY_SORTS, ETEnumExecutionMetrics.DISK_SORTS };
		// Five metrics; this is the only list with WRITES and MEMORY_USAGE.
		case 4:
			return new ETEnumExecutionMetrics[] { ETEnumExecutionMetrics.PHYSICAL_READS,
					ETEnumExecutionMetrics.LOGICAL_READS, ETEnumExecutionMetrics.CPU_TIME, ETEnumExecutionMetrics.WRITES,
					ETEnumExecutionMetrics.MEMORY_USAGE };
		// Every other value returns null rather than an empty array, so callers must check for
		// null before iterating.
		default:
			return null;
		}
	}

	/**
	 * Picks a statistics column heading; OWNER, LAST_ANALYZED, NUM_ROWS, EMPTY_BLOCKS,
	 * SAMPLE_SIZE, BUFFER_POOL, both AUTO entries and the three NO_ entries are wrapped with
	 * getTitleOnTwoRows, while the rest are returned unchanged. The NO_ROWS, NO_ROWS_SAMPLED and
	 * NO_UNFILTERED_ROWS headings come from TuningMetricsReportUtil_ keys instead of
	 * SCLU_EnumStatistics_ keys. A null argument throws NullPointerException at the switch.
	 */
	public static String getColumnLabelForStatistic(EnumStatistics enumStatistics) {
		switch (enumStatistics) {
		case OWNER:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumStatistics_OWNER);
		case TABLE_NAME:
			return Messages.SCLU_EnumStatistics_TABLE_NAME;
		case LAST_ANALYZED:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumStatistics_LAST_ANALYZED);
		case NUM_ROWS:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumStatistics_NUM_ROWS);
		case BLOCKS:
			return Messages.SCLU_EnumStatistics_BLOCKS;
		case EMPTY_BLOCKS:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumStatistics_EMPTY_BLOCKS);
		case SAMPLE_SIZE:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumStatistics_SAMPLE_SIZE);
		case MONITORING:
			return Messages.SCLU_EnumStatistics_MONITORING;
		case CACHE:
			return Messages.SCLU_EnumStatistics_CACHE;
		case BUFFER_POOL:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumStatistics_BUFFER_POOL);
		case COMPRESSION:
			return Messages.SCLU_EnumStatistics_COMPRESSION;
		case DEGREE:
			return Messages.SCLU_EnumStatistics_DEGREE;
		case TABLE_QUALIFIER:
			return Messages.SCLU_EnumStatistics_TABLE_QUALIFIER;
		case AUTOUPDATESTATS:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumStatistics_AUTOUPDATESTATS);
		case AUTOCREATESTATS:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumStatistics_AUTOCREATESTATS);
		case NO_ROWS:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.TuningMetricsReportUtil_NO_ROWS);
		case NO_ROWS_SAMPLED:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.TuningMetricsReportUtil_NO_ROWS_SAMPLED);
		case NO_UNFILTERED_ROWS:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.TuningMetricsReportUtil_NO_UNFILTERED_ROWS);
		default:
			break;
		}
		// Reached only for constants without a case; an unmapped statistic yields an empty heading
		// rather than an exception.
		return ""; //$NON-NLS-1$
	}

	/**
	 * Picks a table modification column heading; INSERTS, UPDATES, DELETES, TIMESTAMP, TRUNCATED,
	 * TYPE and TYPE_DESC are returned unchanged, and every other listed constant is wrapped with
	 * getTitleOnTwoRows. Constants whose names come back from getEnumTableModification can be
	 * passed here to label them.
	 */
	public static String getColumnLabelForTableModification(EnumTableModification enumTableModification) {
		switch (enumTableModification) {
		case TABLE_OWNER:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_TABLE_OWNER);
		case TABLE_NAME:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_TABLE_NAME);
		case PARTITION_NAME:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_PARTITION_NAME);
		case SUBPARTITION_NAME:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_SUBPARTITION_NAME);
		case INSERTS:
			return Messages.SCLU_EnumTableModification_INSERTS;
		case UPDATES:
			return Messages.SCLU_EnumTableModification_UPDATES;
		case DELETES:
			return Messages.SCLU_EnumTableModification_DELETES;
		case TIMESTAMP:
			return Messages.SCLU_EnumTableModification_TIMESTAMP;
		case TRUNCATED:
			return Messages.SCLU_EnumTableModification_TRUNCATED;
		case DROP_SEGMENTS:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_DROP_SEGMENTS);
		case PARTITION_ID:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_PARTITION_ID);
		case OBJECT_ID:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_OBJECT_ID);
		case INDEX_ID:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_INDEX_ID);
		case PARTITION_NUMBER:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_PARTITION_NUMBER);
		case IN_ROW_DATA_PAGE_COUNT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_IN_ROW_DATA_PAGE_COUNT);
		case IN_ROW_USED_PAGE_COUNT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_IN_ROW_USED_PAGE_COUNT);
		case IN_ROW_RESERVED_PAGE_COUNT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_IN_ROW_RESERVED_PAGE_COUNT);
		case LOB_USED_PAGE_COUNT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_LOB_USED_PAGE_COUNT);
		case LOB_RESERVED_PAGE_COUNT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_LOB_RESERVED_PAGE_COUNT);
		case ROW_OVERFLOW_USED_PAGE_COUNT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_ROW_OVERFLOW_USED_PAGE_COUNT);
		case ROW_OVERFLOW_RESERVED_PAGE_COUNT:
			return TuningReportsUtil
					.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_ROW_OVERFLOW_RESERVED_PAGE_COUNT);
		case USED_PAGE_COUNT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_USED_PAGE_COUNT);
		case RESERVED_PAGE_COUNT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_RESERVED_PAGE_COUNT);
		case ROW_COUNT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_ROW_COUNT);
		case HOBT_ID:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_HOBT_ID);
		case FILESTREAM_FILEGROUP_ID:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_FILESTREAM_FILEGROUP_ID);
		case DATA_COMPRESSION:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_DATA_COMPRESSION);
		case DATA_COMPRESSION_DESC:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_DATA_COMPRESSION_DESC);
		case ALLOCATION_UNIT_ID:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_ALLOCATION_UNIT_ID);
		case TYPE:
			return Messages.SCLU_EnumTableModification_TYPE;
		case TYPE_DESC:
			return Messages.SCLU_EnumTableModification_TYPE_DESC;
		case CONTAINER_ID:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_CONTAINER_ID);
		case DATA_SPACE_ID:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_DATA_SPACE_ID);
		case TOTAL_PAGES:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_TOTAL_PAGES);
		case USED_PAGES:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_USED_PAGES);
		case DATA_PAGES:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableModification_DATA_PAGES);
		default:
			break;
		}
		// Unlisted constants produce an empty heading, so a new enum value appears as a blank
		// column until a case is added.
		return ""; //$NON-NLS-1$
	}

	/**
	 * Picks a column-detail heading. Only DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE,
	 * NUM_DISTINCT, LOW_VALUE, HIGH_VALUE and AVG_COL_LEN are wrapped with getTitleOnTwoRows. Key
	 * numbers are not sequential with the cases (SAMPLE_SIZE maps to _11, CHAR_LENGTH to _15), so
	 * match each constant to its key explicitly.
	 */
	public static String getColumnLabelForColumnInfo(EnumTableColumnInfo enumTableColumnInfo) {
		switch (enumTableColumnInfo) {
		case OWNER:
			return Messages.SCLU_EnumTableColumnInfo_0;
		case TABLE_NAME:
			return Messages.SCLU_EnumTableColumnInfo_1;
		case COLUMN_NAME:
			return Messages.SCLU_EnumTableColumnInfo_2;
		case DATA_TYPE:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableColumnInfo_3);
		case DATA_TYPE_MOD:
			return Messages.SCLU_EnumTableColumnInfo_28;
		case DATA_TYPE_OWNER:
			return Messages.SCLU_EnumTableColumnInfo_29;
		case DATA_LENGTH:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableColumnInfo_4);
		case DATA_PRECISION:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableColumnInfo_5);
		case DATA_SCALE:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableColumnInfo_6);
		case NULLABLE:
			return Messages.SCLU_EnumTableColumnInfo_7;
		case COLUMN_ID:
			return Messages.SCLU_EnumTableColumnInfo_8;
		case DEFAULT_LENGTH:
			return Messages.SCLU_EnumTableColumnInfo_9;
		case DATA_DEFAULT:
			return Messages.SCLU_EnumTableColumnInfo_10;
		case NUM_DISTINCT:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableColumnInfo_18);
		case LOW_VALUE:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableColumnInfo_19);
		case HIGH_VALUE:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableColumnInfo_20);
		case DENSITY:
			return Messages.SCLU_EnumTableColumnInfo_21;
		case NUM_NULLS:
			return Messages.SCLU_EnumTableColumnInfo_22;
		case NUM_BUCKETS:
			return Messages.SCLU_EnumTableColumnInfo_23;
		case LAST_ANALYZED:
			return Messages.SCLU_EnumTableColumnInfo_24;
		case SAMPLE_SIZE:
			return Messages.SCLU_EnumTableColumnInfo_11;
		case CHARACTER_SET_NAME:
			return Messages.SCLU_EnumTableColumnInfo_27;
		case CHAR_COL_DECL_LENGTH:
			return Messages.SCLU_EnumTableColumnInfo_26;
		case GLOBAL_STATS:
			return Messages.SCLU_EnumTableColumnInfo_12;
		case USER_STATS:
			return Messages.SCLU_EnumTableColumnInfo_13;
		case AVG_COL_LEN:
			return TuningReportsUtil.getTitleOnTwoRows(Messages.SCLU_EnumTableColumnInfo_14);
		case CATALOG:
			return Messages.SCLU_EnumTableColumnInfo_44;
		case SCHEMA:
			return Messages.SCLU_EnumTableColumnInfo_45;
		case NAME:
			return Messages.SCLU_EnumTableColumnInfo_35;
		case UPDATED:
			return Messages.SCLU_EnumTableColumnInfo_36;
		case ROWS:
			return Messages.SCLU_EnumTableColumnInfo_37;
		case ROWS_SAMPLED:
			return Messages.SCLU_EnumTableColumnInfo_38;
		case STEPS:
			return Messages.SCLU_EnumTableColumnInfo_39;
		case AVG_KEY_LENGTH:
			return Messages.SCLU_EnumTableColumnInfo_40;
		case STRING_INDEX:
			return Messages.SCLU_EnumTableColumnInfo_41;
		case FILTER_EXPRESSION:
			return Messages.SCLU_EnumTableColumnInfo_42;
		case UNFILTERED_ROWS:
			return Messages.SCLU_EnumTableColumnInfo_43;
		case ORDINAL_POSITION:
			return Messages.SCLU_EnumTableColumnInfo_46;
		case NUMERIC_PRECISION:
			return Messages.SCLU_EnumTableColumnInfo_31;
		case NUMERIC_PRECISION_RADIX:
			return Messages.SCLU_EnumTableColumnInfo_32;
		case NUMERIC_SCALE:
			return Messages.SCLU_EnumTableColumnInfo_33;
		case IS_NULLABLE:
			return Messages.SCLU_EnumTableColumnInfo_34;
		case RANGE_HI_KEY:
			return Messages.SCLU_EnumTableColumnInfo_47;
		case RANGE_ROWS:
			return Messages.SCLU_EnumTableColumnInfo_48;
		case EQ_ROWS:
			return Messages.SCLU_EnumTableColumnInfo_49;
		case DISTINCT_RANGE_ROWS:
			return Messages.SCLU_EnumTableColumnInfo_50;
		case AVG_RANGE_ROWS:
			return Messages.SCLU_EnumTableColumnInfo_51;
		case CHAR_LENGTH:
			return Messages.SCLU_EnumTableColumnInfo_15;
		case CHAR_USED:
			return Messages.SCLU_EnumTableColumnInfo_16;
		case V80_FMT_IMAGE:
			return Messages.SCLU_EnumTableColumnInfo_30;
		case DATA_UPGRADED:
			return Messages.SCLU_EnumTableColumnInfo_17;
		case HISTOGRAM:
			return Messages.SCLU_EnumTableColumnInfo_25;
		default:
			break;
		}
		// Fallback empty heading for constants without a case.
		return ""; //$NON-NLS-1$
	}

	/**
	 * Returns the label for a skew condition type without wrapping. The key numbers cross between
	 * neighbouring cases (LITERAL_EQUALITY is _13 while BIND_EQUALITY is _15, IS_NOT_NULL is _19
	 * and IS_NULL _20), so reordering cases must keep each pairing. A null condType throws
	 * NullPointerException at the switch.
	 */
	public static String getLabelForConditionType(EnumSkewConditionType condType) {
		switch (condType) {
		case UNKNOWN:
			return Messages.TuningMetricsReportUtil_12;
		case BIND_EQUALITY:
			return Messages.TuningMetricsReportUtil_15;
		case BIND_RANGE:
			return Messages.TuningMetricsReportUtil_16;
		case LITERAL_EQUALITY:
			return Messages.TuningMetricsReportUtil_13;
		case LITERAL_RANGE:
			return Messages.TuningMetricsReportUtil_14;
		case JOIN_EQUALITY:
			return Messages.TuningMetricsReportUtil_17;
		case JOIN_RANGE:
			return Messages.TuningMetricsReportUtil_18;
		case IS_NULL:
			return Messages.TuningMetricsReportUtil_20;
		case IS_NOT_NULL:
			return Messages.TuningMetricsReportUtil_19;
		case EXPRESSION:
			return Messages.TuningMetricsReportUtil_21;
		default:
			break;
		}
		// Condition types without a case get an empty label.
		return ""; //$NON-NLS-1$
	}

	/**
	 * Resolves a constant from its exact, case-sensitive name by scanning values() in declaration
	 * order and returning the first match. Unlike EnumTableModification.valueOf, an unknown name
	 * returns null instead of throwing: "INSERTS" yields INSERTS, while "inserts" or "" yields
	 * null.
	 */
	public static EnumTableModification getEnumTableModification(String modification) {
		for (EnumTableModification enumTableModification : EnumTableModification.values()) {
			// Calling equals on the constant's name rather than on the argument means a null
			// modification simply fails every comparison instead of throwing.
			if (enumTableModification.name().equals(modification)) {
				return enumTableModification;
			}
		}
		// No constant matched, including the null-input case, so callers must handle a null
		// result.
		return null;
	}

}
