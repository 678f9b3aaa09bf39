/*
 * Renders one comment row: the author's avatar and name, a formatted date, a like counter and the
 * comment text, in which mentions written as [id<digits>|Name] are swapped for the bare name and
 * made tappable. prepareView binds the child views and wires the click handlers, and setModel
 * fills them from a VkComment. Taps are forwarded to the ModelView.Listener as integer actions: 7
 * for the row, 8 for the author or a mentioned user, 9 for reply and 10 for like. The handlers
 * read both the listener and the stored model at tap time, so setActionListener and setModel must
 * have run before any tap.
 */
package code.view.modelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.utils.URLSpanNoUnderline;
import code.utils.interfaces.AttachmentCallback;
import code.utils.tools.Res;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsImage;
import code.view.emoji.EmojiconHandler;
import code.view.model.base.BaseAdapterItem;
import code.view.widget.base.BaseRelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CommentView extends BaseRelativeLayout implements ModelView<VkComment>, ModelView.Listener, AttachmentCallback {
    public static final String TAG = "CommentView";

    @BindView(R.id.rl_main_item_comment)
    RelativeLayout rlMain;
    @BindView(R.id.fl_avatar_author_comment)
    FrameLayout flAvatar;
    @BindView(R.id.ll_media_all_comment)
    LinearLayout llMediaAll;
    @BindView(R.id.ll_media_with_preview_comment)
    LinearLayout llMediaWithPreview;
    @BindView(R.id.rl_media_one_without_preview_comment)
    RelativeLayout rlMediaOneWithoutPreview;
    @BindView(R.id.rl_media_two_without_preview_comment)
    RelativeLayout rlMediaTwoWithoutPreview;
    @BindView(R.id.ll_like_comment)
    LinearLayout llLikeComment;

    @BindView(R.id.iv_avatar_author_comment)
    ImageView ivAvatar;
    @BindView(R.id.iv_media_1_comment)
    ImageView ivMediaOne;
    @BindView(R.id.iv_media_2_comment)
    ImageView ivMediaTwo;
    @BindView(R.id.iv_like_comment)
    ImageView ivLikeComment;
    @BindView(R.id.iv_replay_comment)
    ImageView ivReplayComment;

    @BindView(R.id.tv_name_author_comment)
    TextView tvName;
    @BindView(R.id.tv_text_comment)
    TextView tvMessage;
    @BindView(R.id.tv_title_media_one_without_preview_comment)
    TextView tvTitleMediaOneWithoutPreview;
    @BindView(R.id.tv_title_media_two_without_preview_comment)
    TextView tvTitleMediaTwoWithoutPreview;
    @BindView(R.id.tv_subtitle_media_one_without_preview_comment)
    TextView tvSubtitleMediaOneWithoutPreview;
    @BindView(R.id.tv_subtitle_media_two_without_preview_comment)
    TextView tvSubtitleMediaTwoWithoutPreview;
    @BindView(R.id.tv_date_added_comment)
    TextView tvDate;
    @BindView(R.id.tv_count_likes_comment)
    TextView tvCountLike;
    @BindView(R.id.tv_icon_media_one_without_preview_comment)
    TextView tvMediaOneWithoutPreview;
    @BindView(R.id.tv_icon_media_two_without_preview_comment)
    TextView tvMediaTwoWithoutPreview;
    @BindView(R.id.tv_reply_user_comment)
    TextView tvReplyUser;

    /**
     * Person icon shown while the avatar loads and when the load fails; setModel reloads it before
     * each avatar request.
     */
    Drawable placeholderPersonDrawable;
    /**
     * Corner radius in pixels for the rounded avatar; it is read when the loaded bitmap arrives,
     * not when the request is made.
     */
    float radius;

    private VkComment model;
    private ModelView.Listener listener;

    private List<BaseAdapterItem> items = new ArrayList<>();

    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public CommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void clickAttachment(VkAttachment attachment) {
        try {
            attachment.onClick(getContext());
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", e);
        }
    }

    /**
     * Requests the image at link through ToolsImage with center crop, HIGH priority and full disk
     * caching, using the person placeholder for both loading and error. The target overrides
     * setResource, so the decoded bitmap is rounded with radius by Tools.setRoundImage instead of
     * being set unchanged.
     */
    private void fillAvatar(String link, ImageView iv) {
        ImageView ivAvatar = iv;
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderPersonDrawable)
                .error(placeholderPersonDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        BitmapImageViewTarget target = new BitmapImageViewTarget(ivAvatar) {
            @Override
            protected void setResource(Bitmap resource) {
                Tools.setRoundImage(ivAvatar, resource, radius);
            }
        };

        ToolsImage.loadImage(getContext(), link, target, options);
    }

    @Override
    public void onModelAction(int actionId, Object model) {
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);

        // A TextView with marquee ellipsizing scrolls only while selected, so these titles can
        // scroll when they are too long for their width.
        tvTitleMediaOneWithoutPreview.setSelected(true);
        tvSubtitleMediaOneWithoutPreview.setSelected(true);
        tvTitleMediaTwoWithoutPreview.setSelected(true);
        tvSubtitleMediaTwoWithoutPreview.setSelected(true);

        // The author avatar and name both send action 8 with the comment's VkEntity, while the
        // whole row sends 7 and the reply icon sends 9 with the comment itself.
        rlMain.setOnClickListener(v -> listener.onModelAction(7, model));
        flAvatar.setOnClickListener(v -> listener.onModelAction(8, model.getVkEntity()));
        tvName.setOnClickListener(v -> listener.onModelAction(8, model.getVkEntity()));
        ivReplayComment.setOnClickListener(v -> listener.onModelAction(9, model));
        // Like toggle decided by isUserLikes before the tap. Example: 5 likes and not yet liked,
        // so the icon becomes enabled, the counter shows 6 and setCount(6) is stored; if already
        // liked, 5 becomes 4. The counter is INVISIBLE, keeping its space, when the count is not
        // positive.
        llLikeComment.setOnClickListener(v -> {

            ivLikeComment.setEnabled(!model.getLikes().isUserLikes());
            tvCountLike.setText(String.valueOf(model.getLikes().isUserLikes() ? model.getLikes().getCountCustom() - 1 : model.getLikes().getCountCustom() + 1));
            model.getLikes().setCount(model.getLikes().isUserLikes() ? model.getLikes().getCountCustom() - 1 : model.getLikes().getCountCustom() + 1);
            tvCountLike.setVisibility(model.getLikes().getCountCustom() > 0 ? VISIBLE : INVISIBLE);

            // The listener gets the model after setCount but while isUserLikes still holds the
            // state from before the tap; the flag is flipped only after this call returns.
            listener.onModelAction(10, model);
            model.getLikes().setUserLikes(!model.getLikes().isUserLikes());
        });
    }

    @Override
    public void setActionListener(ModelView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public VkComment getModel() {
        return model;
    }

    @Override
    public void setModel(VkComment model) {
        // Stores the comment, then fills the avatar, name, date, like state and message text; an
        // empty or blank message hides the text view.
        this.model = model;

        // Placeholder and radius are loaded before fillAvatar because its request options and
        // target read them.
        placeholderPersonDrawable = getResources().getDrawable(R.drawable.ic_person_white_24px);
        radius = Res.getDimensionPixel(R.dimen.corner_radius_main);

        fillAvatar(model.getVkEntity().getAvatar(), ivAvatar);

        tvName.setText(model.getVkEntity().getName());

        // The date is formatted in the device's default time zone with the pattern "d MMM в
        // HH:mm".
        tvDate.setText(ToolsDate.convertDateLongToString(Long.valueOf(model.getDate()), "d MMM в HH:mm", TimeZone.getDefault()));

        tvCountLike.setText(String.valueOf(model.getLikes().getCountCustom()));
        // The like icon is enabled exactly when the current user has liked the comment; the tap
        // handler keeps the same pairing.
        ivLikeComment.setEnabled(model.getLikes().isUserLikes());
        tvCountLike.setVisibility(model.getLikes().getCountCustom() > 0 ? VISIBLE : INVISIBLE);

        String message = "";

        // Text that is empty or only whitespace skips parsing and hides the message view.
        if (!model.getText().trim().isEmpty()) {
            String textComment = model.getText().trim();
            try {
                // Mentions like [id123|Name] are replaced by the name and made clickable
                int count = textComment.split("\\[id[0-9]+\\|[@\\w\\d\\s]+\\]", -1).length - 1;
                // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one equals
                // the number of mentions: "hi [id12|Ann] and [id7|Bob]" splits into 3 pieces,
                // giving count 2.
                if (count > 0) {

                    String ids[] = new String[count];
                    int start[] = new int[count];
                    int end[] = new int[count];

                    // Each pass finds the first mention still left in textComment, records its
                    // start, replaces it with the name and records the end. Trace: "hi [id12|Ann]
                    // and [id7|Bob]" gives span 3–6 and text "hi Ann and [id7|Bob]", then span
                    // 11–14 and text "hi Ann and Bob".
                    for (int i = 0; i < count; i++) {
                        final Pattern pattern = Pattern.compile("\\[id[0-9]+\\|[@\\w\\d\\s]+\\]");
                        final Matcher matcher = pattern.matcher(textComment);
                        matcher.find();
                        message = matcher.group(0);
                        final MatchResult result = matcher.toMatchResult();

                        int startCounter = result.start(0);
                        // The id keeps its "id" prefix, as in "id12"; CustomClickableSpan strips
                        // it when tapped.
                        String id = message.substring(message.indexOf("[") + 1, message.indexOf("|"));
                        String name = message.substring(message.indexOf("|") + 1, message.indexOf("]"));
                        message = name;
                        // Replacing only the first match moves the next pass to the next mention,
                        // and offsets already recorded stay valid because every later replacement
                        // lies to their right.
                        textComment = textComment.replaceFirst("\\[id[0-9]+\\|[@\\w\\d\\s]+\\]", message);

                        int endCounter = startCounter + message.length();
                        ids[i] = id;
                        start[i] = startCounter;
                        end[i] = endCounter;
                    }

                    // BufferType.SPANNABLE makes getText return a Spannable, which the cast below
                    // and the setSpan calls depend on.
                    tvMessage.setText(textComment, TextView.BufferType.SPANNABLE);
                    Spannable mySpannable = (Spannable) tvMessage.getText();
                    // Emoji handling is applied to the TextView's own buffer before the mention
                    // spans are added on top.
                    EmojiconHandler.getTextWithEmoji(getContext(), TAG, mySpannable, (int) tvMessage.getTextSize());

                    for (int i = 0; i < count; i++) {
                        ClickableSpan myClickableSpan = new CustomClickableSpan(ids[i]);
                        mySpannable.setSpan(myClickableSpan, start[i], end[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Without LinkMovementMethod, taps on the ClickableSpans are not dispatched to
                    // onClick.
                    tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                    mySpannable.setSpan(new URLSpanNoUnderline(), 0, mySpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {

                    // No mentions: the text gets emoji handling and web-URL autolinking only.
                    CharSequence smiledText = EmojiconHandler.getTextWithEmoji(getContext(), TAG, new SpannableString(textComment), (int) tvMessage.getTextSize());
                    tvMessage.setAutoLinkMask(Linkify.WEB_URLS);
                    tvMessage.setText(smiledText);
                    tvMessage.setClickable(true);
                }
            } catch (Throwable e) {
                // Any failure in mention parsing falls back to the plain path; by then textComment
                // may already have some mentions replaced by their names.
                Tools.logCrash(TAG, "ERROR!!! configureCommentsViewHolder set Text Comment(" + textComment + ")", e);

                CharSequence smiledText = EmojiconHandler.getTextWithEmoji(getContext(), TAG, new SpannableString(textComment), (int) tvMessage.getTextSize());
                tvMessage.setAutoLinkMask(Linkify.WEB_URLS);
                tvMessage.setText(smiledText);
                tvMessage.setClickable(true);
            }
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Clickable span for one mention; id is the raw token, such as "id12", taken from inside the
     * brackets.
     */
    private class CustomClickableSpan extends ClickableSpan {

        String id;

        CustomClickableSpan(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View widget) {
            // A tap on the span sends action 8 with an entity that carries only the parsed id. An
            // id that fails to parse is logged.
            try {
                VkEntity entity = new VkEntity();
                // replace removes every "id" occurrence, so "id12" parses as 12.
                entity.setId(Long.parseLong(id.replace("id", "")));

                listener.onModelAction(8, entity);
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! CustomClickableSpan id = " + id, e);
            }
        }
    }
}
