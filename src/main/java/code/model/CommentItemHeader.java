/*
 * Holds a comment count for a header. isNeedShow is fixed at construction to count greater than
 * zero, so zero or negative counts hide the header.
 */
package code.model;

/**
 * Класс для построения хедера для комментрия
 */

public class CommentItemHeader {

    public static final String TAG="CommentItemHeader";

    private int countComments=0;
    private boolean isNeedShow=false;

    public CommentItemHeader(int countComments){
        this.countComments=countComments;
        this.isNeedShow = countComments>0;
    }

    public int getCountComments() {
        return countComments;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }
}
