/*
 * Post header contract built on the simple entity that adds a post id, date, adult and pinned
 * flags, description, views, type constants and menu permissions.
 */
package code.presentation.view.contract.entity;

public interface IPostHeader extends ISimpleEntity {

    int TYPE_POST = 1;
    int TYPE_VIDEO = 2;

    long getPostId();
    long getDate();
    boolean isAdultContent();
    String getDescription();
    int getViews();
    int getType();
    int getTypeMenu();
    boolean canDelete();
    boolean canComplain();
    boolean canHideSourceNews();
    boolean isPinned();
    boolean needFixedTitle();
}
