/*
 * Detects phone-call interruptions and reports them to a PhoneStatusListener as an interrupt and
 * resume pair. start() picks one source: TelephonyManager call-state callbacks when the permission
 * check passes. Otherwise, when ClientInfo.VERSION_SDK_INT is at least S, it uses an audio mode
 * listener registered by reflection as a dynamic Proxy. Otherwise it polls AudioManager.getMode
 * every second on the main looper. stop() reads mPhonePermission to undo the same source, so it
 * must follow start() on the same instance. The poll and the mode listener share mInterrupt to
 * pair callbacks, while the call-state path pairs them through mCurrentCallState.
 */
package com.lorriria.av.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import strings.StringDecoder;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

public class PhoneStateManager extends PhoneStateListener {
    private static final String TAG = null;
    private AudioManager mAudioManager;
    private PhoneStatusListener mAudioStateListener;
    /**
     * Starting at IDLE means an IDLE report straight after registration is treated as no change
     * and fires no resume.
     */
    private int mCurrentCallState = TelephonyManager.CALL_STATE_IDLE;
    Context mContext;
    /**
     * Holds the last polled mode, both to log only changes and as the fallback when getMode
     * throws.
     */
    private int mLastMode = 0;
    /**
     * The class and the proxy are cached across start and stop so removal passes the very instance
     * that was added.
     */
    private Class<?> mOnModeChangedListenerClass;
    private Object mOnModeChangedListenerProxyInstance;
    /**
     * Bound to the main looper, so polls and mode events both run on the main thread whichever
     * thread built this object.
     */
    Handler mMainHandler;
    /**
     * Polls the audio mode every second while the timer runs; MODE_IN_CALL marks an interruption, any
     * other mode ends one, and mInterrupt keeps each callback from repeating.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneStatusListener phoneStatusListener = PhoneStateManager.this.mAudioStateListener;
            if (!PhoneStateManager.this.mTimerRunning || phoneStatusListener == null) {
                return;
            }
            // If getMode throws, the mode stays at the last value, so a failed read counts as no
            // change.
            int mode = PhoneStateManager.this.mLastMode;
            try {
                mode = PhoneStateManager.this.mAudioManager.getMode();
            } catch (Throwable ignored) {
            }
            if (PhoneStateManager.this.mLastMode != mode) {
                PhoneStateManager.this.mLastMode = mode;
                String message = StringDecoder.decode(32953) + mode;
                QLog.i(StringDecoder.decode(32954), message);
            }
            // Example: polls reading IN_CALL, IN_CALL, NORMAL give one interrupt at the first
            // read, nothing at the second and one resume at the third.
            if (mode == AudioManager.MODE_IN_CALL && !PhoneStateManager.this.mInterrupt) {
                PhoneStateManager.this.mInterrupt = true;
                phoneStatusListener.onInterruptedByPhoneCall();
            } else if (mode != AudioManager.MODE_IN_CALL && PhoneStateManager.this.mInterrupt) {
                PhoneStateManager.this.mInterrupt = false;
                phoneStatusListener.onResumedByPhoneCall();
            }
            // The poll reschedules itself. stopPhoneStateTimer clears mTimerRunning and removes
            // the pending post, and the check at the top ends the chain if a run was already
            // dispatched.
            PhoneStateManager.this.mMainHandler.postDelayed(PhoneStateManager.this.mRunnable, PhoneStateManager.this.TIMER_INTERVAL);
        }
    };
    /**
     * Written by both the poll and AudioModeChangedListener, so an interrupt from one source is
     * resumed only once.
     */
    private boolean mInterrupt = false;
    private boolean mTimerRunning = false;
    /**
     * In milliseconds, for postDelayed.
     */
    private final long TIMER_INTERVAL = 1000;
    private TelephonyManager mTelephonyManager;
    /**
     * Holds the choice start() made so stop() tears down the same source even if the permission
     * changes in between.
     */
    private boolean mPhonePermission = false;

    public interface PhoneStatusListener {
        void onInterruptedByPhoneCall();

        void onResumedByPhoneCall();
    }

    public PhoneStateManager(Context context, PhoneStatusListener phoneStatusListener) {
        this.mContext = context;
        this.mAudioStateListener = phoneStatusListener;
        this.mTelephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(24394));
        this.mAudioManager = (AudioManager) this.mContext.getSystemService(StringDecoder.decode(24395));
        this.mMainHandler = new Handler(Looper.getMainLooper());
    }

    static {
        StringDecoder.initClass(PhoneStateManager.class, 563);
    }

    /**
     * Loads the listener interface by name and builds the proxy once. It then reflectively calls
     * an AudioManager method taking an Executor and that listener. The executor posts every event
     * to mMainHandler. Any failure is logged and leaves no source running for this start().
     */
    private void addOnModeChangedListener() {
        try {
            if (this.mOnModeChangedListenerClass == null) {
                this.mOnModeChangedListenerClass = Class.forName(StringDecoder.decode(24396));
            }
            if (this.mOnModeChangedListenerProxyInstance == null) {
                this.mOnModeChangedListenerProxyInstance = Proxy.newProxyInstance(this.mOnModeChangedListenerClass.getClassLoader(), new Class[]{this.mOnModeChangedListenerClass}, new AudioModeChangedListener(this));
            }
            AudioManager.class.getMethod(StringDecoder.decode(24397), Executor.class, this.mOnModeChangedListenerClass).invoke(this.mAudioManager, new Executor() {
                @Override
                public void execute(Runnable runnable) {
                    PhoneStateManager.this.mMainHandler.post(runnable);
                }
            }, this.mOnModeChangedListenerProxyInstance);
        } catch (Throwable e) {
            String message = StringDecoder.decode(24398) + e.getMessage();
            QLog.e(StringDecoder.decode(24399), message);
        }
    }

    /**
     * Returns false with no application context. If the check itself throws, it returns true, so
     * start() then takes the call-state path.
     */
    private boolean checkPhonePermission() {
        Context applicationContext = this.mContext.getApplicationContext();
        if (applicationContext == null) {
            return false;
        }
        try {
            return applicationContext.checkPermission(StringDecoder.decode(24400), android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            String message = StringDecoder.decode(24401) + e.getMessage();
            QLog.e(StringDecoder.decode(24402), message);
            return true;
        }
    }

    private void initPhoneStateListener() {
        String tag = StringDecoder.decode(24403);
        try {
            TelephonyManager telephonyManager = this.mTelephonyManager;
            if (telephonyManager != null) {
                // Registers this object, so onCallStateChanged below drives the listener
                // callbacks.
                telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
            } else {
                QLog.w(tag, StringDecoder.decode(24404));
            }
        } catch (Throwable e) {
            QLog.e(tag, StringDecoder.decode(24405) + e.getMessage());
        }
    }

    /**
     * Returns early when nothing was added, so calling stop() after a failed or skipped add is
     * harmless.
     */
    private void removeOnModeChangedListener() {
        try {
            Class<?> listenerClass = this.mOnModeChangedListenerClass;
            if (listenerClass == null || this.mOnModeChangedListenerProxyInstance == null) {
                return;
            }
            AudioManager.class.getMethod(StringDecoder.decode(24406), listenerClass).invoke(this.mAudioManager, this.mOnModeChangedListenerProxyInstance);
        } catch (Throwable e) {
            String message = StringDecoder.decode(24407) + e.getMessage();
            QLog.e(StringDecoder.decode(24408), message);
        }
    }

    /**
     * Repeat calls are ignored while running; the first poll happens one interval after start, not
     * at once.
     */
    private void startPhoneStateTimer() {
        if (this.mTimerRunning) {
            return;
        }
        this.mTimerRunning = true;
        this.mMainHandler.postDelayed(this.mRunnable, this.TIMER_INTERVAL);
        QLog.i(StringDecoder.decode(24409), StringDecoder.decode(24410));
    }

    private void stopPhoneStateTimer() {
        if (this.mTimerRunning) {
            QLog.i(StringDecoder.decode(24411), StringDecoder.decode(24412));
            this.mTimerRunning = false;
            this.mMainHandler.removeCallbacks(this.mRunnable);
        }
    }

    private void unInitPhoneStateListener() {
        try {
            TelephonyManager telephonyManager = this.mTelephonyManager;
            if (telephonyManager != null) {
                // Listening for LISTEN_NONE unregisters; the call state resets so the next start
                // reports the first change again.
                telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
            }
            this.mCurrentCallState = TelephonyManager.CALL_STATE_IDLE;
        } catch (Throwable e) {
            String message = StringDecoder.decode(24413) + e.getMessage();
            QLog.e(StringDecoder.decode(24414), message);
        }
    }

    /**
     * Repeated reports of the same state are dropped; phoneNumber is not used.
     */
    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        PhoneStatusListener phoneStatusListener = this.mAudioStateListener;
        if (phoneStatusListener == null || this.mCurrentCallState == state) {
            return;
        }
        this.mCurrentCallState = state;
        // CALL_STATE_RINGING is only recorded.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            phoneStatusListener.onInterruptedByPhoneCall();
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            phoneStatusListener.onResumedByPhoneCall();
        }
    }

    public void start() {
        // The assignment inside the condition saves the permission result that stop() later relies
        // on.
        if (mPhonePermission = checkPhonePermission()) {
            initPhoneStateListener();
        } else if (ClientInfo.VERSION_SDK_INT >= Build.VERSION_CODES.S) {
            addOnModeChangedListener();
        } else {
            startPhoneStateTimer();
        }
    }

    /**
     * Tears down the path start() picked, by the permission result start() saw.
     */
    public void stop() {
        if (mPhonePermission) {
            unInitPhoneStateListener();
        } else if (ClientInfo.VERSION_SDK_INT >= Build.VERSION_CODES.S) {
            removeOnModeChangedListener();
        } else {
            stopPhoneStateTimer();
        }
    }

    /**
     * Handles every call made on the proxy; it holds its manager weakly, so the proxy registered
     * with AudioManager does not keep the manager reachable.
     */
    static class AudioModeChangedListener implements InvocationHandler {
        private final WeakReference<PhoneStateManager> mPhoneStateManagerWeakReference;

        AudioModeChangedListener(PhoneStateManager phoneStateManager) {
            this.mPhoneStateManagerWeakReference = new WeakReference<>(phoneStateManager);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                // Only the method whose name matches the decoded string is handled, with its first
                // argument read as the Integer mode; any other method, and any exception, returns
                // the proxy object.
                if (StringDecoder.decode(14785).equals(method.getName())) {
                    notifyAudioStateChanged(((Integer) args[0]).intValue());
                    return proxy;
                }
                return proxy;
            } catch (Throwable e) {
                String message = StringDecoder.decode(14786) + e.getMessage();
                QLog.e(StringDecoder.decode(14787), message);
                return proxy;
            }
        }

        private void notifyAudioStateChanged(int mode) {
            String message = StringDecoder.decode(14783) + mode;
            QLog.i(StringDecoder.decode(14784), message);
            // If the manager has already been garbage-collected, the event is logged and dropped.
            PhoneStateManager phoneStateManager = this.mPhoneStateManagerWeakReference.get();
            if (phoneStateManager == null) {
                return;
            }
            PhoneStatusListener phoneStatusListener = phoneStateManager.mAudioStateListener;
            if (phoneStatusListener == null) {
                return;
            }
            // Unlike the timer, MODE_IN_CALL calls onInterruptedByPhoneCall on every event without
            // checking mInterrupt, so it can fire more than once in a row; resume fires only once.
            if (mode == AudioManager.MODE_IN_CALL) {
                phoneStateManager.mInterrupt = true;
                phoneStatusListener.onInterruptedByPhoneCall();
            } else if (phoneStateManager.mInterrupt) {
                phoneStateManager.mInterrupt = false;
                phoneStatusListener.onResumedByPhoneCall();
            }
        }
    }
}
