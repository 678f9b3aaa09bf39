/*
 * Shows one discussion board entry as a row. setModel copies the board's comment count, last
 * comment, title and a relative creation time into four TextViews that Butter Knife binds in
 * prepareView. The board is kept only for getModel, and the listener is ignored, so the row
 * reports no actions.
 */
package code.view.modelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.entity.remoteKtx.VkBoard;
import code.presentation.view.base.ModelView;
import code.view.widget.base.BaseLinearLayout;

public class GroupBoardView extends BaseLinearLayout implements ModelView<VkBoard>{
    @BindView(R.id.view_groupConversation_counter) TextView counter;
    @BindView(R.id.view_groupConversation_date) TextView date;
    @BindView(R.id.view_groupConversation_message) TextView message;
    @BindView(R.id.view_groupConversation_title) TextView title;

    private VkBoard model;

    public GroupBoardView(Context context) {
        super(context);
    }

    public GroupBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {
        // Fills the four @BindView fields; setModel writes to all of them, so binding must happen
        // first.
        ButterKnife.bind(this);
    }

    @Override
    public void setActionListener(Listener listener) {

    }

    @Override
    public VkBoard getModel() {
        return model;
    }

    @Override
    public void setModel(VkBoard model) {
        this.model = model;

        // String.valueOf turns the count into text, because TextView.setText with an int argument
        // would look it up as a string resource id.
        counter.setText(String.valueOf(model.getComments()));
        message.setText(model.getLastComment());
        title.setText(model.getTitle());

        // The created value is not shown raw; it goes through the inherited relative-time
        // formatter.
        date.setText(formatRelativeTimeInSeconds(model.getCreated()));
    }
}
