/*
 * Holds a title, count and id fixed at construction, in the argument order title, count, id, and
 * reports the same layout resource for every instance.
 */
package code.presentation.view.impl;

import code.R;
import code.presentation.view.contract.entity.ICountedOption;

public class CountedOption implements ICountedOption {
	private int id;

	private String title;
	private int count;

	public CountedOption(String title, int count, int id) {
		this.title = title;
		this.count = count;
		this.id = id;
	}

	@Override
	public int getCount() {
		return count;
	}

	public int getId() {
		return id;
	}

	@Override
	public int getModelLayout() {
		return R.layout.view_counted_option_wrapper;
	}

	@Override
	public String getTitle() {
		return title;
	}
}
