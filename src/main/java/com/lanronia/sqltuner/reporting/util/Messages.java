/*
 * Holds display strings as public static fields, which Eclipse NLS fills once, when the class is
 * first initialized, from the properties bundle whose base name is this class's fully qualified
 * name. Callers read the fields directly, and each field's name is the exact key it is looked up
 * under. Renaming, adding or removing a field therefore needs the same change to the key in the
 * bundle, or the two fall out of step.
 */
package com.lanronia.sqltuner.reporting.util;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS lets NLS.initializeMessages find these public static String fields by reflection
 * and assign each one from the bundle in the static initializer below.
 */
public class Messages extends NLS {
	/**
	 * Deriving the bundle name from the class name ties the properties file to this class's
	 * package and simple name, so moving or renaming the class also moves where the file is
	 * expected to be.
	 */
	private static final String BUNDLE_NAME = Messages.class
			.getName();
	/**
	 * These fields must stay public, static and non-final, because NLS writes them by reflection
	 * and could not assign a final field. Reading any of them from another class first triggers
	 * class initialization, so the static initializer has always run and the values are loaded by
	 * then. For a field with no matching key, NLS stores a missing-message notice instead of
	 * leaving it null.
	 */
	public static String TuningMetricsReportUtil_0;
	public static String TuningMetricsReportUtil_1;
	public static String TuningMetricsReportUtil_2;
	public static String TuningMetricsReportUtil_3;
	public static String TuningMetricsReportUtil_4;
	public static String TuningMetricsReportUtil_5;
	public static String TuningMetricsReportUtil_6;
	public static String TuningMetricsReportUtil_7;
	public static String TuningMetricsReportUtil_8;
	public static String TuningMetricsReportUtil_9;
	public static String TuningMetricsReportUtil_10;
	public static String TuningMetricsReportUtil_11;
	public static String TuningMetricsReportUtil_12;
	public static String TuningMetricsReportUtil_13;
	public static String TuningMetricsReportUtil_14;
	public static String TuningMetricsReportUtil_15;
	public static String TuningMetricsReportUtil_16;
	public static String TuningMetricsReportUtil_17;
	public static String TuningMetricsReportUtil_18;
	public static String TuningMetricsReportUtil_19;
	public static String TuningMetricsReportUtil_20;
	public static String TuningMetricsReportUtil_21;
	public static String TuningMetricsReportUtil_22;
	public static String TuningMetricsReportUtil_23;
	public static String TuningMetricsReportUtil_24;
	public static String TuningMetricsReportUtil_25;
	public static String TuningMetricsReportUtil_26;
	public static String TuningMetricsReportUtil_27;
	/**
	 * Word suffixes behave exactly like the numbered ones; only the exact match between field name
	 * and bundle key decides which text a field receives.
	 */
	public static String TuningMetricsReportUtil_AUTOSTATS;
	public static String TuningMetricsReportUtil_LAST_UPDATED;
	public static String TuningMetricsReportUtil_NO_ROWS;
	public static String TuningMetricsReportUtil_NO_ROWS_SAMPLED;
	public static String TuningMetricsReportUtil_NO_UNFILTERED_ROWS;
	public static String TuningMetricsReportUtil_STAT_NAME;
	/**
	 * This prefix only groups entries by name; all fields share one bundle and one key namespace,
	 * so each key must be unique across every group in this class.
	 */
	public static String SCLU_EnumStatistics_AUTOCREATESTATS;
	public static String SCLU_EnumStatistics_AUTOUPDATESTATS;
	public static String SCLU_EnumStatistics_OWNER;
	public static String SCLU_EnumStatistics_TABLE_NAME;
	public static String SCLU_EnumStatistics_TABLE_QUALIFIER;
	public static String SCLU_EnumStatistics_NUM_ROWS;
	public static String SCLU_EnumStatistics_BLOCKS;
	public static String SCLU_EnumStatistics_EMPTY_BLOCKS;
	public static String SCLU_EnumStatistics_DEGREE;
	public static String SCLU_EnumStatistics_CACHE;
	public static String SCLU_EnumStatistics_SAMPLE_SIZE;
	public static String SCLU_EnumStatistics_LAST_ANALYZED;
	public static String SCLU_EnumStatistics_BUFFER_POOL;
	public static String SCLU_EnumStatistics_MONITORING;
	public static String SCLU_EnumStatistics_COMPRESSION;


	/**
	 * Like every other group, these entries are bound purely by name, so the order of declaration
	 * and the blank lines around the groups have no effect on loading.
	 */
	public static String SCLU_EnumTableModification_ALLOCATION_UNIT_ID;
	public static String SCLU_EnumTableModification_CONTAINER_ID;
	public static String SCLU_EnumTableModification_TABLE_OWNER;
	public static String SCLU_EnumTableModification_TABLE_NAME;
	public static String SCLU_EnumTableModification_PARTITION_ID;
	public static String SCLU_EnumTableModification_PARTITION_NAME;
	public static String SCLU_EnumTableModification_PARTITION_NUMBER;
	public static String SCLU_EnumTableModification_SUBPARTITION_NAME;
	public static String SCLU_EnumTableModification_IN_ROW_DATA_PAGE_COUNT;
	public static String SCLU_EnumTableModification_IN_ROW_RESERVED_PAGE_COUNT;
	public static String SCLU_EnumTableModification_IN_ROW_USED_PAGE_COUNT;
	public static String SCLU_EnumTableModification_INDEX_ID;
	public static String SCLU_EnumTableModification_INSERTS;
	public static String SCLU_EnumTableModification_UPDATES;
	public static String SCLU_EnumTableModification_USED_PAGE_COUNT;
	public static String SCLU_EnumTableModification_USED_PAGES;
	public static String SCLU_EnumTableModification_DATA_COMPRESSION;
	public static String SCLU_EnumTableModification_DATA_COMPRESSION_DESC;
	public static String SCLU_EnumTableModification_DATA_PAGES;
	public static String SCLU_EnumTableModification_DATA_SPACE_ID;
	public static String SCLU_EnumTableModification_DELETES;
	public static String SCLU_EnumTableModification_TIMESTAMP;
	public static String SCLU_EnumTableModification_TOTAL_PAGES;
	public static String SCLU_EnumTableModification_TRUNCATED;
	public static String SCLU_EnumTableModification_TYPE;
	public static String SCLU_EnumTableModification_TYPE_DESC;
	public static String SCLU_EnumTableModification_DROP_SEGMENTS;
	public static String SCLU_EnumTableModification_FILESTREAM_FILEGROUP_ID;
	public static String SCLU_EnumTableModification_HOBT_ID;
	public static String SCLU_EnumTableModification_LOB_RESERVED_PAGE_COUNT;
	public static String SCLU_EnumTableModification_LOB_USED_PAGE_COUNT;
	public static String SCLU_EnumTableModification_OBJECT_ID;
	public static String SCLU_EnumTableModification_RESERVED_PAGE_COUNT;
	public static String SCLU_EnumTableModification_ROW_COUNT;
	public static String SCLU_EnumTableModification_ROW_OVERFLOW_RESERVED_PAGE_COUNT;
	public static String SCLU_EnumTableModification_ROW_OVERFLOW_USED_PAGE_COUNT;

	
	/**
	 * The numbers run in lexical order (0, 1, 10, 11 … 2, 20 …), which changes nothing because NLS
	 * looks fields up by name; adding a number just needs a new field and a key of the same name.
	 */
	public static String SCLU_EnumTableColumnInfo_0;
	public static String SCLU_EnumTableColumnInfo_1;
	public static String SCLU_EnumTableColumnInfo_10;
	public static String SCLU_EnumTableColumnInfo_11;
	public static String SCLU_EnumTableColumnInfo_12;
	public static String SCLU_EnumTableColumnInfo_13;
	public static String SCLU_EnumTableColumnInfo_14;
	public static String SCLU_EnumTableColumnInfo_15;
	public static String SCLU_EnumTableColumnInfo_16;
	public static String SCLU_EnumTableColumnInfo_17;
	public static String SCLU_EnumTableColumnInfo_18;
	public static String SCLU_EnumTableColumnInfo_19;
	public static String SCLU_EnumTableColumnInfo_2;
	public static String SCLU_EnumTableColumnInfo_20;
	public static String SCLU_EnumTableColumnInfo_21;
	public static String SCLU_EnumTableColumnInfo_22;
	public static String SCLU_EnumTableColumnInfo_23;
	public static String SCLU_EnumTableColumnInfo_24;
	public static String SCLU_EnumTableColumnInfo_25;
	public static String SCLU_EnumTableColumnInfo_26;
	public static String SCLU_EnumTableColumnInfo_27;
	public static String SCLU_EnumTableColumnInfo_28;
	public static String SCLU_EnumTableColumnInfo_29;
	public static String SCLU_EnumTableColumnInfo_30;
	public static String SCLU_EnumTableColumnInfo_3;
	public static String SCLU_EnumTableColumnInfo_31;
	public static String SCLU_EnumTableColumnInfo_32;
	public static String SCLU_EnumTableColumnInfo_33;
	public static String SCLU_EnumTableColumnInfo_34;
	public static String SCLU_EnumTableColumnInfo_35;
	public static String SCLU_EnumTableColumnInfo_36;
	public static String SCLU_EnumTableColumnInfo_37;
	public static String SCLU_EnumTableColumnInfo_38;
	public static String SCLU_EnumTableColumnInfo_39;
	public static String SCLU_EnumTableColumnInfo_4;
	public static String SCLU_EnumTableColumnInfo_40;
	public static String SCLU_EnumTableColumnInfo_41;
	public static String SCLU_EnumTableColumnInfo_42;
	public static String SCLU_EnumTableColumnInfo_43;
	public static String SCLU_EnumTableColumnInfo_44;
	public static String SCLU_EnumTableColumnInfo_45;
	public static String SCLU_EnumTableColumnInfo_46;
	public static String SCLU_EnumTableColumnInfo_47;
	public static String SCLU_EnumTableColumnInfo_48;
	public static String SCLU_EnumTableColumnInfo_49;
	public static String SCLU_EnumTableColumnInfo_5;
	public static String SCLU_EnumTableColumnInfo_50;
	public static String SCLU_EnumTableColumnInfo_51;
	public static String SCLU_EnumTableColumnInfo_6;
	public static String SCLU_EnumTableColumnInfo_7;
	public static String SCLU_EnumTableColumnInfo_8;
	public static String SCLU_EnumTableColumnInfo_9;

	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor blocks instances; all access goes through the static fields, which
	 * the static initializer has already filled.
	 */
	private Messages() {
	}
}
