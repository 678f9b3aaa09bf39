/*
 * Plays a video inside a WebView by loading the player page address that comes back with the
 * video's metadata, and shows like, share and detail actions for it. Launch extras are read in
 * readBundle, initUI asks the presenter to load the video, and successGetVideos either calls
 * playVideo at once or waits behind an adult-content access panel. Load, HTTP and SSL errors that
 * occur before a page finishes loading send the user to an external browser with the launch URL.
 * The presenter is attached and the report receiver registered in onStart, and both are released
 * in onStop, so presenter callbacks and report results arrive only while the activity is started.
 */
package code.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import code.R;
import code.activity.base.BasePresenterActivity;
import code.di.component.PresenterComponent;
import code.fragment.dialog.SingleChoiceDialog;
import code.fragment.dialog.bottomsheet.ShareBottomSheetDialogFragment;
import code.model.parceler.entity.remoteKtx.VkReposts;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.presentation.presenter.VideoPresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.IVideoView;
import code.service.vk.VkAccountService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadVideoRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.utils.Analytics;
import code.utils.ConverterModel;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.RepeatCallback;
import code.utils.tools.Res;
import code.utils.tools.ToolsKtx;
import code.utils.tools.ToolsVk;
import code.view.VideoEnabledWebChromeClient;
import code.view.VideoEnabledWebView;
import code.view.modelview.PanelActionView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoHTMLActivity extends BasePresenterActivity implements IVideoView, ModelView.Listener {

    /**
     * Keys for the launch extras. Both open methods write them and readBundle reads them back, so
     * all three must stay in step.
     */
    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    private static final String EXTRA_OWNER_ID = "EXTRA_OWNER_ID";
    private static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    private static final String EXTRA_VIDEO_ACCESS_KEY = "EXTRA_VIDEO_ACCESS_KEY";
    private static final String EXTRA_VIDEO_IS_ADULT_CONTENT = "EXTRA_VIDEO_IS_ADULT_CONTENT";
    public static final String TAG = "PlayVideoHTMLActivity";
    private static final int LAYOUT = R.layout.activity_play_video_html;
  
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.panel_action)
    protected PanelActionView panelActionView;
    @BindView(R.id.rl_request_adult_access)
    protected RelativeLayout rlRequestAdultAccess;
    @BindView(R.id.nonVideoLayout)
    protected View nonVideoLayout;
    @BindView(R.id.videoLayout)
    protected ViewGroup videoLayout;
    @BindView(R.id.webView)
    protected VideoEnabledWebView webView;
    @BindView(R.id.btn_pause)
    protected AppCompatImageButton btnPause;

    /**
     * Created in initUI and used only to post and cancel hideBarsRunnable.
     */
    private Handler handler;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * Set by successGetVideos and null until that load succeeds. copyObjectLink, updateItem and
     * the browser and complain menu actions check it before use.
     */
    private VkVideo video;

    /**
     * These defaults match readBundle's fallbacks. initUI treats an ownerId or videoId of -1 as
     * missing and closes the screen.
     */
    private String url = "";
    private long ownerId = -1;
    private long videoId = -1;
    private String accessKey = "";
    private boolean isAdultContent = false;
    /**
     * Stays null until setPlaying first runs. The system UI listener shows the pause button only
     * once this is non-null.
     */
    Boolean isPlaying = null;
    /**
     * True from the moment playVideo starts a load until the next onPageFinished. The WebView
     * error callbacks open the browser fallback only while it is true.
     */
    private Boolean isCanBeError = false;

    /**
     * The touch listener posts this with a delay and removes it on each new touch, so the bars
     * hide again 3000 ms after the last tap that found system UI flags set.
     */
    private Runnable hideBarsRunnable = () -> Tools.hideBars(getWindow().getDecorView());

    /**
     * Injected through inject(), attached in onStart and detached in onStop. It receives every
     * load, like and photo-report request from this screen.
     */
    VideoPresenter presenter;

    private void addLike(LikeObjectRequest likeObjectRequest) {
        presenter.addLikeContent(likeObjectRequest);
    }

    /**
     * Builds the public link from the video's prefixed full id and copies it to the clipboard with
     * a quoted confirmation message. It does nothing before the video has loaded.
     */
    private void copyObjectLink() {
        if (video != null) {
            String link = "https://vk.com/" + video.getFullIdWithPref();
            Tools.copyPaste(
                    this,
                    link,
                    "\""+ link + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    private void deleteLike(LikeObjectRequest likeObjectRequest) {
        presenter.deleteLikeContent(likeObjectRequest);
    }

    private void loadVideo(LoadVideoRequest loadVideoRequest) {
        presenter.loadVideo(loadVideoRequest);
    }

    /**
     * Logs only when a throwable is given, then shows the generic playback error and closes. The
     * catch also calls finish, so the screen closes even if the string lookup or the toast throws.
     */
    private void onError(String from, Throwable throwable) {
        try {
            if (throwable != null) {
                Tools.logCrash(TAG, "ERROR!!! " + from + "(" + url + ")", throwable);
            }
            Tools.showToast(getString(R.string.error_play_video), false);
            finish();
        } catch (Throwable ignore) {
            finish();
        }
    }

    /**
     * Opens the url field from the launch extras, not the player address passed to playVideo, in
     * whichever app handles ACTION_VIEW, then closes this screen. If starting that activity
     * throws, onError closes the screen with an error toast instead.
     */
    private void onErrorTryLoadInBrowser(String from) {
        Tools.log(TAG, "onErrorTryLoadInBrowser(" + from + ")");
        try {
            // Используем внешний браузер
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            finish();
        } catch (Throwable th) {
            onError(from, th);
        }
    }

    /**
     * Starts this screen for a result with request code 24 and packs the five extras that
     * readBundle expects.
     */
    public static void open(Activity activity, String url, long ownerId, long videoId, String accessKey, boolean isAdultContent) {
        Tools.log(TAG, "open() isAdultContent: " + isAdultContent);
        activity.startActivityForResult(
                new Intent(activity, PlayVideoHTMLActivity.class)
                        .putExtra(EXTRA_VIDEO_URL, url)
                        .putExtra(EXTRA_OWNER_ID, ownerId)
                        .putExtra(EXTRA_VIDEO_ID, videoId)
                        .putExtra(EXTRA_VIDEO_ACCESS_KEY, accessKey)
                        .putExtra(EXTRA_VIDEO_IS_ADULT_CONTENT, isAdultContent)
                , 24
        );
    }

    /**
     * Works like the Activity variant but starts from the fragment. It silently does nothing when
     * the fragment is null or has no context.
     */
    public static void open(Fragment fragment, String url, long ownerId, long videoId, String accessKey, boolean isAdultContent) {
        Tools.log(TAG, "open() isAdultContent: " + isAdultContent);
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivityForResult(
                    new Intent(fragment.getContext(), PlayVideoHTMLActivity.class)
                            .putExtra(EXTRA_VIDEO_URL, url)
                            .putExtra(EXTRA_OWNER_ID, ownerId)
                            .putExtra(EXTRA_VIDEO_ID, videoId)
                            .putExtra(EXTRA_VIDEO_ACCESS_KEY, accessKey)
                            .putExtra(EXTRA_VIDEO_IS_ADULT_CONTENT, isAdultContent)
                    , 24
            );
        }
    }

    @Override
    public void enableControls(boolean enabled, int messageResId) {
        hideKeyboard();
        invalidateOptionsMenu();
    }

    /**
     * The url parameter shadows the url field. This method loads the player address, while the
     * error fallbacks still open the launch URL.
     */
    private void playVideo(final String url) {
        try {
            Tools.logE(TAG, "video path = " + url);

            // Only addresses with the expected embedded-player prefix load in-app. Anything else,
            // including an empty string, goes straight to the external browser. A null url throws
            // inside the try and reaches the same fallback through the catch.
            if (url.equals("") || !url.startsWith("https://vk.com/video_ext.php")) {
                onErrorTryLoadInBrowser("playVideo");
                return;
            }

            // Arms the error callbacks of InsideWebViewClient for this load.
            isCanBeError = true;

            // Inflated without a parent. The chrome client receives it as the view shown while
            // video is loading.
            @SuppressLint("InflateParams")
            final View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

            // The chrome client switches between nonVideoLayout and videoLayout for fullscreen
            // video. Overriding onProgressChanged with an empty body ignores page progress.
            webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                }
            };

            // Entering fullscreen hides the status bar, keeps the screen on and dims system UI.
            // Leaving clears exactly those two window flags and restores visible system UI.
            webChromeClient.setOnToggledFullscreen(fullscreen -> {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

            });
            // Both clients are set before loadUrl so the very first load already reports
            // fullscreen changes and errors to them.
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(new InsideWebViewClient());
            webView.loadUrl(url);
        } catch (Throwable th) {
            onErrorTryLoadInBrowser("playVideo()");
        }
    }

    private void reportPhoto(VkReportRequest vkReportRequest) {
        presenter.reportPhoto(vkReportRequest);
    }

    /**
     * Video reports go through the account service rather than the presenter. Their outcome comes
     * back as a broadcast that receiverReportVideo handles.
     */
    private void reportVideo(VkReportRequest vkReportRequest) {
        VkAccountService.startServiceReport(this, vkReportRequest);
    }

    /**
     * Opens the share sheet for the old-model video. When the sheet hands back a video the user
     * has not liked, a like is sent carrying the returned repost count and reposted flag (true
     * becomes 1), so updateItem can copy them into the displayed video.
     */
    private void repost(code.model.VkVideo video) {
        ShareBottomSheetDialogFragment.show(getTransaction(), video, true, object -> {
            if (object == null) return;
            if (object instanceof code.model.VkVideo) {
                code.model.VkVideo resultVideo = (code.model.VkVideo) object;
                if (!resultVideo.getUserLikes()) {
                    addLike(
                            new LikeObjectRequest()
                                    .setItemType("video")
                                    .setOwnerId(resultVideo.getOwnerIdLong())
                                    .setItemId(resultVideo.getIdLong())
                                    .setAccessKey(resultVideo.getAccessKey())
                                    .setReposts(new VkReposts()
                                            .setCount(resultVideo.getCountReposts())
                                            .setUserReposted(resultVideo.getUserReposted() ? 1 : 0))
                    );
                }
            }
        });
    }

    /**
     * Drives the first video element of the loaded page through a javascript: URL. Pausing also
     * hides the pause button; playing leaves its visibility to the system UI listener.
     */
    private void setPlaying(final boolean play) {
        isPlaying = play;
        if (play) {
            String script = "javascript:(function() { " +
                    "document.getElementsByTagName('video')[0].play(); " +
                    "})()";
            webView.loadUrl(script);
        } else {
            String script = "javascript:(function() { " +
                    "document.getElementsByTagName('video')[0].pause(); " +
                    "})()";
            webView.loadUrl(script);
            btnPause.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a long snackbar whose Retry action runs the given callback. Every error path uses it
     * to repeat its failed request unchanged.
     */
    private void showError(String error, RepeatCallback callback) {
        Tools.log(TAG, "showError(" + error + ")");
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, v -> callback.repeat())
                .show();
    }

    /**
     * Applies a like or unlike result only when the request matches the shown video's id and the
     * video has likes data. The liked flag is flipped rather than read from the request, canLike
     * is inverted (true becomes 0, false becomes 1), and the count comes from the request. For
     * example, a request with countLikes 11 on a liked video leaves a count of 11 and liked set to
     * false.
     */
    private void updateItem(LikeObjectRequest likeObjectRequest) {
        if (video != null && likeObjectRequest.getItemId() == video.getId() && video.getLikes() != null) {
            video.getLikes()
                    .setCount(likeObjectRequest.getCountLikes())
                    .setUserLikes(!video.getLikes().isUserLikes())
                    .setCanLike(video.getLikes().canLike() ? 0 : 1);
            // Repost data is copied only when the request carries it, as the likes sent from
            // repost() do.
            if (likeObjectRequest.getReposts() != null) {
                video.getReposts()
                        .setCount(likeObjectRequest.getReposts().getCount())
                        .setUserReposted(likeObjectRequest.getReposts().isUserReposted() ? 1 : 0);
            }
            updateUI(video);
        }
    }

    /**
     * Skips the update until the action bar is set up and the title view is bound. Selecting the
     * view lets a marquee-ellipsized title scroll.
     */
    private void updateTitle(String title) {
        if (getSupportActionBar() != null && tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setSelected(true);
        }
    }

    /**
     * Only pauses. setPlaying(true) is called solely from onPageFinished, so this screen has no
     * tap-to-resume path.
     */
    @OnClick(R.id.btn_pause)
    public void clickPause() {
        setPlaying(false);
    }

    // --------------------------------
    // Error
    // --------------------------------

    @Override
    public void errorAddLike(int errorCode, LikeObjectRequest likeObjectRequest) {
        // Retry resends the same like request.
        showError(getString(errorCode), () -> addLike(likeObjectRequest));
    }

    @Override
    public void errorDeleteLike(int errorCode, LikeObjectRequest likeObjectRequest) {
        // Retry resends the same unlike request.
        showError(getString(errorCode), () -> deleteLike(likeObjectRequest));
    }

    @Override
    public void errorGetVideos(LoadVideoRequest request) {
        // Retry resends the original load request, which again ends in successGetVideos or
        // errorGetVideos.
        showError(getString(R.string.error_get_video), () -> loadVideo(request));
    }

    @Override
    public void failureReport(int errorCode, VkReportRequest vkReportRequest) {
        // Retry sends the request through the presenter's reportPhoto.
        showError(getString(errorCode), () -> reportPhoto(vkReportRequest));
    }

    // --------------------------------
    // base
    // --------------------------------

    @Override
    protected int getLayout() {
        return LAYOUT;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The handler must exist before the touch listener below can post hideBarsRunnable.
        handler = new Handler();
        // Both ids come from readBundle. If either still holds its -1 default, the screen reports
        // an error and closes without loading. The request passes the video id, owner id and
        // access key, and the presenter answers through successGetVideos or errorGetVideos.
        if (ownerId != -1 && videoId != -1) {
            loadVideo(
                    new LoadVideoRequest(
                            videoId,
                            0L,
                            ownerId,
                            accessKey,
                            0,
                            1
                    )
            );
        } else {
            onError("initUI", new Throwable("Custom error: initUI()"));
        }
        // Makes the WebView fully transparent so the layout behind it shows until the player
        // draws.
        webView.setBackgroundColor(0x00000000);
        panelActionView.setActionListener(this);
        // The visibility flags are passed straight to setVisibility, where 0 equals View.VISIBLE.
        // The toolbar and action panel therefore show only when no system UI flags are set. The
        // pause button also needs setPlaying to have run at least once.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            toolbar.setVisibility(visibility);
            panelActionView.setVisibility(visibility);
            btnPause.setVisibility(isPlaying != null && visibility == 0 ? View.VISIBLE : View.GONE);
        });
        // On ACTION_DOWN the bars are hidden and any pending re-hide is cancelled. If system UI
        // flags were set before the tap, a re-hide is scheduled 3000 ms later and false is
        // returned. If no flags were set, the touch is consumed. Every other action returns true.
        videoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    boolean isVisibleBars = getWindow().getDecorView().getSystemUiVisibility() != 0;
                    Tools.hideBars(getWindow().getDecorView());
                    handler.removeCallbacks(hideBarsRunnable);
                    if (isVisibleBars) {
                        handler.postDelayed(hideBarsRunnable, 3000);
                    }
                    handled = !isVisibleBars;
                }
                return handled;
            }
        });
    }

    @Override
    protected void inject(PresenterComponent presenterComponent) {
        presenterComponent.inject(this);
    }

    /**
     * Back first goes to the chrome client so it can leave fullscreen video. The activity closes
     * only when that client exists and did not consume back, or when the adult-access panel is
     * showing. Before playVideo has created the client, and with the panel hidden, back does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if ((webChromeClient != null && !webChromeClient.onBackPressed()) || rlRequestAdultAccess.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }

    /**
     * Recomputes the toolbar height from the theme's actionBarSize after a configuration change
     * such as rotation. The cast assumes the toolbar's parent is a RelativeLayout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (toolbar != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                layoutParams.height = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
            }
            toolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * The shared menu resource is reused with only the complain item forced visible.
     * action_download is shown and then hidden again, so the later call decides. Items not touched
     * here keep the visibility the resource gives them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.friend_profile, menu);
        menu.findItem(R.id.action_guests).setVisible(false);
        menu.findItem(R.id.action_ban_guest).setVisible(false);
        menu.findItem(R.id.action_download).setVisible(true);
        menu.findItem(R.id.action_save_to_album).setVisible(false);
        menu.findItem(R.id.action_use_as).setVisible(false);
        menu.findItem(R.id.action_go_to_album).setVisible(false);
        menu.findItem(R.id.action_complain).setVisible(true);
        menu.findItem(R.id.action_download).setVisible(false);
        return true;
    }

    /**
     * Action codes come from PanelActionView. Case 5 toggles the like based on the current liked
     * flag, case 4 shares, and case 6 opens the detail screen. Any exception, such as an item that
     * is not a VkVideo, is logged and swallowed.
     */
    @Override
    public void onModelAction(int actionType, Object item) {
        try {
            switch (actionType) {
                case 5:
                    VkVideo video = (VkVideo) item;
                    LikeObjectRequest likeObjectRequest = new LikeObjectRequest()
                            .setItemType("video")
                            .setOwnerId(video.getOwnerId())
                            .setItemId(video.getId())
                            .setAccessKey(video.getAccessKey());
                    if (video.getLikes().isUserLikes()) {
                        deleteLike(likeObjectRequest);
                    } else {
                        addLike(likeObjectRequest);
                    }
                    break;
                case 4:
                    // With invisibility mode on, sharing happens only from the dialog's confirm
                    // callback.
                    if (Preferences.isInvisibilityOn()) {
                        Tools.showInvisibleModeOnDialog(
                                getTransaction(),
                                getTAG(),
                                getString(R.string.text_message_additional_repost_video_invisibility_mode_on_dialog),
                                () -> repost(ConverterModel.convertVideoToOld((VkVideo) item)),
                                null
                        );
                    } else {
                        repost(ConverterModel.convertVideoToOld((VkVideo) item));
                    }
                    break;
                case 6:
                    // The detail and share screens take the old model, so the item is converted
                    // first.
                    VideoDetailActivity.open(this, ConverterModel.convertVideoToOld((VkVideo) item));
                    break;
            }
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! onModelAction()", th);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Opens the public link externally; if startActivity throws, the link is copied
            // instead. Nothing happens before the video has loaded.
            case R.id.action_open_browser:
                try {
                    if (video != null) {
                        String link = "https://vk.com/" + video.getFullIdWithPref();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(intent);
                    }
                } catch (Throwable th) {
                    copyObjectLink();
                }
                return true;
            case R.id.action_copy_link:
                copyObjectLink();
                return true;
            // The report uses the ids from the launch extras, not the loaded video, plus the
            // position the user chose. Any exception while building the dialog is swallowed.
            case R.id.action_complain:
                try {
                    if (video != null) {
                        List<String> list = Res.getListStringByResIds(this, R.array.report_short);
                        SingleChoiceDialog.show(
                                getTransaction(),
                                new ArrayList<>(list),
                                5,
                                new SingleChoiceDialog.Callback() {
                                    @Override
                                    protected void selectItem(int position) {
                                        try {
                                            reportVideo(
                                                    new VkReportRequest(
                                                            "video.report",
                                                            ownerId,
                                                            videoId,
                                                            position
                                                    )
                                            );
                                        } catch (Throwable th) {
                                            Tools.logCrash(TAG, "ERROR!!! SingleChoiceDialog.show", th);
                                        }
                                    }
                                }
                        );
                    }
                } catch (Throwable ignore) {}
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Attaching here and detaching in onStop limits presenter callbacks and report broadcasts to
     * the started state.
     */
    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart");
        super.onStart();
        presenter.onAttach(this);
        Tools.registerReceiver(this, receiverReportVideo, VkLoadRequest.VK_REPORT.toString());
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();
        presenter.onDetach();
        Tools.unregisterReceiver(this, receiverReportVideo);
    }

    @Override
    protected void readBundle(@NonNull Bundle bundle) {
        // Missing extras fall back to "" and -1. initUI checks the ids for -1 before loading.
        url = bundle.getString(EXTRA_VIDEO_URL, "");
        ownerId = bundle.getLong(EXTRA_OWNER_ID, -1L);
        videoId = bundle.getLong(EXTRA_VIDEO_ID, -1L);
        accessKey = bundle.getString(EXTRA_VIDEO_ACCESS_KEY, "");
        isAdultContent = bundle.getBoolean(EXTRA_VIDEO_IS_ADULT_CONTENT, false);
    }

    @Override
    public void sendAnalytics() {
        // Tracking failures are swallowed so they cannot break opening the screen.
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.PLAY_VIDEO, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.PLAY_VIDEO, -1L);
        } catch (Throwable ignore) {
        }
    }

    // --------------------------------
    // Success
    // --------------------------------

    @Override
    public void successAddLike(LikeObjectRequest likeObjectRequest) {
        // Both the add and delete results go through updateItem, which flips the liked flag
        // whichever call succeeded.
        updateItem(likeObjectRequest);
    }

    @Override
    public void successDeleteLike(LikeObjectRequest likeObjectRequest) {
        updateItem(likeObjectRequest);
    }

    @Override
    public void successGetVideos(VkVideo video) {
        // The adult flag from the launch extras overrides the loaded one before the check below.
        // When access is denied, playback starts only after the user taps the panel and confirms
        // the access dialog, and the panel is hidden and its listener removed first. The callback
        // returns null because it must return a value.
        this.video = video;
        video.setIsAdultContent(isAdultContent);
        updateTitle(video.getTitle());
        updateUI(video);
        if (ToolsVk.isAccessDeniedToAdultContent(video.getIsAdultContent())) {
            rlRequestAdultAccess.setVisibility(View.VISIBLE);
            rlRequestAdultAccess.setOnClickListener(v -> {
                ToolsKtx.Static.showAccessAdultContentDialog(
                        this,
                        getTransaction(),
                        () -> {
                            rlRequestAdultAccess.setVisibility(View.GONE);
                            rlRequestAdultAccess.setOnClickListener(null);
                            try {
                                playVideo(video.getPlayer());
                            } catch (Throwable th) {
                                Tools.logCrash(TAG, "!!ERROR play video by url", th);
                            }
                            return null;
                        }
                );
            });
        } else {
            // Clearing the listener means an earlier gate cannot start playback a second time.
            rlRequestAdultAccess.setVisibility(View.GONE);
            rlRequestAdultAccess.setOnClickListener(null);
            playVideo(video.getPlayer());
        }
    }

    @Override
    public void successReport(VkReportRequest vkReportRequest) {
        Tools.showToast(getString(R.string.success_report), true);
    }

    // --------------------------------
    // Receiver
    // --------------------------------

    private BroadcastReceiver receiverReportVideo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverReportVideo");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // A result code of 1 shows the success toast. Any other value, including the 0
                    // returned when the key is absent, offers a retry that resends the returned
                    // request. Exceptions are logged so a malformed broadcast cannot crash the
                    // screen.
                    int resultCode = bundle.getInt("REQUEST_RESULT_CODE");
                    VkReportRequest vkReportRequest = bundle.getParcelable("REQUEST_RESULT_PAYLOAD");
                    if (resultCode == 1) {
                        Tools.showToast(getString(R.string.success_report), true);
                    } else {
                        showError(getString(R.string.error_report), () -> reportVideo(vkReportRequest));
                    }
                }
            } catch (Throwable th) {
                Tools.logCrash(TAG, "ERROR!!! receiverReportVideo()", th);
            }
        }
    };

    // --------------------------------
    // ModelView
    // --------------------------------

    public void updateUI(VkVideo object) {
        // The action panel appears only for a video with full data; null or partial data hides it.
        if (object != null && object.isFull()) {
            panelActionView.setVisibility(View.VISIBLE);
            panelActionView.setModel(object);
        } else {
            panelActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps navigation inside the WebView, runs the play script when a page finishes, and sends
     * errors to the browser fallback only while isCanBeError is set.
     */
    private class InsideWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Tools.log(TAG, "onPageFinished(url " + url + ")");
            super.onPageFinished(view, url);
            // Because isCanBeError is cleared once the page has loaded, errors from later requests
            // on the page no longer close the screen.
            setPlaying(true);
            Tools.hideBars(getWindow().getDecorView());
            isCanBeError = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView, and returning true stops the system
            // from opening it elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Each error callback still calls super after the fallback so the WebView's default
            // handling runs too.
            if (isCanBeError) {
                onErrorTryLoadInBrowser("onReceivedError");
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (isCanBeError) {
                onErrorTryLoadInBrowser("onReceivedHttpError");
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (isCanBeError) {
                onErrorTryLoadInBrowser("onReceivedSslError");
            }
            // The default WebViewClient handling cancels the request on an SSL error, so the load
            // does not continue past it.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // As soon as the page requests a resource with the HLS player prefix, the screen
            // closes. The request itself still goes on to the default handling.
            if (url.startsWith("https://vk.com/video_hls.php")) {
                finish();
            }
            return super.shouldInterceptRequest(view, url);
        }

    }
}
