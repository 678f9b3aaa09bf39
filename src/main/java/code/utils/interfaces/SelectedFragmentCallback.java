/*
 * Answers whether the given Fragment is the one currently selected.
 */
package code.utils.interfaces;

import androidx.fragment.app.Fragment;

public interface SelectedFragmentCallback {

    boolean isSelectedFragment(Fragment fragment);
}
