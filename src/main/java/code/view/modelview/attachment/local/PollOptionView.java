/*
 * Displays one option of a new poll as text with a remove button. setModel stores the poll item
 * and shows its option text, and a click on the remove button reports action code 0 with the
 * stored item to the listener given through setActionListener.
 */
package code.view.modelview.attachment.local;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.presentation.view.base.ModelView;
import code.service.vk.requestKtx.NewPollRequest;
import code.view.widget.base.BaseLinearLayout;

public class PollOptionView
        extends BaseLinearLayout
        implements ModelView<NewPollRequest.PollItem> {

    @BindView(R.id.view_pollOption_title)
    TextView option;
    @BindView(R.id.view_pollOption_remove)
    ImageView close;

    private Listener listener;
    private NewPollRequest.PollItem model;

    public PollOptionView(Context context) {
        super(context);
    }

    public PollOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PollOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PollOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {
        // Binding first so close is not null when the click listener is attached.
        ButterKnife.bind(this);
        // The listener and model are read at click time, so the latest bound item is reported; a
        // listener must be set before the user can click.
        this.close.setOnClickListener(v -> this.listener.onModelAction(0, this.model));
    }

    @Override
    public NewPollRequest.PollItem getModel() {
        return this.model;
    }

    @Override
    public void setModel(NewPollRequest.PollItem model) {
        this.model = model;
        // Replaces any previous text, so a reused view shows only the current option.
        this.option.setText(model.getOption());
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }
}
