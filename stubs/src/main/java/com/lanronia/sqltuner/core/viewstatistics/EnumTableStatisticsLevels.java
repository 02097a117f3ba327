// Stand-in for the workbench that loads this plug-in: the levels table statistics are read at.
package com.lanronia.sqltuner.core.viewstatistics;

public enum EnumTableStatisticsLevels {
    TABLE(0), PARTITIONS(1), ALLOCATIONS(2);

    private final int level;

    EnumTableStatisticsLevels(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
