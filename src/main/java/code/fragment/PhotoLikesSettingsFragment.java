/*
 * Implements a screen where the user picks one of their own photos, videos or posts, sets a like
 * limit for it, starts "shows" of it through the remote API, and then manages the resulting items.
 * onStart calls loadData, which refreshes the bonus button and calls loadStatistics. The
 * statistics response fills currentListStatistics and countLikes, and changeUiStatistics then maps
 * the first five entries onto five fixed row groups. A picked item comes back through
 * onActivityResult into currentContent and is drawn by showCurrentSelectedObj; the start button
 * asks for a limit and runShows posts it. Each request is recorded in requestList so onStop can
 * cancel it, and callbacks check canUseFragment before touching views.
 */
package code.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.activity.PostShareLikesActivity;
import code.activity.VkPhotoAlbumsActivity;
import code.activity.VkVideoAlbumsActivity;
import code.api.ApiFactory;
import code.di.module.GlideApp;
import code.fragment.dialog.ChooseStatisticDialog;
import code.fragment.dialog.CountLikesDialogFragment;
import code.fragment.dialog.InfoErrorLimitPhotosDialogFragment;
import code.fragment.dialog.InfoErrorStopShowContentDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.NotEnoughLikesDialogFragment;
import code.fragment.section.FragmentSectionPhotoLikes;
import code.model.LikeObj;
import code.model.PhotoForLikes;
import code.model.PostForLikes;
import code.model.VideoForLikes;
import code.model.response.base.BaseResponse;
import code.model.response.photolike.StatisticsResponse;
import code.model.response.photolike.photo.ObjectLikeStruct;
import code.model.response.photolike.photo.ObjectLikesResponse;
import code.service.other.LogoutService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.tools.ToolsImage;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the refresh listener of both swipe layouts, so a pull on either one reloads the
 * data; updateBtnBonus is the override that lets other code push a new like balance into this
 * screen.
 */
public class PhotoLikesSettingsFragment extends AbstractLikeFragment implements SwipeRefreshLayout.OnRefreshListener{
    public final static String TAG = PhotoLikesSettingsFragment.class.getSimpleName();
    public final static int LAYOUT = R.layout.fragment_photo_likes_settings;

    //Элементы интерфейса
    @BindView(R.id.cvSelectPhoto) protected CardView cvSelectPhoto;
    /**
     * The three top cards are marked selected by setStateTopBtn according to the concrete type of
     * currentContent.
     */
    @BindView(R.id.cvSelectVideo) protected CardView cvSelectVideo;
    @BindView(R.id.cvSelectPost) protected CardView cvSelectPost;
    /**
     * Container for the current selection; showCurrentSelectedObj hides it while currentContent is
     * null.
     */
    @BindView(R.id.llBlockSelected) protected LinearLayout llBlockSelected;
    /**
     * Card that shows the photo or video thumbnail; it is hidden for posts, which use
     * rlSelectedPostObj instead.
     */
    @BindView(R.id.cvSelectedPhotoVideoObj) protected CardView cvSelectedPhotoVideoObj;
    @BindView(R.id.ivVideoIconSelectedObj) protected ImageView ivVideoIconSelectedObj;
    /**
     * Text-and-counters preview used only when the selection is a PostForLikes.
     */
    @BindView(R.id.rlSelectedPostObj) protected RelativeLayout rlSelectedPostObj;
    @BindView(R.id.ivSelectedObj) protected ImageView ivSelectedObj;
    @BindView(R.id.tvBtnChangePhoto) protected TextView tvBtnChangePhoto;
    @BindView(R.id.tvSelectedPost) protected TextView tvSelectedPost;
    /**
     * Each counter block (photo, video, audio) is shown only when the matching count string from
     * the post is non-empty.
     */
    @BindView(R.id.rlCountPhotoSelectedPost) protected RelativeLayout rlCountPhotoSelectedPost;
    @BindView(R.id.tvCountPhotoSelectedPost) protected TextView tvCountPhotoSelectedPost;
    @BindView(R.id.rlCountVideoSelectedPost) protected RelativeLayout rlCountVideoSelectedPost;
    @BindView(R.id.tvCountVideoSelectedPost) protected TextView tvCountVideoSelectedPost;
    @BindView(R.id.rlCountAudioSelectedPost) protected RelativeLayout rlCountAudioSelectedPost;
    @BindView(R.id.tvCountAudioSelectedPost) protected TextView tvCountAudioSelectedPost;
    @BindView(R.id.cvBtnChangePhoto) protected CardView cvBtnChangePhoto;
    @BindView(R.id.cvBtnStartShow) protected CardView cvBtnStartShow;

    @BindView(R.id.cvStatistics) protected CardView cvStatistics;

    /**
     * Five fixed row groups of eight views each, filled by setUiStatisticItem; the row
     * LinearLayout also carries its ObjectLikeStruct as a tag for btnSelectItemStatistic.
     */
    @BindView(R.id.llStatistics1) protected LinearLayout llStatistics1;
    @BindView(R.id.ivPhotoStatistics1) protected ImageView ivPhotoStatistics1;
    @BindView(R.id.ivTypeLikeObjStatistics1) protected ImageView ivTypeLikeObjStatistics1;
    @BindView(R.id.tvLabelPostStatistics1) protected TextView tvLabelPostStatistics1;
    @BindView(R.id.ivBtnStatusStatistics1) protected ImageView ivBtnStatusStatistics1;
    @BindView(R.id.tvLimitStatistics1) protected TextView tvLimitStatistics1;
    @BindView(R.id.tvShowStatistics1) protected TextView tvShowStatistics1;
    @BindView(R.id.tvLikesStatistics1) protected TextView tvLikesStatistics1;
    @BindView(R.id.llStatistics2) protected LinearLayout llStatistics2;
    @BindView(R.id.ivPhotoStatistics2) protected ImageView ivPhotoStatistics2;
    @BindView(R.id.ivTypeLikeObjStatistics2) protected ImageView ivTypeLikeObjStatistics2;
    @BindView(R.id.tvLabelPostStatistics2) protected TextView tvLabelPostStatistics2;
    @BindView(R.id.ivBtnStatusStatistics2) protected ImageView ivBtnStatusStatistics2;
    @BindView(R.id.tvLimitStatistics2) protected TextView tvLimitStatistics2;
    @BindView(R.id.tvShowStatistics2) protected TextView tvShowStatistics2;
    @BindView(R.id.tvLikesStatistics2) protected TextView tvLikesStatistics2;
    @BindView(R.id.llStatistics3) protected LinearLayout llStatistics3;
    @BindView(R.id.ivPhotoStatistics3) protected ImageView ivPhotoStatistics3;
    @BindView(R.id.ivTypeLikeObjStatistics3) protected ImageView ivTypeLikeObjStatistics3;
    @BindView(R.id.tvLabelPostStatistics3) protected TextView tvLabelPostStatistics3;
    @BindView(R.id.ivBtnStatusStatistics3) protected ImageView ivBtnStatusStatistics3;
    @BindView(R.id.tvLimitStatistics3) protected TextView tvLimitStatistics3;
    @BindView(R.id.tvShowStatistics3) protected TextView tvShowStatistics3;
    @BindView(R.id.tvLikesStatistics3) protected TextView tvLikesStatistics3;
    @BindView(R.id.llStatistics4) protected LinearLayout llStatistics4;
    @BindView(R.id.ivPhotoStatistics4) protected ImageView ivPhotoStatistics4;
    @BindView(R.id.ivTypeLikeObjStatistics4) protected ImageView ivTypeLikeObjStatistics4;
    @BindView(R.id.tvLabelPostStatistics4) protected TextView tvLabelPostStatistics4;
    @BindView(R.id.ivBtnStatusStatistics4) protected ImageView ivBtnStatusStatistics4;
    @BindView(R.id.tvLimitStatistics4) protected TextView tvLimitStatistics4;
    @BindView(R.id.tvShowStatistics4) protected TextView tvShowStatistics4;
    @BindView(R.id.tvLikesStatistics4) protected TextView tvLikesStatistics4;
    @BindView(R.id.llStatistics5) protected LinearLayout llStatistics5;
    @BindView(R.id.ivPhotoStatistics5) protected ImageView ivPhotoStatistics5;
    @BindView(R.id.ivTypeLikeObjStatistics5) protected ImageView ivTypeLikeObjStatistics5;
    @BindView(R.id.tvLabelPostStatistics5) protected TextView tvLabelPostStatistics5;
    @BindView(R.id.ivBtnStatusStatistics5) protected ImageView ivBtnStatusStatistics5;
    @BindView(R.id.tvLimitStatistics5) protected TextView tvLimitStatistics5;
    @BindView(R.id.tvShowStatistics5) protected TextView tvShowStatistics5;
    @BindView(R.id.tvLikesStatistics5) protected TextView tvLikesStatistics5;
    /**
     * Two refresh layouts of which changeStateData keeps exactly one visible;
     * currentSwipeRefreshLayout points to that one.
     */
    @BindView(R.id.swipeRefreshLayoutDate) protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipeRefreshLayoutLoading) protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    /**
     * Shown by changeUiStatistics when the statistics list is null or empty.
     */
    @BindView(R.id.tvEmptyListStatistics) protected TextView tvEmptyListStatistics;
    /**
     * Bonus button; tryShowLikeBonus hides it once the daily bonus has been taken according to
     * Preferences.
     */
    @BindView(R.id.fabBonus) protected FloatingActionButton fabBonus;

    //Переменные
    private FragmentSectionPhotoLikes parentFragment;//Родительский фрагмент
    /**
     * Corner radius in pixels, read in initUI and applied to the rounded bitmaps of the statistic
     * rows.
     */
    private float radius = 0;
    /**
     * Non-null only between onCreateView and onDestroyView, which makes it the flag canUseFragment
     * uses to decide whether views may be touched.
     */
    private Unbinder unbinder;//Нужен для ButterKnife

    /**
     * Replaced as a whole by loadStatistics and edited in place by changeStatisticItem, the delete
     * callback and runShows; only its first five entries are drawn.
     */
    private ArrayList<ObjectLikeStruct> currentListStatistics = new ArrayList<>();

    /**
     * Whichever refresh layout is currently visible; callbacks stop its spinner when a load ends.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    /**
     * Passed back into LoadingDialogFragment.show on every action, and the returned instance is
     * kept so the action's callbacks and its cancel lambda hide the same dialog.
     */
    private LoadingDialogFragment loadingDialogFragment;
    /**
     * The item chosen for a new run; its concrete subtype (PhotoForLikes, VideoForLikes or
     * PostForLikes) decides the preview and which picker the change button opens, and null means
     * nothing is chosen.
     */
    private LikeObj currentContent;

    //Отмена запросов
    private ArrayList<Call> requestList = new ArrayList<>();
    /**
     * Each action keeps its latest call here so the loading dialog's cancel lambda can cancel it;
     * starting the same action again overwrites the field with the newer call.
     */
    private Call<ObjectLikesResponse> startAdPhotoLike;
    private Call<ObjectLikesResponse> addPhotoPhotoLike;
    private Call<ObjectLikesResponse> stopAdPhotoLike;
    private Call<ObjectLikesResponse> changeLimitPhotoLike;
    private Call<BaseResponse> deletePhotoLike;

    /**
     * Like balance as the server sent it; changeUiStatistics parses it to decide whether the
     * not-enough-likes dialog is due, and it stays empty until the first response arrives.
     */
    private String countLikes = "";

    //Конструктор
    public PhotoLikesSettingsFragment() {
        Tools.log(TAG, "PhotoLikesSettingsFragment()");
    }


    /**
     * parentFragment is set directly on the instance rather than passed as an argument, so a
     * fragment built through the empty constructor has none; clickBtnBonus checks for that case.
     */
    public static PhotoLikesSettingsFragment newInstance(FragmentSectionPhotoLikes instance) {
        Tools.log(TAG, "newInstance()");

        PhotoLikesSettingsFragment photoLikesSettingsFragment = new PhotoLikesSettingsFragment();
        photoLikesSettingsFragment.parentFragment = instance;
        return photoLikesSettingsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Sent once per creation; sendAnalytics needs the activity and ignores any error it hits.
        sendAnalytics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        View view = inflater.inflate(LAYOUT, container, false);
        // From this point the bound views are usable, and unbinder being non-null signals this to
        // canUseFragment.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // initUI must run after binding, because it configures the bound views right away.
        initUI();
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
        // Reloading on every start refreshes the statistics and the bonus button whenever the user
        // comes back to the screen, for example after returning from a picker.
        loadData();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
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
        super.onStop();
        // Cancels every call that is still queued; Retrofit then reports each one through
        // onFailure. The list is dropped, and addRequestToList creates a fresh one on the next
        // request.
        if (requestList != null && requestList.size() > 0) {
            for (Call call : requestList) call.cancel();
            requestList = null;
        }
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        // After unbinding, unbinder is set to null so that late callbacks see canUseFragment
        // return false and skip UI work.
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
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each matched request code reads the picked item from its own extra name and stamps the
        // type string that runShows later sends to the API. Code 1 is consumed without action,
        // other codes go to the superclass, and a result other than RESULT_OK leaves the previous
        // selection in place.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK){
                    // On RESULT_OK the intent is expected to carry the extra; a missing extra
                    // would make setType throw here.
                    currentContent = data.getParcelableExtra("EXTRA_SELECTED_PHOTO");
                    currentContent.setType("photo");
                    showCurrentSelectedObj();
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK){
                    currentContent = data.getParcelableExtra("EXTRA_SELECTED_VIDEO");
                    currentContent.setType("video");
                    showCurrentSelectedObj();
                }
                break;
            case 8:
                if (resultCode == Activity.RESULT_OK){
                    currentContent = data.getParcelableExtra("EXTRA_SELECTED_POST");
                    currentContent.setType("post");
                    showCurrentSelectedObj();
                }
                break;
            case 1: break;
            default: super.onActivityResult(requestCode, resultCode, data); break;
        }
    }

    /**
     * Returns the same call it was given, so a caller can register and assign in one expression;
     * it also re-creates the list after onStop has dropped it.
     */
    private Call addRequestToList(Call request) {
        if (requestList == null) requestList = new ArrayList<>();
        requestList.add(request);
        return request;
    }

    /**
     * Callbacks and image loads can finish after the view is gone; every UI path checks this first
     * so it never touches unbound views.
     */
    private boolean canUseFragment() {
        return unbinder != null;
    }

    /**
     * Called once per view creation: it sets up the refresh layouts, draws any retained selection
     * and switches to the data state.
     */
    private void initUI() {
        Tools.log(TAG, "initUI()");

        //Радиус закругления изображений
        radius = (int) getResources().getDimension(R.dimen.corner_radius_card_view);

        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);

        // Gives changeStateData a non-null layout whose spinner it can stop on its first call.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;

        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);

        cvSelectPhoto.setTag(0);
        cvSelectVideo.setTag(1);
        cvSelectPost.setTag(2);

        cvBtnChangePhoto.setTag(3);

        // On a fresh fragment currentContent is null, so the selection block is hidden; after view
        // recreation a retained selection is drawn again.
        showCurrentSelectedObj();

        // State 1 makes swipeRefreshLayoutDate the visible and current layout.
        changeStateData(1);
    }

    /**
     * Loads an image in one of two modes. When routingLoadApi is true, Glide center-crops the
     * image straight into the view and caches the decoded resource; this is used for the selected
     * item. When it is false, the image is loaded as a bitmap with fit-center and source-data
     * caching, and it is drawn as a RoundedBitmapDrawable with the corner radius; this is used for
     * the statistic rows. Any error is logged, not thrown.
     */
    private void setImageForImageView(String url, ImageView imageView, boolean routingLoadApi) {
        try {
            if (routingLoadApi) {
                GlideApp.with(getContext())
                        .load(url)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .priority(Priority.HIGH)
                        .into(imageView);
            }

            else {
                RequestOptions requestOptions = new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .priority(Priority.HIGH);

                BitmapImageViewTarget bitmapImageViewTarget = new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap arrives asynchronously; if the view was unbound in the
                        // meantime, it is dropped.
                        if (!canUseFragment()) return;
                        try {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create((getActivity() != null) ? getActivity().getResources() : getContext().getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(radius);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        } catch (Throwable e) {
                            Tools.logCrash(TAG, "ERROR!!! setImageForImageView2()", e);
                        }
                    }
                };

                ToolsImage.loadImage(getContext(), url, bitmapImageViewTarget, requestOptions);
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! setImageForImageView()", e);
        }
    }

    /**
     * Fills one statistic row from one ObjectLikeStruct: it sets the limit, shows and likes
     * counters, the status icon and the type icon. Photos and videos get their rounded image from
     * the URL. Posts get a fixed background plus a text label instead. A type string other than
     * the three known ones leaves the row's images as they were from an earlier fill.
     */
    private void setUiStatisticItem(ObjectLikeStruct itemSt, LinearLayout llStatistics, ImageView ivPhotoStatistics, ImageView ivTypeLikeObjStatistics, TextView tvLabelPostStatistics, ImageView ivBtnStatusStatistics, TextView tvLimitStatistics, TextView tvShowStatistics, TextView tvLikesStatistics){
        try {
            tvLimitStatistics.setText(String.valueOf(itemSt.getLikesLimit()));

            tvShowStatistics.setText(String.valueOf(itemSt.getCountShows()));

            tvLikesStatistics.setText(String.valueOf(itemSt.getCountLikes()));

            // The tag is what btnSelectItemStatistic reads on click, so each visible row must
            // carry its item.
            llStatistics.setTag(itemSt);
            llStatistics.setVisibility(View.VISIBLE);

            // The same five rows are reused on every redraw, so the post label is reset here
            // before the switch shows it again for posts only.
            tvLabelPostStatistics.setVisibility(View.GONE);

            //Устанавливаем нужное изображение
            ivBtnStatusStatistics.setImageResource(itemSt.getStatusImageRes());

            switch (itemSt.getType()) {
                case "photo":
                    ivTypeLikeObjStatistics.setImageResource(R.drawable.ic_type_like_obj_photo);
                    setImageForImageView(itemSt.getUrl(), ivPhotoStatistics, false);
                    break;
                case "video":
                    ivTypeLikeObjStatistics.setImageResource(R.drawable.ic_type_like_obj_video);
                    setImageForImageView(itemSt.getUrl(), ivPhotoStatistics, false);
                    break;
                case "post":
                    ivTypeLikeObjStatistics.setImageResource(R.drawable.ic_type_like_obj_post);
                    ivPhotoStatistics.setImageResource(R.drawable.bg_selected_post_like_settings);
                    tvLabelPostStatistics.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! setUiStatisticItem()", e);
        }
    }

    /**
     * Redraws the statistics block from currentListStatistics. All five rows are hidden first,
     * then one row is revealed per entry in list order; entries beyond the fifth match no branch
     * and stay undrawn. For example, with three entries rows 1 to 3 are shown and rows 4 and 5
     * stay hidden. The same pass decides whether the not-enough-likes dialog should appear.
     */
    private void changeUiStatistics(){
        Tools.log(TAG, "changeUiStatistics()");

        if (!canUseFragment()) return;

        try {
            llStatistics1.setVisibility(View.GONE);
            llStatistics2.setVisibility(View.GONE);
            llStatistics3.setVisibility(View.GONE);
            llStatistics4.setVisibility(View.GONE);
            llStatistics5.setVisibility(View.GONE);
            if (currentListStatistics == null || currentListStatistics.size() == 0) tvEmptyListStatistics.setVisibility(View.VISIBLE);
            else {
                tvEmptyListStatistics.setVisibility(View.GONE);
                //При нехватке лайков и наличии показов со статусом 1 или -1 показываем пользователю окно
                //с уведомлением о недостаточном количестве лайков
                boolean notEnoughLikes = false;
                boolean needShowNotEnoughLikesDialog = false;
                // For example, countLikes "0.5" gives 0.5, which is below 1, so the check below
                // can pass while the shared flag is still set.
                Float countFloat = Tools.parseStringToFloat(countLikes);

                // The flag is a static field of FragmentSectionPhotoLikes, so it is shared by
                // every instance, and it is cleared below once the dialog is shown.
                if (countFloat < 1 && FragmentSectionPhotoLikes.needShowNotEnoughLikesDialog) notEnoughLikes = true;
                int numItem = -1;
                for (ObjectLikeStruct photo : currentListStatistics) {
                    // Checked for every entry in the list, including those past the fifth that get
                    // no row.
                    if (notEnoughLikes && (photo.getStatus() == ObjectLikeStruct.STATUS_SHOW || photo.getStatus() == ObjectLikeStruct.STATUS_STOP_LIMIT)) needShowNotEnoughLikesDialog = true;

                    numItem++;
                    if (numItem == 0) setUiStatisticItem(photo, llStatistics1, ivPhotoStatistics1, ivTypeLikeObjStatistics1, tvLabelPostStatistics1, ivBtnStatusStatistics1, tvLimitStatistics1, tvShowStatistics1, tvLikesStatistics1);
                    else if (numItem == 1) setUiStatisticItem(photo, llStatistics2, ivPhotoStatistics2, ivTypeLikeObjStatistics2, tvLabelPostStatistics2, ivBtnStatusStatistics2, tvLimitStatistics2, tvShowStatistics2, tvLikesStatistics2);
                    else if (numItem == 2) setUiStatisticItem(photo, llStatistics3, ivPhotoStatistics3, ivTypeLikeObjStatistics3, tvLabelPostStatistics3, ivBtnStatusStatistics3, tvLimitStatistics3, tvShowStatistics3, tvLikesStatistics3);
                    else if (numItem == 3) setUiStatisticItem(photo, llStatistics4, ivPhotoStatistics4, ivTypeLikeObjStatistics4, tvLabelPostStatistics4, ivBtnStatusStatistics4, tvLimitStatistics4, tvShowStatistics4, tvLikesStatistics4);
                    else if (numItem == 4) setUiStatisticItem(photo, llStatistics5, ivPhotoStatistics5, ivTypeLikeObjStatistics5, tvLabelPostStatistics5, ivBtnStatusStatistics5, tvLimitStatistics5, tvShowStatistics5, tvLikesStatistics5);
                }

                if (needShowNotEnoughLikesDialog) {
                    //Уже не будем показывать диалог, потому что он уже был показан
                    FragmentSectionPhotoLikes.needShowNotEnoughLikesDialog = false;

                    // The dialog's callback does nothing; showing it is the whole effect.
                    NotEnoughLikesDialogFragment.show(getTransactionSupport(), () -> {});
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! changeUiStatistics()", e);
        }
    }

    /**
     * Each dialog needs its own transaction, so a new one is begun per call; the fragment must be
     * attached to an activity at that moment.
     */
    private FragmentTransaction getTransactionSupport() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    /**
     * Reached from onStart and from a pull to refresh; it does nothing while the view is unbound.
     */
    private void loadData() {
        if (!canUseFragment()) return;
        tryShowLikeBonus();
        loadStatistics();
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");
        loadData();
    }

    /**
     * State 1 shows the data layout and makes it current. Any other value shows the loading
     * layout, makes it current and disables its pull gesture. The spinner of the previously
     * current layout is stopped first, so no spinner keeps running on a layout that is about to be
     * hidden.
     */
    private void changeStateData(final int stateData) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(stateData) + ")");

        currentSwipeRefreshLayout.setRefreshing(false);

        if (stateData == 1) {


            swipeRefreshLayoutLoading.setVisibility(View.GONE);
            swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
            this.currentSwipeRefreshLayout = swipeRefreshLayoutDate;
        } else {
            swipeRefreshLayoutDate.setVisibility(View.GONE);
            swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
            this.currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
            this.currentSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Used after a successful run so the user starts a new selection from scratch.
     */
    private void clearCurrentObject() {
        currentContent = null;
        showCurrentSelectedObj();
    }

    @Override
    public void updateBtnBonus(String scopeValue) {
        tryShowLikeBonus();
        if (scopeValue != null) updateCountLikes(scopeValue);
    }

    /**
     * Stores the balance for changeUiStatistics and forwards it to the host's menu when the host
     * implements ActivityListener; any other host just keeps the value here.
     */
    private void updateCountLikes(final String countLikes) {
        this.countLikes = countLikes;

        Context context = null;
        if (getActivity() != null) context = getActivity();
        else context = getContext();
        if (context instanceof ActivityListener) ((ActivityListener) context).setValueScopeMenu(countLikes);
    }

    /**
     * The null check covers calls that arrive while the view is not bound.
     */
    private void tryShowLikeBonus() {
        Tools.log(TAG, "tryShowLikeBonus()");
        if (fabBonus != null) fabBonus.setVisibility(Preferences.getLikeBonusToday() ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the first list entry whose id equals that of the server's updated copy, so the next
     * changeUiStatistics shows the new state; if no entry matches, the list is left unchanged.
     */
    private void changeStatisticItem(final ObjectLikeStruct changedItem) {
        for (int i = 0; i < currentListStatistics.size(); i++) {
            if (currentListStatistics.get(i).getId() == changedItem.getId()) {
                currentListStatistics.set(i, changedItem);
                break;
            }
        }
    }

    /**
     * Resumes shows of an existing item. A loading dialog whose cancel hides itself, shows a toast
     * and cancels the call is opened first; then the start call is queued. On success it updates
     * the balance, replaces the entry, redraws and hides the dialog. On failure it goes through
     * failStatisticAction, where code 100 logs out.
     */
    private void tryStartStatisticItem(final ObjectLikeStruct statistic) {
        Tools.log(TAG, "tryStartStatisticItem(" + String.valueOf(statistic.getId()) + ")");

        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, () -> {
            //Отмена действия
            LoadingDialogFragment.hide(loadingDialogFragment);

            //Сообщаем об отмене действия
            Tools.showToast(getString(R.string.message_cancel_action), true);

            //Отменяем запрос к api
            if (startAdPhotoLike != null) startAdPhotoLike.cancel();
        });

        // Assigning the field inside the call keeps the dialog's cancel lambda pointed at this
        // exact request.
        addRequestToList(startAdPhotoLike = ApiFactory.getGuestsVkService().startAdPhotolike(statistic.getId()));
        startAdPhotoLike.enqueue(new Callback<ObjectLikesResponse>() {
            @Override
            public void onResponse(Call<ObjectLikesResponse> call, Response<ObjectLikesResponse> response) {
                try {
                    ObjectLikesResponse objectLikesResponse = response.body();
                    if (objectLikesResponse != null && objectLikesResponse.isSuccess()) {
                        updateCountLikes(objectLikesResponse.getResponse().getLikes());
                        changeStatisticItem(objectLikesResponse.getResponse().getData());
                        changeUiStatistics();
                        LoadingDialogFragment.hide(loadingDialogFragment);
                    } else if (objectLikesResponse == null) failStatisticAction(0, getString(R.string.message_error_statistic_action_start));//Сбой запроса
                    else {
                        // Error code 108 gets the zero-balance message; every other code gets the
                        // generic start-failed message, and failStatisticAction turns code 100
                        // into a logout.
                        if (objectLikesResponse.getErrorStruct().getCode() == 108) failStatisticAction(objectLikesResponse.getErrorStruct().getCode(), getString(R.string.message_error_statistic_action_start_by_zero_balance));
                        else failStatisticAction(objectLikesResponse.getErrorStruct().getCode(), getString(R.string.message_error_statistic_action_start));

                    }
                } catch (Throwable throwable) {
                    Tools.logCrash(TAG, "ERROR!!! startAdPhotoLike onResponse()", throwable);
                    failStatisticAction(0, getString(R.string.message_error_statistic_action_start));
                }
            }

            @Override
            public void onFailure(Call<ObjectLikesResponse> call, Throwable t) {
                // Retrofit also calls onFailure for a cancelled call, so cancelling from onStop or
                // from the dialog lands here as well.
                if (!canUseFragment()) return;
                failStatisticAction(0, getString(R.string.message_error_statistic_action_start));
            }
        });
    }

    /**
     * Hides the loading dialog and reports the failure. For example, code 100 logs the user out
     * without a toast, while 0, which the callers pass for a missing body or a caught exception,
     * shows the given message.
     */
    private void failStatisticAction(final int errorCode, final String message) {
        if (!canUseFragment()) return;
        LoadingDialogFragment.hide(loadingDialogFragment);
        if (errorCode == 100) LogoutService.logout(getActivity());
        else Tools.showToast(message, true);
    }

    /**
     * Pauses an item's shows, following the same pattern as tryStartStatisticItem; here only code
     * 100 is treated specially, through failStatisticAction.
     */
    private void tryStopStatisticItem(final ObjectLikeStruct statistic) {
        Tools.log(TAG, "tryStopStatisticItem(" + String.valueOf(statistic.getId()) + ")");

        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, () -> {
            //Отмена действия
            LoadingDialogFragment.hide(loadingDialogFragment);

            //Сообщаем об отмене действия
            Tools.showToast(getString(R.string.message_cancel_action), true);

            //Отменяем запрос к api
            if (stopAdPhotoLike != null) stopAdPhotoLike.cancel();
        });

        addRequestToList(stopAdPhotoLike = ApiFactory.getGuestsVkService().stopAdPhotolike(statistic.getId()));
        stopAdPhotoLike.enqueue(new Callback<ObjectLikesResponse>() {
            @Override
            public void onResponse(Call<ObjectLikesResponse> call, Response<ObjectLikesResponse> response) {
                try {
                    ObjectLikesResponse objectLikesResponse = response.body();
                    if (objectLikesResponse != null && objectLikesResponse.isSuccess()) {
                        updateCountLikes(objectLikesResponse.getResponse().getLikes());
                        changeStatisticItem(objectLikesResponse.getResponse().getData());
                        changeUiStatistics();
                        LoadingDialogFragment.hide(loadingDialogFragment);
                    } else if (objectLikesResponse == null) failStatisticAction(0, getString(R.string.message_error_statistic_action_stop));//Сбой запроса
                    else failStatisticAction(objectLikesResponse.getErrorStruct().getCode(), getString(R.string.message_error_statistic_action_stop));
                } catch (Throwable throwable) {
                    Tools.logCrash(TAG, "ERROR!!! stopAdPhotoLike onResponse()", throwable);
                    failStatisticAction(0, getString(R.string.message_error_statistic_action_stop));
                }
            }

            @Override
            public void onFailure(Call<ObjectLikesResponse> call, Throwable t) {
                if (!canUseFragment()) return;
                failStatisticAction(0, getString(R.string.message_error_statistic_action_stop));
            }
        });
    }

    /**
     * Changes the like limit of an existing item. It first opens the limit dialog, passing
     * currentContent, which may be null. Only after the user confirms does it show the loading
     * dialog and send the new limit with the item's id, which was captured before the dialog
     * opened.
     */
    private void tryChangeLimitStatisticItem(final ObjectLikeStruct statistic) {
        Tools.log(TAG, "tryChangeLimitStatisticItem(" + String.valueOf(statistic.getId()) + ")");

        final long photolikeResourceId = statistic.getId();

        //Показываем диалог, в котором пользователь ввдет желаемый лимит
        CountLikesDialogFragment.show(getTransactionSupport(), 0, 0, currentContent, (selectedContent, countLimit) -> {
            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, () -> {
                //Отмена действия
                LoadingDialogFragment.hide(loadingDialogFragment);

                //Сообщаем об отмене действия
                Tools.showToast(getString(R.string.message_cancel_action), true);

                //Отменяем запрос к api
                if (changeLimitPhotoLike != null) changeLimitPhotoLike.cancel();
            });

            // countLimit is the value returned by CountLikesDialogFragment and is sent unchanged.
            addRequestToList(changeLimitPhotoLike = ApiFactory.getGuestsVkService().changeLimitPhotolike(photolikeResourceId, countLimit));
            changeLimitPhotoLike.enqueue(new Callback<ObjectLikesResponse>() {
                @Override
                public void onResponse(Call<ObjectLikesResponse> call, Response<ObjectLikesResponse> response) {
                    try {
                        ObjectLikesResponse objectLikesResponse = response.body();
                        if (objectLikesResponse != null && objectLikesResponse.isSuccess()) {
                            updateCountLikes(objectLikesResponse.getResponse().getLikes());
                            changeStatisticItem(objectLikesResponse.getResponse().getData());
                            changeUiStatistics();
                            LoadingDialogFragment.hide(loadingDialogFragment);

                        } else if (objectLikesResponse == null) failStatisticAction(0, getString(R.string.message_error_statistic_action_change_limit));//Сбой запроса
                        else failStatisticAction(objectLikesResponse.getErrorStruct().getCode(), getString(R.string.message_error_statistic_action_change_limit));
                    } catch (Throwable throwable) {
                        Tools.logCrash(TAG, "ERROR!!! changeLimitPhotoLike onResponse()", throwable);
                        failStatisticAction(0, getString(R.string.message_error_statistic_action_change_limit));
                    }
                }

                @Override
                public void onFailure(Call<ObjectLikesResponse> call, Throwable t) {
                    if (!canUseFragment()) return;
                    failStatisticAction(0, getString(R.string.message_error_statistic_action_change_limit));
                }
            });
        });
    }

    /**
     * Deletes an item on the server. Because the response carries no updated item, the entry with
     * the same id is removed from the local list on success, and then the list is redrawn.
     */
    private void tryDeleteStatisticItem(final ObjectLikeStruct statistic) {
        Tools.log(TAG, "tryDeleteStatisticItem(" + String.valueOf(statistic.getId()) + ")");

        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, () -> {
            //Отмена действия
            LoadingDialogFragment.hide(loadingDialogFragment);

            //Сообщаем об отмене действия
            Tools.showToast(getString(R.string.message_cancel_action), true);

            //Отменяем запрос к api
            if (deletePhotoLike != null) deletePhotoLike.cancel();
        });

        // Captured as a local so the callback can match the entry to remove even after the list
        // has changed.
        final long photolikeResourceId = statistic.getId();

        addRequestToList(deletePhotoLike = ApiFactory.getGuestsVkService().deletePhotolike(photolikeResourceId));
        deletePhotoLike.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    BaseResponse baseResponse = response.body();

                    if (baseResponse != null && baseResponse.isSuccess()) {
                        //Удаляем из массива
                        for (int i = 0; i < currentListStatistics.size(); i++) {
                            if (currentListStatistics.get(i).getId() == photolikeResourceId) {
                                currentListStatistics.remove(i);
                                break;
                            }
                        }

                        //Обновляем список
                        changeUiStatistics();
                        LoadingDialogFragment.hide(loadingDialogFragment);
                    } else if (baseResponse == null) failStatisticAction(0, getString(R.string.message_error_statistic_action_delete));//Сбой запроса
                    else failStatisticAction(baseResponse.getErrorStruct().getCode(), getString(R.string.message_error_statistic_action_delete));
                } catch (Throwable throwable) {
                    Tools.logCrash(TAG, "ERROR!!! deletePhotoLike onResponse()", throwable);
                    failStatisticAction(0, getString(R.string.message_error_statistic_action_delete));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (!canUseFragment()) return;
                failStatisticAction(0, getString(R.string.message_error_statistic_action_delete));
            }
        });
    }

    /**
     * Fetches the whole statistics list. It is not tied to a loading dialog; the refresh spinner
     * is the only progress indication. A successful body replaces the balance and the list;
     * otherwise the previous list stays.
     */
    private void loadStatistics() {
        Call<StatisticsResponse> getStatisticsPhotolike = ApiFactory.getGuestsVkService().getStatisticsPhotolike();
        addRequestToList(getStatisticsPhotolike);
        getStatisticsPhotolike.enqueue(new Callback<StatisticsResponse>() {
            @Override
            public void onResponse(Call<StatisticsResponse> call, Response<StatisticsResponse> response) {
                try {
                    StatisticsResponse statisticsResponse = response.body();

                    if (statisticsResponse != null && statisticsResponse.isSuccess()) {
                        updateCountLikes(statisticsResponse.getStruct().getLikes());
                        currentListStatistics = statisticsResponse.getStruct().getStructs();
                    }
                } catch (Throwable throwable) {
                    Tools.logCrash(TAG, "ERROR!!! getStatisticsPhotolike onResponse()", throwable);
                } finally {
                    // Runs in finally so the rows are redrawn even when reading the body throws.
                    changeUiStatistics();
                }
                currentSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<StatisticsResponse> call, Throwable t) {
                // On failure the current list is redrawn as it is and the spinner is stopped.
                if (!canUseFragment()) return;
                changeUiStatistics();
                currentSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The picked item returns through onActivityResult, which stores it in currentContent.
     */
    @OnClick(R.id.cv_btn_select_photo_setting) public void btnSelectPhotoClick(View view) {
        VkPhotoAlbumsActivity.open(this, 0);
    }

    @OnClick(R.id.cv_btn_select_video_setting) public void btnSelectVideoClick(View view) {
        // The video and post pickers are opened for the current user's id as stored in
        // Preferences.
        VkVideoAlbumsActivity.open(this, 0, Preferences.getUser().getId(), false);
    }

    @OnClick(R.id.cv_btn_select_post_setting) public void btnSelectPostClick(View view) {
        PostShareLikesActivity.open(this, Preferences.getUser().getId(), 6);
    }

    /**
     * Reopens the picker that matches the type of the current selection; with no selection the
     * button does nothing.
     */
    @OnClick(R.id.cv_btn_change_photo_setting) public void btnChangeClick(View view) {
        if (currentContent != null) {
            if (currentContent instanceof PhotoForLikes)
                VkPhotoAlbumsActivity.open(this, 0);
            else if (currentContent instanceof VideoForLikes)
                VkVideoAlbumsActivity.open(this, 0, Preferences.getUser().getId(), false);
            else if (currentContent instanceof PostForLikes)
                PostShareLikesActivity.open(this, Preferences.getUser().getId(), 6);
        }
    }

    /**
     * Requires a selection; otherwise it only shows a toast. The limit dialog returns the content
     * and the chosen limit. Its string id and owner id are parsed to long with 0 as the fallback
     * and passed to runShows together with the thumbnail, the limit and the type stamped in
     * onActivityResult.
     */
    @OnClick(R.id.cv_btn_start_show_photo_setting)
    public void btnStartShowClick() {
        if (currentContent == null) Tools.showToast(getString(R.string.text_message_select_photo_for_show), true);
        else {
            CountLikesDialogFragment.show(getTransactionSupport(), 0, 0, currentContent, (selectedContent, countLimit) ->
                    runShows(
                            Tools.parseStringToLong(selectedContent.getId(), 0L),
                            Tools.parseStringToLong(selectedContent.getOwnerId(), 0L),
                            selectedContent.getThumbSrc(),
                            countLimit,
                            selectedContent.getType()
                    )
            );
        }
    }

    /**
     * All five rows share this handler. The row's tag holds the item set by setUiStatisticItem,
     * and a row that was never filled has no tag and is ignored.
     */
    @OnClick({R.id.ll_statistics_1_photo_settings, R.id.ll_statistics_2_photo_settings, R.id.ll_statistics_3_photo_settings, R.id.ll_statistics_4_photo_settings, R.id.ll_statistics_5_photo_settings}) public void btnSelectItemStatistic(View view) {
        final ObjectLikeStruct statistic = (ObjectLikeStruct) view.getTag();
        if (statistic == null) return;
        // An item with access-denied status first gets an explanation dialog; its callback then
        // opens the same action chooser that other items get at once.
        if (statistic.getStatus() == ObjectLikeStruct.STATUS_ACCESS_DENIED) InfoErrorStopShowContentDialogFragment.show(getTransactionSupport(), () -> showChooseStatisticDialog(statistic));
        else showChooseStatisticDialog(statistic);
    }

    /**
     * Maps the chooser's action ids to requests: 0 stops, 1 starts, 2 changes the limit and 3
     * deletes; any other id does nothing.
     */
    private void showChooseStatisticDialog(final ObjectLikeStruct statistic) {
        if (!canUseFragment()) return;
        ChooseStatisticDialog.show(getTransactionSupport(), statistic, (actionId, struct) -> {
            switch (actionId) {
                case 0: tryStopStatisticItem(struct); break;
                case 1: tryStartStatisticItem(struct); break;
                case 2: tryChangeLimitStatisticItem(struct); break;
                case 3: tryDeleteStatisticItem(struct); break;
            }
        });
    }

    @OnClick(R.id.fab_bonus)
    public void clickBtnBonus() {
        // The bonus dialog belongs to the parent section, so nothing happens when no parent was
        // passed to newInstance.
        if (parentFragment != null) parentFragment.showBonusDialog();
    }

    /**
     * Posts a new item to run. On success the server's entry is inserted at index 0 so it lands in
     * row 1. For example, with five entries already present the list grows to six and the former
     * fifth entry drops out of view. The toast depends on whether the new item is already showing.
     * The selection is then cleared. Error 100 logs out, error 104 shows the item-limit dialog,
     * and anything else gets the generic error.
     */
    private void runShows(final long id, final long ownerId, final String thumbSrc, final int limit, final String type) {
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, () -> {
            //Отмена действия
            LoadingDialogFragment.hide(loadingDialogFragment);

            //Сообщаем об отмене действия
            Tools.showToast(getString(R.string.message_cancel_action), true);

            //Отменяем запрос к api
            if (addPhotoPhotoLike != null) addPhotoPhotoLike.cancel();
        });

        addRequestToList(addPhotoPhotoLike = ApiFactory.getGuestsVkService().addPhotoPhotolike(id, ownerId, thumbSrc, limit, type));

        addPhotoPhotoLike.enqueue(new Callback<ObjectLikesResponse>() {
            @Override
            public void onResponse(Call<ObjectLikesResponse> call, Response<ObjectLikesResponse> response) {
                try {
                    ObjectLikesResponse addPhotoPhotolikeResponse = response.body();

                    if (addPhotoPhotolikeResponse == null) failRunImpressions();
                    else {
                        if (addPhotoPhotolikeResponse.isSuccess()) {
                            LoadingDialogFragment.hide(loadingDialogFragment);

                            updateCountLikes(addPhotoPhotolikeResponse.getResponse().getLikes());

                            // The list can be null when a statistics response carried no entries,
                            // so it is created before the insert.
                            if (currentListStatistics == null) currentListStatistics = new ArrayList<>();
                            currentListStatistics.add(0, addPhotoPhotolikeResponse.getResponse().getData());

                            // STATUS_SHOW and STATUS_SUCCESS count as started; any other status
                            // means the item was added but is not running.
                            if (addPhotoPhotolikeResponse.getResponse().getData().getStatus() == ObjectLikeStruct.STATUS_SHOW ||
                                    addPhotoPhotolikeResponse.getResponse().getData().getStatus() == ObjectLikeStruct.STATUS_SUCCESS) Tools.showToast(getString(R.string.message_success_run_impressions), true);
                            else Tools.showToast(getString(R.string.message_success_add_but_not_run_impressions), true);

                            changeUiStatistics();
                            clearCurrentObject();
                        } else {
                            switch (addPhotoPhotolikeResponse.getErrorStruct().getCode()) {
                                case 100: LoadingDialogFragment.hide(loadingDialogFragment); LogoutService.logout(getActivity()); break;
                                case 104: LoadingDialogFragment.hide(loadingDialogFragment); InfoErrorLimitPhotosDialogFragment.show(getTransactionSupport()); break;
                                default:
                                    failRunImpressions();
                                    break;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    Tools.logCrash(TAG, "ERROR!!! addPhotoPhotoLike onResponse()", throwable);
                    failRunImpressions();
                }
            }

            @Override
            public void onFailure(Call<ObjectLikesResponse> call, Throwable t) {
                if (!canUseFragment()) return;
                failRunImpressions();
            }
        });
    }

    /**
     * Draws the current selection. Photos use the thumbnail URL and videos the big image URL, both
     * center-cropped by Glide, and videos also show the play icon. Posts hide the image card and
     * show the text and the photo, video and audio counts, each hidden when its string is empty;
     * these getters are expected to be non-null.
     */
    private void showCurrentSelectedObj() {
        if (!canUseFragment()) return;

        setStateTopBtn();

        if (currentContent == null) llBlockSelected.setVisibility(View.GONE);
        else {
            llBlockSelected.setVisibility(View.VISIBLE);

            if (currentContent instanceof PhotoForLikes) {

                rlSelectedPostObj.setVisibility(View.GONE);
                ivVideoIconSelectedObj.setVisibility(View.GONE);

                cvSelectedPhotoVideoObj.setVisibility(View.VISIBLE);
                cvSelectedPhotoVideoObj.setSelected(true);
                tvBtnChangePhoto.setText(getString(R.string.text_btn_change_photo));
                setImageForImageView(currentContent.getThumbSrc(), ivSelectedObj, true);
            } else if (currentContent instanceof VideoForLikes) {

                rlSelectedPostObj.setVisibility(View.GONE);
                ivVideoIconSelectedObj.setVisibility(View.VISIBLE);

                cvSelectedPhotoVideoObj.setVisibility(View.VISIBLE);
                cvSelectedPhotoVideoObj.setSelected(true);
                tvBtnChangePhoto.setText(getString(R.string.text_btn_change_video));
                setImageForImageView(currentContent.getBigSrc(), ivSelectedObj, true);
            } else if (currentContent instanceof PostForLikes) {

                rlSelectedPostObj.setVisibility(View.VISIBLE);
                ivVideoIconSelectedObj.setVisibility(View.GONE);

                cvSelectedPhotoVideoObj.setVisibility(View.GONE);
                tvBtnChangePhoto.setText(getString(R.string.text_btn_change_post));
                PostForLikes postForLikes = (PostForLikes) currentContent;
                if (!postForLikes.getText().isEmpty()) {
                    tvSelectedPost.setVisibility(View.VISIBLE);
                    tvSelectedPost.setText(postForLikes.getText());
                } else tvSelectedPost.setVisibility(View.GONE);
                if (!postForLikes.getCountPhoto().isEmpty()) {
                    rlCountPhotoSelectedPost.setVisibility(View.VISIBLE);
                    tvCountPhotoSelectedPost.setText(postForLikes.getCountPhoto());
                } else rlCountPhotoSelectedPost.setVisibility(View.GONE);
                if (!postForLikes.getCountVideo().isEmpty()) {
                    rlCountVideoSelectedPost.setVisibility(View.VISIBLE);
                    tvCountVideoSelectedPost.setText(postForLikes.getCountVideo());
                } else rlCountVideoSelectedPost.setVisibility(View.GONE);
                if (!postForLikes.getCountAudio().isEmpty()) {
                    rlCountAudioSelectedPost.setVisibility(View.VISIBLE);
                    tvCountAudioSelectedPost.setText(postForLikes.getCountAudio());
                } else rlCountAudioSelectedPost.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All three cards are cleared first so that at most one stays selected; with no selection,
     * none is.
     */
    private void setStateTopBtn() {
        if (!canUseFragment()) return;

        cvSelectPhoto.setSelected(false);
        cvSelectVideo.setSelected(false);
        cvSelectPost.setSelected(false);

        if (currentContent instanceof PhotoForLikes) cvSelectPhoto.setSelected(true);
        else if (currentContent instanceof VideoForLikes) cvSelectVideo.setSelected(true);
        else if (currentContent instanceof PostForLikes) cvSelectPost.setSelected(true);
    }

    /**
     * Reports one screen-open event; getActivity may still be null this early, so any error is
     * swallowed.
     */
    private void sendAnalytics() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screenName", Analytics.ScreenName.PHOTO_LIKES_SETTINGS);
            bundle.putString("category", Analytics.Category.SCREEN);
            bundle.putString("label", Analytics.ScreenName.PHOTO_LIKES_SETTINGS);
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Action.OPEN, bundle);
        } catch (Throwable ignore) {}
    }

    /**
     * Used for every failed run path that gets no special handling; it hides the loading dialog
     * and shows the generic error toast, and does nothing once the view is unbound.
     */
    private void failRunImpressions() {
        if (!canUseFragment()) return;
        LoadingDialogFragment.hide(loadingDialogFragment);
        Tools.showToast(getString(R.string.message_error_get_data), true);
    }
}
