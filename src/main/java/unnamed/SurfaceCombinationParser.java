/*
 * Parses a text spec of extra camera surface combinations into a list of optionally named
 * SurfaceConfigSet entries. Combinations are separated by '|', and each may start with 'name='.
 * Each holds comma-separated 'type:size' configs whose parts are upper-cased and looked up as
 * StreamPriority and QualityTier constants. For example, 'A=t1:s1, t2:s2 | t3:s3' gives an entry
 * named A with two configs and an unnamed entry with one, if every part resolves. A null or empty
 * spec yields an empty list, and malformed combinations are logged and left out.
 */
package unnamed;

import android.util.Log;

import androidx.camera.camera2.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SurfaceCombinationParser {
   /**
    * Every combination must pass matchesAll on this shared instance before its parts are parsed.
    */
   public static final UrlListSplitter validator = new UrlListSplitter("");
   public final ExtraSupportedSurfaceCombinationsQuirk quirk = (ExtraSupportedSurfaceCombinationsQuirk) QuirkRegistry.getInstance().get(ExtraSupportedSurfaceCombinationsQuirk.class);
   /**
    * Holds CombinationEntry objects in spec order; only combinations that parsed successfully
    * appear.
    */
   public final List combinations;

   public SurfaceCombinationParser(String spec) {
      List result;
      if (spec != null && spec.length() != 0) {
         List parts = CheckUtils.split(spec, new String[]{"|"}, 6);
         ArrayList trimmedParts = new ArrayList(IterableHelper.collectionSizeOrDefault(parts, 10));
         for (String part : (Iterable<String>) parts) {
            trimmedParts.add(CheckUtils.trim(part).toString());
         }

         // Pieces that trim to empty are dropped, so stray or trailing '|' separators add nothing.
         ArrayList combinationSpecs = new ArrayList();
         for (Object part : trimmedParts) {
            if (((String) part).length() > 0) {
               combinationSpecs.add(part);
            }
         }

         ArrayList entries = new ArrayList();
         result = entries;
         for (Object item : combinationSpecs) {
            String combinationSpec = (String) item;
            CombinationEntry entry;
            // break invalid exits with entry set to null, while break parsed skips that assignment
            // and keeps the built entry.
            parsed: {
               invalid: {
                  if (validator.matchesAll(combinationSpec)) {
                     String name;
                     String configList;
                     // Text before '=' becomes the name and text after it the config list. Without
                     // '=', the name is null and the whole piece is treated as configs.
                     if (CheckUtils.contains(combinationSpec, "=", false)) {
                        List nameAndConfigs = CheckUtils.split(combinationSpec, new String[]{"="}, 2);
                        name = CheckUtils.trim((String) nameAndConfigs.get(0)).toString();
                        configList = CheckUtils.trim((String) nameAndConfigs.get(1)).toString();
                     } else {
                        configList = combinationSpec;
                        name = null;
                     }

                     List configParts = CheckUtils.split(configList, new String[]{","}, 6);
                     ArrayList trimmedConfigs = new ArrayList(IterableHelper.collectionSizeOrDefault(configParts, 10));
                     for (String configPart : (Iterable<String>) configParts) {
                        trimmedConfigs.add(CheckUtils.trim(configPart).toString());
                     }

                     ArrayList configSpecs = new ArrayList();
                     for (Object configPart : trimmedConfigs) {
                        if (((String) configPart).length() > 0) {
                           configSpecs.add(configPart);
                        }
                     }

                     ArrayList configs = new ArrayList(IterableHelper.collectionSizeOrDefault(configSpecs, 10));
                     for (Object configItem : configSpecs) {
                        String configSpec = (String) configItem;
                        List typeAndSize = CheckUtils.split(configSpec, new String[]{":"}, 6);
                        SurfaceSpec config;
                        // A config needs exactly two ':' parts, so 't1' or 't1:s1:x' is logged and
                        // fails its combination.
                        if (typeAndSize.size() != 2) {
                           if (Logger7.isErrorEnabled()) {
                              Log.e("", SoapTemplate.concat("Invalid surface config format '", configSpec, "", combinationSpec, "'."));
                           }

                           config = null;
                        } else {
                           try {
                              String typeName = CheckUtils.trim((String) typeAndSize.get(0)).toString();
                              // Locale.US keeps upper-casing independent of the device language,
                              // for example the Turkish dotless i.
                              Locale locale = Locale.US;
                              StreamPriority type = StreamPriority.valueOf(typeName.toUpperCase(locale));
                              String sizeName = CheckUtils.trim((String) typeAndSize.get(1)).toString().toUpperCase(locale);
                              QualityTier size = QualityTier.valueOf(sizeName);
                              config = QualitySelectors.create(type, size, SurfaceSpec.DEFAULT_OPTIONS);
                           } catch (Exception e) {
                              if (Logger7.isErrorEnabled()) {
                                 EnumValueList validSizes = QualityTier.VALUES;
                                 Log.e("", StringConcatUtil.concat("Failed to parse config '", configSpec, "", combinationSpec, "'. Valid types: ").append(StreamPriority.VALUES).append(", Valid sizes: ").append(validSizes).toString(), e);
                              }

                              config = null;
                           }
                        }

                        // A single invalid config discards the whole combination.
                        if (config == null) {
                           break invalid;
                        }

                        configs.add(config);
                     }

                     // When no non-empty config pieces remain, configs is empty and the entry
                     // becomes null without any log.
                     if (!configs.isEmpty()) {
                        SurfaceConfigSet combination = new SurfaceConfigSet();
                        for (Object configItem : configs) {
                           combination.add((SurfaceSpec) configItem);
                        }

                        Logger7.isDebugEnabled();
                        entry = new CombinationEntry(name, combination);
                        break parsed;
                     }
                  } else if (Logger7.isErrorEnabled()) {
                     Log.e("", "Invalid surface combination format: '" + combinationSpec + "'");
                  }
               }

               entry = null;
            }

            if (entry != null) {
               entries.add(entry);
            }
         }
      } else {
         // A null or empty spec uses the shared empty list instead of building a new one.
         result = EmptyListValue.INSTANCE;
      }

      this.combinations = result;
   }
}
