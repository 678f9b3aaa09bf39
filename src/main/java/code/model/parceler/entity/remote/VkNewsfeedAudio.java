/*
 * Feed entry holding a collection of VkAudio items that Gson fills from the "audio" key. It uses
 * the general post layout and always reports 0 as its adapter view type.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.service.vk.response.base.items.VkItems;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedAudio 
		extends BaseVkNewsfeed 
		implements Serializable {
	public static final int LAYOUT_ITEM = R.layout.item_post;
	
	@SerializedName("audio")
	protected VkItems<VkAudio> audios = new VkItems<>();

	public VkItems<VkAudio> getAudios() {
		return audios;
	}

	@Override
	public int getModelLayout() {
		return LAYOUT_ITEM;
	}

	@Override
	public int getTypeForAdapter() {
		return 0;
	}
}
