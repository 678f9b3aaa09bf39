/*
 * Runs VK community requests (user group and event lists, group search, member lists, group walls,
 * group info and settings) through the VkService request pipeline. Each static start method hands
 * a VkLoadRequest type and a request object to startServiceInner. handleRequestType receives the
 * same pair, casts the object to what that case expects, runs a task, reshapes the result and
 * publishes it under type.toString(). Errors reported through handleException are published under
 * the same key. The wall case also flags posts tied to adult communities, and the info case joins
 * contact entries with loaded user profiles.
 */
package code.service.vk;

import android.content.Context;

import code.GuestsVkApp;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkGroupContact;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.parceler.entity.remoteKtx._wrappers.VkItemsBaseAdapterItemWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.VkUserFullWrapper;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.LoadGroupWallRequest;
import code.service.vk.request.LoadGroupsRequest;
import code.service.vk.request.LoadListRequest;
import code.service.vk.request.LoadUsersRequest;
import code.service.vk.request.SearchRequest;
import code.service.vk.response.base.BaseServiceResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.response.baseKtx.itemsKtx.VkSearchGroups;
import code.service.vk.response.baseKtx.itemsKtx.VkWallItems;
import code.service.vk.task.GetVkGroupInfoTask;
import code.service.vk.task.GetVkGroupMembersAllTask;
import code.service.vk.task.GetVkGroupMembersFriendsTask;
import code.service.vk.task.GetVkGroupSettingsTask;
import code.service.vk.task.GetVkGroupWallTask;
import code.service.vk.task.GetVkUserGroupsTask;
import code.service.vk.task.GetVkUsersTask;
import code.service.vk.task.SearchVkGroupsTask;
import code.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class VkGroupsService extends VkService {
    public static final String TAG = "VkGroupsService";

    /**
     * Public and static, so code outside an instance can reach it; getLatch replaces it on every
     * call.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    public VkGroupsService() {
        super(TAG);
    }

    @Override
    protected void handleException(VkLoadRequest type, Serializable serializable) {
        publishError(type.toString(), serializable);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected int provideThreadIndex() {
        return 19;
    }


    @Override
    protected CountDownLatch getLatch() {
        // Assigns a new single-count latch to the static field and returns that same object,
        // dropping whatever latch the field held before.
        return latch = new CountDownLatch(1);
    }

    @Override
    protected void handleRequestType(VkLoadRequest type, Object request) throws Exception {
        // Runs before the switch, so every request type passes through it before its task
        // executes.
        GuestsVkApp.initVKSdk(false);

        switch (type) {
            // Groups and events share one branch; startServiceGetUserGroups decides which of the
            // two types is sent, and the wrapper turns the items into a group list with the total
            // count.
            case GROUPS_GET_FOR_USER:
            case EVENTS_GET_FOR_USER: {
                LoadGroupsRequest req = (LoadGroupsRequest) request;
                VkItems groupItems = new GetVkUserGroupsTask(this).execute(req);
                VkItemsBaseAdapterItemWrapper wrapper = new VkItemsBaseAdapterItemWrapper();
                VkItemsBaseAdapterItemWrapper userList = wrapper.convertToVkGroupList(groupItems.getItemsCustom(), groupItems.getCount());
                publishResult(type.toString(), new BaseServiceResponse<>(req, userList));
                break;
            }
            case SEARCH_GROUPS: {
                SearchRequest searchRequest = (SearchRequest) request;
                VkSearchGroups items = new SearchVkGroupsTask(this).execute(searchRequest);
                // The query is attached as payload before filtering, so the published result
                // carries the query it answers.
                items.setPayload(searchRequest.getQ());
                // keep only groups whose name contains the query
                for (Iterator<VkGroup> iter = items.getGroups().iterator(); iter.hasNext();) {
                    VkGroup next = iter.next();
                    // An empty query keeps every group; otherwise the test is a case-insensitive
                    // substring match, so query "Cat" keeps "My cats" ("my cats" contains "cat")
                    // and removes "Dogs" through the iterator.
                    if (!searchRequest.getQ().isEmpty()){
                        if (!next.getName().toLowerCase().contains(searchRequest.getQ().toLowerCase())){
                            iter.remove();
                            continue;
                        }
                    }
                }
                // Caps the result at 1000 groups: 1500 matches become the first 1000, while 1000
                // or fewer are left as they are; subList gives a view backed by the filtered list.
                if (items.getGroups().size() > 1000){
                    items.setGroups(items.getGroups().subList(0, 1000));
                }
                publishResult(type.toString(), items);
                break;
            }
            // The two member cases differ only in the task that loads users; both publish a user
            // list with the total count alongside the original request.
            case GET_MEMBERS_ALL_GROUP: {
                LoadListRequest req = (LoadListRequest) request;
                VkItems groupItems = new GetVkGroupMembersAllTask(this).execute(req);
                VkItemsBaseAdapterItemWrapper wrapper = new VkItemsBaseAdapterItemWrapper();
                VkItemsBaseAdapterItemWrapper userList = wrapper.convertToVkUserList(groupItems.getItemsCustom(), groupItems.getCount());
                publishResult(type.toString(), new BaseServiceResponse<>(req, userList));
                break;
            }
            case GET_MEMBERS_FRIEND_GROUP: {
                LoadListRequest req = (LoadListRequest) request;
                VkItems groupItems = new GetVkGroupMembersFriendsTask(this).execute(req);
                VkItemsBaseAdapterItemWrapper wrapper = new VkItemsBaseAdapterItemWrapper();
                VkItemsBaseAdapterItemWrapper userList = wrapper.convertToVkUserList(groupItems.getItemsCustom(), groupItems.getCount());
                publishResult(type.toString(), new BaseServiceResponse<>(req, userList));
                break;
            }
            case GROUP_WALL: {
                LoadGroupWallRequest req = (LoadGroupWallRequest) request;
                VkItems<VkPost> items = new GetVkGroupWallTask(this).execute(req);
                // Runs on the post list before the adult check and the conversion, so both work on
                // the list as this call leaves it.
                Tools.filterAdsPost(items.getItems());

                // Adult marking is best effort: any Throwable, including a ClassCastException if
                // items is not a VkWallItems, is logged and the wall is still converted and
                // published.
                try{
                    List<Long> adultGroupIds = new ArrayList<>();
                    for (VkGroup group : ((VkWallItems)items).getGroups()) {
                        if (group.isAdultGroup()) {
                            // Stored as absolute values so a positive group id and a negative post
                            // id compare equal: group 42 and a post owner of -42 both give 42.
                            adultGroupIds.add(Math.abs(group.getId()));
                        }
                    }
                    for (VkPost post : items.<VkPost> getItems()) {
                        // If the post itself matches, it and every repost in its copy history are
                        // flagged; otherwise each repost is tested alone, so a plain post that
                        // shares an adult group's post gets only that repost flagged.
                        if (isAdultPost(post, adultGroupIds)) {
                            markPostAsAdultContent(post);
                            for (VkPost repPost : post.getCopyHistory()) {
                                markPostAsAdultContent(repPost);
                            }
                        }else{
                            for (VkPost repPost : post.getCopyHistory()) {
                                if (isAdultPost(repPost, adultGroupIds)){
                                    markPostAsAdultContent(repPost);
                                }
                            }
                        }
                    }
                }catch (Throwable e){
                    Tools.logCrash(TAG, "!!ERROR parse GROUP_WALL", e);
                }

                VkItemsBaseAdapterItemWrapper wrapper = new VkItemsBaseAdapterItemWrapper();
                VkItemsBaseAdapterItemWrapper result = wrapper.convertToVkPostList(items.getItemsCustom(), items.getCount());
                publishResult(type.toString(), new BaseServiceResponse<>(req, result));

                break;
            }
            case GROUP_INFO: {
                long groupId = (long) request;
                VkGroup group = new GetVkGroupInfoTask(this).execute(groupId);
                // With no contacts there is nothing to resolve, so the group is published at once
                // and no user request is made.
                if (group.getContacts()==null || group.getContacts().isEmpty()) {
                    publishResult(type.toString(), group);
                    break;
                }
                LoadUsersRequest loadUsersRequest = new LoadUsersRequest(group.getContactsIds());
                List<VkUser> contactProfiles = new GetVkUsersTask(this).execute(loadUsersRequest);
                // A new list holding the same contact objects, so setting wrappers below changes
                // the objects that group.getContacts() returned as well.
                ArrayList<VkGroupContact> preparedContacts = new ArrayList<>(group.getContacts());
                // Nested scan matching each contact to a loaded profile by id; a contact with no
                // matching profile keeps whatever wrapper it had, and if two profiles share an id
                // the later one wins.
                for (int i = 0; i < preparedContacts.size(); i++) {
                    for (VkUser  contactProfile : contactProfiles) {
                        if (preparedContacts.get(i).getId() == (contactProfile.getId())){
                            preparedContacts.get(i).setUserWrapper(new VkUserFullWrapper(contactProfile));
                        }
                    }
                }
                group.setPreparedContacts(preparedContacts);

                publishResult(type.toString(), group);
                break;
            }
            case GROUP_SETTINGS: {
                long ownerId = (long) request;
                VkGroup group = new GetVkGroupSettingsTask(this).execute(ownerId);

                publishResult(type.toString(), group);
                break;

            }
            default:
                // Types not listed above publish nothing.
                break;
        }

    }

    /**
     * The header, when present, gets the same flag as the post.
     */
    private void markPostAsAdultContent(VkPost post) {
        post.setIsAdultContent(true);
        if (post.getPostHeader() != null){
            post.getPostHeader().setIsAdultContent(true);
        }
    }

    /**
     * True when the absolute value of the source, from or owner id is in the adult list; each
     * contains call scans the list linearly.
     */
    private boolean isAdultPost(VkPost rootPost, List<Long> adultGroupIds) {
        return adultGroupIds.contains(Math.abs(rootPost.getSourceIdCustom()))
                || adultGroupIds.contains(Math.abs(rootPost.getFromId()))
                || adultGroupIds.contains(Math.abs(rootPost.getOwnerId()));
    }

    public static void startServiceGetUserGroups(Context context, LoadGroupsRequest req) {
        // Only VkGroup.Type.GROUP maps to GROUPS_GET_FOR_USER; any other type value, null
        // included, is sent as EVENTS_GET_FOR_USER.
        startServiceInner(context, req.getType()== VkGroup.Type.GROUP ? VkLoadRequest.GROUPS_GET_FOR_USER : VkLoadRequest.EVENTS_GET_FOR_USER, VkGroupsService.class, req);
    }

    public static void startServiceSearchGroups(Context context, SearchRequest req) {
        startServiceInner(context, VkLoadRequest.SEARCH_GROUPS, VkGroupsService.class, req);
    }

    public static void startServiceGetGroupMembersAll(Context context, LoadListRequest req) {
        startServiceInner(context, VkLoadRequest.GET_MEMBERS_ALL_GROUP, VkGroupsService.class, req);
    }

    public static void startServiceGetGroupMembersFriends(Context context, LoadListRequest req) {
        startServiceInner(context, VkLoadRequest.GET_MEMBERS_FRIEND_GROUP, VkGroupsService.class, req);
    }

    public static void startServiceGetGroupWall(Context context, LoadGroupWallRequest req) {
        startServiceInner(context, VkLoadRequest.GROUP_WALL, VkGroupsService.class, req);
    }

    /**
     * The id is boxed into the request object, which GROUP_INFO unboxes with its cast to long;
     * GROUP_SETTINGS uses the same form.
     */
    public static void startServiceGetGroupInfo(Context context, long ownerId) {
        startServiceInner(context, VkLoadRequest.GROUP_INFO, VkGroupsService.class, ownerId);
    }

    public static void startServiceGetGroupSettings(Context context, long ownerId) {
        startServiceInner(context, VkLoadRequest.GROUP_SETTINGS, VkGroupsService.class, ownerId);
    }


}
