/*
 * Lists the questions of one FAQ section, passed in as a parcelable FAQSectionItem extra. onCreate
 * follows a fixed order: portrait lock on phones, layout, ButterKnife binding, reading the extra,
 * building the list, then a screen-open analytics event labelled with the section title. The
 * questions come from ManagerFAQ by section type and appear in a RecyclerView through
 * AdapterFAQQuestions. The adapter calls clickOnQuestion, which opens FAQAnswerActivity for the
 * tapped question. Tapping the toolbar scrolls the list back to the top.
 */
package code.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.adapter.AdapterFAQQuestions;
import code.model.FAQQuestionItem;
import code.model.FAQSectionItem;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.managers.ManagerFAQ;
import code.view.VerticalColoredItemDecoration;

public class FAQQuestionsActivity extends AppCompatActivity implements AdapterFAQQuestions.Callback {

	public static final String TAG = "FAQQuestionsActivity";
	private static final String EXTRA_FAQ_SELECTION_ITEM = "EXTRA_FAQ_SELECTION_ITEM";
	private static final @LayoutRes
	int LAYOUT = R.layout.activity_faq_questions;

	@BindView(R.id.toolbar)
	protected Toolbar toolbar;

	/**
	 * Package-private rather than private so that the generated binding class in the same package
	 * can assign it.
	 */
	@BindView(R.id.rv_faq)
	RecyclerView recyclerView;
	private AdapterFAQQuestions adapter;

	private FAQSectionItem item;

	/**
	 * Same handling as in the answer screen: on a null bundle or a read failure it logs and
	 * finishes, but onCreate still goes on to initUI.
	 */
	private void getBundle(@Nullable Bundle bundle) {
		try {
			if (bundle != null) {
				item = bundle.getParcelable(EXTRA_FAQ_SELECTION_ITEM);
			} else {
				Tools.logE(TAG, "bundle == null");
				finish();
			}
		} catch (Throwable th) {
			Tools.logCrash(TAG, "ERROR!!! getBundle()", th);
			finish();
		}
	}

	private String getFaqLabel() {
		return ManagerFAQ.getSectionTitleByType(getResources(), item.getType());
	}

	/**
	 * Any throwable here, including one caused by a null item, is logged as a crash and closes the
	 * screen.
	 */
	private void initUI() {
		try {
			toolbar.setTitle(item.getTitle());
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			adapter = new AdapterFAQQuestions<>(this, ManagerFAQ.getListQuestionsBySectionType(getResources(), item.getType()), this);

			// Tells the RecyclerView that item changes never alter its own size, so it can skip a
			// full relayout.
			recyclerView.setHasFixedSize(true);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			recyclerView.addItemDecoration(new VerticalColoredItemDecoration(this));

			// With no adapter set before, this acts like setAdapter; false keeps any existing
			// views rather than recycling them.
			recyclerView.swapAdapter(adapter, false);
		} catch (Throwable th) {
			Tools.logCrash(TAG, "ERROR!!! initUI()", th);
			finish();
		}
	}

	public static void open(Fragment fragment, FAQSectionItem item) {
		Tools.log(TAG, "open()");

		Intent intent = new Intent(fragment.getContext(), FAQQuestionsActivity.class);
		intent.putExtra(EXTRA_FAQ_SELECTION_ITEM, item);

		fragment.startActivityForResult(intent, 16);
	}

	private void sendAnalytics() {
		try {
			Tools.trackEvent(getApplication(), this, Analytics.ScreenName.FAQ_QUESTIONS, Analytics.Category.SCREEN, Analytics.Action.OPEN, getFaqLabel(), -1L);
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void clickOnQuestion(FAQQuestionItem item) {
		Tools.log(TAG, "clickOnQuestion(" + item.getQuestion() + ")");

		FAQAnswerActivity.open(this, item);
	}

	@OnClick(R.id.toolbar)
	public void clickToolbar() {
		// The null check covers the time after unbind, when the binding has cleared this field.
		if (recyclerView != null) {
			recyclerView.smoothScrollToPosition(0);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!getResources().getBoolean(R.bool.isTablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(LAYOUT);

		ButterKnife.bind(this);

		getBundle(getIntent().getExtras());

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

	public static void open(Activity activity, FAQSectionItem item) {
		Tools.log(TAG, "open()");

		Intent intent = new Intent(activity, FAQQuestionsActivity.class);
		intent.putExtra(EXTRA_FAQ_SELECTION_ITEM, item);

		activity.startActivityForResult(intent, 16);
	}
}
