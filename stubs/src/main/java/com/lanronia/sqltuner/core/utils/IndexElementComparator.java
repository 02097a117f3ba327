// Stand-in for the workbench that loads this plug-in: orders indexes for display.
package com.lanronia.sqltuner.core.utils;

import com.lanronia.diagram.emf.Index;

import java.util.Comparator;

/** Orders by analysis resolution (existing, recommended, redundant), then by name. */
public final class IndexElementComparator implements Comparator<Index> {

    private static final IndexElementComparator INSTANCE = new IndexElementComparator();

    /** What the index analysis decided about an index. */
    public enum AnalysisResolution {
        EXISTING, RECOMMENDED, REDUNDANT;

        public static AnalysisResolution get(Index index) {
            return index.getResolution();
        }
    }

    private IndexElementComparator() {
    }

    public static IndexElementComparator instance() {
        return INSTANCE;
    }

    public int compare(Index first, Index second) {
        int result = AnalysisResolution.get(first).compareTo(AnalysisResolution.get(second));
        return result != 0 ? result : first.getName().compareTo(second.getName());
    }
}
