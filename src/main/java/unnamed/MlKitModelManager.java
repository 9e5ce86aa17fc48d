/*
 * Builds ML Kit model telemetry. The constructor captures the package name and app version,
 * schedules background tasks for SDK setup and the instance id, and resolves an optional module
 * version. The two report methods fill a ModelEvent builder and post an ExecuteTask carrying the
 * event to the worker-thread executor. buildLogEvent assembles a LogEvent from the captured
 * fields, a cached list of system language tags, and the instance id. A null modelType makes
 * either report method throw instead of posting.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.CommonUtils;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.Arrays;

public final class MlKitModelManager {
    /**
     * Shared by every instance and filled lazily by buildLogEvent. Read and written only while
     * holding the class lock.
     */
    public static LanguageTagList cachedLanguageTags;
    /**
     * Keyed by namespace; the constructor consults it only to decide whether a module version must
     * be looked up.
     */
    public static final ModuleMap OPTIONAL_MODULES = ModuleMap.create(1,
            new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"}, null);
    public final String packageName;
    public final String appVersion;
    public final SharedPrefManager sharedPrefManager;
    public final LoggingClientSettings clientSettings;
    public final String modelNamespace;
    public final Task sdkInstanceTask;
    public final Task mlSdkInstanceIdTask;
    public final int moduleVersion;

    public MlKitModelManager(Context context, SharedPrefManager sharedPrefManager, LoggingClientSettings clientSettings) {
        this.packageName = context.getPackageName();
        this.appVersion = CommonUtils.getAppVersion(context);
        this.sharedPrefManager = sharedPrefManager;
        this.clientSettings = clientSettings;
        SdkInitializer.initialize();
        this.modelNamespace = "common";
        // Both tasks run on the ML Kit executor, so construction does not wait for SDK setup or
        // for the preferences read.
        this.sdkInstanceTask = MLTaskExecutor.getInstance().scheduleCallable(new SdkInstanceCallable(this));
        this.mlSdkInstanceIdTask = MLTaskExecutor.getInstance().scheduleCallable(sharedPrefManager::getMlSdkInstanceId);
        // The version is looked up only when the namespace "common" is a key of OPTIONAL_MODULES.
        // Otherwise moduleVersion stays -1.
        this.moduleVersion = OPTIONAL_MODULES.containsKey(modelNamespace)?ModuleLoader.getModuleVersion(context, (String)OPTIONAL_MODULES.get(modelNamespace), false):-1;
    }

    public final void reportDownloadFailure(
            DownloadTask downloadTask, RemoteModel remoteModel, int httpStatus) {
        ModelEventBuilder modelEventBuilder = ModelEvent.builder();
        modelEventBuilder.successful = false;
        // Bit 1 records that the successful flag was set; bit 4 below records that httpStatus was
        // set.
        modelEventBuilder.fieldMask |= 1;
        ModelType modelType = remoteModel.getModelType();
        if (modelType != null) {
            modelEventBuilder.modelType = modelType;
            modelEventBuilder.modelState = ModelState.FAILED;
            modelEventBuilder.errorCode = ErrorCode.DOWNLOAD_FAILED;
            modelEventBuilder.httpStatus = httpStatus;
            modelEventBuilder.fieldMask |= 4;
            ModelEvent modelEvent = modelEventBuilder.build();
            MLTaskExecutor.workerThreadExecutor()
                    .execute(
                            new ExecuteTask(this, downloadTask, modelEvent, remoteModel));
            return;
        }
        // Reached only when the model reports no type, so no event is built or posted.
        NullPointerThrower.throwNullPointer("Null modelType");
    }

    /**
     * Like reportDownloadFailure, but the caller supplies the state, error code and outcome. No
     * HTTP status is recorded, so bit 4 of fieldMask stays clear.
     */
    public final void reportDownloadEvent(
            DownloadTask downloadTask, RemoteModel remoteModel,
            ErrorCode errorCode, boolean successful, ModelType modelType,
            ModelState modelState) {
        ModelEventBuilder modelEventBuilder = ModelEvent.builder();
        modelEventBuilder.successful = successful;
        modelEventBuilder.fieldMask |= 1;
        if (modelType != null) {
            modelEventBuilder.modelType = modelType;
            modelEventBuilder.errorCode = errorCode;
            modelEventBuilder.modelState = modelState;
            ModelEvent modelEvent = modelEventBuilder.build();
            MLTaskExecutor.workerThreadExecutor()
                    .execute(
                            new ExecuteTask(this, downloadTask, modelEvent, remoteModel));
            return;
        }
        NullPointerThrower.throwNullPointer("Null modelType");
    }

    public final LogEvent buildLogEvent(String namespace, String modelName) {
        String string;

        LogEvent logEvent = new LogEvent();
        logEvent.packageName = this.packageName;
        logEvent.appVersion = this.appVersion;
        LanguageTagList languageTagList;
        // The class lock ensures only one thread builds the list. Later calls in any instance
        // reuse it, so changes to the system locales after the first call are not seen.
        synchronized (MlKitModelManager.class) {
            languageTagList = cachedLanguageTags;
            if (languageTagList == null) { // Built once from the system locales and cached.
                Locales locales = ConfigLocales.getLocales(Resources.getSystem().getConfiguration());
                Object[] tags = new Object[4];
                int index = 0;
                int count = 0;
                while (index < locales.size()) {
                    String tag = CommonUtils.languageTagFromLocale(locales.get(index));
                    int newCount = count + 1;
                    int length = tags.length;
                    // The array starts with room for four tags. With five locales, the fifth pass
                    // has newCount 5 above length 4, so the array is copied to a capacity chosen
                    // by CapacityUtil before the tag is stored.
                    if (length < newCount) {
                        tags = Arrays.copyOf(tags, CapacityUtil.expandedCapacity(length, newCount));
                    }
                    tags[count] = tag;
                    index++;
                    count = newCount;
                }
                languageTagList = TagListFactory.fromArray(count, tags);
                cachedLanguageTags = languageTagList;
            }
        }
        logEvent.languageTags = languageTagList;
        logEvent.enabled = true;
        logEvent.namespace = namespace;
        logEvent.modelName = modelName;
        // If the background task has not finished or has failed, the id is read directly from
        // preferences on this thread, so the field is filled either way.
        if (this.mlSdkInstanceIdTask.isSuccessful()) {
            string = (String)this.mlSdkInstanceIdTask.getResult();
        } else {
            string = this.sharedPrefManager.getMlSdkInstanceId();
        }

        logEvent.mlSdkInstanceId = string;

        logEvent.eventCode = 10;

        logEvent.moduleVersion = moduleVersion;
        return logEvent;
    }
}
