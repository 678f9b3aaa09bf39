/*
 * Collects the fixed strings that describe analytics events. They are grouped into nested
 * interfaces for parameter keys, screen names, categories, actions and labels, plus one numeric
 * value, and two helpers turn integer codes into an action or a label. Parameter keys, Label.NONE
 * and Value.NONE are literal constants. Every other field is read from the app's string resources
 * through GuestsVkApp.getContext() when its interface is first initialized. The helpers return
 * resource-backed fields, so a first call initializes Action or Label and relies on a usable
 * context at that moment. Nothing here holds mutable state.
 */
package code.utils;

import code.GuestsVkApp;
import code.R;

/**
 * Works purely as a namespace: every member is a nested interface or a static method, so callers
 * reach values as Analytics.Action.SHOW and the like without creating an instance.
 */
public class Analytics {
  /**
   * These keys are compile-time constant literals, so the compiler inlines them at each use.
   * Reading them therefore does not initialize Analytics or any of the resource-backed interfaces,
   * and it never calls GuestsVkApp.getContext().
   */
  public interface EventParams {
    String CATEGORY = "category";
    String SCREEN_NAME = "screenName";
    String HAS_ADS = "has_ads";
    String INVISIBILITY_ON = "invisibility_on";
    String LABEL = "label";
    String VALUE = "value";
  }

  /**
   * Interface fields are implicitly public static final. Because these are method-call results
   * rather than constants, the JVM evaluates all of them together the first time any ScreenName
   * field is read, with one getString call per field in declaration order.
   */
  public interface ScreenName {
    /**
     * The text comes from string resources, so changing how a screen is reported means editing the
     * resource files, not this class. After the first lookup the strings stay fixed for the life
     * of the process, even if the configuration or locale changes later, because static finals are
     * never reassigned.
     */
    String NONE = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_none);
    String SERVICE = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_service);

    String MAIN = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_main);
    String GUEST = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_guest);
    String TRAP = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_trap);
    String PROFILE = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_profile);
    String STATISTIC_PROFILE =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_statistic_profile);
    String LOGIN = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_login);
    String SPLASH = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_splash);

    String BANNED_USERS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_banned_users);
    String FRIEND_GUESTS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_friend_guests);
    String FANS = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_fans);

    String SMILES = GuestsVkApp.getContext().getString(R.string.analytics_screen_name_smiles);

    String FANS_BY_WEEK =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_fans_by_week);
    String FANS_BY_MONTH =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_fans_by_month);
    String FANS_ALL_TIME =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_fans_all_time);

    String PHOTO_LIKES =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_photo_likes);
    String PHOTO_LIKES_WORK =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_photo_likes_work);
    String PHOTO_LIKES_SETTINGS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_photo_likes_settings);
    /**
     * Resource ids are referenced directly through R.string, so renaming or removing a resource
     * entry breaks compilation here instead of failing at run time.
     */
    String PHOTO_LIKES_VK_PHOTO_ALBUMS =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_photo_likes_vk_photo_albums);
    String PHOTO_LIKES_VK_PHOTO_ALBUMS_PHOTO =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_photo_likes_vk_photo_albums_photo);
    String PHOTO_LIKES_VK_VIDEO_ALBUMS =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_photo_likes_vk_video_albums);
    String PHOTO_LIKES_VK_VIDEO_ALBUMS_VIDEO =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_photo_likes_vk_video_albums_video);
    String PHOTO_LIKES_VK_POSTS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_photo_likes_vk_posts);

    String SEARCH_CITY =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_search_city);
    String SEARCH_COUNTRY =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_search_country);
    String SELECT_RELATION_PARTNER =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_select_relation_partner);

    String USER_FRIENDS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_user_friends);
    String GROUP_PROFILE =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_group_profile);
    String GROUP_MEMBERS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_group_members);
    String LIST_MEMBERS_ALL_GROUP =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_list_members_all_group);
    String LIST_MEMBERS_FRIENDS_GROUP =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_list_members_friends_group);
    String LINKS_PROFILE =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_links_profile);

    String VK_OAUTH =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_vk_oauth);
    String FILTER_NEWS_ACTIVITY =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_filter_news);

    String USER_FRIENDS_LIKES =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_user_friends_likes);

    // lists screens
    String PROFILE_INFO =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_profile_info);
    /**
     * Each entry under the lists-screens heading is still an independent resource lookup, so
     * adding a screen means adding both a field here and a matching string resource.
     */
    String PROFILE_PHOTOS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_profile_photos);
    String PROFILE_WALL =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_profile_wall);

    String GROUP_WALL =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_group_wall);
    String GROUP_INFO =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_group_info);
    String GROUP_PHOTO =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_group_photo);

    String GROUP_LIST =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_group_list);
    String FRIEND_LIST =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_friend_list);
    String BANNED_NEWSFEED_LIST =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_banned_newsfeed_list);
    String LINKS_LIST =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_links_list);

    String EDIT_USER_PROFILE =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_edit_user_profile);
    String OPEN_PHOTO =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_open_photo);
    String OPEN_PHOTO_PREVIEW =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_open_photo_preview);
    String NEW_POLL =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_new_poll);
    String NEW_POST =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_new_post);
    String USER_FOLLOWERS = GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_user_followers);

    String BUY_LIKES =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_buy_likes);

    String RECOGNITION =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_recognition);

    // recognitions
    String RECOGNITION_FEELING =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_recognition_feeling);
    /**
     * The recognition sub-screen names are plain strings beside RECOGNITION. Nothing links a
     * sub-screen to its parent except the caller choosing the right field.
     */
    String RECOGNITION_COMPLIMENTS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_recognition_compliments);
    String RECOGNITION_VIEWS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_recognition_views);
    String RECOGNITION_DREAMS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_recognition_dreams);
    String RECOGNITION_WISHES =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_recognition_wishes);
    String RECOGNITION_PAY_FEELING =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_recognition_pay_feeling);

    String PLAY_VIDEO =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_play_video);
    String VIDEO_DETAIL =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_video_detail);
    String POST_DETAIL =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_post_detail);
    String PHOTO_DETAIL =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_photo_detail);
    /**
     * This is distinct from Action.SETTINGS and Label.SECTION_SETTINGS: the word is the same, but
     * each lives in a different interface and reads a different resource. Callers must pick the
     * constant that matches the slot they fill.
     */
    String SETTINGS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_settings);
    String FRIENDS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_friends);

    String NEWS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_news);

    String GROUPS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_groups);

    String NOTIFICATION_SETTINGS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_notification_settings);

    String TERMS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_terms);

    String CREATE_ALBUM_PHOTO =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_create_photo_album);
    String BASIC_SETTINGS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_basic_settings);

    String PROFILE_VK =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_profile_vk);

    // Help settings
    String FAQ =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_faq);
    String FAQ_QUESTIONS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_faq_questions);
    String VK_DOCS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_vk_docs);
    String VK_INTERESTING_PAGES =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_vk_interesting_pages);
    String FAQ_ANSWER =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_faq_answer);
    String HELP =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_help_settings);

    String USER_PROFILE =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_user_profile);
    String CHAT =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_chat);
    String BUY_COINS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_buy_coins);
    String DIALOGS =
        GuestsVkApp.getContext().getString(R.string.analytics_screen_name_dialogs);
    /**
     * If a lookup in this interface throws during initialization, the JVM raises
     * ExceptionInInitializerError. Every later access to any ScreenName field then fails with
     * NoClassDefFoundError, so one bad entry disables the whole interface, not just that field.
     */
    String SUBSCRIPTION_NO_ADS = GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_subscription_no_ads);
    String POST_SHARE_LIKES = GuestsVkApp.getContext()
            .getString(R.string.analytics_screen_name_post_share_likes);
  }

  /**
   * Category values are resource-backed in the same way as ScreenName. Reading any one of them
   * loads all eight in one pass.
   */
  public interface Category {
    String SECTION = GuestsVkApp.getContext().getString(R.string.analytics_category_section);
    String SCREEN = GuestsVkApp.getContext().getString(R.string.analytics_category_screen);
    String DIALOG = GuestsVkApp.getContext().getString(R.string.analytics_category_dialog);
    String USER_GROUP =
        GuestsVkApp.getContext().getString(R.string.analytics_category_user_group);

    String POST_ON_WALL =
        GuestsVkApp.getContext().getString(R.string.analytics_category_post_on_wall);

    String OPEN_APP =
        GuestsVkApp.getContext().getString(R.string.analytics_category_open_app);

    String NOTIFICATION =
        GuestsVkApp.getContext().getString(R.string.analytics_category_notification);

    /**
     * This shares the name FAQ with ScreenName.FAQ but reads a different resource, so the two are
     * not interchangeable.
     */
    String FAQ =
        GuestsVkApp.getContext().getString(R.string.analytics_category_faq);
  }

  /**
   * Action is initialized either by a direct field read or by the first call to
   * getActionByTypeNotification, because that method returns these fields.
   */
  public interface Action {
    String SHOW = GuestsVkApp.getContext().getString(R.string.analytics_action_show);
    String GO = GuestsVkApp.getContext().getString(R.string.analytics_action_go);
    String OPEN = GuestsVkApp.getContext().getString(R.string.analytics_action_open);

    /**
     * Useful and not-useful feedback are two separate resource strings, not one action with a
     * flag. The polarity of a feedback event is carried only by which constant the caller picks.
     */
    String FAQ_USEFUL =
        GuestsVkApp.getContext().getString(R.string.analytics_action_faq_useful);
    String FAQ_NOT_USEFUL =
        GuestsVkApp.getContext().getString(R.string.analytics_action_faq_not_useful);

    // пользователь поставил или изменил настройку
    String SET = GuestsVkApp.getContext().getString(R.string.analytics_action_set);
    String CHANGE = GuestsVkApp.getContext().getString(R.string.analytics_action_change);

    /**
     * Posts to a friend's wall and to one's own wall are split into two action values.
     * Category.POST_ON_WALL and the POST_ON_WALL labels are separate fields that a caller combines
     * with one of these.
     */
    String POST_ON_WALL_FRIEND = GuestsVkApp.getContext()
        .getString(R.string.analytics_action_post_on_wall_friend);
    String POST_ON_WALL_SELF = GuestsVkApp.getContext()
        .getString(R.string.analytics_action_post_on_wall_self);

    // открыть приложение без пуша
    String OPEN_APP_WITHOUT_PUSH = GuestsVkApp.getContext()
        .getString(R.string.analytics_action_open_app_without_push);
    // открыть общим пушем
    String OPEN_APP_PUSH_GENERAL = GuestsVkApp.getContext()
        .getString(R.string.analytics_action_open_app_push_general);
    // открыть пушем о завершении лайков
    String OPEN_APP_PUSH_ENDED_LIKES = GuestsVkApp.getContext()
        .getString(R.string.analytics_action_open_app_push_ended_likes);
    // открыть пушем о новых гостях
    String OPEN_APP_PUSH_NEW_GUESTS = GuestsVkApp.getContext()
        .getString(R.string.analytics_action_open_app_push_new_guests);
    // открыть пушем об обновлении
    String OPEN_APP_PUSH_UPDATE = GuestsVkApp.getContext()
        .getString(R.string.analytics_action_open_app_push_update);

    // показать пуш
    String SHOW_NOTIFICATION = GuestsVkApp.getContext()
        .getString(R.string.analytics_action_show_notification);

    // открыть страницу настроек уведомлений
    String OPEN_SETTINGS = GuestsVkApp.getContext()
        .getString(R.string.analytics_action_open_settings);

    /**
     * SETTINGS sits next to OPEN_SETTINGS but reads its own resource, so the two stay distinct
     * values.
     */
    String SETTINGS = GuestsVkApp.getContext()
            .getString(R.string.analytics_action_settings);
  }

  /**
   * Labels mix one literal constant, NONE, with resource-backed strings. Only NONE can be read
   * without initializing this interface and so without touching the context.
   */
  public interface Label {
    /**
     * An empty literal for the no-label choice. getLabelByUserGroup returns a string with the same
     * content for codes it has no branch for, but it does not read this field.
     */
    String NONE = "";

    // Popups

    String DIALOG_DIALOG_AGREE_CHANGE_PHOTO =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_agree_change_photo);
    String DIALOG_AGREE_LOGOUT =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_agree_logout);
    String DIALOG_AGREE_ACTION =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_agree_action);
    String DIALOG_INFO =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_info);
    String DIALOG_BONUS_LIKE =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_bonus_like);
    String DIALOG_CHOOSE_STATISTIC =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_choose_statistic);
    String DIALOG_SINGLE_CHOICE =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_single_choose);
    String DIALOG_ACCOUNT_CHOICE =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_account_choose);
    String DIALOG_ADD_ATTACHMENT_COMMENT =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_add_attachment_comment);
    String DIALOG_CHOOSE_ACTION_TO_CHANGE_PHOTO =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_choose_action_to_change_photo);
    String DIALOG_CHOOSE_ACTION_COMMENT =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_comment_actions);
    /**
     * Field names and resource names differ here and in the next three fields. To trace a label,
     * search by its R.string id rather than by the field name.
     */
    String DIALOG_COUNT_LIKES =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_analytics_label_dialog_count_likes);

    String DIALOG_EDIT_STATUS_USER_PROFILE =
        GuestsVkApp.getContext()
            .getString(
                R.string.analytics_label_dialog_analytics_label_dialog_edit_status_user_profile);
    String DIALOG_DATA_PICKER =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_analytics_label_dialog_date_picker);
    String DIALOG_DISCARD_CHANGES =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_analytics_label_dialog_discard_changes);
    String DIALOG_CHAT_NAME =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_analytics_label_dialog_chat_name);

    /**
     * The two retry labels read separate resources. DIALOG_ERROR_RETRY_DEFAULT is not a fallback
     * derived from DIALOG_ERROR_RETRY; it is just another fixed string.
     */
    String DIALOG_ERROR_RETRY_DEFAULT =
        GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_error_retry_default);
    String DIALOG_ERROR_RETRY =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_error_retry);
    String DIALOG_ERROR_BUY_LIKES =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_error_buy_likes);
    String DIALOG_ERROR_BUY_COINS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_error_buy_coins);
    String DIALOG_ERROR_SUBSCRIPTIONS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_error_subscriptions);

    String DIALOG_ERROR_RECEIVE_LIKES =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_error_receive_likes);
    String DIALOG_ERROR_RECEIVE_COINS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_error_receive_coins);

    String DIALOG_BANNED_USERS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_banned_users);

    String DIALOG_ERROR_LIMIT_PHOTOS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_error_limit_photos);

    String DIALOG_ERROR_STOP_SHOW_CONTENT =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_error_stop_show_content);

    String DIALOG_GET_BONUS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_get_bonus);

    String DIALOG_OPEN_CONFESSION =
        GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_open_confession);

    String DIALOG_SHARE_POST = GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_share_post);

    String DIALOG_NOT_ENOUGH_LIKES = GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_not_enough_likes);

    String DIALOG_ALERT_PLAY_AUDIO = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_alert_play_audio_vk);

    String DIALOG_SHARE = GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_share);

    String DIALOG_SHARE_FRIEND = GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_share_friend);

    String DIALOG_SHARE_GROUP = GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_share_group);

    String DIALOG_SHARE_MY_WALL = GuestsVkApp.getContext().getString(R.string.analytics_label_dialog_share_my_wall);

    String DIALOG_PUBLISH_CONFESSION = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_publish_confession);

    String DIALOG_PUBLISH_DURATION = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_publish_duration);

    String DIALOG_PUBLISH_FANS = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_publish_fans);

    String DIALOG_PUBLISH_STATISTICS = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_publish_statistics);

    String DIALOG_PUBLISH_TRAP = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_publish_trap);

    String DIALOG_NOT_ENOUGH_VK_PERMISSION = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_not_enough_vk_permission);

    String DIALOG_SKIP_BREAK_LIKER = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_skip_break_liker);

    String DIALOG_RATING = GuestsVkApp.getContext()
        .getString(R.string.analytics_label_dialog_rating);

    String DIALOG_SUPPORT_VK = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_support_vk);

    String DIALOG_ERROR_NEED_LOGOUT = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_error_need_logout);

    String DIALOG_SIMPLE = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_simple);

    String DIALOG_INFO_FEATURE_GIF = GuestsVkApp.getContext()
            .getString(R.string.analytics_label_dialog_info_feature_gif);

    // Sections

    String SECTION_GUEST =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_guest);
    /**
     * The section labels match Category.SECTION only by naming. Nothing in this class enforces
     * which label goes with which category.
     */
    String SECTION_FANS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_fans);
    String SECTION_LIKES =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_likes);
    String SECTION_RECOGNITIONS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_recognitions);
    String SECTION_PROFILE =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_profile);
    String SECTION_FAQ =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_faq);
    String SECTION_MESSAGES =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_messages);
    String SECTION_SETTINGS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_settings);
    String SECTION_FRIENDS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_friends);
    String SECTION_NEWS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_news);
    String SECTION_GROUPS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_section_groups);

    // User Groups

    String USER_GROUP_UNDEFINED_0 =
        GuestsVkApp.getContext().getString(R.string.analytics_label_user_group_undefined_0);
    /**
     * These user-group labels carry their numeric code in the field name, and getLabelByUserGroup
     * maps codes 0 through 3 to exactly these four fields. Keep the suffixes and that method in
     * step when adding a group.
     */
    String USER_GROUP_GOOD_1 =
        GuestsVkApp.getContext().getString(R.string.analytics_label_user_group_good_1);
    String USER_GROUP_NEUTRAL_2 =
        GuestsVkApp.getContext().getString(R.string.analytics_label_user_group_neutral_2);
    String USER_GROUP_BAD_3 =
        GuestsVkApp.getContext().getString(R.string.analytics_label_user_group_bad_3);

    /**
     * Each POST_ON_WALL label is an independent resource string. Choosing between a plain variant
     * and its _ALL counterpart below is left entirely to the caller.
     */
    String POST_ON_WALL_TRAP =
        GuestsVkApp.getContext().getString(R.string.analytics_label_post_on_wall_trap);
    String POST_ON_WALL_DURATION_IN_VK = GuestsVkApp.getContext()
        .getString(R.string.analytics_label_post_on_wall_duration_in_vk);
    String POST_ON_WALL_STATISTICS_PROFILE = GuestsVkApp.getContext()
        .getString(R.string.analytics_label_post_on_wall_statistics_profile);
    String POST_ON_WALL_FANS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_post_on_wall_fans);
    String POST_ON_WALL_FANS_AUTO =
        GuestsVkApp.getContext().getString(
            R.string.analytics_label_post_on_wall_fans);
    String POST_ON_WALL_RECOGNITIONS =
        GuestsVkApp.getContext().getString(R.string.analytics_label_post_on_wall_recognitions);
    String POST_ON_WALL_GIFT_FOR_LIKES =
        GuestsVkApp.getContext().getString(R.string.analytics_label_post_on_wall_gift_for_likes);

    String POST_ON_WALL_TRAP_ALL =
        GuestsVkApp.getContext().getString(R.string.analytics_label_post_on_wall_trap_all);
    String POST_ON_WALL_DURATION_IN_VK_ALL = GuestsVkApp.getContext()
        .getString(R.string.analytics_label_post_on_wall_duration_in_vk_all);
    String POST_ON_WALL_STATISTICS_PROFILE_ALL = GuestsVkApp.getContext()
        .getString(R.string.analytics_label_post_on_wall_statistics_profile_all);
    String POST_ON_WALL_FANS_ALL =
        GuestsVkApp.getContext().getString(R.string.analytics_label_post_on_wall_fans_all);
    String POST_ON_WALL_FANS_AUTO_ALL =
            GuestsVkApp.getContext().getString(
                    R.string.analytics_label_post_on_wall_fans_all);
    String POST_ON_WALL_RECOGNITIONS_ALL =
        GuestsVkApp.getContext().getString(R.string.analytics_label_post_on_wall_recognitions_all);
    String POST_ON_WALL_GIFT_FOR_LIKES_ALL =
        GuestsVkApp.getContext().getString(R.string.analytics_label_post_on_wall_gift_for_likes_all);
  }

  /**
   * Value.NONE is a compile-time constant, so reading it never triggers a resource lookup or any
   * context access.
   */
  public interface Value {
    /**
     * A sentinel of -1 for the no-value case. It is a long so it fits a long value slot, and it
     * cannot collide with a count, since counts are never negative.
     */
    long NONE = -1;
  }

  // Maps a push notification type to the open-app action
  public static String getActionByTypeNotification(int type) {
    // Declared without an initializer. The if-chain assigns it on every path, including the final
    // else, so the definite-assignment check passes and the method always returns one of the
    // Action fields.
    String action;

    // Codes are tested in the order 1, 0, 3, 2. Each branch is an equality check, so the order
    // does not change the result. For example, type 2 fails the first three tests and yields
    // OPEN_APP_PUSH_NEW_GUESTS, while type 5 or -1 falls through to OPEN_APP_WITHOUT_PUSH.
    if (1 == type) {
      action = Analytics.Action.OPEN_APP_PUSH_ENDED_LIKES;
    } else if (0 == type) {
      action = Analytics.Action.OPEN_APP_PUSH_GENERAL;
    } else if (3 == type) {
      action = Analytics.Action.OPEN_APP_PUSH_UPDATE;
    } else if (2 == type) {
      action = Analytics.Action.OPEN_APP_PUSH_NEW_GUESTS;
    } else {
      // Any code outside 0..3, including negative values, is reported as an open without a push. A
      // new notification type lands here until a branch is added for it.
      action = Analytics.Action.OPEN_APP_WITHOUT_PUSH;
    }

    return action;
  }

  /**
   * Maps codes 0, 1, 2 and 3 to the four USER_GROUP labels. The first call initializes Label,
   * which triggers all of its resource lookups at once.
   */
  public static String getLabelByUserGroup(int userGroup) {
    // Starts as an empty string, so a code without a branch returns it unchanged. For example, 4
    // or -1 yields an empty label with the same content as Label.NONE, never null.
    String group = "";

    // Unlike the notification mapper, this chain has no else branch. The default comes from the
    // initializer above, and each matched code replaces it with a resource-backed Label field.
    if (userGroup == 0) {
      group = Analytics.Label.USER_GROUP_UNDEFINED_0;
    } else if (1 == userGroup) {
      group = Analytics.Label.USER_GROUP_GOOD_1;
    } else if (2 == userGroup) {
      group = Analytics.Label.USER_GROUP_NEUTRAL_2;
    } else if (3 == userGroup) {
      group = Analytics.Label.USER_GROUP_BAD_3;
    }

    return group;
  }
}
