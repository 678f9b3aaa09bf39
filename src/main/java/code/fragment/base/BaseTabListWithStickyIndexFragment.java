/*
 * Sticky-index list fragment for a tab that builds its title and analytics names from resource ids
 * in its arguments. getTitle reads the ids lazily and returns either the plain title or a plural
 * title with the item count, uppercased. getAnalyticScreenName prefers an explicit screen name
 * argument and falls back to the plain title. getTitleAnalytic gives a space-prefixed title for
 * appending to other analytic names.
 */
package code.fragment.base;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import code.utils.interfaces.ITabListFragment;
import code.utils.tools.Res;
import code.utils.tools.ToolsString;
import code.view.model.base.BaseAdapterWithStickyIndexItem;

public abstract class BaseTabListWithStickyIndexFragment<T extends BaseAdapterWithStickyIndexItem>
        extends BaseListWithStickyIndexFragment<T>
        implements ITabListFragment {

    protected static final String EXTRA_REQUEST = "EXTRA_REQUEST";
    protected static final String EXTRA_TITLE_RES = "EXTRA_TITLE_RES";
    protected static final String EXTRA_TITLE_WITH_COUNT_RES = "EXTRA_TITLE_WITH_COUNT_RES";
    protected static final String EXTRA_ANALYTIC_SCREEN_NAME = "EXTRA_ANALYTIC_SCREEN_NAME";

    @StringRes
    private int titleRes = 0;
    @PluralsRes
    private int titleWithCountRes = 0;

    private void readBundle(){
        if(getArguments() != null){
            titleRes = getArguments().getInt(EXTRA_TITLE_RES);
            titleWithCountRes = getArguments().getInt(EXTRA_TITLE_WITH_COUNT_RES);
        }
    }

    @Override
    public String getAnalyticScreenName() {
        if(getArguments() != null) {
            String screenName = getArguments().getString(EXTRA_ANALYTIC_SCREEN_NAME);
            if (screenName == null || screenName.isEmpty()) {
                return getTitle(0);
            }
            return screenName;
        }else{
            return "";
        }
    }

    @Override
    public String getTitle(int countOfItems) {
        // While either id is 0 the arguments are read again, since they may be set after the first
        // call.
        if(titleRes == 0 || titleWithCountRes == 0){
            readBundle();
        }
        // Empty only when there is no title and no count; a count with no title goes on to the
        // plural branches.
        if(titleRes == 0 && countOfItems == 0){
            return "";
        }
        if(titleWithCountRes == 0){
            return Res.getString(titleRes);
        }
        if(countOfItems > 0 && countOfItems <= 9999){
            return ToolsString.formatPluralText(titleWithCountRes, countOfItems).toUpperCase();
        }else
        if(countOfItems >= 10000){
            // Example: for 25000 the plural form for 5 is formatted and its "5" replaced by the
            // trimmed count string, then uppercased.
            String tmp = ToolsString.formatPluralText(titleWithCountRes, 5);
            tmp = tmp.replace("5", ToolsString.getTrimmedCountString(countOfItems));
            return tmp.toUpperCase();
        }
        // Reached for counts of 0 or below when a plural id exists.
        return Res.getString(titleRes);
    }

    protected String getTitleAnalytic(){
        try{
            // The id is read as a Serializable and unboxed to int; missing arguments, a missing
            // key or an unknown id all land in the catch and give an empty string.
            return " " + getString((int)getArguments().getSerializable(EXTRA_TITLE_RES));
        }catch (Throwable e){
            return "";
        }
    }

}
