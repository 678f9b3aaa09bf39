/*
 * Abstract fragment base whose subclasses must implement updateBtnBonus taking one string.
 */
package code.fragment.base;

import androidx.fragment.app.Fragment;

public abstract class AbstractLikeFragment extends Fragment {
    public abstract void updateBtnBonus(String string);
}
