// Stand-in for the workbench that loads this plug-in: the statistics of one table.
package com.lanronia.sqltuner.core.model;

import com.lanronia.sqltuner.core.viewstatistics.EnumStatistics;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableModification;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class TableStatisticsElement {

    private final Map<EnumStatistics, String> statisticMap = new EnumMap<EnumStatistics, String>(EnumStatistics.class);
    private final Map<EnumTableModification, String> tableModification = new EnumMap<EnumTableModification, String>(EnumTableModification.class);
    private final List<TableModificationElement> modificationMapList = new ArrayList<TableModificationElement>();
    private String status;

    public Map<EnumStatistics, String> getStatisticMap() {
        return statisticMap;
    }

    /** Table-level modification figures, as opposed to those of each partition. */
    public Map<EnumTableModification, String> getTableModification() {
        return tableModification;
    }

    public String getValueForModification(EnumTableModification modification) {
        return tableModification.get(modification);
    }

    /** The table's partitions. */
    public List<TableModificationElement> getModificationMapList() {
        return modificationMapList;
    }

    /** Whether the statistics are current, stale or locked. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
