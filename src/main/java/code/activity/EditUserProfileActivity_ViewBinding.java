/*
 * Connects an EditUserProfileActivity to the views of its layout. The constructor finds each view
 * by id under a source view, casts it to the expected widget type and stores it in a field of the
 * activity. For each clickable row, it also keeps the view in a private field and attaches a
 * listener that calls a click method on the activity. unbind undoes this by nulling the activity's
 * view fields and detaching each listener. The binding must be built after the layout is set, and
 * unbind may run only once.
 */
package code.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the target and each view that received a click listener. unbind needs those views after
 * the activity fields are cleared, and some of them have no activity field at all.
 */
public class EditUserProfileActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null and uses that null value to detect a second call.
   */
  private EditUserProfileActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewUserAvatar;

  private View viewAdditionalRelation;

  private View viewMaleSex;

  private View viewFemaleSex;

  /**
   * The birthday, birthday-setting, country and relation-status rows are bound for clicks only, so
   * these fields are the binding's only references to them.
   */
  private View viewCurrentBirthday;

  private View viewSettingBirthday;

  private View viewCountry;

  private View viewStatusRelation;

  private View viewCity;

  @UiThread
  public EditUserProfileActivity_ViewBinding(EditUserProfileActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window. setContentView must have run first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserProfileActivity_ViewBinding(final EditUserProfileActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the activity to clear it.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvItemHeader = Utils.findRequiredViewAsType(source, R.id.cv_item_header_edit_user_profile, "field 'cvItemHeader'", CardView.class);
    View view;
    // findRequiredView throws when the id is absent under source. The description string names
    // both the field and the click method, and it goes into that error message.
    view = Utils.findRequiredView(source, R.id.cv_avatar_edit_user_profile, "field 'cvUserAvatar' and method 'clickUserAvatar'");
    // castView checks that the found view is a CardView. A layout that uses another widget type
    // for this id fails here rather than at first use.
    target.cvUserAvatar = Utils.castView(view, R.id.cv_avatar_edit_user_profile, "field 'cvUserAvatar'", CardView.class);
    viewUserAvatar = view;
    // The debouncing listener drops rapid repeated taps. The anonymous listener captures the final
    // target, which is why unbind later detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserAvatar();
      }
    });
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_edit_user_profile, "field 'ivUserAvatar'", ImageView.class);
    target.tilName = Utils.findRequiredViewAsType(source, R.id.til_name_profile, "field 'tilName'", TextInputLayout.class);
    target.tietName = Utils.findRequiredViewAsType(source, R.id.tiet_name_profile, "field 'tietName'", TextInputEditText.class);
    target.tilSurname = Utils.findRequiredViewAsType(source, R.id.til_surname_profile, "field 'tilSurname'", TextInputLayout.class);
    target.tietSurname = Utils.findRequiredViewAsType(source, R.id.tiet_surname_profile, "field 'tietSurname'", TextInputEditText.class);
    target.tvTitleSex = Utils.findRequiredViewAsType(source, R.id.tv_title_item_sex_edit_profile, "field 'tvTitleSex'", TextView.class);
    // Each sex radio button is both a field and a click source, so it is stored twice: in the
    // activity field and in the private view field.
    view = Utils.findRequiredView(source, R.id.rb_male_sex_edit_user_profile, "field 'rbMaleSex' and method 'clickSexMale'");
    target.rbMaleSex = Utils.castView(view, R.id.rb_male_sex_edit_user_profile, "field 'rbMaleSex'", AppCompatRadioButton.class);
    viewMaleSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSexMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_female_sex_edit_user_profile, "field 'rbFemaleSex' and method 'clickSexFemale'");
    target.rbFemaleSex = Utils.castView(view, R.id.rb_female_sex_edit_user_profile, "field 'rbFemaleSex'", AppCompatRadioButton.class);
    viewFemaleSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSexFemale();
      }
    });
    // The birthday, relation and city sections are bound here as plain fields. Their clickable
    // rows are wired further down.
    target.cvItemBirthday = Utils.findRequiredViewAsType(source, R.id.cv_item_birthday_edit_user_profile, "field 'cvItemBirthday'", CardView.class);
    target.tvTitleBirthday = Utils.findRequiredViewAsType(source, R.id.tv_title_item_birthday_edit_user_profile, "field 'tvTitleBirthday'", TextView.class);
    target.tvCurrentBirthday = Utils.findRequiredViewAsType(source, R.id.tv_current_birthday_edit_user_profile, "field 'tvCurrentBirthday'", TextView.class);
    target.tvSettingBirthday = Utils.findRequiredViewAsType(source, R.id.tv_setting_birthday_edit_user_profile, "field 'tvSettingBirthday'", TextView.class);
    target.cvItemRelation = Utils.findRequiredViewAsType(source, R.id.cv_item_relation_edit_user_profile, "field 'cvItemRelation'", CardView.class);
    target.tvTitleRelation = Utils.findRequiredViewAsType(source, R.id.tv_title_item_relation_edit_profile, "field 'tvTitleRelation'", TextView.class);
    target.tvStatusRelation = Utils.findRequiredViewAsType(source, R.id.tv_status_relation_edit_user_profile, "field 'tvStatusRelation'", TextView.class);
    // Tapping this row calls clickAdditionalRelation. The same row is also exposed to the activity
    // as llAdditionalRelation.
    view = Utils.findRequiredView(source, R.id.ll_additional_relation_edit_user_profile, "field 'llAdditionalRelation' and method 'clickAdditionalRelation'");
    target.llAdditionalRelation = Utils.castView(view, R.id.ll_additional_relation_edit_user_profile, "field 'llAdditionalRelation'", LinearLayout.class);
    viewAdditionalRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdditionalRelation();
      }
    });
    target.cvFriendAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar_friend_edit_user_profile, "field 'cvFriendAvatar'", CardView.class);
    target.ivFriendAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_friend_edit_user_profile, "field 'ivFriendAvatar'", ImageView.class);
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name_edit_user_profile, "field 'tvFriendName'", TextView.class);
    target.cvItemCity = Utils.findRequiredViewAsType(source, R.id.cv_item_city_edit_user_profile, "field 'cvItemCity'", CardView.class);
    target.tvTitleCity = Utils.findRequiredViewAsType(source, R.id.tv_title_item_city_edit_profile, "field 'tvTitleCity'", TextView.class);
    target.tvCounty = Utils.findRequiredViewAsType(source, R.id.tv_country_edit_user_profile, "field 'tvCounty'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city_edit_user_profile, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_city_edit_user_profile, "field 'llCity' and method 'clickSelectCity'");
    target.llCity = Utils.castView(view, R.id.ll_city_edit_user_profile, "field 'llCity'", LinearLayout.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectCity();
      }
    });
    // The remaining four rows are looked up only for their listeners. The activity gets no field
    // for them, so each description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_current_birthday_edit_profile, "method 'clickBdate'");
    viewCurrentBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_birthday_edit_user_profile, "method 'clickSettingBdateVisibility'");
    viewSettingBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettingBdateVisibility();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status_relation_edit_user_profile, "method 'clickRelationStatus'");
    viewStatusRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRelationStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country_edit_user_profile, "method 'clickSelectCountry'");
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectCountry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity fields can still be nulled after this.target is reset.
    EditUserProfileActivity target = this.target;
    // Calling unbind a second time throws here instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding views after unbind. Any later read of
    // them yields null.
    target.toolbar = null;
    target.cvItemHeader = null;
    target.cvUserAvatar = null;
    target.ivUserAvatar = null;
    target.tilName = null;
    target.tietName = null;
    target.tilSurname = null;
    target.tietSurname = null;
    target.tvTitleSex = null;
    target.rbMaleSex = null;
    target.rbFemaleSex = null;
    target.cvItemBirthday = null;
    target.tvTitleBirthday = null;
    target.tvCurrentBirthday = null;
    target.tvSettingBirthday = null;
    target.cvItemRelation = null;
    target.tvTitleRelation = null;
    target.tvStatusRelation = null;
    target.llAdditionalRelation = null;
    target.cvFriendAvatar = null;
    target.ivFriendAvatar = null;
    target.tvFriendName = null;
    target.cvItemCity = null;
    target.tvTitleCity = null;
    target.tvCounty = null;
    target.tvCity = null;
    target.llCity = null;

    // Removing each listener releases the anonymous listeners that hold the activity, and nulling
    // the fields drops the binding's own view references. All nine listener views are non-null
    // here because the constructor set every one of them.
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewMaleSex.setOnClickListener(null);
    viewMaleSex = null;
    viewFemaleSex.setOnClickListener(null);
    viewFemaleSex = null;
    viewAdditionalRelation.setOnClickListener(null);
    viewAdditionalRelation = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewCurrentBirthday.setOnClickListener(null);
    viewCurrentBirthday = null;
    viewSettingBirthday.setOnClickListener(null);
    viewSettingBirthday = null;
    viewStatusRelation.setOnClickListener(null);
    viewStatusRelation = null;
    viewCountry.setOnClickListener(null);
    viewCountry = null;
  }
}
