// Example of the workbench's part: a sample tuning job, as the workbench would hold one after a
// full tuning run, for one server type and version.
package com.lanronia.example;

import com.lanronia.common.datasource.core.support.ETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.View;
import com.lanronia.sqleditor.core.transformations.EnumTransformationType;
import com.lanronia.sqltuner.core.model.CaseMarker;
import com.lanronia.sqltuner.core.model.ETBindVariable;
import com.lanronia.sqltuner.core.model.ETEnumCaseExecution;
import com.lanronia.sqltuner.core.model.ETEnumExecutionMetrics;
import com.lanronia.sqltuner.core.model.ETEnumMarkerType;
import com.lanronia.sqltuner.core.model.ETOutline;
import com.lanronia.sqltuner.core.model.ETPlanGuide;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningCaseType;
import com.lanronia.sqltuner.core.model.TableColumnInfoElement;
import com.lanronia.sqltuner.core.model.TableColumnInfoElementBase;
import com.lanronia.sqltuner.core.model.TableModificationElement;
import com.lanronia.sqltuner.core.model.TableStatisticsElement;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.utils.EnumTuningCaseCategory;
import com.lanronia.sqltuner.core.utils.IndexElementComparator.AnalysisResolution;
import com.lanronia.sqltuner.core.viewstatistics.EnumHistogramType;
import com.lanronia.sqltuner.core.viewstatistics.EnumSkewScale;
import com.lanronia.sqltuner.core.viewstatistics.EnumStatistics;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableColumnInfo;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableModification;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableStatisticsLevels;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class SampleTuningJob {

    /** The category the example's case filter hides. */
    public static final EnumTuningCaseCategory FILTERED = EnumTuningCaseCategory.DUPLICATE_PLAN;

    private SampleTuningJob() {
    }

    /** The usual version of the server type when none is given. */
    public static String defaultVersion(EnumServerType type) {
        switch (type) {
        case ORACLE:
            return "11.2.0.4";
        case SQLSERVER:
            return "10.50.1600";
        case SYBASE:
            return "15.7";
        default:
            return "10.5";
        }
    }

    /**
     * Two statements with cases generated from them two levels deep: transformations, a hinted
     * case costing more, one not executable, one of the filtered category, one named "...", one
     * not valid.
     */
    public static ETTuningJobManager create(EnumServerType type, String version) {
        ETTuningJobManager manager = new ETTuningJobManager(new ETDatasource("SALES_DB", type, version),
                type == EnumServerType.SQLSERVER || type == EnumServerType.SYBASE ? "salesdb" : null, "SALES");
        String bind = type == EnumServerType.SQLSERVER || type == EnumServerType.SYBASE ? "@" : ":";
        Table orders = new Table("SALES", "ORDERS");
        Table customers = new Table("SALES", "CUSTOMERS");
        Table lines = new Table("SALES", "ORDER_LINES");
        View products = new View("SALES", "V_ACTIVE_PRODUCTS");

        ETTuningCase first = root(manager, "Statement 1", "SELECT o.order_id, cu.name FROM sales.orders o JOIN sales.customers cu ON cu.id = o.customer_id "
                + "WHERE o.total >= " + bind + "min_total AND o.created < " + bind + "since AND cu.region <> " + bind + "region", 120f, "1.25",
                new RootQuery(orders, customers));
        first.getBindVariables().add(new ETBindVariable(bind + "region", "VARCHAR", "NORTH"));
        first.getBindVariables().add(new ETBindVariable(bind + "min_total", "NUMBER", new BigDecimal("250.50")));
        first.getBindVariables().add(new ETBindVariable(bind + "since", "DATE", new Date(1764547200000L)));
        ETTuningCase joined = generated(first, "Case 1", ETTuningCaseType.TRANSFORMATION, 80f, "0.9", EnumTransformationType.SUBQUERY_TO_JOIN);
        generated(joined, "Case 1.1", ETTuningCaseType.TRANSFORMATION, 60f, "0.5", EnumTransformationType.PREDICATE_PUSH);
        generated(joined, "...", ETTuningCaseType.SIMPLE, 61f, "0.55");
        generated(first, "Case 2", ETTuningCaseType.SIMPLE, 150f, "2.4");
        generated(first, "Case 3", ETTuningCaseType.SIMPLE, null, null).setExecutionState(ETEnumCaseExecution.NOT_EXECUTABLE);
        generated(first, "Case 4", ETTuningCaseType.SIMPLE, 118f, "1.2").getCategories().add(FILTERED);
        generated(first, "Case 5", ETTuningCaseType.SIMPLE, 119f, "1.3").setValid(false);
        addIndexes(first, orders, customers);
        addStatistics(manager, first, orders, customers);
        first.getOutlines().add(new ETOutline("OL_ORDERS_BY_REGION", "DEFAULT", "INDEX(o IX_ORDERS_CREATED) USE_NL(cu)", true));
        first.getOutlines().add(new ETOutline("OL_ORDERS_FULL", "TUNING", "FULL(o)", false));
        first.getPlanGuides().add(new ETPlanGuide("PG_ORDERS_REGION", ETPlanGuide.Type.SQL, first.getStatement(), null,
                "@min_total money, @since datetime, @region varchar(20)", "OPTION (HASH JOIN)", false));

        ETTuningCase second = root(manager, "Statement 2", "SELECT p.product_id, SUM(l.quantity) FROM sales.order_lines l, sales.v_active_products p "
                + "WHERE l.product_id = p.product_id AND l.quantity > 10 GROUP BY p.product_id", 300f, "3.5", new RootQuery(lines, products));
        ETTuningCase inList = generated(second, "Case 1", ETTuningCaseType.TRANSFORMATION, 210f, "2.1", EnumTransformationType.IN_TO_EXISTS,
                EnumTransformationType.OR_TO_UNION);
        generated(inList, "Case 1.1", ETTuningCaseType.TRANSFORMATION, 200f, "1.9", EnumTransformationType.PREDICATE_PUSH);
        second.getIndexes().add(new Index("IX_LINES_PRODUCT", lines, AnalysisResolution.RECOMMENDED, new Column("PRODUCT_ID"), new Column("QUANTITY"))
                .setFlags(false, false, true));
        addStatistics(manager, second, lines);
        return manager;
    }

    private static ETTuningCase root(ETTuningJobManager manager, String name, String sql, Float cost, String elapsed, RootQuery query) {
        ETTuningCase statement = new ETTuningCase(name, ETTuningCaseType.SIMPLE, sql);
        statement.setSource(new File("sales_queries.sql"));
        statement.setQuery(query);
        executed(statement, cost, elapsed);
        manager.getRootCases().add(statement);
        return statement;
    }

    private static ETTuningCase generated(ETTuningCase parent, String name, ETTuningCaseType type, Float cost, String elapsed,
            EnumTransformationType... transformations) {
        ETTuningCase tuningCase = parent.addChild(new ETTuningCase(name, type, null));
        tuningCase.setQuery(parent.getQuery());
        for (EnumTransformationType transformation : transformations) {
            tuningCase.getMarkers().add(new CaseMarker(ETEnumMarkerType.APPLICABLE_TRANSFORMATION, Integer.toString(transformation.ordinal())));
        }
        executed(tuningCase, cost, elapsed);
        return tuningCase;
    }

    /** Gives the case its cost and, with an elapsed time, statistics that follow from it. */
    private static void executed(ETTuningCase tuningCase, Float cost, String elapsed) {
        tuningCase.setCost(cost);
        if (elapsed != null) {
            BigDecimal time = new BigDecimal(elapsed);
            int step = 0;
            for (ETEnumExecutionMetrics metric : ETEnumExecutionMetrics.values()) {
                tuningCase.getStatistics().put(metric, metric == ETEnumExecutionMetrics.ELAPSED_TIME ? time : time.multiply(BigDecimal.valueOf(100 + step++)));
            }
            tuningCase.setExecutionState(ETEnumCaseExecution.EXECUTED);
        }
    }

    private static void addIndexes(ETTuningCase tuningCase, Table orders, Table customers) {
        tuningCase.getIndexes().add(new Index("PK_ORDERS", orders, AnalysisResolution.EXISTING, new Column("ORDER_ID")).setFlags(true, false, false)
                .setKind(true, true));
        tuningCase.getIndexes().add(new Index("IX_ORDERS_CREATED", orders, AnalysisResolution.EXISTING, new Column("CREATED")).setFlags(false, true, false));
        tuningCase.getIndexes().add(new Index("IX_ORDERS_TOTAL", orders, AnalysisResolution.EXISTING, new Column("TOTAL")).setFlags(false, false, true));
        tuningCase.getIndexes().add(new Index("IX_CUSTOMERS_NAME", customers, AnalysisResolution.EXISTING, new Column("NAME")));
        tuningCase.getIndexes().add(new Index("IX_CUSTOMERS_REGION_ID", customers, AnalysisResolution.RECOMMENDED, new Column("REGION"),
                new Column("ID")).setFlags(false, false, true));
        tuningCase.getIndexes().add(new Index("IX_ORDERS_CUSTOMER", orders, AnalysisResolution.REDUNDANT, new Column("CUSTOMER_ID")));
    }

    /** Table and column statistics of each table with every field the server gives. */
    private static void addStatistics(ETTuningJobManager manager, ETTuningCase tuningCase, ContainerNode... tables) {
        EnumServerType type = manager.getDatasource().getServerType();
        ServerVersion version = manager.getDatasource().getServerVersionNumber();
        for (ContainerNode table : tables) {
            String name = table.getObjectIdentifier().getName();
            TableStatisticsElement statistics = new TableStatisticsElement();
            statistics.setStatus("CURRENT");
            for (EnumStatistics statistic : EnumStatistics.getStatisticsForServerType(type, version)) {
                statistics.getStatisticMap().put(statistic, value(statistic.name(), name, statistic.ordinal()));
            }
            statistics.getTableModification().put(EnumTableModification.TABLE_OWNER, "SALES");
            statistics.getTableModification().put(EnumTableModification.TABLE_NAME, name);
            for (int partition = 1; partition <= 2; partition++) {
                TableModificationElement element = new TableModificationElement();
                for (EnumTableModification field : EnumTableModification.getTableModificationTypes(type, version,
                        EnumTableStatisticsLevels.PARTITIONS.getLevel())) {
                    element.getModification().put(field, value(field.name(), name + "_P" + partition, partition * 100 + field.ordinal()));
                }
                for (int unit = 1; unit <= 2; unit++) {
                    TableModificationElement allocation = new TableModificationElement();
                    for (EnumTableModification field : EnumTableModification.getTableModificationTypes(type, version,
                            EnumTableStatisticsLevels.ALLOCATIONS.getLevel())) {
                        allocation.getModification().put(field, value(field.name(), name, unit * 10 + field.ordinal()));
                    }
                    element.getSubElements().add(allocation);
                }
                statistics.getModificationMapList().add(element);
            }
            tuningCase.getTableStats().add(statistics);
            for (String column : new String[] { "ID", "CREATED" }) {
                TableColumnInfoElement info = new TableColumnInfoElement();
                for (EnumTableColumnInfo field : EnumTableColumnInfo.getTableColumnInfo(type, version)) {
                    info.getInfoMap().put(field, value(field.name(), column.equals("ID") ? name : column, field.ordinal()));
                }
                info.getInfoMap().put(EnumTableColumnInfo.TABLE_NAME, name);
                info.getInfoMap().put(EnumTableColumnInfo.COLUMN_NAME, column);
                info.getInfoMap().put(EnumTableColumnInfo.LAST_ANALYZED, new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(12)));
                info.setIndexed(column.equals("ID"));
                info.setColumnHistogramType(EnumHistogramType.FREQUENCY);
                info.getSkewScale().put(EnumSkewScale.LOW, 5);
                info.getSkewScale().put(EnumSkewScale.MEDIUM, 3);
                info.getSkewScale().put(EnumSkewScale.HIGH, 1);
                for (int step = 1; step <= 3; step++) {
                    TableColumnInfoElementBase histogram = new TableColumnInfoElementBase();
                    for (EnumTableColumnInfo field : EnumTableColumnInfo.getTableHistogramTypes(type, version)) {
                        histogram.getInfoMap().put(field, Integer.toString(step * 1000 + field.ordinal()));
                    }
                    info.getSubElements().add(histogram);
                }
                tuningCase.getColumnStats().add(info);
            }
        }
    }

    /** A plausible value of a statistics field: names, owners and dates as such, counts otherwise. */
    private static String value(String field, String name, int count) {
        if (field.contains("OWNER") || field.equals("SCHEMA")) {
            return "SALES";
        }
        if (field.equals("CATALOG") || field.equals("TABLE_QUALIFIER")) {
            return "salesdb";
        }
        if (field.contains("NAME")) {
            return name;
        }
        if (field.equals("TIMESTAMP") || field.equals("UPDATED") || field.equals("LAST_ANALYZED")) {
            return "2026-12-01 10:00:00";
        }
        return Integer.toString(count * 37 % 1000 + 1);
    }
}
