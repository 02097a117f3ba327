// Stand-in for the workbench that loads this plug-in: the groups statistics are shown in.
package com.lanronia.sqltuner.core.viewstatistics;

public enum EnumStatisticsGroup {
    OBJECT, STATISTICS, MONITORING, ATTRIBUTES, HISTOGRAMS, OTHERS
}
