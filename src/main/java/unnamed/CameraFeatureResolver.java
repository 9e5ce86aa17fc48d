/*
 * Decides which camera features a session can use. resolveFeatureGroups walks the optional
 * features recursively, building a selected list. At the leaf it merges that list with the
 * session's required features and accepts the set only if it meets three tests: at most one
 * feature per FeatureType, each feature supported by cameraInfo, and the whole group passing
 * SessionValidator. validateFeatureCombination separately reports which use case kinds a feature
 * needs when the bound use cases lack them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public final class CameraFeatureResolver {
    public final CameraInfoHolder cameraInfo;

    public CameraFeatureResolver(CameraInfoHolder cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    // Tries each optional feature first included, then left out, and returns the first combination that resolves.
    public final FeatureGroupResolution resolveFeatureGroups(SessionConfigSpec sessionConfig, ArrayList optionalFeatures, int index, List selectedFeatures) {
        int size = optionalFeatures.size();
        // Leaf of the recursion: every optional feature has been either included or left out, so
        // selectedFeatures is the candidate to test.
        if (index >= size) {
            // Required features come first; the set drops duplicates and keeps insertion order for
            // the checks below.
            LinkedHashSet features = ImmutableSets.plus(sessionConfig.requiredFeatures, selectedFeatures);
            List useCases = sessionConfig.useCases;
            features.toString();
            Objects.toString(useCases);
            DebugLog.debug("DefaultFeatureGroupResolver");
            ArrayList featureTypes = new ArrayList(CollectionSizes.sizeOrDefault(features, 10));
            Iterator it = features.iterator();
            while (it.hasNext()) {
                featureTypes.add(((CameraFeature) it.next()).getType());
            }
            // Each distinct type is checked in turn; the do-while gathers the features of that
            // type and ends early when two or more share it, e.g. two features of one type give a
            // list of size 2 and an unsupported result.
            Iterator typeIterator = ((Iterable) CollectionOps.toList(CollectionOps.toSet(featureTypes))).iterator();
            ArrayList sameTypeFeatures;
            do {
                if (!typeIterator.hasNext()) {
                    // Reached only when every type is unique; next, each feature must be
                    // supported, and then the group as a whole must pass the session check.
                    FeatureGroup featureGroup = new FeatureGroup(features);
                    Iterator featureIterator = features.iterator();
                    while (true) {
                        boolean hasNext = featureIterator.hasNext();
                        CameraInfoHolder info = this.cameraInfo;
                        if (!hasNext) {
                            try {
                                // Rejection arrives as one of these exceptions and is turned into
                                // UnsupportedFeatureGroup instead of propagating.
                                SessionValidator.validate(info, sessionConfig, false, featureGroup);
                            } catch (IllegalArgumentException | UnsupportedConfigException unused) {
                                DebugLog.logAtLevel(3, DebugLog.formatTag("CameraInfoInternal"));
                                return UnsupportedFeatureGroup.INSTANCE;
                            }
                            return new ResolvedFeatureGroup(new FeatureGroup(features));
                        }
                        CameraFeature feature = (CameraFeature) featureIterator.next();
                        // The first unsupported feature ends the check, so the session validation
                        // is never reached for that group.
                        if (!feature.isSupported(info, sessionConfig)) {
                            feature.toString();
                            DebugLog.debug("CameraInfoInternal");
                            return UnsupportedFeatureGroup.INSTANCE;
                        }
                    }
                }
                FeatureType type = (FeatureType) typeIterator.next();
                sameTypeFeatures = new ArrayList();
                Iterator sameTypeIterator = features.iterator();
                while (sameTypeIterator.hasNext()) {
                    Object next = sameTypeIterator.next();
                    if (((CameraFeature) next).getType() == type) {
                        sameTypeFeatures.add(next);
                    }
                }
            } while (sameTypeFeatures.size() <= 1);
            // Two features of the same type cannot be combined
            return UnsupportedFeatureGroup.INSTANCE;
        }
        // Tries the include branch first and tries the exclude branch only if that fails. With
        // optional [A, B], the groups tested are {A,B}, {A}, {B} and {} in that order, so earlier
        // features take priority. With n optional features, at most 2^n leaves are tested.
        List withCurrent = CollectionOps.plus((Collection) selectedFeatures, optionalFeatures.get(index));
        FeatureGroupResolution resolution = resolveFeatureGroups(sessionConfig, optionalFeatures, index + 1, withCurrent);
        return resolution instanceof ResolvedFeatureGroup ? resolution : resolveFeatureGroups(sessionConfig, optionalFeatures, index + 1, selectedFeatures);
    }

    // Returns the use cases the feature needs when none of them is bound, else null.
    public static UnsupportedFeatureResult validateFeatureCombination(CameraFeature feature, List list) {
        // Four flags record which use case kinds are bound. Each scan stops at its first match. An
        // empty list skips all scans and leaves every flag false, so types 0, 1, 3 and 4 then all
        // yield a result.
        boolean isCollection = list instanceof Collection;
        boolean hasImageCapture = false;
        if (!isCollection || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((CameraUseCase) it.next()) instanceof ImageCaptureUseCase) {
                    hasImageCapture = true;
                    break;
                }
            }
        }
        boolean hasPreviewOrVideo = false;
        if (!isCollection || !list.isEmpty()) {
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                CameraUseCase useCase = (CameraUseCase) it2.next();
                if (useCase instanceof PreviewUseCase || UseCaseChecks.isVideoCapture(useCase)) {
                    hasPreviewOrVideo = true;
                    break;
                }
            }
        }
        boolean hasPreviewVideoOrAnalysis = false;
        if (!isCollection || !list.isEmpty()) {
            Iterator it3 = list.iterator();
            while (it3.hasNext()) {
                CameraUseCase useCase = (CameraUseCase) it3.next();
                if (useCase instanceof PreviewUseCase || useCase instanceof ImageAnalysisUseCase || UseCaseChecks.isVideoCapture(useCase)) {
                    hasPreviewVideoOrAnalysis = true;
                    break;
                }
            }
        }
        boolean hasVideoCapture = false;
        if (!isCollection || !list.isEmpty()) {
            Iterator it4 = list.iterator();
            while (it4.hasNext()) {
                if (UseCaseChecks.isVideoCapture((CameraUseCase) it4.next())) {
                    hasVideoCapture = true;
                    break;
                }
            }
        }
        String string;
        // The type's ordinal picks the need: 0 needs preview or video, 1 needs preview, video or
        // analysis, 3 needs image capture, 4 needs video capture. The string names the needed
        // kinds and becomes null when a matching use case is bound.
        switch (feature.getType().ordinal()) {
            case 0:
                string = UseCaseKind.PREVIEW + " or " + UseCaseKind.VIDEO_CAPTURE;
                if (hasPreviewOrVideo) {
                    string = null;
                }
                break;
            case 1:
                string = UseCaseKind.PREVIEW + " or " + UseCaseKind.VIDEO_CAPTURE + " or " + UseCaseKind.IMAGE_ANALYSIS;
                if (hasPreviewVideoOrAnalysis) {
                    string = null;
                }
                break;
            case 2:
                ConstrainedFeature constrainedFeature = (ConstrainedFeature) feature;
                throw null;
            case 3:
                string = UseCaseKind.IMAGE_CAPTURE.toString();
                if (hasImageCapture) {
                    string = null;
                }
                break;
            case 4:
                string = UseCaseKind.VIDEO_CAPTURE.toString();
                if (hasVideoCapture) {
                    string = null;
                }
                break;
            default:
                Assertions2.unreachable();
                return null;
        }
        // Non-null means no bound use case meets the need; the result carries the needed kinds and
        // the feature.
        if (string != null) {
            return new UnsupportedFeatureResult(string, feature);
        }
        return null;
    }
}
