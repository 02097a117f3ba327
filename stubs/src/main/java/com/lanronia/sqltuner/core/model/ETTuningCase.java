// Stand-in for the workbench that loads this plug-in: a tuning case: a statement, or a case generated from
// it, with what the tuner found for it. The lists are live, so a job fills them in place.
package com.lanronia.sqltuner.core.model;

import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.sqltuner.core.utils.EnumTuningCaseCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ETTuningCase {

    private final String name;
    private final ETTuningCaseType type;
    private final String statement;
    private ETTuningCase parent;
    private final List<ETTuningCase> childrenCases = new ArrayList<ETTuningCase>();
    private final Map<ETEnumExecutionMetrics, Object> statistics = new EnumMap<ETEnumExecutionMetrics, Object>(ETEnumExecutionMetrics.class);
    private final List<CaseMarker> markers = new ArrayList<CaseMarker>();
    private final List<ETBindVariable> bindVariables = new ArrayList<ETBindVariable>();
    private final List<Index> indexes = new ArrayList<Index>();
    private final List<ETOutline> outlines = new ArrayList<ETOutline>();
    private final List<ETPlanGuide> planGuides = new ArrayList<ETPlanGuide>();
    private final List<TableStatisticsElement> tableStats = new ArrayList<TableStatisticsElement>();
    private final List<TableColumnInfoElement> columnStats = new ArrayList<TableColumnInfoElement>();
    private final List<EnumTuningCaseCategory> categories = new ArrayList<EnumTuningCaseCategory>();
    private ETEnumCaseExecution executionState = ETEnumCaseExecution.NOT_EXECUTED;
    private RootQuery query;
    private Float cost;
    private File source;
    private boolean valid = true;

    public ETTuningCase(String name, ETTuningCaseType type, String statement) {
        this.name = name;
        this.type = type;
        this.statement = statement;
    }

    /** Adds a generated case below this one. */
    public ETTuningCase addChild(ETTuningCase child) {
        child.parent = this;
        childrenCases.add(child);
        return child;
    }

    public String getName() {
        return name;
    }

    public ETTuningCaseType getType() {
        return type;
    }

    public String getStatement() {
        return statement;
    }

    /** The statement on one line, its white space runs folded to one space. */
    public String getDisplayText() {
        return statement == null ? null : statement.trim().replaceAll("\\s+", " ");
    }

    public ETTuningCase getParent() {
        return parent;
    }

    public List<ETTuningCase> getChildrenCases() {
        return childrenCases;
    }

    /** Values are BigDecimal. */
    public Map<ETEnumExecutionMetrics, Object> getStatistics() {
        return statistics;
    }

    public List<CaseMarker> getMarkers() {
        return markers;
    }

    public List<ETBindVariable> getBindVariables() {
        return bindVariables;
    }

    public List<Index> getIndexes() {
        return indexes;
    }

    public List<ETOutline> getOutlines() {
        return outlines;
    }

    public List<ETPlanGuide> getPlanGuides() {
        return planGuides;
    }

    public List<TableStatisticsElement> getTableStats() {
        return tableStats;
    }

    public List<TableColumnInfoElement> getColumnStats() {
        return columnStats;
    }

    public List<EnumTuningCaseCategory> getCategories() {
        return categories;
    }

    public ETEnumCaseExecution getExecutionState() {
        return executionState;
    }

    public void setExecutionState(ETEnumCaseExecution executionState) {
        this.executionState = executionState;
    }

    public RootQuery getQuery() {
        return query;
    }

    public void setQuery(RootQuery query) {
        this.query = query;
    }

    /** The optimizer's cost estimate, or null before the case was explained. */
    public Float getCost() {
        return cost;
    }

    public void setCost(Float cost) {
        this.cost = cost;
    }

    /** The file the statement was read from. */
    public File getSource() {
        return source;
    }

    public void setSource(File source) {
        this.source = source;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
