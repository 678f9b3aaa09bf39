/*
 * Deprecated dialog fragment that declares no members of its own.
 */
package code.fragment.dialog;

import androidx.fragment.app.DialogFragment;

@Deprecated
public class InfoSharePostDialogFragment extends DialogFragment {
}
