/*
 * Exposes the JSON mapper and upload API and creates presenter subcomponents from a
 * PresenterModule.
 */
package code.di.component;

import code.di.module.PresenterModule;
import code.serialization.mapper.JsonMapper;
import code.service.vk.upload.base.UploadApi;

public interface AppComponent {

    PresenterComponent plus(PresenterModule module);

    JsonMapper mapper();

    UploadApi uploadApi();
}
