/*
 * Fills a snapshot settings screen and keeps it in step with stored values. onResume registers the
 * change listener, sets up prefs and a camera settings manager, loads the still-picture and
 * motion-picture resolution choices into their list preferences, and then rewrites every summary.
 * Each resolution choice is copied to a key built by the manager's buildPrefKey, and
 * updateSummaries pushes that stored value back into the list, so the built key decides what the
 * list shows. The manager is created lazily and needs prefs and context set first, which onResume
 * does before any other use. Turning the full-sensor switch on or off reloads the camera cache and
 * may replace a stored "2050" picture selection.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.Camera.CameraPictureQualityItem;
import com.selvitro.BVRUltimate.R;

import unnamed.BasePreferenceFragment;
import unnamed.PreferencesHelper;
import unnamed.Camera1ApiManager;
import unnamed.Camera2ApiManager;
import unnamed.CameraSettingsManager;

public final class SnapshotPreferencesFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onResume; initCameraProfiles, updateSummaries and the change handler all read it, so
     * they need a first resume before they run.
     */
    public SharedPreferences prefs;
    public Context context;
    /**
     * Created once by initCameraProfiles and then reused, so the camera API choice made at first
     * creation stays fixed for this fragment's lifetime.
     */
    public CameraSettingsManager cameraProfiles=null;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so that the camera manager constructors receive a context.
        this.context = context;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Cleared on detach; onResume falls back to getContext() when it finds this null.
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is only active between onResume and onPause, so changes made while paused
        // do not reach onSharedPreferenceChanged.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        Context ctx = context;
        if (ctx == null) {
            ctx = getContext();
            context = ctx;
        }
        // Must come before initCameraProfiles, which reads IsLegacy and chkcamera2 from prefs.
        prefs = PreferencesHelper.getDefaultSharedPreferences(ctx);
        initCameraProfiles();
        // Reloads the manager's cache before reloadPictureResolutions reads picture items from it.
        cameraProfiles.reloadCameraCache(false);
        reloadPictureResolutions();
        ListPreference listprefPictureMotionResolutions =(ListPreference)  findPreference("listprefPictureMotionResolutions");

        // cameraProfiles was already set above, so this does not create a second manager.
        initCameraProfiles();
        CameraPictureQualityItem[] qualities = cameraProfiles.getPictureMotionItems();
        // When the manager has no motion items, it reloads settings and motion profiles and reads
        // the items again. Video profiles are reloaded after that read.
        if (qualities == null) {
            cameraProfiles.reloadCameraSettings();
            cameraProfiles.reloadPictureMotionProfiles();
            qualities = cameraProfiles.getPictureMotionItems();
            cameraProfiles.reloadVideoProfiles();
        }
        // If the items are still null, the list keeps the entries it already had.
        if (qualities != null) {
            // ListPreference pairs entries with entry values by position, so both arrays come from
            // the same qualities array in the same order.
            CharSequence[] qualityKeys = CameraSettingsManager.getPictureQualityKeys(qualities);
            CharSequence[] qualityDescriptions = CameraSettingsManager.getPictureQualityDescriptions(qualities);
            listprefPictureMotionResolutions.setEntries(qualityDescriptions);
            listprefPictureMotionResolutions.setEntryValues(qualityKeys);
            // Only affects a list with no persisted value; updateSummaries still sets the value
            // from the built key with "5" as the fallback.
            listprefPictureMotionResolutions.setDefaultValue("5");
        }
        updateSummaries();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The full-sensor switch has its own path: it reloads the camera data, checks the picture
        // selection, refreshes the summaries and returns before the resolution branches.
        if ("chkUseMaximumResolutionSensor".equals(key)) {
            sharedPreferences.getBoolean("chkUseMaximumResolutionSensor", false);
            initCameraProfiles();
            // Any exception from the reload is logged so that the summaries are still refreshed
            // below.
            try {
                prefs.edit().putBoolean("ReloadedCameraListMultiCamera6Picture", false).apply();
                cameraProfiles.reloadCameraCache(false);
                reloadPictureResolutions();
                // Runs after the lists have been refilled, so the fallback check sees the new
                // entry values.
                resetUnsupportedMotionResolution();
            } catch (Exception exception) {
                Log.e("BVRUltimateTAG", "Maximum sensor profile reload failed", exception);
            }
            updateSummaries();
            return;
        }

        // The list persists under its own key. Copying the value to the built key matters because
        // updateSummaries reads the built key back into the list; without the copy, the list would
        // snap back to the older stored choice.
        if ("listprefPictureResolutions".equals(key)){
            ListPreference listprefPictureResolutions = (ListPreference) findPreference("listprefPictureResolutions");
            if (listprefPictureResolutions != null) {
                String value = listprefPictureResolutions.getValue();

                // Reuses the key parameter for the built key; nothing after this reads the
                // original key.
                key = cameraProfiles.buildPrefKey("SelectedCameraProfilesPictureListKey");
                prefs.edit().putString(key, value).apply();
            }
        }
        else if ("listprefPictureMotionResolutions".equals(key)){
            ListPreference listprefPictureMotionResolutions = (ListPreference) findPreference("listprefPictureMotionResolutions");
            if (listprefPictureMotionResolutions != null) {
                String value = listprefPictureMotionResolutions.getValue();
                key = cameraProfiles.buildPrefKey("SelectedCameraProfilesPictureMotionListKey");
                prefs.edit().putString(key, value).apply();
            }
        }

        updateSummaries();
    }

    @Override
    public void onCreatePreferences(@Nullable String rootKey) {

        // Every findPreference call in this class looks up a key from this resource.
        setPreferencesFromResource(R.xml.preferences_snapshot,rootKey);

    }

    /**
     * Camera2ApiManager is chosen only when chkcamera2 is true and IsLegacy is false. For example,
     * chkcamera2=true with IsLegacy=true gives Camera1ApiManager, and so do both false. Requires
     * prefs to be set.
     */
    public void initCameraProfiles(){
        if (cameraProfiles == null ){
            boolean ised = prefs.getBoolean("IsLegacy",false);
            boolean chkcamera2 = prefs.getBoolean("chkcamera2",false);
            if (chkcamera2 && !ised){
                cameraProfiles = new Camera2ApiManager(context);
            } else{
                cameraProfiles = new Camera1ApiManager(context);
            }
        }
    }

    /**
     * Each list's summary becomes its current entry label, and each switch's summary becomes a
     * fixed phrase picked by its stored boolean. Only the chkUseMaximumResolutionSensor lookup is
     * null-checked, so every other key must exist in preferences_snapshot.
     */
    public void updateSummaries() {



        ListPreference lListnumofShots = (ListPreference) findPreference("listprefBurst");
        lListnumofShots.setVisible(true);

        // getEntry returns the label whose value matches the current value, or null when none
        // matches, which leaves the summary empty.
        CharSequence value = lListnumofShots.getEntry();
        lListnumofShots.setSummary(value);

        ListPreference listContinuSnapshot = (ListPreference) findPreference("listContinuSnapshot");
        listContinuSnapshot.setVisible(true);

        value = listContinuSnapshot.getEntry();
        listContinuSnapshot.setSummary(value);






        ListPreference listprefPictureResolutions = (ListPreference) findPreference("listprefPictureResolutions");
        // The stored value is pushed into the list before its entry is read, so the summary
        // reflects the built key. With nothing stored the value is "5", and if "5" is not among
        // the entry values, getEntry returns null.
        String key = cameraProfiles.buildPrefKey("SelectedCameraProfilesPictureListKey");
        String defaultItem = String.valueOf(5);
        String selectedItem = prefs.getString(key, defaultItem);
        listprefPictureResolutions.setValue(selectedItem);
        value = listprefPictureResolutions.getEntry();
        listprefPictureResolutions.setSummary(value);


        // Reuses the same variable for the motion-resolution list, with the same key-then-entry
        // sequence.
        listprefPictureResolutions = (ListPreference) findPreference("listprefPictureMotionResolutions");
        key = cameraProfiles.buildPrefKey("SelectedCameraProfilesPictureMotionListKey");
        defaultItem = String.valueOf(5);
        selectedItem = prefs.getString(key, defaultItem);
        listprefPictureResolutions.setValue(selectedItem);
        value = listprefPictureResolutions.getEntry();
        listprefPictureResolutions.setSummary(value);


        SwitchPreferenceCompat switchPreferenceCompat=(SwitchPreferenceCompat) findPreference("chktestmotionautoselectres");
        // The default passed to getBoolean decides the phrase shown while the key has never been
        // written.
        switchPreferenceCompat.setSummary(prefs.getBoolean("chktestmotionautoselectres",false) ?
                "Auto select resolution(like before)" : getResources().getString(R.string.highest_resolution));

        switchPreferenceCompat=(SwitchPreferenceCompat) findPreference("chkocrTTS");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkocrTTS",true) ?
                "read out loud" : "silent");



        switchPreferenceCompat=(SwitchPreferenceCompat) findPreference("chkoOcrAlsoDocs");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkoOcrAlsoDocs",true) ?
                "save all docs" : "do not save");



        switchPreferenceCompat=(SwitchPreferenceCompat) findPreference("chkSuperResolution");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkSuperResolution",false) ?
                "enabled on zoom" : "disabled");

        switchPreferenceCompat=(SwitchPreferenceCompat) findPreference("chkUseMaximumResolutionSensor");
        // This switch is the one lookup allowed to be missing from the layout.
        if (switchPreferenceCompat!=null) switchPreferenceCompat.setSummary(prefs.getBoolean("chkUseMaximumResolutionSensor",false) ?
                "Full sensor resolution enabled; captures may be slower" : "Disabled; normal fast image capture is used");



        ListPreference playList=(ListPreference) findPreference("listprefOcrPlayOptions");
        playList.setVisible(true);
        value = playList.getEntry();
        playList.setSummary(value);

        playList=(ListPreference) findPreference("listprefOcrVoiceOptions");
        playList.setVisible(true);
        value = playList.getEntry();
        playList.setSummary(value);




        switchPreferenceCompat=(SwitchPreferenceCompat) findPreference("chkoOcrAlsoSave");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkoOcrAlsoSave",true) ?
                "save all images" : "do not save");

        // The variable is reused below for several unrelated list preferences.
        listprefPictureResolutions = (ListPreference) findPreference("listprefJpegQuality");
        listprefPictureResolutions.setVisible(true);
        value = listprefPictureResolutions.getEntry();
        listprefPictureResolutions.setSummary(value);


        listprefPictureResolutions = (ListPreference) findPreference("listImageType");
        listprefPictureResolutions.setVisible(true);
        value = listprefPictureResolutions.getEntry();
        listprefPictureResolutions.setSummary(value);

        listprefPictureResolutions = (ListPreference) findPreference("listHDRType");
        listprefPictureResolutions.setVisible(true);
        value = listprefPictureResolutions.getEntry();
        listprefPictureResolutions.setSummary(value);

        listprefPictureResolutions = (ListPreference) findPreference("listMotionTime");
        listprefPictureResolutions.setVisible(true);
        listprefPictureResolutions.setSummary(listprefPictureResolutions.getEntry());

        listprefPictureResolutions = (ListPreference) findPreference("listHDRImageCount");
        listprefPictureResolutions.setVisible(true);
        listprefPictureResolutions.setSummary(listprefPictureResolutions.getEntry());

        ListPreference listprefPostOrientation = (ListPreference) findPreference("listprefPostOrientation");
        value = listprefPostOrientation.getEntry();
        // When no entry matches the stored value, the previous summary is left in place instead of
        // being cleared.
        if (value != null) {
            listprefPostOrientation.setSummary(value);
        }

    }

    /**
     * Does the same fill as onResume's motion block, but for still-picture items. It returns
     * early, leaving the entries untouched, when the manager still has no items after reloading.
     */
    public void reloadPictureResolutions() {
        ListPreference listprefPictureResolutions = (ListPreference) findPreference("listprefPictureResolutions");
        {
            initCameraProfiles();
            CameraPictureQualityItem[] qualities = cameraProfiles.getPictureItems();
            if (qualities == null) {
                cameraProfiles.reloadCameraSettings();
                cameraProfiles.reloadPictureProfiles();
                qualities = cameraProfiles.getPictureItems();
                cameraProfiles.reloadVideoProfiles();
            }
            if (qualities == null) {
                return;
            }
            CharSequence[] qualityKeys = CameraSettingsManager.getPictureQualityKeys(qualities);
            CharSequence[] qualityDescriptions = CameraSettingsManager.getPictureQualityDescriptions(qualities);
            listprefPictureResolutions.setEntries(qualityDescriptions);
            listprefPictureResolutions.setEntryValues(qualityKeys);
            listprefPictureResolutions.setDefaultValue("5");
        }
    }

    // When the maximum sensor mode is off, replace a stored 2050 selection with 2001 if listed, else 5.
    public void resetUnsupportedMotionResolution() {
        ListPreference listprefPictureResolutions = (ListPreference) findPreference("listprefPictureResolutions");
        if (listprefPictureResolutions == null) {
            return;
        }
        boolean useMaximumResolutionSensor = prefs.getBoolean("chkUseMaximumResolutionSensor", false);
        String key = cameraProfiles.buildPrefKey("SelectedCameraProfilesPictureListKey");
        // Reads the same built key that updateSummaries uses, defaulting to "5".
        String selectedResolution = prefs.getString(key, String.valueOf(5));
        boolean usingMaximumResolution = String.valueOf(2050).equals(selectedResolution);
        // Example: sensor mode off and "2050" stored leads on to the fallback search. Sensor mode
        // on, or any other stored value, returns here with no change.
        if (useMaximumResolutionSensor || !usingMaximumResolution) {
            return;
        }

        String fallbackResolution = String.valueOf(2001);
        if (fallbackResolution == null || listprefPictureResolutions.getEntryValues() == null) {
            fallbackResolution = String.valueOf(5);
        } else {
            boolean fallbackExists = false;
            // contentEquals compares the characters, because the entry values are CharSequence and
            // may not be String. Entries ["5","2001"] give "2001"; entries ["5","1000"] give "5".
            for (CharSequence value : listprefPictureResolutions.getEntryValues()) {
                if (value != null && fallbackResolution.contentEquals(value)) {
                    fallbackExists = true;
                    break;
                }
            }
            if (!fallbackExists) {
                fallbackResolution = String.valueOf(5);
            }
        }

        // Updates both the list and the built key, so the caller's later updateSummaries shows the
        // fallback and does not restore "2050".
        listprefPictureResolutions.setValue(fallbackResolution);
        prefs.edit().putString(key, fallbackResolution).apply();
    }
}
