/*
 * Top FAQ screen. It builds a fixed set of section cards, shows them in a two-column staggered
 * grid, and opens FAQQuestionsActivity for the section reported by AdapterFAQSections through
 * clickFAQSections. It reads no intent extras. onCreate runs the portrait lock on phones, the
 * layout, the binding, initUI, then analytics. The toolbar's scroll-to-top listener is set in code
 * here, since this class declares no @OnClick.
 */
package code.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.adapter.AdapterFAQSections;
import code.model.FAQSectionItem;
import code.utils.Analytics;
import code.utils.Tools;
import code.view.model.FAQSectionItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class FAQSectionsActivity extends AppCompatActivity implements AdapterFAQSections.AdapterFAQSectionsClickListener {

	public static final String TAG = "FAQSectionsActivity";
	private static final @LayoutRes
	int LAYOUT = R.layout.activity_faq_sections;

	@BindView(R.id.toolbar)
	protected Toolbar toolbar;

	@BindView(R.id.rv_faq)
	RecyclerView recyclerView;
	private AdapterFAQSections adapter;

	private void initUI() {
		toolbar.setTitle(getString(R.string.title_faq_screen));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Four sections are added, with types 0, 1, 2 and 4; no section of type 3 is created, so
		// none appears in this grid.
		List<FAQSectionItemViewModel> list = new ArrayList<>();
		list.add(new FAQSectionItemViewModel(new FAQSectionItem(getResources(), 0)));
		list.add(new FAQSectionItemViewModel(new FAQSectionItem(getResources(), 1)));
		list.add(new FAQSectionItemViewModel(new FAQSectionItem(getResources(), 2)));
		list.add(new FAQSectionItemViewModel(new FAQSectionItem(getResources(), 4)));

		adapter = new AdapterFAQSections<>(this, list, this);

		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Two vertical columns; with four sections that gives two rows, and each card keeps its
		// own height.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

		recyclerView.swapAdapter(adapter, false);

		if (toolbar != null) {
			toolbar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener outlives the view binding, so it checks recyclerView for null
					// before scrolling.
					if (recyclerView != null) {
						recyclerView.smoothScrollToPosition(0);
					}
				}
			});
		}
	}

	public static void open(Fragment fragment) {
		Tools.log(TAG, "open()");

		Intent intent = new Intent(fragment.getContext(), FAQSectionsActivity.class);
		// No extras are put on the intent, because this screen builds its section list itself.
		fragment.startActivityForResult(intent, 16);
	}

	private void sendAnalytics() {
		try {
			// The label is the screen name itself, because this screen has no single section to
			// report.
			Tools.trackEvent(getApplication(), this, Analytics.ScreenName.FAQ, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.FAQ, -1L);
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void clickFAQSections(FAQSectionItem item) {
		Tools.log(TAG, "clickFAQSections(" + item.getTitle() + ")");

		FAQQuestionsActivity.open(this, item);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!getResources().getBoolean(R.bool.isTablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(LAYOUT);

		ButterKnife.bind(this);

		initUI();

		sendAnalytics();
	}

	@Override
	protected void onDestroy() {
		Tools.log(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		Tools.log(TAG, "onPause");
		super.onPause();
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
	}

	@Override
	protected void onStop() {
		Tools.log(TAG, "onStop");
		super.onStop();
	}

	public static void open(Activity activity) {
		Tools.log(TAG, "open()");

		Intent intent = new Intent(activity, FAQSectionsActivity.class);
		activity.startActivityForResult(intent, 16);
	}
}
