/*
 * Lets the user create a new VK photo album or edit an existing one, depending on the type extra
 * passed through open. onCreate reads the extras and fills the form from the album; the two
 * privacy rows keep list positions that getPrivacyCode turns into codes when saving. Saving copies
 * the trimmed fields into the album and starts GetPhotosService, whose outcome comes back as a
 * broadcast caught by the receiver registered in onStart for the current type and removed in
 * onStop. A reported success closes with RESULT_OK, while back, up and discard close with
 * RESULT_CANCELED once hasChanges allows it.
 */
package code.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.fragment.dialog.DiscardChangesDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.SingleChoiceDialog;
import code.model.Album;
import code.service.vk.GetPhotosService;
import code.utils.Analytics;
import code.utils.Constants;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.Res;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoCreateActivity extends AppCompatActivity {

    /**
     * Этот класс для работы с альбомами VK
     * создает и редактирует их
     * */

    private static final int LAYOUT = R.layout.activity_create_album_photo;

    public static final String TAG = "AlbumPhotoCreateActivity";

    /**
     * Keys for the extras that open writes and getBundle reads.
     */
    public static final String EXTRA_ALBUM = "EXTRA_ALBUM";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Each type check compares against TYPE_CREATE_ALBUM, so any value other than 0 behaves as
     * edit.
     */
    public static final int TYPE_CREATE_ALBUM = 0;
    public static final int TYPE_EDIT_ALBUM = 1;

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.cv_item_main_create_album) protected CardView cvItemMain;
    @BindView(R.id.tiet_name_album) protected TextInputEditText tietNameAlbum;
    @BindView(R.id.tiet_description_album) protected TextInputEditText tietDescription;
    @BindView(R.id.tv_title_item_main_create_album) protected TextView tvTitleMain;
    @BindView(R.id.tv_title_item_setting_create_album) protected TextView tvTitleSetting;
    @BindView(R.id.tv_title_privacy_view_setting_album) protected TextView tvTitleSettingVisibility;
    @BindView(R.id.tv_title_privacy_comment) protected TextView tvTitleSettingComments;
    @BindView(R.id.tv_users_privacy_view_setting_album) protected TextView tvValuePrivacyView;
    @BindView(R.id.tv_privacy_comment) protected TextView tvValuePrivacyComment;

    private LoadingDialogFragment loadingDialogFragment;
    private Album album;  //  ИЗМЕНЯЕМЫЙ/СОЗДАВАЕМЫЙ АЛЬБОМ
    private int type = 0; //  ТИП ЭКРАНА СОЗДАНИЕ/РЕДАКТИРОВАНИЕ

    /**
     * These are positions in R.array.album_privacy, turned into codes by getPrivacyCode. They
     * are set from the album in updateAlbumData, then from the user's picks.
     */
    private int tempValuePrivacyView = 0;
    private int tempValuePrivacyComment = 0;

    /**
     * Set in initUI; the keyboard helpers check it for null before use.
     */
    private InputMethodManager imm;

    // РЕЗУЛЬТАТ ОТПРАВКИ НОВОГО АЛЬБОМА НА СЕРВЕР
    private BroadcastReceiver receiverCreateAlbum = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverCreateAlbum");

            // Any throwable here, such as one from unparceling the album, is shown as a failed
            // creation and logged instead of crashing.
            try {
                Bundle bundle = intent.getExtras();
                // When the broadcast carries no extras, nothing is shown and the screen stays
                // open.
                if (bundle != null) {
                    // Success only when EXTRA_RESULT_CODE is 1; a missing key reads as 0 and
                    // counts as failure.
                    if (1 == bundle.getInt("EXTRA_RESULT_CODE")) {
                        Album album = bundle.getParcelable("EXTRA_RESULT_ALBUM");
                        if (album != null) {
                            // название созданного альбома
                            Tools.showToast(getString(R.string.message_success_create_album, album.getName()), false);
                            setResultClose(Activity.RESULT_OK);

                        } else Tools.showToast(getString(R.string.message_failed_create_album), false);
                    } else Tools.showToast(getString(R.string.message_failed_create_album), false);
                }
            } catch (Throwable throwable) {
                Tools.showToast(getString(R.string.message_failed_create_album), false);
                Tools.logCrash(TAG, "ERROR!!! receiverCreateAlbum()", throwable);
            }

        }
    };

    // РЕЗУЛЬТАТ РЕДАКТИРОВАНИЯ АЛЬБОМА НА СТОРОНЕ СЕРВЕРА
    private BroadcastReceiver receiverEditAlbum = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverEditAlbum");

            // Same flow as the create receiver, except that missing extras also show the failure
            // toast.
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (1 == bundle.getInt("EXTRA_RESULT_CODE")) {
                        Tools.showToast(getString(R.string.message_success_edit_album), false);
                        setResultClose(Activity.RESULT_OK);
                    } else Tools.showToast(getString(R.string.message_failed_edit_album), false);
                } else Tools.showToast(getString(R.string.message_failed_edit_album), false);

            } catch (Throwable throwable) {
                Tools.showToast(getString(R.string.message_failed_edit_album), false);
                Tools.logCrash(TAG, "ERROR!!! receiverEditAlbum()", throwable);
            }

        }
    };


    /// ----------------------------------------------------------------------------------------------------------------

    // ПОЛУЧАЕМ ДАННЫЕ ЧЕРЕЗ BUNDLE
    private void getBundle(Bundle extras) {
        // Without extras, or in edit mode without a parcelable album, the screen closes with
        // RESULT_CANCELED; finish only requests the close, so onCreate checks album itself before
        // going on.
        if (extras != null) {
            // ПОЛУЧАЕМ ТИП ЭКРАНА РЕДАКТИРОВАТЬ - СОЗДАТЬ НОВЫЙ АЛЬБОМ
            type = extras.getInt(EXTRA_TYPE, 0);
            // ПОЛУЧАЕМ ДАННЫЕ ДЛЯ РЕДАКТИРОВАНИЯ
            album = type == TYPE_CREATE_ALBUM? new Album() : (Album) extras.getParcelable(EXTRA_ALBUM);
            // проверка
            if (album == null) setResultClose(Activity.RESULT_CANCELED);

        } else setResultClose(Activity.RESULT_CANCELED);
    }

    private void initUI() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar, so the inflated layout must contain it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getScreenTypeLabel());
    }

    /**
     * Title for the toolbar and label for the analytics event, both chosen by type.
     */
    private String getScreenTypeLabel() {
        return getString(type == TYPE_CREATE_ALBUM? R.string.label_title_create_album : R.string.label_title_edit_album);
    }

    // ОПРЕДЕЛЯЕМ ТЕКУЩИЙ ПАРАМЕТР НАСТРОЙКИ
    private String getPrivacyCode(int valueItemPosition) {
        // Turns a list position into the privacy code stored on the album, e.g. 2 gives
        // "friends_of_friends_only"; any position above 2, or negative, gives "only_me".
        switch (valueItemPosition) {
            case 0: return "all";
            case 1: return "friends";
            case 2: return "friends_of_friends_only";
            default: return "only_me";
        }
    }

    // ОПРЕДЕЛЯЕМ ДАННЫЕ ПО VALUE ID
    private String getPrivacyValueByCode(String valueId) {
        // Reverse of getPrivacyCode, returning the display label; reading index 3 needs
        // album_privacy to have at least four entries.
        List<String> stringList = new ArrayList<>(Res.getListStringByResIds(this, R.array.album_privacy));
        switch (valueId) {
            case "all":                      return stringList.get(0);
            case "friends":                  return stringList.get(1);
            // Both spellings map to the same label at index 2; any code not listed falls through
            // to the label at index 3.
            case "friends_of_friends":
            case "friends_of_friends_only":  return stringList.get(2);
            default:                         return stringList.get(3);
        }
    }

    // ЗАМЕНЯЕМ В ПРИВАТНОСТИ ID НА СТРОКУ
    private String getPrivacyValueByPosition(int valueItemPosition) {
        // The position goes straight into the list, so one outside album_privacy throws.
        return Res.getListStringByResIds(this, R.array.album_privacy).get(valueItemPosition);
    }

    private void updateAlbumData() {
        tietNameAlbum.setText(album.getName());
        tietDescription.setText(album.getDescription());
        tvValuePrivacyView.setText(getPrivacyValueByCode(album.getPrivacyView()));
        tvValuePrivacyComment.setText(getPrivacyValueByCode(album.getPrivacyComment()));
        // Recovers the position by finding the shown label in the array, so the stored pick
        // matches the text on screen; e.g. "friends" gives the label at index 1, and indexOf
        // returns 1 when the labels are distinct.
        tempValuePrivacyView = Res.getListStringByResIds(this, R.array.album_privacy).indexOf(getPrivacyValueByCode(album.getPrivacyView()));
        tempValuePrivacyComment = Res.getListStringByResIds(this, R.array.album_privacy).indexOf(getPrivacyValueByCode(album.getPrivacyComment()));
    }

    private boolean hasChanges() {
        Tools.log(TAG, "hasChanges()");
        // True when any one of the four values differs: trimmed name or description, or the code
        // from either privacy pick, compared with what the album holds now.
        return !album.getName().equals(tietNameAlbum.getText().toString().trim()) ||
                !album.getDescription().equals(tietDescription.getText().toString().trim()) ||
                !album.getPrivacyView().equals(getPrivacyCode(tempValuePrivacyView)) ||
                !album.getPrivacyComment().equals(getPrivacyCode(tempValuePrivacyComment));
    }

    private void trySaveAlbumForSave() {
        Tools.log(TAG, "trySaveAlbumForSave()");
        // The setters are chained, so each returns the album; the form values are written into the
        // album before the request is started.
        album.setName(tietNameAlbum.getText().toString().trim())
                .setDescription(tietDescription.getText().toString().trim())
                .setPrivacyView(getPrivacyCode(tempValuePrivacyView))
                .setPrivacyComment(getPrivacyCode(tempValuePrivacyComment));

        // The outcome arrives later as a broadcast to the receiver that onStart registered for
        // this type.
        if (type == TYPE_CREATE_ALBUM) GetPhotosService.startServiceCreateAlbum(this, album);
        else GetPhotosService.startServiceEditAlbum(this, album);
    }

    private void tryStartModifyAlbum() {
        Tools.log(TAG, "tryStartModifyAlbum()");
        hideKeyboard();
        // Saving with no changes behaves like back and closes with RESULT_CANCELED.
        if (hasChanges()) {
            // The name is checked after trimming, so " a " becomes "a" of length 1, shows the
            // toast and sends nothing.
            if (tietNameAlbum.getText().toString().trim().length() < 2) {
                Tools.showToast(getString(R.string.message_failed_save_album), true);
            } else trySaveAlbumForSave();
        } else tryFinish();
    }

    private void tryFinish() {
        // Shared by back, up and unchanged save: closes at once when nothing differs, otherwise
        // asks through the discard dialog.
        if (!hasChanges()) {
            hideKeyboard();
            setResultClose(Activity.RESULT_CANCELED);
        } else showDiscardChangesDialog();
    }

    private void sendAnalytics() {
        try {
            // Records which mode was opened through the screen label; any failure in tracking is
            // swallowed so the screen still opens.
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.CREATE_ALBUM_PHOTO,
                    Analytics.Category.SCREEN, Analytics.Action.OPEN, getScreenTypeLabel(), -1L);
        } catch (Throwable ignored) {}
    }

    /// ----------------------------------------------------------------------------------------------------------------
    /// DIALOGS

    private void showDiscardChangesDialog() {
        // The callback given to the dialog closes the screen with RESULT_CANCELED.
        DiscardChangesDialogFragment.show(getTransaction(), () -> setResultClose(Activity.RESULT_CANCELED));
    }

    /// ----------------------------------------------------------------------------------------------------------------
    /// KEYSBOARD

    private void showKeyboard() {
        tietNameAlbum.requestFocus();
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void hideKeyboard() {
        if (imm != null) {
            // After hiding the keyboard, focus moves to the card so the name field no longer holds
            // it.
            imm.hideSoftInputFromWindow(tietNameAlbum.getWindowToken(), 0);
            cvItemMain.requestFocus();
        }
    }

    /// ----------------------------------------------------------------------------------------------------------------
    /// CLICK
    @OnClick(R.id.rl_privacy_view_setting_album) public void clickAlbumPrivacyView() {
        // Offers the same album_privacy list whose positions getPrivacyCode maps; the pick only
        // updates the stored position and its label until a save.
        SingleChoiceDialog.show(getTransaction(), new ArrayList<>(Res.getListStringByResIds(this, R.array.album_privacy)), 2, new SingleChoiceDialog.Callback() {
            @Override protected void selectItem(int position) {
                tempValuePrivacyView = position;
                tvValuePrivacyView.setText(getPrivacyValueByPosition(tempValuePrivacyView));
            }
        });
    }

    @OnClick(R.id.rl_privacy_comment_setting_album) public void clickAlbumPrivacyComment() {
        // Same as the view privacy row, but for comments.
        SingleChoiceDialog.show(getTransaction(), new ArrayList<>(Res.getListStringByResIds(this, R.array.album_privacy)), 2, new SingleChoiceDialog.Callback() {
            @Override protected void selectItem(int position) {
                tempValuePrivacyComment = position;
                tvValuePrivacyComment.setText(getPrivacyValueByPosition(tempValuePrivacyComment));
            }
        });
    }


    /// EASY
    public FragmentTransaction getTransaction() { return getSupportFragmentManager().beginTransaction(); }

    /**
     * Every exit path of the screen goes through here so the caller always receives a result code.
     */
    private void setResultClose(int result) {
        setResult(result);
        finish();
    }

    /// ----------------------------------------------------------------------------------------------------------------
    /// BASE
    /// ----------------------------------------------------------------------------------------------------------------

    @Override public void onBackPressed() { tryFinish(); }
    @Override protected void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT);
        // Views must be bound before getBundle and initUI, since both may touch the toolbar or
        // other bound views.
        ButterKnife.bind(this);

        getBundle(getIntent().getExtras());
        // getBundle has already asked to finish; skipping the rest avoids touching a null album.
        if (album == null) return;
        initUI();
        sendAnalytics();

        updateAlbumData();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // action_save from this menu leads to tryStartModifyAlbum in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.edit_profile_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save: tryStartModifyAlbum(); return true;
            case android.R.id.home: tryFinish(); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart()");
        super.onRestart();
        // On return to the screen, an empty stored access token sends the user to LoginActivity in
        // a new task, clearing the current one.
        if (Preferences.getUser().getAccessToken().isEmpty())
            startActivity(new Intent(this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override protected void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();

        // The same type test is used in onStop, so the receiver removed there is the one
        // registered here; results are only received between onStart and onStop.
        if (type == TYPE_CREATE_ALBUM) registerReceiver(receiverCreateAlbum, new IntentFilter(Constants.BROADCAST_CREATE_ALBUM));
        else registerReceiver(receiverEditAlbum, new IntentFilter(Constants.BROADCAST_EDIT_ALBUM));
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();

        unregisterReceiver(type == TYPE_CREATE_ALBUM? receiverCreateAlbum : receiverEditAlbum);
    }

    /// ----------------------------------------------------------------------------------------------------------------
    /// STATIC

    public static void open(Activity activity, Album album, int type) {
        Tools.log(TAG, "open()");
        // The caller receives the outcome in onActivityResult under request code 27.
        activity.startActivityForResult(new Intent(activity, AlbumPhotoCreateActivity.class)
                .putExtra(EXTRA_ALBUM, album).putExtra(EXTRA_TYPE, type), 27);
    }

    public static void open(Fragment fragment, Album album, int type) {
        Tools.log(TAG, "open()");
        // Fragment variant, so the result is delivered to the fragment rather than its activity.
        fragment.startActivityForResult(new Intent(fragment.getContext(), AlbumPhotoCreateActivity.class)
                .putExtra(EXTRA_ALBUM, album).putExtra(EXTRA_TYPE, type), 27);
    }
}
