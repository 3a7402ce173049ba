/*
 * Stand-in for the device's lock settings service ("lock_settings"), which Robolectric does not
 * serve. It is not the real service: it keeps, per user, the type of the saved credential and the
 * boolean settings, and answers only the ILockSettings calls that LockPatternUtils makes for the
 * plug-in: getCredentialType, getBoolean and setBoolean. Any other call throws.
 */
package com.intel.awareness.stubs;

import com.android.internal.widget.ILockSettings;
import com.android.internal.widget.LockPatternUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowServiceManager;

public class LockSettingsStandIn implements InvocationHandler {

    private final Map<Integer, Integer> mCredentialTypes = new HashMap<Integer, Integer>();
    private final Map<String, Boolean> mBooleans = new HashMap<String, Boolean>();

    /**
     * Registers a new stand-in, with no credential saved and no setting stored, as the
     * "lock_settings" service of the running Robolectric environment.
     */
    public static LockSettingsStandIn install() {
        LockSettingsStandIn standIn = new LockSettingsStandIn();
        ILockSettings service = (ILockSettings) Proxy.newProxyInstance(ILockSettings.class.getClassLoader(),
                new Class<?>[] {ILockSettings.class}, standIn);
        ShadowServiceManager.addBinderService("lock_settings", ILockSettings.class, service);
        return standIn;
    }

    /**
     * Sets the type of the credential saved for the user, one of LockPatternUtils'
     * CREDENTIAL_TYPE_NONE, _PATTERN, _PIN and _PASSWORD. Only a test or a try calls this.
     */
    public void setCredentialType(int userId, int type) {
        mCredentialTypes.put(userId, type);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        switch (method.getName()) {
            case "getCredentialType":
                return mCredentialTypes.getOrDefault((Integer) args[0], LockPatternUtils.CREDENTIAL_TYPE_NONE);
            case "getBoolean":
                return mBooleans.getOrDefault(args[2] + "/" + args[0], (Boolean) args[1]);
            case "setBoolean":
                mBooleans.put(args[2] + "/" + args[0], (Boolean) args[1]);
                return null;
            default:
                throw new UnsupportedOperationException("lock settings stand-in has no " + method.getName());
        }
    }
}
