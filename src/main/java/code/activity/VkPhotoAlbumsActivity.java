/*
 * Shows the user's photo albums in a grid and lets the user pick one, passing any result back to
 * whoever opened this screen. The screen is started for result through one of the static open
 * methods, which carry the selection type in the Intent extras. While the screen is started, a
 * broadcast receiver is registered and GetPhotosService is asked for the albums. The receiver
 * turns the returned albums into view models for the adapter, updates the title and the saved
 * album count, and picks which of three SwipeRefreshLayouts (loading, data, empty) is visible.
 */
package code.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.activity.settings.FAQQuestionsActivity;
import code.adapter.AdapterVkAlbums;
import code.model.Album;
import code.model.FAQSectionItem;
import code.service.vk.GetPhotosService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.view.model.VkAlbumItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements pull-to-refresh, where every layout triggers a new album request, and album taps from
 * the adapter.
 */
public class VkPhotoAlbumsActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        AdapterVkAlbums.AdapterVkAlbumClickListener {

    public static final String TAG = "VkPhotoAlbumsActivity";

    private static final int LAYOUT = R.layout.activity_vk_albums;
    private static final String EXTRA_TYPE_SELECTION_PHOTOS = "EXTRA_TYPE_SELECTION_PHOTOS";

    //block Views from Layout
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * Only one of these three layouts is visible at a time, and changeStateData switches between
     * them.
     */
    @BindView(R.id.swipe_refresh_layout_date_vk_albums)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_vk_albums)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_vk_albums)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;

    @BindView(R.id.rv_vk_albums)
    protected RecyclerView recyclerView;

    //object for the Work
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    /**
     * Created empty in initUI; its content is replaced only when the receiver gets a non-empty
     * album list.
     */
    private AdapterVkAlbums adapterVkAlbums;
    private LinearLayoutManager linearLayoutManager;

    //Data Object
    private int typeSelectionPhoto = 1;

    /**
     * Handles request code 0 from screens started here: on RESULT_OK the data is forwarded to this
     * screen's caller and this screen closes, so the choice passes back one more level. Other
     * outcomes for code 0 are ignored, and this screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // An empty Intent is used so the caller never gets null data with RESULT_OK.
                    if (data == null) data = new Intent();
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    //region Create chapter of Class

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets may rotate.
        if (!getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LAYOUT);
        // Views must be bound before initUI uses them, and getBundle must run before initUI
        // because the adapter is built with typeSelectionPhoto.
        ButterKnife.bind(this);
        getBundle(getIntent().getExtras());
        initUI();
        sendAnalytics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Tools.log(TAG, "onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.activity_main, menu);

        menu.findItem(R.id.action_faq).setVisible(true);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Tools.log(TAG, "onPrepareOptionsMenu()");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_faq:
                // Opens the FAQ screen for the section built from resources with index 3.
                FAQQuestionsActivity.open(this, new FAQSectionItem(getResources(), 3));
                return true;
            // The up arrow is enabled in initUI, and tapping it just closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart");
        super.onStart();

        //регистрируем получателя широковещательных сообщений
        ContextCompat.registerReceiver(
                this,
                receiverAlbums,
                new IntentFilter("ru.pluspages.guests.BROADCAST_GET_ALBUMS"),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );

        // The receiver is registered first so that the service's broadcast cannot arrive before
        // anyone is listening. Because this runs on every onStart, albums are fetched again each
        // time the screen returns to view.
        GetPhotosService.startServiceGetAlbums(this);
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Tools.log(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();
        //снимаем рецейвер
        unregisterReceiver(receiverAlbums);
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy");
        super.onDestroy();
    }

    //endregion

    //region Work chapter of Class

    @OnClick(R.id.toolbar)
    public void clickToolbar() {
        // Tapping the toolbar scrolls the list back to the first album.
        if (recyclerView != null)
            recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void clickAdapterVkAlbum(Album album) {
        // With selection type 0, non-public albums are refused with a toast. Every other case
        // opens the album's photos with the same selection type.
        if (typeSelectionPhoto == 0 && !album.isPublic())
            Tools.showToast(getString(R.string.text_message_private_vk_album), true);
        else
            VkPhotosActivity.open(this, album, typeSelectionPhoto);
    }

    @Override
    public void onRefresh() {
        // Only starts the request; the list is updated later when receiverAlbums gets the
        // broadcast.
        GetPhotosService.startServiceGetAlbums(VkPhotoAlbumsActivity.this);
    }

    // 0 - loading, 1 - data, otherwise - empty
    private void changeStateData(int toggle) {
        // The argument is 0 for loading and 1 for data; any other value, such as the 2 the
        // receiver sends, shows the empty layout. The spinner of the layout that was current until
        // now is stopped before the switch, so it does not keep spinning once hidden.
        Tools.log(TAG, "changeStateData("+ Integer.toString(toggle) + ")");

        //останавливаем видимый SwipeRefreshLayout
        currentSwipeRefreshLayout.setRefreshing(false);

        switch (toggle) {
            case 1:
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                break;
            case 0:
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                // The loading layout is disabled so the user cannot pull to refresh while the
                // first load is running.
                currentSwipeRefreshLayout.setEnabled(false);
                break;
            default:
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                break;
        }
    }

    private void changeTitleActionBar(int countPhotos) {

        String title = getString(R.string.title_vk_albums_screen);
        // A count of 5 gives the title followed by " (5)", while 0 or less adds nothing.
        title += countPhotos > 0 ? " (" + Integer.toString(countPhotos) + ")" : "";

        toolbar.setTitle(title);
    }

    private void getBundle(Bundle bundle) {
        if (bundle != null) {
            // The key matches the one the open methods write. If the key is missing, getInt
            // returns 0, which replaces the default of 1.
            typeSelectionPhoto = bundle.getInt("EXTRA_TYPE_SELECTION_PHOTO");
        } else {
            // With no extras the screen finishes, but onCreate still goes on to initUI.
            finish();
        }
    }

    private void initUI() {
        changeTitleActionBar(0);

        //подключаем панель AppBar как action bar
        setSupportActionBar(toolbar);
        // включаем кнопку возврата на предыдущий экран
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);

        // Starts as the loading layout, so the first changeStateData(0) has a spinner to stop.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        currentSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        recyclerView.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapterVkAlbums = new AdapterVkAlbums(this, new ArrayList<VkAlbumItemViewModel>(), typeSelectionPhoto, this);
        // Both orientations use the same two-column vertical staggered grid and differ only in the
        // adapter type, 1 for portrait and 2 for landscape.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapterVkAlbums.setAdapterType(1);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            adapterVkAlbums.setAdapterType(2);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
        recyclerView.swapAdapter(adapterVkAlbums, false);

        // The loading layout stays visible until the receiver reports data or an empty result.
        changeStateData(0);
    }

    private void sendAnalytics() {
        // Any failure in analytics is swallowed, so the screen opens regardless.
        try {
            Tools.trackEvent(
                    getApplication(),
                    this,
                    Analytics.ScreenName.PHOTO_LIKES_VK_PHOTO_ALBUMS,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.PHOTO_LIKES_VK_PHOTO_ALBUMS,
                    -1L);
        } catch (Throwable t) {}
    }

    //endregion

    //region Receiver Get Albums

    private BroadcastReceiver receiverAlbums = new BroadcastReceiver() {

        // метод вызывается при обнаружении Intent c BROADCAST_GET_ALBUMS
        // получает ArrayList<Album> - МАССИВ альбомов ВК
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverAlbums");

            // Without extras the broadcast is ignored, and the current layout stays as it is.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                List<Album> albums = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_ALBUMS");

                if (albums.size() > 0) {

                    // The number of albums is saved in the stored user before the screen is
                    // updated.
                    Preferences.saveUser(
                            Preferences.getUser().setCountAlbums(albums.size())
                    );

                    changeTitleActionBar(albums.size());

                    List<VkAlbumItemViewModel> viewModels = new ArrayList<>();

                    for (Album album : albums)
                        viewModels.add(new VkAlbumItemViewModel(album));

                    currentSwipeRefreshLayout.setRefreshing(false);
                    // All view models are replaced at once, then the whole list is redrawn before
                    // switching to the data layout.
                    adapterVkAlbums.changeAllViewModels(viewModels);
                    adapterVkAlbums.notifyDataSetChanged();

                    changeStateData(1);

                } else
                    changeStateData(2);
            }
        }
    };

    //endregion

    //region Static chapter of Class

    public static void open(Fragment fromFragment, int typeSelection) {
        // Request code 0 makes the result come back to the fragment's own onActivityResult.
        Tools.log(TAG, "open()");

        Intent intent = new Intent(fromFragment.getContext(), VkPhotoAlbumsActivity.class);
        intent.putExtra("EXTRA_TYPE_SELECTION_PHOTO", typeSelection);
        fromFragment.startActivityForResult(intent, 0);
    }

    /**
     * Same as the fragment version, but the result goes to the calling activity.
     */
    public static void open(Activity fromActivity, int typeSelection) {
        Tools.log(TAG, "open()");

        Intent intent = new Intent(fromActivity, VkPhotoAlbumsActivity.class);
        intent.putExtra("EXTRA_TYPE_SELECTION_PHOTO", typeSelection);
        fromActivity.startActivityForResult(intent, 0);
    }

    //endregion

}
