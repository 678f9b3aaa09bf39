/*
 * Shows the news section: a toolbar whose title row opens a spinner of feed menu entries, and a
 * NewsfeedListFragment child that displays the feed for the chosen entry. The spinner starts with
 * four built-in entries. When attachPresenter runs, the presenter is asked to load newsfeed lists,
 * and results that arrive through appendItems are added to the same adapter. Picking an entry
 * calls onModelAction, which retitles the title row and hands the entry to the child fragment.
 * Layout, injection, presenter, UI setup and analytics reach BaseSectionFragment through the
 * overridden hooks.
 */
package code.fragment.section;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import code.R;
import code.adapter.CustomSpinnerAdapter;
import code.di.component.PresenterComponent;
import code.fragment.NewsfeedListFragment;
import code.fragment.base.BaseSectionFragment;
import code.model.parceler.entity.remoteKtx.VkNewsfeedItemMenu;
import code.presentation.presenter.NewsPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.ItemListView;
import code.presentation.view.base.ModelView;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.managers.ManagerAds;
import code.view.model.DividerItemViewModel;
import code.view.model.EmptyItemViewModel;
import code.view.model.base.BaseAdapterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FragmentSectionNews extends BaseSectionFragment
        implements ItemListView<VkNewsfeedItemMenu>, ModelView.Listener {


    public static final int LAYOUT = R.layout.fragment_section_news;
    public static final String TAG = "FragmentSectionNews";

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.ll_title)
    protected LinearLayout llTitle;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.spinner)
    protected Spinner spinner;
    @BindView(R.id.container)
    protected FrameLayout fl;

    /**
     * Not assigned in this class's own code, only through component.inject; attachPresenter and
     * loadList dereference it, so it must be filled before they run.
     */
    NewsPresenter presenter;

    private CustomSpinnerAdapter<BaseAdapterItem> adapter;
    /**
     * Latest child created by attachChildFragment; setVkNewsfeedItemMenu forwards the selected
     * entry to it.
     */
    private NewsfeedListFragment fragment;

    @Override
    protected int getLayout() {
        return LAYOUT;
    }

    @Override
    protected void inject(PresenterComponent component) {
        component.inject(this);
    }

    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected void initUI(View v, Bundle savedInstanceState) {
        // The action bar's own title is hidden so the tvTitle and spinner row serves as the title.
        getMainActivity().setToolbar(toolbar);
        getMainActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Initial spinner rows: a top spacer, the news entry with id 0, a divider, then entries
        // with ids -1, -2 and -3; only the news entry is built with true as its last argument.
        List<BaseAdapterItem> models = new ArrayList<>();
        models.add(new EmptyItemViewModel(getResources().getDimensionPixelSize(R.dimen.margins_8)));
        models.add(new VkNewsfeedItemMenu(0, getString(R.string.label_news_item_menu),
                R.drawable.ic_item_news_nav, true));
        models.add(new DividerItemViewModel(true));
        models.add(new VkNewsfeedItemMenu(-1, getString(R.string.label_friends_item_menu),
                R.drawable.ic_item_profile_nav, false));
        models.add(new VkNewsfeedItemMenu(-2, getString(R.string.label_photos_item_menu),
                R.drawable.ic_photo_camera_24px, false));
        models.add(new VkNewsfeedItemMenu(-3, getString(R.string.label_videos_item_menu),
                R.drawable.ic_local_movies_24px, false));

        adapter = new CustomSpinnerAdapter<BaseAdapterItem>(getContext(), models, this);
        spinner.setAdapter(adapter);
        // The first VkNewsfeedItemMenu in models is the news entry, so the title starts as
        // label_news_item_menu; the spacer is passed over by the instanceof check.
        for (BaseAdapterItem item : models) {
            if (item instanceof VkNewsfeedItemMenu) {
                tvTitle.setText(((VkNewsfeedItemMenu) item).getTitle());
                break;
            }
        }
        // Lets a tap anywhere on the title row open the spinner's dropdown.
        llTitle.setOnClickListener(v1 -> spinner.performClick());
        // Same host lookup as in the guests section; here the scope menu is hidden and FAQ section
        // 0 is chosen.
        Context context;
        if (getActivity() != null) {
            context = getActivity();
        } else {
            context = getContext();
        }
        if (context instanceof ActivityListener) {
            ActivityListener listener = (ActivityListener) context;
            listener.setVisibleScopeMenu(false, 1);
            listener.setFAQSection(0);
        }
        // The child has to exist before a menu pick reaches setVkNewsfeedItemMenu, which
        // dereferences fragment.
        attachChildFragment();
        ManagerAds.tryShowAllSectionsInterstitialAds(getActivity());
    }

    private void setVkNewsfeedItemMenu(VkNewsfeedItemMenu menu) {
        tvTitle.setText(menu.getTitle());
        fragment.setSetting(menu);
    }

    /**
     * Null or empty input leaves the adapter untouched; otherwise a divider, the items and a
     * margins_8 spacer are appended and the adapter is notified once. For example, two items add
     * four rows after the existing ones, and each later call adds another framed group.
     */
    @Override
    public void appendItems(Collection<VkNewsfeedItemMenu> items, int totalCount) {
        if (items != null && !items.isEmpty()) {
            // Добавляем разделитель сверху
            adapter.add(new DividerItemViewModel(true));

            adapter.addAll(items);

            // Добавляем пустое пространство снизу
            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.margins_8);
            adapter.add(new EmptyItemViewModel(bottomMargin));

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void sendAnalytics() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screenName", Analytics.ScreenName.NEWS);
            bundle.putString("category", Analytics.Category.SECTION);
            bundle.putString("label", Analytics.Label.SECTION_NEWS);
            bundle.putInt("has_ads", ManagerAds.isOn() ? 1 : 0);
            bundle.putInt("invisibility_on", Preferences.isInvisibilityOn() ? 1 : 0);
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Action.GO, bundle);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Each call builds a new NewsfeedListFragment, replaces whatever is in fl_container under the
     * child's own tag and points the fragment field at it.
     */
    public void attachChildFragment() {
        fragment = NewsfeedListFragment.newInstance();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment, fragment.getTAG())
                .commitAllowingStateLoss();
    }

    private void loadList() {
        presenter.loadNewsfeedLists();
    }

    public static Fragment newInstance() {
        return new FragmentSectionNews();
    }

    /**
     * Loading starts right after this view is attached to the presenter, so results delivered to
     * appendItems have a view to land on.
     */
    @Override
    protected void attachPresenter() {
        presenter.onAttach(this);
        loadList();
    }

    @Override
    public void notifyError(CharSequence error) {
    }

    /**
     * The action code is ignored: any VkNewsfeedItemMenu model is applied and the dropdown closed,
     * and other model types do nothing.
     */
    @Override
    public void onModelAction(int action, Object model) {
        if (model instanceof VkNewsfeedItemMenu) {
            setVkNewsfeedItemMenu((VkNewsfeedItemMenu) model);
            // Закрываем дропдаун список меню
            Tools.hideSpinnerDropDown(spinner);
        }
    }
}
