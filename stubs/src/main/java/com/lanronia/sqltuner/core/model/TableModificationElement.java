// Stand-in for the workbench that loads this plug-in: one partition's (or allocation unit's) modification
// figures of a table.
package com.lanronia.sqltuner.core.model;

import com.lanronia.sqltuner.core.viewstatistics.EnumTableModification;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class TableModificationElement {

    private final Map<EnumTableModification, String> modification = new EnumMap<EnumTableModification, String>(EnumTableModification.class);
    private final List<TableModificationElement> subElements = new ArrayList<TableModificationElement>();

    public Map<EnumTableModification, String> getModification() {
        return modification;
    }

    /** The allocation units of a partition. */
    public List<TableModificationElement> getSubElements() {
        return subElements;
    }
}
