/*
 * Supplies the VST section of a tuning report as a single image of the current tuning case's query
 * diagram. The constructor splits eight diagram display options into include and exclude lists,
 * using the bean's exclusion list. setCurrentTuningCase must come before getReportData, because
 * the image data's constructor reads the case's query and loads it into the bean's viewer creator.
 * When the image is requested, the viewer runs its registered action for each included option with
 * true and for each excluded option with false, then renders the diagram within the given bounds.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.diagram.ui.action.IVSTAction;
import com.lanronia.diagram.ui.editor.DiagramGraphicalViewer;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.reporting.report.TuningSessionBean;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * Handler for the VST section
 *
 *
 */
public class VSTHandler implements ITuningSectionHandler {

	private static final String TITLE = Messages.GeneratedCasesTableHandler_6;
	private TuningSessionBean bean;
	/**
	 * Null until setCurrentTuningCase is called; the inner class dereferences it without a null
	 * check.
	 */
	private ETTuningCase tuningCase;
	/**
	 * Between them, the two lists always hold each of the eight options exactly once.
	 */
	private List<TunerReportSectionsOptions> optionsToInclude;
	private List<TunerReportSectionsOptions> optionsToExclude;

	public VSTHandler(TuningSessionBean bean) {
		this.bean = bean;
		initSectionOptions();
	}

	/**
	 * Initialize lists with section options
	 */
	private void initSectionOptions(){
		optionsToInclude = new ArrayList<TunerReportSectionsOptions>();
		optionsToExclude = new ArrayList<TunerReportSectionsOptions>();
		optionsToInclude.add(TunerReportSectionsOptions.VST_DETAIL_MODE);
		optionsToInclude.add(TunerReportSectionsOptions.VST_EXPAND);
		optionsToInclude.add(TunerReportSectionsOptions.VST_EXPLAIN_PLAN);
		optionsToInclude.add(TunerReportSectionsOptions.VST_OBJECT_OWNERS);
		optionsToInclude.add(TunerReportSectionsOptions.VST_QUERY_NAMES);
		optionsToInclude.add(TunerReportSectionsOptions.VST_RATIO_COUNT);
		optionsToInclude.add(TunerReportSectionsOptions.VST_REGENERATE);
		optionsToInclude.add(TunerReportSectionsOptions.VST_UNUSED_COLUMNS);

		// Only the eight known options can move. An excluded option outside them is ignored. A
		// repeat in the bean's list is skipped too, because the first pass already removed it from
		// optionsToInclude, so optionsToExclude gets no duplicate.
		for(TunerReportSectionsOptions option : bean.getSectionOptionsToExclude()){
			if(optionsToInclude.contains(option)){
				optionsToInclude.remove(option);
				optionsToExclude.add(option);
			}
		}
	}

	@Override
	public ITuningSectionData[] getReportData() {
		// A new data object on every call, so the query is loaded into the viewer again each time.
		return new ITuningSectionData[]{new TuningImageSectionData()};
	}

	@Override
	public String getSectionTitle() {
		return TITLE;
	}

	@Override
	public TuningReportSections getSectionType() {
		return TuningReportSections.VST;
	}

	@Override
	public void setCurrentTuningCase(ETTuningCase tCase) {
		tuningCase = tCase;
	}

	/**
	 * Selected cases play no part here; this section draws only the current case.
	 */
	@Override
	public void setSelectedCases(List<ETTuningCase> selectedCases) {
	}

	/**
	 * Inner class which returns the image of the tuning case query (if any) to be scaled and placed in the report
	 *
	 */
	private final class TuningImageSectionData implements ITuningImageSectionData {

		public TuningImageSectionData() {
			// If there is no query or no viewer creator, the viewer is left with whatever it held
			// before.
			if(tuningCase.getQuery() != null && bean.getViewerCreator() != null){
				bean.getViewerCreator().setContents(tuningCase.getQuery());
			}
		}
		
		@Override
		public Image getImage(int maxHeight, int maxWidth) {
			if(tuningCase.getQuery() != null && bean.getViewerCreator() != null){
				// Options are applied to the viewer before rendering, so the image reflects the
				// include and exclude choices.
				DiagramGraphicalViewer graphicalViewer = (DiagramGraphicalViewer) bean.getViewerCreator().getGraphicalViewer();
				generateRequestedOptions(graphicalViewer);
				return graphicalViewer.getDiagramImage(maxHeight, maxWidth);
			}
			// No image when the case has no query or the bean has no viewer creator.
			return null;
		}

		@Override
		public boolean isPopulated() {
			// Only the query is checked, so a section reported as populated can still return a
			// null image when there is no viewer creator.
			if(tuningCase.getQuery() != null){
				return true;
			}else{
				return false;
			}
		}
		
		/**
		 * Register/Unregister requested options with VST component images
		 * @param graphicalViewer
		 */
		private void generateRequestedOptions(DiagramGraphicalViewer graphicalViewer){
			ActionRegistry registry = graphicalViewer.getActionRegistry();
			runActions(optionsToInclude, registry, true);
			runActions(optionsToExclude, registry, false);
		}
		
		/**
		 * Run requested list of actions/options
		 * @param options
		 * @param registry
		 * @param reg
		 */
		private void runActions(List<TunerReportSectionsOptions> options, ActionRegistry registry, boolean reg){
			for(TunerReportSectionsOptions option : options){
				IVSTAction action = getActionForOption(option, registry);
				// Options without a registered action are skipped, including VST_REGENERATE, which
				// maps to null.
				if(action != null){
					action.doRun(reg);
				}
			}
		}
		
		/**
		 * Return the action for the request option
		 * @param option
		 * @param registry
		 * @return the registered action, or null if the option has none
		 */
		private IVSTAction getActionForOption(TunerReportSectionsOptions option, ActionRegistry registry){
			// Each option maps to one action ID in the viewer's registry; a missing ID yields null
			// and the option is not run.
			switch(option){
				case VST_REGENERATE:
					return null; 
				case VST_EXPLAIN_PLAN:
					return (IVSTAction)registry.getAction("com.lanronia.diagram.show_hide_plan");
				case VST_RATIO_COUNT:
					return (IVSTAction)registry.getAction("com.lanronia.diagram.show_hide_count");
				case VST_DETAIL_MODE:
					return (IVSTAction)registry.getAction("com.lanronia.diagram.expand_collapse");
				case VST_EXPAND:
					return (IVSTAction)registry.getAction("com.lanronia.diagram.open_close_all_queries");
				case VST_UNUSED_COLUMNS:
					return (IVSTAction)registry.getAction("com.lanronia.diagram.show_hide");
				case VST_OBJECT_OWNERS:
					return (IVSTAction)registry.getAction("com.lanronia.diagram.show_owner");
				case VST_QUERY_NAMES:
					return (IVSTAction)registry.getAction("com.lanronia.diagram.hide_query_names");
				default:
					return null;
			}
		}
	}
}
