/*
 * A screen that hosts a single ProfileWallFragment in a one-fragment layout. open puts an id and
 * an int type into the launch intent and starts the activity for a result. readBundle reads these
 * extras back into fields, initUI puts the wall fragment into the container, and sendAnalytics
 * reports that the screen opened. BaseActivity gets the layout, TAG and toolbar through the
 * overridden getters.
 */
package code.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import code.GuestsVkApp;
import code.R;
import code.activity.base.BaseActivity;
import code.fragment.ProfileWallFragment;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;

public class PostShareLikesActivity extends BaseActivity {
   private static final String EXTRA_ID = "EXTRA_ID";
   private static final String EXTRA_OBJECT = "EXTRA_OBJECT";
   private static final int LAYOUT;
   public static final String TAG;
   @BindView(
      R.id.toolbar
   )
   protected Toolbar toolbar;
   private long id;
   private int type;

   static {
      TAG = PostShareLikesActivity.class.getSimpleName();
      LAYOUT = R.layout.activity_with_one_fragment;
   }

   public static void open(Object object, long id, int type) {
      Tools.log(TAG, "open()");
      // The literal keys equal EXTRA_ID and EXTRA_OBJECT, the keys readBundle reads, and type
      // travels under EXTRA_OBJECT.
      Intent intent = new Intent(GuestsVkApp.getContext(), PostShareLikesActivity.class).putExtra("EXTRA_ID", id).putExtra("EXTRA_OBJECT", type);
      Tools.startActivityForResult(object, intent, 8);
   }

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
      return this.toolbar;
   }

   @Override
   protected void initUI(Bundle savedInstanceState) {
      // The fragment is built for the id of the user stored in Preferences and added under
      // ProfileWallFragment.TAG so it can be found again by tag.
      this.getTransaction().replace(R.id.fl_container, ProfileWallFragment.newInstance(Preferences.getUser().getId(), 6), ProfileWallFragment.TAG).setTransition(4099).commit();
   }

   @Override
   protected void readBundle(Bundle bundle) {
      this.id = bundle.getLong("EXTRA_ID");
      this.type = bundle.getInt("EXTRA_OBJECT");
   }

   @Override
   protected void sendAnalytics() {
      Bundle bundle = new Bundle();
      // The screen name serves as both the screenName and the label of the event.
      String screenName = Analytics.ScreenName.POST_SHARE_LIKES;
      bundle.putString("screenName", screenName);
      bundle.putString("category", Analytics.Category.SCREEN);
      bundle.putString("label", screenName);
      Tools.trackEvent(this.getApplication(), this, Analytics.Action.OPEN, bundle);
   }
}
