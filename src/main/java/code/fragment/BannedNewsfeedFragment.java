/*
 * Shows a non-paged list of users and groups banned from the newsfeed, each group of rows under
 * its own section header. From the list the user can lift a ban or open a group's profile.
 * attachPresenter attaches this fragment to the presenter and loads the list, and refresh and
 * loadMore reload it the same way. The presenter answers through successGetList, which builds the
 * rows, and through successDeleteBan or failureDeleteBan. On success the matching rows are
 * removed, together with their header once its section is empty. On failure a snackbar offers to
 * retry the same request.
 */
package code.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;

import code.R;
import code.activity.GroupProfileActivity;
import code.di.component.PresenterComponent;
import code.fragment.base.BaseListFragment;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.presentation.presenter.BannedNewsfeedListPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.INewsfeedBannedView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.service.vk.request.base.PaginatedRequest;
import code.service.vk.requestKtx.NewsfeedBanRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedBannedItems;
import code.utils.Analytics;
import code.utils.Tools;
import code.view.model.HeaderSectionItemViewModel;
import code.view.model.base.BaseAdapterItem;

import java.util.ArrayList;
import java.util.List;

public class BannedNewsfeedFragment extends BaseListFragment<BaseAdapterItem> implements INewsfeedBannedView
{
	/**
	 * Package-private so that BannedNewsfeedFragment_MembersInjector, in the same package, can
	 * assign it when inject() runs.
	 */
	BannedNewsfeedListPresenter presenter;

	/**
	 * Returns true when removing the row at position leaves its section header with no rows. That
	 * is the case when the list has at most two rows, or when the row follows a header and the
	 * next row is either missing or of a different class. Example: in [usersHeader, user,
	 * groupsHeader, group], position 1 gives true because the next row is a header, and position 3
	 * gives true because it is the last row. Position 0 makes get(-1) throw, which is logged, and
	 * the method returns false.
	 */
	private boolean checkNeedDeleteSectionHeader(List<BaseAdapterItem> items, int position)
	{
		try
		{
			return (items.size() <= 2) ||
			       ((items.get(position - 1) instanceof HeaderSectionItemViewModel) &&
			        (((position + 1) >= items.size()) || (items.get(position + 1).getClass() != items.get(position).getClass())));
		}
		catch(Throwable ex)
		{
			Tools.logCrash(getTAG(), "ERROR!!! checkNeedDeleteSectionHeader(" + position + ")", ex);
		}
		return false;
	}

	private void deleteBan(NewsfeedBanRequest banRequest)
	{
		presenter.deleteBanNewsfeed(banRequest);
	}

	private void loadList()
	{
		presenter.loadNewsfeedLists();
	}

	public static BannedNewsfeedFragment newInstance()
	{
		return new BannedNewsfeedFragment();
	}

	private void notifyItemsAfterRemove(NewsfeedBanRequest banRequest)
	{
		try
		{
			List<BaseAdapterItem> items = adapter.getItems();
			if(items != null && items.size() > 0)
			{
				// Each id of getIdsCustom() is looked for in turn.
				for(int j = 0; j < banRequest.getIdsCustom()
						.size(); j++)
				{
					// For the current id, scans the rows for the first VkEntity with that id and
					// removes it. The break below stops at the first match, so each id removes at
					// most one row.
					for(int i = 0; i < items.size(); i++)
					{
						if(items.get(i) instanceof VkEntity)
						{
							long vkId;
							// Groups are compared by getCorrectId rather than getId, because
							// onModelAction sends group ids negated in the request.
							if(items.get(i) instanceof VkGroup) {vkId = ((VkGroup) items.get(i)).getCorrectId();}
							else
							{
								vkId = ((VkEntity) items.get(i)).getId();
							}
							if(j >= banRequest.getIdsCustom()
									.size()
							   || vkId != banRequest.getIdsCustom()
									.get(j))
							{
								continue;
							}
							try
							{
								// The header check must run before the removal, because it
								// inspects the rows next to index i as they are now.
								boolean deleteParent = checkNeedDeleteSectionHeader(items, i);
								adapter.getItems()
										.remove(i);
								// After row i is removed, its header still sits at i - 1. Example:
								// [H1, U, H2, G] with i = 1 becomes [H1, H2, G], then [H2, G].
								if(deleteParent) {adapter.getItems().remove(i - 1);}
								// The adapter is notified in the same order as the removals, i and
								// then i - 1, so the positions it receives match each step.
								adapter.notifyItemRemoved(i);
								if(deleteParent) {adapter.notifyItemRemoved(i - 1);}
								checkState();
							}
							catch(Throwable throwable)
							{
								Tools.logCrash(getTAG(), "ERROR!!! notifyItemsAfterRemove", throwable);
							}
							// Stops scanning once a row is removed. Without this, the loop would
							// go on over a list whose indices have just shifted.
							break;
						}
					}
				}
			}
		}
		catch(Throwable th)
		{
			Tools.logCrash(getTAG(), "ERROR!!! notifyItemsAfterRemove 2", th);
		}
	}

	@Override
	protected void attachPresenter()
	{
		presenter.onAttach(this);
		loadList();
	}

	@Override
	protected ModelView.Listener createAdapterListener()
	{
		return this;
	}

	@Override
	public void failureDeleteBan(@StringRes int message, NewsfeedBanRequest banRequest)
	{
		showSnack(getString(message), getString(R.string.retry), () -> deleteBan(banRequest));
	}

	@Override
	protected PaginatedRequest getPaginatedRequest()
	{
		// There is no paginated request. The presenter delivers the whole list in one response.
		return null;
	}

	@Override
	protected LivePresenter<?> getPresenter()
	{
		return presenter;
	}

	@Override
	protected void initUI(View view, Bundle savedInstanceState)
	{
		// Must be set before super.initUI so that the base setup already sees this list as
		// unpaged.
		hasPaging = false;
		super.initUI(view, savedInstanceState);
	}

	@Override
	protected void inject(PresenterComponent presenterComponent)
	{
		presenterComponent.inject(this);
	}

	@Override
	protected void loadMore()
	{
		// With paging off, loading more simply reloads the full list.
		loadList();
	}

	@Override
	public void onModelAction(int action, Object object)
	{
		try
		{
			// remove the entity from the ban list
			if(action == 23)
			{
				// An object that is not a VkEntity throws ClassCastException here, which the catch
				// below logs. A null object is skipped.
				VkEntity entity = (VkEntity) object;
				if(entity != null)
				{
					List<Long> ids = new ArrayList<>();
					// Group ids are sent negated and user ids unchanged. For example, a group with
					// id 42 is sent as -42.
					ids.add(entity instanceof VkGroup ? -entity.getId() : entity.getId());
					deleteBan(new NewsfeedBanRequest(ids));
				}
			}
			// open the group's profile
			if(action == 1)
			{
				if(object instanceof VkGroup)
				{
					VkGroup group = (VkGroup) object;
					// Passes a fresh VkGroup that carries only the negated id of the tapped group,
					// not the tapped object itself.
					GroupProfileActivity.open((Activity) getContext(), (VkGroup) new VkGroup().setId(-group.getId()));
				}
			}
		}
		catch(Throwable ex)
		{
			Tools.logCrash(getTAG(), "ERROR!!! onModelAction(" + action + ")", ex);
		}
	}

	@Override
	protected void refresh()
	{
		loadList();
	}

	@Override
	protected void sendAnalytics()
	{
		try
		{
			Tools.trackEvent(getApplication(), getActivity(), Analytics.ScreenName.BANNED_NEWSFEED_LIST, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.BANNED_NEWSFEED_LIST, -1L);
		}
		catch(Throwable ignore)
		{
		}
	}

	@Override
	public void successDeleteBan(NewsfeedBanRequest banRequest)
	{
		notifyItemsAfterRemove(banRequest);
	}

	@Override
	public void successGetList(VkNewsfeedBannedItems items)
	{
		// A null response is ignored. Otherwise the users section comes first and the groups
		// section second, and each section is added only when it is non-empty, together with its
		// header. Every entity is marked with the REMOVE indicator before it is added.
		if(items != null)
		{
			try
			{
				List<BaseAdapterItem> allItems = new ArrayList<>();
				if(items.getProfiles() != null && items.getProfiles()
						.size() > 0)
				{
					allItems.add(new HeaderSectionItemViewModel(getString(R.string.label_header_banned_newsfeed_users)));
					for(VkSimpleUser profile : items.getProfiles())
					{
						profile.setIndicator(ISimpleEntity.TypeIndicator.REMOVE);
					}
					allItems.addAll(items.getProfiles());
				}
				if(items.getGroups() != null && items.getGroups()
						.size() > 0)
				{
					allItems.add(new HeaderSectionItemViewModel(getString(R.string.label_header_banned_newsfeed_groups)));
					for(VkGroup group : items.getGroups())
					{
						group.setIndicator(ISimpleEntity.TypeIndicator.REMOVE);
					}
					allItems.addAll(items.getGroups());
				}
				appendItems(allItems, allItems.size());
			}
			catch(Throwable ex)
			{
				Tools.logCrash(getTAG(), "ERROR!!! successGetList()", ex);
			}
		}
	}
}
