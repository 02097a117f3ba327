// Stand-in for the workbench that loads this plug-in: the statistics of one column, with its histogram
// steps as sub-elements.
package com.lanronia.sqltuner.core.model;

import com.lanronia.sqltuner.core.viewstatistics.EnumHistogramType;
import com.lanronia.sqltuner.core.viewstatistics.EnumSkewScale;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableColumnInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TableColumnInfoElement extends TableColumnInfoElementBase {

    private final Map<EnumSkewScale, Integer> skewScale = new EnumMap<EnumSkewScale, Integer>(EnumSkewScale.class);
    private final List<TableColumnInfoElementBase> subElements = new ArrayList<TableColumnInfoElementBase>();
    private EnumHistogramType histogramType = EnumHistogramType.NONE;
    private boolean indexed;

    /** Whole days since the LAST_ANALYZED date of the info map, or -1 without one. */
    public int getDaysValue() {
        Object analyzed = getInfoMap().get(EnumTableColumnInfo.LAST_ANALYZED);
        if (!(analyzed instanceof Date)) {
            return -1;
        }
        return (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - ((Date) analyzed).getTime());
    }

    public boolean isIndexed() {
        return indexed;
    }

    public void setIndexed(boolean indexed) {
        this.indexed = indexed;
    }

    /** How many predicates on the column fall in each skew scale. */
    public Map<EnumSkewScale, Integer> getSkewScale() {
        return skewScale;
    }

    public EnumHistogramType getColumnHistogramType() {
        return histogramType;
    }

    public void setColumnHistogramType(EnumHistogramType histogramType) {
        this.histogramType = histogramType;
    }

    public List<TableColumnInfoElementBase> getSubElements() {
        return subElements;
    }
}
