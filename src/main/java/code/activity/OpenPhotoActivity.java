/*
 * Shows one photo from a URL full screen in a zoomable PhotoView, with a spinner while it loads
 * and a tappable error text if it fails. The static open methods start it for result with request
 * code 25, passing the URL and an adult-content flag as extras. onCreate binds the views, reads
 * those extras, runs initUI and sends a screen-open analytics event. initUI switches to the
 * loading state and calls showContent, which builds the Glide request. When
 * ToolsVk.isAccessDeniedToAdultContent reports the flag as restricted, the image is blurred and a
 * settings button is shown; that button's dialog callback reloads the photo.
 */
package code.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsKtx;
import code.utils.tools.ToolsVk;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.github.chrisbanes.photoview.PhotoView;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Открыть фотку
 * <p>
 * Макет: {@code layout/activity_open_photo.xml}
 */
public class OpenPhotoActivity extends AppCompatActivity {

    /**
     * Имя класса
     */
    public static final String TAG = "OpenPhotoActivity";

    /**
     * Первый экран для инициалиализации
     */
    private static final int LAYOUT = R.layout.activity_open_photo;
    /**
     * UI попытки загрузить фотку
     */
    @BindView(R.id.tv_photo_error)
    protected TextView error;
    /**
     * UI крутилка загрузки фотки
     */
    @BindView(R.id.photo_progress)
    protected ProgressBar progressBar;
    /**
     * Просмотр фотки
     */
    @BindView(R.id.photo_image)
    protected PhotoView photoView;

    @BindView(R.id.btn_adult_content_settings)
    protected AppCompatTextView btnAdultContentSettings;

    /**
     * Данные: ссылка
     */
    private String url = "";
    /**
     * Read once in getBundle and checked again on every showContent call, so a reload after the
     * access dialog can drop the blur without reading this flag again.
     */
    private boolean isAdultContent = false;

    /**
     * Данные: ключ со ссылкой для передачи аргумента
     */
    private static String EXTRA_BUNDLE_PHOTO_URL = "EXTRA_BUNDLE_PHOTO_URL";

    /**
     * Данные: ключ контент 18+
     */
    private static String EXTRA_BUNDLE_IS_ADULT_CONTENT = "EXTRA_BUNDLE_IS_ADULT_CONTENT";

    /**
     * Получить настройки из бандла
     *
     * @param savedInstanceState настройки
     */
    private void getBundle(@Nullable Bundle savedInstanceState) {
        // The argument is the intent extras passed from onCreate. Missing keys fall back to an
        // empty URL and false, so a caller that omits the flag gets the unblurred path.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(EXTRA_BUNDLE_PHOTO_URL, "");
            isAdultContent = savedInstanceState.getBoolean(EXTRA_BUNDLE_IS_ADULT_CONTENT, false);
        } else {
            Tools.logE(TAG, "bundle == null");
            // finish() does not end onCreate, so initUI and sendAnalytics still run afterwards
            // with the empty URL.
            finish();
        }
    }

    /**
     * Each call first resets the views to the loading state. A retry after an error therefore
     * hides the error text and the photo before the new request starts. Each call also sets a new
     * listener on the settings button, replacing the old one.
     */
    private void initUI() {
        onLoadStart();

        /*
         * Настраиваем вью
         */
        btnAdultContentSettings.setOnClickListener(v ->
                ToolsKtx.Static.showAccessAdultContentDialog(this,
                        getSupportFragmentManager().beginTransaction(),
                        () -> {
                            // The reload skips onLoadStart, so the current image stays visible
                            // until Glide delivers the new one. isAdultContent is checked again,
                            // so if access has changed, the button is hidden and the blur is not
                            // applied.
                            showContent(url);
                            // The callback type expects a return value, and null serves as its
                            // empty result.
                            return null;
                        })
        );

        // Uses the url field set by getBundle, so getBundle must run before this method.
        showContent(url);
    }

    /**
     * Открыть фотку
     *
     * @param fragment       родитель
     * @param isAdultContent это контент 18+?
     */
    public static void open(Fragment fragment, String url, boolean isAdultContent) {
        Tools.log(TAG, "open() isAdultContent: " + isAdultContent);
        // An unattached fragment has no context to build the Intent with, so the call does nothing
        // instead of throwing.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        // Both open overloads use request code 25, so the result is delivered to the caller's
        // onActivityResult under that code.
        fragment.startActivityForResult(
                new Intent(fragment.getContext(), OpenPhotoActivity.class)
                        .putExtra(EXTRA_BUNDLE_PHOTO_URL, url)
                        .putExtra(EXTRA_BUNDLE_IS_ADULT_CONTENT, isAdultContent),
                25);
    }

    /**
     * Открыть фотку
     *
     * @param activity       родитель
     * @param isAdultContent это контент 18+?
     */
    public static void open(Activity activity, String url, boolean isAdultContent) {
        Tools.log(TAG, "open() isAdultContent: " + isAdultContent);
        // Unlike the fragment overload, this one does not check for null, so a null activity
        // throws here.
        activity.startActivityForResult(
                new Intent(activity, OpenPhotoActivity.class)
                        .putExtra(EXTRA_BUNDLE_PHOTO_URL, url)
                        .putExtra(EXTRA_BUNDLE_IS_ADULT_CONTENT, isAdultContent),
                25);
    }

    /**
     * Отправить данные во внешнюю среду
     */
    private void sendAnalytics() {
        // Any Throwable from tracking is swallowed, so analytics cannot stop the screen from
        // opening.
        try {
            Tools.trackEvent(
                    getApplication(),
                    this,
                    Analytics.ScreenName.OPEN_PHOTO_PREVIEW,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.OPEN_PHOTO_PREVIEW,
                    -1L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds the request in four parts: a cross-fade transition, a target wrapping photoView, the
     * options and a listener. All four are handed to ToolsImage.loadImage. The parameter shadows
     * the url field, but every caller passes the field anyway.
     */
    private void showContent(String url) {
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
        DrawableImageViewTarget simpleTarget = new DrawableImageViewTarget(photoView);

        // skipMemoryCache(true) means a retry or reload does not reuse the in-memory copy from the
        // last request.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .priority(Priority.HIGH);

        // Both callbacks return false, so Glide still handles the result itself: it sets the
        // drawable on the target on success, or applies its error handling on failure.
        RequestListener listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Hides the spinner and shows the message. The photo stays INVISIBLE, and tapping
                // the message retries through clickRetryPhoto.
                OpenPhotoActivity.this.onLoadError(R.string.photo_error_download);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                OpenPhotoActivity.this.onLoadFinish();
                // Enables zoom and pan on the image that has just loaded. Every successful load,
                // including reloads, creates a new attacher.
                new PhotoViewAttacher(photoView);
                return false;
            }
        };

        // Example: flag true and access denied gives a visible button and a blur added to the same
        // requestOptions; otherwise the button is GONE and only the crop, cache and priority
        // settings apply.
        if (ToolsVk.isAccessDeniedToAdultContent(isAdultContent)) {
            btnAdultContentSettings.setVisibility(View.VISIBLE);
            requestOptions.transform(ToolsImage.getBlurTransformation(this));
        } else {
            btnAdultContentSettings.setVisibility(View.GONE);
        }

        // The options must be complete before this call, which is why the blur is added above and
        // not afterwards.
        ToolsImage.loadImage(
                this,
                url,
                simpleTarget,
                listener,
                transitionOptions,
                requestOptions
        );
    }

    /**
     * Нажатие закрыть фотку
     */
    @OnClick(R.id.ib_photo_close)
    public void clickClosePhoto() {
        // Only finishes the activity; no result is set here.
        finish();
    }

    /**
     * Нажатие ещё раз попытаться загрузить фотку
     */
    @OnClick(R.id.tv_photo_error)
    public void clickRetryPhoto() {
        // Restarts the whole flow through initUI: the loading state, the button listener and a new
        // request.
        initUI();
    }

    // Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // by id and throws if one is missing.
        setContentView(LAYOUT);
        ButterKnife.bind(this);
        // Must come before initUI so that url and isAdultContent are set when the first request is
        // built.
        getBundle(getIntent().getExtras());
        initUI();

        sendAnalytics();
    }

    /**
     * The lifecycle overrides only log the event name and then delegate to the superclass.
     */
    @Override
    protected void onStart() {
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
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy");
        super.onDestroy();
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

    // Utilities

    /**
     * Фотка загружена с ошибкой
     *
     * @param error ошибка
     */
    @SuppressWarnings("SameParameterValue")
    protected void onLoadError(@StringRes int error) {
        // photoView is not touched, so it keeps the INVISIBLE state set by onLoadStart.
        progressBar.setVisibility(View.GONE);
        this.error.setText(error);
        this.error.setVisibility(View.VISIBLE);
    }

    /**
     * Фотка начала загружаться
     */
    protected void onLoadStart() {
        // INVISIBLE keeps photoView's layout space while it is hidden, unlike GONE.
        progressBar.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.INVISIBLE);
        this.error.setVisibility(View.GONE);
    }

    /**
     * Фотка загрузиись
     */
    protected void onLoadFinish() {
        // The error text is left GONE, as onLoadStart set it.
        progressBar.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
    }
}
