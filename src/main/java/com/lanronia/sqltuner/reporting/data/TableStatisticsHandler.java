/*
 * Builds the three tables of the table-statistics report section for whichever tuning case was
 * last passed to setCurrentTuningCase: a main per-table statistics table, a partitions table and
 * an allocations table. The constructor fixes each table's columns once. It uses the datasource's
 * server type and version and the bean's excluded section options, and makes field objects that
 * each pair a column header with a function that turns an element into a string. getReportData
 * then walks the current case's table statistics elements, their modification elements and, for
 * allocations, the sub-elements of those, and applies the fields to fill rows. Column sets never
 * change after construction; only the current case does.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.TableModificationElement;
import com.lanronia.sqltuner.core.model.TableStatisticsElement;
import com.lanronia.sqltuner.core.viewstatistics.EnumStatistics;
import com.lanronia.sqltuner.core.viewstatistics.EnumStatisticsGroup;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableModification;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableStatisticsLevels;
import com.lanronia.sqltuner.reporting.report.TuningSessionBean;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;
import com.lanronia.sqltuner.reporting.util.TuningMetricsReportUtil;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Handles the table statistics sections
 */
public class TableStatisticsHandler implements ITuningSectionHandler
{
    private static final String TITLE = Messages.TableStatisticsHandler_0;
    
    private TuningSessionBean bean; 
    /**
     * List order is the column order of the main table, and every row is built by walking this
     * same list.
     */
    private List<TableStatisticsTableField> tableStatFields; 
    /**
     * Keyed by the enum constant name. LinkedHashMap insertion order is the column order, so the
     * owner and name fields, which are put first, lead the partitions table.
     */
    private Map<String, TableStatisticsTableField> tablePartitionsFields;
    /**
     * Same keying and ordering as the partitions map; owner and name come first, followed by
     * allocation columns on SQL Server.
     */
    private Map<String, TableStatisticsTableField> tableAllocationsFields;
    /**
     * Stays null until setCurrentTuningCase is called, and getReportData dereferences it without a
     * check.
     */
    private ETTuningCase currentCase;
    private IETDatasource ds; 
    
    public TableStatisticsHandler(TuningSessionBean bean)
    {
        this.bean = bean;
        tableStatFields = new ArrayList<>();
        tablePartitionsFields = new LinkedHashMap<>();
        tableAllocationsFields = new LinkedHashMap<>();
        // ds must be assigned before initFields runs, since every step there reads the server type
        // or version from it.
        ds = bean.getTuningManager().getDatasource();
        initFields();
    }

    /**
     * Init the fields of the table statistics, partitions and allocations tables 
     */
    private void initFields()
    {
        // The order of this list decides the column order within each statistics group.
        List<EnumStatistics> statisticsList = EnumStatistics.getStatisticsForServerType(ds.getServerType(), ds.getServerVersionNumber());
        
        // With the outer loop over options and the inner loop over statistics, main-table columns
        // are grouped by option order (object, statistics, then monitoring and attributes on
        // Oracle), and each group follows statisticsList order. Options that getGroup does not map
        // yield a null group.
        for (TunerReportSectionsOptions option : getSectionOptions()) {
            final EnumStatisticsGroup statGroup = getGroup(option);
            for (int i = 0; i < statisticsList.size(); i++)
            {
                final EnumStatistics statistic = statisticsList.get(i);
                if (statistic.getGroup() == statGroup)
                {
                    // On Oracle, an extra status column is inserted just before the last-analyzed
                    // statistic's column. It reads getStatus rather than the statistic map.
                    if (ds.getServerType() == EnumServerType.ORACLE && statistic == EnumStatistics.getLastAnalyzedStatistic(ds.getServerType()))
                    {
                        tableStatFields.add(new TableStatisticsTableField(TuningReportsUtil.getTitleOnTwoRows(Messages.TableStatisticsHandler_1), ColumnType.STRING)
                        {
                            @Override
                            public String getValue(Object element)
                            {
                                String value = null;
                                if (element instanceof TableStatisticsElement)
                                {
                                    value = ((TableStatisticsElement) element).getStatus();
                                }
                                return value != null ? value : "";
                            }
                        });
                    }

                    // The loop variable is final so the anonymous field can capture it. Each field
                    // looks up its own statistic in the element's map, and a missing entry becomes
                    // "".
                    tableStatFields.add(new TableStatisticsTableField(TuningMetricsReportUtil.getColumnLabelForStatistic(statistic), ColumnType.STRING)
                    {
                        @Override
                        public String getValue(Object element)
                        {
                            String value = null;
                            if (element instanceof TableStatisticsElement)
                            {
                                value = ((TableStatisticsElement) element).getStatisticMap().get(statistic);
                            }
                            return value != null ? value : "";
                        }
                    });
                }
            }
        }
        
        // Owner and name columns are added to both keyed maps before any other field, so they lead
        // both tables. Their enum names are the keys that getReportData and addAllocationRows
        // compare against to treat these columns specially.
        final EnumStatistics[] ownerAndName = new EnumStatistics[] {
                EnumStatistics.getObjectOwnerStatitsic(ds.getServerType()),
                EnumStatistics.getNameStatistic(ds.getServerType())};
        
        for (final EnumStatistics stat : ownerAndName) {
            tablePartitionsFields.put(stat.name(), new TableStatisticsTableField(TuningMetricsReportUtil.getColumnLabelForStatistic(stat), ColumnType.STRING) {
                @Override
                public String getValue(Object element){
                    String value = null;
                    if(element instanceof TableStatisticsElement){
                        value = ((TableStatisticsElement)element).getStatisticMap().get(stat);
                    }
                    return value != null ? value : "";
                }
            });
            // The owner and name fields read a TableStatisticsElement, so addAllocationRows passes
            // the parent element for these two keys.
            tableAllocationsFields.put(stat.name(), new TableStatisticsTableField(TuningMetricsReportUtil.getColumnLabelForStatistic(stat), ColumnType.STRING) {
                @Override
                public String getValue(Object element){
                    String value = null;
                    if(element instanceof TableStatisticsElement){
                        value = ((TableStatisticsElement)element).getStatisticMap().get(stat);
                    }
                    return value != null ? value : "";
                }
            });
        }
        
        // showPartitions is true on Oracle, and on SQL Server only while the partition option is
        // not excluded; otherwise the partitions table keeps just the owner and name columns.
        if (showPartitions()) {
            List<EnumTableModification> modificationList = EnumTableModification.getTableModificationTypes(ds.getServerType(),
                    ds.getServerVersionNumber(), EnumTableStatisticsLevels.PARTITIONS.getLevel());
            // These two modification types get no partition column, even when the server type
            // lists them for the partitions level.
            modificationList.remove(EnumTableModification.HOBT_ID);
            modificationList.remove(EnumTableModification.DATA_COMPRESSION);
            for (int i = 0; i < modificationList.size(); i++)
            {
                final EnumTableModification modifStat = modificationList.get(i);
                // If a modification name equals the owner or name key, put replaces that field but
                // keeps its leading position in the LinkedHashMap.
                tablePartitionsFields.put(modifStat.name(), new TableStatisticsTableField(TuningMetricsReportUtil.getColumnLabelForTableModification(modifStat),
                        ColumnType.STRING)
                {
                    @Override
                    public String getValue(Object element)
                    {
                        String value = null;
                        if (element instanceof TableStatisticsElement)
                        {
                            // These fields read the parent element through
                            // getValueForModification. When this yields "", getReportData falls
                            // back to the modification element's own map.
                            value = ((TableStatisticsElement) element).getValueForModification(modifStat);
                        }
                        return value != null ? value : "";
                    }
                });
            }
        }
        if (showAllocations()) {
            List<EnumTableModification> allocationsList = EnumTableModification.getTableModificationTypes(ds.getServerType(),
                    ds.getServerVersionNumber(), EnumTableStatisticsLevels.ALLOCATIONS.getLevel());
            for (int i = 0; i < allocationsList.size(); i++)
            {
                final EnumTableModification modifStat = allocationsList.get(i);
                tableAllocationsFields.put(modifStat.name(), new TableStatisticsTableField(TuningMetricsReportUtil.getColumnLabelForTableModification(modifStat),
                        ColumnType.STRING)
                {
                    @Override
                    public String getValue(Object element)
                    {
                        String value = null;
                        // Allocation fields only answer for a TableModificationElement. For that
                        // reason addAllocationRows passes the sub-element for every key except
                        // owner and name.
                        if (element instanceof TableModificationElement)
                        {
                            value = (String) ((TableModificationElement) element).getModification().get(modifStat);
                        }
                        return value != null ? value : "";
                    }
                });
            }
        }
        
    }

    @Override
    public TuningReportSections getSectionType()
    {
        return TuningReportSections.TABLE_STATISTICS;
    }

    @Override
    public String getSectionTitle()
    {
        return TITLE;
    }

    @Override
    public ITuningSectionData[] getReportData()
    {
        List<IReportColumn> columns = new ArrayList<>();
        for (TableStatisticsTableField field : tableStatFields)
        {
            columns.add(field.getColumnInfo());
        }
        TuningSectionData reportData = new TuningSectionData(columns);
        
        // One main row per table statistics element, with no filtering; a missing value appears as
        // "".
        for (TableStatisticsElement element : currentCase.getTableStats())
        {
            List<String> row = new ArrayList<>();
            for (TableStatisticsTableField field : tableStatFields)
            {
                row.add(field.getValue(element));
            }
            reportData.addRow(row);
        }
        
        List<IReportColumn> partitionColumns = new ArrayList<>();
        for (TableStatisticsTableField field : tablePartitionsFields.values())
        {
            partitionColumns.add(field.getColumnInfo());
        }
        TuningSectionData partitionData = new TuningSectionData(partitionColumns);

        List<IReportColumn> allocationColumns = new ArrayList<>();
        for (TableStatisticsTableField field : tableAllocationsFields.values())
        {
            allocationColumns.add(field.getColumnInfo());
        }
        TuningSectionData allocationData = new TuningSectionData(allocationColumns);

        String tableOwner = EnumStatistics.getObjectOwnerStatitsic(ds.getServerType()).name();
        String name = EnumStatistics.getNameStatistic(ds.getServerType()).name();

        // Partition and allocation rows come only from each element's modification elements, so an
        // element with none contributes no rows to either table.
        for (TableStatisticsElement element : currentCase.getTableStats())
        {
            for (TableModificationElement modificationElement : element.getModificationMapList())
            {
                if (showPartitions()) {
                    List<String> row = new ArrayList<>();
                    boolean empty = true;
                    for (String statKey : tablePartitionsFields.keySet())
                    {
                        // The value is tried first on the parent element, which covers owner, name
                        // and getValueForModification. If it is empty, it is looked up in the
                        // modification element's map after mapping the key back to its
                        // EnumTableModification.
                        String value = tablePartitionsFields.get(statKey).getValue(element);
                        if (StringUtils.isEmpty(value))
                        {
                            value = modificationElement.getModification().get(TuningMetricsReportUtil.getEnumTableModification(statKey));
                        }
                        // Owner and name do not count toward emptiness. For example, a row with
                        // owner "HR" and name "EMP" but every other column empty keeps empty true
                        // and is dropped.
                        if (StringUtils.isNotEmpty(value) && !statKey.equals(tableOwner) && !statKey.equals(name))
                        {
                            empty = false;
                        }
                        row.add(value);
                    }
                    if (!empty)
                    {
                        partitionData.addRow(row);
                    }
                }
                if (showAllocations()) {
                    // Allocations are nested one level deeper: each modification element adds one
                    // row per sub-element, filtered in addAllocationRows.
                    addAllocationRows(allocationData, modificationElement, element);
                }
            }
        }
        
        // Only the partitions and allocations tables receive a description; the main table has
        // none.
        partitionData.setDescription(Messages.TableStatisticsHandler_2);
        allocationData.setDescription(Messages.TableStatisticsHandler_3);
        
        return new ITuningSectionData[] { reportData, partitionData, allocationData };
    }

    /**
     * Adds one allocation row for each sub-element of modificationElement. Unlike the partition
     * table, any non-empty value, including owner or name, keeps the row.
     */
    private void addAllocationRows(TuningSectionData allocationData, TableModificationElement modificationElement, TableStatisticsElement element) {
        
        for (TableModificationElement allocationElement : modificationElement.getSubElements())
        {
            List<String> row = new ArrayList<>();
            boolean empty = true;
            
            // The owner and name keys are recomputed for each sub-element, but they depend only on
            // the server type, so they are the same on every pass.
            String owner = EnumStatistics.getObjectOwnerStatitsic(ds.getServerType()).name();
            String name = EnumStatistics.getNameStatistic(ds.getServerType()).name();
            
            for (String statKey : tableAllocationsFields.keySet())
            {
                String value;
                // Owner and name come from the parent statistics element, because the allocation
                // fields for them only read that type. Every other column comes from the
                // sub-element.
                if (statKey.equals(owner) || statKey.equals(name)) 
                {
                    value = tableAllocationsFields.get(statKey).getValue(element);
                }
                else
                {
                    value = tableAllocationsFields.get(statKey).getValue(allocationElement);
                }
                if (StringUtils.isNotEmpty(value))
                {
                    empty = false;
                }
                row.add(value);
            }
            if (!empty)
            {
                allocationData.addRow(row);
            }
        }
    }

    /**
     * This handler reports only the single current case, so the selected-case list is ignored.
     */
    @Override
    public void setSelectedCases(List<ETTuningCase> selectedCases)
    {
        //do nothing
    }

    @Override
    public void setCurrentTuningCase(ETTuningCase tcase)
    {
        currentCase = tcase;
    }
    
    /**
     * Returns null for TABLE_STAT_PARTITION, TABLE_STAT_ALLOCATION and any other option without a
     * case here, because partitions and allocations are built separately from modification types.
     */
    private EnumStatisticsGroup getGroup(final TunerReportSectionsOptions option) {
        EnumStatisticsGroup group = null;
        
        switch (option) {
        case TABLE_STAT_OBJECT: 
            group = EnumStatisticsGroup.OBJECT;
            break;
        case TABLE_STAT_STATISTICS: 
            group = EnumStatisticsGroup.STATISTICS;
            break;
        case TABLE_STAT_MONITORING: 
            group = EnumStatisticsGroup.MONITORING;
            break;
        case TABLE_STAT_ATTRIBUTES: 
            group = EnumStatisticsGroup.ATTRIBUTES;
            break;
        default:
            break;
        }
        
        return group;

    }
    
    /**
     * The list is rebuilt on every call: once from initFields, and again on each showPartitions or
     * showAllocations call. Oracle gets monitoring and attributes; every other server type gets
     * partition and allocation instead.
     */
    private List<TunerReportSectionsOptions> getSectionOptions() {
        List<TunerReportSectionsOptions> options = new ArrayList<>();
        options.add(TunerReportSectionsOptions.TABLE_STAT_OBJECT);
        options.add(TunerReportSectionsOptions.TABLE_STAT_STATISTICS);
        if (ds.getServerType() == EnumServerType.ORACLE) {
            options.add(TunerReportSectionsOptions.TABLE_STAT_MONITORING);
            options.add(TunerReportSectionsOptions.TABLE_STAT_ATTRIBUTES);
        } else {
            options.add(TunerReportSectionsOptions.TABLE_STAT_PARTITION);
            options.add(TunerReportSectionsOptions.TABLE_STAT_ALLOCATION);
        }
        // Options excluded in the bean are dropped. The list never holds duplicates, so a single
        // remove per excluded option is enough.
        for (TunerReportSectionsOptions option : bean.getSectionOptionsToExclude()) {
            if (options.contains(option)) {
                options.remove(option);
            }
        }
        return options;
    }
    
    private boolean showPartitions() {
        // TABLE_STAT_PARTITION is never in Oracle's option list, so Oracle shows partitions no
        // matter what is excluded. SQL Server needs the option to survive exclusion, and any other
        // server type gets false.
        if (ds.getServerType() == EnumServerType.ORACLE || (ds.getServerType() == EnumServerType.SQLSERVER && getSectionOptions().contains(TunerReportSectionsOptions.TABLE_STAT_PARTITION))) {
            return true;
        }
        return false;
    }
    
    private boolean showAllocations() {
        // Only SQL Server can show allocations, and only while TABLE_STAT_ALLOCATION is not
        // excluded.
        if (ds.getServerType() == EnumServerType.SQLSERVER && getSectionOptions().contains(TunerReportSectionsOptions.TABLE_STAT_ALLOCATION)) {
            return true;
        }
        return false;
    }
    
    

    /**
     * An inner (non-static) abstract class whose instances are all created in initFields as
     * anonymous subclasses. Every one of them returns "" rather than null for a missing value or
     * an element of the wrong type.
     */
    private abstract class TableStatisticsTableField
    {
        /**
         * Creates the Field object
         * 
         * @param columnName
         *            - displayed column header for the field
         * @param type
         *            - data type of the field
         * @param width
         *            - the preferred width of the column (null value meaning auto)
         * @param weight
         *            - the preferred weight for the column (null value meaning auto)
         */
        private TableStatisticsTableField(String columnName, ColumnType type, Integer width, Integer weight)
        {
            column = new ReportColumn(columnName, type, width, weight);
        }

        /**
         * Creates a Field with the preferred width for the column set to "auto" (null value)
         * 
         * @param columnName
         *            - displayed column header for the field
         * @param type
         *            - data type of the field
         */
        private TableStatisticsTableField(String columnName, ColumnType type)
        {
            this(columnName, type, null, null);
        }

        private ReportColumn column;

        /**
         * Get the information for the column.
         * 
         * @return the data of the column
         */
        private IReportColumn getColumnInfo()
        {
            return column;
        }

        /**
         * The method that supplies the value for the field that corresponds to each element. This method must be implemented.
         * 
         * @param element
         *            - the element whose value to be returned
         * @return the string representation of the value
         */
        public abstract String getValue(Object element);
    }

}
