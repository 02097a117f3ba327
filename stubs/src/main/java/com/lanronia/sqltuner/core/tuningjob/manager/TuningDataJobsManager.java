// Stand-in for the workbench that loads this plug-in: tells listeners about the data jobs of a
// tuning job. The events of the current run are kept and replayed to a listener that registers
// after they happened, so one registered right after a run is started hears them all.
package com.lanronia.sqltuner.core.tuningjob.manager;

import com.lanronia.sqltuner.core.tuningjob.ITuningDataJobsListener;

import java.util.ArrayList;
import java.util.List;

public class TuningDataJobsManager {

    private final List<ITuningDataJobsListener> listeners = new ArrayList<ITuningDataJobsListener>();
    /** The events of the current run: the job type and whether it is done. */
    private final List<Object[]> events = new ArrayList<Object[]>();

    public synchronized void registerJobStatusListener(ITuningDataJobsListener listener) {
        listeners.add(listener);
        for (Object[] event : events) {
            deliver(listener, (TuningDataJobTypeEnum) event[0], (Boolean) event[1]);
        }
    }

    public synchronized void unregisterJobStatusListener(ITuningDataJobsListener listener) {
        listeners.remove(listener);
    }

    synchronized void startRun() {
        events.clear();
    }

    void fireJobStarted(TuningDataJobTypeEnum type) {
        fire(type, false);
    }

    void fireJobDone(TuningDataJobTypeEnum type) {
        fire(type, true);
    }

    private synchronized void fire(TuningDataJobTypeEnum type, boolean done) {
        events.add(new Object[] { type, done });
        for (ITuningDataJobsListener listener : new ArrayList<ITuningDataJobsListener>(listeners)) {
            deliver(listener, type, done);
        }
    }

    private static void deliver(ITuningDataJobsListener listener, TuningDataJobTypeEnum type, boolean done) {
        if (done) {
            listener.notifyJobDone(type);
        } else {
            listener.notifyJobStarted(type);
        }
    }
}
