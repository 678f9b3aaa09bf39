/*
 * Connects BasicSettingsActivity's view fields and click handlers to its layout, then undoes both
 * on unbind. The constructor looks up each view by id and stores it in the activity's field. For
 * the nine section radio buttons and the three setting rows, it also sets a click listener that
 * calls the matching activity method. The clickable views are kept in this object's own fields so
 * that unbind can remove their listeners after the activity's references are cleared. unbind may
 * run once; a second call throws.
 */
package code.activity.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class BasicSettingsActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private BasicSettingsActivity target;

    /**
     * Views holding click listeners, kept so unbind can detach them; the three setting rows have
     * no activity field of their own.
     */
    private View guestsSectionView;
    private View fansSectionView;
    private View likesSectionView;
    private View recognitionSectionView;
    private View friendsSectionView;
    private View profileSectionView;
    private View messagesSectionView;
    private View groupsSectionView;
    private View newsSectionView;
    private View autoPlayGifView;
    private View showAdultContentView;
    private View autoPlayVideoView;

    @UiThread
    public BasicSettingsActivity_ViewBinding(BasicSettingsActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasicSettingsActivity_ViewBinding(final BasicSettingsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        // findRequiredView throws if the id is absent, and its description string names both the
        // field and the method so the error says which binding failed. castView then checks that
        // the view is an AppCompatRadioButton before assigning it.
        View guests = Utils.findRequiredView(source, R.id.rb_guests_section_default, "field 'rbGuests' and method 'clickGuestSection'");
        target.rbGuests = Utils.castView(guests, R.id.rb_guests_section_default, "field 'rbGuests'", AppCompatRadioButton.class);
        guestsSectionView = guests;
        // DebouncingOnClickListener ignores a further click that arrives before the previous one
        // has been released on the main thread, so a fast double tap calls clickGuestSection once.
        guests.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickGuestSection();
            }
        });

        // The remaining section buttons follow the same steps: look up, cast into the activity
        // field, keep the view, and attach a listener that calls its own handler.
        View fans = Utils.findRequiredView(source, R.id.rb_fans_section_default, "field 'rbFans' and method 'clickFansSection'");
        target.rbFans = Utils.castView(fans, R.id.rb_fans_section_default, "field 'rbFans'", AppCompatRadioButton.class);
        fansSectionView = fans;
        fans.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickFansSection();
            }
        });

        View likes = Utils.findRequiredView(source, R.id.rb_likes_section_default, "field 'rbLikes' and method 'clickLikesSection'");
        target.rbLikes = Utils.castView(likes, R.id.rb_likes_section_default, "field 'rbLikes'", AppCompatRadioButton.class);
        likesSectionView = likes;
        likes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLikesSection();
            }
        });

        View recognition = Utils.findRequiredView(source, R.id.rb_recognition_section_default, "field 'rbRecognition' and method 'clickRecognitionSection'");
        target.rbRecognition = Utils.castView(recognition, R.id.rb_recognition_section_default, "field 'rbRecognition'", AppCompatRadioButton.class);
        recognitionSectionView = recognition;
        recognition.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRecognitionSection();
            }
        });

        // Friends is wired to clickFriendsSection, which saves section number 8.
        View friends = Utils.findRequiredView(source, R.id.rb_friends_section_default, "field 'rbFriends' and method 'clickFriendsSection'");
        target.rbFriends = Utils.castView(friends, R.id.rb_friends_section_default, "field 'rbFriends'", AppCompatRadioButton.class);
        friendsSectionView = friends;
        friends.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickFriendsSection();
            }
        });

        View profile = Utils.findRequiredView(source, R.id.rb_profile_section_default, "field 'rbProfile' and method 'clickProfileSection'");
        target.rbProfile = Utils.castView(profile, R.id.rb_profile_section_default, "field 'rbProfile'", AppCompatRadioButton.class);
        profileSectionView = profile;
        profile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickProfileSection();
            }
        });

        View messages = Utils.findRequiredView(source, R.id.rb_messages_section_default, "field 'rbMessages' and method 'clickMessagesSection'");
        target.rbMessages = Utils.castView(messages, R.id.rb_messages_section_default, "field 'rbMessages'", AppCompatRadioButton.class);
        messagesSectionView = messages;
        messages.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickMessagesSection();
            }
        });

        View groups = Utils.findRequiredView(source, R.id.rb_groups_section_default, "field 'rbGroups' and method 'clickGroupsSection'");
        target.rbGroups = Utils.castView(groups, R.id.rb_groups_section_default, "field 'rbGroups'", AppCompatRadioButton.class);
        groupsSectionView = groups;
        groups.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickGroupsSection();
            }
        });
        View news = Utils.findRequiredView(source, R.id.rb_news_section_default, "field 'rbNews' and method 'clickNewsSection'");
        target.rbNews = Utils.castView(news, R.id.rb_news_section_default, "field 'rbNews'", AppCompatRadioButton.class);
        newsSectionView = news;
        news.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickNewsSection();
            }
        });

        // These three views only receive fields; clicks on the autoplay and adult-content settings
        // arrive through the row views bound below, not through the text views or the switch
        // itself.
        target.tvValuePlayGif = Utils.findRequiredViewAsType(source, R.id.tv_value_autoplay_gif_media_setting, "field 'tvValuePlayGif'", TextView.class);
        target.tvValuePlayVideo = Utils.findRequiredViewAsType(source, R.id.tv_value_autoplay_video_media_setting, "field 'tvValuePlayVideo'", TextView.class);
        target.scShowAdultContentSetting = Utils.findRequiredViewAsType(source, R.id.sc_show_adult_content_setting, "field 'scShowAdultContentSetting'", SwitchCompat.class);
        // Row views have no field in the activity, so findRequiredView alone is enough and no cast
        // is needed.
        autoPlayGifView = Utils.findRequiredView(source, R.id.rl_autoplay_gif_media_setting, "method 'clickAutoPlayGif'");
        autoPlayGifView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAutoPlayGif();
            }
        });

        // The adult-content row receives the click, and clickShowAdultContent decides the switch
        // state.
        showAdultContentView = Utils.findRequiredView(source, R.id.rl_show_adult_content_setting, "method 'clickShowAdultContent'");
        showAdultContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickShowAdultContent();
            }
        });

        // Same pattern for the video row, which calls clickAutoPlayVideo.
        autoPlayVideoView = Utils.findRequiredView(source, R.id.rl_autoplay_video_media_setting, "method 'clickAutoPlayVideo'");
        autoPlayVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAutoPlayVideo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local before clearing the field, so the activity's views can
        // still be nulled below while any later unbind sees null and throws.
        BasicSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields releases its hold on the views; code that touches those
        // fields after unbind gets null.
        target.toolbar = null;
        target.tvInfo = null;
        target.tvTitle = null;
        target.rbGuests = null;
        target.rbFans = null;
        target.rbLikes = null;
        target.rbRecognition = null;
        target.rbFriends = null;
        target.rbProfile = null;
        target.rbMessages = null;
        target.rbGroups = null;
        target.rbNews = null;
        target.tvValuePlayGif = null;
        target.tvValuePlayVideo = null;
        target.scShowAdultContentSetting = null;

        // Listeners are removed before the view references are dropped, so the views stop calling
        // into the activity even if something else still holds them.
        guestsSectionView.setOnClickListener(null);
        guestsSectionView = null;
        fansSectionView.setOnClickListener(null);
        fansSectionView = null;
        likesSectionView.setOnClickListener(null);
        likesSectionView = null;
        recognitionSectionView.setOnClickListener(null);
        recognitionSectionView = null;
        friendsSectionView.setOnClickListener(null);
        friendsSectionView = null;
        profileSectionView.setOnClickListener(null);
        profileSectionView = null;
        messagesSectionView.setOnClickListener(null);
        messagesSectionView = null;
        groupsSectionView.setOnClickListener(null);
        groupsSectionView = null;
        newsSectionView.setOnClickListener(null);
        newsSectionView = null;
        autoPlayGifView.setOnClickListener(null);
        autoPlayGifView = null;
        showAdultContentView.setOnClickListener(null);
        showAdultContentView = null;
        autoPlayVideoView.setOnClickListener(null);
        autoPlayVideoView = null;
    }
}
