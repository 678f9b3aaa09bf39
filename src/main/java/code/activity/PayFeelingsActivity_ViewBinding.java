/*
 * Connects PayFeelingsActivity's eighteen annotated fields to views in its layout, and sets
 * listeners on six of those views. Five of them are debounced click handlers, and one is a raw
 * touch listener on the bonus SeekBar. Lookups go through the decor view when only the activity is
 * given, and each one throws if the id is missing or the type does not match. The avatar card and
 * the friend name both call clickFriend. unbind nulls every field, removes the six listeners, and
 * may run only once.
 */
package code.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class PayFeelingsActivity_ViewBinding implements Unbinder {
    private PayFeelingsActivity target;

    /**
     * These view references exist only so unbind can detach the listeners; the pay and next-friend
     * buttons have no field on the activity at all.
     */
    private View viewAvatar;

    private View viewFriendName;

    private View viewProgressBonus;

    private View viewProgressBonusSeekBar;

    private View viewBtnPay;

    private View viewBtnNextFriend;

    @UiThread
    public PayFeelingsActivity_ViewBinding(PayFeelingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public PayFeelingsActivity_ViewBinding(final PayFeelingsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.srlDate = Utils.findRequiredViewAsType(source, R.id.srl_date_pay_feelings, "field 'srlDate'", SwipeRefreshLayout.class);
        target.srlLoading = Utils.findRequiredViewAsType(source, R.id.srl_loading_pay_feelings, "field 'srlLoading'", SwipeRefreshLayout.class);
        target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info_pay_feelings_1, "field 'tvInfo1'", TextView.class);
        target.tvBtnPay = Utils.findRequiredViewAsType(source, R.id.tv_btn_pay_coins, "field 'tvBtnPay'", TextView.class);
        target.cvEmptyMain = Utils.findRequiredViewAsType(source, R.id.cv_empty_main_pay_feelings, "field 'cvEmptyMain'", CardView.class);
        target.tvEmptyMain = Utils.findRequiredViewAsType(source, R.id.tv_empty_main_pay_feelings, "field 'tvEmptyMain'", TextView.class);
        target.cvMain = Utils.findRequiredViewAsType(source, R.id.cv_main_pay_feelings, "field 'cvMain'", CardView.class);
        target.cvInfoPayFeelings = Utils.findRequiredViewAsType(source, R.id.cv_info_pay_feelings, "field 'cvInfoPayFeelings'", CardView.class);
        // A single lookup serves both the avatar field and the clickFriend handler.
        view = Utils.findRequiredView(source, R.id.cv_avatar_pay_feelings, "field 'cvAvatarPayFeelings' and method 'clickFriend'");
        target.cvAvatarPayFeelings = Utils.castView(view, R.id.cv_avatar_pay_feelings, "field 'cvAvatarPayFeelings'", CardView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFriend();
            }
        });
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_pay_feelings, "field 'mLinearLayout'", ViewGroup.class);
        target.rlContentFriend = Utils.findRequiredViewAsType(source, R.id.rl_content_friend_pay_feeling, "field 'rlContentFriend'", RelativeLayout.class);
        target.pbLoadingMini = Utils.findRequiredViewAsType(source, R.id.pb_loading_mini_pay_feelings, "field 'pbLoadingMini'", ProgressBar.class);
        target.cvBtnOpen = Utils.findRequiredViewAsType(source, R.id.cv_btn_open_pay_feelings, "field 'cvBtnOpen'", CardView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_pay_feelings, "field 'ivAvatar'", ImageView.class);
        // Also calls clickFriend, so tapping either the avatar or the name has the same effect;
        // each view is debounced on its own.
        view = Utils.findRequiredView(source, R.id.tv_name_friend_feelings, "field 'tvFriendName' and method 'clickFriend'");
        target.tvFriendName = Utils.castView(view, R.id.tv_name_friend_feelings, "field 'tvFriendName'", TextView.class);
        viewFriendName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFriend();
            }
        });
        // The bonus card is both a field and the trigger for clickProgressBonus.
        view = Utils.findRequiredView(source, R.id.cv_progress_bonus_confession, "field 'cvProgressBonus' and method 'clickProgressBonus'");
        target.cvProgressBonus = Utils.castView(view, R.id.cv_progress_bonus_confession, "field 'cvProgressBonus'", CardView.class);
        viewProgressBonus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickProgressBonus();
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_progress_bonus_confession, "field 'sbProgressBonus' and method 'touchProgressBonusPhoto'");
        target.sbProgressBonus = Utils.castView(view, R.id.sb_progress_bonus_confession, "field 'sbProgressBonus'", SeekBar.class);
        viewProgressBonusSeekBar = view;
        // This listener is not debounced and runs for every touch event, including down, move and
        // up. Its result is the return value of touchProgressBonusPhoto: when that is true, the
        // event is consumed and the SeekBar's own touch handling does not run.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.touchProgressBonusPhoto();
            }
        });
        // A method-only binding: no field is set, and only viewBtnPay keeps the view for unbind.
        view = Utils.findRequiredView(source, R.id.ll_btn_pay_coins, "method 'clickPay'");
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPay();
            }
        });
        // Like the pay button, the next-friend button is bound to a method only.
        view = Utils.findRequiredView(source, R.id.ll_btn_next_friend_feelings, "method 'clickNextFriend'");
        viewBtnNextFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNextFriend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayFeelingsActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.srlDate = null;
        target.srlLoading = null;
        target.tvInfo1 = null;
        target.tvBtnPay = null;
        target.cvEmptyMain = null;
        target.tvEmptyMain = null;
        target.cvMain = null;
        target.cvInfoPayFeelings = null;
        target.cvAvatarPayFeelings = null;
        target.mLinearLayout = null;
        target.rlContentFriend = null;
        target.pbLoadingMini = null;
        target.cvBtnOpen = null;
        target.ivAvatar = null;
        target.tvFriendName = null;
        target.cvProgressBonus = null;
        target.sbProgressBonus = null;

        // Listeners are removed after the fields are nulled, using the view references this class
        // kept, since the activity fields are already gone.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewFriendName.setOnClickListener(null);
        viewFriendName = null;
        viewProgressBonus.setOnClickListener(null);
        viewProgressBonus = null;
        // The SeekBar had a touch listener, not a click listener, so it is cleared through the
        // matching setter.
        viewProgressBonusSeekBar.setOnTouchListener(null);
        viewProgressBonusSeekBar = null;
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
        viewBtnNextFriend.setOnClickListener(null);
        viewBtnNextFriend = null;
    }
}
