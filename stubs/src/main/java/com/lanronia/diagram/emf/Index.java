// Stand-in for the workbench that loads this plug-in: an index of a table, existing or proposed by the analysis.
package com.lanronia.diagram.emf;

import com.lanronia.sqltuner.core.utils.IndexElementComparator.AnalysisResolution;

import java.util.Arrays;
import java.util.List;

public class Index {

    private final String name;
    private final Table table;
    private final List<Column> columns;
    private final AnalysisResolution resolution;
    private boolean used;
    private boolean candidate;
    private boolean suggested;
    private boolean unique;
    private boolean clustered;

    public Index(String name, Table table, AnalysisResolution resolution, Column... columns) {
        this.name = name;
        this.table = table;
        this.resolution = resolution;
        this.columns = Arrays.asList(columns);
    }

    public String getName() {
        return name;
    }

    public ContainerNode getParentIdentifiedObject() {
        return table;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public AnalysisResolution getResolution() {
        return resolution;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isCandidate() {
        return candidate;
    }

    public boolean isSuggested() {
        return suggested;
    }

    public boolean isUnique() {
        return unique;
    }

    public boolean isClustered() {
        return clustered;
    }

    /** Sets the analysis flags: used by the plan, candidate for it, suggested by the advisor. */
    public Index setFlags(boolean used, boolean candidate, boolean suggested) {
        this.used = used;
        this.candidate = candidate;
        this.suggested = suggested;
        return this;
    }

    public Index setKind(boolean unique, boolean clustered) {
        this.unique = unique;
        this.clustered = clustered;
        return this;
    }
}
