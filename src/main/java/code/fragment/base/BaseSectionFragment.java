/*
 * Presenter fragment whose host activity is known to be MainActivity and returned cast to it.
 */
package code.fragment.base;

import code.activity.MainActivity;

public abstract class BaseSectionFragment extends BasePresenterFragment {

    protected MainActivity getMainActivity() {
        return (MainActivity) getActivityCompat();
    }

}
