/*
 * Gives scan feedback that follows the device ringer mode: a beep in normal mode, a short
 * vibration in vibrate mode, and nothing when silent. The beep sample is loaded asynchronously
 * into a SoundPool at construction. beep() plays it only after the load callback has fired.
 */
package com.pelmeria.android.component.scanner;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import com.pelmeria.ifxshop.R;

public class BeepManager {
    private Activity _activity;
    private SoundPool _soundPool;
    private boolean _beepLoaded;
    private int _beepId;


    public BeepManager(Activity activity) {
        _activity = activity;

        // From Lollipop on, the builder with sonification attributes is used; older releases use
        // the legacy constructor with up to 10 streams on the notification stream.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            _soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
        } else {
            _soundPool = new SoundPool(10, AudioManager.STREAM_NOTIFICATION, 0);
        }
        _soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                _beepLoaded = true;
            }
        });

        _beepId = _soundPool.load(activity.getApplicationContext(), R.raw.beep, 1);
    }


    public void beep() {
        AudioManager audioManager = (AudioManager) _activity.getSystemService(Context.AUDIO_SERVICE);

        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                int oldVolumeControlStream;

                oldVolumeControlStream = _activity.getVolumeControlStream();
                _activity.setVolumeControlStream(AudioManager.STREAM_RING);

                // Volume is the ring stream's level as a fraction of its maximum, e.g. level 5 of
                // 7 gives about 0.71 for both channels.
                float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING) /
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);

                // A beep() call made before loading completes is dropped silently rather than
                // queued.
                if (_beepLoaded) {
                    _soundPool.play(_beepId, volume, volume, 1, 0, 1.0f);
                }

                _activity.setVolumeControlStream(oldVolumeControlStream);
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                Vibrator vibrator = (Vibrator) _activity.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 20 milliseconds.
                vibrator.vibrate(20l);
                break;

            // Any unrecognised ringer mode falls through to the silent case and gives no feedback.
            default:
            case AudioManager.RINGER_MODE_SILENT:
                break;
        }


    }
}
