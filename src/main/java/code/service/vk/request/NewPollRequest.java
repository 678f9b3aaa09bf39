/*
 * Holds the title, anonymity flag and option list of a poll being composed, with each option a
 * PollItem that can also be shown through BaseAdapterItem.
 */
package code.service.vk.request;

import code.R;
import code.view.model.base.BaseAdapterItem;

import java.util.ArrayList;
import java.util.List;

@org.parceler.Parcel public class NewPollRequest {
    public static final String TAG = NewPollRequest.class.getSimpleName();

    /**
     * Starts with an empty, non-null option list so callers can add items at once. A parcel read
     * or setOptions can still replace it with null.
     */
    public NewPollRequest() {
        options = new ArrayList<PollItem>();
    }

    /**
     * Package-private fields let the parcel wrapper in this package read and assign them directly.
     */
    boolean anonymous;
    String  title;
    List<PollItem> options;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public List<PollItem> getOptions() {
        return options;
    }

    public void setOptions(List<PollItem> options) {
        this.options = options;
    }

    @org.parceler.Parcel
    public static class PollItem implements BaseAdapterItem{

        public PollItem(){}
        public PollItem(String option){
            this.option = option;
        }

        String option;

        public String getOption() {
            return option;
        }

        /**
         * Reports the layout resource used to display this option as an adapter item.
         */
        @Override
        public int getModelLayout() {
            return R.layout.view_local_attachment_poll_option;
        }
    }


}
