package com.lanronia.sqltuner.reporting.ui;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dboptimizer.reporting.dialogs.AbstractReportWizardPage;
import com.lanronia.dboptimizer.reporting.dialogs.ISpecificWizardInfo;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.sqleditor.core.transformations.EnumTransformationType;
import com.lanronia.sqleditor.core.transformations.EnumUITransformationType;
import com.lanronia.sqltuner.core.execution.MetricFormat;
import com.lanronia.sqltuner.core.model.CaseMarker;
import com.lanronia.sqltuner.core.model.ETEnumCaseExecution;
import com.lanronia.sqltuner.core.model.ETEnumExecutionMetrics;
import com.lanronia.sqltuner.core.model.ETEnumMarkerType;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningCaseType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.utils.EnumTuningCaseCategory;
import com.lanronia.sqltuner.reporting.data.TuningReportSectionFactory;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.icons.IconManager;
import com.lanronia.sqltuner.reporting.icons.SharedImageEnum;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * {@link AbstractReportWizardPage} implementation that lets the user select the
 * desired sections to display.
 */
public class TuningJobReportWizardPage extends AbstractReportWizardPage {

	// The Tuning Job Manager
	private ETTuningJobManager tuningJobManager;

	// persistence map to track buttons
	private List<Button> buttonList;
	private Map<TuningReportSections, Button> sectionsButtonsMap;
	private HashMap<Button, Composite> buttonComposite;

	// report sections chosen by report options
	private List<TuningReportSections> sections;

	// Overlay icons
	private Image accepted;
	private Image rejected;

	// tree viewer of all cases
	private CheckboxTreeViewer treeViewer;
	// label provider for tree viewer
	private ITableLabelProvider treeLabelProvider;
	// select run full job report button
	private Button runFullJob;

	private Button vstButton;

	/**
	 * Updates the filtered cases with the given filters and determines the
	 * report sections available for the tuning job.
	 */
	@SuppressWarnings("unused")
    public TuningJobReportWizardPage(String reportName, ETTuningJobManager tuningJobManager, List<EnumTuningCaseCategory> filters) {
		super(Messages.TuningReportWizardPage_Title,
				Messages.TuningReportWizardPage_Description, reportName);
        this.tuningJobManager = tuningJobManager;

        buttonList = new ArrayList<Button>();
        buttonComposite = new HashMap<Button, Composite>();
        // Insertion order is kept so sections are reported in the order of the options tab. Adding
        // a second button for the same section replaces the first.
        sectionsButtonsMap = new LinkedHashMap<TuningReportSections, Button>();

        // Must run before the tree is built, because getInputCases and the content provider read
        // TuningReportsUtil.getFilteredCases().
        TuningReportsUtil.updateFilteredCases(tuningJobManager, filters);

        // retrieve from the tuning job report section factory the sections to use on report options
        sections = TuningReportSectionFactory.getReportSubSections(tuningJobManager.getTuningJob().getServerType(),
                tuningJobManager.getDatasource().getServerVersionNumber());

        // prepare overlay icons
        this.accepted = IconManager.getSharedCachedImage(SharedImageEnum.ACCEPTED);
        this.rejected = IconManager.getSharedCachedImage(SharedImageEnum.REJECTED);
	}

	@Override
	public void createSpecificReportOption(Composite composite) {

		allCasesCheckboxTreeViewer(composite);

	}

	/*
	 * handle composite dependencies
	 */
	private void enableComposite(boolean selection, Object[] children) {
		// Expects at least two children; an empty or single-child array throws. When the second
		// child is a Composite, the first must be the Button that controls it; otherwise every
		// child must be a Button.
		if (children[1] instanceof Composite) {

			((Button) children[0]).setEnabled(selection);

			// A nested group is only switched when its controlling button is checked, so the
			// children of an unchecked button keep their current state.
			if (((Button) children[0]).getSelection())
				enableComposite(selection,
						((Composite) children[1]).getChildren());
		} else {
			for (Object child : children) {

				((Button) child).setEnabled(selection);

			}
		}

	}

	/*
	 * Create the checkbox tree viewer to select the different tuning cases for
	 * which the report will be issued
	 */
	private void allCasesCheckboxTreeViewer(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, true);
		layout.marginLeft = 0;
		layout.marginRight = 0;
		composite.setLayout(layout);

		GridData gd2 = new GridData(SWT.FILL, SWT.FILL, true, true);
		composite.setLayoutData(gd2);

		TabFolder tabFolder = new TabFolder(composite, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalIndent = 0;

		tabFolder.setLayoutData(gd);
		tabFolder.setFont(parent.getFont());

		createTreeCasesTabItem(tabFolder);
		createOptionsTabItem(tabFolder);

		tabFolder.pack();
	}

	/**
	 * Enables or disables the children of the given composite to match the checked state of the
	 * button that fires the event.
	 */
	class OptionGroupEnabler implements SelectionListener {

		private Composite toControl;

		public OptionGroupEnabler(Composite toControl) {
			this.toControl = toControl;
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}

		@Override
		public void widgetSelected(SelectionEvent e) {

			enableComposite(((Button) e.getSource()).getSelection(),
					toControl.getChildren());

		}

	}

	/**
	 * Builds the cases tab with a four-column checkbox tree of the filtered, valid cases.
	 */
	private void createTreeCasesTabItem(TabFolder tabFolder) {

		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(Messages.TuningJobReportWizardPage_4);

		Composite treeComposite = new Composite(tabFolder, SWT.NONE);
		treeComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		final Tree tree = new Tree(treeComposite, SWT.CHECK | SWT.BORDER
				| SWT.V_SCROLL | SWT.H_SCROLL);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);

		// The layout goes on the tree's parent. Weights 3:2:1:1 split its width, so 700 pixels
		// give 300, 200, 100 and 100.
		TreeColumnLayout treeColumnlayout = new TreeColumnLayout();
		treeComposite.setLayout(treeColumnlayout);

		TreeColumn column1 = new TreeColumn(tree, SWT.NONE, 0);
		column1.setText(Messages.TuningJobReportWizardPage_0);
		treeColumnlayout.setColumnData(column1, new ColumnWeightData(3));

		TreeColumn column2 = new TreeColumn(tree, SWT.NONE, 1);
		column2.setText(Messages.TuningJobReportWizardPage_1);
		treeColumnlayout.setColumnData(column2, new ColumnWeightData(2));

		TreeColumn column3 = new TreeColumn(tree, SWT.NONE, 2);
		column3.setText(Messages.TuningJobReportWizardPage_2);
		treeColumnlayout.setColumnData(column3, new ColumnWeightData(1));

		TreeColumn column4 = new TreeColumn(tree, SWT.NONE, 3);
		column4.setText(Messages.TuningJobReportWizardPage_3);
		treeColumnlayout.setColumnData(column4, new ColumnWeightData(1));

		treeViewer = new CheckboxTreeViewer(tree);
		treeViewer.setContentProvider(new ITreeContentProvider() {
			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
				// Do nothing here
			}

			@Override
			public void dispose() {
				// Do nothing here
			}

			@Override
			public boolean hasChildren(Object element) {
				if (getChildren(element).length > 0)
					return true;
				else
					return false;
			}

			@Override
			public Object getParent(Object element) {
				return ((ETTuningCase) element).getParent();
			}

			@Override
			public Object[] getElements(Object inputElement) {
				// The input is the list of root cases set in createTreeCasesTabItem. Any other
				// input is treated as a single case whose children become the top level.
				if (inputElement instanceof ArrayList)
					return ((ArrayList<?>) inputElement).toArray();
				else
					return getChildren(inputElement);
			}

			@Override
			public Object[] getChildren(Object parentElement) {
				// Only children that are in the filtered set and valid are shown, the same rule
				// getInputCases applies to roots. A case whose children list is null returns null.
				ETTuningCase acase = (ETTuningCase) parentElement;
				if (acase.getChildrenCases() != null) {
					List<ETTuningCase> casesToAdd = new ArrayList<ETTuningCase>();

					for (ETTuningCase tuningCase : acase.getChildrenCases()) {
						// should always return valid cases;
						if (TuningReportsUtil.getFilteredCases().contains(
								tuningCase)	&& tuningCase.isValid())
							casesToAdd.add(tuningCase);
					}

					return casesToAdd.toArray(new ETTuningCase[0]);
				} else
					return null;
			}
		});
		// tree viewer label provider
		treeLabelProvider = new ITableLabelProvider() {

			@Override
			public String getColumnText(Object element, int columnIndex) {

				ETTuningCase tuningCase = (ETTuningCase) element;
				String value = null;
				String tuningCaseName = null;

				switch (columnIndex) {
				case 0:
					tuningCaseName = tuningCase.getName();
					if (tuningCase.getType() == ETTuningCaseType.TRANSFORMATION) {
						tuningCaseName = getDisplayNameForTransformationCase(tuningCase);
					}
					value = tuningCaseName;
					break;
				// generated calculations
				case 1:
					int totalChildNumber = TuningReportsUtil
							.countAllChildren(tuningCase);
					int childFiltered = TuningReportsUtil
							.countFiltered(tuningCase);

					// Empty when the case has no children at all. Otherwise the message gets the
					// shown count, the total and the filtered count; for example, 10 children with
					// 3 filtered give "7", "10" and 3. The first two are passed as strings, so
					// only the last one gets MessageFormat number formatting.
					value = totalChildNumber == 0 ? "" : MessageFormat.format( //$NON-NLS-1$
							Messages.TuningJobReportWizardPage_6,
							Integer.toString(totalChildNumber - childFiltered), Integer
									.toString(totalChildNumber), childFiltered);

					break;
				// execution details
				case 2:

					String executionTime = null;

					// Without statistics the time stays null, so an executed case then shows no
					// text in this column.
					if (!tuningCase.getStatistics().isEmpty()) {

						executionTime = new MetricFormat(tuningCase)
								.format(ETEnumExecutionMetrics.ELAPSED_TIME);
					}

					// the execution time is only shown for executed cases
					if (tuningCase.getExecutionState().getValue() == ETEnumCaseExecution.EXECUTED.getValue())
						value = executionTime;

					break;
				default:
					value = ""; //$NON-NLS-1$
					break;
				}
				return value;
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {

				Image image = null;
				ETTuningCase tuningCase = (ETTuningCase) element;

				switch (columnIndex) {
				case 1:
					// Counts every child case, including ones the filter hides from the tree.
					if (!tuningCase.getChildrenCases().isEmpty())
						image = accepted;
					break;
				// execution details
				case 2:
					if (tuningCase.getExecutionState().equals(
							ETEnumCaseExecution.EXECUTED))
						image = accepted;
					else if (tuningCase.getExecutionState().equals(
							ETEnumCaseExecution.NOT_EXECUTABLE))
						image = rejected;
					break;
				case 3:
					if (tuningCase.getQuery() != null)
						image = accepted;
					break;
				default:
					break;
				}

				return image;
			}

			@Override
			public void dispose() {
				// Do nothing here
			}

			@Override
			public void addListener(ILabelProviderListener listener) {
				// Do nothing here
			}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void removeListener(ILabelProviderListener listener) {
				// Do nothing here
			}
		};

		treeViewer.setLabelProvider(treeLabelProvider);

		treeViewer.setComparator(new TuningCasesViewerSorter());

		//create a selection listener to sort columns
		column1.addSelectionListener(new SelectionAdapter() {
			private boolean ascend = true;

			@Override
			public void widgetSelected(SelectionEvent e) {
				TreeColumn source = (TreeColumn) e.getSource();
				((TuningCasesViewerSorter) treeViewer.getComparator())
						.setAscend(ascend);
				// The flag is flipped after the sorter gets it, so it holds the direction of the
				// next click. For example, the first click sorts ascending, sets the flag to false
				// and shows SWT.UP, so UP marks an ascending sort.
				ascend = !ascend;
				treeViewer.getTree().setSortColumn(source);
				treeViewer.getTree().setSortDirection(ascend ? SWT.DOWN:SWT.UP);
				treeViewer.refresh();

			}
		});

		treeViewer.addCheckStateListener(new ICheckStateListener() {

			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				ETTuningCase tuningCase = (ETTuningCase) event.getElement();
                boolean checked = event.getChecked();

                // Checking or unchecking a case applies to its whole subtree.
                treeViewer.setSubtreeChecked(tuningCase, checked);

                // Unchecking leaves the ancestors checked, so a parent can stay in the report with
                // none of its children.
                if (checked) {
                    // if it has parent automatically check the parents, so that it will be included in the report
                    while (tuningCase.getParent() != null) {
                        treeViewer.setChecked(tuningCase.getParent(), true);
                        tuningCase = tuningCase.getParent();
                    }
                }
			}
		});

		final List<ETTuningCase> inputCases = getInputCases(tuningJobManager.getRootCases());

		treeViewer.setInput(inputCases);

		// Every shown case starts checked, so by default the report covers all filtered, valid
		// cases.
		for (final ETTuningCase rootCase : inputCases) {
			treeViewer.setSubtreeChecked(rootCase, true);
		}

		treeComposite.pack();

		// put a nice arrow
		tree.setSortDirection(SWT.DOWN);
		// The sorter starts with ascending false, so the first order shown is descending, matching
		// the DOWN arrow.
		tree.setSortColumn(column1);

		tabItem.setControl(treeComposite);

	}

	private void createOptionsTabItem(TabFolder tabFolder) {

		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(Messages.TuningJobReportWizardPage_5);

		// we also want to add the param to specify run or not run all the
		// fullTuningJob

		// This composite is the primary container for the page content (below
		// the page description)
		final Composite configurationComposite = new Composite(tabFolder,
				SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		configurationComposite.setLayout(layout);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);

		configurationComposite.setLayoutData(gd);
		configurationComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));

		final Composite tuningConfigurationGroup = new Composite(
				configurationComposite, SWT.NONE);
		tuningConfigurationGroup.setLayout(new GridLayout(1, false));
		tuningConfigurationGroup.setLayoutData(gd);
		tuningConfigurationGroup.setBackground(configurationComposite
				.getBackground());
	
		// Next, we need to create a form toolkit that is disposed together with the page content
		final FormToolkit toolkit = new FormToolkit(configurationComposite.getDisplay());
		// FormToolkit holds resources released only by its dispose(), so its lifetime is tied to
		// this composite.
		configurationComposite.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				toolkit.dispose();
			}
		});

		// Now create the scrolledForm and place the primary content inside
		final ScrolledForm form = toolkit.createScrolledForm(tuningConfigurationGroup);
		// ..change the background color to match the rest of the page
		form.setBackground(tuningConfigurationGroup.getBackground());
		// Store the reference to the body of the ScrolledForm (where we place the controls)
		// and set the layout.
		form.getBody().setLayout(new GridLayout());
		// .. and add the report options panels
		form.setLayoutData(gd);

        GridLayout sectionLayout = new GridLayout();
        // Indents each option group 20 pixels under its section button.
        sectionLayout.marginLeft = 20;
        sectionLayout.marginRight = 0;
        sectionLayout.marginWidth = 0;
        sectionLayout.marginHeight = 0;

        // whether the full job is run or not
        runFullJob = addCheckButton(form.getBody(), Messages.TuningJobReportWizardPage_7, null, false);
        runFullJob.setBackground(form.getBackground());

        // tuning cases section
        addSectionButton(form.getBody(), Messages.TuningJobReportWizardPage_8, TuningReportSections.TUNING_CASES);

        // generated cases report options
        if (sections.contains(TuningReportSections.GENERATED_CASES)) {

            Button generatedCasesButton = addSectionButton(form.getBody(), Messages.TuningJobReportWizardPage_10, TuningReportSections.GENERATED_CASES);

            Composite executionDetailsComp = new Composite(form.getBody(), SWT.NONE);
            executionDetailsComp.setLayout(sectionLayout);
            executionDetailsComp.setBackground(form.getBackground());
            // Toggling the section button enables or disables its option buttons.
            generatedCasesButton.addSelectionListener(new OptionGroupEnabler(executionDetailsComp));
            // Registered so loadSettings can restore that enablement after restoring the
            // selection.
            buttonComposite.put(generatedCasesButton, executionDetailsComp);
            generatedCasesButton.setBackground(form.getBackground());

            addCheckButton(executionDetailsComp, Messages.TuningJobReportWizardPage_11, TunerReportSectionsOptions.GENERATED_CASES_COST, true);
            addCheckButton(executionDetailsComp, Messages.TuningJobReportWizardPage_12, TunerReportSectionsOptions.GENERATED_CASES_EXEC_DETAILS, true);
            addCheckButton(executionDetailsComp, Messages.TuningJobReportWizardPage_13, TunerReportSectionsOptions.GENERATED_CASES_OTHER, false);
        }

        // sql text in the Tuned Statements section
        if (sections.contains(TuningReportSections.SQL_TEXT))
            addSectionButton(form.getBody(), Messages.TuningJobReportWizardPage_14, TuningReportSections.SQL_TEXT);

        // indexes information to appear in the Tuned Statements section
        if (sections.contains(TuningReportSections.INDEXES))
            addSectionButton(form.getBody(), Messages.TuningJobReportWizardPage_25, TuningReportSections.INDEXES);

        // table statistics
        if (sections.contains(TuningReportSections.TABLE_STATISTICS)) {

            Composite group = new Composite(form.getBody(), SWT.NONE);
            layout = new GridLayout(1, true);
            layout.marginLeft = 0;
            layout.marginRight = 0;
            layout.marginHeight = 0;
            layout.marginWidth = 0;
            group.setLayout(layout);
            group.setLayoutData(new GridData(GridData.FILL_BOTH));
            group.setBackground(form.getBackground());

            Button statisticsButton = addSectionButton(group, Messages.TuningJobReportWizardPage_27, TuningReportSections.TABLE_STATISTICS);

            Composite tableStatisticsComp = new Composite(group, SWT.NONE);
            tableStatisticsComp.setLayout(sectionLayout);
            tableStatisticsComp.setBackground(group.getBackground());
            // add a listener to handle the display the table statistics specific options
            statisticsButton.addSelectionListener(new OptionGroupEnabler(tableStatisticsComp));
            buttonComposite.put(statisticsButton, tableStatisticsComp);

            // The table options depend on the server type: an Oracle data source gets three, any
            // other gets two.
            if (tuningJobManager.getDatasource().getServerType() == EnumServerType.ORACLE) {
                addCheckButton(tableStatisticsComp, Messages.TuningJobReportWizardPage_28, TunerReportSectionsOptions.TABLE_STAT_STATISTICS, true);
                addCheckButton(tableStatisticsComp, Messages.TuningJobReportWizardPage_29, TunerReportSectionsOptions.TABLE_STAT_MONITORING, false);
                addCheckButton(tableStatisticsComp, Messages.TuningJobReportWizardPage_30, TunerReportSectionsOptions.TABLE_STAT_ATTRIBUTES, false);
            } else {
                addCheckButton(tableStatisticsComp, Messages.TuningJobReportWizardPage_15, TunerReportSectionsOptions.TABLE_STAT_PARTITION, false);
                addCheckButton(tableStatisticsComp, Messages.TuningJobReportWizardPage_16, TunerReportSectionsOptions.TABLE_STAT_ALLOCATION, false);
            }

			// column statistics - show if pick up includes columns
			if (sections.contains(TuningReportSections.COLUMN_STATISTICS)) {

                // The variable is reused here; the listener already added still controls the table
                // statistics options.
                statisticsButton = addSectionButton(group, Messages.TuningJobReportWizardPage_32, TuningReportSections.COLUMN_STATISTICS);

                Composite columnStatisticsComp = new Composite(group, SWT.NONE);
                columnStatisticsComp.setLayout(sectionLayout);
                columnStatisticsComp.setBackground(group.getBackground());
                // add a listener to handle the display the column statistics specific options
                statisticsButton.addSelectionListener(new OptionGroupEnabler(columnStatisticsComp));
                buttonComposite.put(statisticsButton, columnStatisticsComp);

                addCheckButton(columnStatisticsComp, Messages.TuningJobReportWizardPage_33, TunerReportSectionsOptions.COLUMN_STAT_HISTOGRAMS, false);
                // Same label as the table statistics option. The persistence keys stay distinct
                // only through the button's position in buttonList.
                addCheckButton(columnStatisticsComp, Messages.TuningJobReportWizardPage_28, TunerReportSectionsOptions.COLUMN_STAT_STATISTICS, true);

                if (tuningJobManager.getDatasource().getServerType() == EnumServerType.ORACLE)
                    addCheckButton(columnStatisticsComp, Messages.TuningJobReportWizardPage_30, TunerReportSectionsOptions.COLUMN_STAT_ATTRIBUTES, false);
            }
        }

        // outlines to appear in the Tuned Statements section
        if (sections.contains(TuningReportSections.OUTLINES))
            addSectionButton(form.getBody(), Messages.TuningJobReportWizardPage_37, TuningReportSections.OUTLINES);

        // plan guides section
        if (sections.contains(TuningReportSections.PLAN_GUIDES))
            addSectionButton(form.getBody(), Messages.TuningJobReportWizardPage_9, TuningReportSections.PLAN_GUIDES);

		tabItem.setControl(configurationComposite);
	}

	/**
	 * Keeps only roots that are in the filtered set and valid, the same rule getChildren applies
	 * below them.
	 */
	private List<ETTuningCase> getInputCases (List<ETTuningCase> rootCases) {
		List<ETTuningCase> casesToAdd = new ArrayList<ETTuningCase>();

		for (ETTuningCase tuningCase : rootCases) {
			if (TuningReportsUtil.getFilteredCases().contains(tuningCase)
					&& tuningCase.isValid()) 
				casesToAdd.add(tuningCase);
		}
		
		return casesToAdd;
	}
	
	/*
	 * returns the cases fully qualified names, given list of validated cases
	 */
	private List<String> getSelectedCases(Object[] elements) {
		List<String> cases = new ArrayList<String>();

		for (Object tuningCase : elements) {
			// Each checked case is reported by its fully qualified name.
			cases.add(TuningReportsUtil.getFullyQualifiedName((ETTuningCase) tuningCase));
		}

		return cases;
	}

	/**
	 * Builds the tree label for a transformation case from its applicable-transformation markers.
	 */
	private static String getDisplayNameForTransformationCase(ETTuningCase tcase) {
		String displayName = null;
		Iterator<CaseMarker> iter = getMarkers(tcase, ETEnumMarkerType.APPLICABLE_TRANSFORMATION).iterator();
		StringBuilder name;
		List<String> appendedNames = new ArrayList<String>();

		String nameToAppend;

        // With no applicable-transformation markers the plain case name is used. Otherwise,
        // markers mapping to the UI names X and Y give "[X, Y] " followed by the suffix message.
        if (iter.hasNext()) {
            name = new StringBuilder();
            name.append("["); //$NON-NLS-1$

            while (iter.hasNext()) {
                CaseMarker caseMarker = iter.next();

                EnumTransformationType type = getTransformationType(caseMarker);
                nameToAppend = EnumUITransformationType.getTransformationUIType(type).getName();
                // A name already appended is skipped, so a repeated transformation type is listed
                // once.
                if (!appendedNames.contains(nameToAppend)) {
                    appendedNames.add(nameToAppend);
                    if (name.length() > 1) {
                        name.append(", "); //$NON-NLS-1$
                    }
                    name.append(nameToAppend);
                }
            }

            name.append("] " + Messages.TuningJobReportWizardPage_40); //$NON-NLS-1$
            displayName = name.toString();
        } else {
            displayName = tcase.getName();

        }

        return displayName;
	}

	/**
	 * Returns the markers of the given type in the case's own order, or an empty collection if
	 * none match.
	 */
	private static Collection<CaseMarker> getMarkers(ETTuningCase tcase, ETEnumMarkerType type) {

		Collection<CaseMarker> markers = new ArrayList<CaseMarker>();

		CaseMarker marker;
		Iterator<CaseMarker> caseMarkers = tcase.getMarkers().iterator();
		while (caseMarkers.hasNext()) {
			marker = caseMarkers.next();
			if (marker.getType() == type) {
				markers.add(marker);
			}

		}

		return markers;
	}

	/*
	 * the message of a transformation marker holds the ordinal of the transformation type
	 */
	private static EnumTransformationType getTransformationType(
			final CaseMarker caseMarker) {

		if (caseMarker.getType() == ETEnumMarkerType.APPLICABLE_TRANSFORMATION
				|| caseMarker.getType() == ETEnumMarkerType.NOT_APPLICABLE_TRANSFORMATION) {
			// The message must be a decimal integer, or parseInt throws NumberFormatException.
			// Because it is matched against ordinal(), reordering or inserting constants in
			// EnumTransformationType changes which type stored markers map to.
			int value = Integer.parseInt(caseMarker.getMessage());

			for (EnumTransformationType transType : EnumTransformationType
					.values()) {
				if (transType.ordinal() == value) {
					return transType;
				}
			}
		}

		// Reached for other marker types and for numbers with no matching ordinal.
		return EnumTransformationType.NONE;
	}

	public List<ISpecificWizardInfo> getSpecificPageInfo() {

		List<ISpecificWizardInfo> infos = new ArrayList<ISpecificWizardInfo>();
		TunerWizardInfo info = new TunerWizardInfo();

		// populates the selected cases
		info.addSelectedCases(getSelectedCases(treeViewer.getCheckedElements()));

        // get the sections that have been selected
        for (TuningReportSections section : sectionsButtonsMap.keySet()) {
            if (sectionsButtonsMap.get(section).getSelection())
                info.addSection(section);
        }

        // options that are disabled or unselected are excluded from the result
        for (Button button : buttonList) {

            // Reads as (enabled and selected) or no data. Buttons without an option, such as the
            // section buttons and the full-job button, are never excluded. An option is excluded
            // when its button is unchecked, or when it is disabled even though still checked.
            if (button.isEnabled() && button.getSelection() || button.getData() == null)
                continue;

            info.addSectionOptionToExclude((TunerReportSectionsOptions) button.getData());

        }

        infos.add(info);
        return infos;
	}

	/** 
	 * Persists the state of the wizard page when user clicks on Finish.
	 */
	@Override
	public void saveSettings() {
		IDialogSettings section = getDialogSettings();

		// persist the selection on the buttons
		for (Button btn : buttonList) {

			// The key is the button text plus its position in buttonList, because some labels
			// repeat (the statistics label is used for both table and column statistics).
			// Positions follow creation order, so adding, removing or reordering buttons, or a
			// server type or version that yields a different set of sections, makes stored values
			// land on other buttons.
			section.put(btn.getText().concat(Integer.toString(buttonList.indexOf(btn))), btn.getSelection());

		}

		// call at the end
		super.saveSettings();

	}

	/** 
	 * Retrieves the persisted state of the wizard page.
	 */
	@Override
	protected void loadSettings() {
		IDialogSettings section = getDialogSettings();

		String uniqueIdentifier;
		for (Button btn : buttonList) {
			// create unique ID for this button
			uniqueIdentifier = btn.getText().concat(Integer.toString(buttonList.indexOf(btn)));

			// get the persistence, if exists
			if (section.get(uniqueIdentifier) != null) {

				// Buttons with no stored value keep the default set when they were created.
				btn.setSelection(section.getBoolean(uniqueIdentifier));
			}

			// check if there is a relative composite - Provide enablement / disablement for the 'child' content of the button
			if (this.buttonComposite.containsKey(btn))
				this.enableComposite(btn.getSelection(), this.buttonComposite.get(btn).getChildren());
		}

		// call at the end
		super.loadSettings();

	}

	public boolean getRunFullJob() {
		// Valid only after the options tab is built, since runFullJob is created there.
		return runFullJob.getSelection();
	}

	/**
	 * Helper function to add an entry to the map of sections to buttons.
	 * 
	 * @param label
	 * @param section
	 * @return the constructed button
	 */
	private Button addSectionButton(Composite composite, String label, TuningReportSections section) {
		// Section buttons carry no option data, so getSpecificPageInfo never lists them as
		// excluded options. They start checked.
		Button button = addCheckButton(composite, label, null, true);
		this.sectionsButtonsMap.put(section, button);
		button.setBackground(composite.getBackground());
		return button;
	}
	
	/**
	 * Helper function to add a button.
	 * 
	 * The given option is stored as the button's data, so that options whose
	 * buttons are unselected or disabled can be excluded from the report.
	 * 
	 * @param label
	 * @param option
	 * @return the constructed button
	 */
	private Button addCheckButton(Composite composite, String label,
			TunerReportSectionsOptions option, boolean check) {
		Button button = new Button(composite, SWT.CHECK);
		button.setSelection(check);
		button.setText(label);
		button.setBackground(composite.getBackground());

		// A null option marks a button that is not a section option.
		button.setData(option);
		buttonList.add(button);
		return button;
	}

	/**
	 * The page makes no VST button, so without one the VST section is not chosen.
	 */
	public boolean getVST() {
		return this.vstButton != null && this.vstButton.getSelection();
	}

	/**
	 * Returns a list of RootQuery objects associated with the selected SQL
	 * statements in the list
	 */
	public List<RootQuery> getRootQueryForSelectedCases(TreeItem[] items) {

		List<RootQuery> cases = new ArrayList<RootQuery>();
		// Descends only under checked items, in pre-order, so each query comes before those of its
		// children. A checked case without a query adds a null entry.
		for (TreeItem ti : items) {

			if (ti.getChecked()) {
				cases.add(((ETTuningCase) ti.getData()).getQuery());
				cases.addAll(getRootQueryForSelectedCases(ti.getItems()));
			}
		}

		return cases;
	}

	@Override
	public void dispose() {
		// Releases the IconManager images before the base page is disposed.
		IconManager.disposeImages();
		super.dispose();
	}

	/**
	 * Sorter for the sorting of the elements of this.treeViewer,
	 * according to the selected column and ascending flag.
	 */
	private final class TuningCasesViewerSorter extends ViewerSorter {

		private boolean ascending;

		public void setAscend(boolean ascend) {
			ascending = ascend;
		}

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {

			// Only the first column has a sort listener, and with no sort column the index falls
			// back to 0, so sorting always uses the first column's text.
			int index =0, val;
			TreeColumn col = ((CheckboxTreeViewer) viewer).getTree().getSortColumn();
			if (col !=null)
				index = findColumnIndex(((CheckboxTreeViewer) viewer).getTree(), col);

			// The column texts of both cases are compared instead of the cases themselves; the
			// sign is reversed for a descending order.
			val = super.compare(viewer, treeLabelProvider.getColumnText(e1, index), treeLabelProvider.getColumnText(e2, index));
			return (ascending ? val : -val);
		}

		private int findColumnIndex(Tree tree, TreeColumn column) {

			int index = 0;

			for (int i = 0; i < tree.getColumnCount(); ++i)
				if (column.equals(tree.getColumn(i))) {
					index = i;
					break;
				}

			return index;

		}

	}

}
