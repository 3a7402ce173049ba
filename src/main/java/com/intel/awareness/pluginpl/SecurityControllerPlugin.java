/*
 * Switches the lock screen for the current user between none, slide and pattern, driven by a JSON
 * parameter. setParam parses a fixed mode, or in co-work mode one lock value for each place.
 * takeAction applies the fixed mode directly, or for each place reported by the condition handler
 * applies that place's value. Every setter first passes checkPara, which refuses to act while a
 * password or PIN is enabled and records the setting in force before the first change.
 * revokeAction restores that recorded setting.
 */
package com.intel.awareness.pluginpl;

import android.app.ActivityManager;
import android.os.Bundle;
import android.util.Log;

import com.android.internal.widget.LockPatternUtils;
import com.intel.awareness.AwareHub.Plugin.ActionBase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SecurityControllerPlugin extends ActionBase 
{
	private static final String TAG = "SecurityControllerPlugin";
	
	/**
	 * Written only by active().
	 */
	private boolean mIsActive = false;
	
	/**
	 * Created lazily from mContext, in active() or in checkPara().
	 */
	private LockPatternUtils mLockPatternUtils = null;
	
	private String mParam = null;
	private String mParamForMode = null;
	private String mParamForHome = null;
	private String mParamForOffice = null;
	private String mParamForOutside = null;
	//for scene map
	private HashMap<String, String> mPlacesMap = new HashMap<String, String>();
	
	//for revoke action
	private boolean mIsRevokable = true;//check if have returned setting value yet
	/**
	 * Holds SCREEN_LOCK_NONE, SLIDE or PATTERN as captured by checkPara; it stays null until a
	 * setter runs, so revokeAction does nothing before then.
	 */
	private String mRevokeStr = null;
	
	/** define version */
    public static final int PLUGIN_VERSION = 1;
    /** define param key */
    public static final String PARAM_KEY_VERSION = "version";
    /**
     * JSON keys and values, for example {"screen lock mode":"Slide"}; the place keys are the
     * aware_place_* strings.
     */
    public static final String SCREEN_LOCK_MODE = "screen lock mode";
    public static final String SCREEN_LOCK_WITH_SCENE_PLUGIN = "Co-work with place condition plug-in";
    public static final String SCREEN_LOCK_SPECIAL_FOR_SCENE = "special for scene";
    public static final String VALUE_PLACE_OFFICE = "office";
    public static final String VALUE_PLACE_HOME = "home";
    public static final String VALUE_PLACE_OUTSIDE = "outside";
    public static final String SCREEN_LOCK_SLIDE = "Slide";
    public static final String SCREEN_LOCK_PATTERN = "Pattern";
    public static final String SCREEN_LOCK_NONE = "None";
    public static final String STATE_ON_SCREEN_LOCK_SPECIAL_FOR_SCENE = "yes";
    
    /**
     * The map keys are the place values found in condition data; takeAction uses the map only to
     * skip unknown places.
     */
    public SecurityControllerPlugin()
    {
        mPlacesMap.put("aware_place_office", VALUE_PLACE_OFFICE);
        mPlacesMap.put("aware_place_home", VALUE_PLACE_HOME);
        mPlacesMap.put("aware_place_outside", VALUE_PLACE_OUTSIDE);
    }
	
	/**
	 * mIsActive is cleared first, so a failed re-check also cancels an earlier success. Activation
	 * works only when no password or PIN lock is set.
	 */
	public boolean active()
	{
		boolean result = false;
		if (mLockPatternUtils == null)
		{
			mLockPatternUtils = new LockPatternUtils(mContext);
		}
		
		mIsActive = false;
		int currentUser = ActivityManager.getCurrentUser();
		if (mLockPatternUtils.isLockPasswordEnabled(currentUser))
		{
			Log.e(TAG, "do not active with password or pin");
		}
		else
		{
			mIsActive = true;
			result = true;
		}
		return result;
	}
	
	/**
	 * Reports success without changing any state.
	 */
	public boolean deActive()
	{
		return true;
	}
	@Override
	public String getParam()
	{
	    return mParam;
	}
	
	@Override
	public boolean isActive()
	{
		return mIsActive;
	}
	
	@Override
	public String getDescription()
	{
	    return "Set the mode as " + mParamForMode;
	}

	/**
	 * mParam is kept before parsing, so getParam returns the raw string even when parsing fails. A
	 * missing key throws, which returns false and leaves fields set by earlier calls unchanged.
	 * Example: mode "Co-work with place condition plug-in" with home "None", office "Pattern" and
	 * outside "Slide" fills all four fields. Place values are not cleared when a later param picks
	 * a fixed mode.
	 */
	@Override
	public boolean setParam(String param)
	{
	    boolean result = false;
	    
	    if (param != null && !param.isEmpty())
	    {
	        Log.i(TAG, "param = " + param);
	        mParam =  new String(param);
            try
            {
                JSONObject jsonObject = new JSONObject(param);
                mParamForMode = jsonObject.getString(SCREEN_LOCK_MODE);
                if (mParamForMode.equals(SCREEN_LOCK_WITH_SCENE_PLUGIN))
                {
                    mParamForHome = jsonObject.getString("aware_place_home");
                    mParamForOffice = jsonObject.getString("aware_place_office");
                    mParamForOutside = jsonObject.getString("aware_place_outside");
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return result;
            }
            Log.i(TAG, mParamForMode +" "+ mParamForHome +" "+ mParamForOffice +" "+ mParamForOutside);
            
            result = true;
	    }
	    else
	    {
	        Log.i(TAG, "param = null or empty" + param);
	    }
	    
	    return result;
	}
	
	/**
	 * The restoring setter goes through checkPara while mIsRevokable is still false, so the
	 * restore does not overwrite the saved value. Setting mIsRevokable afterwards makes the next
	 * change take a new snapshot.
	 */
	@Override
	public void revokeAction()
	{
	    if (SCREEN_LOCK_NONE.equals(mRevokeStr))
	    {
	        setNoLock();
	    }
        else if(SCREEN_LOCK_SLIDE.equals(mRevokeStr))
        {
	        setUseSlide();
        }
	    else if(SCREEN_LOCK_PATTERN.equals(mRevokeStr))
        {
	        setUsePattern();
        }
	    mIsRevokable = true;
	}
	
	@Override
	public void takeAction()
	{
        // The mode is required; the three place values only in co-work mode, the one mode that
        // reads them. A param without them makes this a no-op.
        if (mParamForMode == null
            || (mParamForMode.equals(SCREEN_LOCK_WITH_SCENE_PLUGIN)
                && (mParamForHome == null
                    || mParamForOffice == null
                    || mParamForOutside == null)))
        {
            Log.i(TAG, "param null");
            return;
        }
		
		// Asks the condition handler for aware-place data for this situation; each bundle's
		// key_value names a place. If several known places are returned, each is applied in turn
		// and the last one decides.
		if (mParamForMode.equals(SCREEN_LOCK_WITH_SCENE_PLUGIN))
		{
			ArrayList<String> mimeTypes = new ArrayList<String>();
			mimeTypes.add("aware/aware-place");
			ArrayList<Bundle> data = mConditionHandler.getData(mSituationID, mimeTypes);
			for (Bundle bundle : data) 
			{
				String scene = bundle.getString("key_value");
				Log.i(TAG, "take action " + scene);
			    if(mPlacesMap.get(scene) != null)
		            {
			        Log.i(TAG, scene);
			        changeSceneRelatedLock(scene);
		            }
		    }
		}
		else if (mParamForMode.equals(SCREEN_LOCK_NONE))
		{
			setNoLock();
		}
		else if (mParamForMode.equals(SCREEN_LOCK_SLIDE))
		{
			setUseSlide();
		}
		else if (mParamForMode.equals(SCREEN_LOCK_PATTERN))
		{
			setUsePattern();
		}
		
	}
	
	/**
	 * Relies on takeAction's guard for non-null place values. A value other than the three lock
	 * constants changes nothing.
	 */
	void changeSceneRelatedLock(String scene)
	{
		if (scene.equals("aware_place_office"))
		{
			if (mParamForOffice.equals(SCREEN_LOCK_NONE))
			{
				setNoLock();
			}
			else if(mParamForOffice.equals(SCREEN_LOCK_SLIDE))
			{
				setUseSlide();
			}
			else if(mParamForOffice.equals(SCREEN_LOCK_PATTERN))
			{
				setUsePattern();
			}
		}
		else if(scene.equals("aware_place_home"))
		{
			if (mParamForHome.equals(SCREEN_LOCK_NONE))
			{
				setNoLock();
			}
			else if(mParamForHome.equals(SCREEN_LOCK_SLIDE))
			{
				setUseSlide();
			}
			else if(mParamForHome.equals(SCREEN_LOCK_PATTERN))
			{
				setUsePattern();
			}
		}
		else if(scene.equals("aware_place_outside"))
		{
			if (mParamForOutside.equals(SCREEN_LOCK_NONE))
			{
				setNoLock();
			}
			else if(mParamForOutside.equals(SCREEN_LOCK_SLIDE))
			{
				setUseSlide();
			}
			else if(mParamForOutside.equals(SCREEN_LOCK_PATTERN))
			{
				setUsePattern();
			}
		}
	}
	
    /**
     * Turns off the visible pattern and the lock screen. Returns false when checkPara refuses.
     */
    boolean setNoLock()
    {
        boolean result = false;
        Log.i(TAG, "take action setNoLock");
        if(checkPara())
        {    
            int currentUser = ActivityManager.getCurrentUser(); 
            mLockPatternUtils.setVisiblePatternEnabled(false, currentUser);
            mLockPatternUtils.setLockScreenDisabled(true, currentUser);
            result = true;
        }
        return result;
    }
    
    /**
     * Turns off the visible pattern and turns the lock screen back on.
     */
    boolean setUseSlide()
    {
        boolean result = false;
        Log.i(TAG, "take action setUseSlide");
        if(checkPara())
        {
            int currentUser = ActivityManager.getCurrentUser();
            mLockPatternUtils.setVisiblePatternEnabled(false, currentUser);
            mLockPatternUtils.setLockScreenDisabled(false, currentUser);
            result = true;
        } 
        
        return result;
    }
    
    /**
     * Only turns the lock screen back on; it needs a pattern already stored, otherwise it logs and
     * returns false.
     */
    boolean setUsePattern()
    {
        boolean result = false;
        Log.i(TAG, "take action setUsePattern");
        if(checkPara())
        {
            int currentUser = ActivityManager.getCurrentUser();
            if (!mLockPatternUtils.isLockPatternEnabled(currentUser))
            {
                Log.e(TAG, "Pattern not set yet");
            }
            else
            {
                mLockPatternUtils.setLockScreenDisabled(false, currentUser);
                result = true;
            }
        } 
        
        return result;
    }
	
    /**
     * Besides creating mLockPatternUtils when needed, takes one snapshot per revoke cycle. A
     * stored pattern wins over everything else: pattern enabled gives "Pattern", else a lock
     * screen that is not disabled gives "Slide", else "None". It returns true whenever no password
     * or PIN is set.
     */
    boolean checkPara()
    {
        boolean result = false;
        if(mLockPatternUtils == null)
        {
            mLockPatternUtils = new LockPatternUtils(mContext);
        }
        int currentUser = ActivityManager.getCurrentUser();
        if (mLockPatternUtils.isLockPasswordEnabled(currentUser))
        {
            Log.e(TAG, "can do nothing with password or pin");
        }
        else
        {
            if (mIsRevokable)
            {
                // remember the current lock setting for revoke
                if (mLockPatternUtils.isLockPatternEnabled(currentUser)) 
                {
                    mRevokeStr =  SCREEN_LOCK_PATTERN;
                } 
                else 
                {
                    if (!mLockPatternUtils.isLockScreenDisabled(currentUser)) 
                    {
                        mRevokeStr = SCREEN_LOCK_SLIDE;
                    }
                    else
                    {
                        mRevokeStr = SCREEN_LOCK_NONE;
                    }
                }
                
                mIsRevokable = false;
            }
    
            result = true;
        }
        
        return result;
    }
}
