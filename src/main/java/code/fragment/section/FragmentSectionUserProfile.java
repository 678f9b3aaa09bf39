/*
 * Shows a user's profile screen: a collapsing header with avatar, name and last-online info above
 * three tabbed pages, and, when the shown user is the signed-in user, lets them replace or delete
 * their avatar. A new avatar comes from the camera, the gallery or a chosen album photo, and each
 * source first puts a local file URI in profileUri and then asks GetPhotosService for an upload
 * server. The rest of the chain is driven by four broadcast receivers registered in onStart and
 * unregistered in onStop: upload-server URL, then avatar upload result, then stored-profile
 * refresh, which ends in updateUser redrawing the header. The user field, profileUri and
 * mCurrentPhotoPath are shared between the UI callbacks, onActivityResult and these receivers.
 * Network calls are held in fields so onStop can cancel them.
 */
package code.fragment.section;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.activity.AlbumPhotoCreateActivity;
import code.activity.ChatActivity;
import code.activity.NewPostActivity;
import code.activity.VkPhotoAlbumsActivity;
import code.adapter.ViewPagerAdapter;
import code.api.ApiFactory;
import code.fragment.ProfilePhotosFragment;
import code.fragment.ProfileWallFragment;
import code.fragment.UserInfoFragment;
import code.fragment.dialog.ChooseActionToChangePhotoDialog;
import code.model.Album;
import code.model.LikeObj;
import code.model.VkUploadAvatarResponse;
import code.model.VkUploadAvatarServerResponse;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.vkObjects.impl.User;
import code.service.vk.GetPhotosService;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Constants;
import code.utils.ConverterModel;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.interfaces.SelectedFragmentCallback;
import code.utils.interfaces.TabSelectedCallback;
import code.utils.interfaces.ToolbarCallback;
import code.utils.interfaces.UpdateCallback;
import code.utils.managers.ManagerAds;
import code.utils.tools.ToolsImage;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Hosts the header and the tab pager in one fragment, and also answers the child pages.
 * UserInfoFragment reads the shown user through getDataUserProfileInfo, and pages can ask
 * isSelectedFragment whether they are the visible tab.
 */
public class FragmentSectionUserProfile extends Fragment implements
        AppBarLayout.OnOffsetChangedListener,
        TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener,
        UserInfoFragment.GetDataUserProfileInfoInterface,
        SelectedFragmentCallback {
    public static final String TAG = "FragmentSectionUserProfile";

    /**
     * Argument key under which newInstance stores the User parcel that onCreate reads back.
     */
    private static final String EXTRA_USER = "EXTRA_USER";
    /**
     * Passed to Tools.openApplicationSettings by the rationale snackbar, one for the
     * camera-and-storage case and one for the storage-only case.
     */
    private static final int PERMISSION_STORAGE_CAMERA_REQUEST_CODE = 115;
    private static final int PERMISSION_STORAGE_REQUEST_CODE = 116;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick apart from a camera capture.
     */
    private static final int REQUEST_CHOOSE_IMAGE_PROFILE = 14;
    private static final int REQUEST_IMAGE_CAPTURE_FOR_PROFILE = 12;

    private static final int LAYOUT = R.layout.fragment_section_user_profile;

    private Unbinder unbinder;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Set only by newInstance and not kept in the arguments bundle, so it is null on any instance
     * built by the no-argument constructor; initToolbar then skips handing over the toolbar.
     */
    private ToolbarCallback callback;

    /**
     * Read from the arguments in onCreate and replaced by updateUser; initUI reads its id, so it
     * must be non-null by then.
     */
    private User user;

    /**
     * Absolute path of the file the camera app is asked to write into; onActivityResult needs it
     * because the capture result carries only a result code.
     */
    private String mCurrentPhotoPath;

    /**
     * Local file URI of the image waiting to be uploaded as the new avatar. Camera, gallery and
     * album paths set it before requesting an upload server, and receiverUrlServerPhoto reads it
     * when the server URL arrives.
     */
    private Uri profileUri;

    // Tasks
    private Call<ResponseBody> downloadVkPhoto = null;
    /**
     * Pending network calls, kept so onStop can cancel them; both are null when nothing is in
     * flight.
     */
    private Call<VkUploadAvatarServerResponse> uploadServerPhoto = null;

    // Receivers
    private BroadcastReceiver receiverUrlServerPhoto = new BroadcastReceiver() {
        // Second step of the avatar upload: it takes the upload URL from the broadcast, posts the
        // file behind profileUri to it, and passes the returned server, hash and photo values on
        // to GetPhotosService. Any missing input or failure ends in the same toast.
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverPhoto");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String urlServerPhoto = bundle.getString("EXTRA_RESULT_URL_SERVER_UPLOAD_AVATAR_PHOTO");
                    // No URI means no image was prepared before the server URL came back, so there
                    // is nothing to upload.
                    if(profileUri == null || profileUri.toString().isEmpty()) {
                        Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                        return;
                    }
                    // The multipart body needs a real File, so the URI is turned back into a
                    // filesystem path; a URI that cannot be resolved stops here.
                    final String profilePath = ToolsImage.getPath(getContextSelf(), profileUri);
                    if(profilePath == null || profilePath.isEmpty()) {
                        Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                        return;
                    }
                    final File profileFile = new File(profilePath);
                    // The file goes out as one form part named photo, carrying the file's own
                    // name.
                    RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), profileFile);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("photo", profileFile.getName(), reqFile);
                    uploadServerPhoto = ApiFactory.getGuestsVkService().getServerUploadPhoto(urlServerPhoto, body);
                    uploadServerPhoto.enqueue(new Callback<VkUploadAvatarServerResponse>() {
                        @Override
                        public void onResponse(Call<VkUploadAvatarServerResponse> call, Response<VkUploadAvatarServerResponse> response) {
                            try {
                                VkUploadAvatarServerResponse vkUploadAvatarServerResponse = response.body();
                                if (vkUploadAvatarServerResponse != null) {
                                    // The server id is sent as a string. These three values are
                                    // what the save step receives, and its result comes back
                                    // through receiverUploadAvatarPhoto.
                                    GetPhotosService.startServiceUploadAvatarPhoto(getContextSelf(),
                                            String.valueOf(vkUploadAvatarServerResponse.getServer()),
                                            vkUploadAvatarServerResponse.getHash(),
                                            vkUploadAvatarServerResponse.getPhoto());
                                } else {
                                    Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                                }
                            } catch (Throwable e) {
                                Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                                Tools.logCrash(TAG, "ERROR!!! uploadServerPhoto()", e);
                            }
                        }

                        @Override
                        public void onFailure(Call<VkUploadAvatarServerResponse> call, Throwable t) {
                            // Unlike onResponse, the toast here goes through Tools.doWithResources
                            // with this fragment.
                            Tools.doWithResources(FragmentSectionUserProfile.this, (resources) -> Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false));
                        }
                    });
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverUrlServerPhoto()", e);
                Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
            }
        }
    };

    /**
     * Third step: a result code of 1 together with a non-empty small photo URL counts as success
     * and triggers a refresh of the stored profile. Any other outcome shows the failure toast.
     */
    private BroadcastReceiver receiverUploadAvatarPhoto = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverPhoto");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    // Result code 1 is the success value the receivers here test for; when the key
                    // is absent, Bundle.getInt returns 0 and this counts as failure.
                    if(1  == resultCode) {
                        VkUploadAvatarResponse vkUploadAvatarResponse = bundle.getParcelable("EXTRA_RESULT_UPLOAD_AVATAR_PHOTO");
                        if(vkUploadAvatarResponse != null && !vkUploadAvatarResponse.getPhotoSrcSmall().isEmpty()) {
                            VkUserProfileService.startServiceUpdateVkProfilePref(getContextSelf());
                        } else {
                            Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                        }
                    } else {
                        Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                    }
                }
            } catch (Throwable e) {
                Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                Tools.logCrash(TAG, "ERROR!!! receiverUploadAvatarPhoto()", e);
            }
        }
    };

    private BroadcastReceiver receiverUpdateUserPref = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.logE(TAG, "receiverUpdateUserPref");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    if(1 == resultCode) {
                        // Only the photo id, big avatar and photo URL are copied from the stored
                        // profile. Every other field of the shown user stays as it was.
                        user
                                .setPhotoId(Preferences.getUser().getPhotoId())
                                .setAvatarBigURL(Preferences.getUser().getAvatarBigURL())
                                .setPhotoUrl(Preferences.getUser().getPhotoUrl());
                        // Redraws name, online status, button icon and avatar from the merged
                        // user.
                        updateUser(user);
                    }
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverUpdateUserPref()", e);
            }
        }
    };

    /**
     * Result of the delete request sent by deleteCurrentAvatar. On success it starts the same
     * profile refresh as an upload, so receiverUpdateUserPref redraws the header.
     */
    private BroadcastReceiver receiverDeletePhoto = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverDeletePhoto");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    if (1 == resultCode) {
                        VkUserProfileService.startServiceUpdateVkProfilePref(getContextSelf());
                    } else {
                        Tools.showToast(getString(R.string.label_empty_main_pay_feelings), false);
                    }
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverDeletePhoto()", e);
            }
        }
    };

    // UI
    @BindView(R.id.app_bar_layout)
    protected AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.collapsing_toolbar_layout)
    protected CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.tv_toolbar)
    protected TextView tvToolbar;

    @BindView(R.id.view_pager)
    protected ViewPager viewPager;

    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;

    @BindView(R.id.rl_profile_panel)
    protected RelativeLayout rlProfilePanel;

    @BindView(R.id.tv_full_name)
    protected TextView tvFullName;

    @BindView(R.id.fab_feed)
    protected FloatingActionButton fabFeed;

    @BindView(R.id.fab_photo)
    protected FloatingActionButton fabPhoto;

    @BindView(R.id.view_toolbar_shadow)
    protected View vToolbarShadow;

    @BindView(R.id.view_scrim)
    protected View vScrim;

    /**
     * Tapping the avatar runs clickChangePhoto, which either opens the photo menu or a chat,
     * depending on whose profile this is.
     */
    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;

    @BindView(R.id.iv_icon_device_last_online)
    protected ImageView ivIconDeviceLastOnline;

    @BindView(R.id.tv_time_last_online)
    protected TextView tvTimeLastOnline;

    /**
     * Its icon is set by changePhotoBtnImage: a camera on the signed-in user's own profile and a
     * message icon on anyone else's, matching what clickChangePhoto does.
     */
    @BindView(R.id.iv_btn_change_photo)
    protected ImageView ivBtnChangePhoto;

    public FragmentSectionUserProfile() {
    }

    /**
     * The user travels in the arguments bundle, while the callback is assigned straight to the
     * field.
     */
    public static FragmentSectionUserProfile newInstance(User user, ToolbarCallback callback) {
        Tools.log(TAG, "newInstance()");
        FragmentSectionUserProfile f = new FragmentSectionUserProfile();
        f.callback = callback;
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_USER, user);
        f.setArguments(args);
        return f;
    }

    /**
     * Prefers the hosting activity and falls back to getContext(); both can be null while the
     * fragment is detached.
     */
    private Context getContextSelf() {
        if(getActivity() != null) {
            return getActivity();
        } else {
            return getContext();
        }
    }

    /**
     * True only between onCreateView binding the views and onDestroyView unbinding them.
     */
    private boolean canUseFragment() {
        if (unbinder == null) {
            return false;
        } else {
            return true;
        }
    }

    private void animateFab(final int position) {
    }

    @Override
    public User getDataUserProfileInfo() {
        return user;
    }

    /**
     * Compares the given page with the adapter item at the selected tab; it needs initUI to have
     * built the adapter first, or viewPagerAdapter is null.
     */
    @Override
    public boolean isSelectedFragment(Fragment fragment) {
        return fragment.equals(viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition()));
    }

    /**
     * Casts the activity to AppCompatActivity and turns off its title, because the name is shown
     * in tvToolbar instead.
     */
    private void initToolbar() {
        if(callback != null) {
            callback.setToolbar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setHasOptionsMenu(true);
    }

    /**
     * Fills the header from user, then builds the pager and sizes the app bar for whether tabs are
     * shown. Any exception is logged and the rest of the setup is skipped.
     */
    private void initUI() {
        try {
            // Toolbar PART
            updateUser(user);
            initToolbar();
            ((AppBarLayout) appBarLayout).addOnOffsetChangedListener(this);

            if(getContextSelf() instanceof ActivityListener) {
                ((ActivityListener) getContextSelf()).setVisibleScopeMenu(true, 6);
            }

            //TAB & VIEW PAGER PART
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            // Each page gets the shown user's id. The info and photo pages also get this fragment,
            // which is how they reach getDataUserProfileInfo and isSelectedFragment.
            viewPagerAdapter.addFragment(UserInfoFragment.newInstance(user.getId(), this), "ИНФО");
            viewPagerAdapter.addFragment(ProfilePhotosFragment.newInstance(user.getId(), this), "ФОТО");
            viewPagerAdapter.addFragment(ProfileWallFragment.newInstance(user.getId(), 5), "ЗАПИСИ");
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.getAdapter().notifyDataSetChanged();
            // Opens on the third page, the posts wall, instead of the first.
            viewPager.setCurrentItem(2);

            int translateY;
            if (user.getId() < Preferences.getUser().getId()) {
                translateY = -1;
            } else if (user.getId() == Preferences.getUser().getId()) {
                translateY = 0;
            } else {
                translateY = 1;
            }

            // Params PART

            // Collapsing toolbar trigger height Part
            int collapsingToolbarScrimHeightTrigger = getResources().getDimensionPixelOffset(R.dimen.scrim_visible_height_trigger_user_profile_without_tabs);
            CoordinatorLayout.LayoutParams collapsingToolbarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

            int tabLayoutHeight = 0;
            // A single page hides the tab strip and uses the shorter app-bar height and scrim
            // trigger. With more pages the strip is linked to the pager, and this fragment listens
            // for tab changes.
            if (viewPagerAdapter.getCount() == 1) { // one fragment
                tabLayoutHeight = 0;
                collapsingToolbarScrimHeightTrigger = getResources().getDimensionPixelOffset(R.dimen.scrim_visible_height_trigger_user_profile_without_tabs);
                collapsingToolbarParams.height = getResources().getDimensionPixelOffset(R.dimen.height_app_bar_user_profile_without_tabs);

                tabLayout.setVisibility(View.GONE);
            } else { // > 1 fragments
                tabLayoutHeight = getResources().getDimensionPixelOffset(R.dimen.height_tab_layout_user_profile);
                collapsingToolbarScrimHeightTrigger = getResources().getDimensionPixelOffset(R.dimen.scrim_visible_height_trigger_user_profile_with_tabs);
                collapsingToolbarParams.height = getResources().getDimensionPixelOffset(R.dimen.height_app_bar_user_profile_with_tabs);

                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.addOnTabSelectedListener(this);

            }
            // The changed height only takes effect once the params object is set back on the view.
            appBarLayout.setLayoutParams(collapsingToolbarParams);
            collapsingToolbarLayout.setScrimVisibleHeightTrigger(collapsingToolbarScrimHeightTrigger);

            // Bottom margins
            setBottomMargin(toolbar, tabLayoutHeight);

            // The toolbar, avatar and profile panel are lifted by the tab strip's height so the
            // strip does not cover them. The margin is 0 when the strip is hidden.
            setBottomMargin(ivAvatar, tabLayoutHeight);

            setBottomMargin(rlProfilePanel, tabLayoutHeight);

            ManagerAds.tryShowAllSectionsInterstitialAds(getActivity());
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! initUI()", e);
        }
    }

    /**
     * Keeps the other three margins and replaces only the bottom one. It expects the view's parent
     * to use FrameLayout params; any other type throws ClassCastException, which initUI's catch
     * absorbs.
     */
    private void setBottomMargin(View view, int bottomMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
        view.setLayoutParams(params);
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // The user is read here, before onCreateView, so it is ready when onViewCreated runs
        // initUI.
        if (getArguments() != null) {
            user = getArguments().getParcelable(EXTRA_USER);
        }
        sendAnalytics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        View view = inflater.inflate(LAYOUT, container, false);
        // Binds the annotated fields to this view; canUseFragment reads the returned unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // Run here rather than in onCreateView so the bound views and the fragment's view both
        // exist.
        initUI();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();

        // Receivers live only from onStart to onStop, so broadcasts sent while the screen is
        // stopped do not reach this fragment.
        registerLocalReceiver(receiverUrlServerPhoto, new IntentFilter(Constants.BROADCAST_GET_SERVER_UPLOAD_AVATAR_PHOTO));
        registerLocalReceiver(receiverUploadAvatarPhoto, new IntentFilter(Constants.BROADCAST_GET_UPLOAD_AVATAR_PHOTO));
        registerLocalReceiver(receiverDeletePhoto, new IntentFilter(Constants.BROADCAST_DELETE_PHOTO));
        registerLocalReceiver(receiverUpdateUserPref, new IntentFilter(Constants.BROADCAST_UPDATE_VK_PROFILE_PREF));
    }

    /**
     * Registered as not exported, so only broadcasts sent from inside the app are delivered.
     */
    private void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(getContextSelf(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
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

        // Cancel all tasks and null it
        if(downloadVkPhoto != null) {
            // Cancelling a Retrofit call still invokes its onFailure callback. The field is then
            // nulled so a later onStop does not cancel it again.
            downloadVkPhoto.cancel();
            downloadVkPhoto = null;
        }
        if(uploadServerPhoto != null) {
            uploadServerPhoto.cancel();
            uploadServerPhoto = null;
        }

        // Unregister receivers
        getContextSelf().unregisterReceiver(receiverUrlServerPhoto);
        // Unregisters the same context that getContextSelf gave in onStart; all four receivers
        // must have been registered there.
        getContextSelf().unregisterReceiver(receiverUploadAvatarPhoto);
        getContextSelf().unregisterReceiver(receiverDeletePhoto);
        getContextSelf().unregisterReceiver(receiverUpdateUserPref);
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        // Unbinding here and clearing unbinder make canUseFragment return false until the next
        // onCreateView.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the permissions dispatcher route the result for its own request codes.
        FragmentSectionUserProfilePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The share of the collapse range already scrolled. For example, range 500 and offset -495
        // give 0.99, which is above 0.98, so the shadow hides. With a range of 0 the float
        // division does not throw: 0/0 gives NaN, the comparison is false, and the shadow stays
        // visible.
        final float range = (float) appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset)/ (float) range;

        // Update hide shadow view appearance
        vToolbarShadow.setVisibility(percentage > 0.98 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        Tools.logE(TAG, "onTabSelected(" + Integer.toString(position) + ")");

        int translateY;
        // Java groups this as (different user and position 1) or position 2, so position 2 gives
        // -1 for every user.
        if(user.getId() != Preferences.getUser().getId() && position == 1 || position == 2) {
            translateY = -1;
        } else {
            translateY = position;
        }
        animateFab(translateY);

        // try to update fragment
        if(viewPagerAdapter != null) {
            // Tells the newly visible page it is shown, but only if it implements
            // TabSelectedCallback.
            if(viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition()) instanceof TabSelectedCallback) {
                ((TabSelectedCallback) viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition())).onFragmentShow();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        animateFab(position);
    }

    /**
     * Copies the picked image into app storage and starts the upload chain with that copy's URI. A
     * missing intent or data URI only shows an error toast.
     */
    private void onSelectFromGalleryProfileResult(Intent data) {
        if (data == null || data.getData() == null) {
            Tools.showToast(getString(R.string.message_error_getting_file), false);
            return;
        }

        // Uses one fixed name in the app's files directory, so each gallery pick overwrites the
        // previous copy. If the copy fails, the partial file is deleted.
        File copiedPhotoFile = new File(getContextSelf().getFilesDir(), "temp_photo_avatar.jpg");
        try {
            //get our file
            copiedPhotoFile.createNewFile();
            InputStream fis = getContextSelf().getContentResolver().openInputStream(data.getData());
            FileOutputStream fos = new FileOutputStream(copiedPhotoFile);
            //copy our file
            Tools.copyInputStreamToFile(fis,fos);

            // A file URI in app storage that ToolsImage.getPath can map back to a path in
            // receiverUrlServerPhoto.
            profileUri = Uri.fromFile(copiedPhotoFile);
            GetPhotosService.startServiceGetOwnerPhotoUploadServer(getContextSelf(), Preferences.getUser().getId());
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onActivityResult(REQUEST_IMAGE_CAPTURE_FOR_PROFILE)", e);
            Tools.showToast(getString(R.string.message_error_getting_file), false);
            copiedPhotoFile.delete();
        }
    }

    private void deleteCurrentAvatar() {
        try {
            // Sends the numeric part of the current photo id to the delete service; null or
            // unparsable ids land in the catch and show a toast.
            String id = user.getPhotoId();
            // Keeps the text after the last underscore: an id of "123_456" gives "456", which
            // parses to 456. With no underscore, lastIndexOf returns -1, so the whole string is
            // kept.
            id = id.substring(id.lastIndexOf("_") + 1, id.length());
            GetPhotosService.startServiceDeletePhoto(getActivity(), Preferences.getUser().getId(), Long.parseLong(id));
        } catch (Throwable e) {
            Tools.showToast(getString(R.string.label_empty_main_pay_feelings), false);
        }
    }

    /**
     * Public, so callers can replace the shown user. It writes to the bound views, so it must run
     * while they are bound.
     */
    public void updateUser(User user) {
        this.user = user;

        tvToolbar.setText(user.getFullName());
        tvToolbar.setSelected(true);

        tvFullName.setText(user.getFullName());
        ivIconDeviceLastOnline.setImageResource(user.getDeviceLastOnlineImageRes());
        tvTimeLastOnline.setText(user.getLastTimeOnlineForProfile());

        // Chooses the action icon by comparing the shown id with the signed-in user's id.
        changePhotoBtnImage(user.getId());

        // The header always loads the big avatar URL.
        updateAvatar(user.getAvatarBigURL(), ivAvatar);
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.PROFILE_VK, Analytics.Category.SECTION, Analytics.Action.GO, Analytics.Label.SECTION_PROFILE, -1L);
        } catch (Throwable err) { /* NON FATAL*/ }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 26 and 27 refresh the visible page; 12 and 14 handle camera and gallery avatars; 0
        // handles a chosen album photo. Other codes go to the superclass.
        switch (requestCode) {
            // refresh the selected tab
            case 26:
                // The refresh applies only when the visible page implements UpdateCallback.
                if(resultCode == Activity.RESULT_OK) {
                    if(viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition()) instanceof UpdateCallback) {
                        ((UpdateCallback)viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition())).update();
                    }
                }
                break;
            case 27:
                if(resultCode == Activity.RESULT_OK) {
                    if(viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition()) instanceof UpdateCallback) {
                        ((UpdateCallback)viewPagerAdapter.getItem(tabLayout.getSelectedTabPosition())).update();
                    }
                }
                break;
            case REQUEST_IMAGE_CAPTURE_FOR_PROFILE: {
                // On success the new image is shown at once from the local file, added to the
                // media index, and the upload chain starts. On cancel the empty file prepared in
                // takePhoto is deleted.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        File photoFile = new File(mCurrentPhotoPath);
                        profileUri = Uri.fromFile(photoFile);
                        updateAvatar(profileUri, ivAvatar);
                        // Makes the captured photo visible to other apps' galleries; no callback
                        // is needed.
                        MediaScannerConnection.scanFile(getContextSelf(), new String[]{mCurrentPhotoPath}, null, null);
                        GetPhotosService.startServiceGetOwnerPhotoUploadServer(getContextSelf(), Preferences.getUser().getId());
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! onActivityResult(REQUEST_IMAGE_CAPTURE_FOR_PROFILE)", e);
                        Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                    }
                } else {
                    try {
                        File photoFile = new File(mCurrentPhotoPath);
                        photoFile.delete();
                    } catch (Throwable e) {
                        /*NON FATAL*/
                    }
                }
            }
            break;
            case REQUEST_CHOOSE_IMAGE_PROFILE: {
                if (resultCode == Activity.RESULT_OK) {
                    // Returns early on missing data without a toast, while
                    // onSelectFromGalleryProfileResult would show one for the same case.
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    onSelectFromGalleryProfileResult(data);
                }
            }
            break;
            case 0: {
                try {
                    // Reads the chosen photo from EXTRA_SELECTED_PHOTO. Any exception, such as a
                    // null data intent, is swallowed without a message.
                    if (resultCode == Activity.RESULT_OK) {
                        // был выбран элемент
                        LikeObj photo = data.getParcelableExtra("EXTRA_SELECTED_PHOTO");
                        downloadVkPhoto(photo);
                    }
                } catch (Throwable e) {
                    /*NON FATAL*/
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Downloads the chosen photo's big source, saves it to a new local file, and starts the upload
     * chain with that file's URI. The call is kept in a field so onStop can cancel it.
     */
    private void downloadVkPhoto(LikeObj photo) {
        if (photo == null) {
            Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
        } else {
            downloadVkPhoto = ApiFactory.getGuestsVkService().downloadOriginalVkContent(photo.getBigSrc());
            downloadVkPhoto.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ResponseBody responseBody = response.body();
                        // Needs both a 2xx status and a body; an error response can still carry a
                        // body, so checking the body alone is not enough.
                        if (responseBody != null && response.isSuccessful()) {
                            File photo = ToolsImage.getPhotoFile();
                            if (ToolsImage.writeResponseBodyToDisk(response.body(), photo)) {
                                // Points profileUri at the file just written, so
                                // receiverUrlServerPhoto uploads this download.
                                profileUri = Uri.fromFile(new File(photo != null ? photo.getAbsolutePath() : ""));
                                GetPhotosService.startServiceGetOwnerPhotoUploadServer(getContextSelf(), Preferences.getUser().getId());
                            } else {
                                Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                            }
                        } else {
                            Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                        }
                    } catch (Throwable e) {
                        Tools.showToast(getString(R.string.message_failed_save_user_new_avatar), false);
                        Tools.logCrash(TAG, "ERROR!!! downloadVkPhoto()", e);
                    }
                }
            });
        }

    }

    private void updateAvatar(String urlAvatar, ImageView ivAvatarProfile) {
        updateProfilePhoto(urlAvatar, ivAvatarProfile);
    }

    private void updateAvatar(Uri uriAvatar, ImageView ivAvatarProfile) {
        updateProfilePhoto(uriAvatar, ivAvatarProfile);
    }

    /**
     * Shared loader for both overloads; the object may be a URL string or a Uri.
     */
    private void updateProfilePhoto(Object object, ImageView imageView) {
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
            // Skipping the memory cache stops an image cached in memory from an earlier load of
            // the same URL from being shown instead of the new one. High priority puts the header
            // image ahead of other loads.
            RequestOptions requestOptions = new RequestOptions().
                    centerCrop().
                    skipMemoryCache(true).
                    priority(Priority.HIGH);
            ToolsImage.loadImage(getContextSelf(), object, imageView, null, requestOptions, transitionOptions, null);
    }

    /**
     * Uses the activity's fragment manager, so the dialog shown with it belongs to the activity,
     * not to this fragment.
     */
    private FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    private void changePhotoBtnImage(long userId) {
        ivBtnChangePhoto.setImageResource(userId == Preferences.getUser().getId() ? R.drawable.ic_photo_camera_blue : R.drawable.ic_message);
    }

    /**
     * On the signed-in user's own profile this opens the change-photo menu; on anyone else's it
     * opens a chat with that user.
     */
    @OnClick(R.id.iv_avatar)
    public void clickChangePhoto() {
                if (user.getId() == Preferences.getUser().getId()) {
                    ChooseActionToChangePhotoDialog.show(getTransaction(), true,
                            index -> {
                                // Menu index 0 chooses from albums, 1 the gallery, 2 the camera;
                                // any other index deletes the current avatar.
                                switch (index) {
                                    case 0: {
                                        tryTakePhotoFromVkAlbum();
                                    }
                                    break;
                                    case 1: {
                                        // Picks from the shared image store; the chooser lets the
                                        // user pick which app to use.
                                        Intent chooseImageFromGalleryIntent = new Intent(Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");

                                        startActivityForResult(Intent.createChooser(chooseImageFromGalleryIntent, "Select Picture"), REQUEST_CHOOSE_IMAGE_PROFILE);
                                    }
                                    break;
                                    case 2: {
                                        tryTakePhoto();
                                    }
                                    break;
                                    default: {
                                        deleteCurrentAvatar();
                                    }
                                }
                            });
                } else {
                    // Открываем диалог
                    ChatActivity.open(this, new VkDialog().setVkEntity(ConverterModel.convertUserToNew(user)));
                }
    }

    /**
     * Opens the new-post screen with this fragment as the caller.
     */
    @OnClick(R.id.fab_feed)
    public void clickFabPost() {
            NewPostActivity.open(this);
    }

    @OnClick(R.id.fab_photo)
    public void clickFabPhoto() {
            // Opens album creation with an empty Album and request code 0.
            AlbumPhotoCreateActivity.open(this, new Album(), 0);
    }

    /**
     * Goes through the permissions dispatcher, which runs the camera flow only when its permission
     * check allows it.
     */
    private void tryTakePhoto() {
        FragmentSectionUserProfilePermissionsDispatcher.takePhotoPermissionWithPermissionCheck(this);
    }

    private void tryTakePhotoFromVkAlbum() {
        FragmentSectionUserProfilePermissionsDispatcher.takePhotoFromVkAlbumPermissionWithPermissionCheck(this);
    }

    void takePhotoPermission() {
        takePhoto();
    }

    void showNeverAskTakePhoto() {
        showSbRelationPermission(R.string.permission_storage_camera_rationale, PERMISSION_STORAGE_CAMERA_REQUEST_CODE);
    }

    void showDeniedForTakePhoto() {
        showSbPermissionNotGranted(R.string.permission_storage_camera_not_granted);
    }

    void takePhotoFromVkAlbumPermission() {
        // Opens the album picker with request code 3.
        VkPhotoAlbumsActivity.open(this, 3);
    }

    void showNeverAskTakePhotoFromVkAlbum() {
        showSbRelationPermission(R.string.permission_storage_rationale, PERMISSION_STORAGE_REQUEST_CODE);
    }

    void showDeniedForTakePhotoFromVkAlbum() {
        showSbPermissionNotGranted(R.string.permission_storage_not_granted);
    }

    /**
     * Shows nothing once the fragment has no view.
     */
    private void showSbPermissionNotGranted(int resId) {
        if (getView() != null) {
            Snackbar.make(getView(), resId, Snackbar.LENGTH_SHORT).show();
        } else {
            return;
        }
    }

    /**
     * The snackbar's settings action opens the app's system settings with the given request code;
     * it also does nothing without a view.
     */
    private void showSbRelationPermission(int resId, int requestCode) {
        if (getView() != null) {
            Snackbar.make(getView(), resId, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, view -> {
                        Tools.openApplicationSettings(FragmentSectionUserProfile.this, requestCode);
                    })
                    .show();
        } else {
            return;
        }
    }

    /**
     * Makes sure a camera app exists, prepares the target file, and asks the camera to write into
     * it. The path is kept in mCurrentPhotoPath for onActivityResult, which only gets a result
     * code back.
     */
    private void takePhoto() {
        try {
            Intent takeCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takeCameraIntent.resolveActivity(getContextSelf().getPackageManager()) != null) {
                File photoFile = ToolsImage.getPhotoFile();
                // A null file leaves an empty path, which onActivityResult would then use.
                mCurrentPhotoPath = photoFile != null ? photoFile.getAbsolutePath() : "";
                takeCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, ToolsImage.getPhotoFileUri(getContextSelf(), photoFile));
                // Lets the camera app write to the URI the app hands it.
                takeCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                dispatchTakeCameraIntent(REQUEST_IMAGE_CAPTURE_FOR_PROFILE, takeCameraIntent);
            } else {
                Tools.logE(TAG, "takePhoto() takeCameraIntent.resolveActivity() == null");
                Tools.showToast(getString(R.string.message_error_open_camera), true);
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! takePhoto()", e);
        }
    }

    /**
     * Checks again that an activity can handle the intent right before starting it; if not, or if
     * starting fails, it shows the open-camera error.
     */
    private void dispatchTakeCameraIntent(int requestCode, Intent takeCameraIntent) {
        try {
            if (takeCameraIntent.resolveActivity(getContextSelf().getPackageManager()) != null) {
                startActivityForResult(takeCameraIntent, requestCode);
            } else {
                Tools.showToast(getString(R.string.message_error_open_camera), true);
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! dispatchTakeCameraIntent()", e);
            Tools.showToast(getString(R.string.message_error_open_camera), true);
        }

    }

}
