/*
 * Shows the photos of one album in a three-column grid and lets the user pick a photo, open it
 * full screen, or edit or delete the album. Photos are loaded 200 at a time through
 * GetPhotosService. Results come back as broadcasts, handled by receiverPhotos and
 * receiverDeleteAlbum while the screen is started. The scroll listener, loadMore and
 * receiverPhotos share isLoading and isLastPage so that only one page request runs at a time and
 * loading stops at the album size. Three SwipeRefreshLayouts stand for the loading, data and empty
 * states, and changeStateData switches which one is visible and current.
 */
package code.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.activity.settings.FAQQuestionsActivity;
import code.adapter.AdapterVkPhotos;
import code.fragment.dialog.AgreeDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.Album;
import code.model.FAQSectionItem;
import code.model.PhotoForLikes;
import code.model.PhotoScreenParams;
import code.service.vk.GetPhotosService;
import code.utils.Analytics;
import code.utils.ConverterModel;
import code.utils.Preferences;
import code.utils.Tools;
import code.view.model.VkPhotoItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the pull-to-refresh listener for all three layouts and as the adapter's photo click
 * listener.
 */
public class VkPhotosActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterVkPhotos.AdapterVkPhotoClickListener {
    public static final String TAG = "VkPhotosActivity";

    private static final int LAYOUT = R.layout.activity_vk_photos;
    private static final String EXTRA_VK_ALBUM = "EXTRA_VK_ALBUM";
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.swipe_refresh_layout_date_vk_photos)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_vk_photos)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_vk_photos)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    @BindView(R.id.rv_vk_photos)
    protected RecyclerView recyclerView;
    // ********************************** Attributes ************************************************
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    private Album album;
    // ********************************** RecycleView ***********************************************
    private LoadingDialogFragment loadingDialogFragment;
    private StaggeredGridLayoutManager layoutManager;
    private AdapterVkPhotos adapterVkPhotos;
    /**
     * Replaced in getBundle by the intent extra, and read both by the adapter and by
     * clickAdapterVkPhoto to choose between returning a photo and opening it full screen.
     */
    private int typeSelectionPhoto = 1;
    /**
     * True from loadMore until receiverPhotos runs, so scrolling cannot start a second request for
     * the same page.
     */
    private boolean isLoading = false;
    /**
     * Set by receiverPhotos once the adapter holds at least album.getSize() items; after that the
     * scroll listener stops paging.
     */
    private boolean isLastPage = false;
    // ********************************** OnScrollListener ******************************************************
    private RecyclerView.OnScrollListener recyclerViewScroll = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!isLoading && !isLastPage) {
                int visibleItemCount = layoutManager.getItemCount();
                // The layout manager returns one last-visible position per span, and only the
                // first span's value is used here.
                int firstVisibleItemPosition = layoutManager.findLastVisibleItemPositions(null)[0];

                // Pages when the position is within two screens of the end. For example, with 200
                // items, 12 children attached and position 180, 180 + 24 = 204 >= 200, so the next
                // page loads; a -1 position (nothing laid out) is skipped.
                if ((firstVisibleItemPosition + layoutManager.getChildCount() * 2) >= visibleItemCount && firstVisibleItemPosition >= 0) {

                    // Paging only starts once a full 200-item page is loaded, because a smaller
                    // first result means no further pages were requested.
                    if (visibleItemCount >= 200) {
                        // The current item count is the next offset; for example, after one full
                        // page, the next request asks from offset 200.
                        loadMore(adapterVkPhotos.getItemCount());
                    }
                }
            }

        }
    };
    // ********************************** Broadcasts ************************************************
    private BroadcastReceiver receiverPhotos = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverPhotos");

            // Cleared before the extras are checked, so an empty or missing result does not block
            // later page loads.
            isLoading = false;
            // Получение Bundle параметров
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Offset 0 marks the first page, from onStart or a pull-to-refresh.
                int offset = bundle.getInt("EXTRA_OFFSET", 0);
                ArrayList<PhotoForLikes> photoArrayList = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_PHOTOS");
                if (photoArrayList.size() > 0) {
                    List<VkPhotoItemViewModel> vkPhotoItemViewModels = new ArrayList<>();
                    for (PhotoForLikes photo : photoArrayList) {
                        // Each photo takes the album's adult-content flag, which the service
                        // result does not set here.
                        photo.setIsAdultContent(album.getIsAdultContent());
                        vkPhotoItemViewModels.add(new VkPhotoItemViewModel(photo));
                    }

                    currentSwipeRefreshLayout.setRefreshing(false);
                    // The flag is true only for the first page, which is when the adapter was just
                    // cleared by loadMore.
                    adapterVkPhotos.addAllViewModels(vkPhotoItemViewModels, offset == 0);
                    adapterVkPhotos.notifyItemChanged(offset == 0 ? 0 : adapterVkPhotos.getItemCount() - 1);
                    // For example, an album of size 450 gets pages of 200, 200 and 50; after the
                    // third, 450 >= 450 and paging stops.
                    isLastPage = (adapterVkPhotos.getItemCount() >= album.getSize());
                    // State 1 shows the data list. An empty first page shows the empty layout instead.
                    changeStateData(1);
                } else if (offset == 0) {
                    // An empty later page leaves the list already shown as it is; only an empty
                    // first page switches to the empty state.
                    changeStateData(2);
                }
            }
        }
    };
    private BroadcastReceiver receiverDeleteAlbum = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverDeleteAlbum");
            try {
                // The dialog is hidden first, so it closes on success, on failure and on an
                // exception alike.
                LoadingDialogFragment.hide(loadingDialogFragment);
                // Получение Bundle параметров
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    // Result code 1 is treated as success, and the screen closes with RESULT_OK
                    // for the caller. Any other code, or missing extras, shows the failure toast.
                    if (1 == resultCode) {
                        Tools.showToast(getString(R.string.message_success_delete_album), false);
                        setResultClose(RESULT_OK);
                    } else {
                        Tools.showToast(getString(R.string.message_failed_delete_album), false);
                    }
                } else {
                    Tools.showToast(getString(R.string.message_failed_delete_album), false);
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverDeleteAlbum()", e);
                Tools.showToast(getString(R.string.message_failed_delete_album), false);
            }

        }

    };

    // *********************************** Private **************************************************

    /**
     * Смена текущего состояния экрана
     *
     * @param state - текущее состояние, которое необходимо применить
     */
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");
        // Stops the spinner of the layout that was current before the switch, since the new one
        // may differ.
        currentSwipeRefreshLayout.setRefreshing(false);
        switch (state) {
            case 1:
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                break;
            case 0:
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                // The loading layout is disabled so it cannot be pulled while a first page is
                // being fetched.
                currentSwipeRefreshLayout.setEnabled(false);
                break;
            // Any state other than 0 or 1, such as the 2 sent for an empty first page, shows the
            // empty layout.
            default:
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                break;
        }
    }

    /**
     * Проверяем параметры Intent'a
     */
    private void getBundle(Bundle bundle) {
        if (bundle != null) {
            album = bundle.getParcelable(EXTRA_VK_ALBUM);
            // Bundle.getInt returns 0 when the key is absent, so the field default of 1 only holds
            // when there are no extras at all.
            typeSelectionPhoto = bundle.getInt("EXTRA_TYPE_SELECTION_PHOTO");
        } else {
            finish();
        }
    }

    /**
     * Инициализация пользовательского интерфейса
     */
    private void initUI() {
        try {
            if (toolbar != null) {
                // Title shows the album name and size, for example "Trip (37)".
                toolbar.setTitle(album.getName() + " (" + Integer.toString(album.getSize()) + ")");
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! initUI()", e);
        }

        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);
        // Starts as the loading layout so changeStateData and receiverPhotos always have a layout
        // to stop refreshing.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        recyclerView.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // The adapter starts empty and is filled only through addAllViewModels in receiverPhotos.
        adapterVkPhotos = new AdapterVkPhotos<>(this, album.isPublic(), new ArrayList<>(), typeSelectionPhoto, this);
        adapterVkPhotos.setAdapterType(1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.swapAdapter(adapterVkPhotos, false);
        recyclerView.addOnScrollListener(recyclerViewScroll);
    }

    /**
     * Загрузка данных
     *
     * @param offset
     */
    private void loadMore(int offset) {
        Tools.logE(TAG, "loadMore(" + Integer.toString(offset) + ")");
        // A reload from offset 0 clears the old items and shows the loading state before the
        // request goes out.
        if (offset == 0) {
            ((AdapterVkPhotos) recyclerView.getAdapter()).clearListItems().notifyDataSetChanged();
            changeStateData(0);
        }
        isLoading = true;
        // Page size 200 must match the 200 threshold in the scroll listener, or paging after the
        // first page would not start.
        GetPhotosService.startServiceGetPhotos(this, album.getId(), album.getOwnerId(), offset, 200);
    }

    /**
     * Закрытие активити
     *
     * @param resultCode
     */
    private void setResultClose(int resultCode) {
        // The result reaches the activity or fragment that opened this screen through open().
        setResult(resultCode);
        finish();
    }

    /**
     * Открытие диалогового окна удаления текущего альбома
     */
    private void showDeleteAlbumDialog() {
        // Диалоговое окно удаление выбранного объекта
        AgreeDialogFragment.show(getSupportFragmentManager().beginTransaction(),
                getString(R.string.text_header_agree_delete_album_dialog),
                getString(R.string.text_change_agree_delete_album_dialog),
                () -> {
                    // The dialog is kept in a field so receiverDeleteAlbum can hide it when the
                    // delete broadcast arrives.
                    loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
                    GetPhotosService.startServiceDeleteAlbum(this, album);
                });
    }

    // ************************************ Static **************************************************

    /**
     * Открыть окно VkPhoto из Activity
     *
     * @param fromActivity          - Activity для которого открыть VkPhotosActivity
     * @param album                 - Альбом VK
     * @param typeSelectionPhotoVK
     */
    public static void open(Activity fromActivity, Album album, int typeSelectionPhotoVK) {
        Tools.log(TAG, "open()");
        // Extra keys here must match those read in getBundle; request code 0 is used for both open
        // variants.
        fromActivity.startActivityForResult(new Intent(fromActivity, VkPhotosActivity.class)
                .putExtra(EXTRA_VK_ALBUM, album)
                        .putExtra("EXTRA_TYPE_SELECTION_PHOTO", typeSelectionPhotoVK),
                0);
    }

    /**
     * Открыть окно VkPhoto из Fragment
     *  @param fromFragment     - Fragment для которого открыть VkPhotosActivity
     * @param album            - Альбом VK
     * @param typeSelectionPhoto
     */
    public static void open(Fragment fromFragment, Album album, int typeSelectionPhoto) {
        Tools.log(TAG, "open()");
        fromFragment.startActivityForResult(new Intent(fromFragment.getContext(), VkPhotosActivity.class)
                .putExtra(EXTRA_VK_ALBUM, album)
                        .putExtra("EXTRA_TYPE_SELECTION_PHOTO", typeSelectionPhoto),
                0);
    }

    /**
     * Отправка данных аналитики
     */
    private void sendAnalytics() {
        try {
            String ScreenName = Analytics.ScreenName.PHOTO_LIKES_VK_PHOTO_ALBUMS_PHOTO;
            Tools.trackEvent(
                    getApplication(), this,
                    ScreenName,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    ScreenName, -1L);
        } catch (Throwable e) {
            // Игнорируем
        }
    }

    // *********************************** Public ***************************************************

    @Override
    public void onRefresh() {
        loadMore(0);
    }
    // ************************************ Methods *************************************************

    @OnClick(R.id.toolbar)
    public void clickToolbar() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    // ******************************** Public Methods **********************************************

    @Override
    public void clickAdapterVkPhoto(PhotoForLikes photosVK, int position) {
        // Types 0 and 2 return the photo only for public albums, type 3 returns it whatever the
        // album's visibility, and any other type, including 1, opens it full screen.
        switch (typeSelectionPhoto) {
            case 0:
            case 2:
                // Если альбом доступен публично
                if (album.isPublic()) {
                    // Вернуть ссылку на изображение VK
                    setResult(RESULT_OK, new Intent().putExtra("EXTRA_SELECTED_PHOTO", photosVK));
                    finish();
                } else {
                    Tools.showToast(getString(R.string.message_error_private_album),false);
                }
                break;
            case 3:
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_SELECTED_PHOTO", photosVK));
                finish();
                break;
            default:
                // Открыть фотографию на весь экран
                PhotoActivity.open(this, new PhotoScreenParams(ConverterModel.convertAlbumToVkAlbum(album), position));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // When the child screen started with request code 27 ends with RESULT_OK, this screen
            // also closes with RESULT_OK, passing the success back up.
            case 27:
                if (resultCode == RESULT_OK) {
                    setResultClose(RESULT_OK);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Проверяем девайс на "Планшет"
        if (!getResources().getBoolean(R.bool.isTablet)) {
            // Устанавливаем ориентацию Экрана только вертикальную
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(LAYOUT);
        // Привязываем View
        ButterKnife.bind(this);
        // Проверяем параметры Intent'a
        getBundle(getIntent().getExtras());

        // Runs after getBundle because it reads album and typeSelectionPhoto.
        initUI();

        sendAnalytics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Tools.log(TAG, "onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu);
        // Загружаем меню из ресурса
        getMenuInflater().inflate(R.menu.activity_main, menu);
        menu.findItem(R.id.action_faq).setVisible(true);
        // Edit and delete are offered only when the album belongs to the current user and has a
        // positive id.
        menu.findItem(R.id.action_edit_album).setVisible(album.getOwnerId() == Preferences.getUser().getId() && album.getId() > 0);
        menu.findItem(R.id.action_delete_album).setVisible(album.getOwnerId() == Preferences.getUser().getId() && album.getId() > 0);
        // Вернуть положительное решение
        return true;
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_edit_album:
                AlbumPhotoCreateActivity.open(this, album, 1);
                return true;
            case R.id.action_delete_album:
                showDeleteAlbumDialog();
                return true;
            case R.id.action_faq:
                // Определяем выбор пользователя
                FAQQuestionsActivity.open(this, new FAQSectionItem(getResources(), 0));
                return true;
            case android.R.id.home:
                // Вернуть как будто нажата клавиша Назад
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause");
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Tools.log(TAG, "onPrepareOptionsMenu()");
        return super.onPrepareOptionsMenu(menu);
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
    protected void onStart() {
        Tools.log(TAG, "onStart");
        super.onStart();

        // Receivers are registered before loadMore so the result broadcast of the first page is
        // not missed.
        ContextCompat.registerReceiver(this, receiverPhotos, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_PHOTOS"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiverDeleteAlbum, new IntentFilter("ru.pluspages.guests.BROADCAST_DELETE_ALBUM"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Each start, including a return from another screen, reloads the album from the
        // beginning.
        loadMore(0);
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();
        // Unregistering here pairs with registering in onStart, so no broadcast reaches the screen
        // while it is stopped.
        unregisterReceiver(receiverPhotos);
        unregisterReceiver(receiverDeleteAlbum);
    }

    public FragmentTransaction getTransaction() {
        // Each call begins a new transaction, as a committed one cannot be reused.
        return getSupportFragmentManager().beginTransaction();
    }
}
