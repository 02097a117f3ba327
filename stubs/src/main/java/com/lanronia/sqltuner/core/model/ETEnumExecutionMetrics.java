// Stand-in for the workbench that loads this plug-in: the execution statistics of a tuning case.
package com.lanronia.sqltuner.core.model;

public enum ETEnumExecutionMetrics {
    ELAPSED_TIME, PHYSICAL_READS, LOGICAL_READS, CONSISTENT_GETS, BLOCK_GETS, ROWS_RETURNED, CPU_TIME, PARSE_CPU_TIME,
    ROW_SORTS, MEMORY_SORTS, DISK_SORTS, OPEN_CURSORS, DIRECT_READS, SORTS, SORT_TIME, SORT_OVERFLOWS, MEMORY_USAGE, WRITES
}
