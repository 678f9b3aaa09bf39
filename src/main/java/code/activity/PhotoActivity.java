/*
 * Shows a swipeable, full-screen pager of photos described by PhotoScreenParams, with an "n of m"
 * title, a toolbar menu and an action panel for the photo on screen. PhotosPagerAdapter owns the
 * photo list, whose slots may still be null; when a page needs data it calls loadMore or loadAll
 * here, which set isLoading and ask PhotoPresenter. The presenter's success callbacks write the
 * photos back into that list and redraw the changed pages. Likes, saving to an album and reports
 * also go through the presenter, which is attached in onStart and detached in onStop, and every
 * failure callback offers a Retry snackbar that resends the same request. Download and save first
 * pass the storage permission check of PhotoActivityPermissionsDispatcher.
 */
package code.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

import butterknife.BindView;

import code.R;
import code.activity.base.BasePresenterActivity;
import code.adapter.PhotosPagerAdapter;
import code.di.component.PresenterComponent;
import code.fragment.dialog.SingleChoiceDialog;
import code.fragment.dialog.bottomsheet.ShareBottomSheetDialogFragment;
import code.model.PhotoScreenParams;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkReposts;
import code.presentation.presenter.PhotoPresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.IPhotoView;
import code.service.other.DownloadService;
import code.service.vk.request.LoadPhotosByIdRequest;
import code.service.vk.request.LoadPhotosRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.SavePhotoToAlbumRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.RepeatCallback;
import code.utils.tools.Res;
import code.utils.tools.ToolsKtx;
import code.view.CustomViewPager;
import code.view.modelview.PanelActionView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

/**
 * Full-screen viewer of a list of photos (an album or the photos of an attachment). Pages are
 * filled lazily by PhotosPagerAdapter, which asks for missing photos through the presenter.
 */
public class PhotoActivity extends BasePresenterActivity implements IPhotoView,
        PhotosPagerAdapter.Callback,
        ModelView.Listener {

    /**
     * Used as the log tag and returned by getTAG.
     */
    public static final String TAG = "PhotoActivity";
    private static final int LAYOUT = R.layout.activity_photo;
    private static final String EXTRA_PHOTO_SCREEN_PARAMS = "EXTRA_PHOTO_SCREEN_PARAMS";
    /**
     * Request code handed to the app settings screen from the never-ask-again snackbar.
     */
    private static final int PERMISSION_STORAGE_REQUEST_CODE = 115;

    /**
     * Set by inject() through PresenterComponent; onStart attaches this screen to it as the view.
     */
    @Inject PhotoPresenter presenter;

    @BindView(R.id.toolbar)           protected Toolbar toolbar;
    @BindView(R.id.tv_title)          protected TextView tvTitle;
    @BindView(R.id.panel_action_view) protected PanelActionView panelActionView;
    @BindView(R.id.view_pager)        protected CustomViewPager viewPager;

    /**
     * Read from the intent in readBundle; initUI closes the screen when it is null or holds no
     * photos.
     */
    private PhotoScreenParams params;
    /**
     * Created in initUI, so it is still null when the screen closes early there; getCurrentPhoto
     * checks for that.
     */
    private PhotosPagerAdapter adapter;
    /**
     * Set while a page request runs, so the adapter does not ask again for the same photos.
     */
    private boolean isLoading = false;

    /**
     * A null fragment (Kotlin callers pass {@code context as? Fragment}) opens nothing.
     */
    public static void open(Fragment fragment, PhotoScreenParams params) {
        if (fragment == null || fragment.getContext() == null) {
            Tools.logE(TAG, "open() fragment == null");
            return;
        }
        // The params travel as a Parcelable extra that readBundle reads back under the same key.
        fragment.startActivity(new Intent(fragment.getContext(), PhotoActivity.class)
                .putExtra(EXTRA_PHOTO_SCREEN_PARAMS, params));
    }

    /**
     * Unlike the Fragment overload, the activity is not checked and must be non-null.
     */
    public static void open(Activity activity, PhotoScreenParams params) {
        activity.startActivity(new Intent(activity, PhotoActivity.class)
                .putExtra(EXTRA_PHOTO_SCREEN_PARAMS, params));
    }

    @Override protected String getTAG() {return TAG;}

    @Override protected int getLayout() {return LAYOUT;}

    @Override protected void inject(PresenterComponent component) {component.inject(this);}

    @Override protected Toolbar initToolbar() {return toolbar;}

    @Override
    protected void readBundle(Bundle bundle) {
        // Yields null when the extra is missing, which initUI treats like an empty list.
        params = bundle.getParcelable(EXTRA_PHOTO_SCREEN_PARAMS);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // With no params or a count of zero there is nothing to page through, so the screen closes
        // before any view is set up.
        if (params == null || params.getCountPhotos() == 0) {
            finish();
            return;
        }
        toolbar.setTitle("");
        panelActionView.setActionListener(this);
        adapter = new PhotosPagerAdapter(this, this, params);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // notifyItemChanged returns the adapter, so the selected page is redrawn first and
                // then checkAndTryLoad is given its position to fetch photos it still lacks.
                adapter.notifyItemChanged(viewPager, position).checkAndTryLoad(position);
            }
        });
        // Clamps the start page to the last one: a current position of 12 with 10 pages opens
        // index 9; false skips the scroll animation.
        viewPager.setCurrentItem(Math.min(params.getCurrentPosition(), adapter.getCount() - 1), false);
        // Fills the title, panel and menu for the start page; the slot may still be null, which
        // updateUI handles by hiding the panel.
        updateUI(adapter.getList().get(viewPager.getCurrentItem()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every start so a request cut short by a stop does not leave the adapter
        // believing a load is still running.
        isLoading = false;
        presenter.onAttach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onDetach();
    }

    @Override
    protected void sendAnalytics() {
        Tools.trackEvent(getApplication(), this, Analytics.ScreenName.OPEN_PHOTO, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.OPEN_PHOTO, -1);
    }

    private VkPhoto getCurrentPhoto() {
        // Null either before initUI has made the adapter or while the current slot has not been
        // loaded yet.
        return adapter == null ? null : adapter.getList().get(viewPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The friend profile menu is reused, so its two profile-only items are hidden.
        getMenuInflater().inflate(R.menu.friend_profile, menu);
        menu.findItem(R.id.action_change_user_profile).setVisible(false);
        menu.findItem(R.id.action_guests).setVisible(false);
        VkPhoto photo = getCurrentPhoto();
        // Download and save need a loaded photo; reporting is for photos of others only.
        menu.findItem(R.id.action_download).setVisible(photo != null);
        // For the user's own photo the owner id equals the user's id, so saving a copy and
        // reporting are hidden while download stays.
        menu.findItem(R.id.action_save_to_album).setVisible(photo != null && photo.getOwnerId() != Preferences.getUser().getId());
        menu.findItem(R.id.action_complain).setVisible(photo != null && photo.getOwnerId() != Preferences.getUser().getId());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VkPhoto photo = getCurrentPhoto();
        if (photo == null) {
            return super.onOptionsItemSelected(item);
        }
        // Shared by the open-in-browser and copy-link actions, built from the owner id and photo
        // id joined by an underscore.
        String link = "https://vk.com/photo" + photo.getOwnerId() + "_" + photo.getId();
        switch (item.getItemId()) {
            case R.id.action_download:
                // The dispatcher runs downloadPhotoPermission only once the storage permission is
                // held, otherwise it asks for it first.
                PhotoActivityPermissionsDispatcher.downloadPhotoPermissionWithPermissionCheck(this, photo);
                return true;
            case R.id.action_save_to_album:
                PhotoActivityPermissionsDispatcher.savePhotoPermissionWithPermissionCheck(this, photo);
                return true;
            case R.id.action_complain:
                // The list of reasons comes from R.array.report_short; the index the user picks is
                // sent as the reason of the report request.
                SingleChoiceDialog.show(getTransaction(), new ArrayList<>(Res.getListStringByResIds(this, R.array.report_short)), 5, new SingleChoiceDialog.Callback() {
                    @Override
                    protected void selectItem(int index) {
                        reportPhoto(new VkReportRequest(VkReportRequest.TYPE_PHOTOS, photo.getOwnerId(), photo.getId(), index));
                    }
                });
                return true;
            case R.id.action_open_browser:
                // If no app can take the link, startActivity throws and the link is copied to the
                // clipboard instead, with the same message as copy link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Throwable e) {
                    Tools.copyPaste(this, link, "\"" + link + "\" " + getString(R.string.message_success_text_copy));
                }
                return true;
            case R.id.action_copy_link:
                Tools.copyPaste(this, link, "\"" + link + "\" " + getString(R.string.message_success_text_copy));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*
     * ======================================== Panel Actions ==========================================
     */

    @Override
    public void onModelAction(int action, Object model) {
        // Any error here, including a model that is not a VkPhoto, is only logged.
        try {
            VkPhoto photo = (VkPhoto) model;
            switch (action) {
                // With invisibility mode on, a warning dialog comes first and only its confirm
                // action shares the photo.
                case 4: // repost
                    if (Preferences.isInvisibilityOn()) {
                        Tools.showInvisibleModeOnDialog(getTransaction(), getTAG(), getString(R.string.text_message_additional_repost_photo_invisibility_mode_on_dialog), () -> repost(photo), null);
                    } else {
                        repost(photo);
                    }
                    break;
                case 5: // like
                    // The like toggles: a photo the user already likes gets a delete request, any
                    // other an add; counters change only when the success callback runs
                    // updateLike.
                    LikeObjectRequest request = createLikeRequest(photo);
                    if (photo.isLikeMe()) {
                        presenter.deleteLikeContent(request);
                    } else {
                        presenter.addLikeContent(request);
                    }
                    break;
                case 6: // comments
                    // Comments live on the photo detail screen, opened by the photo's full id.
                    PhotoDetailActivity.open(this, photo.getFullId());
                    break;
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! onModelAction(" + action + ")", e);
        }
    }

    /**
     * The access key is sent as well so the like also works on photos that need one.
     */
    private LikeObjectRequest createLikeRequest(VkPhoto photo) {
        return new LikeObjectRequest()
                .setItemType("photo")
                .setOwnerId(photo.getOwnerId())
                .setItemId(photo.getId())
                .setAccessKey(photo.getAccessKey());
    }

    private void repost(VkPhoto photo) {
        // After a share the photo is also liked, as on the photo detail screen.
        ShareBottomSheetDialogFragment.show(getTransaction(), photo, true, something -> {
            // Only a photo not yet liked gets a like; the request also carries the new repost
            // count and flag so updateLike refreshes the reposts together with the likes.
            if (something instanceof VkPhoto && !((VkPhoto) something).isLikeMe()) {
                VkPhoto shared = (VkPhoto) something;
                presenter.addLikeContent(createLikeRequest(shared)
                        .setReposts(new VkReposts().setCount(shared.getRepostCount()).setUserReposted(shared.isRepostMe() ? 1 : 0)));
            }
        });
    }

    private void reportPhoto(VkReportRequest request) {presenter.reportPhoto(request);}

    /*
     * ======================================== Pager Callback ==========================================
     */

    @Override public boolean isLoading() {return isLoading;}

    /**
     * Lets the adapter know which page is on screen when it decides what to load.
     */
    @Override public int getCurrentPosition() {return viewPager.getCurrentItem();}

    @Override
    public void updateUI(VkPhoto photo) {
        // Positions are shown from one: page index 2 of 15 photos reads as 3 of 15.
        tvTitle.setText(getString(R.string.label_photo_position, viewPager.getCurrentItem() + 1, adapter.getCount()));
        // The panel shows counters only for a photo loaded in full.
        if (photo != null && photo.isFull()) {
            panelActionView.setModel(photo);
            // The panel copies the toolbar's visibility, so it stays hidden while the bars are
            // toggled off.
            panelActionView.setVisibility(toolbar.getVisibility());
        } else {
            panelActionView.setVisibility(View.GONE);
        }
        // Rebuilds the menu so download, save and report follow the photo now shown.
        invalidateOptionsMenu();
    }

    @Override
    public void onItemClick() {
        // A tap on the photo hides or shows the bars.
        int visibility = toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        toolbar.setVisibility(visibility);
        VkPhoto photo = getCurrentPhoto();
        // The panel follows the new visibility only for a fully loaded photo; otherwise it stays
        // gone.
        panelActionView.setVisibility(photo != null && photo.isFull() ? visibility : View.GONE);
    }

    @Override
    public void onBtnAdultContentClick() {
        ToolsKtx.Static.showAccessAdultContentDialog(this, getTransaction(), () -> {
            // After access to adult content is granted, the current page is redrawn; the callback
            // must return a value, so it returns null.
            adapter.notifyItemChanged(viewPager, viewPager.getCurrentItem());
            return null;
        });
    }

    @Override
    public void loadMore(int offset, int count) {
        // Stays true until successGetPhotos or errorGetPhotos resets it.
        isLoading = true;
        // Album paging: offset and count are positions in the album given by the params.
        presenter.loadPhotos(new LoadPhotosRequest(params.getVkAlbum().getId(), params.getVkAlbum().getOwnerId(), offset, count));
    }

    @Override
    public void loadAll(List<String> photoIds) {
        isLoading = true;
        presenter.loadAllPhotos(new LoadPhotosByIdRequest(photoIds));
    }

    /*
     * ======================================== Presenter Callbacks ==========================================
     */

    @Override
    public void successGetPhotos(List<VkPhoto> photos, int offset, int fullCount) {
        isLoading = false;
        // Slots are filled from the offset on and writing stops at the adapter's size: offset 8
        // with 5 photos and 10 pages fills slots 8 and 9 only.
        for (int i = 0; i < photos.size() && offset + i < adapter.getCount(); i++) {
            adapter.getList().set(offset + i, photos.get(i));
            adapter.notifyItemChanged(viewPager, offset + i);
        }
    }

    @Override
    public void errorGetPhotos(LoadPhotosRequest request) {
        isLoading = false;
        // Retry goes through loadMore with the same offset and count, which sets isLoading again.
        showError(getString(R.string.connection_error), () -> loadMore(request.getOffset(), request.getCount()));
    }

    @Override
    public void successGetAllPhotos(List<VkPhoto> vkPhotos) {
        isLoading = false;
        for (VkPhoto photo : vkPhotos) {
            updatePhoto(photo);
        }
    }

    @Override
    public void errorGetAllPhotos(LoadPhotosByIdRequest request) {
        isLoading = false;
        // Retry resends the very same request of photo ids.
        showError(getString(R.string.connection_error), () -> presenter.loadAllPhotos(request));
    }

    /**
     * Puts the photo in the place of the one with the same owner and id.
     */
    private void updatePhoto(VkPhoto photo) {
        // Every slot holding the same owner and id is replaced and redrawn; empty slots are
        // skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            VkPhoto item = adapter.getList().get(i);
            if (item != null && item.getId() == photo.getId() && item.getOwnerId() == photo.getOwnerId()) {
                adapter.getList().set(i, photo);
                adapter.notifyItemChanged(viewPager, i);
            }
        }
    }

    /**
     * Updates the loaded photos in place: each one matching the request's owner and id gets the
     * like count and flag, and also the repost count when both request and photo carry reposts;
     * photos without a likes object are skipped.
     */
    private void updateLike(LikeObjectRequest request, boolean isLike) {
        for (int i = 0; i < adapter.getCount(); i++) {
            VkPhoto item = adapter.getList().get(i);
            if (item != null && item.getLikes() != null && item.getId() == request.getItemId() && item.getOwnerId() == request.getOwnerId()) {
                item.getLikes().setCount(request.getCountLikes()).setUserLikes(isLike);
                if (request.getReposts() != null && item.getReposts() != null) {
                    item.getReposts().setCount(request.getReposts().getCount()).setUserReposted(request.getReposts().isUserReposted() ? 1 : 0);
                }
                adapter.notifyItemChanged(viewPager, i);
            }
        }
    }

    @Override public void successAddLike(LikeObjectRequest request) {updateLike(request, true);}

    @Override public void successDeleteLike(LikeObjectRequest request) {updateLike(request, false);}

    @Override
    public void errorAddLike(int errorResId, LikeObjectRequest request) {
        // Retry sends the same like request again.
        showError(getString(errorResId), () -> presenter.addLikeContent(request));
    }

    @Override
    public void errorDeleteLike(int errorResId, LikeObjectRequest request) {
        showError(getString(errorResId), () -> presenter.deleteLikeContent(request));
    }

    @Override
    public void successSavePhotoToAlbum(SavePhotoToAlbumRequest request) {
        Tools.showToast(getString(R.string.message_success_save_photo_to_album), true);
    }

    @Override
    public void failureSavePhotoToAlbum(int errorResId, SavePhotoToAlbumRequest request) {
        showError(getString(errorResId), () -> presenter.savePhotoToAlbum(request));
    }

    @Override public void successReport(VkReportRequest request) {Tools.showToast(getString(R.string.success_report), true);}

    @Override
    public void failureReport(int errorResId, VkReportRequest request) {
        showError(getString(errorResId), () -> reportPhoto(request));
    }

    private void showError(String error, RepeatCallback callback) {
        // Anchored to the content view; the Retry action runs the given callback.
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, view -> callback.repeat())
                .show();
    }

    /*
     * ======================================== Permissions ==========================================
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which then runs the download or save method, or the
        // denied or never-ask handler.
        PhotoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The photo goes to the app's picture folder through DownloadService, which shows the progress
     * notifications.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void downloadPhotoPermission(VkPhoto vkPhoto) {
        // Named from owner and id, so owner 5 and photo 77 give "5_77.jpg" in the app's event
        // storage folder.
        File file = new File(Tools.getEventStorageDir(), vkPhoto.getOwnerId() + "_" + vkPhoto.getId() + ".jpg");
        // An earlier copy is removed first.
        file.delete();
        // DownloadService fetches the largest size of the photo into that path.
        DownloadService.start(this, file.getAbsolutePath(), vkPhoto.getSrcMax());
    }

    /**
     * Copies the photo into the user's own saved photos (photos.copy).
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void savePhotoPermission(VkPhoto photo) {
        // The owner id, photo id and access key identify the photo to copy.
        presenter.savePhotoToAlbum(new SavePhotoToAlbumRequest(photo.getOwnerId(), photo.getId(), photo.getAccessKey()));
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForSavePhoto() {
        // Shown when the user refuses the storage permission.
        Snackbar.make(findViewById(android.R.id.content), R.string.permission_storage_not_granted, Snackbar.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskSavePhoto() {
        Snackbar.make(findViewById(android.R.id.content), R.string.permission_storage_rationale, Snackbar.LENGTH_LONG)
                .setAction(R.string.settings, view -> Tools.openApplicationSettings(PhotoActivity.this, PERMISSION_STORAGE_REQUEST_CODE)).show();
    }
}
