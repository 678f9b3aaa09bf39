/*
 * Keeps the Context passed to the constructor, which then runs prepareData through loadData and
 * discards any exception it throws.
 */
package code.model.profileItem;

import android.content.Context;

public class ProfileItemPublishStatistics {
    private Context context;

    public ProfileItemPublishStatistics(Context context) {
        this.context = context;

        loadData();
    }

    private void loadData() {
        try {
            prepareData();
        } catch (Exception e) {

        }
    }

    private void prepareData() {

    }
}
