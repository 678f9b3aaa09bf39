/*
 * Shows the user's profile statistics as a grid of cards and lets the user post either a
 * statistics image or a registration-duration message to their wall. onStart registers three
 * broadcast receivers and a guests listener, switches to the loading state and starts
 * GetStatisticService. The service's result broadcast reaches receiverUpdateProfile, which either
 * builds the adapter through finishLoadData or falls back to the empty state. Posting statistics
 * goes through a dialog, a background PNG write, an upload broadcast and then a wall-post
 * broadcast. The duration post first fetches the registration time over Retrofit. Both posting
 * flows share loadingDialogFragment and tag their requests with receiver number 3, so the
 * receivers ignore broadcasts carrying any other number.
 */
package code.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.adapter.AdapterProfile;
import code.api.ApiFactory;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.PublishDurationVkDialogFragment;
import code.fragment.dialog.PublishStatisticsDialogFragment;
import code.model.Guest;
import code.model.MyGuests;
import code.model.profileItem.ProfileItem;
import code.model.profileItem.ProfileItemAudio;
import code.model.profileItem.ProfileItemFriends;
import code.model.profileItem.ProfileItemGuests;
import code.model.profileItem.ProfileItemPhoto;
import code.model.profileItem.ProfileItemPublishDurationVk;
import code.model.profileItem.ProfileItemPublishStatistics;
import code.model.profileItem.ProfileItemVideo;
import code.model.profileItem.ProfileItemWall;
import code.model.response.user.ProfileRegDateResponse;
import code.service.vk.GetStatisticService;
import code.service.vk.VkPostService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener, AdapterProfile.AdapterProfileClickListener {

  public static final String TAG = "StatisticFragment";
  public static final int LAYOUT = R.layout.fragment_statistic;

  @BindView(R.id.swipe_refresh_layout_date) protected SwipeRefreshLayout swipeRefreshLayoutDate;
  @BindView(R.id.swipe_refresh_layout_loading) protected SwipeRefreshLayout swipeRefreshLayoutLoading;
  @BindView(R.id.swipe_refresh_layout_empty) protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
  @BindView(R.id.recycler_view) protected RecyclerView recyclerView;
  @BindView(R.id.tv_empty) protected TextView tvError;

  private Unbinder unbinder;
  private SwipeRefreshLayout currentSwipeRefreshLayout;
  private LinearLayoutManager linearLayoutManager;

  private ProfileItemGuests profileItemGuests;
  private ProfileItemFriends profileItemFriends;
  private ProfileItemVideo profileItemVideo;
  private ProfileItemPhoto profileItemPhoto;
  private ProfileItemAudio profileItemAudio;


  /**
   * Passed to VkPostService and read back as EXTRA_TYPE_RESPONSE in receiverWallPost, where it
   * picks the success analytics label and the failure handler for the finished post.
   */
  private static final int TYPE_POST_STATISTICS = 1;
  private static final int TYPE_POST_DURATION = 2;

  //show dialog
  private PublishStatisticsDialogFragment statisticsDialogFragment;
  private PublishDurationVkDialogFragment durationVkDialogFragment;

  //loading dialog
  private LoadingDialogFragment loadingDialogFragment;

  //for photo wall, statistics
  private ProfileItemWall profileItemWall;
  private int countLikesPhoto = 0;
  private int countPhotos = 200;
  private int offsetPhotos = 0;

  private int countAttempts = 0;

  /**
   * Replaces the guests card at adapter position 2, which matches the order built in
   * finishLoadData: publish statistics at 0, publish duration at 1, guests at 2. The isAdded and
   * adapter checks skip updates that arrive before any data has loaded or after the fragment is
   * detached.
   */
  private MyGuests.UpdateListener MyGuestsUpdate = new MyGuests.UpdateListener() {
    @Override public void onUpdate(ArrayList<Guest> list) {
      Tools.log(TAG, "MyGuestsUpdate onUpdate()");
      if(isAdded() && recyclerView.getAdapter() != null) ((AdapterProfile) recyclerView.getAdapter()).updateItem(new ProfileItemGuests(MyGuests.getFilterListGuests(list)),2);
    }
  };

  /**
   * Handles the result broadcast of GetStatisticService, which is started by startLoadData.
   */
  private BroadcastReceiver receiverUpdateProfile = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      Tools.log(TAG, "receiverUpdateProfile");
      Bundle bundle = intent.getExtras();
      if(bundle != null) {
        int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
        // 0 marks a failed load
        if (resultCode == 0) {
          Tools.logE(TAG, "FAILURE_RESULT");
          // On failure, keeps showing the earlier results if an adapter is already set (state 1);
          // otherwise it shows the empty state (2).
          changeStateData(recyclerView.getAdapter() != null ? 1 : 2);
        } else {
          Tools.log(TAG, "SUCCESS_RESULT");
          ProfileItem profileItem = bundle.getParcelable("EXTRA_RESULT_STATISTIC");
          // A success without a parcelable item leaves the current state and spinner unchanged.
          if(profileItem != null) finishLoadData(profileItem);
        }
      }
    }
  };

  /**
   * Second step of posting statistics: once the image is uploaded, this starts the wall post with
   * the returned attachment and the message carried back in the broadcast.
   */
  private BroadcastReceiver receiverUploadWallPhoto = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      Tools.log(TAG, "receiverUploadWallPhoto");
      Bundle bundle = intent.getExtras();
      if(bundle != null) {
        int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
        int currentReceiver = bundle.getInt("EXTRA_RECEIVER");

        // 3 is the receiver number this fragment passes to VkPostService
        if(currentReceiver == 3) {
          // Only result code 1 counts as success; any other value reports a failed post.
          if(1 == resultCode) {
            String textMessages = bundle.getString("EXTRA_PAYLOAD_STRING", "");
            String attachment = bundle.getString("EXTRA_VK_API_PHOTO");
            VkPostService.startServiceWallPost(getActivity(), attachment, textMessages,
                TYPE_POST_STATISTICS, currentReceiver);
          } else failPublicStatistics();
        }
      } else failPublicStatistics();
    }
  };

  /**
   * Last step of both posting flows. The loading dialog is hidden before any check, so it closes
   * on every branch, including broadcasts meant for another receiver.
   */
  private BroadcastReceiver receiverWallPost = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      Tools.log(TAG, "receiverWallPost");
      LoadingDialogFragment.hide(loadingDialogFragment);

      Bundle bundle = intent.getExtras();
      if(bundle != null) {
        int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
        int currentReceiver = bundle.getInt("EXTRA_RECEIVER");
        int typeResponse = bundle.getInt("EXTRA_TYPE_RESPONSE");
        if(currentReceiver == 3) {
          if(TYPE_POST_STATISTICS == typeResponse) {
            if(1 == resultCode) {
              Tools.showToast(getString(R.string.post_success), true);
              // Records the wall post against the current user's id on both success paths.
              Tools.saveWallPostCall(Preferences.getUser().getId());
              sendAnalytics(Analytics.Label.POST_ON_WALL_STATISTICS_PROFILE);
            } else failPublicStatistics();
          } else if(TYPE_POST_DURATION == typeResponse) {
            if (1 == resultCode) {
              Tools.showToast(getString(R.string.post_success), true);
              Tools.saveWallPostCall(Preferences.getUser().getId());
              sendAnalytics(Analytics.Label.POST_ON_WALL_DURATION_IN_VK);
            } else failPublicRegDate();
          }
        }
      }
    }
  };

  /**
   * True only between onCreateView and onDestroyView, because bind sets unbinder and onDestroyView
   * clears it. Callbacks that can arrive after the view is gone check this first.
   */
  private boolean canUseFragment() {
    return unbinder != null;
  }

  public static StatisticFragment newInstance() {
    StatisticFragment fragment = new StatisticFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  public StatisticFragment() {
    // Required empty public constructor
  }

  @Override public void onAttach(Context context) {
    Tools.log(TAG, "onAttach");
    super.onAttach(context);
  }

  @Override public void onDetach() {
    Tools.log(TAG, "onDetach");
    super.onDetach();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    Tools.log(TAG, "onCreate");
    super.onCreate(savedInstanceState);
  }

  /**
   * Each registration here is paired with an unregistration in onStop, so broadcasts are handled
   * only while the fragment is started. Every start also reloads the statistics.
   */
  @Override public void onStart() {
    Tools.log(TAG, "onStart");
    super.onStart();
    ContextCompat.registerReceiver(getActivity(), receiverUpdateProfile,
        new IntentFilter("ru.pluspages.guests.BROADCAST_UPDATE_STATISTIC"), ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(getActivity(), receiverUploadWallPhoto,
        new IntentFilter("ru.pluspages.guests.BROADCAST_UPLOAD_WALL_PHOTO"), ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(getActivity(), receiverWallPost,
        new IntentFilter("ru.pluspages.guests.BROADCAST_WALL_POST"), ContextCompat.RECEIVER_NOT_EXPORTED);
    MyGuests.addListener(MyGuestsUpdate);
    // Relies on onCreateView having run, because changeStateData uses the bound layouts and the
    // currentSwipeRefreshLayout set in initUI.
    changeStateData(0);
    startLoadData();
  }

  @Override public void onStop() {
    Tools.log(TAG, "onStop");
    super.onStop();
    MyGuests.removeListener(MyGuestsUpdate);
    getActivity().unregisterReceiver(receiverUpdateProfile);
    getActivity().unregisterReceiver(receiverUploadWallPhoto);
    getActivity().unregisterReceiver(receiverWallPost);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Tools.log(TAG, "onCreateView");
    // Inflate the layout for this fragment
    View view = inflater.inflate(LAYOUT, container, false);
    // Binding must come before initUI, which uses the bound views.
    unbinder = ButterKnife.bind(this, view);
    initUI();
    sendAnalytics();
    return view;
  }

  @Override public void onDestroyView() {
    Tools.log(TAG, "onDestroyView");
    super.onDestroyView();
    unbinder.unbind();
    unbinder = null;
  }

  /**
   * Pulling to refresh on any of the three layouts restarts the service. The new data arrives
   * through receiverUpdateProfile.
   */
  @Override public void onRefresh() {
    Tools.log(TAG, "onRefresh");
    startLoadData();
  }

  /*
   * INIT
   * **********
   * **********
   * */
  private void initUI() {
    Tools.log(TAG, "initUI");
    // All three layouts share this fragment as their refresh listener.
    swipeRefreshLayoutDate.setOnRefreshListener(this);
    swipeRefreshLayoutLoading.setOnRefreshListener(this);
    swipeRefreshLayoutEmpty.setOnRefreshListener(this);
    // Starting with the loading layout gives changeStateData a non-null layout to call
    // setRefreshing on at the first state change.
    currentSwipeRefreshLayout = swipeRefreshLayoutLoading;

    swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
    swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
    swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
    swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

    recyclerView.setHasFixedSize(true);
    // This linear layout is used only until finishLoadData replaces it with a two-column staggered
    // grid.
    linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);

    // The catch covers a host activity that is not an AppCompatActivity or has no action bar.
    try {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_statistic_screen);
    } catch (Throwable ex) {
      Tools.logE(TAG, "ERROR!!! initUI()", ex);
    }
  }

  /**
   * Sends the screen-open event. Any failure is ignored, so analytics cannot break view creation.
   */
  private void sendAnalytics() {
    try {
      Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.STATISTIC_PROFILE,
          Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.STATISTIC_PROFILE, -1L);
    } catch (Throwable ex) {

    }
  }

  /**
   * Sends a wall-post event tagged with the given label under the profile screen name. Failures
   * are ignored here too.
   */
  private void sendAnalytics(String action) {
    try {
      Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.PROFILE,
          Analytics.Category.POST_ON_WALL, Analytics.Action.POST_ON_WALL_SELF, action, -1L);
    } catch (Throwable ex) {
    }
  }
  /*
   * **********
   * **********
   * INTERFACE LISTENER
   * */
  @Override
  public void btnPublishDurationVkListener() {
    // The loading dialog stays up while the registration date is fetched. failLoadProfileRegDate
    // hides it on every failure path.
    loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
    ApiFactory.getGuestsVkService()
        .getProfileDate()
        .enqueue(new Callback<ProfileRegDateResponse>() {
          @Override
          public void onFailure(Call<ProfileRegDateResponse> call, Throwable t) {
            failLoadProfileRegDate();
          }

          @Override
          public void onResponse(Call<ProfileRegDateResponse> call, Response<ProfileRegDateResponse> response) {
            try {
              ProfileRegDateResponse profileRegDateResponse = response.body();
              if (profileRegDateResponse != null && profileRegDateResponse.isSuccess()) {
                LoadingDialogFragment.hide(loadingDialogFragment);
                // The time is scaled by 1000, for example 1500000000 becomes 1500000000000. The
                // long literal makes the product a long.
                showPublishDurationVkDialog(profileRegDateResponse.getTimeReg() * 1000L);
              } else failLoadProfileRegDate();
            } catch (Throwable ex) {
              Tools.logE(TAG, "ERROR!!! btnPublishDurationVkListener()", ex);
              failLoadProfileRegDate();
            }
          }
        });
  }

  @Override
  public void btnPublishStatisticsListener(ProfileItemGuests profileItemGuests, ProfileItemWall profileItemWall) {
    // The dialog returns the message and a rendered bitmap. These then go to a PNG file, to the
    // upload service and finally to receiverUploadWallPhoto.
    PublishStatisticsDialogFragment.show(getTransaction(), profileItemGuests, profileItemWall,
        new PublishStatisticsDialogFragment.Callback() {
      @SuppressLint("StaticFieldLeak")
      @Override public void send(String insultMessage, Bitmap bitmap) {
        // A null bitmap fails the post at once, before any loading dialog is shown.
        if((bitmap == null)) failPublicStatistics();
        else {

          loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);

          // Compresses the image and writes the file off the main thread. It returns an empty path
          // on any error, which onPostExecute treats as failure.
          new AsyncTask<Bitmap, Void, String>() {
            @Override protected String doInBackground(Bitmap... bkg) {
              String pathFile = "";
              try {
                // The fixed file name means each post overwrites the previous image.
                File file = new File(getContext().getFilesDir(), "base.png");
                file.createNewFile();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // For PNG, a lossless format, the quality argument is ignored.
                bkg[0].compress(Bitmap.CompressFormat.PNG, 0, bos);
                byte[] bitmapdata = bos.toByteArray();

                FileOutputStream fos = new FileOutputStream(file);
                try {
                  fos.write(bitmapdata);
                  fos.flush();
                } finally {
                  fos.close();
                }

                pathFile = file.getPath();
              } catch (Throwable ex) {
                Tools.logE(TAG, "ERROR!!! btnPublishStatisticsListener()", ex);
              }
              return pathFile;
            }

            @Override protected void onPostExecute(String file) {
              // Returns early when detached, since getActivity would then give nothing to start
              // the service with.
              if(!isAdded()) return;
              if((file == null) || file.isEmpty()) failPublicStatistics();
              else {
                // Receiver number 3 makes receiverUploadWallPhoto accept this upload's result.
                VkPostService.startServiceUploadWallPhoto(getActivity(), file, insultMessage, 3);
                sendAnalytics(Analytics.Label.POST_ON_WALL_STATISTICS_PROFILE_ALL);
              }
            }
          }.execute(bitmap);
        }
      } });
  }

  public FragmentTransaction getTransaction() {
    return getActivity().getSupportFragmentManager().beginTransaction();
  }
/*
 * **********
 * **********
 * GET INFO
 * */
  private void finishLoadData(ProfileItem profileItem) {
    Tools.log(TAG , "finishLoadData");
    // The result broadcast may arrive after the fragment is detached; in that case nothing is
    // built.
    if(isAdded()) {
      AdapterProfile adapterProfile;
      // The order of this list fixes the card positions; MyGuestsUpdate relies on the guests card
      // being at index 2.
      List<Object> list = new ArrayList<>();
      list.add(new ProfileItemPublishStatistics(getActivity()));
      list.add(new ProfileItemPublishDurationVk(getActivity()));
      list.add(new ProfileItemGuests(MyGuests.getFilterListGuests()));
      list.add(profileItem.getWall());
      list.add(profileItem.getFriend());
      list.add(profileItem.getVideo());
      list.add(profileItem.getPhoto());
      list.add(profileItem.getAudio());
      adapterProfile = new AdapterProfile(getActivity(), list, this);
      adapterProfile.setAdapterType(1);

      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL));
      recyclerView.swapAdapter(adapterProfile, false);
      // Switching to state 1 stops the spinner and shows the data layout.
      changeStateData(1);
    }
  }

  /**
   * The result is delivered by broadcast, not returned. Errors while starting the service are
   * silently dropped, which leaves the current state as it was.
   */
  private void startLoadData() {
    Tools.log(TAG , "startLoadData");
    try {
      Intent intent = new Intent(getActivity(), GetStatisticService.class);
      getActivity().startService(intent);
    } catch (Throwable ex) {
    }
  }

  // 0: loading, 1: data shown, anything else: empty
  private void changeStateData(int typeInteger) {
    Tools.log(TAG , "changeStateData("+Integer.toString(typeInteger)+")");
    // Stops the spinner on whichever layout was active before the visible one changes.
    currentSwipeRefreshLayout.setRefreshing(false);
    switch (typeInteger) {
      case 0:
        swipeRefreshLayoutEmpty.setVisibility(View.GONE);
        swipeRefreshLayoutDate.setVisibility(View.GONE);
        swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        // The loading layout is disabled so the user cannot trigger a second pull while the first
        // load is running.
        currentSwipeRefreshLayout.setEnabled(false);
        break;
      case 1:
        swipeRefreshLayoutEmpty.setVisibility(View.GONE);
        swipeRefreshLayoutLoading.setVisibility(View.GONE);
        swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
        currentSwipeRefreshLayout = swipeRefreshLayoutDate;
        break;
      default:
        swipeRefreshLayoutLoading.setVisibility(View.GONE);
        swipeRefreshLayoutDate.setVisibility(View.GONE);
        swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
        currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
        break;
    }
  }

  /*
  * POST DURATION IN VK
  * **********
  * **********
  * */
  public void showPublishDurationVkDialog(long timeRegDate) {
    // The callback checks isAdded because the dialog can outlive the fragment.
    PublishDurationVkDialogFragment.show(getTransaction(), timeRegDate, new PublishDurationVkDialogFragment.Callback() {
      @Override public void postDuration(String message) {
        if(isAdded()) {
          loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
          // Sends a fixed attachment with the user's message. The receiver number 3 and
          // TYPE_POST_DURATION route the result to failPublicRegDate if the post fails.
          VkPostService.startServiceWallPost(getActivity(), "photo-148972570_456239035",
              message, TYPE_POST_DURATION, 3);
          sendAnalytics(Analytics.Label.POST_ON_WALL_DURATION_IN_VK_ALL);
        }
      }
    });
  }
/*
* **********
* ERROR
* **********
* */
  private void failLoadProfileRegDate() {
    // Retrofit callbacks can arrive after the view is destroyed; this returns without hiding the
    // dialog or showing a toast.
    if(!canUseFragment()) return;
    LoadingDialogFragment.hide(loadingDialogFragment);
    Tools.showToast(getString(R.string.message_error_get_data),true);
  }

  /**
   * Unlike failLoadProfileRegDate, this has no view check.
   */
  private void failPublicRegDate() {
    LoadingDialogFragment.hide(loadingDialogFragment);
    Tools.showToast(getString(R.string.post_error),true);
  }
  /**
   * Differs from failPublicRegDate only in the second argument passed to showToast.
   */
  private void failPublicStatistics() {
    LoadingDialogFragment.hide(loadingDialogFragment);
    Tools.showToast(getString(R.string.post_error),false);
  }
}
