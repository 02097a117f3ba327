// Stand-in for the workbench that loads this plug-in: the histogram kinds of a column.
package com.lanronia.sqltuner.core.viewstatistics;

public enum EnumHistogramType {
    NONE, FREQUENCY, HEIGHT_BALANCED
}
