/*
 * Shows a settings screen where the user picks a default start section, the autoplay mode for GIFs
 * and videos, and whether adult content is shown, reading and writing each choice through
 * Preferences. onCreate binds the views with ButterKnife, then initUI fills them from stored
 * values. The click handlers write a new value and then redraw from storage. Section choices are
 * stored as the integers 0 to 8, and changeDefaultSection maps each one back to a radio button.
 * Autoplay labels come from a string array that checkList loads lazily, so it must run before
 * listAutoPlayValues is read.
 */
package code.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.fragment.dialog.SingleChoiceDialog;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.Res;
import code.utils.tools.ToolsKtx;

import java.util.ArrayList;

public class BasicSettingsActivity extends AppCompatActivity {

    public static final String TAG = "BasicSettingsActivity";

    private static final int LAYOUT = R.layout.activity_basic_settings;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.tv_info)
    protected TextView tvInfo;

    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    @BindView(R.id.rb_guests_section_default)
    protected AppCompatRadioButton rbGuests;

    @BindView(R.id.rb_fans_section_default)
    protected AppCompatRadioButton rbFans;

    @BindView(R.id.rb_likes_section_default)
    protected AppCompatRadioButton rbLikes;

    @BindView(R.id.rb_recognition_section_default)
    protected AppCompatRadioButton rbRecognition;

    @BindView(R.id.rb_friends_section_default)
    protected AppCompatRadioButton rbFriends;

    @BindView(R.id.rb_profile_section_default)
    protected AppCompatRadioButton rbProfile;

    @BindView(R.id.rb_messages_section_default)
    protected AppCompatRadioButton rbMessages;

    @BindView(R.id.rb_groups_section_default)
    protected AppCompatRadioButton rbGroups;

    @BindView(R.id.rb_news_section_default)
    protected AppCompatRadioButton rbNews;

    @BindView(R.id.tv_value_autoplay_gif_media_setting)
    protected TextView tvValuePlayGif;

    @BindView(R.id.tv_value_autoplay_video_media_setting)
    protected TextView tvValuePlayVideo;

    @BindView(R.id.sc_show_adult_content_setting)
    protected SwitchCompat scShowAdultContentSetting;

    /**
     * Starts the screen for a result under request code 15; the Activity overload below uses the
     * same code, so either caller gets the result back under 15.
     */
    public static void open(Fragment fragment) {
        Tools.log(TAG, "open()");
        fragment.startActivityForResult(new Intent(fragment.getContext(), BasicSettingsActivity.class), 15);
    }

    public static void open(Activity activity) {
        Tools.log(TAG, "open()");
        activity.startActivityForResult(new Intent(activity, BasicSettingsActivity.class), 15);
    }

    /**
     * Autoplay option labels, null until checkList first loads them; entries are indexed by the
     * stored autoplay values and by the position chosen in the dialog.
     */
    private ArrayList<String> listAutoPlayValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait before the layout is set; tablets keep free rotation.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(LAYOUT);

        // Binding must come before initUI, since every view field stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);

        initUI();

        sendAnalytics();
    }

    /**
     * Reads the stored section number and checks the matching radio button; a value outside 0 to 8
     * matches no case and leaves the buttons unchanged. Friends is stored as 8 and news as 7.
     */
    private void changeDefaultSection() {
        switch (Preferences.getDefaultSection()) {
            case 0: rbGuests.setChecked(true); break;
            case 1: rbFans.setChecked(true); break;
            case 2:
                // initUI hides the likes button when Tools.hasLiker() is false, so a stored 2 is
                // rewritten to 7 here and later reads land in case 7.
                if (Tools.hasLiker()) {
                    rbLikes.setChecked(true);
                } else {
                    // Likes section is unavailable, fall back to news
                    rbNews.setChecked(true);
                    Preferences.saveDefaultSection(7);
                }
                break;
            case 3: rbRecognition.setChecked(true); break;
            case 4: rbProfile.setChecked(true); break;
            case 5: rbMessages.setChecked(true); break;
            case 6: rbGroups.setChecked(true); break;
            case 7: rbNews.setChecked(true); break;
            case 8: rbFriends.setChecked(true); break;
        }
    }

    private void initUI() {
        toolbar.setTitle(getString(R.string.title_basic_settings_screen));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar set just above; the Up arrow it enables is
        // handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        checkList();

        // The stored autoplay values are used directly as indexes into the label array, so the
        // array needs more entries than the largest stored value.
        tvValuePlayGif.setText(listAutoPlayValues.get(Preferences.getNeedAutoPlayGif()));
        tvValuePlayVideo.setText(listAutoPlayValues.get(Preferences.getNeedAutoPlayVideo()));
        scShowAdultContentSetting.setChecked(Preferences.getCanShowAdultContent());

        // Hiding the likes button comes before changeDefaultSection, which may then replace a
        // stored 2 with news.
        if (!Tools.hasLiker()) {
            rbLikes.setVisibility(View.GONE);
        }

        changeDefaultSection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow behaves like the back button and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendAnalytics() {
        // Any failure while tracking the screen-open event is caught and dropped so it cannot
        // abort onCreate.
        try {
            Tools.trackEvent(this.getApplication(), this, Analytics.ScreenName.BASIC_SETTINGS, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.BASIC_SETTINGS, -1L);
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onStart() {
        // The lifecycle overrides here only log the callback name and delegate to the superclass.
        Tools.log(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Tools.log(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Starts a fresh transaction on every call; SingleChoiceDialog.show receives it to display its
     * dialog.
     */
    public FragmentTransaction getTransaction() {
        return this.getSupportFragmentManager().beginTransaction();
    }

    private void checkList() {
        // Loads the labels once; later calls keep the existing list.
        if (listAutoPlayValues == null) listAutoPlayValues = new ArrayList<>(Res.getListStringByResIds(this, R.array.autoplay_media));
    }

    @OnClick(R.id.rl_autoplay_gif_media_setting)
    public void clickAutoPlayGif() {
        checkList();
        // Opens a single-choice dialog over the label list; the callback below runs later, when an
        // item is picked.
        SingleChoiceDialog.show(getTransaction(), listAutoPlayValues, 6,
                new SingleChoiceDialog.Callback() {
                    @Override
                    protected void selectItem(int which) {
                        try {
                            // Re-runs checkList so the callback does not depend on the list having
                            // been loaded before the dialog opened.
                            checkList();
                            tvValuePlayGif.setText(listAutoPlayValues.get(which));
                            // Position 0 saves 0 and every other position saves 1; with three
                            // labels, picking position 2 displays label 2 but stores 1.
                            Preferences.saveNeedAutoPlayGif(which == 0 ? 0 : 1);
                        } catch (Throwable throwable) {
                            // Any error while updating is logged as a crash report instead of
                            // propagating out of the dialog callback.
                            Tools.logCrash(TAG, "ERROR!!! clickAutoPlayGif()", throwable);
                        }
                    }
                }
        );
    }

    @OnClick(R.id.rb_guests_section_default)
    protected void clickGuestSection() {
        // Each section handler saves its number, then changeDefaultSection redraws the buttons
        // from storage instead of from the click itself.
        Preferences.saveDefaultSection(0);
        changeDefaultSection();
    }

    @OnClick(R.id.rb_fans_section_default)
    protected void clickFansSection() {
        Preferences.saveDefaultSection(1);
        changeDefaultSection();
    }

    @OnClick(R.id.rb_likes_section_default)
    protected void clickLikesSection() {
        Preferences.saveDefaultSection(2);
        changeDefaultSection();
    }

    @OnClick(R.id.rb_recognition_section_default)
    protected void clickRecognitionSection() {
        Preferences.saveDefaultSection(3);
        changeDefaultSection();
    }

    @OnClick(R.id.rb_friends_section_default)
    protected void clickFriendsSection() {
        Preferences.saveDefaultSection(8);
        changeDefaultSection();
    }

    @OnClick(R.id.rb_profile_section_default)
    protected void clickProfileSection() {
        Preferences.saveDefaultSection(4);
        changeDefaultSection();
    }

    @OnClick(R.id.rb_messages_section_default)
    protected void clickMessagesSection() {
        Preferences.saveDefaultSection(5);
        changeDefaultSection();
    }

    @OnClick(R.id.rb_groups_section_default)
    protected void clickGroupsSection() {
        Preferences.saveDefaultSection(6);
        changeDefaultSection();
    }

    @OnClick(R.id.rb_news_section_default)
    protected void clickNewsSection() {
        Preferences.saveDefaultSection(7);
        changeDefaultSection();
    }

    @OnClick(R.id.rl_autoplay_video_media_setting)
    public void clickAutoPlayVideo() {
        checkList();
        SingleChoiceDialog.show(getTransaction(), listAutoPlayValues, 7,
                new SingleChoiceDialog.Callback() {
                    @Override
                    protected void selectItem(int which) {
                        try {
                            checkList();
                            tvValuePlayVideo.setText(listAutoPlayValues.get(which));
                            // Same mapping as for GIFs: position 0 saves 0, and any other position
                            // saves 1.
                            Preferences.saveNeedAutoPlayVideo(which == 0 ? 0 : 1);
                        } catch (Throwable throwable) {
                            Tools.logCrash(TAG, "ERROR!!! clickAutoPlayVideo()", throwable);
                        }
                    }
                }
        );
    }

    @OnClick(R.id.rl_show_adult_content_setting)
    public void clickShowAdultContent() {
        // Turning the switch off always succeeds; turning it on happens directly only when
        // Preferences.isUserAdult() is true.
        if (scShowAdultContentSetting.isChecked()) {
            scShowAdultContentSetting.setChecked(false);
        } else {
            if (Preferences.isUserAdult()) {
                scShowAdultContentSetting.setChecked(true);
            } else {
                // Otherwise an access dialog is shown and the switch stays off, so false is saved
                // below; this method does not wait for the dialog's outcome.
                ToolsKtx.Static.showAccessAdultContentDialog(this, getTransaction(), null);
            }
        }
        // Saves whatever state the switch ended in, so the preference mirrors the switch after
        // every click.
        Preferences.setCanShowAdultContent(scShowAdultContentSetting.isChecked());
    }

}
