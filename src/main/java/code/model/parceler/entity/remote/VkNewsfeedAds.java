/*
 * Feed entry for an advertising block: a list of VkAds plus numeric ad fields that Gson fills from
 * the named JSON keys. It gives the list and action panel a fixed post layout and fixed answers
 * for comments, likes and reposts. Its adapter view type is derived from the number of attachments
 * with preview. That number is computed lazily and cached in a field where -1 means not yet
 * computed.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.presentation.view.contract.entity.IPanelAction;
import code.presentation.view.contract.entity.IPostHeaderProvider;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedAds 
		extends  BaseVkNewsfeed 
		implements IPostHeaderProvider
				  ,IPanelAction
				  ,Serializable {
	public static final int LAYOUT_ITEM = R.layout.item_post;
	
	@SerializedName("ads")
	protected List<VkAds> ads = new ArrayList<>();
	@SerializedName("ads_title")
	protected long adsTitle;
    @SerializedName("ads_id1")
    protected long adsId1;
    @SerializedName("ads_id2")
    protected long adsId2;

    protected int countAttachmentWithPreview = -1;
    protected int countAttachmentWithoutPreview = -1;

    /**
     * isThis accepts every type from -30 to -20 inclusive, which is the range getTypeForAdapter
     * produces.
     */
    private static final int MIN_TYPE = -20;
    private static final int MAX_TYPE = -30;

    public static boolean isThis(int type){
        return type <= MIN_TYPE && type >= MAX_TYPE;
    }

    @Override
	public int getModelLayout() {
		return LAYOUT_ITEM;
	}

    public boolean isAds() {
        return true;
    }

    @Override
	public int getTypeForAdapter() {
		// The count is capped at 10 so the type stays within -20..-30. A count of 3 gives -23, and
		// 15 is capped to 10 and gives -30.
		int countAtPr = getCountAttachmentsWithPreview();
		if (countAtPr>10) countAtPr = 10;
		else countAtPr = getCountAttachmentsWithPreview();
		return MIN_TYPE - countAtPr;
	}


	@Override
	public boolean canComment() {
		return true;
	}
	@Override
	public int getCommentCount() {
		return 0;
	}
	@Override
	public boolean canLike() {
		return true;
	}
	@Override
	public boolean canRepost() {
		return true;
	}
	@Override
	public int getLikeCount() {
		return 0;
	}
	@Override
	public boolean isLikeMe() {
		return false;
	}
	@Override
	public boolean isRepostMe() {
		return false;
	}
	@Override
	public int getRepostCount() {
		return 0;
	}
	@Override
	public boolean canClickComment() {
		return true;
	}

	public String getIdFull() {
		// An ad entry reports an empty string as its full id.
		return "";
	}

    public int getCountAttachmentsWithPreview() {
        // -1 marks a count not yet computed. The parcel wrapper keeps this field as it is, so a
        // restored object keeps its cached value.
        if (countAttachmentWithPreview == -1) {
            calculateAttachments();
        }
        return countAttachmentWithPreview;
    }

    public int getCountAttachmentsWithoutPreview() {
        if (countAttachmentWithoutPreview == -1) {
            calculateAttachments();
        }
        return countAttachmentWithoutPreview;
    }

    private void calculateAttachments(){
        // Both counts become 0 without looking at ads, so after the first call every getter
        // returns 0.
        countAttachmentWithPreview = 0;
        countAttachmentWithoutPreview = 0;
    }
}
