/*
 * Holds the application Context and hands it out, and turns concrete types into the interfaces
 * other code asks for. A GsonMapperImpl is served as JsonMapper, a MultipickerImpl as
 * CommonFilePicker, and an UploadClient's getApi result as UploadApi. Each method only returns or
 * forwards what it holds or receives.
 */
package code.di.module;

import android.content.Context;

import code.model.parceler.attachment.base.picker.CommonFilePicker;
import code.model.parceler.attachment.base.picker.MultipickerImpl;
import code.serialization.mapper.GsonMapperImpl;
import code.serialization.mapper.JsonMapper;
import code.service.vk.upload.base.UploadApi;
import code.service.vk.upload.base.UploadClient;

/**
 * App-wide bindings: the application context, the JSON mapper, the file picker and the upload API.
 */
public class AppModule
{
	private final Context context;

	public AppModule(Context context)
	{
		this.context = context;
	}

	public Context provideContext()
	{
		return context;
	}

	public JsonMapper provideMapper(GsonMapperImpl mapper)
	{
		return mapper;
	}

	public CommonFilePicker providePicker(MultipickerImpl picker)
	{
		return picker;
	}

	public UploadApi provideUploadApi(UploadClient client)
	{
		return client.getApi();
	}
}
