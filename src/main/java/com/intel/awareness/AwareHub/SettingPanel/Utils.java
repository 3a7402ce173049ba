/*
 * Static helpers for the settings panel that open the situation editor activity. They build an
 * Intent with the editor action string, an edit-type extra and either a SituationDescriptor or an
 * id. They also create blank situations and check that a descriptor fits the kind of edit
 * requested. newSituationWithPartialInfo and editSituation launch only after validPartialSituation
 * or validEditableSituation passes, and newSituationFromTemplate launches only for template
 * descriptors. resetSituationIds turns an existing descriptor back into unstored form, and
 * getSituationOfUniqueNumber looks one up by unique number.
 */
package com.intel.awareness.AwareHub.SettingPanel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.intel.awareness.AwareHub.Service.Constants;
import com.intel.awareness.AwareHub.Service.InstanceDescriptor;
import com.intel.awareness.AwareHub.Service.SituationCategory;
import com.intel.awareness.AwareHub.Service.SituationDescriptor;

import java.util.HashMap;
import java.util.Iterator;

public final class Utils {

    private static final String TAG = "Utils";
    
    //Intent action of the situation editor activity
    public static String SituationEditorActionString = "com.intel.awareness.AwareHub.SettingPanel.ActivitySituationEditor";
    
    //Private Constructor
    private Utils() {
    }
    
    //Helper function create a new situation editor 
    public static void newSituationFromScratch(Context context) {
        // Sends only the edit type, with no descriptor.
        Intent i = new Intent(SituationEditorActionString);
        i.putExtra("key_situation_edit_type", Constants.NEW_SITUATION_FROM_SCRATCH);
        context.startActivity(i);
    }
    
    //Helper function create a new situation editor 
    public static void newSituationFromTemplate(Context context, SituationDescriptor templateSituation){
        // Returns without any log when the descriptor is null or is not marked TEMPLATE.
        if(templateSituation==null || templateSituation.mTemplate != SituationDescriptor.TEMPLATE)
            return;
        
        Intent i = new Intent(SituationEditorActionString);
        Bundle b = new Bundle();
        i.putExtra("key_situation_edit_type", Constants.NEW_SITUATION_FROM_TEMPLATE);
        b.putParcelable("key_situation_descriptor", templateSituation);
        i.putExtras(b);
        context.startActivity(i);
    }
    
    //Helper function create a new situation editor 
    public static void newSituationWithPartialInfo(Context context, SituationDescriptor situation){
        // The situation must be non-null, because the validator reads its fields directly. A
        // failed check is logged and nothing is launched.
        if(!validPartialSituation(situation)){
            Log.e(TAG, "Invalid input situation descriptor");
            return;
        }
        
        Intent i = new Intent(SituationEditorActionString);
        Bundle b = new Bundle();
        i.putExtra("key_situation_edit_type", Constants.NEW_SITUATION_WITH_PARTIAL_INFO);
        b.putParcelable("key_situation_descriptor", situation);
        i.putExtras(b);
        context.startActivity(i);
    }
    
    //Helper function create a new situation editor 
    public static void editSituation(Context context, SituationDescriptor situation){
        // A failed check returns silently.
        if(!validEditableSituation(situation)){
            return;
        }
        Intent i = new Intent(SituationEditorActionString);
        Bundle b = new Bundle();
        i.putExtra("key_situation_edit_type", Constants.EDIT_SITUATION);
        b.putParcelable("key_situation_descriptor", situation);
        i.putExtras(b);
        context.startActivity(i);
    }
    
    //Helper function create a new situation editor 
    public static void editSituationWithID(Context context, int situationID){
        // The id is passed unchecked.
        Intent i = new Intent(SituationEditorActionString);
        Bundle b = new Bundle();
        i.putExtra("key_situation_edit_type", Constants.EDIT_SITUATION_WITH_ID);
        b.putInt("key_situation_id", situationID);
        i.putExtras(b);
        context.startActivity(i);
    }

    //Helper function create a new situation editor 
    public static void editSituationWithUniqueID(Context context, String situationUniqueID){
        // The unique id is passed unchecked; null is put into the Bundle as it is.
        Intent i = new Intent(SituationEditorActionString);
        Bundle b = new Bundle();
        i.putExtra("key_situation_edit_type", Constants.EDIT_SITUATION_WITH_UNIQUE_ID);
        b.putString("key_situation_unique_id", situationUniqueID);
        i.putExtras(b);
        context.startActivity(i);
    }
    
    //Helper function - create a situation category
    public static SituationCategory newSituationCategory(){
        return new SituationCategory();
    }
    
    // Initial definition about situation identification
    public static final int SITUATION_INIT_EXPIRED = 0;
    /**
     * SITUATION_INIT_ID (-1) is the marker for a situation that is not yet stored. Both validators
     * test for it, while instance descriptor ids are compared with Constants.DB_INIT_VALUE
     * instead.
     */
    public static final int SITUATION_INIT_ID = -1;
    public static final String SITUATION_INIT_NAME = "";
    public static final String SITUATION_INIT_DESCRIPTION = null;
    public static final int SITUATION_INIT_ON = 1;
    public static final int SITUATION_INIT_REVERT = 1;
    public static final int SITUATION_INIT_TEMPLATE = 0;
    public static final String SITUAITON_INIT_UNIQUE_ID = "no_unique_id";
    public static final int SITUATION_INIT_TYPE = -1;
    
    //Helper function - create a new situation 
    public static SituationDescriptor newSituationDescriptor(){
        // Gives an unstored, non-template situation that is on and has revert set. It has no
        // trigger and empty lists. Its name is "", so validPartialSituation rejects it until a
        // name is set.
        return new SituationDescriptor(SITUATION_INIT_ID, SITUATION_INIT_NAME, SITUATION_INIT_TYPE,
                                       SITUATION_INIT_TEMPLATE, SITUAITON_INIT_UNIQUE_ID,
                                       SITUATION_INIT_ON, SITUATION_INIT_REVERT, SITUATION_INIT_EXPIRED,
                                       SITUATION_INIT_DESCRIPTION, null, null, null);
    }
    
    /**
     * Changes the given non-null descriptor in place, clearing its id, name and unique number and
     * making it a non-template. Every child gets DB_INIT_VALUE as its id and -1 as its situation
     * id, which matches what validInitInstanceDescriptor expects. Plugin ids are left alone, and
     * the name must be set again before validPartialSituation passes.
     */
    public static void resetSituationIds(SituationDescriptor situationnew){
        situationnew.mDBId = SITUATION_INIT_ID;  
        situationnew.mName = SITUATION_INIT_NAME;
        situationnew.mUniqueNumber = SITUAITON_INIT_UNIQUE_ID;
        situationnew.mTemplate = SITUATION_INIT_TEMPLATE; 
        
        if (situationnew.mTrigger != null) {
            situationnew.mTrigger.mDBId = Constants.DB_INIT_VALUE;
            situationnew.mTrigger.mSituationId = SITUATION_INIT_ID;
        }
        
        for (InstanceDescriptor isd : situationnew.getStates()) {
            isd.mDBId = Constants.DB_INIT_VALUE;
            isd.mSituationId = SITUATION_INIT_ID;
        }
        
        for (InstanceDescriptor action : situationnew.getActions()) {
            action.mDBId = Constants.DB_INIT_VALUE;
            action.mSituationId = SITUATION_INIT_ID;
        }
    }
    
    /**
     * A child counts as unstored when it has no database id and no owning situation, but it still
     * needs a plugin id.
     */
    private static boolean validInitInstanceDescriptor(InstanceDescriptor isd){
        return (isd.mDBId == Constants.DB_INIT_VALUE) && (isd.mSituationId == SITUATION_INIT_ID)
                && (isd.mPluginId != Constants.DB_INIT_VALUE);
    }
    
    //Helper function - situation start with partial info, 
    //not yet stored and not a template. 
    public static boolean validPartialSituation(SituationDescriptor situation) {
        // The situation must be non-null, must not be stored yet (id -1), must have a non-empty
        // name and must not be a template. A trigger is optional, but every present child must
        // pass validInitInstanceDescriptor.
        if (situation.mDBId != SITUATION_INIT_ID) {
            return false;
        }
        if (situation.mName == null || situation.mName.isEmpty()) {
            return false;
        }
        if (situation.mTemplate == SituationDescriptor.TEMPLATE) {
            return false;
        }
        if (situation.mTrigger != null && !validInitInstanceDescriptor(situation.mTrigger)) {
            return false;
        }
        for (InstanceDescriptor isd:situation.getStates()) {
            if (!validInitInstanceDescriptor(isd)) {
                return false;
            }
        }
        for (InstanceDescriptor action : situation.getActions()) {
            if (!validInitInstanceDescriptor(action)) {
                return false;
            }
        }
        return true;
    }
    
    public static boolean isTemplateSituation(SituationDescriptor situation){
        return situation.mTemplate == SituationDescriptor.TEMPLATE;
    }
    
    /**
     * A stored child needs a database id, must belong to the given situation and must have a
     * plugin id.
     */
    private static boolean validInstanceDescriptor(InstanceDescriptor isd, int situationId){
        return (isd.mDBId != Constants.DB_INIT_VALUE) && (isd.mSituationId == situationId)
                && (isd.mPluginId != Constants.DB_INIT_VALUE);
    }
    
    //Helper function - check whether situation could be edited
    public static boolean validEditableSituation(SituationDescriptor situation) {
        // The mirror of validPartialSituation. It requires a stored id, a non-empty name and no
        // template flag, and every child must point back to this id. For example, in a situation
        // with id 7, a state with database id 3 and situation id 7 passes, while one with
        // situation id -1 fails.
        if (situation.mDBId == SITUATION_INIT_ID) {
            return false;
        }
        if (situation.mName == null || situation.mName.isEmpty()) {
            return false;
        }
        if (situation.mTemplate == SituationDescriptor.TEMPLATE) {
            return false;
        }
        if (situation.mTrigger != null && !validInstanceDescriptor(situation.mTrigger, situation.mDBId)) {
            return false;
        }
        for (InstanceDescriptor isd:situation.getStates()) {
            if (!validInstanceDescriptor(isd, situation.mDBId)) {
                return false;
            }
        }        
        for (InstanceDescriptor isd:situation.getActions()) {
            if (!validInstanceDescriptor(isd, situation.mDBId)) {
                return false;
            }
        }
        return true;
    }
    
    //Helper function - get a situation from a HashMap
    public static SituationDescriptor getSituationOfUniqueNumber(HashMap<Integer, SituationDescriptor> listSituations, 
                                                                 String uniqueNumber){
        // A null map gives null. Otherwise the values are scanned in HashMap order and the first
        // equal unique number is returned, so if several entries share it, which one comes back is
        // not defined. uniqueNumber must be non-null, while a null mUniqueNumber simply does not
        // match.
        if (listSituations != null) {
            Iterator<SituationDescriptor> it = listSituations.values().iterator();
            SituationDescriptor s;
            while (it.hasNext()) {
                s = it.next();
                if(uniqueNumber.equals(s.mUniqueNumber)){
                    return s;
                }
            }
        }
        return null;
    }
}
