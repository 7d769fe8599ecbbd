/*
 * Gives access to an on-device PushNotiDatabase that stores LoginCredentials records and is opened
 * lazily from the held Context. saveAsync writes a record on an AsyncTask through saveFromTask and
 * saveRecord. loadValue reads the stored sns info back synchronously by user id and sns code, and
 * close releases the database.
 */
package com.garnotra.ec.network.controler;

import android.content.Context;
import android.os.AsyncTask;

import com.garnotra.ec.database_sqlcipher.PushNotiDatabase;
import com.garnotra.ec.network.types.LoginCredentials;

/**
 * Data 및 Cache 로직이 들어 있는 최상위 컨트롤 로직 클래스
 */
public class DataController{

    private Context context;

    /**
     * Created on first use by getDatabase, saveRecord or loadValue and shared by all of them;
     * protected so subclasses can reach it directly.
     */
    protected PushNotiDatabase database;

    public DataController(Context context){
        this.context = context;
    }

    private class SaveTask extends AsyncTask<LoginCredentials, Void, Void>{

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(LoginCredentials... params) {

            // Only the first credentials argument is saved; any further ones passed to execute are
            // ignored.
            DataController.saveFromTask(DataController.this, params[0]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    public PushNotiDatabase getDatabase(){
        if(database == null){
            database = new PushNotiDatabase(context);
        }

        return database;
    }

    static void saveFromTask(DataController controller, LoginCredentials credentials){

        controller.saveRecord(credentials);

    }

    private void saveRecord(LoginCredentials credentials){
        if(database == null) database = new PushNotiDatabase(context);

        database.insertApiCache(credentials);
    }

    /**
     * Expects one of the lazy openers to have run first, since database is not null-checked here.
     */
    public void close(){
        database.close();
    }

    public String loadValue(String userId, String snsCode){

        if(database == null) database = new PushNotiDatabase(context);

        LoginCredentials credentials = null;

        try {
            // The lookup key is the pair userId, snsCode in that order. Any exception from the
            // lookup is printed and treated as no record, so the method returns null.
            credentials = database.getApiCache(new String[]{userId, snsCode});
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(credentials != null){
            return credentials.getSnsInfo();
        }else{
            return null;
        }

    }

    /**
     * Returns at once while the insert runs in SaveTask's background work, so a loadValue right
     * after may not see it yet.
     */
    public void saveAsync(LoginCredentials params){

        new SaveTask().execute(params);
    }

}
