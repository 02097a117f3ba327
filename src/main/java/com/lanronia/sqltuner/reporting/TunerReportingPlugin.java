/*
 * Eclipse UI plug-in activator that, on start, records itself as the shared instance and loads
 * image definitions from an XML file into a static map keyed by image ID. On stop, it recursively
 * deletes the report data folder and then clears the shared instance. getSharedImageInfo looks
 * images up by an enum's name, and it relies on start having run, since the map is only created
 * there.
 */
package com.lanronia.sqltuner.reporting;

import com.lanronia.common.datasource.commons.icons.IETImageInfo;
import com.lanronia.common.datasource.commons.support.ETConfigManager;
import com.lanronia.dboptimizer.reporting.report.ReportUtil;
import com.lanronia.sqltuner.reporting.icons.SharedImageEnum;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class TunerReportingPlugin extends AbstractUIPlugin
{
    /** The plug-in ID */
    public static final String PLUGIN_ID = "com.lanronia.sqltuner.reporting"; //$NON-NLS-1$
    
    /**
     * Classpath folder that holds both the image definitions and the Digester rules used to parse
     * them.
     */
    private static final String CONFIG_FOLDER = "com/lanronia/sqltuner/reporting/icons/config/"; //$NON-NLS-1$
    
    /** The XML file containing the image definitions. */
    private static final String CONFIG_FILE = CONFIG_FOLDER + "SharedImagesConfig.xml"; //$NON-NLS-1$

    /** The Digester digester config file. */
    private static final String DIGESTER_FILE = CONFIG_FOLDER + "SharedImagesConfigDigester.xml"; //$NON-NLS-1$

    /**
     * Static so that getSharedImageInfo can be used without an instance; it is rebuilt from
     * scratch on every start.
     */
    private static Map<String, IETImageInfo> sharedImagesMap;

    
    private static TunerReportingPlugin plugin;
	
    /**
     * Constructor.
     */
    public TunerReportingPlugin()
    {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext
     * )
     */
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
        loadImages();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception
    {
    	// The report data folder is removed before the shared instance is cleared and the
    	// superclass is stopped.
    	deleteReportData();
        plugin = null;
        
        super.stop(context);
    }

    /**
     * Loads SQL Tuner shared images from xml.
     */
    private void loadImages()
    {
        sharedImagesMap = new HashMap<String, IETImageInfo>();
        // The plug-in's own class loader is passed so that both resource paths resolve inside this
        // bundle. A null result leaves the map empty.
        @SuppressWarnings("unchecked") final Collection<IETImageInfo> images = (Collection<IETImageInfo>) ETConfigManager.digestInternalXMLFile(getClass().getClassLoader(), DIGESTER_FILE,
                CONFIG_FILE);
        if (images != null)
        {
            for (final IETImageInfo imageInfo : images)
            {
                if (imageInfo != null)
                {
                    // If two entries share an image ID, the later one replaces the earlier one.
                    sharedImagesMap.put(imageInfo.getImageID(), imageInfo);
                }
            }
        }
    }

    public static IETImageInfo getSharedImageInfo(SharedImageEnum image) {
        if (image == null) {
            return null;
        }
        // The enum name must match an image ID in the config file; an unknown name gives null.
        return sharedImagesMap.get(image.getName());
    }
    
    private void deleteReportData() {
    	String path = ReportUtil.getReportDataPath(false);
    	File file = new File(path);
    	if (file.exists()) {
    		delete(file);
    	}
    }
    
    /**
     * Depth-first: children are deleted before their parent, so each directory is already empty
     * when its own delete runs.
     */
    private void delete(File res) {
		if (res.isDirectory()) {
			File[] resources = res.listFiles();
			// listFiles returns null on an I/O error, so that case is skipped along with an empty
			// folder.
			if (resources != null && resources.length > 0) {
				for (File resource : resources) {
					delete(resource);
				}
			}
		}
    	res.delete();
    }

    public static TunerReportingPlugin getDefault() {
    	return plugin;
    }
    
}
