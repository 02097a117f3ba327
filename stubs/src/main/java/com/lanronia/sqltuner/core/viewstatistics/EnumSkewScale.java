// Stand-in for the workbench that loads this plug-in: how skewed the values a predicate selects are.
package com.lanronia.sqltuner.core.viewstatistics;

public enum EnumSkewScale {
    LOW, MEDIUM, HIGH
}
