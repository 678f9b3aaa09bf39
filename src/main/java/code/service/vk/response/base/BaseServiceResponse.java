/*
 * Bundles a request with its result so that both can cross a Parcel together. The creator reads
 * back in the same order as writeToParcel writes.
 */
package code.service.vk.response.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service result together with the request it answers. Both travel through the parcel with
 * writeValue, so each must be Parcelable or Serializable.
 */
public class BaseServiceResponse<Req, Res> implements Parcelable {

    private Req request;
    private Res response;

    public BaseServiceResponse(Req request, Res response) {
        this.request = request;
        this.response = response;
    }

    public Req getRequest() {
        return request;
    }

    public Res getResponse() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, and readValue uses that tag to rebuild
        // it. The request must be written first because createFromParcel reads it first.
        dest.writeValue(request);
        dest.writeValue(response);
    }

    public static final Creator<BaseServiceResponse> CREATOR = new Creator<BaseServiceResponse>() {
        @Override
        public BaseServiceResponse createFromParcel(Parcel source) {
            // This class's loader resolves the classes of the stored values. Generic types are
            // erased, so the rebuilt object comes back raw.
            ClassLoader loader = BaseServiceResponse.class.getClassLoader();
            return new BaseServiceResponse<>(source.readValue(loader), source.readValue(loader));
        }

        @Override
        public BaseServiceResponse[] newArray(int size) {
            return new BaseServiceResponse[size];
        }
    };
}
