package code.model.parceler.attachment.remote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.entity.remote.VkMarket;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkMarketAttachment extends VkAttachment {
    public static final String TAG = "VkMarketAttachment";

    @SerializedName("market")
    protected VkMarket market;

    public VkMarket getMarket() {
        return market;
    }

    /**
     * Builds a market item address from the owner id and item id. The owner id appears twice, so
     * owner -5 and id 7 give "market-5?w=product-5_7". Failures go to the base handler.
     */
    @Override
    public void onClick(Object activity) {
        try {
            ((Context) activity)
                    .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/market" + market.getOwnerId() + "?w=product" + market.getOwnerId() + "_" + market.getId())));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e);
            super.onClick(activity);
        }
    }
}
