/*
 * Holds whichever activity, fragment or view it was built with and resolves a Context from it.
 * Each constructor sets just one of the three fields. getContext checks the fields in the order
 * activity, fragment, view and throws IllegalStateException when all three are null, for example
 * when the module was built with a null argument.
 */
package code.di.module;

import android.content.Context;
import android.view.View;

import code.activity.base.BasePresenterActivity;
import code.fragment.base.BasePresenterFragment;

public class PresenterModule
{
	private BasePresenterActivity activity;
	private BasePresenterFragment fragment;
	private View                  view;

	public PresenterModule(BasePresenterActivity activity)
	{
		super();
		this.activity = activity;
	}

	public PresenterModule(BasePresenterFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public PresenterModule(View view)
	{
		super();
		this.view = view;
	}

	protected Context getContext()
	{
		if(activity != null) {return activity;}
		else if(fragment != null) {return fragment.getContext();}
		else if(view != null) {return view.getContext();}
		else
		{
			throw new IllegalStateException("Presenter module is not initialized");
		}
	}
}
