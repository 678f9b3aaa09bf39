/*
 * Int action codes numbered consecutively from 0x01 to 0x18, with no gaps or duplicate values.
 * They fit the int action parameter of ModelView.Listener.onModelAction, and receivers can switch
 * on them.
 */
package code.presentation.view.base;

public class ModelActions {
    public static final int CLICK = 0x01;
    public static final int CLICK_CONTENT_OWNER = 0x02;
    public static final int CLICK_CONTENT = 0x03;
    public static final int CLICK_REPOST = 0x04;
    public static final int CLICK_LIKE = 0x05;
    public static final int CLICK_COMMENTS = 0x06;
    public static final int CLICK_COMMENT = 0x07;
    public static final int CLICK_COMMENT_OWNER = 0x08;
    public static final int CLICK_COMMENT_REPLY = 0x09;
    public static final int CLICK_COMMENT_LIKE = 0x0a;
    public static final int CLICK_ATTACHMENT = 0x0b;
    public static final int CLICK_USER_LIKES = 0x0c;
    public static final int CLICK_MORE_COMMENTS = 0x0d;
    public static final int CLICK_USER = 0x0e;
    public static final int CLOSE = 0x0f;
    public static final int CLICK_MENU_POST_HEADER = 0x10;
    public static final int CLICK_MENU_POST_HEADER_COPY = 0x11;
    public static final int CLICK_MENU_POST_HEADER_DELETE = 0x12;
    public static final int CLICK_DATE_VIEWS_POST_HEADER = 0x13;
    public static final int CLICK_SHOW_REPOST_POST = 0x14;
    public static final int CLICK_MENU_POST_HEADER_HIDE_SOURCE_NEWS = 0x15;
    public static final int CLICK_MENU_POST_HEADER_COMPLAIN = 0x16;
    public static final int CLICK_REMOVE = 0x17;
    /**
     * Highest code in use; a new action would take 0x19 to keep the values unique.
     */
    public static final int SELECT_POST_SHARE_LIKES = 0x18;
}
