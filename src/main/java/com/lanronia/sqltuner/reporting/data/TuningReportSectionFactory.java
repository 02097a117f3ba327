/*
 * Maps a report section to the handler object that builds it, and decides which sections apply for
 * a server type and version. getReportSubSections gives the ordered list of sections, and each
 * section in it can be passed to getSectionHandler together with the session bean. Some handlers
 * receive the whole bean while others get only its tuning manager.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqltuner.reporting.report.TuningSessionBean;

import java.util.LinkedList;
import java.util.List;

/**
 * Factory class that has one responsibility only: to create ITuningSectionHandler objects
 */
public final class TuningReportSectionFactory
{
    
    /**
     * Private so the class, which has only static methods, cannot be instantiated.
     */
    private TuningReportSectionFactory()
    {

    }
    
    /**
     * A null result means no handler exists for the section, as for VST. TableStatisticsHandler
     * gets the whole bean because it reads both the datasource and the excluded section options
     * from it.
     */
    public static ITuningSectionHandler getSectionHandler(TuningReportSections section, TuningSessionBean bean)
    {
        ITuningSectionHandler handler = null;
        
        switch (section)
        {
            case TUNING_CASES:
                handler = new CasesTableHandler(bean.getTuningManager());
                break;
            case GENERATED_CASES:
                handler = new GeneratedCasesTableHandler(bean);
                break;
            case SQL_TEXT:
                handler = new SQLTextAreaHandler(bean.getTuningManager());
                break;
            case INDEXES:
                handler = new IndexHandler(bean.getTuningManager());
                break;
            case TABLE_STATISTICS:
                handler = new TableStatisticsHandler(bean);
                break;
            case COLUMN_STATISTICS:
                handler = new ColumnStatisticsTableHandler(bean);
                break;
            case OUTLINES:
                handler = new OutlinesHandler();
                break;
            case PLAN_GUIDES:
                handler = new PlanGuidesHandler();
                break;
            case BIND_VARIABLES:
                handler = new BindVariablesHandler();
                break;
            default:
                break;
        }
        
        return handler;
    }
    
    /**
     * 
     * Depending on the type for the server/version pair return the list of the sections to be displayed for that type of server 
     *  
     * @param serverType
     * @param serverVersion
     * @return
     */
    public static List<TuningReportSections> getReportSubSections(EnumServerType serverType, ServerVersion serverVersion)
    {
        List<TuningReportSections> sections = new LinkedList<>();
        
        // Every server type gets these three sections first, in this order; TUNING_CASES and VST
        // are never added here.
        sections.add(TuningReportSections.GENERATED_CASES);
        sections.add(TuningReportSections.BIND_VARIABLES);      
        sections.add(TuningReportSections.SQL_TEXT);
        
        // raw server type values as returned by EnumServerType.getValue()
        switch (serverType.getValue())
        {
            // Values 1 and 5 add only INDEXES. Any value without a case, such as 3, leaves just
            // the three common sections.
            case 1:
            case 5:
                sections.add(TuningReportSections.INDEXES);
                break;
            // Value 2 adds outlines but never plan guides, whatever the version.
            case 2:
                sections.add(TuningReportSections.INDEXES);
                sections.add(TuningReportSections.COLUMN_STATISTICS);
                sections.add(TuningReportSections.TABLE_STATISTICS);
                sections.add(TuningReportSections.OUTLINES);
                break;
            case 4:
                sections.add(TuningReportSections.INDEXES);
                sections.add(TuningReportSections.COLUMN_STATISTICS);
                sections.add(TuningReportSections.TABLE_STATISTICS);
                // Example: value 4 with a version below V9_0 yields six sections; at V9_0 or later
                // it yields seven, with PLAN_GUIDES last.
                if (serverVersion.compareTo(ServerVersion.V9_0) >= 0)
                {
                    sections.add(TuningReportSections.PLAN_GUIDES);
                }
                break;               
            default:
                break;
        }
        
        return sections;
    }
    

}
