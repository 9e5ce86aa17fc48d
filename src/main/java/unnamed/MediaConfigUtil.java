/*
 * Chooses a container, video and audio configuration for a media request. findMediaConfig scans a
 * capability set for the first video profile that fits a dynamic range's HDR format and bit depth
 * and an optional MIME, and for the first audio profile that fits an optional MIME.
 * buildMediaConfig tries three stages in order: an exact match from the capabilities' own
 * profiles, then an option from a table keyed by dynamic range and checked against CodecMimeTypes
 * lists, then a fallback whose video MIME comes from the encoding, paired with AAC audio. Each
 * stage returns as soon as it yields a config.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public abstract class MediaConfigUtil {
   /**
    * Returns a ConfigMatch of the capabilities or null, the first matching video profile or null,
    * and the first matching audio profile or null. The MIME value "<Unspecified>" matches any
    * profile, and null capabilities give ConfigMatch.EMPTY.
    */
   public static ConfigMatch findMediaConfig(CapabilityInfo capabilities, DynamicRange dynamicRange, int containerKind, String videoMime, String audioMime) {
      if (capabilities == null) {
         return ConfigMatch.EMPTY;
      }

      int aacProfile = 2;
      Object foundAudio = null;
      CapabilityInfo matchedCapabilities;
      // A containerKind of -1 accepts any capability kind. Otherwise kinds 1 and 2 map to 0 and
      // kind 9 maps to 1. For example, containerKind 0 with kind 2 keeps the capabilities, while
      // kind 9 sets the format to null. Profiles are still searched in both cases.
      if (containerKind != -1) {
         int kind = capabilities.kind;
         int capabilityKind = 1;
         if (kind != 1 && kind != 2) {
            if (kind != 9) {
               capabilityKind = -1;
            }
         } else {
            capabilityKind = 0;
         }

         if (containerKind != capabilityKind) {
            matchedCapabilities = null;
         } else {
            matchedCapabilities = capabilities;
         }
      } else {
         matchedCapabilities = capabilities;
      }

      LinkedHashMap profileMap = ProfileTables.profileMap;
      List videoProfiles = capabilities.videoProfiles;
      // An encoding or bit depth missing from the tables yields an empty set, so no video profile
      // can match and the video result is null.
      Set formats = (Set) DynamicRangeTables.FORMATS_BY_ENCODING.get(dynamicRange.encoding);
      if (formats == null) {
         formats = Collections.EMPTY_SET;
      }

      Set bitDepths = (Set) DynamicRangeTables.BIT_DEPTHS_BY_DEPTH.get(dynamicRange.bitDepth);
      if (bitDepths == null) {
         bitDepths = Collections.EMPTY_SET;
      }

      Iterator iterator = ((Iterable) videoProfiles).iterator();
      Object foundVideo;
      EncoderProfile candidate;
      // Keeps the first profile whose HDR format and bit depth are both allowed and whose MIME
      // equals videoMime. The MIME test is skipped when videoMime is "<Unspecified>". If no
      // profile passes, foundVideo ends as null.
      do {
         if (!iterator.hasNext()) {
            foundVideo = null;
            break;
         }

         foundVideo = iterator.next();
         candidate = (EncoderProfile) foundVideo;
      } while (!formats.contains(candidate.hdrFormat) || !bitDepths.contains(candidate.bitDepth) || !videoMime.equals("<Unspecified>") && !Intrinsics.areEqual(candidate.mimeType, videoMime));

      EncoderProfile videoProfile = (EncoderProfile) foundVideo;
      List audioProfiles = capabilities.audioProfiles;
      // Profile 2 is required only when audioMime is audio/mp4a-latm; any other specific MIME
      // requires profile -1.
      if (!audioMime.equals("audio/mp4a-latm")) {
         aacProfile = -1;
      }

      for (Object item : audioProfiles) {
         AudioProfile audio = (AudioProfile) item;
         // With "<Unspecified>" the first audio profile wins regardless of MIME or profile. An
         // empty list leaves foundAudio null.
         if (audioMime.equals("<Unspecified>") || Intrinsics.areEqual(audio.mimeType, audioMime) && audio.profile == aacProfile) {
            foundAudio = item;
            break;
         }
      }

      AudioProfile audioProfile = (AudioProfile) foundAudio;
      return new ConfigMatch(matchedCapabilities, videoProfile, audioProfile);
   }

   /**
    * The video MIME comes from request.spec.mimeType and may be "<Unspecified>". Audio is left
    * unconstrained in the first stage.
    */
   public static final MediaConfig buildMediaConfig(MediaRequest request, DynamicRange dynamicRange, CapabilityInfo capabilities) {
      request.toString();
      dynamicRange.toString();
      Objects.toString(capabilities);
      MediaLog.log("MediaConfigUtil");
      String videoMime = request.spec.mimeType;
      // Stage one accepts any container kind, the requested video MIME and any audio. A match
      // counts only if format, video profile and audio profile are all non-null.
      ConfigMatch match = findMediaConfig(capabilities, dynamicRange, -1, videoMime, "<Unspecified>");
      match.toString();
      MediaLog.log("MediaConfigUtil");
      if (match.format == null || match.videoProfile == null || match.audioProfile == null) {
         match = null;
      }

      int aacProfile = 2;
      MediaConfig exactConfig;
      if (match == null) {
         exactConfig = null;
      } else {
         EncoderProfile videoProfile = match.videoProfile;
         AudioProfile audioProfile = match.audioProfile;
         CapabilityInfo format = match.format;
         if (format == null || videoProfile == null || audioProfile == null) {
            StateChecks.fail("Check failed.");
            return null;
         }

         int kind = format.kind;
         // Uses the same kind mapping as findMediaConfig: kinds 1 and 2 give 0, kind 9 gives 1,
         // and anything else gives -1.
         int containerKind = kind != 1 && kind != 2 ? kind != 9 ? -1 : 1 : 0;
         ContainerInfo container = new ContainerInfo(containerKind, format);
         String profileMime = videoProfile.mimeType;
         TypedProfile video = new TypedProfile(Objects.requireNonNull(profileMime), videoProfile);
         String audioMimeType = audioProfile.mimeType;
         int audioProfileLevel = audioProfile.profile;
         AudioCodecSpec audio = new AudioCodecSpec(audioMimeType, audioProfileLevel, audioProfile);
         exactConfig = new MediaConfig(container, video, audio);
         exactConfig.toString();
         MediaLog.log("MediaConfigUtil");
      }

      if (exactConfig != null) {
         return exactConfig;
      }

      // Stage two begins here. The audio MIME list is derived from all MIME types by the audio/
      // prefix on first use, then stored in audioMimeTypesCache so later calls reuse it.
      ArrayList videoMimes = CodecMimeTypes.videoMimeTypes();
      ArrayList audioMimes = CodecMimeTypes.audioMimeTypesCache;
      if (audioMimes == null) {
         Iterable allMimes = (Iterable) CodecMimeTypes.allMimeTypes();
         audioMimes = new ArrayList<>();
         for (Object mime : allMimes) {
            if (StringUtils.startsWith((String) mime, "audio/", false)) {
               audioMimes.add(mime);
            }
         }

         CodecMimeTypes.audioMimeTypesCache = audioMimes;
      }

      videoMimes.toString();
      audioMimes.toString();
      MediaLog.log("MediaConfigUtil");
      // A dynamic range absent from OPTIONS_BY_RANGE skips this stage and leaves option null.
      RangeOptions rangeOptions = (RangeOptions) ((Map) ContainerTables.OPTIONS_BY_RANGE.getValue()).get(dynamicRange);
      MediaOption option;
      if (rangeOptions == null) {
         option = null;
      } else {
         LinkedHashMap optionsByKind = rangeOptions.optionsByKind;
         ArrayList candidates = new ArrayList<>();
         // Gathers options across every container kind. With a specific videoMime only that MIME's
         // options are taken; otherwise options for all MIMEs are taken, in the maps' iteration
         // order.
         for (Number kind : (Set<Number>) optionsByKind.keySet()) {
            Map optionsByMime = (Map) optionsByKind.get(kind.intValue());
            if (optionsByMime != null) {
               for (Iterator iterator = (videoMime.equals("<Unspecified>") ? (Collection) optionsByMime.keySet()
                     : (Collection) ListUtils.listOf(videoMime)).iterator(); iterator.hasNext();) {
                  String mime = (String) iterator.next();
                  Set options = (Set) optionsByMime.get(mime);
                  if (options != null) {
                     candidates.addAll((Collection) options);
                  }
               }
            }
         }

         // Options without a video MIME are dropped, so a list of audio-only options leaves option
         // null.
         ArrayList withVideo = new ArrayList<>();
         int candidateCount = candidates.size();
         int index = 0;
         while (index < candidateCount) {
            Object candidate = candidates.get(index);
            index++;
            if (((MediaOption) candidate).videoMime != null) {
               withVideo.add(candidate);
            }
         }

         withVideo.toString();
         MediaLog.log("MediaConfigUtil");
         if (!withVideo.isEmpty()) {
            // prefer an option whose video and audio formats are both supported
            int withVideoCount = withVideo.size();
            int bothIndex = 0;
            Object bothMatch;
            MediaOption bothCandidate;
            do {
               if (bothIndex >= withVideoCount) {
                  bothMatch = null;
                  break;
               }

               bothMatch = withVideo.get(bothIndex);
               bothIndex++;
               bothCandidate = (MediaOption) bothMatch;
            } while (!CollectionUtils.contains(videoMimes, bothCandidate.videoMime) || !CollectionUtils.contains(audioMimes, bothCandidate.audioMime));

            // Example: withVideo holds A (video/hevc, audio/opus) and B (video/avc, no audio), and
            // only video/avc is in videoMimes. A fails the first pass because its video MIME is
            // missing, and B fails it because its audio MIME is null. The video-only pass then
            // picks B.
            option = (MediaOption) bothMatch;
            if (option == null) {
               // then a video-only option with a supported video format
               int videoOnlyCount = withVideo.size();
               int videoOnlyIndex = 0;
               Object videoOnlyMatch;
               MediaOption videoOnlyCandidate;
               do {
                  if (videoOnlyIndex >= videoOnlyCount) {
                     videoOnlyMatch = null;
                     break;
                  }

                  videoOnlyMatch = withVideo.get(videoOnlyIndex);
                  videoOnlyIndex++;
                  videoOnlyCandidate = (MediaOption) videoOnlyMatch;
               } while (!CollectionUtils.contains(videoMimes, videoOnlyCandidate.videoMime) || videoOnlyCandidate.audioMime != null);

               option = (MediaOption) videoOnlyMatch;
               // Last resort within this stage: the first option with a video MIME, even if its
               // formats appear in neither list.
               if (option == null) {
                  option = (MediaOption) CollectionUtils.first(withVideo);
               }
            }
         } else {
            option = null;
         }
      }

      Objects.toString(option);
      MediaLog.log("MediaConfigUtil");
      MediaConfig pickedConfig;
      if (option == null) {
         pickedConfig = null;
      } else {
         String optionVideoMime = option.videoMime;
         // A container flag of true maps to kind 1 and false to kind 0. This kind filters the
         // capabilities in findMediaConfig, and any profiles it leaves null stay null in the
         // config.
         int containerKind = option.container ? 1 : 0;
         String optionAudioMime = option.audioMime;
         ConfigMatch optionMatch = findMediaConfig(capabilities, dynamicRange, containerKind, optionVideoMime, optionAudioMime == null ? "<Unspecified>" : optionAudioMime);
         CapabilityInfo format = optionMatch.format;
         ContainerInfo container = new ContainerInfo(containerKind, format);
         EncoderProfile videoProfile = optionMatch.videoProfile;
         TypedProfile video = new TypedProfile(optionVideoMime, videoProfile);
         AudioCodecSpec audio;
         if (optionAudioMime != null) {
            // Level 2 for the AAC MIME and -1 otherwise, the same rule findMediaConfig used to
            // pick the audio profile.
            int audioProfileLevel = optionAudioMime.equals("audio/mp4a-latm") ? 2 : -1;
            AudioProfile audioProfile = optionMatch.audioProfile;
            audio = new AudioCodecSpec(optionAudioMime, audioProfileLevel, audioProfile);
         } else {
            audio = null;
         }

         pickedConfig = new MediaConfig(container, video, audio);
         pickedConfig.toString();
         MediaLog.log("MediaConfigUtil");
      }

      if (pickedConfig != null) {
         return pickedConfig;
      }

      if (videoMime.equals("<Unspecified>")) {
         videoMime = null;
      }

      // Stage three begins here. With no specific MIME, the encoding picks one: 1 and 1001 give
      // video/avc, 3 to 5 and 7 to 9 give video/hevc, and 6 and 10 give video/dolby-vision. Any
      // other encoding falls back to video/avc.
      if (videoMime == null) {
         LinkedHashMap profileMap = ProfileTables.profileMap;
         int encoding = dynamicRange.encoding;
         if (encoding != 1 && encoding != 1001) {
            switch (encoding) {
               case 3:
               case 4:
               case 5:
               case 7:
               case 8:
               case 9:
                  videoMime = "video/hevc";
                  break;
               case 6:
               case 10:
                  videoMime = "video/dolby-vision";
                  break;
               default:
                  videoMime = null;
                  break;
            }
         } else {
            videoMime = "video/avc";
         }

         if (videoMime == null) {
            videoMime = "video/avc";
         }
      }

      // The fallback always asks for container kind 0 and audio/mp4a-latm at level 2. The returned
      // config is built even when findMediaConfig finds no profiles, in which case its profile
      // fields are null.
      ConfigMatch fallbackMatch = findMediaConfig(capabilities, dynamicRange, 0, videoMime, "audio/mp4a-latm");
      CapabilityInfo format = fallbackMatch.format;
      ContainerInfo container = new ContainerInfo(0, format);
      EncoderProfile videoProfile = fallbackMatch.videoProfile;
      TypedProfile video = new TypedProfile(videoMime, videoProfile);
      int audioProfileLevel = !"audio/mp4a-latm".equals("audio/mp4a-latm") ? -1 : aacProfile;
      AudioProfile audioProfile = fallbackMatch.audioProfile;
      AudioCodecSpec audio = new AudioCodecSpec("audio/mp4a-latm", audioProfileLevel, audioProfile);
      MediaConfig fallbackConfig = new MediaConfig(container, video, audio);
      fallbackConfig.toString();
      MediaLog.log("MediaConfigUtil");
      return fallbackConfig;
   }
}
