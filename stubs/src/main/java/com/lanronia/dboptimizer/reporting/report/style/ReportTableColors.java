// Stand-in for the workbench that loads this plug-in: the report framework, the colours of coloured table cells.
package com.lanronia.dboptimizer.reporting.report.style;

import java.awt.Color;

public enum ReportTableColors {
    USED_INDEX(0x2E7D32), CANDIDATE_INDEX(0xEF6C00), NEW_INDEX(0x1565C0), UNUSED_INDEX(0x757575),
    UNFINISHED(0x9E9E9E), BASELINE(0x000000), IMPROVEMENT(0x2E7D32), DEGRADATION(0xC62828);

    private final Color color;

    ReportTableColors(int rgb) {
        color = new Color(rgb);
    }

    public Color getColor() {
        return color;
    }

    /** The colour of that name, or null for an unknown name. */
    public static ReportTableColors find(String name) {
        for (ReportTableColors candidate : values()) {
            if (candidate.name().equals(name)) {
                return candidate;
            }
        }
        return null;
    }
}
