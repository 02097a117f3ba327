// Stand-in for the workbench that loads this plug-in: the column information fields, in their
// groups, that each server type gives, and the fields of a histogram step.
package com.lanronia.sqltuner.core.viewstatistics;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

import java.util.ArrayList;
import java.util.List;

public enum EnumTableColumnInfo {
    OWNER(EnumStatisticsGroup.OBJECT), TABLE_NAME(EnumStatisticsGroup.OBJECT), COLUMN_NAME(EnumStatisticsGroup.OBJECT),
    CATALOG(EnumStatisticsGroup.OBJECT), SCHEMA(EnumStatisticsGroup.OBJECT), DATA_TYPE(EnumStatisticsGroup.ATTRIBUTES),
    DATA_TYPE_MOD(EnumStatisticsGroup.ATTRIBUTES), DATA_TYPE_OWNER(EnumStatisticsGroup.ATTRIBUTES),
    DATA_LENGTH(EnumStatisticsGroup.ATTRIBUTES), DATA_PRECISION(EnumStatisticsGroup.ATTRIBUTES),
    DATA_SCALE(EnumStatisticsGroup.ATTRIBUTES), NULLABLE(EnumStatisticsGroup.ATTRIBUTES),
    COLUMN_ID(EnumStatisticsGroup.ATTRIBUTES), DEFAULT_LENGTH(EnumStatisticsGroup.ATTRIBUTES),
    DATA_DEFAULT(EnumStatisticsGroup.ATTRIBUTES), CHARACTER_SET_NAME(EnumStatisticsGroup.ATTRIBUTES),
    CHAR_COL_DECL_LENGTH(EnumStatisticsGroup.ATTRIBUTES), CHAR_LENGTH(EnumStatisticsGroup.ATTRIBUTES),
    CHAR_USED(EnumStatisticsGroup.ATTRIBUTES), V80_FMT_IMAGE(EnumStatisticsGroup.ATTRIBUTES),
    DATA_UPGRADED(EnumStatisticsGroup.ATTRIBUTES), ORDINAL_POSITION(EnumStatisticsGroup.ATTRIBUTES),
    NUMERIC_PRECISION(EnumStatisticsGroup.ATTRIBUTES), NUMERIC_PRECISION_RADIX(EnumStatisticsGroup.ATTRIBUTES),
    NUMERIC_SCALE(EnumStatisticsGroup.ATTRIBUTES), IS_NULLABLE(EnumStatisticsGroup.ATTRIBUTES),
    NUM_DISTINCT(EnumStatisticsGroup.STATISTICS), LOW_VALUE(EnumStatisticsGroup.STATISTICS),
    HIGH_VALUE(EnumStatisticsGroup.STATISTICS), DENSITY(EnumStatisticsGroup.STATISTICS),
    NUM_NULLS(EnumStatisticsGroup.STATISTICS), SAMPLE_SIZE(EnumStatisticsGroup.STATISTICS),
    LAST_ANALYZED(EnumStatisticsGroup.STATISTICS), GLOBAL_STATS(EnumStatisticsGroup.STATISTICS),
    USER_STATS(EnumStatisticsGroup.STATISTICS), AVG_COL_LEN(EnumStatisticsGroup.STATISTICS),
    NAME(EnumStatisticsGroup.STATISTICS), UPDATED(EnumStatisticsGroup.STATISTICS), ROWS(EnumStatisticsGroup.STATISTICS),
    ROWS_SAMPLED(EnumStatisticsGroup.STATISTICS), STEPS(EnumStatisticsGroup.STATISTICS),
    AVG_KEY_LENGTH(EnumStatisticsGroup.STATISTICS), STRING_INDEX(EnumStatisticsGroup.STATISTICS),
    FILTER_EXPRESSION(EnumStatisticsGroup.STATISTICS, "10.0"), UNFILTERED_ROWS(EnumStatisticsGroup.STATISTICS, "10.0"),
    NUM_BUCKETS(EnumStatisticsGroup.HISTOGRAMS), HISTOGRAM(EnumStatisticsGroup.HISTOGRAMS, "10.0"),
    RANGE_HI_KEY(EnumStatisticsGroup.HISTOGRAMS), RANGE_ROWS(EnumStatisticsGroup.HISTOGRAMS),
    EQ_ROWS(EnumStatisticsGroup.HISTOGRAMS), DISTINCT_RANGE_ROWS(EnumStatisticsGroup.HISTOGRAMS),
    AVG_RANGE_ROWS(EnumStatisticsGroup.HISTOGRAMS);

    private final EnumStatisticsGroup group;
    private final String since;

    EnumTableColumnInfo(EnumStatisticsGroup group, String since) {
        this.group = group;
        this.since = since;
    }

    EnumTableColumnInfo(EnumStatisticsGroup group) {
        this(group, null);
    }

    public EnumStatisticsGroup getGroup() {
        return group;
    }

    public static List<EnumTableColumnInfo> getTableColumnInfo(EnumServerType serverType, ServerVersion version) {
        switch (serverType) {
        case ORACLE:
            return since(version, OWNER, TABLE_NAME, COLUMN_NAME, DATA_TYPE, DATA_TYPE_MOD, DATA_TYPE_OWNER, DATA_LENGTH, DATA_PRECISION,
                    DATA_SCALE, NULLABLE, COLUMN_ID, DEFAULT_LENGTH, DATA_DEFAULT, NUM_DISTINCT, LOW_VALUE, HIGH_VALUE, DENSITY, NUM_NULLS,
                    NUM_BUCKETS, LAST_ANALYZED, SAMPLE_SIZE, CHARACTER_SET_NAME, CHAR_COL_DECL_LENGTH, GLOBAL_STATS, USER_STATS,
                    AVG_COL_LEN, CHAR_LENGTH, CHAR_USED, V80_FMT_IMAGE, DATA_UPGRADED, HISTOGRAM);
        case SQLSERVER:
            return since(version, CATALOG, SCHEMA, TABLE_NAME, COLUMN_NAME, ORDINAL_POSITION, DATA_TYPE, NUMERIC_PRECISION,
                    NUMERIC_PRECISION_RADIX, NUMERIC_SCALE, IS_NULLABLE, NAME, UPDATED, ROWS, ROWS_SAMPLED, STEPS, DENSITY,
                    AVG_KEY_LENGTH, STRING_INDEX, FILTER_EXPRESSION, UNFILTERED_ROWS);
        default:
            return since(version, OWNER, TABLE_NAME, COLUMN_NAME, DATA_TYPE);
        }
    }

    /** The fields of one histogram step; only SQL Server reads its histograms step by step. */
    public static List<EnumTableColumnInfo> getTableHistogramTypes(EnumServerType serverType, ServerVersion version) {
        if (serverType == EnumServerType.SQLSERVER) {
            return since(version, RANGE_HI_KEY, RANGE_ROWS, EQ_ROWS, DISTINCT_RANGE_ROWS, AVG_RANGE_ROWS);
        }
        return new ArrayList<EnumTableColumnInfo>();
    }

    private static List<EnumTableColumnInfo> since(ServerVersion version, EnumTableColumnInfo... fields) {
        return VersionFilter.since(version, field -> field.since, fields);
    }
}
