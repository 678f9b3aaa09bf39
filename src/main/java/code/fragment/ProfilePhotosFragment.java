/*
 * Shows a user's photo albums in a two-column staggered grid, switching between a loading panel, a
 * data panel and an empty panel, each wrapped in its own SwipeRefreshLayout. Loading is
 * asynchronous: loadData asks GetPhotosService for the albums of userId, and the result comes back
 * as a broadcast caught by a receiver that is registered between onStart and onStop. The receiver
 * ignores results for other ids and hands albums to updateData, which flattens them into header
 * strings, system-album rows and user albums for the adapter. The unbinder field doubles as a
 * view-alive flag: it is set in onCreateView and nulled in onDestroyView.
 */
package code.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.activity.PhotoActivity;
import code.activity.VkPhotosActivity;
import code.adapter.AdapterPhotosProfile;
import code.model.Album;
import code.model.PhotoScreenParams;
import code.model.PhotosSystemAlbum;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.service.vk.GetPhotosService;
import code.utils.Analytics;
import code.utils.ConverterModel;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.SelectedFragmentCallback;
import code.utils.interfaces.TabSelectedCallback;
import code.utils.interfaces.UpdateCallback;
import code.utils.tools.ToolsString;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ProfilePhotosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterPhotosProfile.Callback, TabSelectedCallback, UpdateCallback {
    public static final int LAYOUT = R.layout.fragment_user_profile_photos;
    public static final String TAG = "ProfilePhotosFragment";
    public static final String TITLE = "ФОТО";

    /**
     * Argument keys: ARG_TYPE holds the user id and GROUP_TYPE holds the adult-content flag.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String GROUP_TYPE = "GROUP_TYPE";

    @BindView(R.id.swipe_refresh_layout_date_user_profile_photo)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_user_profile_photo)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_user_profile_photo)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    @BindView(R.id.rv_user_profile_photo)
    protected RecyclerView recyclerView;

    /**
     * Last state passed to changeStateData: 0 is loading, 1 is data, and any other value is empty.
     */
    private int currentState;
    private AdapterPhotosProfile adapter;
    private Unbinder unbinder;
    /**
     * Layout whose refresh spinner is stopped on the next state change. initUI starts it as the
     * loading layout.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    /**
     * Set only by newInstance and not stored in the arguments, so it is null in an instance built
     * by the no-argument constructor. In that case failure handling shows nothing.
     */
    private SelectedFragmentCallback callback;
    /**
     * Stays 0 until onCreate reads the arguments. It is both the id requested in loadData and the
     * filter for incoming results.
     */
    private long userId = 0;
    private boolean isAdultContent = false;

    /**
     * Action run by the retry button of the error Snackbar.
     */
    public interface RepeatCallback {
        void repeat();
    }

    private BroadcastReceiver receiverGetAlbumsWithPreview = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverGetAlbumsWithPreview()");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    long id = bundle.getLong("EXTRA_RESULT_ID", 0);
                    // A broadcast carrying a different id belongs to another request and is
                    // dropped without touching the UI.
                    if (id != userId) {
                        return;
                    }
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE", 0);
                    // Result code 1 means success. Any other code, a null album list, or a
                    // destroyed view goes to the failure path, which itself returns early if the
                    // view is gone.
                    if (resultCode == 1) {
                        ArrayList<Album> albums = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_ALBUMS");
                        if (albums != null && canUseFragment()) {
                            updateData(albums);
                        } else {
                            failGetAlbumsWithPreview();
                        }
                    } else {
                        failGetAlbumsWithPreview();
                    }
                } else {
                    failGetAlbumsWithPreview();
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverGetAlbumsWithPreview()", e);
                failGetAlbumsWithPreview();
            }
        }
    };

    public ProfilePhotosFragment() {
        Tools.log(TAG, "ProfilePhotosFragment()");
    }

    /**
     * Stores only the id, so onCreate falls back to false for the adult-content flag.
     */
    public static ProfilePhotosFragment newInstance(long userId, SelectedFragmentCallback callback) {
        Tools.log(TAG, "newInstance()");
        ProfilePhotosFragment fragment = new ProfilePhotosFragment();
        fragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_TYPE, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the adult-content flag, which updateData stamps on every album it receives.
     */
    public static ProfilePhotosFragment newInstance(long userId, SelectedFragmentCallback callback, boolean isAdult) {
        Tools.log(TAG, "newInstance() isAdultGroup: " + isAdult);
        ProfilePhotosFragment fragment = new ProfilePhotosFragment();
        fragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_TYPE, userId);
        bundle.putBoolean(GROUP_TYPE, isAdult);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong(ARG_TYPE);
            isAdultContent = getArguments().getBoolean(GROUP_TYPE, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LAYOUT, container, false);
        // From here until onDestroyView, the non-null unbinder is what canUseFragment treats as a
        // live view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        sendAnalytics();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
        // Registered as not exported, so broadcasts from other apps are not delivered. It must
        // stay paired with the unregister in onStop.
        ContextCompat.registerReceiver(getActivity(), receiverGetAlbumsWithPreview, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_ALBUMS_WITH_PREVIEW"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        // Mirrors the registration in onStart; unregistering a receiver that is not registered
        // throws.
        getActivity().unregisterReceiver(receiverGetAlbumsWithPreview);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        // Nulling the unbinder after unbind makes canUseFragment false, so later broadcasts and
        // state changes leave the released views alone.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with RESULT_OK reloads the albums; other request codes get the default
        // handling.
        switch (requestCode) {
            case 0: {
                if (resultCode == Activity.RESULT_OK) {
                    loadData();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void clickPhoto(Album album, int position) {

        List<VkPhoto> list = ConverterModel.convertAlbumToVkAlbum(album).getPhotos();
        // The type passed on is 1 only when the album is flagged as adult and has at least one
        // photo, and in that case every converted photo is flagged too. Otherwise it is 2.
        int type = 2;
        if (list != null && list.size() > 0 && album.getIsAdultContent()) {
            for (VkPhoto vkPhoto : list) {
                vkPhoto.setIsAdultContent(true);
            }
            type = 1;
        }

        PhotoScreenParams photoScreenParams = new PhotoScreenParams(ConverterModel.convertAlbumToVkAlbum(album).getPhotos(), position);
        photoScreenParams.setIsAdultContent(type);
        PhotoActivity.open(this, photoScreenParams);
    }

    @Override
    public void clickAlbum(Album album) {
        // Opens the album only if it is public or owned by the signed-in user; any other album
        // gets a toast instead.
        if (album.isPublic() || album.getOwnerId() == Preferences.getUser().getId()) {
            VkPhotosActivity.open(this, album, 1);
        } else {
            Tools.showToast(getString(R.string.text_message_private_vk_album), true);
        }
    }

    @Override
    public void clickPhotoNext(Album album) {
        // Unlike clickAlbum, this opens the album without the public-or-owner check.
        VkPhotosActivity.open(this, album, 1);

    }

    @Override
    public void onFragmentShow() {
        // Reloads only when the adapter exists and is empty, so returning to a tab that already
        // shows albums keeps them. The adapter is null until initUI runs.
        if (adapter != null && adapter.getItemCount() == 0) {
            changeStateData(0);
            loadData();
        }
    }

    @Override
    public void update() {
        // Unlike onFragmentShow, this always reloads. It switches to the loading panel only when
        // nothing is shown yet, and it expects initUI to have created the adapter.
        loadData();
        if (adapter.getItemCount() == 0) {
            changeStateData(0);
        }
    }


    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");
        loadData();
    }

    private FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    private void initUI() {
        Tools.log(TAG, "initUI()");

        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);

        // Spinner that the first changeStateData call will stop.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;

        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The adapter starts empty, so onFragmentShow keeps requesting data until albums arrive.
        // It receives the full display width in pixels.
        adapter = new AdapterPhotosProfile(getActivity(), new ArrayList<>(), metrics.widthPixels, this);
        recyclerView.swapAdapter(adapter, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The screen opens in the loading state; the first request is made by onFragmentShow or
        // update.
        changeStateData(0);
    }

    private void loadData() {
        // Returns at once; the result arrives later through receiverGetAlbumsWithPreview.
        GetPhotosService.startServiceGetAlbumsWithPreview(getActivity(), userId);
    }

    private void updateData(ArrayList<Album> albums) {
        // The empty panel is chosen only when the result is empty and the adapter exists with no
        // items. A non-empty result, or an empty one while items are shown, rebuilds the list
        // (possibly to nothing) and shows the data panel.
        if (albums.size() != 0 || adapter == null || adapter.getItemCount() != 0) {
            int countAlbums = 0;
            List<Object> list = new ArrayList<>();
            // System albums (id < 1) go first with a header each, then the user's own albums
            for (Album album : albums) {
                // Every album gets the fragment's adult flag, overwriting whatever it carried.
                album.setIsAdultContent(isAdultContent);
                // Example: ids -6 (two photos in its temp list), 0 (empty temp list), 101 and 102
                // give, in order: the header for -6 built from its name and size, its
                // PhotosSystemAlbum row, the plural header for 2, then albums 101 and 102. Id 0 is
                // dropped entirely.
                if (album.getId() < 1) {
                    if (album.getTempList() != null && album.getTempList().size() > 0) {
                        list.add(album.getName() + " " + album.getSize());
                        list.add(new PhotosSystemAlbum(album, album.getTempList()));
                    }
                } else {
                    countAlbums++;
                }
            }
            if (countAlbums > 0) {
                list.add(ToolsString.formatPluralText(R.plurals.albums, countAlbums));

                for (Album album : albums) {
                    if (album.getId() >= 1) {
                        list.add(album);
                    }
                }
            }
            // Replaces every item, then redraws the whole list rather than animating individual
            // changes.
            adapter.changeAllViewModels(list);
            adapter.notifyDataSetChanged();
            changeStateData(1);
        } else {
            changeStateData(2);
        }
    }

    private void failGetAlbumsWithPreview() {
        if (!canUseFragment()) {
            return;
        }
        // The error and the state change happen only for the tab that is currently selected; a
        // hidden tab keeps whatever panel it showed.
        if (callback != null && callback.isSelectedFragment(this)) {
            showError(getString(R.string.error_get_list_photos), () -> loadData());
            // Albums already on screen stay visible after a failed refresh; otherwise the empty
            // panel appears, and it can be pulled to retry.
            if (adapter != null && adapter.getItemCount() > 0) {
                changeStateData(1);
            } else {
                changeStateData(2);
            }
        }
    }

    private void showError(String message, RepeatCallback callback) {
        Tools.log(TAG, "showError(" + message + ")");
        // The Snackbar is attached to the activity's content view rather than to this fragment's
        // views.
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, view -> callback.repeat())
                .show();
    }

    /**
     * True only between onCreateView and onDestroyView.
     */
    private boolean canUseFragment() {
        return unbinder != null;
    }

    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");
        if (!canUseFragment()) {
            return;
        }

        currentState = state;

        // Stops the spinner of the panel that was current before the switch, which ends a
        // pull-to-refresh that led here.
        currentSwipeRefreshLayout.setRefreshing(false);

        switch (currentState) {
            case 0: {
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                // The loading panel cannot be pulled, so no refresh starts while it shows. Nothing
                // here enables it again.
                currentSwipeRefreshLayout.setEnabled(false);
                break;
            }
            case 1: {
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                break;
            }
            // Any state other than 0 or 1 shows the empty panel, which still accepts
            // pull-to-refresh.
            default: {
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                break;
            }
        }
    }

    private void sendAnalytics() {
        // Analytics errors are swallowed, so they never stop the screen from opening.
        try {
            Tools.trackEvent(getActivity().getApplication(),
                    getActivity(),
                    Analytics.ScreenName.PROFILE_PHOTOS,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.PROFILE_PHOTOS,
                    -1L);
        } catch (Throwable ignored) {
        }
    }
}
