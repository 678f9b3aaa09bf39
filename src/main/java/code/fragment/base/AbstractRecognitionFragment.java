/*
 * Abstract fragment base whose subclasses supply getConfessionType and updateData, the latter
 * taking a nullable success flag and a resume flag.
 */
package code.fragment.base;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class AbstractRecognitionFragment extends Fragment {
    public abstract int getConfessionType();

    public abstract void updateData(@Nullable Boolean isSuccess, boolean isResume);
}
