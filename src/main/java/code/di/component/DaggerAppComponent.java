/*
 * Builds the app's object graph: an AppModule supplied through Builder feeds three cached
 * providers (JSON mapper, Context, upload client), and plus() opens a presenter subcomponent that
 * fills activities and fragments with presenters. Every presenter is constructed from the single
 * cached Context fetched through contextProviderOf, so screens share one Context but each
 * injection gets its own presenter instance. The file picker and UploadApi are produced on each
 * request by AppModule methods rather than cached here. Callers go builder(), appModule(...),
 * build(), then plus(...), then one inject overload per screen.
 */
package code.di.component;

import android.content.Context;

import code.activity.GroupProfileActivity;
import code.activity.GroupProfileActivity_MembersInjector;
import code.activity.NewPostActivity;
import code.activity.NewPostActivity_MembersInjector;
import code.activity.PhotoActivity;
import code.activity.PhotoActivity_MembersInjector;
import code.activity.PhotoDetailActivity;
import code.activity.PhotoDetailActivity_MembersInjector;
import code.activity.PlayVideoHTMLActivity;
import code.activity.PlayVideoHTMLActivity_MembersInjector;
import code.activity.PostDetailActivity;
import code.activity.PostDetailActivity_MembersInjector;
import code.activity.base.BasePresenterActivity;
import code.activity.payment.SubscriptionNoAdsActivityKtx;
import code.activity.settings.NotificationSettingsActivity;
import code.activity.settings.NotificationSettingsActivity_MembersInjector;
import code.di.module.AppModule;
import code.di.module.AppModule_ProvideContextFactory;
import code.di.module.AppModule_ProvideMapperFactory;
import code.di.module.AppModule_ProvidePickerFactory;
import code.di.module.AppModule_ProvideUploadApiFactory;
import code.di.module.PresenterModule;
import code.fragment.BannedNewsfeedFragment;
import code.fragment.BannedNewsfeedFragment_MembersInjector;
import code.fragment.FriendsDeletedListFragment;
import code.fragment.FriendsDeletedListFragment_MembersInjector;
import code.fragment.FriendsOnlineListFragment;
import code.fragment.FriendsOnlineListFragment_MembersInjector;
import code.fragment.FriendsRequestsListFragment;
import code.fragment.FriendsRequestsListFragment_MembersInjector;
import code.fragment.GroupBoardsFragment;
import code.fragment.GroupBoardsFragment_MembersInjector;
import code.fragment.GroupInfoFragment;
import code.fragment.GroupInfoFragment_MembersInjector;
import code.fragment.GroupsListFragment;
import code.fragment.GroupsListFragment_MembersInjector;
import code.fragment.LinksListFragment;
import code.fragment.LinksListFragment_MembersInjector;
import code.fragment.ListItemsFragment;
import code.fragment.ListItemsFragment_MembersInjector;
import code.fragment.NewsfeedListFragment;
import code.fragment.NewsfeedListFragment_MembersInjector;
import code.fragment.ProfileWallFragment;
import code.fragment.ProfileWallFragment_MembersInjector;
import code.fragment.SearchFriendsListFragment;
import code.fragment.SearchFriendsListFragment_MembersInjector;
import code.fragment.base.BasePresenterFragment;
import code.fragment.section.FragmentSectionGroups;
import code.fragment.section.FragmentSectionNews;
import code.fragment.section.FragmentSectionNews_MembersInjector;
import code.model.parceler.attachment.base.picker.CommonFilePicker;
import code.model.parceler.attachment.base.picker.MultipickerImpl;
import code.presentation.presenter.BannedNewsfeedListPresenter;
import code.presentation.presenter.FriendsDeletedPresenter;
import code.presentation.presenter.FriendsOnlinePresenter;
import code.presentation.presenter.GroupBoardsPresenter;
import code.presentation.presenter.GroupInfoPresenter;
import code.presentation.presenter.GroupsPresenter;
import code.presentation.presenter.ListFriendsPresenter;
import code.presentation.presenter.ListPresenter;
import code.presentation.presenter.NewPostPresenter;
import code.presentation.presenter.NewsPresenter;
import code.presentation.presenter.NewsfeedPresenter;
import code.presentation.presenter.NotifySettingPresenter;
import code.presentation.presenter.PhotoDetailPresenter;
import code.presentation.presenter.PhotoPresenter;
import code.presentation.presenter.PostDetailPresenter;
import code.presentation.presenter.ProfileWallPresenter;
import code.presentation.presenter.SearchFriendsPresenter;
import code.presentation.presenter.VideoPresenter;
import code.serialization.mapper.GsonMapperImpl_Factory;
import code.serialization.mapper.JsonMapper;
import code.service.vk.upload.base.UploadApi;
import code.service.vk.upload.base.UploadClient;
import code.service.vk.upload.base.UploadClient_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds the AppModule directly for the uncached bindings and keeps the cached ones in provider
 * fields; each instance has its own caches, so building a second component calls the module's
 * provider methods again rather than reusing this one's results.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Used on every picker and UploadApi request, since those two bindings bypass the provider
   * fields.
   */
  private final AppModule appModule;

  /**
   * Wrapped in DoubleCheck, so the module's mapper method runs once on the first get() and later
   * calls return that same object.
   */
  private Provider<JsonMapper> provideMapperProvider;

  /**
   * Read by every presenter through contextProviderOf and cached the same way as the mapper.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Built on provideContextProvider, so the Context it receives is the same cached one the
   * presenters get.
   */
  private Provider<UploadClient> uploadClientProvider;

  /**
   * Private so construction goes through Builder, which guarantees a non-null module; initialize
   * must run here before any accessor, or the provider fields would still be null.
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam);

  }

  /**
   * Not cached: each call hands a new MultipickerImpl to the module's providePicker, so two
   * NewPostActivity injections get pickers assembled from separate MultipickerImpl objects.
   */
  private CommonFilePicker getCommonFilePicker() {
    return AppModule_ProvidePickerFactory.providePicker(appModule, new MultipickerImpl());
  }

  /**
   * Entry point for construction; the returned Builder needs appModule set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: provideContextProvider is assigned before uploadClientProvider because
   * UploadClient_Factory.create captures the provider object it is given, and swapping the two
   * lines would pass it the still-null field. DoubleCheck.provider turns each binding into a
   * lazily created, thread-safe single instance for this component.
   */
  private void initialize(final AppModule appModuleParam) {
    this.provideMapperProvider = DoubleCheck.provider(AppModule_ProvideMapperFactory.create(appModuleParam, GsonMapperImpl_Factory.create()));
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.uploadClientProvider = DoubleCheck.provider(UploadClient_Factory.create(provideContextProvider));
  }

  /**
   * Rejects a null module with NullPointerException; each call returns a new subcomponent, but all
   * of them read the same cached providers of this outer instance.
   */
  @Override
  public PresenterComponent plus(PresenterModule module) {
      Preconditions.checkNotNull(module);
      return new PresenterComponentImpl(module);
  }

  /**
   * Returns the same mapper on every call, created on the first one.
   */
  @Override
  public JsonMapper mapper() {
    return provideMapperProvider.get();
  }

  /**
   * The upload client is cached, but the module's provideUploadApi runs on each call with that
   * shared client; whether the result is a new object depends on the module.
   */
  @Override
  public UploadApi uploadApi() {
    return AppModule_ProvideUploadApiFactory.provideUploadApi(appModule, uploadClientProvider.get());
  }

  /**
   * Static accessors take the outer component explicitly; the inner class calls them with
   * DaggerAppComponent.this to reach outer state.
   */
  static Provider<Context> contextProviderOf(DaggerAppComponent component) {
    return component.provideContextProvider;
  }

  /**
   * Delegates to getCommonFilePicker, so it also yields a newly assembled picker each time.
   */
  static CommonFilePicker filePickerOf(DaggerAppComponent component) {
    return component.getCommonFilePicker();
  }

  /**
   * Keeps no fields besides its link to the outer component, so every presenter getter builds a
   * new presenter from the outer cached Context. Example: injecting GroupInfoFragment,
   * LinksListFragment and GroupProfileActivity gives three separate GroupInfoPresenter objects
   * that share one Context.
   */
  private final class PresenterComponentImpl implements PresenterComponent {
      private PresenterComponentImpl(PresenterModule module) {
      }

    /**
     * Every presenter getter below follows this pattern: a new presenter per call, constructed
     * with the outer component's cached Context.
     */
    private NewsfeedPresenter getNewsfeedPresenter() {
      return new NewsfeedPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private BannedNewsfeedListPresenter getBannedNewsfeedListPresenter() {
      return new BannedNewsfeedListPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private SearchFriendsPresenter getSearchFriendsPresenter() {
      return new SearchFriendsPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private FriendsOnlinePresenter getFriendsOnlinePresenter() {
      return new FriendsOnlinePresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private FriendsDeletedPresenter getFriendsDeletedPresenter() {
      return new FriendsDeletedPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private ListFriendsPresenter getListFriendsPresenter() {
      return new ListFriendsPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private GroupBoardsPresenter getGroupBoardsPresenter() {
      return new GroupBoardsPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private GroupInfoPresenter getGroupInfoPresenter() {
      return new GroupInfoPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private GroupsPresenter getGroupsPresenter() {
      return new GroupsPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    /**
     * Each inject helper sets the presenter through the screen's MembersInjector and returns the
     * same instance it received.
     */
    private GroupInfoFragment injectGroupInfoFragment(GroupInfoFragment instance) {
      GroupInfoFragment_MembersInjector.injectPresenter(instance, getGroupInfoPresenter());
      return instance;
    }

    private GroupBoardsFragment injectGroupBoardsFragment(GroupBoardsFragment instance) {
      GroupBoardsFragment_MembersInjector.injectPresenter(instance, getGroupBoardsPresenter());
      return instance;
    }

    /**
     * The only helper that sets two members: the presenter first, then a file picker freshly
     * assembled by the outer component.
     */
    private NewPostActivity injectNewPostActivity(NewPostActivity instance) {
      NewPostActivity_MembersInjector.injectPresenter(instance, getNewPostPresenter());
      NewPostActivity_MembersInjector.injectFilePicker(instance, filePickerOf(DaggerAppComponent.this));
      return instance;
    }

    /**
     * Receives ListFriendsPresenter, while the online, deleted and search friend lists each get
     * their own presenter type.
     */
    private FriendsRequestsListFragment injectFriendsRequestsListFragment(FriendsRequestsListFragment instance) {
      FriendsRequestsListFragment_MembersInjector.injectPresenter(instance, getListFriendsPresenter());
      return instance;
    }

    private FriendsDeletedListFragment injectFriendsDeletedListFragment(FriendsDeletedListFragment instance) {
      FriendsDeletedListFragment_MembersInjector.injectPresenter(instance, getFriendsDeletedPresenter());
      return instance;
    }

    private FriendsOnlineListFragment injectFriendsOnlineListFragment(FriendsOnlineListFragment instance) {
      FriendsOnlineListFragment_MembersInjector.injectPresenter(instance, getFriendsOnlinePresenter());
      return instance;
    }

    private SearchFriendsListFragment injectSearchFriendsListFragment(SearchFriendsListFragment instance) {
      SearchFriendsListFragment_MembersInjector.injectPresenter(instance, getSearchFriendsPresenter());
      return instance;
    }

    private BannedNewsfeedFragment injectBannedNewsfeedFragment(BannedNewsfeedFragment instance) {
      BannedNewsfeedFragment_MembersInjector.injectPresenter(instance, getBannedNewsfeedListPresenter());
      return instance;
    }

    private NewsfeedListFragment injectNewsfeedListFragment(NewsfeedListFragment instance) {
      NewsfeedListFragment_MembersInjector.injectPresenter(instance, getNewsfeedPresenter());
      return instance;
    }

    private FragmentSectionNews injectFragmentSectionNews(FragmentSectionNews instance) {
      FragmentSectionNews_MembersInjector.injectPresenter(instance, getNewsPresenter());
      return instance;
    }

    private ProfileWallFragment injectProfileWallFragment(ProfileWallFragment instance) {
      ProfileWallFragment_MembersInjector.injectPresenter(instance, getProfileWallPresenter());
      return instance;
    }

    private GroupsListFragment injectGroupsListFragment(GroupsListFragment instance) {
      GroupsListFragment_MembersInjector.injectPresenter(instance, getGroupsPresenter());
      return instance;
    }

    /**
     * Shares the presenter type with GroupInfoFragment and GroupProfileActivity, though each
     * injection gets its own instance.
     */
    private LinksListFragment injectLinksListFragment(LinksListFragment instance) {
      LinksListFragment_MembersInjector.injectPresenter(instance, getGroupInfoPresenter());
      return instance;
    }

    private GroupProfileActivity injectGroupProfileActivity(GroupProfileActivity instance) {
      GroupProfileActivity_MembersInjector.injectPresenter(instance, getGroupInfoPresenter());
      return instance;
    }

    private ListItemsFragment injectListItemsFragment(ListItemsFragment instance) {
      ListItemsFragment_MembersInjector.injectPresenter(instance, getListPresenter());
      return instance;
    }

    private PlayVideoHTMLActivity injectPlayVideoHTMLActivity(PlayVideoHTMLActivity instance) {
      PlayVideoHTMLActivity_MembersInjector.injectPresenter(instance, getVideoPresenter());
      return instance;
    }

    private NotificationSettingsActivity injectNotificationSettingsActivity(NotificationSettingsActivity instance) {
      NotificationSettingsActivity_MembersInjector.injectPresenter(instance, getNotifySettingPresenter());
      return instance;
    }

    private PhotoActivity injectPhotoActivity(PhotoActivity instance) {
      PhotoActivity_MembersInjector.injectPresenter(instance, getPhotoPresenter());
      return instance;
    }

    private PhotoDetailActivity injectPhotoDetailActivity(PhotoDetailActivity instance) {
      PhotoDetailActivity_MembersInjector.injectPresenter(instance, getPhotoDetailPresenter());
      return instance;
    }

    private PostDetailActivity injectPostDetailActivity(PostDetailActivity instance) {
      PostDetailActivity_MembersInjector.injectPresenter(instance, getPostDetailPresenter());
      return instance;
    }

    private ListPresenter getListPresenter() {
      return new ListPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private VideoPresenter getVideoPresenter() {
      return new VideoPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private NotifySettingPresenter getNotifySettingPresenter() {
      return new NotifySettingPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private NewsPresenter getNewsPresenter() {
      return new NewsPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private PhotoPresenter getPhotoPresenter() {
      return new PhotoPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private PhotoDetailPresenter getPhotoDetailPresenter() {
      return new PhotoDetailPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private PostDetailPresenter getPostDetailPresenter() {
      return new PostDetailPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private NewPostPresenter getNewPostPresenter() {
      return new NewPostPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    private ProfileWallPresenter getProfileWallPresenter() {
      return new ProfileWallPresenter(contextProviderOf(DaggerAppComponent.this).get());
    }

    /**
     * Overloads are picked by the argument's compile-time type; an object passed as a
     * BasePresenterActivity reference lands here and gets no members set, even if its runtime type
     * has its own overload.
     */
    @Override
    public void inject(BasePresenterActivity activity) {

    }

    @Override
    public void inject(NewPostActivity activity) {
      injectNewPostActivity(activity);
    }

    /**
     * Same rule as the activity overload: a fragment seen only as BasePresenterFragment gets
     * nothing injected.
     */
    @Override
    public void inject(BasePresenterFragment fragment) {

    }

    @Override
    public void inject(GroupProfileActivity activity) {
      injectGroupProfileActivity(activity);
    }

    @Override
    public void inject(PostDetailActivity activity) {
      injectPostDetailActivity(activity);
    }

    @Override
    public void inject(PhotoDetailActivity activity) {
      injectPhotoDetailActivity(activity);
    }

    @Override
    public void inject(PhotoActivity activity) {
      injectPhotoActivity(activity);
    }

    @Override
    public void inject(NotificationSettingsActivity activity) {
      injectNotificationSettingsActivity(activity);
    }

    @Override
    public void inject(PlayVideoHTMLActivity activity) {
      injectPlayVideoHTMLActivity(activity);
    }

    @Override
    public void inject(ListItemsFragment fragment) {
      injectListItemsFragment(fragment);
    }

    @Override
    public void inject(GroupBoardsFragment fragment) {
      injectGroupBoardsFragment(fragment);
    }

    @Override
    public void inject(GroupInfoFragment fragment) {
      injectGroupInfoFragment(fragment);
    }

    @Override
    public void inject(LinksListFragment fragment) {
      injectLinksListFragment(fragment);
    }

    @Override
    public void inject(GroupsListFragment fragment) {
      injectGroupsListFragment(fragment);
    }

    @Override
    public void inject(ProfileWallFragment fragment) {
      injectProfileWallFragment(fragment);
    }

    @Override
    public void inject(FragmentSectionNews fragment) {
      injectFragmentSectionNews(fragment);
    }

    /**
     * Sets nothing on the fragment; no presenter getter exists for this type.
     */
    @Override
    public void inject(FragmentSectionGroups fragment) {

    }

    @Override
    public void inject(NewsfeedListFragment fragment) {
      injectNewsfeedListFragment(fragment);
    }

    @Override
    public void inject(BannedNewsfeedFragment fragment) {
      injectBannedNewsfeedFragment(fragment);
    }

    @Override
    public void inject(SearchFriendsListFragment fragment) {
      injectSearchFriendsListFragment(fragment);
    }

    @Override
    public void inject(FriendsOnlineListFragment fragment) {
      injectFriendsOnlineListFragment(fragment);
    }

    @Override
    public void inject(FriendsDeletedListFragment fragment) {
      injectFriendsDeletedListFragment(fragment);
    }

    @Override
    public void inject(FriendsRequestsListFragment fragment) {
      injectFriendsRequestsListFragment(fragment);
    }

    /**
     * Leaves the instance untouched; no presenter is built for this type.
     */
    @Override
    public void inject(SubscriptionNoAdsActivityKtx ktx) {

    }
  }

  /**
   * build() may be called repeatedly; each call makes a separate component with its own caches,
   * all using the same module object.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when appModule(...) was never called.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }

    /**
     * Rejects null at once with NullPointerException, so build() fails only for a module that was
     * never supplied; returns this for chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
