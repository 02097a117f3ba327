// Stand-in for the workbench that loads this plug-in: the manager of an open tuning job: its data
// source, its statements and the cases generated from them.
package com.lanronia.sqltuner.core.tuningjob.manager;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningJob;

import java.util.ArrayList;
import java.util.List;

public class ETTuningJobManager {

    private final IETDatasource datasource;
    private final ETTuningJob tuningJob;
    private final List<ETTuningCase> rootCases = new ArrayList<ETTuningCase>();
    private final TuningDataJobsManager dataJobsManager = new TuningDataJobsManager();
    private final String catalog;
    private final String schema;

    /** The job's statements run in the given catalog (null where the server has none) and schema. */
    public ETTuningJobManager(IETDatasource datasource, String catalog, String schema) {
        this.datasource = datasource;
        this.tuningJob = new ETTuningJob(datasource.getServerType(), datasource.getServerVersion());
        this.catalog = catalog;
        this.schema = schema;
    }

    public IETDatasource getDatasource() {
        return datasource;
    }

    public ETTuningJob getTuningJob() {
        return tuningJob;
    }

    /** The statements of the job; the list is live. */
    public List<ETTuningCase> getRootCases() {
        return rootCases;
    }

    public String getCatalog(ETTuningCase tuningCase) {
        return catalog;
    }

    public String getSchema(ETTuningCase tuningCase) {
        return schema;
    }

    public TuningDataJobsManager getTuningDataJobsManager() {
        return dataJobsManager;
    }
}
