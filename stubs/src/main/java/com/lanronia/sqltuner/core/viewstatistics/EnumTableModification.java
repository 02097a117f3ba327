// Stand-in for the workbench that loads this plug-in: the partition and allocation unit
// fields that each server type gives.
package com.lanronia.sqltuner.core.viewstatistics;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

import java.util.ArrayList;
import java.util.List;

public enum EnumTableModification {
    TABLE_OWNER, TABLE_NAME, PARTITION_NAME, SUBPARTITION_NAME, INSERTS, UPDATES, DELETES, TIMESTAMP, TRUNCATED,
    DROP_SEGMENTS("10.0"), PARTITION_ID, OBJECT_ID, INDEX_ID, PARTITION_NUMBER, IN_ROW_DATA_PAGE_COUNT,
    IN_ROW_USED_PAGE_COUNT, IN_ROW_RESERVED_PAGE_COUNT, LOB_USED_PAGE_COUNT, LOB_RESERVED_PAGE_COUNT,
    ROW_OVERFLOW_USED_PAGE_COUNT, ROW_OVERFLOW_RESERVED_PAGE_COUNT, USED_PAGE_COUNT, RESERVED_PAGE_COUNT, ROW_COUNT,
    HOBT_ID, FILESTREAM_FILEGROUP_ID("10.0"), DATA_COMPRESSION("10.0"), DATA_COMPRESSION_DESC("10.0"),
    ALLOCATION_UNIT_ID, TYPE, TYPE_DESC, CONTAINER_ID, DATA_SPACE_ID, TOTAL_PAGES, USED_PAGES, DATA_PAGES;

    private final String since;

    EnumTableModification(String since) {
        this.since = since;
    }

    EnumTableModification() {
        this(null);
    }

    /** The fields of the level (see EnumTableStatisticsLevels), as a new list the caller may change. */
    public static List<EnumTableModification> getTableModificationTypes(EnumServerType serverType, ServerVersion version, int level) {
        if (serverType == EnumServerType.ORACLE && level == EnumTableStatisticsLevels.PARTITIONS.getLevel()) {
            return since(version, TABLE_OWNER, TABLE_NAME, PARTITION_NAME, SUBPARTITION_NAME, INSERTS, UPDATES, DELETES, TIMESTAMP,
                    TRUNCATED, DROP_SEGMENTS);
        }
        if (serverType == EnumServerType.SQLSERVER && level == EnumTableStatisticsLevels.PARTITIONS.getLevel()) {
            return since(version, PARTITION_ID, OBJECT_ID, INDEX_ID, PARTITION_NUMBER, IN_ROW_DATA_PAGE_COUNT, IN_ROW_USED_PAGE_COUNT,
                    IN_ROW_RESERVED_PAGE_COUNT, LOB_USED_PAGE_COUNT, LOB_RESERVED_PAGE_COUNT, ROW_OVERFLOW_USED_PAGE_COUNT,
                    ROW_OVERFLOW_RESERVED_PAGE_COUNT, USED_PAGE_COUNT, RESERVED_PAGE_COUNT, ROW_COUNT, HOBT_ID, FILESTREAM_FILEGROUP_ID,
                    DATA_COMPRESSION, DATA_COMPRESSION_DESC);
        }
        if (serverType == EnumServerType.SQLSERVER && level == EnumTableStatisticsLevels.ALLOCATIONS.getLevel()) {
            return since(version, ALLOCATION_UNIT_ID, TYPE, TYPE_DESC, CONTAINER_ID, DATA_SPACE_ID, TOTAL_PAGES, USED_PAGES, DATA_PAGES);
        }
        return new ArrayList<EnumTableModification>();
    }

    private static List<EnumTableModification> since(ServerVersion version, EnumTableModification... fields) {
        return VersionFilter.since(version, field -> field.since, fields);
    }
}
