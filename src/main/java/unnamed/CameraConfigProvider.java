/*
 * Creates an immutable set of camera options for one use case type. createConfig fills a builder
 * with several entries: a default session config whose capture settings use a template chosen by
 * the use case ordinal; a default capture config with its own template; the session and capture
 * unpackers; an optional cached preview resolution; and the current display rotation. The
 * constructor fetches the display helper that supplies the resolution and the rotation. The
 * useLegacy flag decides whether a preview gets a resolution at all.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Display;

import androidx.camera.camera2.compat.quirk.PreviewUnderExposureQuirk;
import androidx.camera.core.featuregroup.impl.UseCaseType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds the default options for each use case type.
 */
public final class CameraConfigProvider implements CaptureConfigSource {
    /**
     * Fetched once from the factory in the constructor; supplies the cached preview size and the
     * display.
     */
    public final DisplaySizeHelper cameraInfo;
    /**
     * When true, preview configs skip the cached resolution option.
     */
    public final boolean useLegacy;

    public CameraConfigProvider(Context context, boolean useLegacy) {
        // A null context fails here with NullPointerException, before any field is set.
        context.getClass();
        this.useLegacy = useLegacy;
        this.cameraInfo = DisplaySizeHelper.FACTORY.getInstance(context);
        if (context instanceof Application && Logger7.isDebugEnabled()) {
            context.toString();
        }
        Logger7.isLoggable("CXCP");
    }

    @Override
    public final OptionsConfig createConfig(UseCaseType useCaseType, int makeOpFlags) {
        // A null use case type fails here, before any builder is created.
        useCaseType.getClass();
        if (Logger7.isLoggable("CXCP")) {
            useCaseType.toString();
        }

        Object unpacker;
        DisplaySizeHelper displayInfo;
        ConfigBuilder3 config = ConfigBuilder3.create();
        // The session config built below takes copies of these collections as they stand at that
        // point, which is empty.
        LinkedHashSet outputs = new LinkedHashSet<>();
        HashSet captureOutputs = new HashSet<>();
        ConfigBuilder3 captureOptions = ConfigBuilder3.create();
        ArrayList captureCallbacks = new ArrayList<>();
        TagMap tags = DefaultsProvider.create();
        ArrayList deviceCallbacks = new ArrayList<>();
        ArrayList sessionCallbacks = new ArrayList<>();
        ArrayList errorCallbacks = new ArrayList<>();
        // Template type of the session's capture settings
        int templateType = 0;
        // Session template: ordinal 3 uses 1 if the preview-under-exposure quirk is registered,
        // otherwise 3. Ordinals 0, 1, 2, 4 and 5 all use 1. Any other ordinal hits the unreachable
        // assertion and returns null.
        switch (useCaseType.ordinal()) {
            case 3:
                if (QuirkRegistry.getInstance().find(PreviewUnderExposureQuirk.class) != null) {
                    templateType = 1;
                } else {
                    templateType = 3;
                }
                break;
            case 0:
            case 1:
            case 2:
                templateType = 1;
                break;
            case 4:
            case 5:
                templateType = 1;
                break;
            default:
                Assertions2.unreachable();
                return null;
        }
        CaptureOption option = Bounds2.DEFAULT_SESSION_CONFIG;
        Object sessionDefaults = CameraResultWrapper.DEFAULTS;
        ArrayList outputsCopy = new ArrayList<>(outputs);
        ArrayList deviceCallbacksCopy = new ArrayList<>(deviceCallbacks);
        ArrayList sessionCallbacksCopy = new ArrayList<>(sessionCallbacks);
        ArrayList errorCallbacksCopy = new ArrayList<>(errorCallbacks);
        Object captureDefaults = CaptureSettings.DEFAULTS;
        ArrayList captureOutputsCopy = new ArrayList<>(captureOutputs);
        ImmutableConfig captureOptionsConfig = ImmutableConfig.from(captureOptions);
        ArrayList captureCallbacksCopy = new ArrayList<>(captureCallbacks);
        TagMap emptyBundle = TagMap.EMPTY;
        ArrayMap tagsCopy = new ArrayMap();
        ArrayMap tagEntries = tags.map;
        // Copies each tag into a fresh ArrayMap, so the new TagMap is built on its own map rather
        // than the defaults provider's.
        for (String key : (Set<String>) tagEntries.keySet()) {
            tagsCopy.put(key, tagEntries.get(key));
        }
        CaptureSettings captureSettings = new CaptureSettings(captureOutputsCopy, captureOptionsConfig, templateType, captureCallbacksCopy, new TagMap(tagsCopy));
        config.insertOption(option, new CameraResultWrapper(outputsCopy, deviceCallbacksCopy, sessionCallbacksCopy, errorCallbacksCopy, captureSettings, null, null, 0, null));
        // Reset so the capture template is chosen separately from the session template.
        templateType = 0;
        HashSet defaultOutputs = new HashSet<>();
        ConfigBuilder3 defaultOptions = ConfigBuilder3.create();
        ArrayList defaultCallbacks = new ArrayList<>();
        TagMap defaultTags = DefaultsProvider.create();
        ArrayMap defaultTagEntries = defaultTags.map;
        // The capture template differs from the session one only for ordinal 0: makeOpFlags 2
        // gives 5 and any other value gives 2. For example, ordinal 0 with flags 1 yields 2.
        switch (useCaseType.ordinal()) {
            case 0:
                if (makeOpFlags == 2) {
                    templateType = 5;
                } else {
                    templateType = 2;
                }
                break;
            case 3:
                if (QuirkRegistry.getInstance().find(PreviewUnderExposureQuirk.class) != null) {
                    templateType = 1;
                } else {
                    templateType = 3;
                }
                break;
            case 1:
            case 2:
                templateType = 1;
                break;
            case 4:
            case 5:
                templateType = 1;
                break;
            default:
                Assertions2.unreachable();
                return null;
        }
        option = Bounds2.DEFAULT_CAPTURE_CONFIG;
        ArrayList defaultOutputsCopy = new ArrayList<>(defaultOutputs);
        ImmutableConfig defaultOptionsConfig = ImmutableConfig.from(defaultOptions);
        ArrayList defaultCallbacksCopy = new ArrayList<>(defaultCallbacks);
        TagMap bundle2 = TagMap.EMPTY;
        ArrayMap defaultTagsCopy = new ArrayMap();
        for (String key : (Set<String>) defaultTagEntries.keySet()) {
            defaultTagsCopy.put(key, defaultTagEntries.get(key));
        }
        config.insertOption(option, new CaptureSettings(defaultOutputsCopy, defaultOptionsConfig, templateType, defaultCallbacksCopy, new TagMap(defaultTagsCopy)));
        // Image capture gets its own session unpacker; every other use case shares the default
        // capture-mode one.
        if (useCaseType == UseCaseType.IMAGE_CAPTURE) {
            unpacker = ToolsHttpHandler.INSTANCE;
        } else {
            unpacker = DefaultCaptureMode.INSTANCE;
        }
        config.insertOption(Bounds2.SESSION_UNPACKER, unpacker);
        // The capture unpacker is the same for every use case.
        config.insertOption(Bounds2.CAPTURE_UNPACKER, DefaultStabilization.INSTANCE);

        // The resolution is inserted only for PREVIEW when useLegacy is false, so legacy previews
        // leave the resolution option unset.
        if (useCaseType == UseCaseType.PREVIEW && !this.useLegacy) {
            Size size = this.cameraInfo.getCachedPreviewSize();
            config.insertOption(PreviewKeys.RESOLUTION, size);
        }

        displayInfo = this.cameraInfo;
        ConfigStoreFactory factory = DisplaySizeHelper.FACTORY;
        // Rotation is inserted for every use case, unlike the resolution above.
        Display display = displayInfo.getDisplay(true);
        config.insertOption(PreviewKeys.ROTATION, display.getRotation());
        // Wraps the filled builder as the immutable options returned to the caller.
        return ImmutableConfig.from(config);
    }
}
