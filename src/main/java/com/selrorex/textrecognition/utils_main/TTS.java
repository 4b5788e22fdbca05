/*
 * The constructor creates the engine, which finishes starting asynchronously in onInit, where the
 * locale chosen so far is applied. changeLanguageTo updates that same field, so a change made
 * before init still takes effect once init succeeds. speakText tags every utterance with one fixed
 * id, and both onDone and onError route the end to SpeechEnds through the activity's UI thread.
 * destroyTTS stops and releases the engine, and the engine is not used after that.
 */
package com.selrorex.textrecognition.utils_main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.selrorex.textrecognition.callbacks_main.SpeechEnds;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;

import java.util.Locale;

/**
 * Speaks text with Android's TextToSpeech in one language at the volume of the settings, and
 * reports the end of each utterance to SpeechEnds on the main thread.
 */
public class TTS implements TextToSpeech.OnInitListener {

    private static final String UTTERANCE_ID = "tts_text";

    private final TextToSpeech ttobj;
    private final SettingsSharedPreferences preferences;
    private Locale locale;

    public TTS(LanguageItem languageItem, Context context, Activity activity, SpeechEnds speechEnds) {
        // The Locale carries only a language and no country, so "en" asks for a generic English
        // voice.
        locale = new Locale(languageItem.getCodeLanguage());
        preferences = new SettingsSharedPreferences(context);
        ttobj = new TextToSpeech(context, this);
        ttobj.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                activity.runOnUiThread(speechEnds::onSpeechEnded);
            }

            @Override
            public void onError(String utteranceId) {
                // An error ends the speech the same way as completion does, so the caller's UI
                // resets either way.
                activity.runOnUiThread(speechEnds::onSpeechEnded);
            }
        });
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            ttobj.setLanguage(locale);
        }
    }

    public TextToSpeech getTtobj() {
        return ttobj;
    }

    /** codeLanguage: a two-letter code such as "en". */
    public void changeLanguageTo(String codeLanguage) {
        locale = new Locale(codeLanguage);
        ttobj.setLanguage(locale);
    }

    public void speakText(String text) {
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, preferences.getVolume());
        // QUEUE_FLUSH drops whatever is still speaking or queued. The volume setting is read again
        // on each call.
        ttobj.speak(text, TextToSpeech.QUEUE_FLUSH, params, UTTERANCE_ID);
    }

    public void destroyTTS() {
        ttobj.stop();
        ttobj.shutdown();
    }
}
