/*
 * Shows a two-level grid, first the albums of one owner and then the videos of a chosen album,
 * with data fetched through VkVideosService and delivered back by broadcast. onRefresh starts a
 * request for whichever level the album field selects, and the two receivers registered in onStart
 * pass the answer to showItems, which fills the shared adapter. The album field is the only
 * navigation state: a tap on an album sets it, and back clears it, each followed by a new request.
 * Three swipe layouts stand for the loading, data and empty states, and changeStateData keeps
 * exactly one visible.
 */
package code.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import code.R;
import code.adapter.AdapterVkVideos;
import code.model.VideoForLikes;
import code.model.VkVideo;
import code.service.vk.VkVideosService;
import code.utils.Analytics;
import code.utils.Constants;
import code.utils.Tools;
import code.view.model.VkVideoItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Video albums of a user or group, then the videos of the chosen album. Type 1 plays a tapped
 * video; types 0 and 2 pick it and return it as EXTRA_SELECTED_VIDEO (type 0 as a VideoForLikes
 * for the likes settings, type 2 as a VkVideo for a comment attachment). Back from the videos
 * goes back to the albums.
 */
public class VkVideoAlbumsActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        AdapterVkVideos.AdapterVkVideoClickListener {

    public static final String TAG = "VkVideoAlbumsActivity";

    private static final int LAYOUT = R.layout.activity_vk_albums;
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    private static final String EXTRA_IS_ADULT_CONTENT = "EXTRA_IS_ADULT_CONTENT";
    /**
     * Page size for every request; offset is always 0, so at most the first 100 albums or videos
     * are listed.
     */
    private static final int COUNT = 100;

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayoutDate;
    private SwipeRefreshLayout swipeRefreshLayoutLoading;
    private SwipeRefreshLayout swipeRefreshLayoutEmpty;
    /**
     * Points at whichever swipe layout is visible, so its spinner can be stopped before another
     * layout takes over.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    private AdapterVkVideos<VkVideoItemViewModel> adapter;

    private int type = Constants.TypeSelectionVideo.SELECT_FOR_PLAY;
    /**
     * Owner whose albums and videos are requested; it stays 0 if the extra is absent.
     */
    private long userId = 0;
    private boolean isAdultContent = false;
    /**
     * The album whose videos are shown, or null while the albums are shown.
     */
    private VkVideo album = null;

    /**
     * Starts without the adult flag, so isAdultContent stays false; the result comes back under
     * the SELECT_VIDEO request code.
     */
    public static void open(Activity activity, int type, long userId) {
        activity.startActivityForResult(new Intent(activity, VkVideoAlbumsActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_USER_ID, userId), Constants.ActivityRequestCode.SELECT_VIDEO);
    }

    /**
     * Same as the Activity overload but launched from a fragment and carrying the adult flag,
     * which marks every listed video as adult content.
     */
    public static void open(Fragment fragment, int type, long userId, boolean isAdultContent) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), VkVideoAlbumsActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_IS_ADULT_CONTENT, isAdultContent), Constants.ActivityRequestCode.SELECT_VIDEO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LAYOUT);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no owner to load, so the screen closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        type = bundle.getInt(EXTRA_TYPE, Constants.TypeSelectionVideo.SELECT_FOR_PLAY);
        userId = bundle.getLong(EXTRA_USER_ID, 0);
        isAdultContent = bundle.getBoolean(EXTRA_IS_ADULT_CONTENT, false);

        toolbar = findViewById(R.id.toolbar);
        swipeRefreshLayoutDate = findViewById(R.id.swipe_refresh_layout_date_vk_albums);
        swipeRefreshLayoutLoading = findViewById(R.id.swipe_refresh_layout_loading_vk_albums);
        swipeRefreshLayoutEmpty = findViewById(R.id.swipe_refresh_layout_empty_vk_albums);
        RecyclerView recyclerView = findViewById(R.id.rv_vk_albums);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);
        // Starts in the loading state, matching the first request that onStart triggers.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;

        adapter = new AdapterVkVideos<>(this, new ArrayList<>(), this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // Analytics failure is swallowed so it can never stop the screen from opening.
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.PHOTO_LIKES_VK_VIDEO_ALBUMS, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.PHOTO_LIKES_VK_VIDEO_ALBUMS, -1L);
        } catch (Throwable ignore) {}
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Receivers are registered on every start and unregistered in onStop, so answers arriving
        // while the screen is stopped are lost.
        ContextCompat.registerReceiver(this, receiverAlbums, new IntentFilter(Constants.BROADCAST_GET_VIDEO_ALBUMS), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiverVideos, new IntentFilter(Constants.BROADCAST_GET_VIDEOS), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Reloads only when the grid is empty, so coming back from the player keeps the list that
        // was already loaded.
        if (adapter.getItemCount() == 0) {
            onRefresh();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiverAlbums);
        unregisterReceiver(receiverVideos);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // From an album's videos, back returns to the album list by clearing album and reloading
        // it, instead of closing the screen.
        if (album != null) {
            album = null;
            onRefresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Shows the loading layout before the request, so a stale grid or empty message is hidden
        // while waiting.
        changeStateData(0);
        if (album == null) {
            setTitle(R.string.title_vk_albums_screen);
            VkVideosService.startServiceGetAlbums(this, userId, 0, COUNT);
        } else {
            setTitle(album.getTitle());
            // Requests the chosen album's first page; the title comes from the album entry that
            // was tapped.
            VkVideosService.startServiceGetVideo(this, userId, album.getAlbumId(), 0, "", 0, COUNT);
        }
    }

    /**
     * Album entries have an empty video id; a tap opens the album. A video is played (type 1) or
     * returned to the caller.
     */
    @Override
    public void clickAdapterVkVideo(VkVideo item) {
        if (item.getId().isEmpty()) {
            // Private albums are refused only when picking for likes; in play and attachment modes
            // they open normally.
            if (type == Constants.TypeSelectionVideo.SELECT_FOR_LIKE && !item.isPublic()) {
                Tools.showToast(getString(R.string.text_message_private_vk_album), true);
                return;
            }
            album = item;
            onRefresh();
        } else if (type == Constants.TypeSelectionVideo.SELECT_FOR_PLAY) {
            // Opens the player and keeps this screen, so the list is still there on return.
            PlayVideoHTMLActivity.open(this, "", item.getOwnerIdLong(), item.getIdLong(), item.getAccessKey(), item.getIsAdultContent());
        } else {
            Intent data = new Intent();
            if (type == Constants.TypeSelectionVideo.SELECT_FOR_LIKE) {
                // For likes only the owner, id, both image sources and the adult flag are copied
                // into a VideoForLikes; other types return the whole VkVideo.
                data.putExtra(Constants.EXTRA_SELECTED_VIDEO, new VideoForLikes()
                        .setOwnerId(item.getOwnerId())
                        .setId(item.getId())
                        .setThumbSrc(item.getThumbSrc())
                        .setBigSrc(item.getBigSrc())
                        .setIsAdultContent(item.getIsAdultContent()));
            } else {
                data.putExtra(Constants.EXTRA_SELECTED_VIDEO, item);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    // 0 - loading, 1 - data, otherwise - empty
    private void changeStateData(int state) {
        // Stops the spinner of the layout that is about to be replaced, otherwise it could keep
        // spinning when shown again.
        currentSwipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayoutLoading.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        swipeRefreshLayoutDate.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        swipeRefreshLayoutEmpty.setVisibility(state != 0 && state != 1 ? View.VISIBLE : View.GONE);
        // For example, state 2 hides loading and data, shows the empty layout and makes it
        // current, so its pull-to-refresh spinner is the one stopped next time.
        currentSwipeRefreshLayout = state == 0 ? swipeRefreshLayoutLoading : state == 1 ? swipeRefreshLayoutDate : swipeRefreshLayoutEmpty;
    }

    private void showItems(Intent intent, String extraName, boolean isAlbums) {
        // A late answer for the other list (albums vs videos) is dropped.
        if (isAlbums != (album == null)) {
            return;
        }
        List<VkVideo> items = intent.getParcelableArrayListExtra(extraName);
        // Any result code other than 1, a missing list or an empty list all clear the grid and
        // show the empty layout.
        if (intent.getIntExtra("EXTRA_RESULT_CODE", 0) != 1 || items == null || items.isEmpty()) {
            adapter.addAllViewModelsList(new ArrayList<>(), true);
            adapter.notifyDataSetChanged();
            changeStateData(2);
            return;
        }
        List<VkVideoItemViewModel> viewModels = new ArrayList<>();
        for (VkVideo item : items) {
            // Videos of an adult group come blurred unless adult content is allowed.
            viewModels.add(new VkVideoItemViewModel(isAdultContent ? item.setIsAdultContent(true) : item));
        }
        adapter.addAllViewModelsList(viewModels, true);
        adapter.notifyDataSetChanged();
        changeStateData(1);
    }

    /**
     * Handles BROADCAST_GET_VIDEO_ALBUMS answers, reading the albums array extra.
     */
    private BroadcastReceiver receiverAlbums = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showItems(intent, "EXTRA_RESULT_ARRAY_ALBUMS", true);
        }
    };

    /**
     * Handles BROADCAST_GET_VIDEOS answers, reading the videos array extra; both receivers share
     * showItems, which drops the answer that does not match the current level.
     */
    private BroadcastReceiver receiverVideos = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showItems(intent, "EXTRA_RESULT_ARRAY_VIDEOS", false);
        }
    };
}
