// Stand-in for the workbench that loads this plug-in: the table statistics, in their groups, that each
// server type gives.
package com.lanronia.sqltuner.core.viewstatistics;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

import java.util.List;

public enum EnumStatistics {
    OWNER(EnumStatisticsGroup.OBJECT), TABLE_QUALIFIER(EnumStatisticsGroup.OBJECT), TABLE_NAME(EnumStatisticsGroup.OBJECT),
    NUM_ROWS(EnumStatisticsGroup.STATISTICS), BLOCKS(EnumStatisticsGroup.STATISTICS), EMPTY_BLOCKS(EnumStatisticsGroup.STATISTICS),
    SAMPLE_SIZE(EnumStatisticsGroup.STATISTICS), LAST_ANALYZED(EnumStatisticsGroup.STATISTICS), NO_ROWS(EnumStatisticsGroup.STATISTICS),
    NO_ROWS_SAMPLED(EnumStatisticsGroup.STATISTICS), NO_UNFILTERED_ROWS(EnumStatisticsGroup.STATISTICS, "10.0"),
    AUTOUPDATESTATS(EnumStatisticsGroup.STATISTICS), AUTOCREATESTATS(EnumStatisticsGroup.STATISTICS),
    MONITORING(EnumStatisticsGroup.MONITORING), CACHE(EnumStatisticsGroup.ATTRIBUTES), BUFFER_POOL(EnumStatisticsGroup.ATTRIBUTES),
    COMPRESSION(EnumStatisticsGroup.ATTRIBUTES), DEGREE(EnumStatisticsGroup.ATTRIBUTES);

    private final EnumStatisticsGroup group;
    private final String since;

    EnumStatistics(EnumStatisticsGroup group, String since) {
        this.group = group;
        this.since = since;
    }

    EnumStatistics(EnumStatisticsGroup group) {
        this(group, null);
    }

    public EnumStatisticsGroup getGroup() {
        return group;
    }

    public static List<EnumStatistics> getStatisticsForServerType(EnumServerType serverType, ServerVersion version) {
        switch (serverType) {
        case ORACLE:
            return since(version, OWNER, TABLE_NAME, NUM_ROWS, BLOCKS, EMPTY_BLOCKS, SAMPLE_SIZE, LAST_ANALYZED, MONITORING, CACHE,
                    BUFFER_POOL, COMPRESSION, DEGREE);
        case SQLSERVER:
            return since(version, TABLE_QUALIFIER, OWNER, TABLE_NAME, NO_ROWS, NO_ROWS_SAMPLED, NO_UNFILTERED_ROWS, LAST_ANALYZED,
                    AUTOUPDATESTATS, AUTOCREATESTATS);
        case SYBASE:
            return since(version, TABLE_QUALIFIER, OWNER, TABLE_NAME, NUM_ROWS, LAST_ANALYZED);
        default:
            return since(version, OWNER, TABLE_NAME, NUM_ROWS, LAST_ANALYZED);
        }
    }

    public static EnumStatistics getLastAnalyzedStatistic(EnumServerType serverType) {
        return LAST_ANALYZED;
    }

    public static EnumStatistics getObjectOwnerStatitsic(EnumServerType serverType) {
        return OWNER;
    }

    public static EnumStatistics getNameStatistic(EnumServerType serverType) {
        return TABLE_NAME;
    }

    private static List<EnumStatistics> since(ServerVersion version, EnumStatistics... fields) {
        return VersionFilter.since(version, field -> field.since, fields);
    }
}
