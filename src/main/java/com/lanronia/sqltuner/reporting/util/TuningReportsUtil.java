/*
 * Static helpers over trees of ETTuningCase: naming a case by its ancestor chain, ordering cases
 * by cost, counting descendants and putting a line break into titles. updateFilteredCases rebuilds
 * a shared static list of the cases that pass a category filter. getFilteredCases and
 * countFiltered read that list, so their results depend on the most recent update. Before any
 * update, the list they see is empty.
 */
package com.lanronia.sqltuner.reporting.util;

import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningCaseType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.utils.EnumTuningCaseCategory;
import com.lanronia.sqltuner.core.utils.TuningCaseUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class TuningReportsUtil {

	private static final String NEW_LINE = "<br/>";

	private TuningReportsUtil() {
	}
	
	/**
	 * Appends each ancestor's name after the case's own name with no separator, walking up until a
	 * case has no parent; for case C under B under root A the result is "CBA".
	 */
	public static String getFullyQualifiedName(ETTuningCase tcase) {
		String name = tcase.getName();
		while (tcase.getParent() != null){
			name += tcase.getParent().getName();
			tcase = tcase.getParent();
		}
		return name;
	}

	
	public static final Comparator<ETTuningCase> COST_RESULT_ORDER = new Comparator<ETTuningCase>() {
		
		@Override
		public int compare(ETTuningCase e1, ETTuningCase e2) {
			// Cases without a cost sort after those with one and compare equal among themselves.
			if (e1.getCost() == null){
				return e2.getCost() == null ? 0 : 1;
			}
			else if (e2.getCost() == null){
				return -1;
			}
			else{
				// Non-null costs sort in ascending order through the cost type's own compareTo.
				return e1.getCost().compareTo(e2.getCost());
			}
		}
	};

	/**
	 * Counts every descendant but not the case itself; for two children, one of which has three
	 * children, the result is 2 + 3 = 5.
	 */
	public static Integer countAllChildren(ETTuningCase tuningCase) {
		List<ETTuningCase> childrenCases = tuningCase.getChildrenCases();

		Integer result = childrenCases.size();
		for (ETTuningCase tCase : childrenCases) {
			result += countAllChildren(tCase);
		}
		return result;
	}

	/**
	 * Counts descendants that are absent from the last filtered list. Before any update, that list
	 * is empty, so every descendant counts.
	 */
	public static Integer countFiltered(ETTuningCase tuningCase) {
		if (tuningCase.getChildrenCases().size() == 0)
			return 0;

		int count = 0;
		for (ETTuningCase tCase : tuningCase.getChildrenCases()) {
			if (!TuningReportsUtil.getFilteredCases().contains(tCase)) {
				count++;
			}
			count += countFiltered(tCase);
		}
		return count;
	}

	private static List<ETTuningCase> filteredCases;

	/**
	 * Replaces the shared list rather than extending it. Cases named null or "..." are never kept,
	 * and only SIMPLE cases are checked against the categories, so other types always pass. Null
	 * categories are skipped.
	 */
	public static void updateFilteredCases(ETTuningJobManager tuningJobManager,
			List<EnumTuningCaseCategory> filterCategories) {
		List<ETTuningCase> allCases = TuningCaseUtils.getAllCases(tuningJobManager.getRootCases());

		filteredCases = new ArrayList<ETTuningCase>();

		for (ETTuningCase tcase : allCases) {
			if (tcase.getName() != null && (!tcase.getName().equals("..."))) {
				boolean valid = true;

				if (tcase.getType() == ETTuningCaseType.SIMPLE) {
					List<EnumTuningCaseCategory> coreCategories = TuningCaseUtils.getCategories(tcase);

					for (EnumTuningCaseCategory coreCat : coreCategories) {
						if (coreCat != null) {
							if (filterCategories.contains(coreCat)) {
								valid = false;
								break;
							}
						}
					}
				}
				if (valid) {
					filteredCases.add(tcase);
				}
			}
		}
	}

	/**
	 * Substitutes the line break tag for the {0} placeholder; MessageFormat treats single quotes
	 * as escapes, so an apostrophe in the title must be doubled.
	 */
	public static String getTitleOnTwoRows(String title) {
		return MessageFormat.format(title, NEW_LINE);
	}
	
	/**
	 * Returns the shared list itself once it exists; before any update, it returns a new empty
	 * list on each call.
	 */
	public static List<ETTuningCase> getFilteredCases() {
		return filteredCases != null ? filteredCases : new ArrayList<ETTuningCase>();
	}
}
