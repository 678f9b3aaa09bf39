/*
 * Abstract fragment base that requires subclasses to update a bonus button for a given
 * function-type string.
 */
package code.fragment;

import androidx.fragment.app.Fragment;

public abstract class AbstractLikeFragment extends Fragment
{
	public abstract void updateBtnBonus(String typeFunction);
}
