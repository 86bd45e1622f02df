package com.jaltatia.clientservices.media;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothHealth;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the AudioDeviceManager that uses the standard Android APIs to implement the
 * platform specific behaviours.
 *
 */
class AndroidDeviceManager extends AudioDeviceManager
                                  implements BluetoothProfile.ServiceListener {

	/**
	 * Basic infrastructure used by the DeviceManager.
	 * These objects do not change over time.
	 */
	protected Context					mContext = null;
	protected AudioDeviceManagerListener		mListener = null;
	protected AudioManager				mAudioManager = null;
	protected BluetoothAdapter			mBluetoothAdapter = null;
	protected BluetoothHeadset			mBluetoothHeadset = null; // obtained via mBluetoothAdapter.getProfileProxy and BluetoothProfile.ServiceListener (async)
	protected BroadcastReceiver			mBroadcastReceiver = null;
	protected boolean					mYieldBluetoothOnPhoneCall = true;

	/**
	 * Fixed audio devices
	 */
	protected static final AudioDevice mHandset = new AudioDevice(AudioDevice.Type.HANDSET,"","Handset");
	protected static final AudioDevice mSpeaker = new AudioDevice(AudioDevice.Type.SPEAKER,"","Speaker");
	protected static final AudioDevice mWiredHeadset = new AudioDevice(AudioDevice.Type.WIRED_HEADSET,"","3.5mm Headset");

	/* The timeout in msec to wait for a Bluetooth SCO connection after calling startBluetoothSco().
	 */
	protected static final int SCO_TIMEOUT = 2000;


	// Events from Android documentation
	protected static final String HEADSET_PLUG_STATE =		"state";		// 1 = Headset is plugged, 0 = headset is unplugged
	protected static final int	HEADSET_PLUG_STATE_UNPLUGGED = 0;
	protected static final int	HEADSET_PLUG_STATE_PLUGGED = 1;
	protected static final String HEADSET_PLUG_NAME = 		"name";			// Headset type, human readable string
	protected static final String HEADSET_PLUG_MICROPHONE =	"microphone";	// 1 if headset has a microphone, 0 otherwise
	protected static final int	HEADSET_PLUG_NO_MICROPHONE = 0;
	protected static final int	HEADSET_PLUG_HAS_MICROPHONE = 1;


	/**
	 * Device states 
	 */
	protected AudioDevice 				mActiveDevice = mHandset;
	protected AudioDevice				mRequestedDevice = mHandset;
	protected AudioDevice 				mYieldedDevice = null;
	protected AudioDevice 				mCurrentBluetoothHeadset = null;
	protected AudioMode					mAudioMode = AudioMode.NORMAL;
	protected boolean                   mTimerRunning = false;
	protected Handler 					mTimerHandler = new Handler();
	protected Runnable 					mScoRunnable = new Runnable() {  public void run() {   scoTimeout();  } };
	protected Runnable 					mYieldRunnable = new Runnable() {  public void run() {   unyieldBluetooth();  } };
	protected YieldState				mYieldState = YieldState.INACTIVE;
	protected enum YieldState	{ INACTIVE, DEACTIVATING, ACTIVE };


	/**
	 * Constructor
	 */
	AndroidDeviceManager(Context c, AudioDeviceManagerListener l)
	{
		mContext = c;
		mListener = l;
		
		/**
		 * AudioManager
		 */
		mAudioManager =  (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

		/**
		 * BluetoothAdapter & BluetoothHeadset
		 */
		if(mAudioManager.isBluetoothScoAvailableOffCall())
		{
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			// If the BluetoothAdapter is in the on state (STATE_ON = 12), then getProfileProxy is callback-ed
			// with a BluetoothProfile.ServiceListener to return the BluetoothHeadset object.
			if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
			{
				mBluetoothAdapter.getProfileProxy(mContext, this, BluetoothProfile.HEADSET);
			}

			logI("adapter: "+ logBluetoothAdapter(mBluetoothAdapter));
		}
		else
		{
			logI("Bluetooth Sco not available off call");
		}
		
		/**
		 * BroadcastReceiver
		 */
		mBroadcastReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				onReceiveEvent(intent);
			}
		};

		// Register for broadcast messages for Headset events
		logD("");
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		
		// Bluetooth
		if(mAudioManager.isBluetoothScoAvailableOffCall())
		{
			mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED));
			mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
			mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
		}

	} // constructor


	/**
	 * Cleanup and shutdown.
	 */
	@Override
	boolean shutdown()
	{
		logD("");
		
		// Stop watching the timer
		mTimerHandler.removeCallbacks(mYieldRunnable);
		scoTimer(false);

		// Unregister broadcast events
		if(mBroadcastReceiver != null)
		{
			logD("");
			mContext.unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}

		// Close the BluetoothHeadset profile
		if(mBluetoothHeadset != null)
		{
			mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
			mBluetoothHeadset = null;
		}

		// Stop Bluetooth
		logD("calling stopBluetooth()");
		stopBluetooth();

		// Turn off Bluetooth SCO routing after stopping Bluetooth
		logD("calling mAudioManager.setBluetoothScoOn(false)");
		mAudioManager.setBluetoothScoOn(false);

		// Cleanup
		mAudioManager = null;
		mListener = null;
		
		return true;
	} // shutdown()


	/**
	 * Set the AudioManager's mode.
	 */
	@Override
	void setMode(AudioMode mode) {
		mAudioMode = mode;
		mAudioManager.setMode(mAudioMode.intValue());
	} // setMode

	@Override
	AudioMode getMode() {
        return AudioMode.fromInt(mAudioManager.getMode());
    }

	/**
	 * Provide list of devices that are currently available.
	 */
	@Override
	List<AudioDevice> getDevices()
	{
		List<AudioDevice> audioDevices = new ArrayList<AudioDevice>();

    	// Headset or handset
    	if(mAudioManager.isWiredHeadsetOn()) {
    		audioDevices.add(mWiredHeadset);
    	} else {
    		audioDevices.add(mHandset);
    	}

    	// Speaker
    	audioDevices.add(mSpeaker);

    	// Bluetooth headset
    	if(mCurrentBluetoothHeadset != null) {
    		audioDevices.add(mCurrentBluetoothHeadset);
    	}
    	
        logD("= " + TextUtils.join(", ", audioDevices));
		return audioDevices;
	} // getDevices


	/**
	 * Provide the device that audio is currently flowing through
	 */
	@Override
	AudioDevice getActiveDevice()
	{
		// Prioritize speaker, then Bluetooth, then wired headset, then handset
    	if(mAudioManager.isSpeakerphoneOn()) {
    		mActiveDevice = mSpeaker;
    		
    	} else if(mAudioManager.isBluetoothScoOn()) {
        	if(mCurrentBluetoothHeadset != null) {
        		mActiveDevice = mCurrentBluetoothHeadset;
        	} else {
        		logE(" Bluetooth SCO is on but there is no BluetoothHeadset");
        	}
        	
    	} else if(mAudioManager.isWiredHeadsetOn()) {
    		mActiveDevice = mWiredHeadset;
    		
    	} else {
    		mActiveDevice = mHandset;
    	}
		logI("= " + mActiveDevice);
		return mActiveDevice;
	} // getActiveDevice()


	/**
	 * Provide the device that the user requested (most recently)
	 */
	@Override
	AudioDevice getUserRequestedDevice()
	{
		AudioDevice requestedDevice = mRequestedDevice;
		logD("= " + requestedDevice);
		return requestedDevice;
	} // getUserRequestedDevice


	/**
	 * Set the mRequestedDevice, activate it and tell the listener to unmute.
	 */
	@Override
	boolean setUserRequestedDevice(AudioDevice device)
	{
		logI("from " + mRequestedDevice + " to " + device);

		boolean success = false;
		
		if(device == null)
		{
			logE("null is not a valid device");
		}
		else
		{
			mRequestedDevice = device;

			if(setActiveDevice(mRequestedDevice))
			{
				if(mListener != null) {
					mListener.setSafeMute(false);
				}
				success = true;
			}
		}

		return success;
	} // setUserRequestedDevice


	/**
	 * Activate the actual audio device |device|.
	 * Opens/closes Bluetooth SCO and turns the speaker on/off as needed, then notifies the listener.
	 */
	protected boolean setActiveDevice(AudioDevice device)
	{
		AudioDevice oldDevice = mActiveDevice; // save for comparison
	    logI("from " + mActiveDevice + " to " + device);

		if(!device.equals(oldDevice))
		{
			mActiveDevice = device;
			
			if(device.getType().equals(AudioDevice.Type.SPEAKER))
			{
				stopBluetooth();
				mAudioManager.setSpeakerphoneOn(true);
			}
			else if(device.equals(mCurrentBluetoothHeadset))
			{
				mAudioManager.setSpeakerphoneOn(false);
				connectBluetoothSCO();
			}
			else
			{
				mAudioManager.setSpeakerphoneOn(false);
				stopBluetooth();
			}
			
		    if (mListener != null) {
		        mListener.onActiveDeviceChanged(mActiveDevice);
		    }
		}

		return true;
	} // setActiveDevice


	/**
	 * Determine a safe device to fall back on
	 */
	AudioDevice getSafeDevice()
	{
	    if(mAudioManager.isWiredHeadsetOn()) {
	        return mWiredHeadset;
	    } else {
	        return mHandset;
	    }
	} // getSafeDevice()


	/**
	 * Change to a safe device, mute and report the device list.
	 */
	void setSafeState()
	{
	    logI("");
	    
	    // Change to safe device
	    setActiveDevice(getSafeDevice());
		
	    // Notify listener
	    if (mListener != null) {
	        mListener.setSafeMute(true);
	    }
	    
	    // Disconnect audio devices that require a user request to come back
	    onAudioDeviceListChanged(getDevices(),true);
	} // setSafeState()



	/**
	 * Updates the device list and notifies the listener
	 */
	protected void updateDevices()
	{
		onAudioDeviceListChanged(getDevices(), false);
	} // updateDevices

	/**
	 * Updates BluetoothDevice indication.
	 * Returns true if mCurrentBluetoothHeadset changed.
	 */
	protected boolean didBluetoothDeviceChange()
	{
		AudioDevice oldDevice = mCurrentBluetoothHeadset;
		mCurrentBluetoothHeadset = null;

		if(mAudioManager.isBluetoothScoAvailableOffCall() && (mBluetoothAdapter != null) && (mBluetoothHeadset != null))
		{
			// Ensure that a Headset is connected - BluetoothProfile.STATE_CONNECTED = 2
			int connectionState = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
			
			if (connectionState == BluetoothHeadset.STATE_CONNECTED)
			{
				logD("Bluetooth headset connected");

				List<BluetoothDevice> allHeadsets = mBluetoothHeadset.getConnectedDevices();
				for (BluetoothDevice bluetoothDevice : allHeadsets)
				{
					mCurrentBluetoothHeadset = new AudioDevice(AudioDevice.Type.BLUETOOTH_HEADSET, bluetoothDevice.getAddress(), bluetoothDevice.getName());
				}
			}
		}

		return (oldDevice != mCurrentBluetoothHeadset);
	} // didBluetoothDeviceChange

	
	protected boolean connectBluetoothSCO()
	{
		boolean success = true;
		
		logD("");

		// Reset to MODE_NORMAL before applying the configured mode
		logD("calling AudioManager.setMode(AudioManager.MODE_NORMAL)");
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		
		logD("calling AudioManager.setMode(" + mAudioMode.toString() + ")");
		mAudioManager.setMode(mAudioMode.intValue());
	
		// Open Bluetooth SCO 
		logD("calling AudioManager.startBluetoothSco()");
		try
		{
			mAudioManager.setBluetoothScoOn(true);
			scoTimer(true); // start SCO connection timeout
			mAudioManager.startBluetoothSco(); // result is reported via ACTION_SCO_AUDIO_STATE_UPDATED
		}
		catch(NullPointerException npe)
		{
			logE("AudioManager.startBluetoothSco() NullPointerException: " + npe.getMessage());
			success = false;
		}
		
		return success;
	} // connectBluetoothSCO
	
	
	protected boolean disconnectBluetoothSCO()
	{
		logD("");

		if(mAudioManager.isBluetoothScoOn())
		{
			// Close Bluetooth SCO 
			logD("calling AudioManager.stopBluetoothSco()");
			mAudioManager.setBluetoothScoOn(false);
			mAudioManager.stopBluetoothSco(); // closes bluetooth connection
		}
		
		return true;
	} // disconnectBluetoothSCO
	

	/**
	 * Yield Bluetooth device to another application
	 */
	@Override
	public boolean yieldBluetooth()
	{
		boolean success = false;
		
		logD("");

		if(mAudioManager.isBluetoothScoOn())
		{
			// Close Bluetooth SCO 
			logD("calling AudioManager.setBluetoothScoOn(false)");
			mAudioManager.setBluetoothScoOn(false);
			success = true;
		}
		
		return success;
	} // yieldBluetooth()
	
	
	/**
	 * Disconnect Bluetooth and close Bluetooth SCO.
	 */
	public boolean stopBluetooth()
	{
		logD("");
		return disconnectBluetoothSCO();
	} // stopBluetooth()
	

	// set timer, run() on timeout
	protected synchronized void scoTimer(boolean start) {
	    
         if (start) {
             
             // Check if SCO audio is already successfully connected
             boolean scoConnected = false;
             Intent intent = mContext.registerReceiver(null, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
             if (intent != null) {
                 scoConnected = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) == AudioManager.SCO_AUDIO_STATE_CONNECTED;
             }

             // Start connection timeout counter if necessary
             if (!scoConnected) {
                 mTimerRunning = true;
                 mTimerHandler.postDelayed(mScoRunnable, SCO_TIMEOUT);
             }
             
         } else {

            mTimerRunning = false;
            mTimerHandler.removeCallbacks(mScoRunnable);
        }
	}
	
	// Error when startBluetoothSco() fails 
	protected synchronized void scoTimeout() {
	    if (mTimerRunning) {
	        
	        logE("startBluetoothSco() failed - setting SafeState");
	        mTimerRunning = false;
	        
	        // Change to normal device - do not update mRequestedDevice
	        setActiveDevice(mAudioManager.isWiredHeadsetOn() ? mWiredHeadset : mHandset);
	        
	        // Notify listener
	        if(mListener != null)
	        {
	            mListener.setSafeMute(true);
	        }
	        
	        onAudioDeviceError(AudioDeviceError.BLUETOOTH_SCO_FAILED);
	    }
	}
	

	/*
	 * BluetoothProfile.ServiceListener Implementation
	 */ 
	
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy)
	{
		if (profile == BluetoothProfile.HEADSET)
		{
			logI("");
		
			// Close any mBluetoothHeadset before re-assigning it.
			if(mBluetoothHeadset != null)
			{
				logI("calling mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET)");
				mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
			}
		
			mBluetoothHeadset = (BluetoothHeadset) proxy;
			logI("profile: "+ logBluetoothProfile(proxy));
			
			if(didBluetoothDeviceChange())
			{
				updateDevices();
			}
		}
	} // onServiceConnected

	
	@Override
	public void onServiceDisconnected(int profile)
	{
		if (profile == BluetoothProfile.HEADSET)
		{
			logI("");
		
			if(mBluetoothHeadset != null)
			{
				mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
			}
			mBluetoothHeadset = null;
			
			if(didBluetoothDeviceChange())
			{
				// If the active device was wireless, fall back to a safe state
				if (mActiveDevice.getType().equals(AudioDevice.Type.BLUETOOTH_HEADSET) || mActiveDevice.getType().equals(AudioDevice.Type.WIRELESS_HANDSET))
				{
					// Safe mode
					setSafeState();
				}
				else
				{
					updateDevices();
				}
			}
		}
	} // onServiceDisconnected


	/*
	 * OnReceive Events
	 */ 

 	/**
 	 * This is directed here by the BroadcastReceiver
 	 */
	protected void onReceiveEvent(Intent intent)
	{
		String action = intent.getAction();
	    logD("Action: " + action);
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                onAudioManagerHeadsetPlug(intent);
                
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
		    	onBluetoothAdapterStateChanged(intent);
		    	
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
	    		onBluetoothHeadsetConnectionStateChanged(intent);
	    		
        } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
		    	onAudioManagerScoAudioStateUpdated(intent);
		    	
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            onPhoneStateChanged(intent);
            
        } else {
		    	logE("unexpected Action: " + action);
		}
		
	} // onReceiveEvent()
	
	
	/**
	 * Handles Bluetooth adapter state changes.
	 */
	protected void onBluetoothAdapterStateChanged(Intent intent)
	{
	    // extra, state
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
		logD("from "+ bluetoothAdapterStateString(intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE,-1)) +" to "+ bluetoothAdapterStateString(state));
	
		switch(state)
		{
            case BluetoothAdapter.STATE_ON: {
                // Bluetooth has been enabled. It may contain connected BluetoothDevices
                mBluetoothAdapter.getProfileProxy(mContext, this, BluetoothProfile.HEADSET);
                break;
            }
             
             case BluetoothAdapter.STATE_OFF:
             case BluetoothAdapter.STATE_TURNING_OFF: {
                 // Drop the Bluetooth headset; go to safe state if it was active
                 if(mActiveDevice.equals(mCurrentBluetoothHeadset)) {
                     mCurrentBluetoothHeadset = null;
                     setSafeState();
                     
                 } else {
                     mCurrentBluetoothHeadset = null;
                     updateDevices();
                 }
                 break;
             }
             
             case BluetoothAdapter.STATE_TURNING_ON: {
                 // Bluetooth is turning on, but no devices have been connected yet 
                 break;
             }
             
             default:
		}
		
	} // onBluetoothAdapterStateChanged

	
	/**
	 * Logs the event and, based on the state, updates the device list or sets the safe state.
	 */
	protected void onBluetoothHeadsetConnectionStateChanged(Intent intent)
	{
	    // (extra), extra_state, extra_prev_state
		int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
		int previousState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, -1);
		BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		logD(" ("+bluetoothDevice.getName()+") from "+ bluetoothAdapterConnectionStateString(previousState) +" to "+ bluetoothAdapterConnectionStateString(state));
	
		switch(state)
		{
		case BluetoothProfile.STATE_DISCONNECTED:
			// Another headset than the current one changes nothing
			if(!new AudioDevice(AudioDevice.Type.BLUETOOTH_HEADSET, bluetoothDevice.getAddress(), bluetoothDevice.getName()).equals(mCurrentBluetoothHeadset))
			{
				break;
			}
			// Indicate that set safe mode
			if(mActiveDevice.equals(mCurrentBluetoothHeadset))
			{
				mCurrentBluetoothHeadset = null;
				setSafeState();
			}
			else
			{
				mCurrentBluetoothHeadset = null;
				updateDevices();
			}
			break;
			
		case BluetoothProfile.STATE_CONNECTED:
			// Update device list with Bluetooth device
			// Bluetooth state STATE_DISCONNECTED = 0, STATE_CONNECTED = 2
			mCurrentBluetoothHeadset = new AudioDevice(AudioDevice.Type.BLUETOOTH_HEADSET, bluetoothDevice.getAddress(), bluetoothDevice.getName());
			updateDevices();
			break;
		}
		
	} // onBluetoothHeadsetConnectionStateChanged


	/**
	 * Handles wired headset plug/unplug events.
	 */
	protected void onAudioManagerHeadsetPlug(Intent intent)
	{
		// state, [name], [microphone]
		int pluggedState = intent.getIntExtra(HEADSET_PLUG_STATE, -1);
		String deviceName = intent.getStringExtra(HEADSET_PLUG_NAME);
        
	    logD(": '"+deviceName+"' plugged: "+ pluggedState +" has-microphone: "+ (intent.getIntExtra(HEADSET_PLUG_MICROPHONE, -1) != HEADSET_PLUG_NO_MICROPHONE));
	
		if (pluggedState == HEADSET_PLUG_STATE_UNPLUGGED)
		{
			// only change to safe state if the active device was the wired headset
			if(mActiveDevice.getType().equals(AudioDevice.Type.WIRED_HEADSET))
			{
				setSafeState();
			}
			else
			{
				updateDevices();
			}
		}
		else if (pluggedState == HEADSET_PLUG_STATE_PLUGGED)
		{
			updateDevices();
		}
		else
		{
	        logW(": '"+deviceName+"' unknown-state: " + pluggedState);
		}
			
	} // onAudioManagerHeadsetPlug

	
	/**
	 * After startBluetoothSco(), android will produce this event and will set the EXTRA_SCO_AUDIO_STATE to SCO_AUDIO_STATE_CONNECTED or SCO_AUDIO_STATE_DISCONNECTED
	 */
	protected void onAudioManagerScoAudioStateUpdated(Intent intent)
	{
		// extra, previous extra
		int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
	    int previousState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1);
	    logD("from "+audioManagerScoAudioStateString(previousState)+" to "+audioManagerScoAudioStateString(state));
	
		switch (state)
		{
            case AudioManager.SCO_AUDIO_STATE_CONNECTED: {
                // The bluetooth device is in a connected state
                scoTimer(false);
                break;
            }
             
             case AudioManager.SCO_AUDIO_STATE_DISCONNECTED: {
                 // The bluetooth device is in a disconnected state
                 break;
             }
             
             case AudioManager.SCO_AUDIO_STATE_CONNECTING: {
                 break;
             }
             
             case AudioManager.SCO_AUDIO_STATE_ERROR: {
                 scoTimer(false);
                 // An error occurred while setting up SCO audio
                 logW(": "+audioManagerScoAudioStateString(state));
                 mAudioManager.stopBluetoothSco();
                 break;
             }
	            
             default: {
                 // Expected events: -1, 0, 1, 2 
                 logW(": "+audioManagerScoAudioStateString(state));
             }
		}
		
	} // onAudioManagerScoAudioStateUpdated
	

	@Override
	public boolean setYieldBluetoothOnPhoneCall(boolean yield) {
       logD(": " + yield);
       mYieldBluetoothOnPhoneCall = yield;
       return true;
	}

	@Override
	public boolean isYieldBluetoothOnPhoneCall() {
        boolean yield = mYieldBluetoothOnPhoneCall;
        logD("= " + yield);
        return yield;
	}
	

	protected synchronized void unyieldBluetooth() {

			// Make sure the state is still valid
    		if(mYieldState.equals(YieldState.DEACTIVATING)) {

    			// Reapply audio mode
    			mAudioManager.setMode(mAudioMode.intValue());
    			
    			// Restore device if necessary
    			if(mYieldedDevice != null && mYieldedDevice.equals(mCurrentBluetoothHeadset)) {
    			    if(mActiveDevice.equals(mYieldedDevice)) {
    			        connectBluetoothSCO();
    			    } else {
    			        setActiveDevice(mYieldedDevice);
    			    }
    			}
    			
    			// Mute status 
                if(mListener != null) {
                    mListener.setSafeMute(false);
                }
    			
    			// Reset yield state
    			mYieldState = YieldState.INACTIVE;
    			mYieldedDevice = null;
    		}
	}
	
	protected synchronized void onPhoneStateChanged(Intent intent) {

	    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
	    String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
	    logD("state:" + state + " number:" + number + " mode: " +mAudioManager.getMode());
	    logD("active device:" + mActiveDevice + " requested device:" + mRequestedDevice);
	    
		boolean inOffhookOrRinging = TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
	    if(inOffhookOrRinging) {
	        
	        // Enter the yield state if not already in it
	        if(!mYieldState.equals(YieldState.ACTIVE)) {
	            
                // Mute status
                if(mListener != null) {
                    mListener.setSafeMute(true);
                }
                
                // Store requested device 
                mYieldedDevice = mRequestedDevice;
                
                // Yield Bluetooth to the phone call
                if(mYieldBluetoothOnPhoneCall) {
                    if(mAudioManager.isBluetoothScoOn() && mAudioManager.getMode() != AudioManager.MODE_IN_CALL) {                  
                        yieldBluetooth();
                    }   
                }
        
                mYieldState = YieldState.ACTIVE;
	        }
	    }
	    else {
	        
            if(mYieldState.equals(YieldState.ACTIVE)) {
                mYieldState = YieldState.DEACTIVATING;
                mTimerHandler.removeCallbacks(mYieldRunnable);
                mTimerHandler.postDelayed(mYieldRunnable, 200);
            }
        
	    }
	    
	}
	
    @Override
    void onCodecTypeChanged(boolean isWideBand) {
        // Nothing to do 
    } // onCodecTypeChanged
    
    
    @Override
    void setRecordingStateOn (boolean recordingOn, int audioSource) {
        // Nothing to do        
    } // setRecordingStateOn

    
    @Override
    void setPlaybackStateOn (boolean playbackOn, int audioType) {
        // Nothing to do       
    } // setPlaybackStateOn
	
	protected String logBluetoothAdapter(BluetoothAdapter adapter)
	{
		String result = "";
		
		if(adapter != null)
		{
			int scanMode = adapter.getScanMode();
			int connectionState = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
			result = "name: '"+ adapter.getName() +"' address: "+ adapter.getAddress() +" headset-connection-state: "+ bluetoothAdapterConnectionStateString(connectionState) +" scan-mode: "+ bluetoothAdapterScanModeString(scanMode) +" enabled: "+ adapter.isEnabled() +" discovering: "+ adapter.isDiscovering();
		}
				
		return result;
	} // logBluetoothAdapter(BluetoothAdapter)
	

	protected String logBluetoothProfile(BluetoothProfile profile)
	{
		String result = "";
		
		if(profile != null)
		{
			BluetoothHeadset headset = null;
			String bluetoothType = "<unknown>";
			
			try
			{
			    if(profile instanceof BluetoothA2dp) { bluetoothType = "BluetoothA2dp"; } 
			    else if(profile instanceof BluetoothHeadset) { headset = (BluetoothHeadset) profile; bluetoothType = "BluetoothHeadset"; } 
			    else if(profile instanceof BluetoothHealth) { bluetoothType = "BluetoothHealth"; }
			}
			catch(Exception e) {}
			
			result = "type: "+ bluetoothType;
			List<BluetoothDevice> devices = profile.getConnectedDevices();
			result += " connected-devices: " + devices.size();
			if(devices != null && devices.size() != 0)
			{
				for(BluetoothDevice d: devices)
				{
					result += " "+ logBluetoothDevice(d, headset) +", ";
				}
			}
		}
		
		return result;
	} // logBluetoothProfile(BluetoothProfile)

	
	protected String logBluetoothDevice(BluetoothDevice device, BluetoothHeadset headset)
	{
		String result = "";

		if(device != null)
		{
			int bondState = device.getBondState();
			String state = "";

			if(headset != null) { state = " connection-state: " + bluetoothAdapterConnectionStateString(headset.getConnectionState(device)); }
			result = "name: '"+ device.getName() +"' address: "+ device.getAddress() +" bond-state: "+ bondState + state;
		}

		return result;		
	} // logBluetoothDevice(BluetoothDevice)


	protected static String bluetoothAdapterStateString(int state)
	{
		String result = "";
		
		switch(state)
		{
            case BluetoothAdapter.STATE_OFF: result = "STATE_OFF"; break;
            case BluetoothAdapter.STATE_TURNING_ON: result = "STATE_TURNING_ON"; break;
            case BluetoothAdapter.STATE_ON: result = "STATE_ON"; break;
            case BluetoothAdapter.STATE_TURNING_OFF: result = "STATE_TURNING_OFF"; break;
            default: result = "unknown BluetoothAdapter State " + state;
		}
		
		return result;
	} // bluetoothAdapterStateString(int)
	
	
    protected static String bluetoothAdapterScanModeString(int mode)
    {
        String result = "";
        
        switch(mode)
        {
            case BluetoothAdapter.SCAN_MODE_NONE: result = "SCAN_MODE_NONE"; break;
            case BluetoothAdapter.SCAN_MODE_CONNECTABLE: result = "SCAN_MODE_CONNECTABLE"; break;
            case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE: result = "SCAN_MODE_CONNECTABLE_DISCOVERABLE"; break;
            default: result = "unknown BluetoothAdapter Scan mode " + mode;
        }

        return result;
    } // bluetoothAdapterScanModeString(int)
    

	protected static String bluetoothAdapterConnectionStateString(int state)
	{
		String result = "";
		
		switch(state)
		{
            case BluetoothProfile.STATE_CONNECTED: result = "STATE_CONNECTED"; break;
            case BluetoothProfile.STATE_CONNECTING: result = "STATE_CONNECTING"; break;
            case BluetoothProfile.STATE_DISCONNECTED: result = "STATE_DISCONNECTED"; break;
            case BluetoothProfile.STATE_DISCONNECTING: result = "STATE_DISCONNECTING"; break;
            default: result = "unknown BluetoothAdapter Connection state " + state;
		}
		
		return result;
	} // bluetoothAdapterConnectionStateString(int)


	protected static String audioManagerScoAudioStateString(int state)
	{
		String result = "";
		
		switch(state)
		{
            case AudioManager.SCO_AUDIO_STATE_CONNECTED: result = "SCO_AUDIO_STATE_CONNECTED"; break;
            case AudioManager.SCO_AUDIO_STATE_CONNECTING: result = "SCO_AUDIO_STATE_CONNECTING"; break;
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED: result = "SCO_AUDIO_STATE_DISCONNECTED"; break;
            case AudioManager.SCO_AUDIO_STATE_ERROR: result = "SCO_AUDIO_STATE_ERROR"; break;

            default: result = "unknown AudioManager SCO state " + state;
		}

		return result;
	} // audioManagerScoAudioStateString(int)

	
	protected static String telephonyManagerCallStateString(int state)
	{
		String result = "";
		
		switch(state)
		{
            case TelephonyManager.CALL_STATE_OFFHOOK: result = "CALL_STATE_OFFHOOK"; break;
            case TelephonyManager.CALL_STATE_RINGING: result = "CALL_STATE_RINGING"; break;
            case TelephonyManager.CALL_STATE_IDLE: result = "CALL_STATE_IDLE"; break;
            default: result = "unknown TelephonyManager Call state " + state;
		}

		return result;
	} // telephonyManagerCallStateString(int)

	
} // class AndroidDeviceManager
