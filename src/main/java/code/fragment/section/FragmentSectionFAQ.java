/*
 * Shows the FAQ section screen inside MainActivity as a two-column staggered grid of FAQ sections,
 * where tapping a section opens the questions screen for it. onCreate sends a screen analytics
 * event, onCreateView inflates the layout and binds views through ButterKnife, onViewCreated sets
 * up the toolbar, scope menu and list, and onDestroyView unbinds. The unbinder field is non-null
 * only between onCreateView and onDestroyView, which is the window in which recyclerView and
 * toolbar are usable. Most other lifecycle overrides only log and call super.
 */
package code.fragment.section;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.activity.MainActivity;
import code.activity.settings.FAQQuestionsActivity;
import code.adapter.AdapterFAQSections;
import code.model.FAQSectionItem;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.view.model.FAQSectionItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentSectionFAQ extends Fragment implements AdapterFAQSections.AdapterFAQSectionsClickListener {

    public static final String TAG = "FragmentSectionFAQ";

    private static final int LAYOUT = R.layout.fragment_section_faq;

    /**
     * Set in onCreateView and cleared in onDestroyView, so its null state tells whether bound
     * views exist.
     */
    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    private AdapterFAQSections adapter;

    /**
     * Takes no arguments and stores nothing, so each call returns a fresh, unconfigured instance.
     */
    public static Fragment newInstance() {
        Tools.log(TAG, "newInstance()");

        return new FragmentSectionFAQ();
    }

    @Override
    public void clickFAQSections(FAQSectionItem faqSectionItem) {
        Tools.log(TAG, "clickFAQSections(" + faqSectionItem.getTitle() + ")");

        FAQQuestionsActivity.open(this, faqSectionItem);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");

        super.onActivityCreated(savedInstanceState);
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

        // Sent from onCreate rather than a view callback, so returning to a fragment whose view
        // was only recreated does not send the event again.
        sendAnalytics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");

        View view = inflater.inflate(LAYOUT, container, false);
        // Fills recyclerView and toolbar from the inflated view; those fields stay valid only
        // until unbind.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");

        super.onDestroyView();

        // Unbinding nulls the bound fields so no views are held after destruction; unbinder is
        // then cleared because a second unbind would throw.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");

        super.onDetach();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");

        super.onPause();
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume()");

        super.onResume();
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");

        super.onStart();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated()");

        super.onViewCreated(view, savedInstanceState);

        // The host is cast to MainActivity, so this fragment must be shown in that activity or the
        // cast throws ClassCastException.
        toolbar.setTitle(R.string.title_faq_screen);

        ((MainActivity) getActivity()).setToolbar(toolbar);

        setHasOptionsMenu(true);

        // Falls back to getContext when no activity is returned; the scope menu is changed only if
        // that context implements ActivityListener.
        Context context = getActivity() != null ? getActivity() : getContext();
        if (context instanceof ActivityListener) {
            ((ActivityListener) context).setVisibleScopeMenu(true, 4);
        }

        // Sections are built for indices 0, 1, 2 and 4 in that order, which is their display
        // order; index 3 is not added.
        List<FAQSectionItemViewModel> faqSectionItemViewModels = new ArrayList<>();
        faqSectionItemViewModels.add(new FAQSectionItemViewModel(new FAQSectionItem(getResources(), 0)));
        faqSectionItemViewModels.add(new FAQSectionItemViewModel(new FAQSectionItem(getResources(), 1)));
        faqSectionItemViewModels.add(new FAQSectionItemViewModel(new FAQSectionItem(getResources(), 2)));
        faqSectionItemViewModels.add(new FAQSectionItemViewModel(new FAQSectionItem(getResources(), 4)));

        adapter = new AdapterFAQSections<>(getContext(), faqSectionItemViewModels, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two vertical columns let sections of different heights pack without aligning rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Passing false means existing item views are not removed and recycled before the swap; on
        // first setup there are none.
        recyclerView.swapAdapter(adapter, false);

        if (toolbar != null) {
            // Tapping the toolbar scrolls the list back to the top; the null check covers a click
            // arriving after unbind has nulled recyclerView.
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            });
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");

        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * True only while views are bound, that is, between onCreateView and onDestroyView.
     */
    private boolean canUseFragment() {
        return unbinder != null;
    }

    private void sendAnalytics() {
        // analytics data
        try {
            // Any Throwable from tracking, including a null activity, is caught and ignored so
            // analytics cannot break onCreate; -1L is passed as the event value.
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.FAQ,
                    Analytics.Category.SECTION, Analytics.Action.GO, Analytics.Label.SECTION_FAQ,
                    -1L);
        } catch (Throwable ignore) {}
    }
}
