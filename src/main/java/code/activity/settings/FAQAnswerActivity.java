/*
 * Shows one FAQ question with its answer rendered from HTML, for a FAQQuestionItem passed as a
 * parcelable intent extra by either open() overload. onCreate locks phones to portrait, inflates
 * the layout, binds views through ButterKnife, reads the item from the extras, fills the toolbar
 * and text views, then logs a screen-open analytics event. The two helpful buttons each send an
 * analytics event labelled by getFaqLabel() and show the same toast. The remaining lifecycle
 * overrides only log and delegate to the superclass.
 */
package code.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.model.FAQQuestionItem;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.managers.ManagerFAQ;

public class FAQAnswerActivity extends AppCompatActivity {

	public static final String TAG = "FAQAnswerActivity";
	/**
	 * Intent extra key; open() writes the item under it and getBundle reads it back, so both must
	 * keep using this same constant.
	 */
	private static final String EXTRA_FAQ_SELECTION_ITEM = "EXTRA_FAQ_SELECTION_ITEM";
	private static final @LayoutRes
	int LAYOUT = R.layout.activity_faq_answer;

	@BindView(R.id.toolbar)
	protected Toolbar toolbar;

	@BindView(R.id.tv_question_faq)
	protected TextView tvQuestion;

	@BindView(R.id.tv_answer_faq)
	protected TextView tvAnswer;

	@BindView(R.id.tv_text_help)
	protected TextView tvLabel;

	@BindView(R.id.btn_helpful_no)
	protected AppCompatButton btnNo;

	@BindView(R.id.btn_helpful_yes)
	protected AppCompatButton btnYes;

	/**
	 * Assigned only in getBundle. initUI and getFaqLabel dereference it without a null check, so
	 * getBundle has to run before either of them.
	 */
	private FAQQuestionItem item;

	/**
	 * A null bundle or any throwable while unparcelling is logged, and then finish() is called.
	 * finish() does not return early from onCreate, so initUI still runs after this method.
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

	/**
	 * Builds the analytics label as section title, "_", question index, "_", then at most the
	 * first 20 characters of the question. Math.min keeps substring in range for short questions:
	 * a question of 8 characters is used whole, while one of 50 characters is cut to 20.
	 */
	private String getFaqLabel() {
		return ManagerFAQ.getSectionTitleByType(getResources(), item.getTypeSection()) + "_" + item.getIndexQuestion() + "_" + item.getQuestion().substring(0, Math.min(20, item.getQuestion().length()));
	}

	private void initUI() {
		toolbar.setTitle(getString(R.string.title_faq_screen));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tvQuestion.setText(item.getQuestion());
		// The answer text holds HTML markup, and Html.fromHtml turns its tags into styled spans
		// for the TextView.
		tvAnswer.setText(Html.fromHtml(item.getAnswer()));
	}

	/**
	 * The result goes back to the fragment's onActivityResult under request code 16, the same code
	 * every FAQ screen uses.
	 */
	public static void open(Fragment fragment, FAQQuestionItem item) {
		Tools.log(TAG, "open()");

		Intent intent = new Intent(fragment.getContext(), FAQAnswerActivity.class);
		intent.putExtra(EXTRA_FAQ_SELECTION_ITEM, item);

		fragment.startActivityForResult(intent, 16);
	}

	private void sendAnalytics() {
		try {
			// Any throwable, including one from getFaqLabel, is swallowed so that analytics can
			// never stop the screen from opening.
			Tools.trackEvent(getApplication(), this, Analytics.ScreenName.FAQ_ANSWER, Analytics.Category.SCREEN, Analytics.Action.OPEN, getFaqLabel(), -1L);
		} catch (Throwable ignored) {
		}
	}

	@OnClick(R.id.btn_helpful_no)
	public void clickNo() {
		try {
			Tools.trackEvent(getApplication(), this, Analytics.ScreenName.FAQ_ANSWER, Analytics.Category.FAQ, Analytics.Action.FAQ_NOT_USEFUL, getFaqLabel(), -1L);
		} catch (Throwable ignored) {
		}

		// Both buttons show the same message; only the analytics action (FAQ_USEFUL or
		// FAQ_NOT_USEFUL) differs.
		Tools.showToast(getString(R.string.message_useful_answer), false);
	}

	@OnClick(R.id.btn_helpful_yes)
	public void clickYes() {
		try {
			Tools.trackEvent(getApplication(), this, Analytics.ScreenName.FAQ_ANSWER, Analytics.Category.FAQ, Analytics.Action.FAQ_USEFUL, getFaqLabel(), -1L);
		} catch (Throwable ignored) {
		}

		Tools.showToast(getString(R.string.message_useful_answer), false);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only devices whose isTablet resource is false are locked to portrait; tablets keep free
		// rotation.
		if (!getResources().getBoolean(R.bool.isTablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(LAYOUT);

		// Must follow setContentView because the views are looked up in the inflated layout; until
		// then the bound fields are null.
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
			// The up arrow enabled in initUI behaves exactly like the back button.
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

	/**
	 * Same as the Fragment overload, but the result returns to the activity's onActivityResult.
	 */
	public static void open(Activity activity, FAQQuestionItem item) {
		Tools.log(TAG, "open()");

		Intent intent = new Intent(activity, FAQAnswerActivity.class);
		intent.putExtra(EXTRA_FAQ_SELECTION_ITEM, item);

		activity.startActivityForResult(intent, 16);
	}
}
