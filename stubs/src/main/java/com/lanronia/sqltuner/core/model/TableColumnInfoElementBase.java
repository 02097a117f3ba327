// Stand-in for the workbench that loads this plug-in: column information keyed by field.
package com.lanronia.sqltuner.core.model;

import com.lanronia.sqltuner.core.viewstatistics.EnumTableColumnInfo;

import java.util.EnumMap;
import java.util.Map;

public class TableColumnInfoElementBase {

    private final Map<EnumTableColumnInfo, Object> infoMap = new EnumMap<EnumTableColumnInfo, Object>(EnumTableColumnInfo.class);

    public Map<EnumTableColumnInfo, Object> getInfoMap() {
        return infoMap;
    }
}
