/*
 * Callback that performs some work using a supplied Resources instance.
 */
package code.utils.interfaces;

import android.content.res.Resources;

public interface ResourcesInterface {
    void todo(Resources resources);
}
