/*
 * Stores the signed-in user's session and form details as key-value pairs in a SharedPreferences
 * file named SOILTEST, and offers static helpers that share text through an ACTION_SEND intent.
 * Each save method writes one key through a single editor and commits straight away. Each getter
 * reads one key with a fixed default: "" for strings, -1 for the user id, 0 for the language code
 * and false for the register flag. logoutUser empties the file and, on a background thread,
 * deletes the user and crop rows from the local database.
 */
package com.dranovan.soiltest.ui.soilapp.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;

import java.util.Iterator;
import java.util.List;

public class SessionManagement {
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    public static final String PREF_NAME = "SOILTEST";



    /**
     * The file and its editor are opened once here and reused by every method; a PRIVATE_MODE of 0
     * equals Context.MODE_PRIVATE, so only this app can read the file.
     */
    public SessionManagement(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /*
     * Get stored session data
     * */
    public int getUserID(){
        // -1 means no user id has been saved yet, or the session was cleared by logoutUser.
        return pref.getInt("user_id", -1);
    }


    public String getPlotID(){
        return pref.getString("Plot_ID", "");
    }

    /**
     * commit writes to disk synchronously on the calling thread before returning, so a value saved
     * here is readable by the getter immediately afterwards.
     */
    public void savePlotID(String Plot_ID){
        editor.putString("Plot_ID", Plot_ID);
        editor.commit();
    }

    public void saveLangCode(int Code){
        editor.putInt("LangCode", Code);
        editor.commit();
    }

    public int getLangCode(){
        return pref.getInt("LangCode", 0);
    }

    public String getPlotName(){
        return pref.getString("PlotName", "");
    }

    public void savePlotName(String PlotName){
        editor.putString("PlotName", PlotName);
        editor.commit();
    }

    public void savePinCode(String PinCode){
        editor.putString("PINCODE", PinCode);
        editor.commit();
    }

    public String getPinCode(){
        return pref.getString("PINCODE", "");
    }

    /**
     * Stored as an int under "user_id", the same key getUserID reads.
     */
    public void saveUserId(int user_id){
        editor.putInt("user_id", user_id);
        editor.commit();
    }

    /**
     * An empty string means no token is stored; callers cannot tell that apart from a saved empty
     * token.
     */
    public String getToken(){
        return pref.getString("token", "");
    }

    public void saveToken(String token){
        editor.putString("token", token);
        editor.commit();
    }

    public String getUserName(){
        return pref.getString("Name", "");
    }

    public void saveUserName(String Name){
        editor.putString("Name", Name);
        editor.commit();
    }

    public void saveFarmerID(String farmer_id){
        editor.putString("FarmerID", farmer_id);
        editor.commit();
    }

    public String getFarmerID(){
        return pref.getString("FarmerID", "");
    }

    public void saveMobileNumber(String mobileNumber){
        editor.putString("MobileNumber", mobileNumber);
        editor.commit();
    }

    public String getMobileNumber(){
        return pref.getString("MobileNumber", "");
    }

    public void saveState(String state){
        editor.putString("State", state);
        editor.commit();
    }
    public String getState(){
        return pref.getString("State", "");
    }
    /**
     * The key is spelled "Distic" in both this method and getDistic; the two must change together
     * or saved values will no longer be found.
     */
    public void saveDistic(String distic){
        editor.putString("Distic", distic);
        editor.commit();
    }

    public String getDistic(){
        return pref.getString("Distic", "");
    }

    public void saveTaluka(String taluka){
        editor.putString("Taluka", taluka);
        editor.commit();
    }

    public String getTaluka(){
        return pref.getString("Taluka", "");
    }

    public String getFarmSize(){
        return pref.getString("farm_size", "");
    }

    public void saveFarmSize(String farm_size){
        editor.putString("farm_size", farm_size);
        editor.commit();
    }

    public void savePrevCrop(String prev_crop){
        editor.putString("prev_crop", prev_crop);
        editor.commit();
    }

    public String getPrevCrop(){
        return pref.getString("prev_crop", "");
    }

    /**
     * False until saveSoilUserRegister(true) runs, and false again after logoutUser clears the
     * file.
     */
    public boolean isSoilUserRegister(){
        return pref.getBoolean("isSoilUserRegister", false);
    }

    public void saveSoilUserRegister(boolean isSoilUserRegister){
        editor.putBoolean("isSoilUserRegister", isSoilUserRegister);
        editor.commit();
    }



    /*
     * Clear session details
     * */
    public void logoutUser(){

        // The database calls are posted to a background thread, so they may still be running after
        // this method returns, while the preferences below are cleared at once.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseClient.getInstance(_context).getAppDatabase().userDao().deleteUser();
                DatabaseClient.getInstance(_context).getAppDatabase().cropDao().deleteCrop();
            }
        });

        // clear marks every key for removal and commit applies it, so all getters fall back to
        // their defaults afterwards.
        editor.clear();
        editor.commit();
    }




    /**
     * Builds a plain-text ACTION_SEND intent, asks PackageManager for the activities that accept
     * it and pins the intent to the first one whose lowercased package name starts with
     * com.whatsapp. With no match it shows a toast and returns; any exception during the lookup or
     * the launch is caught and shown as a toast as well.
     */
    public static void whatsupSharing(Context activity, String urlToShare)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
            PackageManager pm = activity.getPackageManager();
            List activityList = pm.queryIntentActivities(intent, 0);
            boolean hasPackage = false;
            boolean isHasWhatsappPack = false;
            for (Iterator iterator = activityList.iterator(); iterator.hasNext();)
            {
                ResolveInfo app = (ResolveInfo)iterator.next();
                if(app.activityInfo.packageName.toLowerCase().startsWith("com.whatsapp"))
                {
                    hasPackage = true;
                    intent.setPackage(app.activityInfo.packageName);
                    isHasWhatsappPack = true;
                    break;
                }
            }
            if(!isHasWhatsappPack)
            {
                Toast.makeText(activity,"Whatsapp have not been installed.",Toast.LENGTH_SHORT).show();
                return;
            }
            if(hasPackage)
                activity.startActivity(intent);
        }
        catch (Exception e) {

            Toast.makeText(activity, "Error\n"+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the same lookup for the com.facebook.katana package, but with no match it falls back to
     * createChooser; unlike whatsupSharing, it catches no exceptions from startActivity.
     */
    public static void facebookShare(Context activity, String urlToShare)
    {
        boolean facebookAppFound = false;
        Intent facebookIntent = new Intent(Intent.ACTION_SEND);
        facebookIntent.setType("text/plain");
        facebookIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(facebookIntent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                facebookIntent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }
        if(!facebookAppFound)
        {
            createChooser(activity,urlToShare);
            return;
        }

        activity.startActivity(facebookIntent);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is set on both the inner intent and the chooser so startActivity
     * works even when the Context passed in is not an Activity. The caption serves as both the
     * subject extra and the chooser title.
     */
    public static void createChooser(Context activity, String urlToShare)
    {
        final String caption = "Sharing DranoVan Content...";

        final Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setAction(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_TEXT, urlToShare);
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, caption);
        activity.startActivity(Intent.createChooser(share, caption).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}
